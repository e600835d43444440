/*
 * Opens a screen hosting HomeVideoCallFragment and hands the fragment the device type, Bluetooth
 * device and login response taken from the launching Intent.
 */
package link.zhidou.free.talk.ui.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.BaseActivity;
import link.zhidou.free.talk.databinding.ActivityVideoCallPrepareBinding;
import link.zhidou.free.talk.ui.fragment.HomeVideoCallFragment;

public class VideoCallPrepareActivity extends BaseActivity<ActivityVideoCallPrepareBinding> {
    /**
     * The extra keys used here must match the reads in bindViews. The device travels as a
     * Parcelable and the login response as a Serializable.
     */
    public static void startPrepare(Context context, String deviceType, BluetoothDevice device, DeviceLoginResp loginResp) {
        Intent intent = new Intent(context, VideoCallPrepareActivity.class);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("device", device);
        intent.putExtra("loginResp", loginResp);
        context.startActivity(intent);
    }

    public String deviceType;
    public BluetoothDevice device;
    public DeviceLoginResp loginResp;

    @Override
    public void bindViews() {
        // Runs after the current message on the root view's queue, once the view is attached. The
        // fragment is first bound to the device and only then told it is visible.
        binding.getRoot().post(() -> {
            HomeVideoCallFragment fragment = ((HomeVideoCallFragment) getSupportFragmentManager().findFragmentById(R.id.fragContent));
            deviceType = getIntent().getStringExtra("deviceType");
            device = getIntent().getParcelableExtra("device");
            loginResp = (DeviceLoginResp) getIntent().getSerializableExtra("loginResp");
            fragment.bindDevice(deviceType, device, loginResp);
            fragment.onVisibilityChanged(true);
        });
    }
}
