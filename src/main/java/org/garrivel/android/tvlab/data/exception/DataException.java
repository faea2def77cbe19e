package org.garrivel.android.tvlab.data.exception;

import android.text.TextUtils;

/**
 * A failed data request: its kind and the server's message, if any.
 */
public class DataException extends Exception {

    private final DataExceptionKind kind;

    public DataException(DataExceptionKind kind, String message, Throwable cause) {
        super(message, cause);
        this.kind = kind;
    }

    public DataExceptionKind kind() {
        return kind;
    }

    public DataExceptionCategory category() {
        return kind.category();
    }

    public String message() {
        return getMessage();
    }

    /**
     * The server's message, or the fallback where there is none.
     */
    public String message(String fallback) {
        return TextUtils.isEmpty(getMessage()) ? fallback : getMessage();
    }
}
