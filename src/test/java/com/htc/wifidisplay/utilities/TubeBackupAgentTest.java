/*
 * Exercises the backup agent with Robolectric's backup shadows. onBackup writes into a shadowed
 * BackupDataOutput whose entities the test reads back, and onRestore is fed entities built with
 * BackupDataInputBuilder. The dispatcher shadow makes the helpers' read of the old state see a
 * first backup. Every state descriptor is an empty file in a per-test temporary folder, opened
 * read-write.
 */
package com.htc.wifidisplay.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.backup.BackupDataInputStream;
import android.app.backup.BackupDataOutput;
import android.app.backup.BackupHelper;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;

import com.htc.wifidisplay.host.AppHost;
import com.htc.wifidisplay.host.ShadowBackupHelperDispatcher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.BackupDataEntity;
import org.robolectric.shadows.BackupDataInputBuilder;
import org.robolectric.shadows.BackupDataOutputFactory;
import org.robolectric.shadows.ShadowBackupDataOutput;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The preferences are backed up, then a restore brings back the changed value and announces it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowBackupHelperDispatcher.class)
public class TubeBackupAgentTest {
    /**
     * JUnit creates a new folder for each test and deletes it afterwards, so state files never
     * carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void backupThenRestoreBringsBackPreference() throws Exception {
        Context app = AppHost.app();
        // The device's backup transport is HTC's, the only one the agent backs up to.
        Settings.Secure.putString(app.getContentResolver(), "com.htc.backup.transport_active", "true");
        SharedPreferences prefs = app.getSharedPreferences("com.htc.wifidisplay_preferences", Context.MODE_PRIVATE);
        // commit stores the value synchronously, before the backup runs.
        prefs.edit().putBoolean("pref_notification", false).commit();

        // create() runs the agent's onCreate before get() hands the agent over.
        TubeBackupAgent agent = Robolectric.buildBackupAgent(TubeBackupAgent.class).create().get();
        BackupDataOutput output = BackupDataOutputFactory.newInstance();
        // The old and new states are separate empty files. An empty old state, together with the
        // dispatcher shadow, makes this a first backup.
        agent.onBackup(state("old"), output, state("new"));
        List<BackupDataEntity> entities = ((ShadowBackupDataOutput) Shadow.extract(output))
                .getEntities();
        BackupDataEntity saved = null;
        // If several entities carry the key, the last one wins. If none matches, saved stays null
        // and the size check throws.
        for (BackupDataEntity entity : entities) {
            if (entity.key().equals("wifidisplayprefs")) {
                saved = entity;
            }
        }
        // Five bytes: the restore test below writes this entity as a four-byte version (0,0,0,1)
        // followed by a one-byte notification flag, 4 + 1 = 5.
        assertEquals(5, saved.dataSize());

        // With the value set back to true, only the restore can make it false again.
        prefs.edit().putBoolean("pref_notification", true).commit();
        // 1 is the app version code handed to onRestore; the input holds only the agent's own
        // entity.
        agent.onRestore(BackupDataInputBuilder.newBuilder().addEntity(saved).build(), 1, state("restored"));

        // The default is true, so a missing key would also fail.
        assertFalse(prefs.getBoolean("pref_notification", true));
        List<Intent> sent = shadowOf(AppHost.app()).getBroadcastIntents();
        Intent update = sent.get(sent.size() - 1);
        assertEquals("com.htc.wifidisplay.NOTIFICATION_STATUS_UPDATE", update.getAction());
        assertTrue(update.hasExtra("notification"));
        // getBooleanExtra defaults to true here, so reading false proves the extra really holds
        // false.
        assertFalse(update.getBooleanExtra("notification", true));
    }

    @Test
    public void backupLeavesTheStateDescriptorsOpenForTheHelpers() throws Exception {
        Settings.Secure.putString(AppHost.app().getContentResolver(), "com.htc.backup.transport_active", "true");
        TubeBackupAgent agent = Robolectric.buildBackupAgent(TubeBackupAgent.class).create().get();
        // Kept in locals so that their descriptors can still be checked after onBackup returns.
        ParcelFileDescriptor oldState = state("old");
        ParcelFileDescriptor newState = state("new");
        agent.onBackup(oldState, BackupDataOutputFactory.newInstance(), newState);

        // The helpers of super.onBackup read and write them after the agent's checksum.
        assertTrue(oldState.getFileDescriptor().valid());
        assertTrue(newState.getFileDescriptor().valid());
    }

    @Test
    public void restoreHandsTheHelpersTheirEntities() throws Exception {
        // This test sets no transport setting; only onRestore runs.
        TubeBackupAgent agent = Robolectric.buildBackupAgent(TubeBackupAgent.class).create().get();
        final List<String> restored = new ArrayList<String>();
        // addHelper registers the probe under the prefix "probe". An entity keyed "probe:volume"
        // is then dispatched to it with the prefix and colon removed, as the key "volume".
        agent.addHelper("probe", new BackupHelper() {
            @Override
            public void performBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState) {
            }

            @Override
            public void restoreEntity(BackupDataInputStream data) {
                // Records each key it is handed, in the order it is handed them.
                restored.add(data.getKey());
            }

            @Override
            public void writeNewStateDescription(ParcelFileDescriptor newState) {
            }
        });
        // The agent's own entity (version 1, notification on), then a helper's, as onBackup writes them.
        agent.onRestore(BackupDataInputBuilder.newBuilder()
                .addEntity(BackupDataEntity.create("wifidisplayprefs", new byte[] {0, 0, 0, 1, 1}))
                .addEntity(BackupDataEntity.create("probe:volume", new byte[] {7}))
                .build(), 1, state("restored"));

        // Exactly one key, "volume": the agent's own wifidisplayprefs entity must not reach the
        // probe, and the probe's entity must still get through.
        assertEquals(Arrays.asList("volume"), restored);
    }

    /**
     * createNewFile leaves an existing file untouched, so a repeated name reuses that file; a new
     * name starts empty.
     */
    private ParcelFileDescriptor state(String name) throws Exception {
        File file = new File(folder.getRoot(), name);
        file.createNewFile();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
    }
}
