package com.qualcomm.qce.allplay.controllersdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pManager;

/**
 * This class is used to deal with broadcast intents that we get from the
 * Android framework. Our implementation will deal with the following
 * framework intent actions:
 *
 * {@link WifiP2pManager#WIFI_P2P_STATE_CHANGED_ACTION}: Wi-Fi P2P was
 * enabled or disabled.
 *
 * {@link WifiP2pManager#WIFI_P2P_PEERS_CHANGED_ACTION}: the list of
 * peers changed.
 *
 * {@link WifiP2pManager#WIFI_P2P_CONNECTION_CHANGED_ACTION}: a Wi-Fi P2P
 * connection was established or broken.
 *
 * {@link WifiP2pManager#WIFI_P2P_THIS_DEVICE_CHANGED_ACTION} is ignored.
 */
class WifiDirectBroadcastReceiver extends BroadcastReceiver {
    private WifiDirectManager mManager = null;

    /**
     * Constructor.
     *
     * @param manager
     *            WifiDirectManager that handles the received events
     */
    public WifiDirectBroadcastReceiver(WifiDirectManager manager) {
        // The manager is not checked for null. A null manager fails on the first handled action.
        mManager = manager;
    }

    /**
     * Whenever an intent comes in that has a declared action this method is
     * called. This method uses handler methods to deal with each intent.
     *
     * @param context
     *            Our current application context.
     * @param intent
     *            The intent that is coming in for us to handle.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action may be null. Each comparison calls equals on the constant, so a null action
        // matches nothing and is dropped.
        String action = intent.getAction();

        // Dispatch handling based on intent action.
        if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
            // This gets called whenever P2P is enabled or disabled. Start
            // by getting the new state.
            int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, WifiP2pManager.WIFI_P2P_STATE_DISABLED);

            // Give our current P2P state to the WifiDirectManager so it can
            // adjust its internal state and do the appropriate actions based
            // on the new P2P state.
            mManager.handleP2pStateChanged(state != WifiP2pManager.WIFI_P2P_STATE_DISABLED);
        } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
            // This gets called when a new P2P connection is established or
            // the current one is broken. Grab the new network info from the
            // intent.
            NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);

            // Inform WifiDirectManager about the network info so it can do
            // the necessary actions.
            mManager.handleP2pConnectionChanged(networkInfo);
        } else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
            // Ignored.
        } else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
            // No peer data is taken from the intent. The manager is only told that the list
            // changed.
            mManager.handleP2pPeersChanged();
        }
    }
}
