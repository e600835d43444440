/*
 * Exposes the views of a popup_universal_pay layout with a ConstraintLayout root. It binds three
 * ConstraintLayout containers, four image views, three text views and three plain views whose
 * names end in Check. inflate builds the tree and hands the root to bind. bind looks up all
 * thirteen children by id in a fixed order and creates the binding only if every one exists. The
 * fields are public and final, so callers can change the views' state but cannot replace the
 * references after binding.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopupUniversalPayBinding implements ViewBinding {
    /**
     * Reachable only through getRoot; no public field points at the root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clytAlipay;

    @NonNull
    public final ConstraintLayout clytPaypal;

    @NonNull
    public final ConstraintLayout clytWeixin;

    @NonNull
    public final ImageView ivAlipay;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivPaypal;

    @NonNull
    public final ImageView ivWeixin;

    @NonNull
    public final TextView tvPay;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvTitle;

    /**
     * Typed as plain View because bind asks findChildViewById for a View, so a view of any widget
     * class carrying this id satisfies the lookup.
     */
    @NonNull
    public final View vAlipayCheck;

    @NonNull
    public final View vPaypalCheck;

    @NonNull
    public final View vWeixinCheck;

    /**
     * Private, so instances come only from bind, directly or through inflate; each argument is
     * stored in the field of the same name.
     */
    private PopupUniversalPayBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clytAlipay, @NonNull ConstraintLayout clytPaypal,
            @NonNull ConstraintLayout clytWeixin, @NonNull ImageView ivAlipay,
            @NonNull ImageView ivClose, @NonNull ImageView ivPaypal, @NonNull ImageView ivWeixin,
            @NonNull TextView tvPay, @NonNull TextView tvPrice, @NonNull TextView tvTitle,
            @NonNull View vAlipayCheck, @NonNull View vPaypalCheck, @NonNull View vWeixinCheck) {
        this.rootView = rootView;
        this.clytAlipay = clytAlipay;
        this.clytPaypal = clytPaypal;
        this.clytWeixin = clytWeixin;
        this.ivAlipay = ivAlipay;
        this.ivClose = ivClose;
        this.ivPaypal = ivPaypal;
        this.ivWeixin = ivWeixin;
        this.tvPay = tvPay;
        this.tvPrice = tvPrice;
        this.tvTitle = tvTitle;
        this.vAlipayCheck = vAlipayCheck;
        this.vPaypalCheck = vPaypalCheck;
        this.vWeixinCheck = vWeixinCheck;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupUniversalPayBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment; root layout attributes stay without LayoutParams until the
        // view is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupUniversalPayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflater returns this layout's root. With true it
        // would return parent, and bind would then search and cast the caller's container.
        View root = inflater.inflate(R.layout.popup_universal_pay, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupUniversalPayBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.clytAlipay;
            // findChildViewById takes its return type from this variable, so a view with this id
            // that is not a ConstraintLayout fails here with ClassCastException rather than with
            // the missing-view error.
            ConstraintLayout clytAlipay = ViewBindings.findChildViewById(rootView, id);
            if (clytAlipay == null) {
                break missingId;
            }

            id = R.id.clytPaypal;
            ConstraintLayout clytPaypal = ViewBindings.findChildViewById(rootView, id);
            if (clytPaypal == null) {
                break missingId;
            }

            id = R.id.clytWeixin;
            ConstraintLayout clytWeixin = ViewBindings.findChildViewById(rootView, id);
            if (clytWeixin == null) {
                break missingId;
            }

            id = R.id.ivAlipay;
            ImageView ivAlipay = ViewBindings.findChildViewById(rootView, id);
            if (ivAlipay == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivPaypal;
            ImageView ivPaypal = ViewBindings.findChildViewById(rootView, id);
            if (ivPaypal == null) {
                break missingId;
            }

            id = R.id.ivWeixin;
            ImageView ivWeixin = ViewBindings.findChildViewById(rootView, id);
            if (ivWeixin == null) {
                break missingId;
            }

            id = R.id.tvPay;
            TextView tvPay = ViewBindings.findChildViewById(rootView, id);
            if (tvPay == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            // With thirteen checks in the order clytAlipay through vWeixinCheck, only the first
            // missing id is reported even if later ones are also absent.
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vAlipayCheck;
            View vAlipayCheck = ViewBindings.findChildViewById(rootView, id);
            if (vAlipayCheck == null) {
                break missingId;
            }

            id = R.id.vPaypalCheck;
            View vPaypalCheck = ViewBindings.findChildViewById(rootView, id);
            if (vPaypalCheck == null) {
                break missingId;
            }

            id = R.id.vWeixinCheck;
            View vWeixinCheck = ViewBindings.findChildViewById(rootView, id);
            if (vWeixinCheck == null) {
                break missingId;
            }

            // Runs only after all thirteen lookups return non-null; the cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new PopupUniversalPayBinding((ConstraintLayout) rootView, clytAlipay, clytPaypal,
                    clytWeixin, ivAlipay, ivClose, ivPaypal, ivWeixin, tvPay, tvPrice, tvTitle,
                    vAlipayCheck, vPaypalCheck, vWeixinCheck);
        }
        // id was last set just before the failed lookup, so the message names exactly the view
        // that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
