/*
 * Wraps AudioManager in a singleton that init must create before get returns anything but null.
 * The speaker methods only switch the speakerphone on or off. startBluetoothSco registers one
 * receiver for SCO state broadcasts, switches to communication mode and asks for the link; the
 * receiver turns each broadcast into a yes or no for the most recent callback. stopBluetoothSco
 * undoes all three, so the next start registers again.
 */
package link.zhidou.zdlibrary.sco;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import link.zhidou.zdlibrary.compat.ReceiverCompat;

/**
 * Routes the app's audio: the loudspeaker, the default route, or a Bluetooth SCO link.
 */
public class AudioControl {

    public interface StartBluetoothScoCallback {
        void onBluetoothScoStart(boolean successful);
    }

    private static AudioControl instance;
    private final Context context;
    private final AudioManager audioManager;
    /**
     * Read on each broadcast, so a later start or setStartBluetoothScoCallback sends the remaining
     * results to the new callback.
     */
    private StartBluetoothScoCallback startCallback;
    private BroadcastReceiver scoReceiver;

    private AudioControl(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static void init(Context context) {
        // Using the application context keeps the singleton from holding on to an activity.
        instance = new AudioControl(context.getApplicationContext());
    }

    public static AudioControl get() {
        return instance;
    }

    public void toggleToSpeaker() {
        audioManager.setSpeakerphoneOn(true);
    }

    public void toggleToDefault() {
        audioManager.setSpeakerphoneOn(false);
    }

    public void setBluetoothScoOn(boolean on) {
        audioManager.setBluetoothScoOn(on);
    }

    public void setStartBluetoothScoCallback(StartBluetoothScoCallback callback) {
        startCallback = callback;
    }

    /**
     * Starts the SCO link; callback hears whether it connected.
     */
    public void startBluetoothSco(StartBluetoothScoCallback callback) {
        startCallback = callback;
        // A repeated start only swaps the callback; the receiver stays registered once.
        if (scoReceiver == null) {
            scoReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    // Missing extras count as an error.
                    int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_ERROR);
                    int previous = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE, AudioManager.SCO_AUDIO_STATE_ERROR);
                    StartBluetoothScoCallback cb = startCallback;
                    if (cb == null) return;
                    // A failure delivered on registering (the sticky last state) is an earlier
                    // attempt's: this attempt's outcome is still to come.
                    if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                        cb.onBluetoothScoStart(true);
                    } else if (!isInitialStickyBroadcast() && (state == AudioManager.SCO_AUDIO_STATE_ERROR
                            || (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED && previous == AudioManager.SCO_AUDIO_STATE_CONNECTING))) {
                        cb.onBluetoothScoStart(false);
                    }
                }
            };
            ReceiverCompat.registerReceiver(context, scoReceiver, AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        }
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.startBluetoothSco();
    }

    public void stopBluetoothSco() {
        // Unregistering and clearing the field lets the next start register a fresh receiver.
        if (scoReceiver != null) {
            ReceiverCompat.unregisterReceiver(context, scoReceiver);
            scoReceiver = null;
        }
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }
}
