/*
 * Runs a speaker onboarding flow: connect to an unconfigured speaker, scan the Wi-Fi networks it
 * sees, ask for a password and a speaker name, rename it if needed, then onboard it onto the
 * chosen network. Blocking AllPlayController calls are posted as NONUI_MSG_ codes to NonUiHandler
 * on a private HandlerThread. UI_MSG_ codes go to messageHandler and are handled in
 * onServiceMessage. Each service callback moves the flow one step by posting the next message or
 * showing the next dialog. Fields such as mDeviceId, mSsid, mPassphrase and mConnectScanInfo are
 * shared across both threads and across steps. Most outcomes end in finish(), usually from a
 * progress dialog's dismiss listener, which is swapped just before each dismiss to pick what
 * happens next.
 */
package com.htc.allplaysharemodule.onboarding;

import static com.htc.allplaysharemodule.connect.AllPlayServiceProxy.*;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.htc.allplaysharemodule.R;
import com.htc.allplaysharemodule.activity.ServiceActivity;
import com.htc.allplaysharemodule.connect.AllPlayController;
import com.htc.allplaysharemodule.dialog.DelayDismissDialogWrapper;
import com.htc.allplaysharemodule.dialog.DialogWrapper;
import com.htc.allplaysharemodule.dialog.RenameSpeakerDialogFragment;
import com.htc.allplaysharemodule.log.Logger;
import com.htc.allplaysharemodule.log.UiHelper;
import com.htc.lib1.cc.app.HtcProgressDialog;
import com.htc.wifidisplay.engine.service.parcelable.IDevice;
import com.htc.wifidisplay.engine.service.parcelable.IPlayer;
import com.htc.wifidisplay.engine.service.parcelable.IScanInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public class AllPlayOnboardingActivity
    extends ServiceActivity
    implements RenameSpeakerDialogFragment.OnRenameSpeakerListener,WifiPasswordDialogFragment.WifiPasswordListener
{
    /**
     * Log tag, and also the name given to the HandlerThread.
     */
    final static String TAG = AllPlayOnboardingActivity.class.getSimpleName();

    /**
     * Created in onCreate and again in onRestart, because onStop quits it; mNonUiHandler is
     * rebuilt on its looper each time.
     */
    private HandlerThread mNonUiThread = null;
    protected NonUiHandler mNonUiHandler = null;

    /**
     * Codes at and above 10002 are handled only by NonUiHandler; the 2000x codes below are handled
     * only in onServiceMessage.
     */
    private static final int NONUI_MSG_SETUP_UNCONFIGURED = 10002;
    private static final int NONUI_MSG_SCANNND_DEVICE_WIFILIST = 10003;
    private static final int NONUI_MSG_ONBOARDING = 10004;
    private static final int NONUI_MSG_RENAME_SPEAKER = 10005;
    private static final int NONUI_MSG_DISCONNECT_UNCONFIGURED_DEVICE = 10006;


    private static final int UI_MSG_UPDATE_SPEAKER_NAME = 20001;
    private static final int UI_MSG_FIREFOX_CONNECTING_SPEAKER = 20002;
    private static final int UI_MSG_FIREFOX_CONNECTING_WIFI = 20003;
    private static final int UI_MSG_ONBOARDING_COMPLETED = 20004;

    // No error event / error code given
    private final int ERROR_NONE = -1;

    /**
     * mPlayerName, mPlayerId and mSsid come from the launching intent or saved state; mSsid is
     * later overwritten by the network picked in the password dialog.
     */
    private String mPlayerName = null;
    String mPlayerId = null;
    private String mSsid = null;

    /**
     * Bundle key that carries the new speaker name from onRenameSpeaker to the
     * NONUI_MSG_RENAME_SPEAKER case.
     */
    private static final String NONUI_MSG_PARAM_ZONE_NAME = "msg_new_speaker_name";


    /**
     * Set in onPasswordEntered; an empty or null value is sent to onboard as an empty string.
     */
    private String mPassphrase = null;

    private WifiPasswordDialogFragment mOnboardingDialog = null;
    private WifiListDialogFragment mWifiListDialog = null;

    /**
     * One progress dialog reused for "connecting to speaker" and "connecting to Wi-Fi"; its
     * dismiss listener decides whether dismissal finishes the activity.
     */
    DelayDismissDialogWrapper mConnectProgressDialog = null;
    private DelayDismissDialogWrapper mRenameProgressDialog = null;


    private RenameSpeakerDialogFragment mConnectDialog = null;

    /**
     * Id of the unconfigured device, recorded in unconfiguredDeviceConnected; used for scan,
     * rename, onboard and disconnect, and to match rename callbacks.
     */
    private String mDeviceId = null;


    /**
     * Scan entry whose SSID matches mSsid; passed to onboard together with the password.
     */
    private IScanInfo mConnectScanInfo = null;
    private List<IScanInfo> mScanInfoList = null;


    /**
     * Stays 0 until onCreate reads it from the intent or from saved state.
     */
    private int mServiceType = 0;

    @Override
    protected int getServiceType()
    {
        // getServiceType reports mServiceType, which comes from EXTRA_BIND_SERVICE_TYPE
        // and defaults to 1.
        return mServiceType;
    }

    /**
     * Key for the player name.
     */
    public static final String EXTRA_PLAYER_NAME = "extra_player_name";
    /**
     * Key for the player id.
     */
    public static final String EXTRA_PLAYER_ID = "extra_player_id";
    /**
     * Key for the wifi SSID.
     */
    public static final String EXTRA_SSID = "extra_ssid";
    /**
     * Key for the type of service to bind.
     */
    public static final String EXTRA_BIND_SERVICE_TYPE = "extra_bind_service_type";

    /**
     * Only these four values survive recreation; mDeviceId, mPassphrase and the scan results are
     * not saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if(null==outState)
        {
            Logger.warning(TAG, "onSaveInstanceState(), icicle == null");
        }
        else
        {
            Logger.debug(TAG, "onSaveInstanceState()");

            outState.putString(EXTRA_PLAYER_NAME,mPlayerName);
            outState.putString(EXTRA_PLAYER_ID,mPlayerId);
            outState.putString(EXTRA_SSID,mSsid);
            outState.putInt(EXTRA_BIND_SERVICE_TYPE,mServiceType);
        }
    }

    /**
     * State is read from savedInstanceState when present, otherwise from the launching intent. The
     * service type falls back to 1 when absent, e.g. an intent with no EXTRA_BIND_SERVICE_TYPE
     * gives mServiceType 1. The non-UI thread is started here so later service callbacks have a
     * handler to post to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "onCreate savedInstanceState is "+ savedInstanceState);

        if (null!=savedInstanceState)
        {
            mPlayerName = savedInstanceState.getString(EXTRA_PLAYER_NAME);
            mPlayerId =savedInstanceState.getString(EXTRA_PLAYER_ID);
            mSsid=savedInstanceState.getString(EXTRA_SSID);
            mServiceType=savedInstanceState.getInt(EXTRA_BIND_SERVICE_TYPE,1);
        }
        else
        {
            Intent intent = this.getIntent();
            if(intent!=null)
            {
                mPlayerName = intent.getStringExtra(EXTRA_PLAYER_NAME);
                mPlayerId = intent.getStringExtra(EXTRA_PLAYER_ID);
                mSsid  = intent.getStringExtra(EXTRA_SSID);
                mServiceType=intent.getIntExtra(EXTRA_BIND_SERVICE_TYPE,1);
            }
        }
        if(Logger.debugEnabled)
        {
            Logger.debug(TAG, "[onCreate] mPlayerName: " + mPlayerName + ", mPlayerId: " + mPlayerId + ", mSsid: " + mSsid+ ", mServiceType: " + mServiceType);
        }

        // The handler needs the looper, and getLooper() on a HandlerThread is only usable after
        // start(), so this order matters.
        mNonUiThread = new HandlerThread(TAG);
        mNonUiThread.start();
        mNonUiHandler = new NonUiHandler(mNonUiThread.getLooper());

        // requestWindowFeature has to come before setContentView, or the window feature request
        // fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        setContentView(R.layout.main_allplay_group_activity_layout);

        if(getWindow()!= null)
        {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Tears down everything the flow built: it disconnects from the unconfigured device, removes
     * each dialog fragment, dismisses progress dialogs and stops the worker thread. A progress
     * dialog reference is cleared only if it was showing; a hidden one is kept for reuse.
     */
    @Override
    protected void onStop()
    {
        AllPlayController service = null;
        service=allPlayService;
        Logger.debug(TAG, "onStop, service is "+ service + ", deviceID id: " + mDeviceId);

        if(null!=service)
        {
            service.disconnectFromUnconfiguredDevice(mDeviceId);
        }

        if (null!=mOnboardingDialog)
        {
            UiHelper.removeDialog(getFragmentManager(),mOnboardingDialog);
            mOnboardingDialog=null;
        }
        if (null!=mWifiListDialog)
        {
            UiHelper.removeDialog(getFragmentManager(),mWifiListDialog);
            mWifiListDialog=null;
        }
        if (null!=mConnectDialog)
        {
            UiHelper.removeDialog(getFragmentManager(),mConnectDialog);
            mConnectDialog=null;
        }
        if (mConnectProgressDialog!= null && mConnectProgressDialog.isShowing())
        {
            mConnectProgressDialog.dismiss();
            mConnectProgressDialog = null;
        }
        if (mRenameProgressDialog!= null && mRenameProgressDialog.isShowing())
        {
            mRenameProgressDialog.dismiss();
            mRenameProgressDialog = null;
        }


        // The thread is started again only in onRestart, so after this quit the handler runs no
        // work until the activity restarts. The disconnect above is made directly for that
        // reason, not through the handler.
        if (null!=mNonUiThread)
        {
            mNonUiThread.quit();
        }

        if (null!=mNonUiHandler)
        {
            // Drops any queued work still waiting on the handler, so nothing queued before the
            // stop is run on a later restart.
            mNonUiHandler.removeCallbacksAndMessages(null);
        }

        if (isFinishing())
        {
            finish();
        }

        super.onStop();
    }

    /**
     * Recreates the worker thread and handler that onStop quit, so posts made after a restart have
     * a live looper.
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
        mNonUiThread = new HandlerThread(TAG);
        mNonUiThread.start();
        mNonUiHandler = new NonUiHandler(mNonUiThread.getLooper());
    }

    @Override
    public void onDestroy()
    {
        Logger.info(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * Runs on the thread of messageHandler and handles the three UI_ codes sent by NonUiHandler,
     * playerDisplayNameChanged and onRenameSpeaker. Other codes are left to the superclass.
     */
    @Override
    protected void onServiceMessage(Message msg)
    {
        super.onServiceMessage(msg);
        switch(msg.what)
        {
            // A rename confirmation. When the rename progress dialog is up, the result is deferred
            // to its dismiss listener, so the toast and the next step come only after the dialog
            // closes. A non-String payload gives null, which showRenameResult reports as a
            // failure.
            case UI_MSG_UPDATE_SPEAKER_NAME:
            {
                String newName = null;
                if (msg.obj instanceof String)
                {
                    newName = (String)msg.obj;
                }
                Logger.info(TAG,"UI_MSG_UPDATE_SPEAKER_NAME, newName is "+ newName+", mSsid is "+mSsid);

                if(null!=mRenameProgressDialog && mRenameProgressDialog.isShowing())
                {
                    RenameDismissListener listener = new RenameDismissListener();
                    listener.setNewName(newName);
                    mRenameProgressDialog.setDismissListener(listener);
                    mRenameProgressDialog.dismiss();
                }
                else
                {
                    showRenameResult(newName);
                }
            }
            break;
            case UI_MSG_FIREFOX_CONNECTING_SPEAKER:
            {
                CharSequence progressMessage = getString(R.string.progress_dialog_connecting_to_speaker);
                showProgressDialog(progressMessage);
            }
            break;
            case UI_MSG_FIREFOX_CONNECTING_WIFI:
            {
                // The format string receives mSsid, which by then holds the network chosen in the
                // password dialog.
                CharSequence progressMessage = String.format(getString(R.string.progress_dialog_connecting_to_wifi),mSsid);
                showProgressDialog(progressMessage);
            }
            break;
        }
    }

    @Override
    public void onPause()
    {
        Logger.info(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onResume(){
        Logger.info(TAG, "onResume");
        super.onResume();
    }

    /**
     * Maps an outcome to one toast. When errorEvent is not ERROR_NONE, only the event chain is
     * checked, and an event not listed shows nothing. Otherwise, when errorCode is not -1, the
     * STEP_ chain is checked and any unlisted code falls through to the unknown-error toast. For
     * example, (ERROR_NONE, STEP_10) gives the wrong-passphrase toast, while (ERROR_8, -1) gives
     * the not-connected toast.
     */
    private void showOnboardingErrorToast(int errorEvent, int errorCode)
    {
        Logger.info(TAG, "onBoardingErrorShowToast errorEvent is "+ errorEvent +", errorCode is "+ errorCode+", getApplicationContext() is " + getApplicationContext());
        if(ERROR_NONE!=errorEvent)
        {
            if(ERROR_10==errorEvent)
            {
                UiHelper.showToastRes(getApplicationContext(), R.string.toast_event_onboarding_in_progress);
            }
            else if(ERROR_8==errorEvent)
            {
                UiHelper.showToastRes(getApplicationContext(),R.string.toast_event_not_connected);
            }
            else if(ERROR_6==errorEvent)
            {
                UiHelper.showToastRes(getApplicationContext(), R.string.toast_event_network_error);
            }
            else if(ERROR_2==errorEvent)
            {
                UiHelper.showToastRes(getApplicationContext(), R.string.toast_event_connect_in_progress);
            }
            else if(ERROR_12==errorEvent)
            {
                UiHelper.showToastRes(getApplicationContext(), R.string.toast_event_request_failed);
            }
            else if(ERROR_9==errorEvent)
            {
                UiHelper.showToastRes(getApplicationContext(), R.string.toast_event_not_support_request);
            }
            else if(ERROR_10==errorEvent)
            {
                UiHelper.showToastRes(getApplicationContext(), R.string.toast_event_onboarding_in_progress);
            }
            else if(ERROR_6==errorEvent)
            {
                UiHelper.showToastRes(getApplicationContext(), R.string.toast_event_network_error);
            }
            else if(ERROR_3==errorEvent)
            {
                UiHelper.showToastRes(getApplicationContext(), R.string.toast_event_format_error);
            }
        }
        else if (-1!=errorCode)
        {
            if(STEP_6==errorCode)
            {
                UiHelper.showToastRes(getApplicationContext(), R.string.toast_request_error);
            }
            else if(STEP_9==errorCode)
            {
                UiHelper.showToastRes(getApplicationContext(), R.string.toast_onboarding_timed_out);
            }
            else if(STEP_1==errorCode||STEP_3==errorCode||STEP_4==errorCode||STEP_5==errorCode||STEP_7==errorCode||STEP_8==errorCode)
            {
                UiHelper.showToastRes(getApplicationContext(), R.string.toast_connect_to_wifi_network_error);
            }
            else if(STEP_10==errorCode)
            {
                UiHelper.showToastRes(getApplicationContext(), R.string.toast_passphrase_not_correct);
            }
            else if(STEP_11==errorCode)
            {
                UiHelper.showToastRes(getApplicationContext(), R.string.toast_incorrect_authentication_type);
            }
            else if(STEP_12==errorCode)
            {
                UiHelper.showToastRes(getApplicationContext(), R.string.toast_invalid_wep_key);
            }
            else
            {
                UiHelper.showToastRes(getApplicationContext(), R.string.toast_event_errormode_unknown);
            }
        }
    }

    /**
     * Stores the controller and, when the player named by mPlayerId is not already connected,
     * starts setup on the worker thread; a connected player gets no further step here.
     */
    @Override
    public void onConnected(AllPlayController service)
    {
        Logger.info(TAG,"onAllPlayServiceConnected(), service is "+service + "; mNonUiHandler is "+ mNonUiHandler + ", mPlayerId is " + mPlayerId);
        this.allPlayService=service;

        boolean mIsConnected = allPlayService.isConnected(mPlayerId);
        Logger.info(TAG,"onAllPlayServiceConnected, mIsConnected is "+mIsConnected);
        if (null != mNonUiHandler && !mIsConnected)
        {
            // mPlayerId is the payload, and the handler uses it as the zone name for
            // setupUnconfigured.
            Message nonMsg = mNonUiHandler.obtainMessage(NONUI_MSG_SETUP_UNCONFIGURED,mPlayerId);
            mNonUiHandler.sendMessage(nonMsg);
        }
    }

    /**
     * Display name the device reported on connect; onRenameSpeaker compares the entered name with
     * it to decide whether a rename call is needed.
     */
    private String mOldSpeakerName = null;

    /**
     * Result of connecting to the unconfigured device. Only ERROR_7 moves on to the Wi-Fi scan;
     * any other event shows the matching toast, closes the progress dialog and finishes.
     */
    @Override
    public void unconfiguredDeviceConnected(IDevice device, int errorEvent)
    {
        Logger.info(TAG, "onUnconfiguredDeviceConnected, errorEvent is "+errorEvent);
        // Read before the errorEvent check, so it is set even on the failure path.
        mOldSpeakerName = device.getDisplayName();
        Logger.info(TAG, "onUnconfiguredDeviceConnected, deviceId is "+device.getId() + ", oldSpeakerName is " + mOldSpeakerName);
        if(ERROR_7 ==errorEvent)
        {
            mDeviceId = device.getId();
            if(null!=mNonUiHandler&& null!=device.getId())
            {
                // The whole IDevice goes as the payload; the handler reads its id again before
                // scanning.
                Message nonMsg = mNonUiHandler.obtainMessage(NONUI_MSG_SCANNND_DEVICE_WIFILIST,device);
                mNonUiHandler.sendMessage(nonMsg);
            }
            else
            {
                Logger.info(TAG, "onUnconfiguredDeviceConnected(), mNonUiHandler is null or deviceID is null");
                UiHelper.showToastRes(getApplicationContext(),R.string.toast_event_invalid_device);

                dismissProgressDialog(mConnectProgressDialog);
                finish();
            }
        }
        else
        {
            showOnboardingErrorToast(errorEvent,-1);
            dismissProgressDialog(mConnectProgressDialog);
            finish();
        }
    }

    /**
     * Default listener of mConnectProgressDialog, so any dismissal that has not swapped the
     * listener ends the activity.
     */
    private class CancelLoadingListener implements DialogInterface.OnDismissListener
    {
        public void onDismiss(DialogInterface dialog)
        {
            Logger.info(TAG, "OnBoardingCancelLoadingListener, onDismiss ProgressDialogDecorator");
            finish();
        }
    };

    /**
     * No-op on null or a dialog that is not showing.
     */
    private void dismissProgressDialog(DelayDismissDialogWrapper progressDialog)
    {
        if(progressDialog!=null&&progressDialog.isShowing())
        {
            progressDialog.dismiss();

        }
    }

    /**
     * Set on mConnectProgressDialog once onboarding reports back, so the toast and finish come
     * after the dialog closes. The STEP_2 mode together with ERROR_7 is the success case. It shows
     * the connected SSID, returns the player id and INTENT_EXTRA_ONBOARDING_SUCCESS in the result
     * intent, and finishes. Any other pair shows the toast for its mode and finishes.
     */
    class OnboardingDismissListener implements DialogInterface.OnDismissListener
    {
        int mErrorMode = -1;
        int mErrorEvent = ERROR_NONE;

        public OnboardingDismissListener(int errorMode,int errorEvent)
        {
            this.mErrorMode=errorMode;
            this.mErrorEvent=errorEvent;
        }
        public void onDismiss(DialogInterface dialog)
        {
            if(Logger.debugEnabled)
            {
                Logger.info(TAG, "onboarding , mOnboardingErrorMode is "+ mErrorMode + " , mErrorEvent is "+ mErrorEvent);
            }
            if(STEP_2==mErrorMode&&ERROR_7==mErrorEvent)
            {
                Logger.info(TAG, "onboarding success!, mPlayerId: " + mPlayerId);
                UiHelper.showToast(getApplicationContext(),String.format(getString(R.string.toast_connect_to_wifi_success),UiHelper.getConnectedWifiSsid(getApplicationContext())));
                Intent intent = new Intent();
                intent.putExtra(AllPlayOnboardingActivity.INTENT_EXTRA_ONBOARDING_SUCCESS,true);
                intent.putExtra(AllPlayOnboardingActivity.EXTRA_PLAYER_ID,mPlayerId);
                setResult(RESULT_CANCELED,intent);
            }
            else
            {
                // Passing ERROR_NONE forces showOnboardingErrorToast into its STEP_ branch, so the
                // toast is chosen by the mode alone.
                showOnboardingErrorToast(ERROR_NONE,mErrorMode);
            }

            Logger.warning(TAG, "OnboardingProgressDialogDismissListener.onDismiss(),call finish()");
            finish();
        }
    };

   /**
    * Listener that only logs. It is set before the scan-time dismissal so closing the dialog there
    * does not finish the activity, and it stays set while the same dialog is reused for the Wi-Fi
    * step until PlayerIdUpdater swaps it.
    */
   private class UnconfiguredDismissListener implements  DialogInterface.OnDismissListener
   {
       public void onDismiss(DialogInterface dialog)
       {
           Logger.info(TAG, "onUnconfiguredProgressDialogDismissListener.onDismiss ");
       }
   }

    /**
     * Runs on mNonUiThread, so the blocking AllPlayController calls below stay off the UI thread;
     * any UI change from here goes through messageHandler or a dismiss listener.
     */
    class NonUiHandler extends Handler
    {
        public NonUiHandler(Looper looper)
        {
            super(looper);
        }

        public void handleMessage(Message msg)
        {
            switch(msg.what)
            {
                // Setup step. It runs only with a non-empty String zone name and a bound
                // controller. The connecting-to-speaker progress is requested before the call so
                // it is up while setup runs.
                case NONUI_MSG_SETUP_UNCONFIGURED:
                {
                    AllPlayController service = null;
                    String zoneName = null;
                    if(msg.obj instanceof String)
                    {
                        zoneName = (String)msg.obj;
                    }
                    service = allPlayService;
                    Logger.info(TAG, "NONUI_MSG_SETUP_UNCONFIGURED, service is "+ service + ",ZoneName is "+ zoneName);
                    if ((zoneName != null) && (!zoneName.isEmpty())&& service != null)
                    {
                        Handler handler = messageHandler;
                        if (null != handler)
                        {
                            handler.sendEmptyMessage(UI_MSG_FIREFOX_CONNECTING_SPEAKER);
                        }

                        int ret = service.setupUnconfigured(zoneName);
                        // A negative return is only logged; no dialog or finish happens here.
                        if (ret < 0)
                        {
                            Logger.error(TAG, "NONUI_MSG_SETUP_UNCONFIGURED,setup unconfigured fail ");
                        }
                    }
                }
                break;
                // Scan step. It needs the controller and a device with a non-null id; otherwise it
                // only logs, and the progress dialog stays up.
                case NONUI_MSG_SCANNND_DEVICE_WIFILIST:
                {
                    AllPlayController service = null;
                    IDevice deviceID = null;
                    if(msg.obj instanceof Parcelable)
                    {
                        deviceID = (IDevice)msg.obj;
                    }
                    Logger.info(TAG, "NONUI_MSG_SCANNND_DEVICE_WIFILIST, deviceID is " + (deviceID != null ? deviceID.getId() : null));
                    service = allPlayService;
                    if (null != service && null != deviceID && deviceID.getId() != null)
                    {
                        int ret = service.scanDeviceWifiList(deviceID.getId());
                        if(ret < 0)
                        {
                            Logger.error(TAG, "NONUI_MSG_SCANNND_DEVICE_WIFILIST,  No scanned wifi");
                        }
                    }
                    else
                    {
                        Logger.error(TAG, "NONUI_MSG_SCANNND_DEVICE_WIFILIST, service is null or deviceID is invalid");
                    }
                }
                break;
                // Onboarding step. It snapshots the shared fields, needs the controller, a player
                // id, an SSID and a name to be non-empty, and otherwise toasts and finishes.
                case NONUI_MSG_ONBOARDING:
                {
                    AllPlayController service = null;
                    String playerId = null;
                    String ssid = null;
                    String newPlayerName = null;
                    String password =""; 

                    service = allPlayService;
                    playerId = mPlayerId;
                    ssid = mSsid;

                    // Open networks have no passphrase, so an empty or null mPassphrase becomes an
                    // empty string. For example, mPassphrase null gives password "".
                    if(!TextUtils.isEmpty(mPassphrase))
                    {
                        password= mPassphrase;
                    }
                    newPlayerName = mPlayerName;
                    Logger.info(TAG, "NONUI_MSG_ONBOARDING, playerId: " + playerId + ", ssid: " + ssid + ", newPlayerName: "+ newPlayerName + ", service: "+ service +", connectScanInfo is "+String.valueOf(mConnectScanInfo));

                    if(null!=service&&!TextUtils.isEmpty(playerId)&&!TextUtils.isEmpty(ssid)&&!TextUtils.isEmpty(newPlayerName))
                    {
                        // mConnectScanInfo is filled in the scan callback only when the originally
                        // requested SSID was found; here it is searched again by the SSID chosen
                        // in the password dialog.
                        if(null==mConnectScanInfo)
                        {
                            for(int i = 0; i < mScanInfoList.size(); i++)
                            {
                                if(mScanInfoList.get(i).getSSID().equals(mSsid))
                                {
                                    mConnectScanInfo = mScanInfoList.get(i);
                                    break;
                                }
                            }
                        }

                        // The chosen SSID is written back onto the scan entry so onboard receives
                        // the exact name picked.
                        mConnectScanInfo.setSSID(ssid);

                        // Onboards the device by mDeviceId; the result comes back through
                        // onboarded, and a negative return here is only logged.
                        int ret = service.onboard(mDeviceId,mConnectScanInfo,password);
                        if(ret<0)
                        {
                            Logger.error(TAG, "NONUI_MSG_ONBOARDING, onboarding failed");
                        }
                    }
                    else
                    {
                        Logger.warning(TAG, "NONUI_MSG_ONBOARDING, cannot do onboarding.");
                        UiHelper.showToastRes(getApplicationContext(),R.string.toast_connect_to_wifi_network_error);
                        finish();
                    }
                }
                break;
                // Rename step. The name comes from the Bundle built in onRenameSpeaker and is
                // applied to mDeviceId; a missing controller or name means no call.
                case NONUI_MSG_RENAME_SPEAKER:
                {
                    AllPlayController service = null;
                    String newName = null;
                    if (msg.obj instanceof Bundle)
                    {
                        final Bundle data = (Bundle)msg.obj;
                        newName = data.getString(NONUI_MSG_PARAM_ZONE_NAME);
                    }
                    Logger.debug(TAG, "NONUI_MSG_RENAME_SPEAKER newName is "+newName);
                    service = allPlayService;

                    if(null != service && newName !=null)
                    {
                        service.renamePlayer(mDeviceId,newName);
                        Logger.debug(TAG, "renamePlayer, player id: " + mDeviceId + ", newPlayerName: "+ newName);
                    }
                }
                break;
                // Posted from initThemeDrawables; skipped while no device id has been recorded.
                case NONUI_MSG_DISCONNECT_UNCONFIGURED_DEVICE:
                {
                    AllPlayController service = allPlayService;
                    Logger.debug(TAG, "NONUI_MSG_DISCONNECT_UNCONFIGURED_DEVICE, service is "+ service + ", deviceID id: " + mDeviceId);

                    if(null!=service && null!=mDeviceId)
                    {
                        service.disconnectFromUnconfiguredDevice(mDeviceId);
                    }
                }
                break;
            }
        }
    }

    /**
     * Carries the new name across the rename progress dialog's dismissal, so showRenameResult runs
     * only once the dialog is gone.
     */
    private class RenameDismissListener implements DialogInterface.OnDismissListener
    {
        private String newName = null;

        public void setNewName(String newName)
        {
            this.newName = newName;
        }

        public void onDismiss(DialogInterface dialog)
        {
            Logger.info(TAG, "onDismiss");
            showRenameResult(newName);
        }
    }

    /**
     * Boolean extra set on the result intent in OnboardingDismissListener when onboarding ends in
     * the STEP_2 and ERROR_7 case.
     */
    public static final String INTENT_EXTRA_ONBOARDING_SUCCESS="intent_extra_onboarding_success";

    /**
     * Called when a player's name changes. Only a change for mDeviceId with a non-null name is
     * forwarded to the UI thread as UI_MSG_UPDATE_SPEAKER_NAME; changes for other players are
     * ignored.
     */
    @Override
    public void playerDisplayNameChanged(IPlayer player, String newName)
    {
        Logger.debug(TAG, "onPlayerDisplayNameChanged() player is "+ player);
        if(null!=player&&null!=newName&&player.getId()!=null&&player.getId().equals(mDeviceId))
        {
            Handler handler = messageHandler;
            Logger.debug(TAG, "onPlayerDisplayNameChanged() handler is "+handler);
            if(handler != null)
            {
                Message uiMsg = handler.obtainMessage(UI_MSG_UPDATE_SPEAKER_NAME,newName);
                handler.sendMessage(uiMsg);
            }
        }
        else
        {
            Logger.debug(TAG, "onPlayerDisplayNameChanged(), no need to update name.");
        }
    }

    @Override
    public void setPlayerNameResult(IPlayer player, String newName, int errorEvent)
    {
        Logger.debug(TAG, "onSetPlayerNameResult, errorEvent: "+errorEvent);
        // Matches against mPlayerId rather than mDeviceId, unlike playerDisplayNameChanged.
        if(null!=player&&player.getId()!=null&&player.getId().equals(mPlayerId))
        {
            if(errorEvent!=ERROR_7)
            {
                Handler handler = messageHandler;
                if(handler != null)
                {
                    handler.sendEmptyMessage(UI_MSG_ONBOARDING_COMPLETED);
                }
            }
        }
        else
        {
            Logger.debug(TAG, "onSetPlayerNameResult(), no need to update.");
        }
    }

    /**
     * A non-null name counts as a successful rename and starts onboarding on the worker thread;
     * null only shows the failure toast, and the flow stays where it is.
     */
    private void showRenameResult(String newName)
    {
        Logger.info(TAG, "renameSpeakerResult success!, newName: "+newName);
        if(null != newName)
        {
            UiHelper.showToastRes(getApplicationContext(),R.string.toast_rename_success);
            mNonUiHandler.sendEmptyMessage(NONUI_MSG_ONBOARDING);
        }
        else
        {
            UiHelper.showToastRes(getApplicationContext(),R.string.toast_rename_fail);
        }
    }

    /**
     * Runs after the name dialog. It first shows the connecting-to-Wi-Fi progress. If the name
     * equals the one the device reported, it goes straight to onboarding. Otherwise it shows the
     * rename progress and posts the rename; onboarding then waits for playerDisplayNameChanged.
     * For example, old "Kitchen" and new "Kitchen" onboards at once, while new "Den" renames
     * first.
     */
    @Override
    public void onRenameSpeaker(String newName, String oldName)
    {
        Logger.debug(TAG, "onRenameSpeaker, oldSpeakerName: " + mOldSpeakerName + ", newName: " + newName + " , oldName is " + oldName);
        messageHandler.sendEmptyMessage(UI_MSG_FIREFOX_CONNECTING_WIFI);
        if(mOldSpeakerName.equals(newName))
        {
            UiHelper.showToastRes(getApplicationContext(),R.string.toast_rename_success);
            mNonUiHandler.sendEmptyMessage(NONUI_MSG_ONBOARDING);
        }
        else
        {
            if(null != mNonUiHandler)
            {
                showUpdatingSpeakerDialog();

                Bundle data = new Bundle();
                data.putString(AllPlayOnboardingActivity.NONUI_MSG_PARAM_ZONE_NAME,newName);
                Message msg = mNonUiHandler.obtainMessage(AllPlayOnboardingActivity.NONUI_MSG_RENAME_SPEAKER,data);
                mNonUiHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Only a cancelled name dialog ends the flow; a dialog closed after confirming keeps it going.
     */
    @Override
    public void onRenameDialogDismissed(boolean isCanceled)
    {
        if(isCanceled)
        {
            Logger.warning(TAG, "onRenameDialogDismiss(),call finish()");
            finish();
        }
    }

    /**
     * Records the password and the network chosen in the password dialog, then asks for the
     * speaker name with a connect button. That dialog reports back through onRenameSpeaker or
     * onRenameDialogDismissed.
     */
    @Override
    public void onPasswordEntered(String password, String deviceName)
    {
        Logger.debug(TAG, "onClickWifiConnectButton, ssid is "+deviceName);

        mPassphrase= password;
        mSsid=deviceName;
        mConnectDialog = RenameSpeakerDialogFragment.newInstance(mPlayerName,R.string.dialog_button_connect);
        UiHelper.showDialog(getFragmentManager(), mConnectDialog);
    }

    /**
     * Posts the disconnect to the worker thread instead of calling the controller here; without a
     * handler it only logs.
     */
    @Override
    public void initThemeDrawables()
    {
        Logger.info(TAG, "onDisconnectFromUnconfiguredDevice()");
        if(null!=mNonUiHandler)
        {
            Message sendMsg = mNonUiHandler.obtainMessage(NONUI_MSG_DISCONNECT_UNCONFIGURED_DEVICE);
            mNonUiHandler.sendMessage(sendMsg);
        }
        else
        {
            Logger.info(TAG, "disconnectFromUnconfiguredDevice(), mNonUiHandler is null");
        }
    }

    /**
     * Shown only while the activity is not destroyed. No dismiss listener is set at creation;
     * UI_MSG_UPDATE_SPEAKER_NAME sets RenameDismissListener before dismissing it.
     */
    private void showUpdatingSpeakerDialog()
    {
        if(!isDestroyed())
        {
            // Built once and reused; a touch outside does not cancel it.
            if( null == mRenameProgressDialog)
            {
                HtcProgressDialog dialog = new HtcProgressDialog(this);
                dialog.setProgressStyle(0);
                mRenameProgressDialog = new DelayDismissDialogWrapper(new DialogWrapper(dialog));
                mRenameProgressDialog.setCancelableOnTouchOutside(false);
            }

            Resources res = getResources();
            if(null !=res)
            {
                CharSequence msg = res.getText(R.string.progress_dialog_updating_speaker_status);
                mRenameProgressDialog.setMessage(msg);
            }
            else
            {
                Logger.warning(TAG, "res is null in showProgressDialog");
            }

            mRenameProgressDialog.show();
        }
    }

    /**
     * Builds mConnectProgressDialog on first use with CancelLoadingListener and later only changes
     * its message. Because the dialog is reused, the listener in force is whichever was set last,
     * not necessarily the original one.
     */
    private void showProgressDialog(CharSequence msg)
    {
        if(!isDestroyed())
        {
            if(mConnectProgressDialog == null)
            {
                HtcProgressDialog dialog = new HtcProgressDialog(this);
                dialog.setProgressStyle(0);

                mConnectProgressDialog = new DelayDismissDialogWrapper(new DialogWrapper(dialog));
                mConnectProgressDialog.setCancelableOnTouchOutside(false);
                mConnectProgressDialog.setDismissListener(new CancelLoadingListener());
            }
            if(null != msg) {
                mConnectProgressDialog.setMessage(msg);
            }
            else {
                Logger.warning(TAG, "showProgressDialog, msg is null.");
            }

            mConnectProgressDialog.show();
        }
    }


    /**
     * Arrives off the UI thread, so the dialog work is handed to the UI thread through
     * PlayerIdUpdater.
     */
    @Override
    public void onboarded(String playerId, int errorEvent,int onboardingErrorMode, String error)
    {
        Logger.info(TAG,"onOnboarded playerId is "+ playerId + ", errorEvent is "+errorEvent + ", errorCode is "+onboardingErrorMode +", message is "+error);
        runOnUiThread(new PlayerIdUpdater(this,playerId,onboardingErrorMode,errorEvent));
    }


    /**
     * Result of the device's Wi-Fi scan; the list is kept for the onboarding step. On ERROR_7 it
     * looks for the requested SSID. It then closes the progress dialog without finishing and
     * offers either the password dialog for that network or the full network list. Any other event
     * toasts, closes the dialog and finishes.
     */
    @Override
    public void scanDeviceWifiListCompleted(List<IScanInfo> scanInfoList, int errorEvent)
    {
        Logger.info(TAG,"onScanDeviceWifiListCompleted, errorEvent is "+ errorEvent +" : scanInfoList is "+ scanInfoList+ "mSsid is "+mSsid);
        mScanInfoList = scanInfoList;
        boolean isScanedSSID = false;
        if(ERROR_7==errorEvent)
        {
            for(int i = 0; i < scanInfoList.size(); i++)
            {
                Logger.info(TAG, "onScanDeviceWifiListCompleted, scanInfoList.get(i).getSSID() is "+scanInfoList.get(i).getSSID());
                if(scanInfoList.get(i).getSSID().equals(mSsid))
                {
                    mConnectScanInfo=scanInfoList.get(i);
                    Logger.info(TAG, "onScanDeviceWifiListCompleted, connectScanInfo is "+ mConnectScanInfo.getSSID() + mConnectScanInfo.getAuthTypeValue());

                    isScanedSSID=true;
                    break;
                }
            }

            if(mConnectProgressDialog!=null&&mConnectProgressDialog.isShowing())
            {
                DialogInterface.OnDismissListener listener = new UnconfiguredDismissListener();
                // Swapping the listener before dismiss keeps this dismissal from finishing
                // the activity, which CancelLoadingListener would do.
                mConnectProgressDialog.setDismissListener(listener);
                mConnectProgressDialog.dismiss();
            }
            else
            {
                // A hidden progress dialog means the flow was already ended, so the activity
                // finishes; the isFinishing checks below then keep the next dialog from being
                // shown.
                Logger.debug(TAG, "onScanDeviceWifiListCompleted, progress dialog has been dismiss, finish activity.");
                finish();
            }
            // Found SSID: the password dialog opens for that network. Not found: the list dialog
            // opens with no network preselected.
            if(isScanedSSID)
            {
                mOnboardingDialog=WifiPasswordDialogFragment.newInstance(scanInfoList, mSsid,false);

                if (!isFinishing())
                {
                    UiHelper.showDialog(getFragmentManager(),mOnboardingDialog);
                }
            }
            else
            {
                mWifiListDialog=WifiListDialogFragment.newInstance(scanInfoList,null,true,0);
                if (!isFinishing())
                {
                    UiHelper.showDialog(getFragmentManager(), mWifiListDialog);
                }
            }
        }
        else
        {
            showOnboardingErrorToast(errorEvent,-1);
            dismissProgressDialog(mConnectProgressDialog);
            finish();
        }
    }

    /**
     * Static with a WeakReference, so a runnable still queued on the UI thread does not keep a
     * finished activity alive; it does nothing once the activity has been collected.
     */
    private static class PlayerIdUpdater implements Runnable
    {
        private int mErrorMode;
        private int mErrorEvent;
        private String mPlayerId;
        private WeakReference<AllPlayOnboardingActivity> mRef;
        public PlayerIdUpdater(AllPlayOnboardingActivity activity,String playerId,int errorMode, int errorEvent)
        {
            this.mPlayerId=playerId;
            this.mErrorMode=errorMode;
            this.mErrorEvent=errorEvent;
            mRef=new WeakReference<AllPlayOnboardingActivity>(activity);
        }
        public void run()
        {
            AllPlayOnboardingActivity activity = mRef.get();
            if(null==activity)
            {
                return;
            }
            Logger.info(TAG,"PlayerIdUpdater run");
            // A null player id finishes at once, without a toast.
            if (null==mPlayerId)
            {
                activity.finish();
            }
            else
            {
                // With the progress dialog up, outcome handling is moved into
                // OnboardingDismissListener, so the toast and finish happen on dismissal. If the
                // dialog is already gone, the activity finishes without a toast.
                if (null!=activity.mConnectProgressDialog&&activity.mConnectProgressDialog.isShowing())
                {
                    OnboardingDismissListener listener = activity.new OnboardingDismissListener(mErrorMode ,mErrorEvent);
                    activity.mConnectProgressDialog.setDismissListener(listener);
                    activity.mConnectProgressDialog.dismiss();
                }
                else
                {
                    Logger.debug(TAG,"PlayerIdUpdater run, mConnectProgressDialog is null, finish activity.");
                    activity.finish();
                }
            }
        }
    }
}
