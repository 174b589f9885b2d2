/*
 * Relays DLNA service connection events to DMRDeviceManager. On connect it asks the DLNA manager
 * to refresh renderers and requests refresh code 11; on a connection error it requests code 13;
 * disconnects are only logged.
 */
package com.htc.wifidisplay.utilities;

import android.util.Log;

import com.htc.lib3.medialinksharedmodule.medialinkhd.HtcDLNAServiceManager;

class DMRServiceStatusListener implements HtcDLNAServiceManager.DLNAServiceStatusListener {
    final DMRDeviceManager manager;

    DMRServiceStatusListener(DMRDeviceManager dmrDeviceManager) {
        this.manager = dmrDeviceManager;
    }

    @Override
    public void onServiceConnected() {
        Log.d("DMRDeviceManager", "onServiceConnected()");
        if (this.manager.dlnaManager != null) {
            this.manager.dlnaManager.refreshRendererList();
            Log.d("DMRDeviceManager", "onServiceConnected() refreshRendererList");
        }
        // Codes 11 and 13 are the values DMRCallbackHandler dispatches as service ready and
        // service error. Code 11 is requested even when dlnaManager is null.
        this.manager.requestRefresh(11);
    }

    @Override
    public void onServiceDisconnected() {
        Log.d("DMRDeviceManager", "onServiceDisconnected()");
    }

    @Override
    public void onServiceConnectionError(int nErrorCode, String strErrorReason) {
        Log.d("DMRDeviceManager", String.format("onServiceConnectionError(errorCode: %s, errorReason: %s)", Integer.valueOf(nErrorCode), strErrorReason));
        this.manager.requestRefresh(13);
    }
}
