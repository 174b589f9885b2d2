/*
 * Drives the onboarding of one speaker. connectToWifiAp joins the speaker's access point on a
 * background thread and, on success, keeps an onboarding record in mOnboarding.
 * isconnectToWifiApDone then pushes the SSID, key, label and group 1 to the reported device
 * through MediaController and wakes threads waiting on mBoarding. setPlayerName follows with a
 * handler task that retries about once a second to rename and regroup the device in the shared
 * group list, then clears the record and posts EVENT_STOP_SCAN. Results reach the owner as
 * messages on the handler passed in, and resetOnboarding returns the phone to its previous network
 * and drops the record.
 */
package com.htc.wifidisplay.engine.service.blackfire;

import android.content.Context;
import android.os.Handler;

import com.renravio.Device;
import com.renravio.MediaController;
import com.htc.wifidisplay.engine.service.blackfire.callback.IBlackFireInfo;
import com.htc.wifidisplay.engine.service.blackfire.callback.IDevice;
import com.htc.wifidisplay.engine.service.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class OnboardingProcess {
    private final static String TAG = "OnboardingProcess";
    Handler mHandler;
    /**
     * Group list owned by the caller and kept by reference, so the lookups here see the caller's
     * updates, and renaming changes that caller's entries in place.
     */
    ArrayList<IBlackFireInfo> mBlackFireList;
    Context mContext;

    BlackfireWifiManager mWifiManager;
    /**
     * Current onboarding record, or null when none is in progress. It is created after a
     * successful AP connect and cleared by resetOnboarding or when SetNameRunale finishes.
     */
    BlackfireOnboarding mOnboarding;

    /**
     * Monitor for waitBoardingState; deinit and isconnectToWifiApDone call notifyAll on it to wake
     * waiters early.
     */
    private Object		   mBoarding      = new Object();

    /**
     * The Wi-Fi manager reports to the parent handler, so its results arrive on the same handler
     * as this class's own messages.
     */
    public OnboardingProcess(Context ctx,Handler parentHander,ArrayList<IBlackFireInfo> blackFireList)
    {
        mContext=ctx;
        mHandler =parentHander;
        mBlackFireList = blackFireList;

        mWifiManager=new BlackfireWifiManager(mContext);
        mWifiManager.setHandler(mHandler);

    }

    /**
     * With a null context nothing happens. Otherwise waiters are woken first, and the handler is
     * detached before the Wi-Fi manager is shut down, so the manager sends it no further messages.
     */
    public void deinit(Context ctx) {
        if (ctx != null) {

             //wake up threads waiting on the boarding state
             synchronized (mBoarding) {
                 mBoarding.notifyAll();
             }

            //release wifi
            mWifiManager.setHandler(null);
            mWifiManager.deinit(ctx);

        }
    }

    public void startScan()
    {
        if(mWifiManager!=null)
            mWifiManager.startScan();
    }

    public void stopScan()
    {
        if(mWifiManager!=null)
            mWifiManager.stopScan();
    }

    /**
     * Delegates to the Wi-Fi manager without a null check; mWifiManager is set in the constructor.
     */
    public List<IBlackFireInfo> getAvailableList()
    {
        return mWifiManager.getAvailableList();
    }


    /**
     * Blocks the calling thread for up to ms milliseconds or until notifyAll on mBoarding; 0 waits
     * until notified. An interrupt ends the wait early and is only printed, and the caller cannot
     * tell a timeout from a wake-up.
     */
    final void waitBoardingState(int ms) {
        synchronized (mBoarding)  {
            try {
                mBoarding.wait(ms);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * False when there is no Wi-Fi manager.
     */
    public boolean isUsing5GigaHzWiFi() {
        return (mWifiManager != null) ? mWifiManager.isUsing5GigaHzWiFi() : false;
    }

    public void connectToWifiAp(final String ssid,final String password,final String deviceName,final String id)
    {

        // The connect runs on its own thread, and its outcome comes back as a message on mHandler.
        Thread runableConnectWifi=new Thread(new Runnable() {
            @Override
            public void run() {
                 BlackfireLog.d(TAG,"connectToWifiAp>> ssid = "+LogUtil.logSensitive(ssid)+";key = "+LogUtil.logSensitive(password));

                 //NOTE: the function need you call at the thread; it will waiting
                 //       the new wifi ready
                 BlackfireWifiManager.ErrorCode error = mWifiManager.connectToWifiAp(ssid,
                                                                                     password);
                 // The onboarding record exists only after a successful connect, in group 1 and
                 // not yet configured. Success posts CONNECT_TO_WIFI_AP_DONE with arg1 = 1;
                 // failure posts EVENT_WIFI_AP_FAIL_CONNECT.
                 if(error == BlackfireWifiManager.ErrorCode.ERROR_NONE) {

                     BlackfireLog.d(TAG,"connectToWifiAp>> change AP successful ");
                     mOnboarding = new BlackfireOnboarding();
                     // The name is the generated player name plus "-" and the given device name,
                     // so "Kitchen" gives the generated name followed by "-Kitchen". A null or
                     // empty deviceName keeps the generated name alone.
                     String playerName = BlackfireService.createPlayerName();
                     if (deviceName != null && deviceName.length() > 0) {
                         playerName += "-" + deviceName;
                     }

                     mOnboarding.setDeviceName(playerName);
                     mOnboarding.setPlayerID(id);
                     mOnboarding.setSSID(ssid);
                     mOnboarding.setPassword(password);
                     mOnboarding.setGroup(1);
                     mOnboarding.setConfigured(false);

                     mHandler.sendMessage(mHandler.obtainMessage(BlackfireWifiManager.CONNECT_TO_WIFI_AP_DONE,1,0,null));
                 }
                 else {
                     mHandler.sendEmptyMessage(BlackfireEvent.EVENT_WIFI_AP_FAIL_CONNECT);
                 }
            }


        });

        runableConnectWifi.start();

    }

    /**
     * True only when a record exists, the device's uniqueID equals the UID stored by
     * isconnectToWifiApDone, the record is marked configured and the device is currently in group
     * 1. device is read only when a record exists.
     */
    public boolean isSpeakerConfigure(Device device)
    {
        if (mOnboarding != null &&
                device.uniqueID == mOnboarding.getUID()  &&
                mOnboarding.isConfigured() &&
                device.groupNumber == 1 ) {
            return true;
       } else {
           return false;
       }

    }

    /**
     * Empty string when no onboarding is in progress.
     */
    public String getPlayerID()
    {
        return ((mOnboarding!=null)?mOnboarding.getPlayerID():"");
    }

    /**
     * Acts only once per record: the first call while the record is unconfigured stamps the
     * reported device, while later calls just log. device must not be null in that case.
     */
    public boolean isconnectToWifiApDone(final Device device)
    {
        BlackfireLog.d(TAG,"isconnectToWifiApDone");
        if (mOnboarding != null && !mOnboarding.isConfigured())
        {
             BlackfireLog.d(TAG,"Set configure... "+device.uniqueID);

             // The flag is set before the settings are sent, so a failed setDeviceSettings is not
             // retried by later calls.
             mOnboarding.setConfigured(true);
             ArrayList<String> setting = new ArrayList<String>();

             device.newGroupNumber = 1;
             device.label = mOnboarding.getDeviceName();
             device.ssid = mOnboarding.getSSID();
             device.key = mOnboarding.getPassword();
             // Remembering the device's UID here is what lets isSpeakerConfigure, isTargetFound
             // and SetNameRunale find this speaker later.
             mOnboarding.setUID(device.uniqueID);
             mOnboarding.setGroup(device.newGroupNumber);

             BlackfireLog.d(TAG,"device.label = "+device.label+", device.ssid = "+LogUtil.logSensitive(device.ssid)
                                       +", device.key = "+LogUtil.logSensitive(device.key));

             // The result of setDeviceSettings is only logged and does not change the flow.
             BlackfireLog.d(TAG,"setDeviceSettings "+MediaController.setDeviceSettings(device));
             BlackfireLog.d(TAG,"after setDeviceSettings");


              // Wakes any thread blocked in waitBoardingState now that the speaker has been given
              // its settings.
              synchronized (mBoarding)
               {
                  mBoarding.notifyAll();
               }
         }


        BlackfireLog.d(TAG,"before isconnectToWifiApDone return");

        return false;
    }

    /**
     * Handler task that renames the onboarded device and moves it to a new group. The same
     * instance is reposted, so counter keeps counting across tries.
     */
    class SetNameRunale implements Runnable {
        String playerId;
        String name;


        /**
         * Attempts so far. The task stops after 30 tries, about one second apart, or on the first
         * success.
         */
        private int counter = 0;

        public SetNameRunale(String playerId, String name) {
            this.playerId = playerId;
            this.name = name;

        }


        @Override
        public void run() {

            boolean done = false;


            BlackfireLog.d(TAG,"modifyDeviceInfo() >> SetNameRunale ");

            // Without a record the task ends at once: it does not repost and posts no
            // EVENT_STOP_SCAN.
            if (mOnboarding == null) {
                BlackfireLog.w(TAG, "modifyDeviceInfo() >> no boarding info");
                return;
            }

            // The device is looked up by the UID stored in isconnectToWifiApDone; it may not be in
            // the list yet, in which case this try fails and is retried.
            IBlackFireInfo groupInfo = BlackfireUtils.findBlackFireByID(mBlackFireList,mOnboarding.getUID());
            if (groupInfo != null) {
                    IDevice info = BlackfireUtils.findDeviceByID(groupInfo.devicelist, mOnboarding.getUID());
                    if (info != null) {
                        // modify device info
                        ArrayList<Integer> groups = new ArrayList<Integer>();


                        // The new group id comes from BlackfireService.getRandomGroupId, given the
                        // current list and an empty list. It is written into the entry of the
                        // shared list together with the new label.
                        info.newGroupNumber = BlackfireService.getRandomGroupId(mBlackFireList, groups);
                        info.label = name;

                        // The event carries a new record built from the updated device plus the
                        // player id, and it is sent only when setDeviceSettings returns true.
                        if (MediaController.setDeviceSettings(info.convertToDeviceInfo())) {
                            BlackfireLog.d(TAG,"modifyDeviceInfo() >> set device change done "+info.uniqueID);

                            BlackfireOnboarding onBoarding = new BlackfireOnboarding(info);
                            onBoarding.setPlayerID(playerId);
                            mHandler.sendMessage(mHandler.obtainMessage(BlackfireEvent.EVENT_SET_NAME_DONE, onBoarding));

                            done = true;
                        } else {
                            BlackfireLog.d(TAG,"modifyDeviceInfo() >> retry device change done "+info.uniqueID);
                        }


                    } else {
                        BlackfireLog.d(TAG,"setPlayerName fail , device not found ");
                    }

            }
            else {
                BlackfireLog.d(TAG,"setPlayerName fail , group not found " + mBlackFireList.size());
            }

            // Example: tries 1 to 29 fail and each reposts after 1000 ms. Try 30 fails, counter
            // reaches 30, and the task gives up. A success on try 3 goes straight to the else
            // branch.
            counter++;
            if (counter < 30 && !done) {
                waitOneSecond();
            } else {
                if (done) {
                    BlackfireLog.d(TAG,"setPlayerName done ");
                    // Drops any pending repost of this task from the handler.
                    mHandler.removeCallbacks(this);
                } else {
                    BlackfireLog.d(TAG,"setPlayerName retry count reach maxinum ");
                }
                // Both outcomes clear the record and ask the owner to stop scanning.
                mOnboarding = null;
                mHandler.sendEmptyMessage(BlackfireEvent.EVENT_STOP_SCAN);
            }
        }

        private void waitOneSecond() {
            BlackfireLog.d(TAG,"setPlayerName waitOneSecond ");
            mHandler.postDelayed(this, 1000);
        }
    }

    /**
     * Starts the rename task on mHandler's thread. It needs a record from connectToWifiAp and a
     * UID set by isconnectToWifiApDone to find the device.
     */
    public void setPlayerName(String playerId, String name) {
        Runnable set_name = new SetNameRunale(playerId, name);

        mHandler.post(set_name);
    }


    /**
     * Whether the onboarding target player is in the player list
     */

    final boolean isTargetFound() {
        // Requires a non-null mOnboarding. Returns true only when both the group and the device
        // with the stored UID are found in the list.
        IBlackFireInfo groupInfo = BlackfireUtils.findBlackFireByID(mBlackFireList, mOnboarding.getUID());
        boolean ret = false;
        if (groupInfo != null) {

            IDevice	dev = BlackfireUtils.findDeviceByID(groupInfo.devicelist,mOnboarding.getUID());
            if(dev!=null)
            {
                BlackfireLog.d(TAG,"is TargetFound ");
                ret=true;
            }
        }

        return ret;
    }

    /**
     * Switches Wi-Fi back to the SSID in use before onboarding and forgets the added network.
     * Clearing the record makes isSpeakerConfigure false and getPlayerID empty.
     */
    public void resetOnboarding()
    {
        mWifiManager.backToCurrentSSID(mContext);
        mWifiManager.forgetAddNeworkID();

        mOnboarding=null;
    }
}
