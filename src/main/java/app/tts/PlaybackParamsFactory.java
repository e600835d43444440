/*
 * Creates a default PlaybackParams for PcmPlayer to set its speed on.
 */
package app.tts;

import android.media.PlaybackParams;

public final class PlaybackParamsFactory {

    public static PlaybackParams createPlaybackParams() {
        return new PlaybackParams();
    }
}
