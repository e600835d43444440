/*
 * Walks Home from a first launch. It dismisses the three guide steps, then taps each function tile
 * for the default earbuds with nothing connected, then switches to the stick through the type
 * chooser. With no device, the earbud tiles only toast and start nothing, while the stick's tiles
 * start BleTeachActivity. Screens.tap finds views by their shown text, so these checks follow the
 * labels rather than view ids.
 */
package link.zhidou.free.talk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import link.zhidou.free.talk.GenuineApp;
import link.zhidou.free.talk.ble.BltSettings;
import link.zhidou.free.talk.ui.activity.bs.BleTeachActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = GenuineApp.class)
public class HomeScreenTest {

    @Test
    public void theGuideEndsAndEachTileAnswersByItsLabel() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = home.binding.getRoot();

        // The first-run guide: the type label, then the chooser's other two types.
        for (String step : new String[]{"Tap here to say which device you use.", "Pick this if you use the translation stick.", "Pick this if you use translation glasses."}) {
            // Each step must show in the newest dialog before its Got it is tapped, and the loop
            // keeps the guide's order.
            assertNotNull(step, Screens.find(Screens.dialog(), step));
            Screens.tap(Screens.dialog(), "Got it");
        }
        // After the third step no dialog shows.
        assertNull(Screens.dialog());
        assertEquals(View.GONE, home.binding.flytChooseType.getVisibility());
        // The guide flag is cleared, so the guide does not return on the next launch.
        assertFalse(BltSettings.Prefs.isShowGuide(home));

        // Earbuds, none connected: every tile says so and opens nothing.
        for (String tile : new String[]{"Touch translation", "Speaker translation", "Freedom of speech mode",
                "Audio and video calls", "Offline services", "Photo translation"}) {
            // Resetting makes each tile's toast its own and not one left by the previous tile.
            ShadowToast.reset();
            Screens.tap(root, tile);
            assertEquals(tile, "Device not connected", ShadowToast.getTextOfLatestToast());
        }
        // None of the six tiles queued an activity start.
        assertNull(shadowOf(home).getNextStartedActivity());

        // The stick, chosen from the type chooser: with none connected its tiles teach how to pair it.
        Screens.tap(root, "Translation earphones");
        // Tapping the type label opens the chooser, and choosing Stick stores bs as the accept
        // type.
        Screens.tap(root, "Stick");
        assertEquals("bs", BltSettings.Prefs.getAcceptType(home));
        for (String tile : new String[]{"Touch translation", "Photo translation", "Offline services"}) {
            Screens.tap(root, tile);
            // getNextStartedActivity consumes each intent, so every tile must start its own teach
            // screen.
            assertEquals(tile, BleTeachActivity.class.getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
