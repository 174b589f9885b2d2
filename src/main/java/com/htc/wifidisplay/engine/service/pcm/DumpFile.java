/*
 * Writes raw byte buffers to a file in the external storage root. The constructor opens the stream
 * only after checking that storage is mounted and writable. Callers then pass each buffer to
 * dumptoFile and end with finishDumpFile. Errors in opening, writing and closing are caught and
 * printed, not thrown.
 */
package com.htc.wifidisplay.engine.service.pcm;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class DumpFile {

    private final String EXTERNAL_STORAGE_PATH = Environment.getExternalStorageDirectory() + "/";
    /**
     * Holds the storage root until the constructor appends the file name, which happens only for a
     * non-empty name on writable storage.
     */
    private String outputfile = EXTERNAL_STORAGE_PATH;

    private String TAG = "DumpFile";

    FileOutputStream out = null;

    public DumpFile(String filename) {
        // Passing true makes the check create the DCIM directory if it is missing.
        if (null != filename && !filename.isEmpty() && storageWritable(true)) {
            outputfile = outputfile + filename;
            initDumpFile();
        }
    }

    private void initDumpFile() {
        try {
            out = new FileOutputStream(outputfile);
            Log.d(TAG, " [initDumpFile] init dump file to:" + outputfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dumptoFile(byte[] data) {
        try {
            out.write(data, 0, data.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishDumpFile() {
        try {
            out.close();
            Log.d(TAG, " [finishDumpFile] Finish dump process to:" + outputfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean storageWritable(boolean needWritable) {
        boolean writable = true;
        String state = Environment.getExternalStorageState();
        Log.v(TAG, " [storageWritable] storage state is " + state);
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            if (needWritable) {
                writable = checkFsWritable();
                Log.v(TAG, " [storageWritable] storage writable is " + writable);
            }
        } else if (needWritable || !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // read-only storage is only acceptable when writing is not required
            writable = false;
        }
        return writable;
    }

    private boolean checkFsWritable() {
        String directoryName = Environment.getExternalStorageDirectory().toString() + "/DCIM";
        File directory = new File(directoryName);
        // Writability is judged on the DCIM folder, not on the root where the dump file is
        // written.
        if (!directory.isDirectory()) {
            if (!directory.mkdirs()) {
                return false;
            }
        }
        return directory.canWrite();
    }
}
