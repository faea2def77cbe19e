/*
 * Lists the kinds of failed data request. Each kind fixes its category and whether it should end
 * the user session. Only USER_SESSION_INVALID, CONTRACT_INACTIVE and ACCESS_DENIED ask for logout.
 * The server kinds, the data kind and INVALID_REQUEST keep the session.
 */
package org.garrivel.android.tvlab.data.exception;

public enum DataExceptionKind {
    USER_SESSION_INVALID(DataExceptionCategory.REQUEST, true),
    CONTRACT_INACTIVE(DataExceptionCategory.REQUEST, true),
    ACCESS_DENIED(DataExceptionCategory.REQUEST, true),
    INVALID_REQUEST(DataExceptionCategory.REQUEST, false),
    SERVER_FAILURE(DataExceptionCategory.SERVER, false),
    SERVER_UNREACHABLE(DataExceptionCategory.SERVER, false),
    INVALID_DATA(DataExceptionCategory.DATA, false);

    private final DataExceptionCategory category;
    private final boolean shouldLogout;

    DataExceptionKind(DataExceptionCategory category, boolean shouldLogout) {
        this.category = category;
        this.shouldLogout = shouldLogout;
    }

    public DataExceptionCategory category() {
        return category;
    }

    public boolean shouldLogout() {
        return shouldLogout;
    }
}
