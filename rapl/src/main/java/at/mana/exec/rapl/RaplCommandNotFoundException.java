/*
 * Checked exception for a RAPL executable that cannot be located; each constructor forwards to the
 * matching Exception constructor.
 */
package at.mana.exec.rapl;

public class RaplCommandNotFoundException extends Exception {
    public RaplCommandNotFoundException() {
        super();
    }

    public RaplCommandNotFoundException(String message) {
        super(message);
    }

    public RaplCommandNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public RaplCommandNotFoundException(Throwable cause) {
        super(cause);
    }

    /**
     * Lets callers turn off suppression and stack-trace capture, just as the Exception constructor
     * with the same parameters does.
     */
    public RaplCommandNotFoundException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
