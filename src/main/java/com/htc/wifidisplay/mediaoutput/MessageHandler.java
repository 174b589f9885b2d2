/*
 * Runs the UI side of the media output dialog: each message code maps to one action on the shared
 * MediaOutputDialog, such as showing or refreshing dialogs, toggling the scan button and progress
 * bar, auto connecting, or showing toasts. Messages are dropped while the dialog's engine is null.
 * Several cases queue follow-up messages to this same handler, so one event can unfold as a chain,
 * e.g. an auto-connect failure leads to showing the device list and rescanning.
 */
package com.htc.wifidisplay.mediaoutput;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.htc.wifidisplay.R;
import com.htc.wifidisplay.utilities.DisplayType;
import com.htc.wifidisplay.utilities.MessageUtil;
import com.htc.wifidisplay.vo.WirelessDeviceInfo;

final class MessageHandler extends Handler {
    final MediaOutputDialog dialog;

    MessageHandler(MediaOutputDialog dialog) {
        this.dialog = dialog;
    }

    public void handleMessage(Message msg) {
        // Guards every case, because each of them uses state that exists only while the engine is
        // set.
        if (dialog.engine == null) {
            Log.d("MediaOutputDialog", String.format("uiHandler null engine, skip msg: %s", msg.what));
            return;
        }
        String TAG = "MediaOutputDialog";
        Log.d("MediaOutputDialog", dialog.getMessageName(msg.what));
        String txt = null;
        WirelessDeviceInfo info = null;
        switch (msg.what) {
        case 112:
            if (msg.getData() != null) {
                // An absent string becomes "", so the connect dialog is shown with empty text
                // instead of null.
                txt = msg.getData().getString("str", "");
                dialog.showConnectDialog(txt);
                break;
            }
            break;

        case 115:
            dialog.stop2();
            break;

        case 117:
            dialog.refreshUi();
            break;

        case 101:
            // Index -1 is BUTTON_POSITIVE: 101 enables and 102 disables the scan button, only
            // while the device list dialog is showing.
            if (dialog.isDialogShowing(dialog.deviceListDialog)) {
                Button btn = dialog.deviceListDialog.getButton(-1);
                if (btn != null)
                    btn.setEnabled(true);
            }
            break;
        case 102:
            if (dialog.isDialogShowing(dialog.deviceListDialog)) {
                Button btn = dialog.deviceListDialog.getButton(-1);
                if (btn != null)
                    btn.setEnabled(false);
            }
            break;
        case 103:
            // 103 shows and 104 hides the scan progress bar, again only while the device list is
            // on screen.
            if (dialog.progressBar != null && dialog.isDialogShowing(dialog.deviceListDialog))
                dialog.progressBar.setVisibility(View.VISIBLE);
            break;
        case 104:
            if (dialog.progressBar != null && dialog.isDialogShowing(dialog.deviceListDialog))
                dialog.progressBar.setVisibility(View.INVISIBLE);
            break;
        case 113:
            dialog.showDeviceListDialog();
            break;

        case 106:
            dialog.executeAutoConnect();
            break;

        // Auto-connect failure: closes dialog 2, then queues the device list, starts a scan and
        // queues message 107 with value 1.
        case 105:
            dialog.dismissDialog(2);
            Log.d("MediaOutputDialog", "showDeviceListDialog from ACTION_AUTOCONNECT_FAIL");
            MessageUtil.sendMessage(113, dialog.messageHandler);
            dialog.startScanIfReady();
            MessageUtil.sendMessageWithInt(107, 1, dialog.messageHandler);
            break;

        case 123:
            if (msg.getData() != null) {
                txt = msg.getData().getString("str", "");
                // Width defaults to 1 when the bundle has no int.
                int width = msg.getData().getInt("int", 1);
                dialog.sendHelperCommand(width, txt);
            }
            break;

        case 114:
            if (msg.getData() != null) {
                txt = msg.getData().getString("str", "");
                Log.d("MediaOutputDialog", "Show toast.." + txt);
                Toast.makeText(dialog.context, txt, Toast.LENGTH_LONG).show();
            }
            break;
            
        case 108:
            if (msg.obj != null && (msg.obj instanceof WirelessDeviceInfo)) {
                info =  (WirelessDeviceInfo) msg.obj;
            }

            // Checks run in order: any valid device sets resumedFlag, then a user cancel, a
            // blocked type or a closed service each stops the auto connect; only a device passing
            // all three is connected.
            if (info != null && info.getType() != null) {
                dialog.resumedFlag = true;

                if (dialog.inForeground) {
                    Log.w("MediaOutputDialog", "skip auto connect, user cancel it");
                    break;
                }

                if (dialog.isAutoConnectBlocked(info.getType())) {
                    Log.d("MediaOutputDialog","Not allow to auto connect.." + info.getType());
                    dialog.pauseHelper();
                    break;
                }

                if (dialog.alive == false) {
                    Log.d("MediaOutputDialog","skip auto connect, service is already closed ");
                    break;
                }
                dialog.autoConnectDevice(info);
            } else {
                Log.e("MediaOutputDialog", "skip onDeviceConnecting info == null");
            }
            break;

        case 110:
            if (msg.obj != null && (msg.obj instanceof WirelessDeviceInfo)) {
                dialog.addConnectedDevice((WirelessDeviceInfo) msg.obj);
            }
            break;
        case 111:
            dialog.scheduleTimeout();
            break;

        // Status 2 refreshes one device from msg.obj; any other status rebuilds the list for the
        // given type, defaulting to MY_PHONE and status 0 when no data is attached.
        case 107:
            int status = 0;
            int type = DisplayType.MY_PHONE.getCode();
            if (msg.getData() != null) {
                status = msg.getData().getInt("int", 0);
                type = msg.getData().getInt("int2",DisplayType.MY_PHONE.getCode());
            }
            if (status == 2) {
                if (msg.obj != null && (msg.obj instanceof WirelessDeviceInfo)) {
                    WirelessDeviceInfo device = (WirelessDeviceInfo) msg.obj;
                    WirelessDeviceInfo activeDevice = dialog.getActiveDevice();     
                    // a Bluetooth change does not replace an active non-Bluetooth device
                    if(DisplayType.BlUETOOTH.equals(device.getType()) && 
                        activeDevice != null && !DisplayType.BlUETOOTH.equals(activeDevice.getType())) {	        
                        // E.g. a Bluetooth update arriving while a non-Bluetooth device is active
                        // refreshes the active device instead of the Bluetooth one.
                        dialog.refreshStatusChangeDevice(activeDevice);
                    } else {
                        dialog.refreshStatusChangeDevice(device);
                    }
                }
            } else {
                dialog.updateDeviceList(status, type);
            }
            break;

        case 109:
            DisplayType type2 = null;
            if (msg.obj != null && (msg.obj instanceof DisplayType))
                type2 = (DisplayType) msg.obj;

            if (type2 != null) {
                // The failed display type is inserted into the failure text, which is then shown
                // as a toast through message 114.
                String connectFail = String.format(dialog.context.getString(R.string.wireless_connecting_dialog_failed_content), type2);
                                
                MessageUtil.sendMessageWithString(114, connectFail, dialog.messageHandler);
                // The failure path 105 runs only if the connecting dialog is still up, so a late
                // not-found event does not reopen the device list.
                if (dialog.isDialogShowing(dialog.connectingDialog))
                    MessageUtil.sendMessage(105, dialog.messageHandler);
                Log.d(TAG, "onDeviceNotFound , set isShowUpdateDevice true");
            } else {
                Log.e("MediaOutputDialog", "skip onDeviceNotFound type == null");
            }
            break;
        }
    }
}
