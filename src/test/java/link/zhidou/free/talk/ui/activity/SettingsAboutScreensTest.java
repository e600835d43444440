/*
 * Starts the settings, About, help, video, sound, device-list and update screens, each through its
 * own starter from a bare host activity. It then checks that what is changed on them is kept.
 * SettingActivity switch and stepper values are read back from a fresh instance. The text scale is
 * stored only by Save, and a chosen UI language is stored and restarts Home. The help centre leads
 * to a video that plays. shows wraps Screens.follow with the open-and-laid-out check and returns
 * the typed activity, so tests can reach its bindings.
 */
package link.zhidou.free.talk.ui.activity;

import static link.zhidou.free.talk.ui.activity.Screens.await;
import static link.zhidou.free.talk.ui.activity.Screens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

import app.cloud.CachePolicy;
import app.cloud.DataManager;
import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.appupdate.UpdateDlgActivity;
import link.zhidou.free.talk.GenuineApp;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.ble.BltSettings;
import link.zhidou.free.talk.ui.activity.common.SystemLanguageSettingsActivity;
import link.zhidou.free.talk.ui.activity.tws.TwsHelpCenterActivity;
import link.zhidou.free.talk.ui.activity.tws.VideoDirectionActivity;
import link.zhidou.free.talk.ui.activity.tws.VideoPlayActivity;
import link.zhidou.zdlibrary.locale.SysLocale;
import link.zhidou.zdlibrary.pref.SPUtils;

