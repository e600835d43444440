/*
 * Checks that AudioControl.startBluetoothSco reports only the outcome of its own attempt. A sticky
 * DISCONNECTED update left by an earlier attempt must not reach the new callback. The callback
 * hears false only after a fresh CONNECTING then DISCONNECTED pair. Broadcasts are delivered when
 * the main looper is idled.
 */
package link.zhidou.zdlibrary.sco;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The SCO link as the stick's and the earbuds' speech screens start it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioControlTest {
    /**
     * Builds the system SCO state broadcast with a new and a previous state, in the form
     * AudioManager sends it.
     */
    private static Intent scoState(int state, int previous) {
        return new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                .putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, state)
                .putExtra(AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE, previous);
    }

    @Test
    public void startHearsItsOwnAttemptNotAnEarlierFailure() {
        Application app = RuntimeEnvironment.getApplication();
        AudioControl.init(app);
        // Sticky, so a receiver registered later gets it at once; here it plays the part of a
        // failed earlier attempt.
        app.sendStickyBroadcast(scoState(AudioManager.SCO_AUDIO_STATE_DISCONNECTED, AudioManager.SCO_AUDIO_STATE_CONNECTING));
        ShadowLooper.idleMainLooper();
        List<Boolean> heard = new ArrayList<>();
        AudioControl.get().startBluetoothSco(heard::add);
        ShadowLooper.idleMainLooper();
        // The replayed old failure produced no callback.
        assertEquals(List.of(), heard);

        app.sendStickyBroadcast(scoState(AudioManager.SCO_AUDIO_STATE_CONNECTING, AudioManager.SCO_AUDIO_STATE_DISCONNECTED));
        // This attempt goes CONNECTING and then back to DISCONNECTED, and the pair is reported as
        // a single false.
        app.sendStickyBroadcast(scoState(AudioManager.SCO_AUDIO_STATE_DISCONNECTED, AudioManager.SCO_AUDIO_STATE_CONNECTING));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(false), heard);
    }
}
