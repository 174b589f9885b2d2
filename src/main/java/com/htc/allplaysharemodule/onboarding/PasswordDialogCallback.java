package com.htc.allplaysharemodule.onboarding;

/**
 * Communication interface.
 */
public interface PasswordDialogCallback {
    /**
     * Cancelled the dialog.
     */
    public void onDialogCancelled();

    /**
     * Entered a password.
     *
     * @param password The user's input.
     * @param ssid The ssid.
     */
    public void onPasswordEntered(String password, String ssid);
}
