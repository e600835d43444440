/*
 * Gives typed access to a top bar whose LinearLayout root holds three image views and two text
 * views. inflate builds the tree and hands its root to bind. bind checks each required id in a
 * fixed order and constructs the binding only if none is absent. Otherwise it throws with the name
 * of the first missing id.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutTopCamBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivExchange;

    @NonNull
    public final AppCompatImageView ivSettings;

    /**
     * Refers to the root, not to a child: bind assigns it by casting rootView, so it is the same
     * object getRoot() returns.
     */
    @NonNull
    public final LinearLayout layoutTop;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvRight;

    private LayoutTopCamBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivExchange, @NonNull AppCompatImageView ivSettings,
            @NonNull LinearLayout layoutTop, @NonNull TextView tvLeft, @NonNull TextView tvRight) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivExchange = ivExchange;
        this.ivSettings = ivSettings;
        this.layoutTop = layoutTop;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTopCamBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attachment, so root layout attributes are not turned into
        // LayoutParams here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTopCamBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout's own root;
        // inflating with true would return parent, and bind would then search the wrong view.
        View root = inflater.inflate(R.layout.layout_top_cam, parent, false);
        if (attachToParent) {
            // Only valid with a non-null parent; with a null parent and attachToParent true,
            // addView throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTopCamBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.ivBack;
            // If several ids are absent, only the first in this order is reported; ivBack is
            // checked before ivExchange, ivSettings, tvLeft and tvRight.
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivExchange;
            AppCompatImageView ivExchange = ViewBindings.findChildViewById(rootView, id);
            if (ivExchange == null) {
                break missingId;
            }

            id = R.id.ivSettings;
            AppCompatImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
            if (ivSettings == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails here with ClassCastException rather than
            // with the missing-view error.
            LinearLayout layoutTop = (LinearLayout) rootView;

            id = R.id.tvLeft;
            TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvLeft == null) {
                break missingId;
            }

            id = R.id.tvRight;
            TextView tvRight = ViewBindings.findChildViewById(rootView, id);
            if (tvRight == null) {
                break missingId;
            }

            // rootView is passed twice, once as the private root and once as layoutTop.
            return new LayoutTopCamBinding((LinearLayout) rootView, ivBack, ivExchange, ivSettings,
                    layoutTop, tvLeft, tvRight);
        }
        // getResourceName converts the int id left from the failed lookup into a readable
        // package:type/name string.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
