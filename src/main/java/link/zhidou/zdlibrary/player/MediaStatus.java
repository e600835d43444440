package link.zhidou.zdlibrary.player;

import link.zhidou.zdlibrary.bean.BaseBean;

/**
 * One report of the shared player: which play (sessionId) and what it is doing.
 */
public class MediaStatus extends BaseBean {
    public static final int STATUS_PLAY = 1;
    public static final int STATUS_PAUSE = 2;
    public static final int STATUS_SEEK = 3;
    public static final int STATUS_COMPLETE = 4;
    public static final int STATUS_STOP = 5;
    public static final int STATUS_ERROR = 6;
    public static final int STATUS_PREPARING = 7;

    public String sessionId;
    public String path;
    public int status;
    public boolean isPlaying;
    /** Milliseconds. */
    public int duration;
    /** Milliseconds. */
    public int currentTime;
    /** The player's error text, for STATUS_ERROR. */
    public String error;
}
