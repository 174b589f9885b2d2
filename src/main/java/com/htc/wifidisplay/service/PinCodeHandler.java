/*
 * Turns the result codes that PinCodePreCheckService posts into user feedback and calls back into
 * the service. The dongle STA BSSID arrives in the message bundle under keyDongleStabssid. The
 * service's serviceCaller field selects the failure path: the user-entry caller gets a toast and a
 * failure result, while any other caller is sent to a lock-password screen instead.
 */
package com.htc.wifidisplay.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.htc.wifidisplay.R;
import com.htc.wifidisplay.utilities.ProductStrings;
import com.htc.wifidisplay.utilities.WfdConstants;

class PinCodeHandler extends Handler {

    private static final String TAG = "PinCodePreCheckService";

    private final PinCodePreCheckService service;

    PinCodeHandler(PinCodePreCheckService svr) {
        service = svr;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        String stringDongleSsid = null;

        // Messages sent with sendEmptyMessage carry no BSSID, so stringDongleSsid stays null and
        // notifyResult then skips saving the pin.
        Bundle b = msg.getData();
        if (null != b) {
           stringDongleSsid = b.getString(PinCodePreCheckService.keyDongleStabssid);
        }

        Log.d( TAG, String.format("handleMessage: %d caller: %s", what, service.serviceCaller));

        // A pass makes notifyResult save the pin under the BSSID and close the app.
        if( msg.what == PinCodePreCheckService.MSG_CHECK_PIN_OK )
        {
            service.notifyResult(true, stringDongleSsid);
        }
        else if( msg.what == PinCodePreCheckService.MSG_CHECK_PIN_FAIL )
        {
            // pin code check fail...(wrong pin code)
            // send notification to indicates the check fail...

            if( !"pincodefromuser".equals(service.serviceCaller) )
            {
                // No result is reported here; the caller is instead sent to the lock-password
                // screen to enter a pin. FLAG_ACTIVITY_NEW_TASK is needed because the activity is
                // started from a service context.
                Intent it = new Intent(WfdConstants.confirmLockPasswordActivity);
                it.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                service.startActivity( it );
            }
            else
            {
                Toast.makeText(service.getApplicationContext(),
                        service.getText(R.string.pincode_progress_auth_fail),
                        Toast.LENGTH_SHORT).show();

                // A failure result makes notifyResult disconnect the media link.
                service.notifyResult(false, stringDongleSsid);
            }
        }
        else if( msg.what == PinCodePreCheckService.MSG_UNKNOWN )
        {
            // An unknown outcome is reported as a failure for every caller, before the toast is
            // shown.
            service.notifyResult(false, stringDongleSsid);

            Toast.makeText(
                    service,
                    ProductStrings.getStringWithProductName(service,
                            R.string.turn_on_mirror_mode_failed),
                    Toast.LENGTH_SHORT).show();
        }

        super.handleMessage(msg);
    }

}
