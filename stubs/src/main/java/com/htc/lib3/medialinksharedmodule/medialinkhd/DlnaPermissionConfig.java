// Stand-in for HTC's DLNA library: the permission check option its clients pass to
// HtcDLNAServiceManager.checkPermissions. Mirroring to a renderer needs only the audio capture.
package com.htc.lib3.medialinksharedmodule.medialinkhd;

public class DlnaPermissionConfig {
    public static boolean getCheckOption() {
        return true;
    }
}
