/*
 * Base class for Robolectric tests: the runner builds the manifest's application before each test,
 * and the helpers run queued main-thread work by idling the main looper.
 */
package com.zalbeza;

import android.os.Looper;
import android.view.View;

import com.bumptech.glide.request.target.ViewTarget;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test in the application as Robolectric creates it from the manifest. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Glide lets its tag id be set once per process; each test's MyApplication sets it again. */
    @After
    public void releaseGlideTag() {
        // Without this reset, the next test's application startup would find a tag id already set.
        ReflectionHelpers.setStaticField(ViewTarget.class, "tagId", null);
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
    }

    /** Clicks like a user: the click, then what it posted to the main thread. */
    protected static void click(View view) {
        view.performClick();
        // performClick runs the listener at once; the idle then runs what it posted, such as a
        // fragment change, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while answers come in from other threads. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // A ten-second limit; fail throws, so a condition that never holds ends the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives network threads time to deliver before the next idle.
            Thread.sleep(20);
        }
    }
}
