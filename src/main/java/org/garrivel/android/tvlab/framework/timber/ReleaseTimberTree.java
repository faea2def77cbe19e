/*
 * A release log tree that writes only warnings and errors.
 */
package org.garrivel.android.tvlab.framework.timber;

import android.util.Log;

import timber.log.Timber;

/**
 * Release tree: only warnings and errors reach the log.
 */
public class ReleaseTimberTree extends Timber.Tree {

    @Override
    protected boolean isLoggable(String tag, int priority) {
        // Timber skips log for any priority below WARN.
        return priority >= Log.WARN;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // Uses "tvlab" as the tag when none is given.
        Log.println(priority, tag == null ? "tvlab" : tag, message);
    }
}
