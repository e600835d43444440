package link.zhidou.zdlibrary;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.RequestBuilder;

public class ImageLoader {

    public static void loadInto(Context cxt, String url,
                                ImageView imageView) {
        Glide.with(cxt)
                .load(url)
                .into(imageView);
    }

    /**
     * Both overloads load url into imageView; the second also passes displayDrawableId as the
     * placeholder and casts to RequestBuilder before into.
     */
    public static void loadInto(Context cxt, String url,
                                ImageView imageView,
                                @DrawableRes int displayDrawableId) {
        ((RequestBuilder) Glide.with(cxt)
                .load(url)
                .placeholder(displayDrawableId))
                .into(imageView);
    }
}
