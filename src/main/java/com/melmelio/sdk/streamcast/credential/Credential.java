package com.melmelio.sdk.streamcast.credential;

/**
 * Interface/Base interface for credentials
 * A credential have a specific method to set it's parameters
 * @see PasswordCredential
 */
public interface Credential {
}
