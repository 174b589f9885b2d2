package com.htc.allplaysharemodule.log;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.htc.lib1.cc.util.res.HtcResUtil;

/**
 * Static helpers for toasts, dialog fragments and Wi-Fi SSID checks; toast requests that fail
 * their checks are dropped, with a warning only when debug logging is on.
 */
public class UiHelper {
    private static final String logTag = UiHelper.class.getSimpleName();

    /**
     * Show a text in resource (id) toast on UI thread
     * 
     * @param context The Context to use.
     * @param resId Resource (id) containing the text to show. Has to be a String resource.
     **/
    public static void showToastRes(Context context, int resId) {
        // A resId of 0 or below is rejected before anything is posted.
        if (context != null && resId > 0) {
            // The toast is posted to the main looper so callers on any thread can use this; it
            // appears after this method returns.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ResToastTask(context, resId));
        } else {
            if (Logger.debugEnabled) {
                Logger.warning(logTag, "context is null or wrong resId");
            }
        }
    }

    /**
     * Show a text toast on UI thread
     * 
     * @param context The Context to use.
     * @param text Text to show.
     */
    public static void showToast(Context context, String text) {
        if (context != null && text != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ToastTextTask(context, text));
        } else {
            if (Logger.debugEnabled) {
                Logger.warning(logTag, "context or string is null");
            }
        }
    }

    /**
     * Show a DialogFragment
     * 
     * @param fm FragmentManager to manage the Fragment.
     * @param dialog DialogFragment to show.
     */
    public static void showDialog(FragmentManager fm, DialogFragment dialog) {
        if (fm != null && dialog != null) {
            FragmentTransaction ft = fm.beginTransaction();
            // Every dialog shown here shares the tag "dialog", so any previous one is removed in
            // the same transaction before the new one is shown.
            Fragment prev = fm.findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            // DialogFragment.show(transaction, tag) adds the dialog and commits the transaction.
            dialog.show(ft, "dialog");
        } else {
            if (Logger.debugEnabled) {
                Logger.warning(logTag, "showDialog(), FragmentManager or DialogFragment is null");
            }
        }
    }

    /**
     * Remove a DialogFragment from FragmentManager. Check the FragmentManager with the tag of the DialogFragment.
     * 
     * @param fm FragmentManager to manage the Fragment
     * @param dialog DialogFragment to handle
     */
    public static void removeDialog(FragmentManager fm, DialogFragment dialog) {
        if (fm != null && dialog != null) {
            if (dialog != null) {
                dialog.onDestroyView();
            }

            FragmentTransaction ft = fm.beginTransaction();
            // Looks up by the shared "dialog" tag, not by the tag of the dialog passed in.
            Fragment prev = fm.findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.commitAllowingStateLoss();
        } else {
            if (Logger.debugEnabled) {
                Logger.warning(logTag, "removeDialog(), FragmentManager or DialogFragment is null");
            }
        }
    }

    /**
     * Get the SSID of the connected Wi-Fi network.
     * 
     * @return The SSID without surrounding quotes, or null if no Wi-Fi network is connected or the SSID is empty.
     */
    public static String getConnectedWifiSsid(Context context) {
        // The context must be non-null; it is used without a check. The result is null unless the
        // active network is a connected Wi-Fi network.
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String ssid = null;
        if (conMgr != null && wifiMgr != null) {
            WifiInfo wifiInfo = null;
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
            if (netInfo == null) {
                ssid = null;
                if (Logger.debugEnabled) {
                    Logger.debug(logTag, "getConnectedWifiSSID: get netInfo is null");
                }
            } else if (!netInfo.isConnected()) {
                ssid = null;
                if (Logger.debugEnabled) {
                    Logger.debug(logTag, "getConnectedWifiSSID: the network is not connected");
                }
            } else if (netInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                ssid = null;
                if (Logger.debugEnabled) {
                    Logger.debug(logTag, "getConnectedWifiSSID: current connected network is not wifi");
                }
            } else {
                wifiInfo = wifiMgr.getConnectionInfo();
                if (wifiInfo == null) {
                    ssid = null;
                    if (Logger.debugEnabled) {
                        Logger.debug(logTag, "getConnectedWifiSSID: get wifiInfo is null");
                    }
                } else {
                    ssid = wifiInfo.getSSID();
                    if (Logger.debugEnabled) {
                        Logger.debug(logTag, "getConnectedWifiSSID: ssid = " + ssid);
                    }
                    if (TextUtils.isEmpty(ssid)) {
                        ssid = null;
                    } else {
                        // One leading and one trailing quote are stripped independently, so
                        // "\"Home\"" becomes "Home". A lone "\"" becomes an empty string, not
                        // null.
                        if (ssid.startsWith("\"")) {
                            ssid = ssid.substring(1);
                        }

                        if (ssid.endsWith("\"")) {
                            ssid = ssid.substring(0, ssid.length() - 1);
                        }
                    }
                }
            }
        } else {
            ssid = null;
            if (Logger.debugEnabled) {
                Logger.debug(logTag, "getConnectedWifiSSID: conMgr = " + conMgr + ", wifiMgr = " + wifiMgr);
            }
        }
        return ssid;
    }

    /**
     * Returns null when context or resources are null. The null-context error is logged even with
     * debug logging off.
     */
    public static String getUpperCaseString(Context context, int stringId) {
        String str = null;
        if (context != null) {
            Resources res = context.getResources();
            if (res != null) {
                String orig = res.getString(stringId);
                str = HtcResUtil.toUpperCase(context, orig);
            }
        } else {
            Logger.error(logTag, "toUpperCase context is null");
        }
        return str;
    }

    /**
     * True for null, for blank text, or for "<unknown>" after trimming. The result is the same as
     * isUnknownSsid.
     */
    public static boolean isEmptySsid(String ssid) {
        boolean result = true;
        if (ssid != null) {
            // Trimming changes only the local copy, so surrounding spaces around "<unknown>" still
            // count as unknown.
            ssid = ssid.trim();
            if (!ssid.isEmpty() && !"<unknown>".equals(ssid)) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Check whether the SSID is null, blank or unknown.
     * 
     * @return true if the SSID is null, blank or "&lt;unknown&gt;".
     */
    public static boolean isUnknownSsid(String ssid) {
        boolean result = true;
        if (ssid != null) {
            ssid = ssid.trim();
            if (!ssid.isEmpty() && !"<unknown>".equals(ssid)) {
                result = false;
            }
        }
        return result;
    }
}
