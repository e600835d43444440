/*
 * Singleton countdown in whole seconds, stepped by a Runnable posted to the main-looper Handler
 * once a second. start resets the count and posts the first step. Each step decrements the count;
 * at zero it pauses the shared player and calls clear, otherwise it notifies listeners and reposts
 * itself. Listeners live in a copy-on-write list, so adding or removing one during a notification
 * does not disturb the loop.
 */
package timer;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import link.zhidou.app.base.BaseApp;
import link.zhidou.zdlibrary.player.MediaPlayerUtils;

/**
 * The AI sound sleep timer: counts down once a second on the main thread and pauses the player when
 * it runs out. Listeners hear each tick (seconds left) and the clearing.
 */
public class SleepTimer {

    public interface SleepTimerListener {
        void onCountdownTick(long seconds);

        void onCountdownCleared();
    }

    private static SleepTimer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<SleepTimerListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Seconds left, positive only while counting, which is what isRunning reports.
     */
    private long remaining;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // When the count reaches zero, no tick is sent for 0; listeners hear
            // onCountdownCleared instead. start(1) therefore pauses the player after one second
            // with no further tick.
            remaining--;
            if (remaining <= 0) {
                MediaPlayerUtils.getInstance(BaseApp.getAppContext()).pauseOnly();
                clear();
                return;
            }
            for (SleepTimerListener listener : listeners) listener.onCountdownTick(remaining);
            handler.postDelayed(this, 1000);
        }
    };

    public static synchronized SleepTimer getInstance() {
        // Synchronized, so two threads cannot create two instances.
        if (instance == null) instance = new SleepTimer();
        return instance;
    }

    public void addListener(SleepTimerListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
        // A listener being added gets the current count at once, even if it was already
        // registered.
        if (remaining > 0) listener.onCountdownTick(remaining);
    }

    public void removeListener(SleepTimerListener listener) {
        listeners.remove(listener);
    }

    public void start(long seconds) {
        // Dropping any pending step keeps a restart from running two countdowns. A zero or
        // negative count still posts a step, which after one second finds the count at or below
        // zero, pauses the player and clears.
        handler.removeCallbacks(tick);
        remaining = seconds;
        for (SleepTimerListener listener : listeners) listener.onCountdownTick(remaining);
        handler.postDelayed(tick, 1000);
    }

    public void clear() {
        handler.removeCallbacks(tick);
        // Listeners are notified even when nothing was running.
        remaining = 0;
        for (SleepTimerListener listener : listeners) listener.onCountdownCleared();
    }

    public boolean isRunning() {
        return remaining > 0;
    }
}
