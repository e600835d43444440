/*
 * Starts every screen in the map from the caller, builds the activity it launched from the next
 * started intent, and checks its window and any dialog left showing. Problems from all screens are
 * collected and fail the test once at the end, so one broken screen does not hide the others. The
 * system property "screens" limits the run to named screens, and "screens.dir" makes check also
 * save a PNG of each root. check walks the visible views found by collect and flags id'd views
 * laid out flat, narrow or hintless fields, controls with no nearby word, views above the title
 * bar, and overlaps inside the bar, using rect, inside, id and labelled.
 */
package link.zhidou.free.talk.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.cloud.DataManager;
import link.zhidou.appdata.bean.DeviceLoginResp;
import link.zhidou.appupdate.UpdateDlgActivity;
import link.zhidou.free.talk.ui.activity.*;
import link.zhidou.free.talk.ui.activity.bs.*;
import link.zhidou.free.talk.ui.activity.call.*;
import link.zhidou.free.talk.ui.activity.common.*;
import link.zhidou.free.talk.ui.activity.tws.*;
import link.zhidou.translate.engine.TranslateLanguage2;
import link.zhidou.zdwidget.actionbar.CommonActionBar;

/** Each screen drawn once, as a user first sees it: what the code binds shows, with its word. */
public class ScreensDrawnTest extends AppScreens {

    /**
     * Unlike Runnable, this lets a starter throw checked exceptions; the loop catches them and
     * records a crash.
     */
    private interface Starter {
        void start(Activity from) throws Exception;
    }

