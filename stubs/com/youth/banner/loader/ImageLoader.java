/*
 * Stand-in for the Banner 1.x image loader (see com.youth.banner.Banner): puts one image into
 * the banner's view.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
