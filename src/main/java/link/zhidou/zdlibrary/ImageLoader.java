package link.zhidou.zdlibrary;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.a_2;

import i.v_2;

import w4.f_2;

public class ImageLoader {

    public static void loadInto(Context cxt, String url,
                                ImageView imageView) {
        a_2.F(cxt)
                .s(url)
                .x1(imageView);
    }

    /**
     * Both overloads load url into imageView; the second also passes displayDrawableId through B0
     * and casts to f_2 before x1.
     */
    public static void loadInto(Context cxt, String url,
                                ImageView imageView,
                                @v_2 int displayDrawableId) {
        ((f_2) a_2.F(cxt)
                .s(url)
                .B0(displayDrawableId))
                .x1(imageView);
    }
}
