/*
 * Checked exception for failures in Monsoon connections; its constructors mirror Exception's and
 * pass message, cause and flags straight to the superclass.
 */
package at.mana.exec.monsoon.impl;

public class MonsoonConnectionException extends Exception {
    public MonsoonConnectionException() {
    }

    public MonsoonConnectionException(String message) {
        super(message);
    }

    public MonsoonConnectionException(String message, Throwable cause) {
        super(message, cause);
    }

    public MonsoonConnectionException(Throwable cause) {
        super(cause);
    }

    /**
     * Protected, so only subclasses can turn off suppression or writable stack traces.
     */
    protected MonsoonConnectionException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
