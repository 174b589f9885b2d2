/*
 * Hands the dialog the fragment's current messageHandler on each request; it is null until
 * onCreate has run.
 */
package com.htc.allplaysharemodule.grouping;

class GroupHandlerProvider implements GroupSpeakerDialog.HandlerProvider {
    final GroupDialogFragment dialog;

    GroupHandlerProvider(GroupDialogFragment dialog){
        this.dialog = dialog;
    }

    @Override
    public GroupDialogFragment.GroupMessageHandler getMessageHandler() {
        return dialog.messageHandler;
    }
}
