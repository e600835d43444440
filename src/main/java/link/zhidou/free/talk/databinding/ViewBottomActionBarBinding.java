/*
 * Adds the children of a bottom bar layout straight into a caller's ViewGroup and binds its three
 * ImageTextView items. The inflated views go into parent rather than being returned as a separate
 * tree. The binding's root is therefore parent itself, and bind searches that parent for the three
 * ids.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import link.zhidou.free.talk.R;
import link.zhidou.zdwidget.textview.ImageTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewBottomActionBarBinding implements ViewBinding {
    /**
     * Typed as View, not as a layout class: it is whatever view bind was given, which for inflate
     * is the caller's parent.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageTextView tvAiSoundBar;

    @NonNull
    public final ImageTextView tvMineBar;

    @NonNull
    public final ImageTextView tvTransBar;

    private ViewBottomActionBarBinding(@NonNull View rootView, @NonNull ImageTextView tvAiSoundBar,
            @NonNull ImageTextView tvMineBar, @NonNull ImageTextView tvTransBar) {
        this.rootView = rootView;
        this.tvAiSoundBar = tvAiSoundBar;
        this.tvMineBar = tvMineBar;
        this.tvTransBar = tvTransBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * This class offers no overload without a parent, because the inflated children need a
     * container to be added to.
     */
    @NonNull
    public static ViewBottomActionBarBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Makes a null parent fail here with the message parent instead of inside the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the layout to parent and returns parent. Calling this
        // method twice on one parent adds the children twice.
        inflater.inflate(R.layout.view_bottom_action_bar, parent);
        // Binds parent, not a separate inflated root, so getRoot() will return the caller's
        // container.
        return bind(parent);
    }

    @NonNull
    public static ViewBottomActionBarBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.tvAiSoundBar;
            // The first id missing in the order tvAiSoundBar, tvMineBar, tvTransBar is the one the
            // exception reports.
            ImageTextView tvAiSoundBar = ViewBindings.findChildViewById(rootView, id);
            if (tvAiSoundBar == null) {
                break missingId;
            }

            id = R.id.tvMineBar;
            ImageTextView tvMineBar = ViewBindings.findChildViewById(rootView, id);
            if (tvMineBar == null) {
                break missingId;
            }

            id = R.id.tvTransBar;
            ImageTextView tvTransBar = ViewBindings.findChildViewById(rootView, id);
            if (tvTransBar == null) {
                break missingId;
            }

            // rootView is stored uncast, so a root of any View type is accepted here.
            return new ViewBottomActionBarBinding(rootView, tvAiSoundBar, tvMineBar, tvTransBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
