/*
 * Offers video and text help from one screen; the text option opens an in-app web view on a help
 * page chosen by language.
 */
package link.zhidou.free.talk.ui.activity.tws;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.databinding.ActivityTwsHelpCenterBinding;
import link.zhidou.free.talk.ui.activity.AboutActivity;
import link.zhidou.free.talk.ui.activity.WebViewActivity;

public class TwsHelpCenterActivity extends BaseActivity<ActivityTwsHelpCenterBinding> implements View.OnClickListener {

    public static final String zhHelpUrl = "https://help.example/Bluetooth/Usehelp/ej_zh.html";
    public static final String enHelpUrl = "https://help.example/Bluetooth/Usehelp/ej_en.html";

    public static String getHelpUrl(Context context) {
        // Only a Chinese app locale picks the Chinese page; every other language, Japanese
        // included, gets the English one.
        if ("zh".equalsIgnoreCase(AboutActivity.getLocale(context).getLanguage())) {
            return zhHelpUrl;
        }
        return enHelpUrl;
    }

    @Override
    public void bindViews() {

        binding.vActionBar.setTitleRes(R.string.setting_direction);
        binding.videoDirection.setOnClickListener(this);
        binding.textDirection.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Video help opens its own activity, while text help opens a web view titled with the
        // text-direction string.
        if (v == binding.videoDirection) {
            startActivity(new Intent(this, VideoDirectionActivity.class));
        } else if (v == binding.textDirection) {
            WebViewActivity.startWebView(this, getResources().getString(R.string.setting_text_direction), getHelpUrl(this));
        }
    }
}
