/*
 * Holds one shared integer default, zero, as a public constant.
 */
package app.config;

public class Defaults {

  public static final int DEFAULT_VALUE = 0;
}
