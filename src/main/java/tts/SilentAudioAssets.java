/*
 * Loads a bundled silent clip of a given duration from the app's assets, either as MP3 bytes or as
 * raw PCM bytes. The asset name and the buffer size both come from timeLen. Any failure is logged
 * and gives null.
 */
package tts;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class SilentAudioAssets {

    public static final byte[] readSilentMp3(Context context, int timeLen) {
        byte[] config = null;

        InputStream stream = null;
        try {
            // For example, timeLen 1500 opens "silent_24k_1500.mp3".
            String fileName = "silent_24k_" + timeLen + ".mp3";
            stream = context.getAssets().open(fileName);
            // byte size of the bundled asset for each duration
            int length = 2000 == timeLen ? 16748 :
                    1500 == timeLen ? 12716 :
                            1000 == timeLen ? 8684 : 4652;
            config = new byte[length];
            stream.read(config);
        } catch (Throwable e) {
            // Any Throwable, including a failed open, is logged and turns the result into null.
            Log.w("AudioControl", e);
            config = null;
        } finally {
            try {
                if (stream != null)
                    stream.close();
            } catch (IOException e) {
            }
        }
        return config;
    }

    public static final byte[] readSilentPcm(Context context, int timeLen) {
        byte[] config = null;

        InputStream stream = null;
        try {
            String fileName = "silent_24k_" + timeLen + ".pcm";
            stream = context.getAssets().open(fileName);
            // byte size of the bundled asset for each duration
            int length = 2000 == timeLen ? 200448 :
                    1500 == timeLen ? 152064 :
                            1000 == timeLen ? 103680 : 55296;
            config = new byte[length];
            int off = 0;
            // Repeats reads until the buffer is full or the stream ends; if it ends early, the
            // remaining bytes stay zero.
            while (off < length) {
                int n = stream.read(config, off, length - off);
                if (n < 0)
                    break;
                off += n;
            }
        } catch (Throwable e) {
            Log.w("AudioControl", e);
            config = null;
        } finally {
            try {
                if (stream != null)
                    stream.close();
            } catch (IOException e) {
            }
        }
        return config;
    }
}
