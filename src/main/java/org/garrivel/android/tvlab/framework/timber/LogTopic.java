package org.garrivel.android.tvlab.framework.timber;

/**
 * Topics that log messages start with. A topic that is not enabled is left out of debug logs.
 */
public enum LogTopic {
    CRITICAL(true),
    CURRENT(true),
    RX_BUS(false);

    private final boolean enabled;

    LogTopic(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
