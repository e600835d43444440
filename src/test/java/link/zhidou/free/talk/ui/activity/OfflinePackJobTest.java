/*
 * Works the offline language pack screen against the backend. With an offline subscription, a
 * German pack is downloaded, installed and then deleted with a long press. Without one, tapping a
 * French pack leads to the recharge screen and fetches no pack. Both tests boot TranslationManager
 * first so that its stored policies name the offline languages, then log a device in and launch
 * OfflineManagerActivity with that login. row and status find a language's row by scrolling the
 * list until its text is bound, since rows that are not bound have no views to search.
 */
package link.zhidou.free.talk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.cloud.CachePolicy;
import app.cloud.DataManager;
import app.locale.OfflineModelManager;
import app.locale.TranslationManager;
import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.free.talk.GenuineApp;
import link.zhidou.free.talk.R;
import link.zhidou.translate.engine.ErrorCode;
import link.zhidou.translate.engine.TranslateLanguage2;

@RunWith(RobolectricTestRunner.class)
@Config(application = GenuineApp.class)
public class OfflinePackJobTest {

    /** The row of a language, scrolled into view. */
    private static View row(OfflineManagerActivity screen, TranslateLanguage2 language) {
        // The row is found by the language's shown name, the string at resIdDesc.
        String name = screen.getString(language.resIdDesc);
        for (int i = 0; i < screen.binding.rvContent.getAdapter().getItemCount(); i++) {
            // Scrolling to each position in turn binds rows that were off screen, and idling the
            // looper lets the layout run before the search.
            screen.binding.rvContent.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            View text = Screens.find(screen.binding.rvContent, name);
            // The name text's parent is taken as the row: it holds tvStatus and answers clicks.
            if (text != null) return (View) text.getParent();
        }
        // Null when no position shows the name; status would then fail with a
        // NullPointerException.
        return null;
    }

    private static String status(OfflineManagerActivity screen, TranslateLanguage2 language) {
        // In these tests tvStatus reads either Download or Downloaded.
        return ((TextView) row(screen, language).findViewById(R.id.tvStatus)).getText().toString();
    }

    @Test
    public void aPackIsDownloadedInstalledAndDeleted() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The boot that Splash runs stores the engines' policies, which name the offline languages.
        assertEquals(ErrorCode.ERR_NONE, TranslationManager.getInstance(home).bootstrap().blockingGet());
        GenuineApp.backend.addActivationCode("CODE-OFFLINE", "tws");
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:00:00:C1");
        // The device is keyed by the address without colons.
        DeviceLoginResp login = DataManager.getInstance(home).loginDevice("tws", "AABBCC0000C1", "TWS",
                "CODE-OFFLINE", CachePolicy.NETWORK_ONLY).blockingGet();
        // The OFFLINE category subscription is what lets the download proceed; the second test
        // leaves it out.
        GenuineApp.backend.grantSubscription(login.getDeviceId(), DataManager.SourceType.OFFLINE.category, 30);
        GenuineApp.backend.addOfflinePack("de_DE", 15, "sasr", "stts");

        OfflineManagerActivity.launch(home, "tws", device, login);
        OfflineManagerActivity offline = Screens.follow(home, OfflineManagerActivity.class);
        assertNotNull("no German row", row(offline, TranslateLanguage2.de_DE));
        assertEquals("Download", status(offline, TranslateLanguage2.de_DE));
        row(offline, TranslateLanguage2.de_DE).performClick();
        // The download asks for confirmation first.
        Screens.tap(Screens.dialog(), "Confirm");

        OfflineModelManager models = OfflineModelManager.getInstance(home);
        // Download and install run off the main thread, so await polls isDownloaded.
        Screens.await("the pack is installed", () -> models.isDownloaded(TranslateLanguage2.de_DE));
        assertEquals("Downloaded", status(offline, TranslateLanguage2.de_DE));
        // The pack's speech synthesis part is where the offline engine reads its model.
        File installed = new File(models.getTtsModelDir(TranslateLanguage2.de_DE), "stts_de_DE.res");
        assertTrue(installed.getPath(), installed.isFile());

        // A long click asks to delete, and idling lets that dialog show before Confirm is tapped.
        row(offline, TranslateLanguage2.de_DE).performLongClick();
        ShadowLooper.idleMainLooper();
        Screens.tap(Screens.dialog(), "Confirm");
        Screens.await("the pack is deleted", () -> !models.isDownloaded(TranslateLanguage2.de_DE));
        assertEquals("Download", status(offline, TranslateLanguage2.de_DE));
        // Deleting removes the installed file, not only the shown status.
        assertFalse(installed.exists());
    }

    @Test
    public void withoutAnOfflineSubscriptionADownloadLeadsToRecharge() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(ErrorCode.ERR_NONE, TranslationManager.getInstance(home).bootstrap().blockingGet());
        GenuineApp.backend.addActivationCode("CODE-UNPAID", "tws");
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:00:00:C2");
        DeviceLoginResp login = DataManager.getInstance(home).loginDevice("tws", "AABBCC0000C2", "TWS",
                "CODE-UNPAID", CachePolicy.NETWORK_ONLY).blockingGet();
        GenuineApp.backend.addOfflinePack("fr_FR", 15, "sasr", "stts");
        // The pack request count before the screen opens, so equality at the end shows that the
        // screen sent no pack request.
        int packRequests = GenuineApp.backend.hits("GET /cloud-resource-template/v1/offline/packs");

        OfflineManagerActivity.launch(home, "tws", device, login);
        OfflineManagerActivity offline = Screens.follow(home, OfflineManagerActivity.class);
        // The screen's loading dialog closes once the backend told it the subscription.
        Screens.await("the subscription is known", () -> Screens.dialog() == null);
        row(offline, TranslateLanguage2.fr_FR).performClick();
        // Without a subscription the tap shows the expired notice instead of the download
        // confirmation.
        assertNotNull(Screens.find(Screens.dialog(), "Your offline service has expired. Recharge to translate offline."));
        Screens.tap(Screens.dialog(), "Confirm");

        SubscriptionRechargeActivity recharge = Screens.follow(offline, SubscriptionRechargeActivity.class);
        // The recharge screen opens on the offline category.
        assertEquals(DataManager.SourceType.OFFLINE.category, recharge.category);
        assertEquals(packRequests, GenuineApp.backend.hits("GET /cloud-resource-template/v1/offline/packs"));
        assertFalse(OfflineModelManager.getInstance(home).isDownloaded(TranslateLanguage2.fr_FR));
    }
}
