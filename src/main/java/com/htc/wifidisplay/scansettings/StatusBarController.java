/*
 * Sets the status bar's disable flags by resolving the hidden status bar class and its members by
 * name at run time. It reads the service name from the Context constant, fetches that system
 * service and picks a flag value from a StatusBarManager constant. It then invokes disable(int) on
 * the service. Any failure in the outer lookup or the call is logged and ignored, which leaves the
 * status bar as it was.
 */
package com.htc.wifidisplay.scansettings;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarController {
	private static String TAG = "HtcStatusBarManagerWrapper";

	public static void expandStatusBar(Context context, boolean bDisable) {

		Log.d(TAG, "expandStatusBar " + bDisable);

		try {
			Class<?> StatusBarManagerClass = Class.forName(
					"android.app.StatusBarManager");
			Class<?> contextClass = Class.forName("android.content.Context");

			Field value = contextClass.getField("STATUS_BAR_SERVICE");
			Object str = value.get(null);
			if (null != str) {
				if (null != str.toString()) {
					Log.d(TAG, "expandStatusBar value = " + str.toString());
					Object service = context.getSystemService(
							str.toString());
					if (null != service) {
						int what = 0;
						// A true argument passes the DISABLE_NONE value, which clears the disable
						// flags; false passes DISABLE_EXPAND.
						if (bDisable) {
							try {
								Field whatVaule = StatusBarManagerClass
										.getField("DISABLE_NONE");
								what = Integer.parseInt(whatVaule.get(null)
										.toString());
								Log.d(TAG,
										whatVaule.getName() + " what = "
												+ what);
							} catch (Exception e) {

								Log.e(TAG,
										"static field DISABLE_NONE doesn't define in StatusBarManager anymore , exception : "
												+ e.toString());
								what = 0;
							}

						} else {
							try {
								Field whatVaule = StatusBarManagerClass
										.getField("DISABLE_EXPAND");
								what = Integer.parseInt(whatVaule.get(null)
										.toString());
								Log.d(TAG,
										whatVaule.getName() + " what = "
												+ what);
							} catch (Exception e) {

								Log.e(TAG,
										"static field DISABLE_EXPAND doesn't define in StatusBarManager anymore , exception : "
												+ e.toString());
								// Fallback for when the constant cannot be read, so the disable
								// call still goes ahead with a fixed flag value.
								what = 1 << 16;
							}
						}
						Method disableMtthod = StatusBarManagerClass
								.getMethod("disable",
										new Class[] { Integer.TYPE });
						if (null != disableMtthod) {
							Log.d(TAG,
									"invoke disableMtthod.getName() = "
											+ disableMtthod.getName()
											+ " , what = " + what);
							// The call goes to the service object fetched above, not to a new
							// instance.
							disableMtthod.invoke(service, what);
						}
					} else
						Log.e(TAG, "statusbar service can't use anymore");
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}
}
