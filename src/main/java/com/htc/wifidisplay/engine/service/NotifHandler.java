/*
 * Runs notification and LPCM control requests on the given looper's thread by mapping message
 * codes 1000 to 1010 onto calls on the owning service's binder. It casts the binder to
 * INotifBehaviour or IDropLPCMNotStopBehaviour for the extra calls. Most codes carry a zone or
 * device id string in obj. CHECK_ACTIVE_LPCM and LPCM_TIMEOUT disconnect and then queue CLEAR on
 * this handler 200 ms later, and CLEAR resets the shared currentLPCMZoneId. Each RemoteException
 * is printed and swallowed, and later steps in the same try block are skipped.
 */
package com.htc.wifidisplay.engine.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.htc.wifidisplay.engine.service.utils.AllPlayUtils;

class NotifHandler extends Handler {

    //Fields
    final AllPlayService service;

    //Constructors
    public NotifHandler(AllPlayService factory, Looper looper) {
        super(looper);
        service = factory;
    }

    //Methods
    @Override
    public void handleMessage(Message msg) {

        Log.d(AllPlayService.LOG_TAG, "[NotifHandler][handleMessage] - msg = " + msg.what);

        switch (msg.what) {

            case 1000: // PREV
                Log.d(AllPlayService.LOG_TAG, "[NotifHandler][handleMessage] PREV ");
                try {
                    service.serviceBinder.prev((String) msg.obj);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;

            case 1001: // PLAY
                Log.d(AllPlayService.LOG_TAG, "[NotifHandler][handleMessage] PLAY ");
                // arg1 carries the LPCM view style for play, and the binder must implement
                // INotifBehaviour or the cast throws ClassCastException.
                try {
                    ((INotifBehaviour)service.serviceBinder).play((String) msg.obj,msg.arg1);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;

            case 1002: // PAUSE
                Log.d(AllPlayService.LOG_TAG, "[NotifHandler][handleMessage] PAUSE ");
                try {
                    service.serviceBinder.pause((String) msg.obj);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;

            case 1003: // NEXT
                Log.d(AllPlayService.LOG_TAG, "[NotifHandler][handleMessage] NEXT ");
                try {
                    service.serviceBinder.next((String) msg.obj);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;

            case 1004: // CLOSE
                Log.d(AllPlayService.LOG_TAG, "[NotifHandler][handleMessage] CLOSE ");
                // The order is close, then pause the zone in obj, then let the service decide
                // whether to stop itself; if close throws, neither later step runs.
                try {
                    ((INotifBehaviour)service.serviceBinder).close();
                    service.serviceBinder.pause((String) msg.obj);
                    Log.d(AllPlayService.LOG_TAG, "[NotifHandler][handleMessage] CLOSE, Try to stop the service.");
                    service.stopSelfServiceIfNeeded();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;

            case 1005: // CLEAR
                Log.d(AllPlayService.LOG_TAG, "[NotifHandler][handleMessage] CLEAR ");

                // The service is told of the disconnect before closeLPCM, and the active zone id
                // is cleared afterwards even if closeLPCM throws. obj is not read, so the empty
                // string sent by LPCM_TIMEOUT acts the same as a zone id.
                service.onLPCMDisconnected();
                try {
                    ((INotifBehaviour)service.serviceBinder).closeLPCM();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                AllPlayService.currentLPCMZoneId.set(null);
                break;

            case 1006: // DISCONNECT
                Log.d(AllPlayService.LOG_TAG, "[NotifHandler][handleMessage] DISCONNECT ");
                try {
                    service.serviceBinder.disconnect((String) msg.obj);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;

            case 1007: // CHECK_ACTIVE_LPCM
                Log.d(AllPlayService.LOG_TAG, "[NotifHandler][handleMessage] CHECK_ACTIVE_LPCM ");
                String zoneId = (String) msg.obj;
                // arg1 equal to 1 selects a disconnect that leaves LPCM running; any other value,
                // including the default 0, does a full disconnect.
                boolean notStop = (msg.arg1 == 1);
                String activeZoneId = AllPlayService.currentLPCMZoneId.get();

                Log.d(AllPlayService.LOG_TAG, " [checkActiveLPCM] zoneId = " + zoneId + ", notStop = " + notStop
                        + ", activeZoneId = " + activeZoneId);

                // When isStringNotEmpty rejects the id, only a log line is written. A valid id
                // that differs from the active one, or any id while the active one is null, does
                // nothing at all.
                if (AllPlayUtils.isStringNotEmpty(zoneId)) {

                    if(zoneId.equals(activeZoneId)) {

                        try {
                            if (notStop) {
                                // Disconnect LPCM without StopLpcm()
                                Log.d(AllPlayService.LOG_TAG, " [checkActiveLPCM] notStop");
                                ((IDropLPCMNotStopBehaviour) service.serviceBinder).disconnectNotStop((String) msg.obj);
                            } else {
                                service.serviceBinder.disconnect((String) msg.obj);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                        // CLEAR is sent from outside the try, so it is still queued 200 ms later
                        // when the disconnect threw; sendMessageDelayed puts it on this handler's
                        // queue.
                        sendMessageDelayed(
                                service.notifHandler.obtainMessage(1005, zoneId), 200L);
                    }

                } else {
                    Log.d(AllPlayService.LOG_TAG, " [checkActiveLPCM] doNothing");
                }
                break;

            case 1008: // LPCM_TIMEOUT

                Log.d(AllPlayService.LOG_TAG, "[NotifHandler][handleMessage] LPCM_TIMEOUT ");
                try {
                    service.serviceBinder.disconnect((String) msg.obj);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Unlike CHECK_ACTIVE_LPCM, no zone check is made: the disconnect, the CLEAR 200
                // ms later and the toast all happen for any obj.
                sendMessageDelayed(
                        service.notifHandler.obtainMessage(1005, ""), 200L);
                Toast.makeText(service.getApplicationContext(), R.string.streaming_interrupt,
                        Toast.LENGTH_SHORT).show();
                break;

            case 1009: // LPCM_CLOSE
                Log.d(AllPlayService.LOG_TAG, "[NotifHandler][handleMessage] LPCM_CLOSE ");
                // closeLPCM runs before stop for the zone in obj; a RemoteException from closeLPCM
                // skips stop.
                try {
                    ((INotifBehaviour)service.serviceBinder).closeLPCM();
                    service.serviceBinder.stop((String) msg.obj);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;

            case 1010: // SCAN
                Log.d(AllPlayService.LOG_TAG, "[NotifHandler][handleMessage] SCAN ");
                try {
                    service.serviceBinder.startScan();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
        // The base Handler.handleMessage does nothing; it is reached after every case, including
        // unknown codes that fall to default.
        super.handleMessage(msg);
    }
}
