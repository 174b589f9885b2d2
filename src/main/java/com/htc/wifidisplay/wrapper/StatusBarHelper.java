/*
 * Enables or disables expanding the status bar by calling StatusBarManager.disable(int) through
 * reflection. It reads the service name from Context.STATUS_BAR_SERVICE, fetches that system
 * service, picks the flag from DISABLE_NONE or DISABLE_EXPAND, and invokes disable on the service
 * with it. Every reflective failure is caught and logged, so the method never throws to its
 * caller.
 */
package com.htc.wifidisplay.wrapper;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarHelper {
    private static String TAG = "HtcStatusBarManagerWrapper";

    public static void setStatusBarExpandable(Context context, boolean isExpandable) {
        // Stays 0 if the DISABLE_NONE lookup fails, and that 0 is still passed to disable.
        int what = 0;
        String str = "";
        Log.d(TAG, "expandStatusBar " + isExpandable);

        try {
            Class<?> statusBarManger = Class.forName("android.app.StatusBarManager");

            Field statusBar = Context.class.getField("STATUS_BAR_SERVICE");
            Object value = statusBar.get(null);
            // The service name comes from the constant's string form, so a null constant skips the
            // whole operation.
            if (value != null && value.toString() != null) {
                Log.d(TAG, "expandStatusBar value = " + value.toString());
                Object statusBarService = context.getSystemService(value.toString());
                if (statusBarService != null) {
                    if (isExpandable) { //enable expand status bar
                        try {
                            Field disable_none = statusBarManger.getField("DISABLE_NONE");
                            str = disable_none.get(null).toString();
                            // The constant is read as an object and converted to int through its
                            // string form.
                            what = Integer.parseInt(str);
                            Log.d(TAG, disable_none.getName() + " what = " + what);
                        } catch (Exception e) {
                            Log.e(TAG, "static field DISABLE_NONE doesn't define in StatusBarManager anymore , exception : " + e.toString());
                        }

                    } else { //disable expand status bar
                        try {
                            Field disable_expand = statusBarManger.getField("DISABLE_EXPAND");
                            str = disable_expand.get(null).toString();
                            what = Integer.parseInt(str);
                            Log.d(TAG, disable_expand.getName() + " what = " + what);
                        } catch (Exception e) {
                            Log.e(TAG, "static field DISABLE_EXPAND doesn't define in StatusBarManager anymore , exception : " + e.toString());
                            // Hard-coded fallback used when DISABLE_EXPAND cannot be read, so a
                            // disable request is still sent.
                            what = 65536;
                        }
                    }

                    // getMethod throws rather than returning null when the method is missing; the
                    // outer catch handles that.
                    Method disableMtthod = statusBarManger.getMethod("disable", int.class);

                    if (disableMtthod != null) {
                        Log.d(TAG, "invoke disableMtthod.getName() = " + disableMtthod.getName() + " , what = " + what);
                        // Invoked on the object returned by getSystemService, which must be a
                        // StatusBarManager instance for the call to succeed.
                        disableMtthod.invoke(statusBarService, what);
                    }
                } else {
                    Log.e(TAG, "statusbar service can't use anymore");
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }
}