    @Test
    public void eachScreenShowsItsControlsWithTheirWords() throws Exception {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:00:11:22");
        // The login uses the same address as the device, written without colons.
        DeviceLoginResp login = login("tws", "AABBCC001122");
        ArrayList<TranslateLanguage2> languages = new ArrayList<>(List.of(TranslateLanguage2.en_US, TranslateLanguage2.de_DE));
        // Insertion order is kept, so screens run and are reported in the order listed.
        Map<String, Starter> screens = new LinkedHashMap<>();
        screens.put("Splash", c -> c.startActivity(new Intent(c, SplashActivity.class)));
        // The update dialog is started through its builder's show rather than a static starter.
        screens.put("Update", c -> new UpdateDlgActivity.UpdateDialogBuilder().setMessage("1.1")
                .setCancelButton("Cancel", null).setConfirmButton("Update", null)
                .setCheckBox(false, "Not in a week", (b, checked) -> { }).show(c));
        screens.put("About", AboutActivity::start);
        screens.put("Activate", c -> ActivateActivity.start(c, "tws", device, ""));
        screens.put("AiSound", AiSoundActivity::start);
        screens.put("BondedDevices", BondedDevicesActivity::launch);
        screens.put("BondedPhones", c -> BondedPhonesActivity.launch(c, "tws", device, login));
        screens.put("CallLog", c -> CallLogActivity.launch(c, "tws", device, login));
        screens.put("Feedback", FeedbackActivity::start);
        screens.put("Home", HomeActivity::start);
        screens.put("LanguageSelect", c -> LanguageSelectActivity.startForResult(c, 1, LanguageSelectActivity.MODE_FROM,
                TranslateLanguage2.en_US, TranslateLanguage2.de_DE, languages, languages));
        screens.put("OfflineManager", c -> OfflineManagerActivity.launch(c, "tws", device, login));
        screens.put("OfflinePackageDownload", OfflinePackageDownloadActivity::launch);
        screens.put("QRCodeScan", c -> QRCodeScanActivity.start(c, 1));
        screens.put("RechargeHistory", c -> RechargeHistoryActivity.start(c, "tws", device, login));
        screens.put("Setting", c -> SettingActivity.startWithMode(c, "tws", 1));
        screens.put("SettingTextSize", SettingTextSizeActivity::start);
        screens.put("SubscriptionRecharge", c -> SubscriptionRechargeActivity.launchFromActivity(c, 2,
                DataManager.SourceType.ONLINE.category, "tws", device, login));
        screens.put("VideoCallPrepare", c -> VideoCallPrepareActivity.startPrepare(c, "tws", device, login));
        screens.put("WebView", c -> WebViewActivity.startWebView(c, "Help", "about:blank"));
        screens.put("BleTeach", BleTeachActivity::startBleTeach);
        screens.put("BsSettings", BsSettingsActivity::startBsSettings);
        screens.put("VoiceTranslate", c -> VoiceTranslateActivity.start2(c, "bs", false, login));
        screens.put("CallHistory", c -> CallHistoryActivity.start(c, "tws", login.getDeviceId()));
        screens.put("VideoCall", c -> VideoCallActivity.start3(c, "tws", "100001", "rtc", true));
        screens.put("VoiceCall", c -> VoiceCallActivity.launch(c, "tws", "100001", "rtc", false));
        screens.put("PhotoTranslate", c -> PhotoTranslateActivity.start(c, "tws", false));
        screens.put("SystemLanguageSettings", SystemLanguageSettingsActivity::start);
        screens.put("EarFree", c -> EarFreeActivity.start(c, "tws"));
        screens.put("EarFreeHistory", EarFreeHistoryActivity::start);
        screens.put("EarOut", c -> EarOutActivity.launch(c, "tws", false, login));
        screens.put("EarTouch", c -> EarTouchActivity.launch(c, "tws", true, null));
        screens.put("TwsHelpCenter", c -> c.startActivity(new Intent(c, TwsHelpCenterActivity.class)));
        screens.put("TwsSettings", c -> TwsSettingsActivity.start(c, "tws", 0));
        screens.put("VideoDirection", c -> c.startActivity(new Intent(c, VideoDirectionActivity.class)));
        screens.put("VideoPlay", c -> VideoPlayActivity.start(c, VideoDirectionActivity.URL_EN));
        // A comma-separated list: for example -Dscreens=About,Home runs only those two. When the
        // property is unset, every screen runs.
        List<String> only = System.getProperty("screens") == null ? null : List.of(System.getProperty("screens").split(","));
        List<String> problems = new ArrayList<>();
        for (Map.Entry<String, Starter> screen : screens.entrySet()) {
            if (only != null && !only.contains(screen.getKey())) continue;
            Activity shown;
            ActivityController<? extends Activity> controller;
            try {
                // Any throwable from starting, loading or setting up the screen is recorded as a
                // crash and the next screen is tried. For example, a starter that launches nothing
                // leaves next null, and the resulting exception is reported.
                screen.getValue().start(caller);
                Intent next = shadowOf(caller).getNextStartedActivity();
                // The class launched is read from the intent, so a starter that opens a different
                // screen than its key suggests is still built and checked.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                controller = Robolectric.buildActivity(type, next).setup();
                shown = controller.get();
                idle();
            } catch (Throwable e) {
                problems.add(screen.getKey() + ": crashed " + e);
                continue;
            }
            View decor = shown.getWindow().getDecorView();
            check(screen.getKey(), decor, problems);
            // The latest dialog may belong to an earlier screen, so it is checked only while it is
            // still showing. It is then dismissed so the next screen does not check it again.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                check(screen.getKey() + "-dialog", dialog.getWindow().getDecorView(), problems);
                dialog.dismiss();
            }
            // The screen is torn down before the next one starts from the same caller.
            controller.pause().stop().destroy();
            idle();
        }
        // Every problem is joined into the failure message.
        assertTrue(String.join("\n", problems), problems.isEmpty());
    }

    /**
     * Checks one window root, appending each finding to problems as "name: finding". A screenshot
     * is written only when screens.dir is set and the root has a size, because a zero-size bitmap
     * cannot be created.
     */
    private static void check(String name, View root, List<String> problems) throws Exception {
        String dir = System.getProperty("screens.dir");
        if (dir != null && root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            new File(dir).mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        List<View> shown = new ArrayList<>();
        // Only visible views are collected, and their order is the depth-first order that the bar
        // search and the overlap report follow.
        collect(root, shown);
        List<TextView> words = new ArrayList<>();
        for (View v : shown) {
            // The candidate labels: shown text views with nonempty text and a laid-out width.
            if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getWidth() > 0) words.add((TextView) v);
        }
        int top = Integer.MAX_VALUE;
        View bar = null;
        for (View v : shown) {
            String id = id(v);
            // A view counts as having content if it has text, a drawable, or children.
            boolean content = v instanceof TextView && ((TextView) v).getText().length() > 0
                    || v instanceof ImageView && ((ImageView) v).getDrawable() != null
                    || v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0;
            boolean flat = v.getWidth() == 0 || v.getHeight() == 0;
            // Robolectric's WebView is measured but keeps a 0x0 frame.
            if (id != null && flat && !(v instanceof android.webkit.WebView) && (content || v.getWidth() == 0 && v.getHeight() == 0)) {
                problems.add(name + ": 0x0 " + id);
            }
            // When several views match, the last one in traversal order becomes the bar.
            if (v instanceof CommonActionBar || "layoutTop".equals(id)) bar = v;
            // For example, with a root 1080 wide, a field narrower than 540 is flagged even if it
            // has a hint.
            if (v instanceof EditText && (v.getWidth() < root.getWidth() / 2 || ((EditText) v).getHint() == null)) {
                problems.add(name + ": field narrow or without hint " + id);
            }
            // A control is a compound button, a seek bar, or any clickable view other than the
            // root that does not show text of its own.
            boolean control = v instanceof CompoundButton || v instanceof SeekBar
                    || v.isClickable() && !(v instanceof TextView && ((TextView) v).getText().length() > 0) && v != root;
            // Fields are left out here because their width and hint are checked above.
            if (control && v.getWidth() > 0 && !(v instanceof EditText) && !labelled(v, words)) {
                problems.add(name + ": no word for " + (id != null ? id : v.getClass().getSimpleName()));
            }
        }
        if (bar != null) {
            Rect barRect = rect(bar);
            for (View v : shown) {
                // Only leaf views are tested. The first one found above the bar's top, outside the
                // bar, is reported and the search stops.
                if (!(v instanceof ViewGroup) && rect(v).top < barRect.top && v.getHeight() > 0 && !inside(v, bar)) {
                    problems.add(name + ": title bar below " + (id(v) != null ? id(v) : v.getClass().getSimpleName()));
                    break;
                }
            }
            List<View> leaves = new ArrayList<>();
            for (View v : shown) {
                // Title-bar items are the text and image leaves within the bar.
                if (inside(v, bar) && (v instanceof TextView && ((TextView) v).getText().length() > 0
                        || v instanceof ImageView && ((ImageView) v).getDrawable() != null)) leaves.add(v);
            }
            for (int i = 0; i < leaves.size(); i++) {
                // Starting j after i tests each pair once, so an overlapping pair is reported
                // once.
                for (int j = i + 1; j < leaves.size(); j++) {
                    if (Rect.intersects(rect(leaves.get(i)), rect(leaves.get(j)))) {
                        problems.add(name + ": title bar overlap " + id(leaves.get(i)) + "/" + id(leaves.get(j)));
                    }
                }
            }
        }
    }

    /**
     * A word labels a control if it is the control or lies inside it. It also counts if it shares
     * a row with the control and is within four gaps horizontally, or sits under the control's
     * parent. A word in the same column within one gap vertically counts too. At density 2, gap is
     * 32 px, so a same-row word up to 128 px away counts; overlapping rects give a negative
     * distance.
     */
    private static boolean labelled(View control, List<TextView> words) {
        Rect c = rect(control);
        int gap = (int) (16 * control.getResources().getDisplayMetrics().density);
        for (TextView w : words) {
            if (w == control || inside(w, control)) return true;
            Rect r = rect(w);
            boolean row = r.top < c.bottom && r.bottom > c.top;
            boolean column = r.left < c.right && r.right > c.left;
            boolean near = Math.max(r.left - c.right, c.left - r.right) <= gap * 4 || inside(w, (View) control.getParent());
            if (row && near
                    || column && Math.max(r.top - c.bottom, c.top - r.bottom) <= gap) return true;
        }
        return false;
    }

    /**
     * Walks v itself and then its parents up to the first non-View parent, so a view counts as
     * inside itself.
     */
    private static boolean inside(View v, View parent) {
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            if (p == parent) return true;
        }
        return false;
    }

    /**
     * Window coordinates let rects of views under different parents be compared directly.
     */
    private static Rect rect(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /**
     * Returns null for views with no id and for framework ids. It also returns null when the
     * lookup throws, as it does for ids without a resource entry.
     */
    private static String id(View v) {
        if (v.getId() == View.NO_ID || v.getId() == 0) return null;
        try {
            String pkg = v.getResources().getResourcePackageName(v.getId());
            return "android".equals(pkg) ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pre-order, depth first. A view that is invisible or gone prunes its whole subtree.
     */
    private static void collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
