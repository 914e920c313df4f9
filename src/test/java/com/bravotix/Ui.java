package com.bravotix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until the app's worker threads have brought about what is awaited. */
final class Ui {
    private Ui() {
    }

    static boolean await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }
}
