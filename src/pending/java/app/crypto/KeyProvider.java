/*
 * Produces a cipher using an ErrorReporter, and may throw InvalidKeyException.
 */
package app.crypto;

import http.CipherInstance;

import java.security.InvalidKeyException;

public interface KeyProvider {

  CipherInstance getCipher(ErrorReporter reporter) throws InvalidKeyException;

}
