package link.zhidou.free.talk.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import link.zhidou.free.talk.GenuineApp;

/**
 * A fresh start on a 360x740 dp phone, walked by touch: the consent and device type dialogs, then
 * each control of Home and of the screens and dialogs it opens, three touches deep. Each control
 * must have a size, show at least half of itself on the screen (scrolled to, in a scrolling list)
 * and be the view a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GenuineApp.class, qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WalkFromStartTest {
    private final Set<String> faults = new LinkedHashSet<>();
    /** The screens walked, with the depth they were walked to. */
    private final Map<Class<?>, Integer> walked = new HashMap<>();

    @Test
    public void eachControlOnTheWayInIsShownAndTakesItsTouch() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        GenuineApp.backend.addAiSound("Nature", "Rain");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        touch("Splash", "Agree");
        touch("Splash", "Translation earphones");
        Screens.await("Home opens after the boot", splash::isFinishing);
        Intent home = shadowOf(splash).getNextStartedActivity();
        ActivityController<? extends Activity> first = open(HomeActivity.class, home);
        for (String step : new String[]{"first", "second", "third"}) {
            touch("Home guide " + step, "Got it");
        }
        first.pause().stop().destroy();
        walk("Home", home, 3);
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** Opens the screen, checks its controls and, while depth lasts, follows each by touch. */
    private void walk(String path, Intent intent, int depth) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (walked.getOrDefault(type, -1) >= depth) return;
        walked.put(type, depth);
        ActivityController<? extends Activity> screen = open(type, intent);
        int count = controls(path, screen.get().getWindow().getDecorView()).size();
        for (int i = 0; depth > 0 && i < count; i++) {
            View root = screen.get().getWindow().getDecorView();
            List<View> controls = shown(root, List.of());
            if (i >= controls.size()) break;
            String at = path + " > " + name(controls.get(i));
            if (follow(at, screen.get(), controls.get(i), depth)) continue;
            // The touch changed the screen in place: the controls it shows are checked and, each
            // on a fresh screen touched the same way, followed, the first last (a choice stays).
            List<View> shown = shown(root, controls);
            for (View view : shown) check(at, root, view);
            for (int j = shown.size() - 1; depth > 1 && j >= 0; j--) {
                if (j < shown.size() - 1) {
                    screen = reopen(screen, type, intent);
                    root = screen.get().getWindow().getDecorView();
                    controls = shown(root, List.of());
                    if (i >= controls.size() || !touch(at, root, controls.get(i))) break;
                    shown = shown(root, controls);
                    if (j >= shown.size()) break;
                }
                if (shown.get(j).isShown()) follow(at + " > " + name(shown.get(j)), screen.get(), shown.get(j), depth - 1);
            }
            screen = reopen(screen, type, intent);
        }
        screen.pause().stop().destroy();
        idle();
    }

    private static ActivityController<? extends Activity> reopen(ActivityController<? extends Activity> screen,
            Class<? extends Activity> type, Intent intent) throws Exception {
        screen.pause().stop().destroy();
        return open(type, intent);
    }

    /** The controls under root that are not among those. */
    private static List<View> shown(View root, List<View> those) {
        List<View> shown = new ArrayList<>();
        collect(root, shown);
        shown.removeAll(those);
        return shown;
    }

    /** Touches the control and checks the screen or dialog it opens; false when nothing opened. */
    private boolean follow(String at, Activity screen, View control, int depth) throws Exception {
        if (!control.isEnabled()) return true;
        Dialog before = ShadowDialog.getLatestDialog();
        if (!touch(at, screen.getWindow().getDecorView(), control)) return true;
        Intent next = shadowOf(screen).getNextStartedActivity();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(screen.getPackageName())) {
            walk(at, next, depth - 1);
        } else if (dialog != null && dialog != before && dialog.isShowing()) {
            controls(at, dialog.getWindow().getDecorView());
            dialog.dismiss();
        } else {
            return false;
        }
        return true;
    }

    /** Lets a frame pass, so that what a touch changed is laid out. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Starts the screen as the host does, and lets what it loads arrive. */
    private static ActivityController<? extends Activity> open(Class<? extends Activity> type, Intent intent) throws Exception {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(20);
        }
        return screen;
    }

    /** The shown views a user taps under root, each checked for size, place and touch. */
    private List<View> controls(String path, View root) {
        List<View> found = new ArrayList<>();
        collect(root, found);
        for (View control : found) check(path, root, control);
        return found;
    }

    private static void collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.isClickable() && (v.hasOnClickListeners() || v instanceof CompoundButton)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private boolean check(String path, View root, View control) {
        String at = path + ": " + name(control);
        if (control.getWidth() == 0 || control.getHeight() == 0) {
            return !faults.add(at + " is " + control.getWidth() + "x" + control.getHeight() + " px");
        }
        Rect seen = new Rect();
        if (!control.getGlobalVisibleRect(seen) || !seen.equals(rect(control))) {
            control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
            idle();
        }
        Rect place = rect(control);
        if (!control.getGlobalVisibleRect(seen) || seen.width() * 2 < place.width() || seen.height() * 2 < place.height()) {
            return !faults.add(at + " is off the screen or cut off at " + place.toShortString());
        }
        View reached = touched(root, place.centerX(), place.centerY());
        if (reached != control) {
            return !faults.add(at + " is covered: a touch reaches " + (reached == null ? "nothing" : name(reached)));
        }
        return true;
    }

    /** Touches the text, or its clickable parent, in the dialog showing. */
    private void touch(String path, String text) {
        View view = Screens.find(Screens.dialog(), text);
        assertTrue(path + ": no \"" + text + "\" shown", view != null);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        touch(path, Screens.dialog(), view);
    }

    /** Checks the control, then touches it at its centre, as a finger does. */
    private boolean touch(String path, View root, View control) {
        if (!check(path, root, control)) return false;
        Rect place = rect(control);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, place.centerX(), place.centerY(), 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
        return true;
    }

    /** The view a touch at (x, y) goes to: the topmost that takes touches, children before parents. */
    private static View touched(View v, int x, int y) {
        if (v.getVisibility() != View.VISIBLE || !rect(v).contains(x, y)) return null;
        if (v instanceof ViewGroup) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) children.add(((ViewGroup) v).getChildAt(i));
            children.sort(Comparator.comparing(View::getZ));
            for (int i = children.size() - 1; i >= 0; i--) {
                View hit = touched(children.get(i), x, y);
                if (hit != null) return hit;
            }
        }
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    private static Rect rect(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    private static String name(View v) {
        if (v.getId() != View.NO_ID) {
            try {
                return v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                // an id made in code
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) return "\"" + ((TextView) v).getText() + "\"";
        return v.getClass().getSimpleName();
    }
}
