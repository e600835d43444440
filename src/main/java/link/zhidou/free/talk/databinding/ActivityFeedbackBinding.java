/*
 * Holds references to the views of the activity_feedback layout, so callers can use named fields
 * instead of repeated id lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes a view it already inflated straight to bind.
 * bind looks up nineteen child views by id in a fixed order and builds the object only when every
 * one is found. Otherwise it throws, naming the first id that was absent. All references are final
 * and set once, so a binding never changes after it is built.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.actionbar.CommonActionBar;
import link.zhidou.zdwidget.textview.MarqueeTextView;

/**
 * Implements ViewBinding, whose only requirement is getRoot; every other member here is specific
 * to this one layout.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
    /**
     * The top of the inflated tree, exposed only through getRoot; bind casts the incoming view to
     * ConstraintLayout, so a root of any other class fails there with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView attachmentLabel;

    @NonNull
    public final ConstraintLayout clytPermissionPrompt;

    @NonNull
    public final AppCompatTextView emailLabel;

    @NonNull
    public final AppCompatEditText etEmail;

    @NonNull
    public final AppCompatEditText etFeedback;

    @NonNull
    public final AppCompatEditText etPhone;

    @NonNull
    public final AppCompatTextView feedbackLabel;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llytLoading;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final AppCompatTextView phoneLabel;

    @NonNull
    public final RecyclerView rvAttachment;

    @NonNull
    public final Button submit;

    @NonNull
    public final AppCompatTextView tvCount;

    @NonNull
    public final MarqueeTextView tvDescription;

    @NonNull
    public final TextView tvEmailError;

    @NonNull
    public final TextView tvPhoneNumError;

    @NonNull
    public final MarqueeTextView tvUsage;

    @NonNull
    public final CommonActionBar vActionBar;

    /**
     * Private, so instances come only from bind, and every argument has already been checked for
     * null before this runs.
     */
    private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView attachmentLabel,
            @NonNull ConstraintLayout clytPermissionPrompt, @NonNull AppCompatTextView emailLabel,
            @NonNull AppCompatEditText etEmail, @NonNull AppCompatEditText etFeedback,
            @NonNull AppCompatEditText etPhone, @NonNull AppCompatTextView feedbackLabel,
            @NonNull ImageView ivClose, @NonNull LinearLayout llytLoading,
            @NonNull ProgressBar pbLoading, @NonNull AppCompatTextView phoneLabel,
            @NonNull RecyclerView rvAttachment, @NonNull Button submit,
            @NonNull AppCompatTextView tvCount, @NonNull MarqueeTextView tvDescription,
            @NonNull TextView tvEmailError, @NonNull TextView tvPhoneNumError,
            @NonNull MarqueeTextView tvUsage, @NonNull CommonActionBar vActionBar) {
        this.rootView = rootView;
        this.attachmentLabel = attachmentLabel;
        this.clytPermissionPrompt = clytPermissionPrompt;
        this.emailLabel = emailLabel;
        this.etEmail = etEmail;
        this.etFeedback = etFeedback;
        this.etPhone = etPhone;
        this.feedbackLabel = feedbackLabel;
        this.ivClose = ivClose;
        this.llytLoading = llytLoading;
        this.pbLoading = pbLoading;
        this.phoneLabel = phoneLabel;
        this.rvAttachment = rvAttachment;
        this.submit = submit;
        this.tvCount = tvCount;
        this.tvDescription = tvDescription;
        this.tvEmailError = tvEmailError;
        this.tvPhoneNumError = tvPhoneNumError;
        this.tvUsage = tvUsage;
        this.vActionBar = vActionBar;
    }

    /**
     * Returns the exact view that was passed to bind, not one of its children.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a parent
     * and the caller must place it in a container itself.
     */
    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always passed as false, even when attachToParent is true. Passing parent still
        // lets the inflater build layout params that suit it. Attaching by hand below keeps root
        // as the layout's own top view, whereas inflating with attach true would return parent
        // instead.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly; a null parent is only acceptable with false.
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups run on root itself, so they behave the same whether or not root was just added
        // to parent.
        return bind(root);
    }

    /**
     * Works on any view whose tree holds all the required ids, including one inflated elsewhere.
     * It fails at once instead of returning a binding with missing fields.
     */
    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            // Each step stores the id before its lookup, so after a break id still holds the one
            // that failed, and no later lookup runs. For example, if et_email is absent, the three
            // views before it are found, id is left at R.id.et_email, and the error names that id
            // even if views further down are missing too.
            id = R.id.attachment_label;
            // findChildViewById searches the children of rootView, not rootView itself, and yields
            // null when the id is absent or rootView is not a ViewGroup.
            AppCompatTextView attachmentLabel = ViewBindings.findChildViewById(rootView, id);
            if (attachmentLabel == null) {
                break missingId;
            }

            id = R.id.clytPermissionPrompt;
            ConstraintLayout clytPermissionPrompt = ViewBindings.findChildViewById(rootView, id);
            if (clytPermissionPrompt == null) {
                break missingId;
            }

            id = R.id.email_label;
            AppCompatTextView emailLabel = ViewBindings.findChildViewById(rootView, id);
            if (emailLabel == null) {
                break missingId;
            }

            id = R.id.et_email;
            AppCompatEditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.et_feedback;
            AppCompatEditText etFeedback = ViewBindings.findChildViewById(rootView, id);
            if (etFeedback == null) {
                break missingId;
            }

            id = R.id.et_phone;
            AppCompatEditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.feedback_label;
            AppCompatTextView feedbackLabel = ViewBindings.findChildViewById(rootView, id);
            if (feedbackLabel == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.llyt_loading;
            LinearLayout llytLoading = ViewBindings.findChildViewById(rootView, id);
            if (llytLoading == null) {
                break missingId;
            }

            id = R.id.pb_loading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.phone_label;
            AppCompatTextView phoneLabel = ViewBindings.findChildViewById(rootView, id);
            if (phoneLabel == null) {
                break missingId;
            }

            id = R.id.rv_attachment;
            RecyclerView rvAttachment = ViewBindings.findChildViewById(rootView, id);
            if (rvAttachment == null) {
                break missingId;
            }

            id = R.id.submit;
            Button submit = ViewBindings.findChildViewById(rootView, id);
            if (submit == null) {
                break missingId;
            }

            id = R.id.tv_count;
            AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            MarqueeTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvEmailError;
            TextView tvEmailError = ViewBindings.findChildViewById(rootView, id);
            if (tvEmailError == null) {
                break missingId;
            }

            id = R.id.tvPhoneNumError;
            TextView tvPhoneNumError = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneNumError == null) {
                break missingId;
            }

            id = R.id.tvUsage;
            MarqueeTextView tvUsage = ViewBindings.findChildViewById(rootView, id);
            if (tvUsage == null) {
                break missingId;
            }

            id = R.id.vActionBar;
            CommonActionBar vActionBar = ViewBindings.findChildViewById(rootView, id);
            if (vActionBar == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeeded. The arguments follow the
            // constructor's parameter order, which here matches the lookup order.
            return new ActivityFeedbackBinding((ConstraintLayout) rootView, attachmentLabel, clytPermissionPrompt, emailLabel, etEmail, etFeedback, etPhone, feedbackLabel, ivClose, llytLoading, pbLoading, phoneLabel, rvAttachment, submit, tvCount, tvDescription, tvEmailError, tvPhoneNumError, tvUsage, vActionBar);
        }
        // Turns the numeric id into its package-qualified resource name, so the message shows a
        // readable name rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // The caller sees an unchecked NullPointerException at bind time, before any code could
        // read a field that would otherwise be null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
