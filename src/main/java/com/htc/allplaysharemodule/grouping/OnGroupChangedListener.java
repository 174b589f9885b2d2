package com.htc.allplaysharemodule.grouping;

/**
 * the interface defines an event listener for owner to know the grouping data
 * has been changed
 *
 */
public interface OnGroupChangedListener {
    /**
     * the callback for group data changed
     */
    public void onGroupChanged();
}
