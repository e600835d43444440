/*
 * Wraps the calls_layout_top layout, whose root is a LinearLayout holding a back button, a
 * settings button and a title. inflate builds the views and passes the root to bind. bind finds
 * each required child by id and builds the binding only once all are present. Since the root
 * itself serves as layoutTop, getRoot() and layoutTop return the same view.
 */
package link.zhidou.video.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.video.call.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of calls_layout_top. bind makes sure all four fields are non-null before constructing.
 */
public final class CallsLayoutTopBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivSettings;

    @NonNull
    public final LinearLayout layoutTop;

    @NonNull
    public final TextView tvTitle;

    private CallsLayoutTopBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivSettings, @NonNull LinearLayout layoutTop,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivSettings = ivSettings;
        this.layoutTop = layoutTop;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CallsLayoutTopBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CallsLayoutTopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still applies the parent's layout params, and
        // returns the root rather than the parent, which bind needs.
        View root = inflater.inflate(R.layout.calls_layout_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CallsLayoutTopBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id kept for the error message.
        int id;
        missingId: {
            // Lookups go in this order, so when several children are missing, the error names the
            // first one: ivBack, then ivSettings, then tv_title.
            id = R.id.ivBack;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivSettings;
            AppCompatImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
            if (ivSettings == null) {
                break missingId;
            }

            // layoutTop is the root itself, not a child found by id, so it needs no null check.
            LinearLayout layoutTop = (LinearLayout) rootView;

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new CallsLayoutTopBinding((LinearLayout) rootView, ivBack, ivSettings, layoutTop,
                    tvTitle);
        }
        // id still holds the id whose lookup failed, so the message gives its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
