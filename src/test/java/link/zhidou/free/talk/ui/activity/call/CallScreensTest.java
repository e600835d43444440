package link.zhidou.free.talk.ui.activity.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.cloud.CachePolicy;
import app.cloud.DataManager;
import app.locale.TranslateEngineManager;
import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.free.talk.GenuineApp;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.beans.CallLog;
import link.zhidou.free.talk.beans.CallLogTranslate;
import link.zhidou.free.talk.call.CallLogManager;
import link.zhidou.free.talk.ui.activity.SubscriptionRechargeActivity;
import link.zhidou.free.talk.ui.activity.VideoCallPrepareActivity;
import link.zhidou.free.talk.ui.fragment.HomeVideoCallFragment;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdwidget.actionbar.CommonLanguageActionBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The call screens. There is no connected device here (BleUtils' device types are blank), so
 * BltDeviceMgr and DeviceManager never give the "tws" device or its login: CallManager never
 * fetches its room info nor logs its call service in, and the call itself can't start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GenuineApp.class)
public class CallScreensTest {
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    private final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");

    @Before
    public void setUp() {
        // The host's part: Robolectric's MediaPlayer plays any clip the app opens for 1.5 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        // As Home does on resume once the permissions it asks for are held.
        MApp.getBleManager().setEnabled(true);
    }

    /** A device activated against the backend, as ActivateActivity logs it in with its code. */
    private static DeviceLoginResp login(BluetoothDevice device) {
        String code = "C-" + device.getAddress();
        GenuineApp.backend.addActivationCode(code, "tws");
        return DataManager.getInstance(MApp.getInstance2()).loginDevice("tws", device.getAddress().replace(":", ""),
                "Buds", code, CachePolicy.NETWORK_PRIOR).blockingGet();
    }

    /** The screen that a starter method asked for, created and shown. */
    private static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // A frame later the views show it.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertTrue(done.getAsBoolean());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A text of a row as the list's adapter binds it. */
    @SuppressWarnings("unchecked")
    private static String row(RecyclerView list, int position, int id) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return text(holder.itemView, id);
    }

    /**
     * The prepare screen with the call subscription loaded: the other party's language is picked,
     * and back on the screen the subscription loads (on its first show it would come with the
     * connected device's login).
     */
    private HomeVideoCallFragment prepared(BluetoothDevice device, DeviceLoginResp login) throws InterruptedException {
        VideoCallPrepareActivity.startPrepare(host, "tws", device, login);
        ActivityController<VideoCallPrepareActivity> controller = started(host, VideoCallPrepareActivity.class);
        VideoCallPrepareActivity prepare = controller.get();
        HomeVideoCallFragment fragment = (HomeVideoCallFragment) prepare.getSupportFragmentManager().findFragmentById(R.id.fragContent);
        fragment.viewB.clytLangOther.performClick();
        Intent pick = shadowOf(prepare).getNextStartedActivity();
        controller.pause().stop();
        shadowOf(prepare).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra("EXTRA_FROM_LANGUAGE", TranslateLanguage2.en_US).putExtra("EXTRA_TO_LANGUAGE", TranslateLanguage2.ja_JP));
        controller.restart().start().resume();
        assertEquals(prepare.getString(TranslateLanguage2.ja_JP.resIdDesc), fragment.viewB.tvLangOther.getText().toString());
        await(() -> fragment.subscriptions != null);
        return fragment;
    }

    @Test
    public void eachCallScreenShowsItsLayoutFromItsStarter() {
        DeviceLoginResp login = login(device);
        String mine = host.getString(TranslateEngineManager.getInstance(host)
                .getOrDefaultLanguage(BaseCallActivity.VIDEO_CALL_LANG_LEFT_KEY).resIdDesc);

        VideoCallPrepareActivity.startPrepare(host, "tws", device, login);
        VideoCallPrepareActivity prepare = started(host, VideoCallPrepareActivity.class).get();
        assertEquals(host.getString(R.string.calls_invite_friends_to_call), text(prepare.getWindow().getDecorView(), R.id.btInvite));
        assertEquals(mine, text(prepare.getWindow().getDecorView(), R.id.tvLangMine));

        // Without the device's login the call screens close at once, their layout shown.
        VideoCallActivity.start3(host, "tws", "100001", "rtc", true);
        VideoCallActivity video = started(host, VideoCallActivity.class).get();
        assertEquals(mine, video.videoCallBinding.vLangActionBar.binding.tvLeft.getText().toString());
        assertTrue(video.isFinishing());

        VoiceCallActivity.launch(host, "tws", "100001", "rtc", false);
        VoiceCallActivity voice = started(host, VoiceCallActivity.class).get();
        assertEquals(mine, ((CommonLanguageActionBar) voice.findViewById(R.id.vLangActionBar)).binding.tvLeft.getText().toString());
        assertTrue(voice.isFinishing());
    }

    @Test
    public void videoCallFromThePrepareScreenThenItsHistory() throws Exception {
        DeviceLoginResp login = login(device);
        GenuineApp.backend.grantSubscription(login.getDeviceId(), DataManager.SourceType.CALL.category, 30);
        // A call as VideoCallActivity stores it: its log, ended, and a line of each side.
        CallLog log = CallLogManager.getInstance().createSavedCallLog("tws", login.getDeviceId(), true, "en_US", "ja_JP");
        log.setEndMs(log.getStartMs() + 65000);
        log.setDuration(65000);
        log.setStatus(3);
        CallLogManager.getInstance().save(log);
        for (boolean mine : new boolean[]{false, true}) {
            CallLogTranslate line = CallLogManager.getInstance().createSavedCallLogTranslate(log.getId(), "en_US", "ja_JP", mine);
            line.setOrigText(mine ? "hello" : "konnichiwa");
            line.setTransText(mine ? "konnichiwa" : "hello");
            line.save();
        }

        HomeVideoCallFragment fragment = prepared(device, login);
        Activity prepare = fragment.getActivity();
        // The ended call was uploaded when the screen showed.
        await(() -> GenuineApp.backend.logs("call").stream().anyMatch(m -> log.getUuid().equals(m.get("deviceCallId"))));
        assertTrue(fragment.subscriptions.isUsable());

        // Invite: the call subscription passes, then the call needs the connected device, which
        // BleUtils' blank device types never give: no call screen opens.
        fragment.viewB.btInvite.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(prepare).getNextStartedActivity());

        CallHistoryActivity.start(prepare, "tws", login.getDeviceId());
        CallHistoryActivity history = started(prepare, CallHistoryActivity.class).get();
        RecyclerView list = history.findViewById(R.id.rvContent);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(host.getString(R.string.calls_video_call), row(list, 0, R.id.tvName));
        assertEquals("00:01:05", row(list, 0, R.id.tvDuration));
        list.getChildAt(0).findViewById(R.id.clytContent).performClick();

        CallHistoryDetailsActivity details = started(history, CallHistoryDetailsActivity.class).get();
        RecyclerView lines = details.findViewById(R.id.rvContent);
        await(() -> lines.getAdapter().getItemCount() == 2);
        CommonLanguageActionBar languages = details.findViewById(R.id.vLangActionBar);
        assertEquals(host.getString(TranslateLanguage2.en_US.resIdDesc), languages.binding.tvLeft.getText().toString());
        assertEquals(host.getString(TranslateLanguage2.ja_JP.resIdDesc), languages.binding.tvRight.getText().toString());
        assertEquals("konnichiwa", row(lines, 0, R.id.tvOrig));
        assertEquals("hello", row(lines, 1, R.id.tvOrig));
    }

    @Test
    public void inviteWithoutACallSubscriptionOffersItsRecharge() throws Exception {
        BluetoothDevice unpaid = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:77");
        HomeVideoCallFragment fragment = prepared(unpaid, login(unpaid));
        assertFalse(fragment.subscriptions.isUsable());
        fragment.viewB.btInvite.performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(host.getString(R.string.common_call_subscription_timeout_need_recharge), text(prompt.getWindow().getDecorView(), R.id.tvMsg));
        prompt.findViewById(R.id.tvConfirm).performClick();
        Intent recharge = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(SubscriptionRechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(DataManager.SourceType.CALL.category, recharge.getIntExtra("category", -1));
    }
}
