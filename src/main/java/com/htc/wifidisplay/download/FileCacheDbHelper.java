/*
 * Opens the database that holds the file cache table, with a single table named download_details.
 * The table has file_path, file_url, file_size and modified_time columns, all declared TEXT. The
 * numbers written to them are stored as text, so ordering by modified_time compares strings, and
 * that matches numeric order only while the timestamps have the same number of digits.
 */
package com.htc.wifidisplay.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.htc.allplaysharemodule.log.Logger;

public class FileCacheDbHelper extends SQLiteOpenHelper {
  private static final int DATABASE_VERSION = 1;
  private static final String DATABASE_NAME = "allplay_filecache";

  public FileCacheDbHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    if(Logger.debugEnabled){
      Logger.info("FileCacheDbHelper", "onCreate");
    }
    createTable(db);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    if(Logger.debugEnabled){
      Logger.info("FileCacheDbHelper", "onUpgrade");
    }
    // Upgrading drops the table with all its rows and makes it again empty, so cached files lose
    // their records.
    db.execSQL("DROP TABLE IF EXISTS download_details");
    createTable(db);
  }

  private void createTable(SQLiteDatabase db){
    if(Logger.debugEnabled){
      Logger.info("FileCacheDbHelper", "createDatabase");
    }
    final String CREATE_ALBUM_ART_PATH_TABLE = "CREATE TABLE download_details(file_path TEXT,file_url TEXT,file_size TEXT,modified_time TEXT)";
    db.execSQL(CREATE_ALBUM_ART_PATH_TABLE);
  }

}
