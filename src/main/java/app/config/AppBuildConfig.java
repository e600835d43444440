/*
 * Compile-time build constants: debug off, a release build type and the application identifier
 * string.
 */
package app.config;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "example.app.appbase";
  public static final String BUILD_TYPE = "release";
}
