/*
 * Runs a first launch from Splash: agreeing to the consent dialog and picking "Stick" lets the
 * boot run until Splash finishes. Afterwards the translation manager is ready, and Home shows the
 * "bs" type, its label and a not-connected status.
 */
package link.zhidou.free.talk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.locale.TranslationManager;
import link.zhidou.free.talk.GenuineApp;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.ble.BltSettings;

@RunWith(RobolectricTestRunner.class)
@Config(application = GenuineApp.class)
public class StartJobTest {

    @Test
    public void consentAndADeviceTypeLeadThroughTheBootToHome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The device-type dialog appears only after consent is agreed, so the taps go in this
        // order, each on the dialog showing at that moment.
        Screens.tap(Screens.dialog(), "Agree");
        Screens.tap(Screens.dialog(), "Stick");

        // Splash finishes once the boot has started Home. await polls for this rather than waiting
        // a fixed time.
        Screens.await("Home opens after the boot", () -> splash.isFinishing());
        assertTrue(TranslationManager.getInstance(MApp.getInstance2()).isReady());
        HomeActivity home = Screens.follow(splash, HomeActivity.class);
        // Picking "Stick" is stored as the accept type "bs".
        assertEquals("bs", BltSettings.Prefs.getAcceptType(home));
        assertEquals("Stick", home.binding.tvDeviceType.getText().toString());
        assertEquals("Device not connected", home.binding.tvDeviceStatus.getText().toString());
    }
}
