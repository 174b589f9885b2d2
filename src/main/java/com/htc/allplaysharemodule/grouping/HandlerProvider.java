package com.htc.allplaysharemodule.grouping;

/**
 * the interface defines a handler provider, which provides the
 * handler object as the data collector handler
 *
 */
public interface HandlerProvider {
    /**
     * Get the handler object
     *
     * @return the handler
     */
    public GroupDialogHandler getHandler();
}
