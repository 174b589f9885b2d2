/*
 * Relays a PIN-code authentication broadcast to PinCodePreCheckService. On the matching action it
 * builds an explicit service intent, copies the caller and code extras only when present, and
 * starts the service; other actions are logged and ignored.
 */
package com.htc.wifidisplay.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.htc.wifidisplay.service.PinCodePreCheckService;

public class PinCodePreCheckReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        Log.d("PinCodePreCheckReceiver", String.format("receive: %s", action));

        // Calling equals on the constant means a null action falls through instead of throwing.
        if("com.htc.intent.action.INTENT_NOTIFY_PINCODE_AUTHENTICATION".equals(action)){
            Intent checkService = new Intent(context, PinCodePreCheckService.class);

            // Forward the caller to the check service, if any
            if(intent.hasExtra("pin_code_check_caller")) {
                // Checking hasExtra first keeps an absent extra absent on the service intent
                // rather than setting it to null.
                checkService.putExtra("pin_code_check_caller", intent.getStringExtra("pin_code_check_caller"));
            }

            // Forward the pin code to the check service, if any
            Log.d("PinCodePreCheckReceiver","HAS EXTRA ? " + intent.hasExtra("pin_code_check_code"));
            if(intent.hasExtra("pin_code_check_code")){
                checkService.putExtra("pin_code_check_code", intent.getStringExtra("pin_code_check_code"));
            }

            Log.d("PinCodePreCheckReceiver", "send pincode check service");
            // The service is started even when neither extra was present, in which case its intent
            // carries no extras.
            context.startService(checkService);
        }
    }
}
