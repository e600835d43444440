package link.zhidou.free.talk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.cloud.CachePolicy;
import app.cloud.DataManager;
import app.locale.TranslationManager;
import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.free.talk.GenuineApp;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.translate.engine.ErrorCode;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The app as a test starts its screens: behind the signature check (GenuineApp), booted as the
 * splash screen boots it, with the devices enabled as Home enables them; starters are called from
 * a screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GenuineApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppScreens {
    protected Context app;
    /** The screen the starters are called from. */
    protected Activity caller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The host plays the app's WAV resources (the media session's clip, recordings).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // As the splash screen boots the engines, and Home enables the devices with the
        // permissions held.
        assertEquals(ErrorCode.ERR_NONE, TranslationManager.getInstance(app).bootstrap().blockingGet());
        MApp.getBleManager().setEnabled(true);
        idle();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowToast.reset();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    protected DeviceLoginResp login(String type, String address) {
        GenuineApp.backend.addActivationCode("CODE-" + address, type);
        return DataManager.getInstance(app).loginDevice(type, address, type.toUpperCase(), "CODE-" + address, CachePolicy.NETWORK_ONLY).blockingGet();
    }

    /** Runs a starter from the caller and brings up the screen it starts. */
    protected <T extends Activity> ActivityController<T> open(Class<T> type, Activity from, Runnable starter) {
        starter.run();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    protected static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

}
