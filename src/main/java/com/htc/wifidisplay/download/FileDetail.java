/*
 * Holds one row of download_details: path, URL, size in KB and modified time. The Cursor
 * constructor reads the path, the URL and the size but not modified_time, so that value stays 0
 * until it is set. key is never assigned in this class, so getKey returns null.
 */
package com.htc.wifidisplay.download;

import android.database.Cursor;

public class FileDetail {
    private String key;
    private String filePath;
    private String fileUrl;
    private long modifiedTime;
    private int fileSize;

    public FileDetail(){

    }

    public FileDetail(Cursor cursor){
        filePath= cursor.getString(cursor.getColumnIndex("file_path"));
        fileUrl = cursor.getString(cursor.getColumnIndex("file_url"));
        // getInt turns the TEXT value stored in file_size back into an integer.
        fileSize =cursor.getInt(cursor.getColumnIndex("file_size"));
    }

    public String getKey(){
        return key;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }



}
