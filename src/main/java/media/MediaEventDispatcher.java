/*
 * Routes a player status report to the one OnMediaListener callback that matches its status code,
 * and tells the caller whether the code was known.
 */
package media;

import link.zhidou.zdlibrary.player.MediaStatus;
import link.zhidou.zdlibrary.player.OnMediaListener;

/**
 * Hands a player report to the listener's callback for its status.
 */
public final class MediaEventDispatcher {

    public static boolean dispatch(OnMediaListener listener, MediaStatus status) {
        switch (status.status) {
            case MediaStatus.STATUS_PREPARING:
                listener.onPreparing(status);
                break;
            case MediaStatus.STATUS_PLAY:
                listener.onPlay(status);
                break;
            case MediaStatus.STATUS_PAUSE:
                listener.onPause(status);
                break;
            case MediaStatus.STATUS_SEEK:
                listener.onSeek(status);
                break;
            case MediaStatus.STATUS_COMPLETE:
                listener.onCompelete(status);
                break;
            case MediaStatus.STATUS_STOP:
                listener.onStop(status);
                break;
            case MediaStatus.STATUS_ERROR:
                // Only the error callback also receives the report's error field.
                listener.onError(status, status.error);
                break;
            // An unknown status code calls nothing and returns false; each known code returns true
            // after its callback.
            default:
                return false;
        }
        return true;
    }
}
