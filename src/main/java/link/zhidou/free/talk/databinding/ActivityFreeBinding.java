/*
 * Gives typed access to the sixteen child views of the activity_free layout, plus its
 * ConstraintLayout root. Both inflate methods end in bind, which can also be called directly on a
 * view inflated elsewhere. bind checks each id in a fixed order, then either returns a complete
 * binding or throws for the first id it cannot find. Each lookup result is cast to the field's
 * class when it is assigned. So a view carrying the right id but a different class, for example
 * something other than WaveLineView, fails with a ClassCastException rather than the missing-view
 * error.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jaygoo.widget.wlv.WaveLineView;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.actionbar.CommonLanguageActionBar;
import link.zhidou.zdwidget.textview.MarqueeTextView;
import link.zhidou.zdwidget.voicewave.VoiceVView;

/**
 * Instances are immutable: sixteen public final views and a private root, all set only in the
 * constructor.
 */
public final class ActivityFreeBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot; its ConstraintLayout type depends on the cast in bind
     * succeeding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout bottom;

    @NonNull
    public final Button btSpeak;

    @NonNull
    public final ConstraintLayout clytConnectState;

    @NonNull
    public final ConstraintLayout clytPermissionPrompt;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final AppCompatImageView ivConnectState;

    @NonNull
    public final LinearLayout llWaveLineView;

    @NonNull
    public final RelativeLayout rl1;

    @NonNull
    public final RecyclerView rvHistory;

    @NonNull
    public final MarqueeTextView tvConnectState;

    @NonNull
    public final MarqueeTextView tvDescription;

    @NonNull
    public final TextView tvFreeTip;

    @NonNull
    public final MarqueeTextView tvUsage;

    @NonNull
    public final CommonLanguageActionBar vLangActionBar;

    @NonNull
    public final VoiceVView vVoice;

    @NonNull
    public final WaveLineView waveLineView;

    /**
     * Only bind calls this, after confirming that each of the sixteen children is non-null.
     */
    private ActivityFreeBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottom,
            @NonNull Button btSpeak, @NonNull ConstraintLayout clytConnectState,
            @NonNull ConstraintLayout clytPermissionPrompt, @NonNull ImageView ivClose,
            @NonNull AppCompatImageView ivConnectState, @NonNull LinearLayout llWaveLineView,
            @NonNull RelativeLayout rl1, @NonNull RecyclerView rvHistory,
            @NonNull MarqueeTextView tvConnectState, @NonNull MarqueeTextView tvDescription,
            @NonNull TextView tvFreeTip, @NonNull MarqueeTextView tvUsage,
            @NonNull CommonLanguageActionBar vLangActionBar, @NonNull VoiceVView vVoice,
            @NonNull WaveLineView waveLineView) {
        this.rootView = rootView;
        this.bottom = bottom;
        this.btSpeak = btSpeak;
        this.clytConnectState = clytConnectState;
        this.clytPermissionPrompt = clytPermissionPrompt;
        this.ivClose = ivClose;
        this.ivConnectState = ivConnectState;
        this.llWaveLineView = llWaveLineView;
        this.rl1 = rl1;
        this.rvHistory = rvHistory;
        this.tvConnectState = tvConnectState;
        this.tvDescription = tvDescription;
        this.tvFreeTip = tvFreeTip;
        this.tvUsage = tvUsage;
        this.vLangActionBar = vLangActionBar;
        this.vVoice = vVoice;
        this.waveLineView = waveLineView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so layout params from the root element are not applied against
     * any container.
     */
    @NonNull
    public static ActivityFreeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFreeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is fixed at false, so the inflater returns the layout's own root; a parent, when
        // given, is used only to build layout params.
        View root = inflater.inflate(R.layout.activity_free, parent, false);
        // A true flag with a null parent throws from addView; false is the only safe choice when
        // there is no parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Needs the root to be a ConstraintLayout and to contain all sixteen ids somewhere beneath it,
     * in any nesting.
     */
    @NonNull
    public static ActivityFreeBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            // The id is set before each lookup, so a break leaves it naming the view that failed.
            // For example, if rl1 is missing, seven views are found first, id stays R.id.rl1, and
            // the rest are never searched.
            id = R.id.bottom;
            // The root itself is not matched: findChildViewById walks the root's children and
            // returns the first match inside them, or null.
            LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
            if (bottom == null) {
                break missingId;
            }

            id = R.id.bt_speak;
            Button btSpeak = ViewBindings.findChildViewById(rootView, id);
            if (btSpeak == null) {
                break missingId;
            }

            id = R.id.clytConnectState;
            ConstraintLayout clytConnectState = ViewBindings.findChildViewById(rootView, id);
            if (clytConnectState == null) {
                break missingId;
            }

            id = R.id.clytPermissionPrompt;
            ConstraintLayout clytPermissionPrompt = ViewBindings.findChildViewById(rootView, id);
            if (clytPermissionPrompt == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivConnectState;
            AppCompatImageView ivConnectState = ViewBindings.findChildViewById(rootView, id);
            if (ivConnectState == null) {
                break missingId;
            }

            id = R.id.llWaveLineView;
            LinearLayout llWaveLineView = ViewBindings.findChildViewById(rootView, id);
            if (llWaveLineView == null) {
                break missingId;
            }

            id = R.id.rl1;
            RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id);
            if (rl1 == null) {
                break missingId;
            }

            id = R.id.rv_history;
            RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
            if (rvHistory == null) {
                break missingId;
            }

            id = R.id.tvConnectState;
            MarqueeTextView tvConnectState = ViewBindings.findChildViewById(rootView, id);
            if (tvConnectState == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            MarqueeTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_free_tip;
            TextView tvFreeTip = ViewBindings.findChildViewById(rootView, id);
            if (tvFreeTip == null) {
                break missingId;
            }

            id = R.id.tvUsage;
            MarqueeTextView tvUsage = ViewBindings.findChildViewById(rootView, id);
            if (tvUsage == null) {
                break missingId;
            }

            id = R.id.vLangActionBar;
            CommonLanguageActionBar vLangActionBar = ViewBindings.findChildViewById(rootView, id);
            if (vLangActionBar == null) {
                break missingId;
            }

            id = R.id.v_voice;
            VoiceVView vVoice = ViewBindings.findChildViewById(rootView, id);
            if (vVoice == null) {
                break missingId;
            }

            id = R.id.waveLineView;
            // This is the last check, so a thrown error naming waveLineView means all fifteen
            // earlier views were present.
            WaveLineView waveLineView = ViewBindings.findChildViewById(rootView, id);
            if (waveLineView == null) {
                break missingId;
            }

            // The argument list follows the constructor's parameter order; adding a view means
            // changing the field, the parameter and this call together.
            return new ActivityFreeBinding((ConstraintLayout) rootView, bottom, btSpeak, clytConnectState, clytPermissionPrompt, ivClose, ivConnectState, llWaveLineView, rl1, rvHistory, tvConnectState, tvDescription, tvFreeTip, tvUsage, vLangActionBar, vVoice, waveLineView);
        }
        // getResourceName converts the int id into its package-qualified name, so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        // This statement only runs after a break, so every missing view surfaces as a
        // NullPointerException at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
