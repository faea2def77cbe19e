/*
 * Counts activity creations in the process through the activity lifecycle callbacks. Only
 * onActivityCreated changes state, and nothing ever lowers the counter, so getActivityCounter
 * gives the number of activities created so far, not the number still alive.
 */
package org.garrivel.android.tvlab.app.autostart;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the activities created in this process.
 */
public class ActivityCreationMonitor implements Application.ActivityLifecycleCallbacks {

    private int activityCounter = 0;

    public int getActivityCounter() {
        return activityCounter;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Raised once per created activity, including one recreated after a configuration change.
        activityCounter++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
