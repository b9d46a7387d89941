package com.lantano.testing;

import android.os.Looper;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Waits for work that the SDK does on its own threads, running the main looper meanwhile.
 */
public final class Waiting {

    private Waiting() {
    }

    public static void waitFor(String what, Callable<Boolean> condition) {
        // The limit is 10 seconds. The deadline is checked only after the condition is false, so a
        // condition that holds late still passes.
        final long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // fail() throws an AssertionError, which is not an Exception and so is not wrapped
            // here. Interrupts and errors from the condition become failures.
            throw new AssertionError(e);
        }
        // Runs main-looper work posted by the step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Gives the SDK's threads time to do what they would, then runs the main looper.
     */
    public static void settle() {
        try {
            // A fixed pause with no condition: work slower than 300 ms is not waited for.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
