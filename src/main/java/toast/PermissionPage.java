package toast;

/**
 * A page that asks for permissions and can be handed messages by its host.
 */
public interface PermissionPage {
    boolean handleMessage(int what, Object args);
}
