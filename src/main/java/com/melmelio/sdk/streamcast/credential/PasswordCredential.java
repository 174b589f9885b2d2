package com.melmelio.sdk.streamcast.credential;

/**
 * A password interface credential
 */
public interface PasswordCredential extends Credential {
    /**
     * Set the password
     * @param password
     */
    void setPassword(String password);
}
