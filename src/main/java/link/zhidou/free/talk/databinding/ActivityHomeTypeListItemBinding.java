/*
 * Binds the five views of one row of the activity_home_type_list_item layout: three image views, a
 * text view and a divider, under a ConstraintLayout root. A row is either inflated through
 * inflate, optionally with a parent used for layout params, or an existing row view is passed to
 * bind. bind checks the ids in the order ivIcon, ivOpt, ivOpt2, tvContent, vDivider and builds the
 * object only when all five exist. It throws for the first missing one.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import link.zhidou.free.talk.R;

public final class ActivityHomeTypeListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final AppCompatImageView ivOpt;

    @NonNull
    public final AppCompatImageView ivOpt2;

    @NonNull
    public final TextView tvContent;

    /**
     * Typed as plain View, so any view class with the vDivider id passes bind without a cast
     * failure.
     */
    @NonNull
    public final View vDivider;

    /**
     * Private, so only bind builds instances, and only after all five lookups return non-null.
     */
    private ActivityHomeTypeListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivOpt,
            @NonNull AppCompatImageView ivOpt2, @NonNull TextView tvContent,
            @NonNull View vDivider) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.ivOpt = ivOpt;
        this.ivOpt2 = ivOpt2;
        this.tvContent = tvContent;
        this.vDivider = vDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomeTypeListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeTypeListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the row's own root. A parent, when present, only
        // supplies layout params, and addView below is the sole place the row gets attached.
        View root = inflater.inflate(R.layout.activity_home_type_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHomeTypeListItemBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            // Storing the id first means a break leaves it on the failing view. For example, with
            // ivOpt2 absent, ivIcon and ivOpt are found, id stays R.id.ivOpt2, and tvContent and
            // vDivider are never checked.
            id = R.id.ivIcon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ivOpt;
            AppCompatImageView ivOpt = ViewBindings.findChildViewById(rootView, id);
            if (ivOpt == null) {
                break missingId;
            }

            id = R.id.ivOpt2;
            AppCompatImageView ivOpt2 = ViewBindings.findChildViewById(rootView, id);
            if (ivOpt2 == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.vDivider;
            // The generic lookup is cast to View here, which every found view satisfies, so only
            // absence can stop this step.
            View vDivider = ViewBindings.findChildViewById(rootView, id);
            if (vDivider == null) {
                break missingId;
            }

            // Reached only when all five views exist; the arguments must stay in the constructor's
            // parameter order.
            return new ActivityHomeTypeListItemBinding((ConstraintLayout) rootView, ivIcon, ivOpt, ivOpt2, tvContent, vDivider);
        }
        // Converts the failing id to its resource name for the NullPointerException thrown next.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
