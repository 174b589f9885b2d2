package com.htc.allplaysharemodule.grouping;

import com.htc.allplaysharemodule.service.AllPlayService2;

/**
 * host activity of the group dialog
 *
 */
public interface GroupHost {
    /**
     * Called when the group dialog closes after an operation was started.
     */
    public void onGroupDialogDismissed();
    /**
     * May return null before the service connects.
     */
    public AllPlayService2 getAllPlayService();
}
