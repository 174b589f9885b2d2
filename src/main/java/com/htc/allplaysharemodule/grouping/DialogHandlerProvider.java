/*
 * Supplies the fragment's current work handler on each call, so callers get whichever handler the
 * fragment holds at that moment.
 */
package com.htc.allplaysharemodule.grouping;

class DialogHandlerProvider implements HandlerProvider {

    final GroupDialogFragment fragment;

    DialogHandlerProvider(GroupDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public GroupDialogHandler getHandler() {
        return fragment.workHandler;
    }
}
