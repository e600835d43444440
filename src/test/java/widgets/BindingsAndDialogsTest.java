/*
 * Smoke-tests generated view bindings and the app's shared dialog and action bar widgets on a real
 * AppCompat activity. The binding test finds every *Binding class in three packages on disk and
 * inflates each one by reflection. The widget tests click views, then check which listeners fired
 * and whether the dialog or activity closed.
 */
package widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import dialog.AlertDialogBuilder;
import dialog.SimpleListDialog;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.actionbar.CommonActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingsAndDialogsTest {

    /**
     * A fully set-up AppCompat activity, as the bindings and dialogs need an AppCompat theme and a
     * window.
     */
    private AppCompatActivity activity() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        LayoutInflater inflater = activity().getLayoutInflater();
        List<String> inflated = new ArrayList<>();
        for (String pkg : new String[]{"link.zhidou.free.talk.databinding", "link.zhidou.video.call.databinding", "link.zhidou.zdwidget.databinding"}) {
            // Lists compiled classes relative to the working directory, so the test has to run
            // from the module root for target/classes to resolve.
            File[] classes = new File("target/classes/" + pkg.replace('.', '/')).listFiles((d, n) -> n.endsWith("Binding.class"));
            for (File f : classes) {
                // Its layout holds HomeVideoCallFragment, which needs the app (the app's tests start that screen).
                if (f.getName().equals("ActivityVideoCallPrepareBinding.class")) continue;
                Class<?> binding = Class.forName(pkg + "." + f.getName().replace(".class", ""));
                ViewBinding vb;
                try {
                    // Layouts with an ordinary root have a static inflate(LayoutInflater).
                    Method inflate = binding.getMethod("inflate", LayoutInflater.class);
                    vb = (ViewBinding) inflate.invoke(null, inflater);
                } catch (NoSuchMethodException merge) {
                    // Bindings for layouts with a merge root only offer the form that takes a
                    // parent, so a ConstraintLayout is supplied as that parent.
                    Method inflate = binding.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class);
                    vb = (ViewBinding) inflate.invoke(null, inflater, new ConstraintLayout(inflater.getContext()));
                }
                // The binding's class name is the failure message, so a broken layout is named
                // directly.
                assertNotNull(binding.getName(), vb.getRoot());
                inflated.add(binding.getSimpleName());
            }
        }
        // More than 100 bindings must have been inflated, so an empty or wrong directory cannot
        // pass quietly.
        assertTrue(inflated.toString(), inflated.size() > 100);
    }

    @Test
    public void alertDialogButtonsCallBack() {
        AppCompatActivity activity = activity();
        List<Integer> which = new ArrayList<>();
        AlertDialogBuilder builder = new AlertDialogBuilder(activity)
                .setTitle(R.string.common_clear)
                .setMessage(R.string.common_clear_hint)
                .setNegativeButton(R.string.common_cancel, (d, w) -> which.add(w))
                .setPositiveButton(R.string.common_confirm, (d, w) -> {
                    which.add(w);
                    d.dismiss();
                })
                .show();
        // The builder shows a Dialog, and taking the latest one gives access to its buttons.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(builder.isShowing());
        shown.findViewById(R.id.tvCancel).performClick();
        // The cancel listener does not dismiss, so the dialog stays open; the confirm listener
        // does dismiss.
        assertTrue(builder.isShowing());
        shown.findViewById(R.id.tvConfirm).performClick();
        assertFalse(builder.isShowing());
        // Listeners receive the standard DialogInterface button constants, in click order.
        assertEquals(List.of(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE), which);
    }

    @Test
    public void listDialogChoiceReachesItsListener() {
        AppCompatActivity activity = activity();
        List<Object> chosen = new ArrayList<>();
        // The item listener records the value and returns false, since add always gives true and
        // && false turns that into false; the dialog still closes after the choice.
        SimpleListDialog dialog = new SimpleListDialog(activity)
                .setItems(new SimpleListDialog.DialogItem("tws", "tws"), new SimpleListDialog.DialogItem("bs", "bs"))
                .setItemClickListener((d, index, item) -> chosen.add(item.value) && false);
        dialog.show();
        RecyclerView list = dialog.binding.rvContent;
        // The RecyclerView is measured and laid out by hand at 600x800, so its rows exist and can
        // be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 800);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 is the second item, "bs".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(List.of("bs"), chosen);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void actionBarBackAndSettingsClicks() {
        AppCompatActivity activity = activity();
        CommonActionBar bar = new CommonActionBar(activity);
        List<String> clicks = new ArrayList<>();
        bar.setSettingsClickListener(v -> clicks.add("settings"));
        bar.binding.flytSettings.performClick();
        // With no back listener set, back finishes the activity.
        bar.binding.flytBack.performClick();
        assertTrue(activity.isFinishing());

        // Clicks on back after this point reach the new listener.
        bar.setBackClickListener(v -> clicks.add("back"));
        bar.binding.flytBack.performClick();
        // Settings comes from the first click and back from the last; the earlier back click added
        // nothing to the list.
        assertEquals(List.of("settings", "back"), clicks);
    }
}
