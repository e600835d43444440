/*
 * Runs AppUpdateManager's update check against a local CloudBackend. setUp stores the backend URL
 * under PREF_UPDATE_URL, resets the singleton and starts NetworkState offline before restoring the
 * network. Each test publishes a version or none, then calls check, which records each callback
 * outcome as a string in results. A newer version must open UpdateDlgActivity, version parts must
 * compare as numbers, an equal version is reported as the newest, and a 404 reports failure code
 * 20.
 */
package link.zhidou.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import link.zhidou.zdlibrary.net.NetworkState;
import link.zhidou.zdlibrary.pref.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.CloudBackend;

import update.UpdateCallback;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUpdateManagerTest {
    /**
     * Each callback adds one line; check polls this list and stops at the first entry.
     */
    private final List<String> results = new ArrayList<>();
    private final UpdateCallback callback = new UpdateCallback() {
        @Override
        public boolean onCheckResult(boolean hasNewVersion, boolean mustUpdate, String versionName, String desc) {
            results.add((hasNewVersion ? "new " : "newest ") + versionName);
            return false;
        }

        @Override
        public void onCheckFailed(int errorCode, String errorMsg) {
            results.add("failed " + errorCode);
        }
    };
    private Application app;
    private CloudBackend backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = new CloudBackend("app", "secret", "k", "i");
        SPUtils.putString(app, AppUpdateManager.PREF_UPDATE_URL, backend.baseUrl());
        // Dropping the singleton makes getInstance build a new manager for each test, after the
        // URL above is set.
        AppUpdateManager.instance = null;
        // NetworkState probes outside hosts when it starts online: start it offline, as the
        // app's main thread would, then go online.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // The online network info is kept aside, set to null while NetworkState starts, then put
        // back.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        NetworkState.from(app);
        shadowOf(cm).setActiveNetworkInfo(online);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void check() throws InterruptedException {
        AppUpdateManager.getInstance(app).checkForUpdate(0, "android-id", callback);
        // Waits at most 200 × 25 ms = 5 s, idling the main looper each round so any callback
        // posted to the main thread can run.
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() throws Exception {
        // The app is 1.8.7 (its manifest).
        backend.setAppVersion(app.getPackageName(), 88, "1.8.8", "Faster", false, "apk".getBytes(StandardCharsets.UTF_8));

        check();

        assertEquals(List.of("new 1.8.8"), results);
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateDlgActivity.class.getName(), dialog.getComponent().getClassName());
        // The dialog is built from the intent the manager started, so its views show what the
        // manager passed in.
        UpdateDlgActivity shown = Robolectric.buildActivity(UpdateDlgActivity.class, dialog).setup().get();
        // The message holds the version name and the description, separated by a newline.
        assertTrue(shown.messageView.getText().toString().contains("1.8.8\nFaster"));
        assertEquals("Update", shown.confirmButton.getText().toString());
        assertEquals("Don't remind me for a week", shown.checkBoxText.getText().toString());
    }

    @Test
    public void versionPartsCompareAsNumbers() throws Exception {
        // As strings "10" sorts before "7", but as numbers 10 > 7, so 1.8.10 is newer than 1.8.7.
        backend.setAppVersion(app.getPackageName(), 90, "1.8.10", "Fixes", false, "apk".getBytes(StandardCharsets.UTF_8));

        check();

        assertEquals(List.of("new 1.8.10"), results);
    }

    @Test
    public void sameVersionIsTheNewestAndShowsNoDialog() throws Exception {
        backend.setAppVersion(app.getPackageName(), 87, "1.8.7", "Same", false, "apk".getBytes(StandardCharsets.UTF_8));

        check();

        assertEquals(List.of("newest 1.8.7"), results);
        // No activity was started when there is no newer version.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void serverErrorReportsItsCode() throws Exception {
        // The backend knows no version of this app and answers 404: an HTTP failure is code 20.
        check();

        assertEquals(List.of("failed 20"), results);
    }
}
