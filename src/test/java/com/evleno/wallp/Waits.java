/*
 * Polls a condition for up to 10 seconds of wall time. Each round advances the main looper by 20
 * ms and sleeps 30 ms so background threads can post their results, and the test fails if the
 * condition is still false at the end.
 */
package com.evleno.wallp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Volley, Fresco and Picasso answer on background threads: the tests run the main looper until a condition holds. */
final class Waits {
    private Waits() {
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(30);
        }
        // The condition is checked once more here, so a result that arrives in the final round
        // still passes.
        assertTrue("condition not met within 10 s", condition.getAsBoolean());
    }
}
