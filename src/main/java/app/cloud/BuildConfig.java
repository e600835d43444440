package app.cloud;

/**
 * Build配置
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "link.zhidou.appdata";
  public static final String BUILD_TYPE = "release";
}
