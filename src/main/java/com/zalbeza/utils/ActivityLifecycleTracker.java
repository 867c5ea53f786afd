/*
 * As lifecycle callbacks, it keeps a running count that rises after each resume completes and
 * falls on each pause. isForeground reads that count through a static handle to the most recently
 * built tracker.
 */
package com.zalbeza.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's resumed activities. An activity counts once its resume has completed, so while
 * an activity's own onResume runs, isForeground() tells whether another screen was in front.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * The last tracker constructed; until one exists it is null and isForeground answers false.
     */
    private static ActivityLifecycleTracker current;
    private int resumed;

    public ActivityLifecycleTracker() {
        current = this;
    }

    public static boolean isForeground() {
        return current != null && current.resumed > 0;
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        // Example: a screen resumed alone gives 1, and its pause takes the count back to 0; while
        // the first screen's own onResume runs, the count is still 0.
        resumed++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumed--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
