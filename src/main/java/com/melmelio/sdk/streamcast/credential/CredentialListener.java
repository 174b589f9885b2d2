package com.melmelio.sdk.streamcast.credential;

/**
 * Listener for credentials
 * @see Credential
 */
public interface CredentialListener {
    /**
     * Called when a credential is requested
     * @param credential
     */
    void credentialRequest(Credential credential);
}
