package org.garrivel.android.tvlab.data.exception;

public enum DataExceptionCategory {
    /** The server cannot be reached or fails. */
    SERVER,
    /** The server refuses the request. */
    REQUEST,
    /** The data received cannot be read. */
    DATA
}
