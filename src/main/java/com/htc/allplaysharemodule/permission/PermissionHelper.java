package com.htc.allplaysharemodule.permission;

import android.content.Context;

import com.htc.wifidisplay.engine.service.utils.PermissionUtils;

/**
 * Tells whether the app holds every runtime permission that the AllPlay service asks for.
 */
public class PermissionHelper {
    public static boolean hasAllPermissions(Context context) {
        return PermissionUtils.checkPermissions(context) == PermissionUtils.GRANTED;
    }
}
