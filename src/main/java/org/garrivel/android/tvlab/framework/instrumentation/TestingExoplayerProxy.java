package org.garrivel.android.tvlab.framework.instrumentation;

/**
 * The player as instrumentation tests see it, handed to ExoplayerProbe by the test harness.
 */
public interface TestingExoplayerProxy {
    long getDuration();

    long getCurrentPosition();
}
