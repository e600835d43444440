/*
 * Stand-in for the Banner 1.x page animations (see Banner): the names the app picks from.
 */
package com.youth.banner;

public enum Transformer {
    Default, DepthPage
}
