package com.htc.allplaysharemodule.dialog;

/**
 * Callbacks of the rename speaker dialog.
 */
public interface OnRenameSpeakerListener {
    /**
     * Called with the new and the old speaker name when the user confirms the rename.
     */
    void onSpeakerRenamed(String newName, String oldName);

    /**
     * This method will be invoked when rename dialog is dismissed.
     *
     * @param renamed false if the user confirmed a new name, true otherwise.
     */
    void onRenameDialogDismissed(boolean renamed);

}
