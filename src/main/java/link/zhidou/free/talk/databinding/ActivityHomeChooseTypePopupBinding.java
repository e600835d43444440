/*
 * Binds the activity_home_choose_type_popup layout, a ConstraintLayout root with a single required
 * text view, tvType. Inflating and binding follow the same inflate-then-bind path as the other
 * layouts.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import link.zhidou.free.talk.R;

/**
 * With only one child to check, bind either returns a binding holding tvType or throws naming
 * tv_type.
 */
public final class ActivityHomeChooseTypePopupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView tvType;

    private ActivityHomeChooseTypePopupBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView tvType) {
        this.rootView = rootView;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomeChooseTypePopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeChooseTypePopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the returned view is this layout's root rather than
        // parent.
        View root = inflater.inflate(R.layout.activity_home_choose_type_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHomeChooseTypePopupBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            // If tv_type is absent, id already holds R.id.tv_type when the break jumps out, and
            // that name goes into the error.
            id = R.id.tv_type;
            AppCompatTextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other root class throws a
            // ClassCastException here.
            return new ActivityHomeChooseTypePopupBinding((ConstraintLayout) rootView, tvType);
        }
        // Only runs when tv_type was not found below rootView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
