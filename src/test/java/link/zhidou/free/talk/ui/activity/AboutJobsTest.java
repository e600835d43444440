/*
 * Drives the About screen through three user jobs under Robolectric, each starting from the About
 * screen that setUp opens from a bare host activity. The unbind test activates two devices at
 * GenuineApp.backend and opens the bonded devices list. It removes the second row, then checks
 * that the backend and DataManager's login cache lost only that device. The log test follows the
 * share intent and reads the zip back through the content resolver. The feedback test feeds a
 * picked image through a shadowed content resolver, submits, and compares the local attachment
 * with the bytes the backend stored.
 */
package link.zhidou.free.talk.ui.activity;

import static link.zhidou.free.talk.ui.activity.Screens.await;
import static link.zhidou.free.talk.ui.activity.Screens.confirmDialog;
import static link.zhidou.free.talk.ui.activity.Screens.follow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.cloud.CachePolicy;
import app.cloud.DataManager;
import link.zhidou.free.talk.GenuineApp;
import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.MApp;

/** About's jobs: unbinding a device, sending the logs, and feedback with an attachment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GenuineApp.class)
public class AboutJobsTest {
    /**
     * The About screen under test, opened anew by setUp before each test.
     */
    private AboutActivity about;

    @Before
    public void setUp() {
        // A plain host activity is enough to start About from; follow then builds the screen from
        // the intent the host recorded.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // As Home does once the permissions are held: bonded devices is not an exempt screen.
        MApp.getBleManager().setEnabled(true);
        AboutActivity.start(host);
        // follow asserts that the started intent names AboutActivity and builds it with setup, so
        // About is resumed before each test.
        about = follow(host, AboutActivity.class);
    }

    @Test
    public void unbindsABondedDevice() throws Exception {
        GenuineApp.backend.addActivationCode("ABOUT-1", "tws");
        GenuineApp.backend.addActivationCode("ABOUT-2", "bs");
        // Logging in with NETWORK_ONLY goes to the backend, which activates each code for its type
        // and leaves one login cache entry per device; blockingGet makes both logins finish before
        // the list is opened.
        DataManager.getInstance(about).loginDevice("tws", "00112233AB01", "T1", "ABOUT-1", CachePolicy.NETWORK_ONLY).blockingGet();
        DataManager.getInstance(about).loginDevice("bs", "00112233AB02", "TX9", "ABOUT-2", CachePolicy.NETWORK_ONLY).blockingGet();

        about.binding.tvBondedDevice.performClick();
        BondedDevicesActivity bonded = follow(about, BondedDevicesActivity.class);
        // The list fills from a background load, so await pumps the main looper until both devices
        // arrive; index 1 is the second login, the stick.
        await("the devices listed", () -> bonded.devices.size() == 2);
        assertEquals("00112233AB02", bonded.devices.get(1).mac);
        // This needs the row to be laid out, since findViewHolderForAdapterPosition returns null
        // for a row that is not bound.
        View stick = bonded.binding.rvContent.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Device model: TX9", ((TextView) stick.findViewById(R.id.tvName)).getText().toString());
        stick.findViewById(R.id.tvUnbound).performClick();
        // Unbinding asks for confirmation; confirmDialog clicks tvConfirm on the latest dialog.
        confirmDialog();

        await("the stick's row gone", () -> bonded.devices.size() == 1);
        // Exactly one cancel request shows that the tws device was not unbound as well.
        assertEquals(1, GenuineApp.backend.hits("POST /cloud-device/v1/binding/cancel"));
        assertTrue(GenuineApp.backend.device("bs", "00112233AB02").phones.isEmpty());
        // The stick's login cache entry is dropped, while the earbuds' entry on the next line
        // stays.
        assertNull(DataManager.getInstance(about).getLoginCache("bs", "00112233AB02"));
        assertNotNull(DataManager.getInstance(about).getLoginCache("tws", "00112233AB01"));
        // needRefresh is static, so Home reloads its device state the next time it shows.
        assertTrue(HomeActivity.needRefresh);
    }

    @Test
    public void sendsTheLogsZipped() throws Exception {
        about.binding.tvSendLog.performClick();
        // The zip is built off the main thread; peekNextStartedActivity leaves the intent queued
        // so that getNextStartedActivity can take it next.
        await("the zip offered", () -> shadowOf(about).peekNextStartedActivity() != null);
        Intent sent = shadowOf(about).getNextStartedActivity();

        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The zip is shared through the app's FileProvider authority, so it is read back through
        // the content resolver rather than a file path.
        Uri zip = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("link.zhidou.free.talk.fileprovider", zip.getAuthority());
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(about.getContentResolver().openInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) names.add(e.getName());
        }
        // The entry names are the failure message, so a zip without a logs/ entry shows what it
        // did hold.
        assertTrue(names.toString(), names.stream().anyMatch(n -> n.startsWith("logs/")));
    }

    @Test
    public void feedbackWithAnImageReachesTheBackend() throws Exception {
        about.binding.clytFeedback.performClick();
        FeedbackActivity feedback = follow(about, FeedbackActivity.class);
        // Submit stays disabled until the feedback text field holds content.
        assertFalse("an empty feedback can't be sent", feedback.feedbackBinding.submit.isEnabled());
        feedback.feedbackBinding.etFeedback.setText("The left earbud is quiet");
        assertTrue(feedback.feedbackBinding.submit.isEnabled());
        feedback.feedbackBinding.etEmail.setText("me@example.com");
        // Position 0 of the attachment list is the add tile; clicking it starts an ACTION_PICK for
        // a result.
        feedback.feedbackBinding.rvAttachment.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 PNG is generated so that the picked uri yields real image bytes.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // registerInputStream makes the shadowed resolver return these bytes for the uri that the
        // result hands back.
        shadowOf(feedback.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        // Two items: the picked image plus the add tile.
        assertEquals(2, feedback.adapter.getItemCount());

        feedback.feedbackBinding.submit.performClick();
        await("feedback kept", () -> !GenuineApp.backend.logs("feedback").isEmpty());
        // The backend keeps each feedback as a map of its fields, and this test's feedback is the
        // first one.
        Map<String, Object> kept = GenuineApp.backend.logs("feedback").get(0);
        assertEquals("The left earbud is quiet", kept.get("content"));
        assertEquals("me@example.com", kept.get("email"));
        String url = (String) kept.get("attachments");
        // attachments holds the URL of the backend's copy, whose bytes must equal the app's local
        // file in feedback.attachments.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Files.readAllBytes(new File(feedback.attachments.get(0).getPath()).toPath()), in.readAllBytes());
        }
        // The screen finishes after a delay, so each poll advances the main looper's clock by 200
        // ms before it checks isFinishing.
        await("the screen closed", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return feedback.isFinishing();
        });
        assertEquals(feedback.getString(R.string.submit_successfully), ShadowToast.getTextOfLatestToast());
    }
}
