/*
 * Binds a simple message dialog layout with a ConstraintLayout root to its checkbox, four text
 * views and two divider views. inflate creates the tree and hands the root to bind. bind looks up
 * each of the seven children by id in a fixed order and builds the binding only if all exist.
 * Otherwise it throws naming the first absent id.
 */
package link.zhidou.free.talk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import link.zhidou.free.talk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ZdwidgetPopupDialogSimpleMsgBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot; no public field refers to the root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox cbMsg;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvMsg;

    @NonNull
    public final TextView tvTitle;

    /**
     * Declared as plain View, so the lookup accepts any widget class that carries this id.
     */
    @NonNull
    public final View vDividerH;

    @NonNull
    public final View vDividerV;

    /**
     * Private: the only path to an instance is bind, which supplies each view after checking it is
     * non-null.
     */
    private ZdwidgetPopupDialogSimpleMsgBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBox cbMsg, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
            @NonNull TextView tvMsg, @NonNull TextView tvTitle, @NonNull View vDividerH,
            @NonNull View vDividerV) {
        this.rootView = rootView;
        this.cbMsg = cbMsg;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvMsg = tvMsg;
        this.tvTitle = tvTitle;
        this.vDividerH = vDividerH;
        this.vDividerV = vDividerV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZdwidgetPopupDialogSimpleMsgBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment, so the root's layout attributes get no LayoutParams
        // until the view is placed in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZdwidgetPopupDialogSimpleMsgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflater returns this layout's own root; passing true
        // would return parent and bind would search the wrong view.
        View root = inflater.inflate(R.layout.zdwidget_popup_dialog_simple_msg, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZdwidgetPopupDialogSimpleMsgBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.cbMsg;
            // The variable's type sets findChildViewById's return type, so a view with this id
            // that is not a CheckBox throws ClassCastException here instead of the missing-view
            // error.
            CheckBox cbMsg = ViewBindings.findChildViewById(rootView, id);
            if (cbMsg == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tvMsg;
            TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvMsg == null) {
                break missingId;
            }

            // When several ids are missing, only the first in the order cbMsg, tvCancel,
            // tvConfirm, tvMsg, tvTitle, vDividerH, vDividerV is reported.
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vDividerH;
            View vDividerH = ViewBindings.findChildViewById(rootView, id);
            if (vDividerH == null) {
                break missingId;
            }

            id = R.id.vDividerV;
            View vDividerV = ViewBindings.findChildViewById(rootView, id);
            if (vDividerV == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed; the cast fails with ClassCastException
            // if the root is not a ConstraintLayout.
            return new ZdwidgetPopupDialogSimpleMsgBinding((ConstraintLayout) rootView, cbMsg,
                    tvCancel, tvConfirm, tvMsg, tvTitle, vDividerH, vDividerV);
        }
        // id still holds the value from the lookup that returned null, so the message names that
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
