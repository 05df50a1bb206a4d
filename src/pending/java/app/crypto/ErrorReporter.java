/*
 * Declares logging at error and info levels plus key parameters and cipher creation;
 * ErrorReporterDefaults.errorLog fills in a left-out throwable argument before forwarding to the
 * instance.
 */
package app.crypto;

import http.CipherInstance;
import http.KeyParameters;

import java.security.InvalidKeyException;

public interface ErrorReporter {

    void errorLog(String context, String message, Throwable throwable);

    KeyParameters getKeyParameters();
    CipherInstance createCipher(KeyParameters keyParameters) throws InvalidKeyException;

    void infoLog(String context, String message);

    public abstract class ErrorReporterDefaults {
        // Bit 4 of the mask means the throwable argument was left out.
        public static void errorLog(ErrorReporter self, String context, String message,
                                    Throwable throwable, int mask, Object marker) {
            if(marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: errorLog");
            } else {
                // Only the mask value 4 matters: mask 4 or 6 discards the given throwable, while
                // mask 3 keeps it.
                if ((mask & 4) != 0) {
                    throwable = (Throwable)null;
                }

                self.errorLog(context, message, throwable);
            }
        }
    }
}