/** The settings, About and help screens, started as their callers start them, and their jobs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GenuineApp.class)
public class SettingsAboutScreensTest {
    /**
     * The activity every starter is called on; uiLanguageChosenIsKept builds a new one for its
     * second round.
     */
    private Activity host;

    @Before
    public void setUp() {
        // A bare Activity with no layout is enough, since the starters only need it to start from.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // What Home does on resume once the nearby-device permissions are held (GenuineApp grants
        // them): the screens outside BaseActivity's exempt list stay open only then.
        MApp.getBleManager().setEnabled(true);
    }

    /**
     * Generic so that the caller gets the concrete type back and can read fields such as binding
     * without a cast.
     */
    private <A extends Activity> A shows(Class<A> type) {
        A activity = follow(host, type);
        assertFalse(type.getSimpleName() + " closed", activity.isFinishing());
        assertNotNull(type.getSimpleName() + " shows no layout", ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        return activity;
    }

    @Test
    public void eachScreenStartsThroughItsStarter() throws Exception {
        SettingActivity.startWithMode(host, "tws", 0);
        shows(SettingActivity.class);
        SettingTextSizeActivity.start(host);
        shows(SettingTextSizeActivity.class);
        SystemLanguageSettingsActivity.start(host);
        shows(SystemLanguageSettingsActivity.class);
        AboutActivity.start(host);
        shows(AboutActivity.class);
        FeedbackActivity.start(host);
        shows(FeedbackActivity.class);
        // The page address is built from the test backend's base URL, so the web view loads from
        // it.
        WebViewActivity.startWebView(host, "Help", GenuineApp.backend.baseUrl() + "help.html");
        shows(WebViewActivity.class);
        host.startActivity(new Intent(host, TwsHelpCenterActivity.class));
        shows(TwsHelpCenterActivity.class);
        host.startActivity(new Intent(host, VideoDirectionActivity.class));
        shows(VideoDirectionActivity.class);
        VideoPlayActivity.start(host, VideoDirectionActivity.URL_EN);
        shows(VideoPlayActivity.class);
        // Seeds one sound, "Rain" in "Nature". The await below holds until the play bar names it,
        // which shows the list arrived from the backend.
        GenuineApp.backend.addAiSound("Nature", "Rain");
        AiSoundActivity.start(host);
        AiSoundActivity aiSound = shows(AiSoundActivity.class);
        await("album shown", () -> "Rain".equals(aiSound.binding.tvPlayCtrlBarMusicName.getText().toString()));
        BondedDevicesActivity.launch(host);
        shows(BondedDevicesActivity.class);

        GenuineApp.backend.addActivationCode("SCREENS-1", "tws");
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:01");
        // BondedPhonesActivity takes this login and device. The serial is the address without
        // colons.
        DeviceLoginResp login = DataManager.getInstance(host).loginDevice("tws", "001122334401", "T1", "SCREENS-1",
                CachePolicy.NETWORK_ONLY).blockingGet();
        BondedPhonesActivity.launch(host, "tws", device, login);
        BondedPhonesActivity phones = shows(BondedPhonesActivity.class);
        // The list is filled asynchronously, so it is polled until exactly one phone is listed.
        await("this phone listed", () -> phones.phones.size() == 1);

        // show(host) starts UpdateDlgActivity, so it is followed like any other screen, and the
        // message set here must reach messageView.
        new UpdateDlgActivity.UpdateDialogBuilder().setMessage("V2 is out").setConfirmButton(null, v -> { }).show(host);
        UpdateDlgActivity update = shows(UpdateDlgActivity.class);
        assertEquals("V2 is out", update.messageView.getText().toString());
    }

    @Test
    public void settingsChangedAreKept() {
        SettingActivity.startWithMode(host, "tws", 2);
        SettingActivity settings = shows(SettingActivity.class);
        // The switch states are recorded before clicking, so the assertions hold whichever way
        // they start.
        boolean ttsOff = settings.binding.swTts.isChecked();
        boolean doubleEar = settings.binding.swDoubleEarTts.isChecked();
        settings.binding.swTts.performClick();
        settings.binding.swDoubleEarTts.performClick();
        // One press each of the size and time steppers; after reopening, the values read 19 and
        // 1.5.
        settings.binding.ibAdd.performClick();
        settings.binding.ibTimeAdd.performClick();
        // Finishing before the restart makes the second instance read only what was stored.
        settings.finish();

        SettingActivity.startWithMode(host, "tws", 2);
        SettingActivity again = shows(SettingActivity.class);
        assertEquals(!ttsOff, again.binding.swTts.isChecked());
        // The switch shows the inverse of the stored flag: once toggled to !ttsOff, isEnableTts
        // returns ttsOff.
        assertEquals(ttsOff, BltSettings.Prefs.isEnableTts(host));
        assertEquals(!doubleEar, again.binding.swDoubleEarTts.isChecked());
        assertEquals("19", again.binding.fontSize.getText().toString());
        assertEquals(19, SettingActivity.getFontSize());
        assertEquals("1.5", again.binding.tvTimeSize.getText().toString());
    }

    @Test
    public void textSizeIsKeptOnlyBySave() {
        SettingTextSizeActivity.start(host);
        SettingTextSizeActivity screen = shows(SettingTextSizeActivity.class);
        // Moving the bar without saving leaves FONT_SCALE at its default of 1.0 after finish.
        screen.seekBar.setProgress(3);
        screen.finish();
        assertEquals(1.0f, (float) SPUtils.get(host, "FONT_SCALE", 1.0f), 0f);

        SettingTextSizeActivity.start(host);
        screen = shows(SettingTextSizeActivity.class);
        screen.seekBar.setProgress(3);
        // With Save, progress 3 is stored as a scale of 1.3f. The screen then finishes and
        // broadcasts the text-size-changed action.
        screen.textSizeBinding.btSave.performClick();
        assertEquals(1.3f, (float) SPUtils.get(host, "FONT_SCALE", 1.0f), 0f);
        assertTrue(screen.isFinishing());
        // The application's shadow records every broadcast sent, so the action can be found among
        // them.
        assertTrue(shadowOf(host.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "link.zhidou.appdata.ACTION_DEVICE_TEXT_SIZE_CHANGED".equals(i.getAction())));
    }

    @Test
    public void uiLanguageChosenIsKept() {
        AboutActivity.start(host);
        AboutActivity about = shows(AboutActivity.class);
        about.binding.tvSystemLanguage.performClick();
        SystemLanguageSettingsActivity languages = follow(about, SystemLanguageSettingsActivity.class);
        RecyclerView list = languages.findViewById(R.id.rv_language);
        // Row positions follow SysLocale's order, so the ordinal of zh is the row to tap.
        list.findViewHolderForAdapterPosition(SysLocale.zh.ordinal()).itemView.performClick();
        // Confirm stores the locale, finishes the open screens and starts Home, as the asserts
        // below check.
        languages.findViewById(R.id.tv_confirm).performClick();

        assertEquals(SysLocale.zh, BltSettings.Prefs.getDisplayLocale(host));
        assertTrue("other screens closed", about.isFinishing());
        assertTrue(languages.isFinishing());
        // The restart is recorded on the language screen's shadow, as the start of HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(languages).getNextStartedActivity().getComponent().getClassName());

        // A new host starts the second round, after the language change closed the earlier
        // screens.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        AboutActivity.start(host);
        AboutActivity reopened = shows(AboutActivity.class);
        // With zh stored as the display locale, helpUrl gives the zh help address.
        assertEquals(AboutActivity.helpUrlZh, AboutActivity.helpUrl(reopened));
        reopened.binding.tvSystemLanguage.performClick();
        languages = follow(reopened, SystemLanguageSettingsActivity.class);
        list = languages.findViewById(R.id.rv_language);
        // On reopening, only the stored choice's row is activated, as the zh and en rows show.
        assertTrue(list.findViewHolderForAdapterPosition(SysLocale.zh.ordinal()).itemView.isActivated());
        assertFalse(list.findViewHolderForAdapterPosition(SysLocale.en.ordinal()).itemView.isActivated());
    }

    @Test
    public void helpCentreOpensVideo() {
        host.startActivity(new Intent(host, TwsHelpCenterActivity.class));
        TwsHelpCenterActivity help = shows(TwsHelpCenterActivity.class);
        // Each tap starts the next screen, which follow then builds: help centre, video list,
        // player.
        help.binding.videoDirection.performClick();
        VideoDirectionActivity videos = follow(help, VideoDirectionActivity.class);
        videos.binding.bottomVideoView.performClick();
        VideoPlayActivity player = follow(videos, VideoPlayActivity.class);

        ShadowVideoView video = shadowOf(player.binding.vVideo);
        assertEquals(VideoDirectionActivity.URL_EN, video.getVideoURIString());
        // The player has been given the English clip and told to start it.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
