package link.zhidou.zdlibrary.player;

/**
 * Hears the shared player. onMediaStatusChanged hears every report first; when it returns false
 * the report also goes to the callback for its status.
 */
public interface OnMediaListener {
    boolean onMediaStatusChanged(MediaStatus status);

    default void onPreparing(MediaStatus status) {
    }

    default void onPlay(MediaStatus status) {
    }

    default void onPause(MediaStatus status) {
    }

    default void onSeek(MediaStatus status) {
    }

    default void onCompelete(MediaStatus status) {
    }

    default void onStop(MediaStatus status) {
    }

    default void onError(MediaStatus status, String error) {
    }
}
