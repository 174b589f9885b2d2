/*
 * Backs up and restores one boolean preference, "pref_notification", as a small versioned record
 * written under its own key, with a SharedPreferencesBackupHelper also registered under that key
 * as prefix. onBackup proceeds only if one of three external services reports active. It then
 * serialises the record, compares its CRC32 with the checksum kept in the old state file, writes
 * the entity only on change, and saves the new checksum before the helper runs. onRestore finds
 * the record, writes the preference back, broadcasts the value and stores the record's checksum,
 * then passes the remaining entities to the superclass.
 */
package com.htc.wifidisplay.utilities;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.BackupHelper;
import android.app.backup.SharedPreferencesBackupHelper;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;

public class TubeBackupAgent extends BackupAgentHelper
{
	/**
	 * Key of the custom entity and key prefix of the preferences helper.
	 */
	private static final String BACKUP_KEY_ALL_PREFS = "wifidisplayprefs";

	@Override
	public void onCreate() {
		Log.d("TubeBackupAgent", "onCreate");
		SharedPreferencesBackupHelper prefs =
				new SharedPreferencesBackupHelper(this, "com.htc.wifidisplay_preferences");
		addHelper(BACKUP_KEY_ALL_PREFS, prefs);
	}
	@Override
	public void addHelper(String keyPrefix, BackupHelper helper) {
		Log.d("TubeBackupAgent", "addHelper");
		super.addHelper(keyPrefix, helper);
	}
	@Override
	public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data,
							ParcelFileDescriptor newState) throws IOException
	{
		Log.d("TubeBackupAgent", "onBackup");
		// The early return writes neither data nor newState, and the helper is not run.
		if(!isHtcTransportActive(getApplicationContext()) && !isFrisbeeActive() && !isHsmRunning(getApplicationContext()))
		{
			Log.d("TubeBackupAgent", "not HtcTransport or Frisbee or HTC Sync Manager");
			return;
		}

		// Gives -1 when the old state file is empty, as on a first backup.
		long oldCrc = readOldChecksum(oldState);
		Log.d("TubeBackupAgent", "old: " + oldCrc);

		byte[] bufPrefs = buildPreferencesBackup();

		// Null only when serialisation threw; carrying the old checksum forward keeps the next
		// comparison against the last written record.
		if(null == bufPrefs)
		{
			writeChecksum(newState, oldCrc);
			return;
		}

		long newCrc = computeCrc32(bufPrefs);

		Log.d("TubeBackupAgent", "new: " + newCrc);

		boolean bContentChanged = oldCrc != newCrc;

		// Unchanged content skips the entity write but still refreshes the state file below.
		if (bContentChanged && -1 != newCrc)
		{
			// cloud data backup
			Log.d("TubeBackupAgent", "backupStart");
			writeBackupEntity(BACKUP_KEY_ALL_PREFS, bufPrefs, data);
		}

		writeChecksum(newState, newCrc);
		Log.d("TubeBackupAgent", "onBackup finished");
		super.onBackup(oldState, data, newState);
	}

	/**
	 * Boolean.valueOf is true only for "true", ignoring case, so a missing or null setting reads
	 * as false.
	 */
	public static boolean isHtcTransportActive(Context context)
	{
		boolean isActive = false;
		try
		{
			String isActiveString = Settings.Secure.getString(context.getContentResolver(), "com.htc.backup.transport_active");
			isActive = Boolean.valueOf(isActiveString);
			Log.i("TubeBackupAgent", "isHtcTransportActive() : " + isActive);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Log.e("TubeBackupAgent", "Get transport error");
		}

		return isActive;
	}
	private boolean isFrisbeeActive()
	{
		boolean result = false;
		// True only when the first row's IS_DNA_RUNNING column is 1. A null cursor, or an
		// exception while reading the row, yields false.
		Uri uri = Uri.parse("content://com.htc.dnatransfer.public/is_dna_running");
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		if (cursor != null)
		{
			try
			{
				if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex("IS_DNA_RUNNING")) == 1)
				{
					result = true;
					Log.i("TubeBackupAgent", "isFrisbeeActive() : true");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				Log.e("TubeBackupAgent", "Get Frisbee error");
			}
			finally
			{
				if (cursor != null && cursor.isClosed() == false)
				{
					cursor.close();
				}
			}
		}

		return result;
	}
	private boolean isHsmRunning(Context mCtx)
	{
		boolean result = false;
		ContentProviderClient cpc = null;
		Cursor cursor = null;

        Log.d("TubeBackupAgent", "isHSMRunning context = " + mCtx);
		if(null != mCtx)
		{
			try
			{
				Uri uri = Uri.parse("content://com.nero.htc.neroconnect.provider/is_hsm_running");
				// An unstable client keeps this process alive if the provider process dies. A null
				// client means no such provider is installed.
				cpc = mCtx.getContentResolver().acquireUnstableContentProviderClient(uri);
				if(null == cpc)
				{
                    Log.d("TubeBackupAgent", "isHSMRunning no HSM provider");
					return result;
				}

				cursor = cpc.query(uri, null, null, null, null);
				if ((null != cursor) && cursor.moveToFirst())
				{
					result = 1 == cursor.getInt(cursor.getColumnIndex("IS_HSM_RUNNING"));
				}
			}
			catch (Exception e)
			{
				Log.e("TubeBackupAgent", e.getMessage());
			}
            finally
			{
				// The cursor and client are released on every path, including the early return
				// above.
				if(null != cursor)
				{
					cursor.close();
				}
				if(null != cpc)
				{
					cpc.release();
				}
			}
		}
		return result;
	}

	private long readOldChecksum(ParcelFileDescriptor oldState) throws IOException
	{
		long oldCrc = -1;
		DataInputStream dInput =
				new DataInputStream(new FileInputStream(oldState.getFileDescriptor()));
		try
		{
			// Reads the 8-byte checksum written by writeChecksum.
			oldCrc = dInput.readLong();
		}
		catch (EOFException e) { /* ignore, just no state file */ }
		return oldCrc;
	}

	private long computeCrc32(byte[] bufPrefs)
	{
		CRC32 crc = null;
		if(null == bufPrefs)
		{
			// -1 doubles as the "no checksum" value that readOldChecksum also returns.
			return -1;
		}

		crc = new CRC32();
		crc.update(bufPrefs);
		return crc.getValue();
	}

	private void writeChecksum(ParcelFileDescriptor newState, long newCrc) throws IOException
	{
		DataOutputStream dOutput =
				new DataOutputStream(new FileOutputStream(newState.getFileDescriptor()));
		try
		{
			// Exactly one 8-byte long forms the whole state file. The flush in finally runs even
			// if the write fails.
			dOutput.writeLong(newCrc);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			dOutput.flush();
		}
	}

	private byte[] buildPreferencesBackup()
	{
		SharedPreferences prefs = getSharedPreferences("com.htc.wifidisplay_preferences", MODE_MULTI_PROCESS);
		// Defaults to true when the preference is absent.
		boolean notification = true;

		if(prefs != null) {
			notification = prefs.getBoolean("pref_notification", true);
			Log.d("TubeBackupAgent", "Backup notification = " + notification);
		}

		byte[] buffer = null;
		ByteArrayOutputStream baStream = new ByteArrayOutputStream();
		DataOutputStream dStream = new DataOutputStream(baStream);
		try
		{
			// Record layout is a 4-byte version 1 followed by one boolean byte, e.g. false gives
			// the 5 bytes 00 00 00 01 00. onRestore rejects versions above 1.
			dStream.writeInt(1);
			dStream.writeBoolean(notification);
			buffer = baStream.toByteArray();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		try {
			dStream.close();
			baStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer;
	}

	private void writeBackupEntity(final String dataKey, byte[] buffer, BackupDataOutput data)
	{
		try
		{
			int len = buffer.length;
			// The header size must equal the bytes written after it. An IOException is only
			// logged.
			data.writeEntityHeader(dataKey, len);
			data.writeEntityData(buffer, len);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onRestore(BackupDataInput data, int appVersionCode,
							ParcelFileDescriptor newState) throws IOException {
		Log.d("TubeBackupAgent", "onRestore");
		// Entities with other keys are skipped. The loop stops at the first matching one.
		while (data.readNextHeader())
		{
			String key = data.getKey();
			if(BACKUP_KEY_ALL_PREFS.equals(key))
			{
				restorePreferences(data, newState);
				// The helpers' entities follow, as onBackup writes them; super.onRestore reads on.
				break;
			}
			else
			{
				data.skipEntityData();
			}
		}
		super.onRestore(data, appVersionCode, newState);
	}

	private void restorePreferences(BackupDataInput data, ParcelFileDescriptor newState)
			throws IOException
	{
		int sz = data.getDataSize();
		byte[] buffer = new byte[sz];

		try
		{
			// On a read failure the preference and newState stay untouched.
			data.readEntityData(buffer, 0, buffer.length);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			Log.e("TubeBackupAgent", "Couldn't read data:\n" + e);
			return;
		}

		ByteArrayInputStream baStream = new ByteArrayInputStream(buffer);
		DataInputStream dStream = new DataInputStream(baStream);

		int cloudVersion = dStream.readInt();
		boolean restore = true;
		// A newer record format is ignored rather than misread.
		if (cloudVersion > 1)
		{
			restore = false;
			Log.e("TubeBackupAgent", "Cloud data version > local data version, ignore restore");
		}
		if (restore)
		{
			long crc32 = -1;
			// Reads the boolean byte that follows the 4-byte version.
			boolean notification = dStream.readBoolean();
			Log.d("TubeBackupAgent", "Restore notification = " + notification);
			int mode = MODE_MULTI_PROCESS;
			SharedPreferences prefs =
					getSharedPreferences("com.htc.wifidisplay_preferences", mode);

			if(prefs != null) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("pref_notification", notification);
				editor.commit();

				// Carries the restored value so listeners can update without rereading the
				// preferences.
				Intent intentNotificationStatusUpdate = new Intent("com.htc.wifidisplay.NOTIFICATION_STATUS_UPDATE");
				intentNotificationStatusUpdate.putExtra("notification", notification);
				sendBroadcast(intentNotificationStatusUpdate);
				Log.d("TubeBackupAgent", "Restore successfully and sendBroadcast with Extra");
			}
			if (null != dStream)
			{
				dStream.close();
			}
			if (null != baStream)
			{
				baStream.close();
			}
			// Storing the restored record's checksum lets the next onBackup skip writing when the
			// value is unchanged.
			crc32 = computeCrc32(buffer);
			writeChecksum(newState, crc32);
		}
	}
}
