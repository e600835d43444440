/*
 * A screen for downloading offline packages. createContentView inflates the binding, and bindViews
 * sets the action bar title and registers this activity as the recharge button's click listener.
 */
package link.zhidou.free.talk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.databinding.ActivityOfflinePackageDownloadBinding;

public class OfflinePackageDownloadActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in createContentView; bindViews dereferences it, so createContentView must run first.
     */
    public ActivityOfflinePackageDownloadBinding downloadBinding;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, OfflinePackageDownloadActivity.class));
    }

    @Override
    public View createContentView() {
        downloadBinding = ActivityOfflinePackageDownloadBinding.inflate(getLayoutInflater());
        return downloadBinding.getRoot();
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void bindViews() {
        downloadBinding.btRecharge.setOnClickListener(this);
        downloadBinding.vActionBar.setTitleRes(R.string.offline_package_download);
    }

    @Override
    public void setupData() {

    }

    @Override
    public void onClick(View view) {
        Button button = downloadBinding.btRecharge;
    }
}
