/*
 * A debug log tree that drops any message starting with a disabled topic's name and a space.
 * Example: "RX_BUS posted" is dropped, while "RX_BUSY" or "CRITICAL x" passes.
 */
package org.garrivel.android.tvlab.framework.timber;

import timber.log.Timber;

/**
 * Debug tree that drops the messages of disabled topics.
 */
public class DebugTreeWithTopicFilter extends Timber.DebugTree {

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        for (LogTopic topic : LogTopic.values()) {
            // The space after the name keeps a topic from matching a longer word that merely
            // starts with it.
            if (!topic.isEnabled() && message.startsWith(topic.name() + " ")) {
                return;
            }
        }
        super.log(priority, tag, message, t);
    }
}
