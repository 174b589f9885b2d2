/*
 * Checks three runtime permissions on creation (coarse location, external storage writing and
 * audio recording). For each permission not yet granted, it records whether a rationale should be
 * shown, then asks for all of them in one request; if none are missing, the activity finishes at
 * once. When the answer arrives, a denied permission counts as permanently denied only if the
 * rationale flag was false both before and after the request. If every returned permission is
 * permanently denied, a dialog offers to open the app's settings page or to close; otherwise the
 * activity simply finishes. onDestroy releases the dialog and the rationale table.
 */
package com.htc.wifidisplay.engine.service;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;

import com.htc.lib1.cc.util.HtcCommonUtil;
import com.htc.lib1.cc.widget.HtcAlertDialog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class RequestPermissionsActivity extends Activity {

    private static final String TAG = "RequestPermissions";
    /**
     * Maps each permission that was ungranted when requested to its
     * shouldShowRequestPermissionRationale value, read before the request;
     * onRequestPermissionsResult reads it back, and granted permissions get no entry.
     */
    Hashtable<String, Boolean> rationalTable = new Hashtable<String, Boolean>();

    /**
     * Tags the single permission request so onRequestPermissionsResult can recognise its answer;
     * results carrying any other code are not acted on.
     */
    private static final int DYNAMIC_PERMISSION_REQUEST_CODE = 1000;
    /**
     * Kept so onDestroy can cancel a dialog that is still showing when the activity goes away.
     */
    private HtcAlertDialog mAlertDialog=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "[onCreate] requestPermissions");
        // No layout is set; the activity exists only to run the request and then finish.
        requestPermissions();
    }

    private void requestPermissions() {
        Log.d(TAG, "[requestPermissions]");

        // Collects only the permissions not yet granted, so the system is asked just for those.
        List<String> denied = new ArrayList<String>();
        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            // The rationale flag is read before asking because the user's answer changes it: it is
            // false before the first request and after a "don't ask again" denial, and true after
            // a plain denial.
            boolean rational = this.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION);
            Log.d(TAG, "[requestPermissions] ACCESS_COARSE_LOCATION Rationale: " + rational);
            denied.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            rationalTable.put(Manifest.permission.ACCESS_COARSE_LOCATION, rational);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            boolean rational = this.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Log.d(TAG, "[requestPermissions] EXTERNAL_STORAGE Rationale: " + rational);
            denied.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            rationalTable.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, rational);
        }
        if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            boolean rational = this.shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO);
            Log.d(TAG, "[requestPermissions] RECORD_AUDIO Rationale: " + rational);
            denied.add(Manifest.permission.RECORD_AUDIO);
            rationalTable.put(Manifest.permission.RECORD_AUDIO, rational);
        }

        // All missing permissions go into one request with one code, and the system replies
        // through onRequestPermissionsResult; with nothing missing the activity finishes at once.
        if(denied.size() != 0){
            Log.d(TAG, "[requestPermissions] size = "+denied.size());
            this.requestPermissions(denied.toArray(new String[denied.size()]), DYNAMIC_PERMISSION_REQUEST_CODE);
        }else{
            Log.d(TAG, "[requestPermissions] All permissions are granted! Finish Activity!");
            this.finish();
        }
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "[onStop] requestPermissions activity onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "[onDestroy] requestPermissions activity onDestroy");
        // Cancelling here keeps a dialog from outliving the activity window it belongs to.
        if(mAlertDialog != null){
            mAlertDialog.cancel();
            mAlertDialog = null;
        }
        rationalTable.clear();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult (int requestCode, String[] permissions,
                    int[] grantResults) {
        Log.d(TAG, "[onRequestPermissionsResult] requestCode = "+requestCode);
        switch (requestCode) {
            case DYNAMIC_PERMISSION_REQUEST_CODE:
                // Counts the denials the user can no longer be asked about.
                int deniedCount = 0;
                // permissions and grantResults are parallel arrays, so index i in each describes
                // the same permission.
                for(int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.d(TAG, "[onRequestPermissionsResult] granted = " + permissions[i]);
                    } else {
                        Log.d(TAG, "[onRequestPermissionsResult] denied = " + permissions[i]);
                        boolean Rationale = this.shouldShowRequestPermissionRationale(permissions[i]);
                        Log.d(TAG, "[onRequestPermissionsResult] shouldShowRequestPermissionRationale: = " + Rationale);
                        // A denial counts only when neither flag is true. Example: a first denial
                        // of RECORD_AUDIO gives before=false and after=true, so it is skipped; on
                        // a later launch after "don't ask again", both are false and it counts.
                        if(Rationale || rationalTable.get(permissions[i])){
                            continue;
                        }else{
                            Log.d(TAG, "[onRequestPermissionsResult] don't show again: " + permissions[i]);
                            deniedCount++;
                            continue;
                        }
                    }
                }
                // every permission was permanently denied: point the user to the settings
                if(grantResults.length > 0 && deniedCount == grantResults.length){
                    // The length check matters because an empty result, which the platform
                    // delivers when the request is interrupted, would otherwise match a
                    // deniedCount of 0 and show the dialog.
                    createHtcAlertDialog();
                }else{
                    this.finish();
                }
                break;
        }
    }

    /**
     * Builds a dialog titled with the app's label, with an HTML message formatted from a string
     * resource that has that label substituted in; each button dismisses the dialog and finishes
     * the activity.
     */
    private void createHtcAlertDialog(){
        Log.d(TAG, "[createHtcAlertDialog]");
        String label = getString(this.getApplicationInfo().labelRes);
        Log.d(TAG, "app name: " + label);
        HtcCommonUtil.initTheme(this, 1);
        HtcAlertDialog.Builder builder = new HtcAlertDialog.Builder(this);
        // setCancelable(false) stops the back key or an outside touch from dismissing the dialog,
        // so the user leaves only through one of the two buttons.
        builder.setTitle(label)
            .setMessage(Html.fromHtml(String.format(getString(R.string.request_permission_dialog_content), label)))
            .setCancelable(false)
            .setNegativeButton(R.string.request_permission_dialog_button_close, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    //Do nothing but close activity
                    RequestPermissionsActivity.this.finish();
                }
            })
            .setPositiveButton(R.string.request_permission_dialog_button_settings, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    // Opens this package's details page in system settings, where the permissions
                    // can be turned on by hand.
                    Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    i.addCategory(Intent.CATEGORY_DEFAULT);
                    i.setData(Uri.parse("package:" + getPackageName()));
                    // NO_HISTORY drops the settings screen from the back stack once the user
                    // leaves it, and EXCLUDE_FROM_RECENTS keeps it out of the recent tasks list.
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivity(i);
                    RequestPermissionsActivity.this.finish();
                }
            });

            this.mAlertDialog = builder.create();
            if (this.mAlertDialog != null) {
                this.mAlertDialog.show();
            }
    }

}
