package link.zhidou.appdata.bean;

/**
 * The voice packs of the signed-in user.
 */
public class UserPacks extends BaseResp {
}
