/*
 * Keeps a disk cache of bitmaps saved as PNG files under the external cache directory, with a row
 * per file in the download_details table and an in-memory LRU map from URL to file path. The LRU
 * map and the table are kept in step: when the map evicts an entry, the entry's row and file are
 * deleted, and lookups move an entry to the front and refresh its modified time. The LRU map is
 * static, so every instance shares it. Call initialize before the other methods, because it sets
 * the cache directory and the database helper they read.
 */
package com.htc.wifidisplay.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.LruCache;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileCache {
    private static final String TAG = "FileCache";
    /**
     * The limit for the LRU map, in kilobytes, because sizeOf reports each file's length divided
     * by 1024; 50*1024 KB is 50 MB.
     */
    private final int defaultCacheSize = 50*1024;
    /**
     * Shared by all instances and built once by the first successful initCache; clearLruCache
     * drops it so the next initCache builds a new one.
     */
    private static PathLruCache albumArtCache = null;
    private Context context = null;
    private File cacheDir = null;
    private FileCacheDbHelper dbHelper = null;
    /**
     * Selection strings for lookups by path and by URL; the value is bound as the single argument.
     */
    private static String filePathSelection = "file_path=?";
    private static String urlSelection = "file_url=?";

    public FileCache(Context context){
        this.context = context;
    }

    /**
     * Returns false if there is no external cache directory or the directory cannot be made;
     * otherwise it returns whatever initCache returns.
     */
    public boolean initialize() {
        boolean result = false;

        // The directory is the external cache directory plus this relative path;
        // findEntriesByDirectory later matches rows by the same relative path.
        cacheDir = getDiskCacheDir(this.context, "htcconnect/albumart");
        if (cacheDir == null) {
            HtcLog.warn(TAG, "mCacheDir is null init fail");
            return result;
        } else if (!cacheDir.exists()) {
            boolean makedir = cacheDir.mkdirs();
            if (HtcLog.debugEnabled) {
                HtcLog.debug(TAG, "makedir = " + makedir + " mCacheDir = "+ cacheDir.getAbsolutePath());
            }

            if (!makedir) {
                return result;
            }
        }

        result = initCache();
        return result;
    }

    /**
     * Sizes the LRU map, then loads rows into it from oldest to newest modified time, so the
     * newest files end up most recently used. Rows whose file is gone are deleted, and files with
     * no row are removed afterwards.
     */
    private boolean initCache() {
        long freeSpace = getFreeSpace();
        int cacheSize = defaultCacheSize;
        boolean initOK = true;
        // shrink the cache to half of the free space when the disk is short
        if (freeSpace > 0 && defaultCacheSize >= freeSpace) {
            // Example: with 30000 KB free, 51200 >= 30000, so the limit becomes 15000 KB; with 1
            // KB free, 1/2 is 0, which is raised to 1. A free space of -1 from getFreeSpace fails
            // the first test and keeps the default.
            cacheSize = (int)(freeSpace / 2);
            if (cacheSize <= 0) {
                cacheSize = 1;
            }
            if (HtcLog.debugEnabled) {
                HtcLog.info(TAG, "Cache size > free size small the cache size = " + cacheSize);
            }
        }

        // An existing shared map is kept, so the size worked out above is used only when the map
        // is first built.
        if (albumArtCache == null) {
            albumArtCache = new PathLruCache(cacheSize);
        }

        if (albumArtCache == null) {
            HtcLog.warn(TAG, "albumArtCache is null may be released?");
            return false;
        }

        // Later calls with a null dbHelper fail before any null check runs, because they
        // synchronize on it first, so the helper has to exist before the reads below.
        this.dbHelper = new FileCacheDbHelper(this.context);

        List<FileDetail> ret = findEntriesByDirectory("htcconnect/albumart");
        int fileInDb = ret.size();
        // Putting entries can go over the limit and evict older ones, and each eviction deletes
        // that entry's row and file through entryRemoved.
        for (FileDetail item : ret) {
            File bitmapFile = new File(item.getFilePath());
            if (bitmapFile != null && bitmapFile.exists()) {
                putToLruCache(item);
                if (HtcLog.debugEnabled) {
                    HtcLog.debug(TAG, "init size: " + albumArtCache.size());
                }
            } else {
                // The row is deleted by URL, so any duplicate rows for the same URL go with it.
                final int count = deleteFileDetail(item);
                --fileInDb;
                if (HtcLog.debugEnabled) {
                    HtcLog.debug(TAG, " (" + item.getKey() + "," + stripPathPrefix(item.getFilePath()) + ") is corrupt, delete " + count + " item(s)");
                }
            }
        }

        // This must run after the loop, because it relies on the final count of valid rows.
        // Evictions during the loop delete rows and files, so the remaining rows are counted again.
        fileInDb = findEntriesByDirectory("htcconnect/albumart").size();
        // Passes the number of rows still present, so removeDanglingFiles knows how many files on
        // disk have no row.
        removeDanglingFiles(fileInDb);

        return initOK;
    }

    /**
     * Only drops the shared map reference; the rows and files stay, and getFilePath returns null
     * until the cache is initialized again.
     */
    public void clearLruCache() {
        albumArtCache = null;
    }

    /**
     * Returns the path held in the LRU map for url, or null if the cache is not initialized, url
     * is null, there is no row, or the file is gone. A row whose file exists but whose URL is not
     * in the map, such as one added with addToLru false, also gives null.
     */
    public String getFilePath(String url) {
        String filePath = null;

        if (albumArtCache == null) {
            HtcLog.error(TAG, "getFilePath Need to init file cache first");
            return filePath;
        } else if (url == null) {
            HtcLog.error(TAG, "getFilePath url is null");
            return filePath;
        }

        FileDetail fileInfo = findFileDetailByUrl(url);
        if (fileInfo != null) {
            File file = new File(fileInfo.getFilePath());
            // The row's modified time is refreshed before the map lookup, and get makes the entry
            // the most recently used one.
            if (file.exists()) {
                updateRecord(fileInfo);
                filePath = (String)albumArtCache.get(url);
            } else {
                if (HtcLog.debugEnabled) {
                    HtcLog.info(TAG, "getFilePath file does not exist.");
                }

                // Explicit removal calls entryRemoved with evicted false and a null new value,
                // which deletes the row through removeEntry.
                albumArtCache.remove(url);
            }
        } else {
            HtcLog.info(TAG,"Cannot find the item url = " +url);
        }
        return filePath;
    }

    /**
     * A non-null URL that already has a row is ignored, so a URL is stored once; a null URL skips
     * that check and is inserted, but putToLruCache will not add it to the map.
     */
    public synchronized void addFileDetail(String filePath, String url, int fileSize, boolean addToLru) {
        if(HtcLog.debugEnabled){
            HtcLog.debug(TAG,"path:" + filePath + " url = "+ url);
        }
        if (url != null) {
            FileDetail fileInfo = findFileDetailByUrl(url);
            if (fileInfo != null) {
                HtcLog.debug(TAG,"addFileDetail url:" + url + " available");
                return;
            }
        }

        FileDetail fileDetail = new FileDetail();
        fileDetail.setFilePath(filePath);
        fileDetail.setFileUrl(url);
        fileDetail.setFileSize(fileSize);
        fileDetail.setModifiedTime(System.currentTimeMillis());
        insertRecord(fileDetail);
        // Adding to the map can evict the least recently used entries, deleting their rows and
        // files.
        if(addToLru){
            putToLruCache(fileDetail);
        }
        if(HtcLog.debugEnabled){
            if(albumArtCache!=null){
                HtcLog.debug(TAG,"addFileDetail cache size: " + albumArtCache.size());
            }
        }
    }

    /**
     * Writes the bitmap as PNG and returns its path. If a row for the URL already exists, its
     * stored path is returned without writing. The result is null if bitmap is null, the URL is
     * empty, or compression fails. Needs initialize first for cacheDir.
     */
    public String saveFile(String bitmapUrl, Bitmap bitmap) {
        boolean compressedSuccess = false;
        String destFilePath = null;
        String fileName = null;
        if(bitmap == null) {
            HtcLog.warn(TAG, "SaveFile bitmap is null");
        } else {
            if (!TextUtils.isEmpty(bitmapUrl)) {
                FileDetail fileInfo = findFileDetailByUrl(bitmapUrl);
                if (fileInfo != null) {
                    if (HtcLog.debugEnabled) {
                        HtcLog.debug(TAG, "saveFile file already exist.");
                    }
                    destFilePath = fileInfo.getFilePath();
                } else {
                    // The file name is the URL's hashCode in decimal, for example "12345" or
                    // "-12345" for a negative hash.
                    int hash = bitmapUrl.hashCode();
                    fileName = String.valueOf(hash);
                    destFilePath = cacheDir.getAbsolutePath() + File.separator + fileName;

                    if(HtcLog.debugEnabled) {
                        HtcLog.info(TAG,"file path is " + destFilePath);
                    }

                    // The PNG is written to a separate temp file, so the final path shows up only
                    // after the rename below.
                    String bitmapTempPath = destFilePath + "temp";
                    File bitmapTempFile = null;
                    BufferedOutputStream bitmapStream = null;

                    try {
                        bitmapStream = new BufferedOutputStream(new FileOutputStream(bitmapTempPath, false));
                        compressedSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 100, bitmapStream);
                        bitmapStream.flush();
                    } catch (FileNotFoundException ex) {
                        HtcLog.warn(TAG, "FileNotFoundException in bitmapStream. Ex = " + ex.getMessage());
                    } catch (IOException ex) {
                        HtcLog.warn(TAG, "IO exception in new bitmapStream. Ex = " + ex.getMessage());
                    } finally {
                        if (bitmapStream != null) {
                            try {
                                bitmapStream.close();
                            } catch (IOException e) {
                                HtcLog.warn(TAG, "IO exception in close bitmapStream. Ex = " + e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    }

                    // compressedSuccess stays false if opening or writing the stream threw, which
                    // takes the else branch and returns null.
                    if (compressedSuccess) {
                        if(HtcLog.debugEnabled){
                            HtcLog.debug(TAG, "compressed success");
                        }
                        bitmapTempFile = new File(bitmapTempPath);
                        if (bitmapTempFile != null && bitmapTempFile.exists()) {
                            File bitmapFile = new File(destFilePath);

                            // The rename result is only logged, and the path is recorded and
                            // returned either way.
                            boolean renamed = bitmapTempFile.renameTo(bitmapFile);

                            // The size is stored in whole kilobytes, so a 1536-byte file is
                            // recorded as 1.
                            addFileDetail(destFilePath, bitmapUrl, (int) (bitmapFile.length() / 1024), true);

                            if(HtcLog.debugEnabled){
                                HtcLog.info(TAG, "saveAlbumArt rename = " + renamed);
                            }
                        }
                    } else {
                        HtcLog.warn(TAG, "compressed fail");
                        destFilePath = null;
                    }
                }
            } else {
                HtcLog.error(TAG,"saveFile Url is empty");
            }
        }
        return destFilePath;
    }

    /**
     * Returns the text after the first "/", so "/a/b" becomes "a/b"; with no slash, indexOf gives
     * -1 and the whole string is returned.
     */
    private String stripPathPrefix(String path) {
        return path.substring(path.indexOf("/") + 1);
    }

    /**
     * Reads every row, oldest modified_time first, and keeps those whose file_path contains dir
     * anywhere in it. An exception is printed and the rows collected so far are returned.
     */
    private List<FileDetail> findEntriesByDirectory(String dir) {
        List<FileDetail> fileInfoList = new ArrayList<FileDetail>();
        synchronized (dbHelper) {
            if(HtcLog.debugEnabled){
                HtcLog.info(TAG,"getReadableDatabase");
            }
            if (dbHelper == null) {
                HtcLog.error(TAG,"DBHelper is null");
                return null;
            }
            final SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (db != null) {
                Cursor cursor = null;
                try {
                    cursor = db.query("download_details",
                            null, null, null, null, null,
                            "modified_time ASC");
                    if (cursor != null) {
                        int length = cursor.getCount();
                        if (HtcLog.debugEnabled) {
                            HtcLog.debug(TAG, "cursor length::" + length);
                        }
                        cursor.moveToFirst();
                        for (int i = 0; i < length; i++) {
                            FileDetail fileDetail = new FileDetail(cursor);
                            // This is a substring test, not a prefix test, so dir can match
                            // anywhere in the absolute path.
                            if (fileDetail.getFilePath().indexOf(dir) != -1) {
                                fileInfoList.add(fileDetail);
                            }
                            cursor.moveToNext();
                        }
                        cursor.close();
                    } else {
                        HtcLog.warn(TAG, "cursor is null");
                    }

                    // Each helper method opens and closes the database for its own call, under the
                    // dbHelper lock.
                    db.close();//release the database
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return fileInfoList;
    }


    /**
     * Maps the URL to the path in the shared LRU map; entries with a null URL or path are skipped.
     */
    private void putToLruCache(FileDetail fileInfo) {
        if (albumArtCache == null) {
            HtcLog.error(TAG, "putItemToLruCache Need to init file cache first");
            return ;
        }

        String filePath = fileInfo.getFilePath();
        if (fileInfo.getFileUrl() == null || filePath == null) {
            HtcLog.warn(TAG, "putItemToLruCache invalid url for " + filePath);
            return;
        }

        // LruCache throws IllegalStateException when the sizes reported by sizeOf turn out
        // inconsistent, which is possible here because sizeOf reads the file length again each
        // time; the exception is logged and not thrown on.
        try {
            albumArtCache.put(fileInfo.getFileUrl(), filePath);
        } catch (IllegalStateException ex){
            HtcLog.warn(TAG, "IllegalStateException when put item to album art cache" + ex.getMessage());
        }
    }

    /**
     * Deletes the URL's rows and then its file, and returns true if either a row or the file was
     * removed. It is called from the LRU map's removal callback.
     */
    private boolean removeEntry(String url) {
        int removedEntryCount = 0;
        boolean deleted = false;
        FileDetail fileDetail = findFileDetailByUrl(url);
        if (fileDetail != null) {
            removedEntryCount = deleteFileDetail(fileDetail);
            File file = new File(fileDetail.getFilePath());
            if (file != null && file.exists()) {
                deleted = file.delete();
                if (HtcLog.debugEnabled) {
                    HtcLog.debug(TAG, "removeEntryById count: " + removedEntryCount + ", deleted: " + deleted);
                }
            } else if (HtcLog.debugEnabled) {
                HtcLog.debug(TAG, "removeEntryById count: " + removedEntryCount + ", deleted: " + "file not exist");
            }
        }

        return (removedEntryCount > 0 || deleted);
    }

    /**
     * Returns the first row whose file_url equals url, or null for an empty url, no helper, no
     * matching row, or an exception.
     */
    public FileDetail findFileDetailByUrl(String url) {
        FileDetail fileInfo = null;
        if(TextUtils.isEmpty(url)){
            HtcLog.warn(TAG,"url is null");
            return null;
        }
        if(dbHelper == null){
            HtcLog.error(TAG,"DBHelper is null");
            return null;
        }
        // The helper is checked again under the lock, after the unlocked check above.
        synchronized(dbHelper){
            if(dbHelper == null){
                HtcLog.error(TAG,"DBHelper is null");
                return null;
            }

            try {
                final SQLiteDatabase db = dbHelper.getReadableDatabase();
                if (db == null) {
                    HtcLog.warn(TAG, "lookupFileDetailsByUrl db is null");
                    return null;
                }
                Cursor cursor = db.query("download_details",
                        null, urlSelection, new String[]{url}, null, null, null);

                if (cursor != null) {
                    cursor.moveToFirst();
                    // isAfterLast is true right after moveToFirst only when the cursor has no
                    // rows.
                    if (!cursor.isAfterLast()) {
                        fileInfo = new FileDetail(cursor);
                    }
                    cursor.close();
                }
                db.close();
            }catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        return fileInfo;
    }

    /**
     * Returns the first row whose file_path equals item exactly, or null. removeDanglingFiles
     * passes absolute paths, which match the paths saveFile stores because they are built from
     * cacheDir's absolute path.
     */
    private FileDetail lookupFileDetailsByPath(String item) {

        FileDetail fileInfo = null;
        if(HtcLog.debugEnabled){
            HtcLog.info(TAG,"lookupFileDetailsByPath");
        }

        if(TextUtils.isEmpty(item)){
            return fileInfo;
        }

        synchronized(dbHelper){
            if(dbHelper == null){
                HtcLog.error(TAG,"lookupFileDetailsByPath mDbHelper is null");
                return null;
            }

            try {
                final SQLiteDatabase db = dbHelper.getReadableDatabase();
                if (db == null) {
                    HtcLog.warn(TAG, "lookupFileDetailsByPath db is null");
                    return null;
                }
                Cursor cursor = db.query("download_details",
                            null, filePathSelection, new String[]{item}, null, null, null);

                if (cursor != null) {
                        cursor.moveToFirst();
                        if (!cursor.isAfterLast()) {
                            fileInfo = new FileDetail(cursor);
                        }
                        cursor.close();
                }
                db.close();
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return fileInfo;
    }

    /**
     * Deletes every row whose file_url equals the detail's URL and returns how many went; 0 if
     * there is no helper, no database, or an exception.
     */
    public int deleteFileDetail(FileDetail fileInfo) {
        int deleted = 0;
        synchronized (dbHelper) {
            if (dbHelper == null) {
                HtcLog.error(TAG, "mDbHelper is null in deleteFileDetailByUrl");
                return deleted;
            }

            try {
                final SQLiteDatabase db = dbHelper.getWritableDatabase();
                if (db != null) {
                    // Only the URL is used in the match, so rows are deleted even when their path
                    // differs from fileInfo's path.
                    deleted = db.delete("download_details",
                            urlSelection, new String[]{fileInfo.getFileUrl()});
                    db.close();
                } else {
                    HtcLog.warn(TAG, "deleteFileDetailByUrl db is null");
                }
            } catch (Exception ex) {
                HtcLog.warn(TAG, "deleteFileDetailByUrl exp:" + ex.getMessage());
            }
        }

        if(HtcLog.debugEnabled){
            HtcLog.debug(TAG,"deleteFileDetailByUrl count:" + deleted);
        }

        return deleted;
    }

    /**
     * Adds a row even if one with the same URL exists; addFileDetail checks for duplicates before
     * calling this.
     */
    private void insertRecord(FileDetail fileInfo) {
        synchronized(dbHelper){
            if (dbHelper == null) {
                HtcLog.error(TAG,"insert record db helperis null");
                return;
            }

            ContentValues values = new ContentValues();
            values.put("file_path", fileInfo.getFilePath());
            values.put("file_url", fileInfo.getFileUrl());
            values.put("modified_time", fileInfo.getModifiedTime());
            values.put("file_size", fileInfo.getFileSize());
            try {
                final SQLiteDatabase db = dbHelper.getWritableDatabase();
                if (db != null) {
                    db.insert("download_details", null, values);
                    if(HtcLog.debugEnabled){
                        HtcLog.debug(TAG,"insert record url = " + fileInfo.getFileUrl());
                    }

                    db.close();
                }
            } catch (Exception ex) {
                HtcLog.warn(TAG, "insertRecord ex:" + ex.getMessage());
            }
        }
    }

    /**
     * Points the URL's row at a new path and, if that file exists, also updates its size in KB;
     * without the file the old size is kept. Returns the number of rows updated, 0 if the URL has
     * no row.
     */
    private int updateFileDetail(String url, String filePath) {
        if (HtcLog.debugEnabled) {
            HtcLog.debug(TAG, "updateFileDetail url = " + url);
        }
        FileDetail fileDetail = findFileDetailByUrl(url);
        int updatedEntryCount = 0;
        if (fileDetail != null) {
            fileDetail.setFilePath(filePath);
            File aFile = new File(filePath);
            if (aFile != null && aFile.exists()) {
                fileDetail.setFileSize((int) (aFile.length() / 1024));//kb
            } else {
                HtcLog.warn(TAG, "updateFileDetail file does not exist");
            }
            updatedEntryCount = updateRecord(fileDetail);
        }
        return updatedEntryCount;
    }

    /**
     * Stamps the current time into fileInfo itself, then rewrites all four columns of the rows
     * whose file_url matches. Returns the number of rows updated.
     */
    private int updateRecord(FileDetail fileInfo) {
        if(HtcLog.debugEnabled){
            HtcLog.info(TAG,"updatefileDetail");
        }

        int update = 0;
        long currentTime = System.currentTimeMillis();
        fileInfo.setModifiedTime(currentTime);
        ContentValues values = toContentValues(fileInfo);
        synchronized(dbHelper){
            if(dbHelper == null) {
                HtcLog.error(TAG,"mDbHelper is null");
                return 0;
            }
            try {
                final SQLiteDatabase db = dbHelper.getWritableDatabase();
                if(db != null) {
                    update = db.update("download_details", values,
                                urlSelection, new String[]{fileInfo.getFileUrl()});
                    db.close();
                }else{
                    HtcLog.warn(TAG,"db is null");
                }
            } catch (Exception ex) {
                HtcLog.warn(TAG,"ex"+ex.getMessage());
            }
        }
        HtcLog.debug(TAG,"updateFileDetail count:" + update);

        return update;
    }

    /**
     * Builds the four column values from detail, or returns null for a null detail.
     */
    private ContentValues toContentValues(FileDetail detail) {
        if(detail == null){
            return null;
        }
        ContentValues values = new ContentValues();
        values.put("file_path", detail.getFilePath());
        values.put("file_url", detail.getFileUrl());
        values.put("file_size", detail.getFileSize());
        values.put("modified_time", detail.getModifiedTime());
        return values;
    }

    /**
     * Deletes regular files in the cache directory that no row refers to by absolute path. It
     * stops once it has deleted as many as there are files beyond validCount.
     */
    private void removeDanglingFiles(int validCount) {
        File[] files = cacheDir.listFiles();
        // Example: 12 entries in the directory and 10 valid rows give count 2, so at most two
        // files with no row are deleted.
        int count = files.length - validCount;
        if (count == 0) {
            if (HtcLog.debugEnabled) {
                HtcLog.debug(TAG, "removeDanglingFiles cache cleaned");
            }
            return;
        }
        for (int i = 0; i< files.length; i++) {
            File len = files[i];
            if (!len.isFile()) {
                continue;
            }
            // This looks up the table once for each file, with one database open and close each
            // time.
            FileDetail fileInfo = lookupFileDetailsByPath(len.getAbsolutePath());
            if (fileInfo == null) {
                len.delete();
                if (HtcLog.debugEnabled) {
                    HtcLog.debug(TAG, "removeDanglingFiles dangling " + len.getName() + " found, delete it");
                }
                count--;
                // If count starts out negative, it never reaches zero here, so every file is
                // checked.
                if (count == 0) {
                    break;
                }
            }
        }
    }

    /**
     * LRU map from URL to file path, measured in kilobytes. An inner class, so its callbacks work
     * on the rows and files of the FileCache instance that built it.
     */
    private class PathLruCache extends LruCache<String, String> {
        public PathLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        public void trimToSize(int maxSize) {
            if (HtcLog.debugEnabled) {
                HtcLog.info(TAG, "trimToSize + ");
            }

            super.trimToSize(maxSize);
        }

        @Override
        protected void entryRemoved(boolean evicted, String key, String oldPath, String newPath) {
            handleEntryRemoved(evicted, key, oldPath, newPath);
        }

        protected void handleEntryRemoved(boolean evicted, String key, String oldPath, String newPath) {
            if (HtcLog.debugEnabled) {
                HtcLog.info(TAG, "entryRemoved + key = " + key + " evicted = " + evicted + " oldValue = " + oldPath + " new Value = " + newPath);
            }
            boolean removed = false;
            // Eviction for space deletes both the row and the file.
            if (evicted) {
                removed = removeEntry(key);
                if (HtcLog.debugEnabled) {
                    HtcLog.info(TAG, "entryRemoved - removed =  " + removed);
                }
            } else if (newPath != null) {
                // A put that replaces a URL's path with a different one moves its row to the new
                // path; putting the same path again changes nothing.
                if (!newPath.equals(oldPath)) {
                    updateFileDetail(key, newPath);
                } else if (HtcLog.debugEnabled) {
                    HtcLog.info(TAG, "entryRemoved - old value equals new value");
                }
            } else {
                // A null new value means remove was called, so the row and file are deleted as
                // well.
                removed = removeEntry(key);
                if (HtcLog.debugEnabled) {
                    HtcLog.info(TAG, "entryRemoved - removed =  " + removed);
                }
            }
        }

        @Override
        protected int sizeOf(String key, String value) {

            return computeEntrySize(key, value);
        }

        /**
         * Uses the file's current length in KB when it exists, so files under 1024 bytes count as
         * 0. If the file is missing, it falls back to the stored file_size for the URL, and 0 if
         * there is no row.
         */
        protected int computeEntrySize(String url, String path) {
            File file = new File(path);
            int size = 0;
            if (file != null && file.exists()) {
                size = (int)(file.length() / 1024);
                if (HtcLog.debugEnabled) {
                    HtcLog.info(TAG, "File lenght = " + size);
                }
            } else {
                FileDetail fileInfo = findFileDetailByUrl(url);
                if (fileInfo != null) {
                    size = fileInfo.getFileSize();
                    if(HtcLog.debugEnabled){
                        HtcLog.debug(TAG, "sizeof size = " + size + " fileInfo.getFileSize() = " + fileInfo.getFileSize());
                    }
                }
            }

            return size;
        }
    }

    /**
     * Returns the external cache directory with path appended, or null if either argument is null
     * or there is no external cache directory.
     */
    private static File getDiskCacheDir(Context context, String path) {
        File cacheDir = null;
        if (context != null && path != null) {
            File f = context.getExternalCacheDir();
            if (f != null) {
                String str = f.getAbsolutePath();
                cacheDir = new File(str + File.separator + path);
                if (HtcLog.debugEnabled) {
                    HtcLog.debug(TAG, "getDiskCacheDir = " + cacheDir.getAbsolutePath());
                }
            }
        } else {
            HtcLog.error(TAG, "context = " + context +" dirName = " + path);
        }

        return cacheDir;
    }

    /**
     * Returns the free space where the cache directory is, in KB, or -1 if StatFs rejects the
     * path.
     */
    private long getFreeSpace() {
        long availableSpace = -1;
        StatFs stat;
        try {
            stat = new StatFs(cacheDir.getAbsolutePath());
            // Example: 1000 free blocks of 4096 bytes is 4096000 bytes, which becomes 4000 KB
            // after the division below.
            availableSpace = stat.getAvailableBlocksLong()
                    * stat.getBlockSizeLong();
            availableSpace = availableSpace / 1024;

            if (HtcLog.debugEnabled) {
                HtcLog.debug(TAG, "Free space " + availableSpace + "KB(s) in " + cacheDir.getAbsolutePath());
            }
        } catch (IllegalArgumentException ex) {
            HtcLog.warn(TAG, "getFreeMemory IllegalArgumentException = " + ex.getMessage());
            // ignore. return -1
        }
        return availableSpace;
    }
}
