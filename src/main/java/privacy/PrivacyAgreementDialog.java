/*
 * Wraps an AlertDialogBuilder preset with the privacy agreement title and text and made
 * non-cancelable. The two listener setters add the agree and disagree buttons, and show displays
 * the dialog. Each method returns this, so calls can be chained.
 */
package privacy;

import android.content.Context;
import android.content.DialogInterface;

import dialog.AlertDialogBuilder;

import link.zhidou.free.talk.R;

/**
 * The privacy agreement asked for at first start: agree or disagree, nothing else closes it.
 */
public class PrivacyAgreementDialog {
    private final AlertDialogBuilder builder;

    public PrivacyAgreementDialog(Context context) {
        builder = new AlertDialogBuilder(context)
                .setTitle(R.string.privacy_agreement_title)
                .setMessage(R.string.privacy_agreement_content)
                .setCancelable(false);
    }

    public PrivacyAgreementDialog setOnAgreeListener(DialogInterface.OnClickListener listener) {
        // The positive button is the agree action, and the given listener receives its click.
        builder.setPositiveButton(R.string.privacy_agreement_agree, listener);
        return this;
    }

    public PrivacyAgreementDialog setOnDisagreeListener(DialogInterface.OnClickListener listener) {
        // The negative button is the disagree action.
        builder.setNegativeButton(R.string.privacy_agreement_disagree, listener);
        return this;
    }

    public PrivacyAgreementDialog show() {
        // Returns this rather than the dialog, so the shown dialog is not kept here.
        builder.show();
        return this;
    }
}
