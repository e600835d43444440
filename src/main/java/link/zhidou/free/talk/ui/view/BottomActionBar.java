/*
 * Provides a three-tab bottom bar whose tabs open the home, AI sound and TWS settings screens.
 * Layout attributes choose which tab is highlighted and whether the hosting activity closes after
 * a jump. Each click handler ignores the tab that is already selected and then consults an
 * optional ActionGuard. Only when no guard is set, or the guard returns false, does it start the
 * target activity, optionally finish the current one and suppress the transition animation.
 */
package link.zhidou.free.talk.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;
import link.zhidou.free.talk.base.MApp;
import link.zhidou.free.talk.ble.BltSettings;
import link.zhidou.free.talk.databinding.ViewBottomActionBarBinding;
import link.zhidou.free.talk.ui.activity.AiSoundActivity;
import link.zhidou.free.talk.ui.activity.HomeActivity;
import link.zhidou.free.talk.ui.activity.tws.TwsSettingsActivity;

public class BottomActionBar extends ConstraintLayout {

    public ViewBottomActionBarBinding binding;

    public boolean finishOnNavigate = true;

    public int selectedId = 0;

    public BottomActionBar(Context context) {
        this(context, null);
    }

    public BottomActionBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomActionBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Forcing left-to-right keeps the tab order the same in right-to-left locales.
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        // Inflating with this view as parent adds the tab views as children of the bar.
        binding = ViewBottomActionBarBinding.inflate(LayoutInflater.from(context), this);
        binding.tvTransBar.setOnClickListener(this::navigateToHome);
        binding.tvAiSoundBar.setOnClickListener(this::navigateToAiSound);
        binding.tvMineBar.setOnClickListener(this::navigateToTws);
        if (attrs != null) {
            // Values are read by position, so indices 0 and 1 must match where the finish flag and
            // the selected-tab reference sit in R.styleable.BottomActionBar.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomActionBar);
            finishOnNavigate = ta.getBoolean(0, true);
            selectedId = ta.getResourceId(1, 0);
            ta.recycle();
        }
        // Highlighting is applied only here, so assigning selectedId later changes which click is
        // ignored but not which tab looks selected; with no selectedId attribute the id stays 0
        // and no tab is highlighted.
        binding.tvTransBar.setSelected(binding.tvTransBar.getId() == selectedId);
        binding.tvAiSoundBar.setSelected(binding.tvAiSoundBar.getId() == selectedId);
        binding.tvMineBar.setSelected(binding.tvMineBar.getId() == selectedId);
    }

    public final void navigateToAiSound(View v) {
        // A click on the tab that is already selected does nothing.
        if (v.getId() == selectedId) return;
        // Default navigation runs when there is no guard or the guard returns false.
        if (callback == null || !callback.canNavigateToAiSound()) {
            AiSoundActivity.start(getContext());
            // overridePendingTransition comes after the start and the finish it applies to, and
            // both steps are skipped when the context is not an Activity.
            if (finishOnNavigate && getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
            if (getContext() instanceof Activity) {
                /* 取消activity切换动效 */
                ((Activity) getContext()).overridePendingTransition(0, 0);
            }
        }
    }

    public final void navigateToTws(View v) {
        if (v.getId() == selectedId) return;
        if (callback == null || !callback.canNavigateToTws()) {
            // The stored accept type decides the third argument: 0 when it equals "tws", 10 for
            // any other value.
            String SPPType = BltSettings.Prefs.getAcceptType(MApp.getInstance2());
            TwsSettingsActivity.start(getContext(), SPPType, SPPType.equals("tws") ? 0 : 10);
            if (finishOnNavigate && getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
            if (getContext() instanceof Activity) {
                /* 取消activity切换动效 */
                ((Activity) getContext()).overridePendingTransition(0, 0);
            }
        }
    }

    public void navigateToHome(View v) {
        if (v.getId() == selectedId) return;
        if (callback == null || !callback.canNavigateToHome()) {
            HomeActivity.start(getContext());
            if (finishOnNavigate && getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
            if (getContext() instanceof Activity) {
                /* 取消activity切换动效 */
                ((Activity) getContext()).overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * 返回 true 表示已自行处理，不再执行默认跳转
     */
    public interface ActionGuard {
        boolean canNavigateToTws();

        boolean canNavigateToHome();

        boolean canNavigateToAiSound();
    }

    /**
     * Optional hook consulted before each tab's default navigation; while null, every click on an
     * unselected tab navigates.
     */
    public ActionGuard callback;

    public void setActionBarCallback(ActionGuard actionGuard) {
        this.callback = actionGuard;
    }
}
