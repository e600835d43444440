/*
 * Static helpers build, configure and immediately show androidx AlertDialogs, returning each to
 * the caller for later dismissal. Three variants host a caller-supplied view, and one shows a
 * plain message with positive and negative buttons. A dialog marked non-cancelable is created
 * first, so setCancelable(false) and a key listener apply before show; the cancelable message
 * dialog takes the shorter builder.show() route. The view dialogs also attach a dismiss listener
 * that acts only for an Activity context.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import java.util.Timer;
import java.util.TimerTask;

import link.zhidou.free.talk.R;

public class DialogUtils {

    /**
     * Shows v with a title and no builder buttons; apart from cancelling when that is allowed, the
     * only way to close it from inside is the view's own close button.
     */
    public static AlertDialog showViewDialog(Context context, boolean cancelable, String title, final View v, DialogInterface.OnClickListener listener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(v);

        // v must contain a Button with id bt_close. Otherwise findViewById gives null and the
        // setOnClickListener call below throws a NullPointerException; a view of another type with
        // that id fails the cast.
        final Button closeBtn = (Button)v.findViewById(R.id.bt_close);

        // Schedules a no-op timer task shortly after an Activity's dialog is dismissed
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(context instanceof Activity) {
                    Timer t = new Timer();
                    t.schedule(new TimerTask() {
                        @Override
                        public void run() {
                        }
                    }, 100);
                }
            }
        });

        final AlertDialog dialog = builder.create();
        // With cancelable false, back presses and outside touches no longer close the dialog. The
        // key listener returns true, consuming the event, only for key code 84, and lets every
        // other key take its normal path.
        if(!cancelable) {
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                    return keyCode == 84;
                }
            });
        }

        // The listener is attached after create so it can refer to the built dialog; a click just
        // dismisses it, which still fires the dismiss listener above.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

        return dialog;
    }

    /**
     * Both buttons get the same listener, which tells them apart by its which argument
     * (DialogInterface.BUTTON_POSITIVE or BUTTON_NEUTRAL); either click also closes the dialog, as
     * AlertDialog buttons do by default.
     */
    public static AlertDialog showViewWithButtonsDialog(Context context, boolean cancelable, String title, View v, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(v);
        builder.setPositiveButton("确定", listener);
        builder.setNeutralButton("取消", listener);

        // Schedules a no-op timer task shortly after an Activity's dialog is dismissed
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(context instanceof Activity) {
                    Timer t = new Timer();
                    t.schedule(new TimerTask() {
                        @Override
                        public void run() {
                        }
                    }, 100);
                }
            }
        });

        AlertDialog dialog = builder.create();
        if(!cancelable) {
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                    return keyCode == 84;
                }
            });
        }

        dialog.show();

        return dialog;
    }

    /**
     * Built exactly like showViewWithButtonsDialog, with the same fixed positive and neutral
     * labels routed to one listener.
     */
    public static AlertDialog showOptionDialog(Context context, boolean cancelable, String title, View v, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(v);
        builder.setPositiveButton("确定", listener);
        builder.setNeutralButton("取消", listener);

        // Schedules a no-op timer task shortly after an Activity's dialog is dismissed
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(context instanceof Activity) {
                    Timer t = new Timer();
                    t.schedule(new TimerTask() {
                        @Override
                        public void run() {
                        }
                    }, 100);
                }
            }
        });

        AlertDialog dialog = builder.create();
        if(!cancelable) {
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                    return keyCode == 84;
                }
            });
        }

        dialog.show();

        return dialog;
    }

    /**
     * Shows a title and message with a positive and a negative button, each with its own listener;
     * the caller supplies both labels.
     */
    public static AlertDialog showMessageDialog(Context context,
                                               boolean cancelable,
                                               String title,
                                               String message,
                                               String posButton,
                                               DialogInterface.OnClickListener posListener,
                                               String negButton,
                                               DialogInterface.OnClickListener negListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(posButton, posListener);
        builder.setNegativeButton(negButton, negListener);

        // Non-cancelable dialogs are created before showing so the flag and key filter are in
        // place when they appear. The cancelable one keeps the builder's default and is created
        // and shown in one builder.show() call.
        if(!cancelable) {
            AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                    return keyCode == 84;
                }
            });

            dialog.show();

            return dialog;
        } else {
            return builder.show();
        }
    }
}
