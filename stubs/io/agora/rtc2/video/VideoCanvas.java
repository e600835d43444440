/*
 * Stand-in for Agora RTC's VideoCanvas (native engine not loadable on the JVM): the view a user's
 * video is drawn in. The video renderer is not rebuilt, so nothing is drawn.
 */
package io.agora.rtc2.video;

import android.view.View;

public class VideoCanvas {
    public static final int RENDER_MODE_HIDDEN = 1;

    public View view;
    public int renderMode;
    public int uid;
    public int backgroundColor;
    public int mirrorMode;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
