/*
 * Gives typed access to a top bar whose LinearLayout root holds three image views and four text
 * views. The inflate overloads build the view tree and pass its root to bind. bind looks up each
 * required child by id, stops at the first one absent, and calls the private constructor only when
 * all are found. Every public field is therefore non-null and fixed for the life of the binding,
 * and getRoot returns the whole tree.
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

public final class LayoutTopActionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivExchange;

    @NonNull
    public final AppCompatImageView ivSettings;

    /**
     * Holds the root itself, not a child: bind fills it by casting rootView, so layoutTop and
     * getRoot() return the same LinearLayout.
     */
    @NonNull
    public final LinearLayout layoutTop;

    @NonNull
    public final TextView leftsmall;

    @NonNull
    public final TextView rightsmall;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvRight;

    private LayoutTopActionBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivExchange, @NonNull AppCompatImageView ivSettings,
            @NonNull LinearLayout layoutTop, @NonNull TextView leftsmall, @NonNull TextView rightsmall,
            @NonNull TextView tvLeft, @NonNull TextView tvRight) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivExchange = ivExchange;
        this.ivSettings = ivSettings;
        this.layoutTop = layoutTop;
        this.leftsmall = leftsmall;
        this.rightsmall = rightsmall;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTopActionBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build LayoutParams from, so layout
        // attributes on the root of the layout are not applied until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTopActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when parent is given. parent still supplies matching
        // LayoutParams, and the call returns the layout's own root rather than parent, which is
        // the view bind must receive. Attaching is done by hand below.
        View root = inflater.inflate(R.layout.layout_top_action, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; with a null parent this
            // call throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTopActionBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.ivBack;
            // Children are checked in this fixed order, so when several ids are absent the error
            // names only the first, for example ivBack before ivExchange.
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

            // Throws ClassCastException if the root is not a LinearLayout, which can happen only
            // after the first three lookups have succeeded.
            LinearLayout layoutTop = (LinearLayout) rootView;

            id = R.id.leftsmall;
            TextView leftsmall = ViewBindings.findChildViewById(rootView, id);
            if (leftsmall == null) {
                break missingId;
            }

            id = R.id.rightsmall;
            TextView rightsmall = ViewBindings.findChildViewById(rootView, id);
            if (rightsmall == null) {
                break missingId;
            }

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

            return new LayoutTopActionBinding((LinearLayout) rootView, ivBack, ivExchange,
                    ivSettings, layoutTop, leftsmall, rightsmall, tvLeft, tvRight);
        }
        // Reached only through a break, so id still holds the id that was not found;
        // getResourceName turns it into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
