package com.htc.wifidisplay.host;

import android.app.backup.BackupHelperDispatcher;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileDescriptor;

/**
 * The host's stand-in for the platform's native backup state reader, which Robolectric lacks: a first backup,
 * so the old state holds no helper headers.
 */
@Implements(BackupHelperDispatcher.class)
public class ShadowBackupHelperDispatcher {
    @Implementation
    protected static int readHeader_native(@ClassName("android.app.backup.BackupHelperDispatcher$Header") Object header, FileDescriptor fd) {
        return -1;
    }
}
