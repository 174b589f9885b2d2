/*
 * Handles a choice in the speaker picker by dismissing the dialog and opening the rename dialog
 * for the chosen device. It looks up the device in the parallel ID and name arrays and always
 * passes false as the connection flag. Connection types other than ALL_PLAY and BLACK_FIRE do
 * nothing after the dismissal.
 */
package com.htc.wifidisplay.adapter;

import android.content.DialogInterface;
import android.util.Log;

import com.htc.wifidisplay.utilities.ConnectionType;

class SelectSpeakerDialogClickListener implements DialogInterface.OnClickListener {
    final FoundDevicesAdapter adapter;
    final String[] deviceIds;
    final ConnectionType displayType;
    final String groupId;
    final String[] names;

    SelectSpeakerDialogClickListener(FoundDevicesAdapter adapter, String[] deviceIds, ConnectionType displayType, String groupId, String[] names) {
        this.adapter = adapter;
        this.deviceIds = deviceIds;
        this.displayType = displayType;
        this.groupId = groupId;
        this.names = names;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so it closes even when the index is rejected below.
        dialog.dismiss();
        // Only the ID array's length is checked, so names must be at least as long, e.g. which 2
        // with three IDs reads names[2].
        if (which < this.deviceIds.length) {
            if (this.displayType == ConnectionType.ALL_PLAY) {
                this.adapter.showRenameDialog(this.groupId, this.deviceIds[which], this.names[which], false);
            } else if (this.displayType == ConnectionType.BLACK_FIRE) {
                Log.d("FoundDevicesAdapter", "SelectSpeakerDialogClickListener: show blackfire rename dialog");
                this.adapter.showRenameDialog(this.groupId, this.deviceIds[which], this.names[which], false);
            }
        } else {
            Log.e("FoundDevicesAdapter", "SelectSpeakerDialogClickListener: showSelectSpeakerDialog indexoutofbound");
        }
    }
}
