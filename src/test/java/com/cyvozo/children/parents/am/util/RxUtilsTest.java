package com.cyvozo.children.parents.am.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** waitUntil runs its action once, on the main thread, only after the condition holds. */
@RunWith(RobolectricTestRunner.class)
public class RxUtilsTest {

    @Test
    public void actionWaitsForCondition() {
        AtomicBoolean ready = new AtomicBoolean(false);
        AtomicInteger runs = new AtomicInteger();
        Disposable d = RxUtils.waitUntil(ready::get, () -> {
            runs.incrementAndGet();
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, runs.get());
        ready.set(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, runs.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, runs.get());
        assertTrue(d.isDisposed());
    }
}
