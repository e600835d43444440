/*
 * Guide screen for connecting the Bluetooth stick ("bs"). It shows an auto-playing banner of three
 * instruction images chosen by the locale's language, plus one button. When the stick is
 * connected, the button just closes the screen. Otherwise it opens the system Bluetooth settings
 * and closes the screen. onResume rechecks the connection each time the screen comes to the front:
 * it updates the state and button texts, and finishes as soon as the stick is connected.
 */
package link.zhidou.free.talk.ui.activity.bs;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.databinding.ActivityBleteachBinding;
import link.zhidou.free.talk.ui.activity.AboutActivity;
import link.zhidou.zdlibrary.file.FileUtils;
import link.zhidou.zdlibrary.log.LogUtils;

import loading.LoadingDialog;

import io.reactivex.rxjava3.core.Single;

import toast.ToastUtils;

public class BleTeachActivity extends BaseActivity implements View.OnClickListener {

    public static void startBleTeach(Context context) {
        context.startActivity(new Intent(context, BleTeachActivity.class));
    }

    @Override
    public View createContentView() {
        binding = ActivityBleteachBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    public ActivityBleteachBinding binding;

    @Override
    public void setupViews() {
        List<Object> imgList = new ArrayList<>();

        // Only the "zh" language gets the Chinese images, and every other language gets the
        // English ones. The Chinese list mixes one resource id with two Drawable objects, and
        // displayImage passes either kind to Glide.
        if ("zh".equals(AboutActivity.getLocale(this).getLanguage())) {
            imgList.add(R.mipmap.im_ble1_cn);
            imgList.add(getResources().getDrawable(R.mipmap.im_ble2_cn));
            imgList.add(getResources().getDrawable(R.mipmap.im_ble3_cn));
        } else {

            imgList.add(R.mipmap.im_ble1_en);
            imgList.add(R.mipmap.im_ble2_en);
            imgList.add(R.mipmap.im_ble3_en);
        }

        List<String> bannerList = new ArrayList<String>();
        // Three blank titles, one for each of the three images.
        bannerList.add(" ");
        bannerList.add(" ");
        bannerList.add(" ");

        binding.banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // path is the imgList element for the page being shown.
                Glide.with(context).load(path).into(imageView);
            }
        });

        //设置图片集合
        binding.banner.setImages(imgList);
        //设置标题集合（当Banner样式有显示title时）
        binding.banner.setBannerTitles(bannerList);
        //设置轮播动画
        binding.banner.setBannerAnimation(Transformer.DepthPage);
        binding.banner.isAutoPlay(true);
        //设置轮播时间
        binding.banner.setDelayTime(2000);
        binding.banner.setBannerStyle(0);
        //设置指示器位置
        binding.banner.setIndicatorGravity(7);
        binding.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
        //banner设置方法全部调用完毕时最后调用
        binding.banner.start();
    }

    @Override
    public void setupData() {
        binding.setup.setOnClickListener(this);

    }

    @Override
    public void bindViews() {
        binding.vActionBar.setTitleRes(R.string.device_connecte);

    }

    @Override
    public void onTextSizeChanged() {
        super.onTextSizeChanged();
    }

    @Override
    public void onClick(View view) {
        // Compares by view identity, since only the setup button is registered for clicks.
        if (binding.setup == view) {
            if (MApp.getBleManager().isConnected("bs")) {
                finish();
            } else {
                // Opens the system Bluetooth settings and finishes this screen, so returning from
                // there goes back to the previous screen.
                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(intent);
                finish();

            }

        }
    }


    @Override
    public void onResume() {
        super.onResume();

        if (MApp.getBleManager().isConnected("bs")) {
            // Texts are set and then the screen finishes at once, so a connected stick never
            // leaves this guide open.
            binding.state.setText(getText(R.string.ble_connected));
            binding.setup.setText(getText(R.string.ble_connect_not));
            finish();

        } else {
            binding.state.setText(getText(R.string.ble_connect_not));
            binding.setup.setText(getText(R.string.ble_go_set));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public int count = 0;

    // Zips the logs and offers them for sharing once this is called for the tenth time
    private void sendLogs() {
        if (++count != 10) {
            return;
        }
        count = 0;
        log("sendLog");

        File logFileDir = LogUtils.getLogFileDir(MApp.getInstance2());
        File recordDir = new File(MApp.getInstance2().getExternalCacheDir(), "recordCache");
        if (!logFileDir.exists() || !logFileDir.isDirectory()) {
            log("sendLog no log");
            ToastUtils.show(MApp.getInstance2(), "无日志文件");
            return;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault());
        String timestamp = sdf.format(new Date());
        File zipFile = new File(MApp.getInstance2().getExternalCacheDir(), "log_" + timestamp + ".zip");
        LoadingDialog.show(this, 0, "", true, 5000L, 0.3f);
        addDisposable(Single.<Boolean>create(emitter -> {
            log("sendLog start zip logs");
            boolean ret = FileUtils.zip(zipFile, logFileDir, !recordDir.exists() ? null : recordDir);
            log("sendLog zip ret=" + ret);
            emitter.onSuccess(ret);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(success -> {
            LoadingDialog.dismiss(this);
            if (!success) {
                ToastUtils.show(MApp.getInstance2(), "日志打包失败");
                return;
            }
            String authority = MApp.getInstance2().getPackageName() + ".fileprovider";
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(MApp.getInstance2(), authority, zipFile);
            } else {
                uri = Uri.fromFile(zipFile);
            }
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("application/octet-stream");
            try {
                log("sendLog start activity 1");
                send.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(send, zipFile.getName()));
                log("sendLog start activity 1 done");
            } catch (Exception e) {
                log("sendLog start activity 2");
                send.setData(Uri.parse("mailto:"));
                send.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(send, zipFile.getName()));
                log("sendLog start activity 2 done");
            }
        }, error -> {
            log("sendLog error: " + LogUtils.getCause(error));
            LoadingDialog.dismiss(this);
            ToastUtils.show(MApp.getInstance2(), "日志打包异常");
            new AlertDialog.Builder(this).setMessage(MApp.getInstance2().getExternalCacheDir().getPath())
                .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                    dialog.dismiss();
                }).show();
        }));
    }

    public int pendingCount = 0;
}
