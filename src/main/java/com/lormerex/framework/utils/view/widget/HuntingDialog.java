/*
 * Wraps MaterialDialog: it stores a title, a message and two button labels, and each showDialog
 * call builds and shows a new dialog. The right label becomes the positive button and the left
 * label the negative one; each button dismisses the dialog and then calls the matching listener
 * method. Touching outside does not close the dialog. The handlers call the listener without a
 * null check, so setDialogClickListenner has to be called before a button is pressed.
 */
package com.lormerex.framework.utils.view.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 对话框
 */
public class HuntingDialog {

    private Context ctx;
    private String title, message, leftBtnTxt, rightBtnTxt;
    private HuntingDialogClickListenner huntingDialogClickListenner;

    public HuntingDialog(Context ctx, String title, String message, String leftBtnTxt, String rightBtnTxt) {
        this.ctx = ctx;
        this.title = title;
        this.message = message;
        this.leftBtnTxt = leftBtnTxt;
        this.rightBtnTxt = rightBtnTxt;
    }

    public void showDialog() {

        // Final so the button handlers can dismiss this same instance.
        final MaterialDialog materialDialog = new MaterialDialog(ctx);
        materialDialog.setTitle(title)
                .setMessage(message)
                .setPositiveButton(rightBtnTxt, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Dismisses before the callback, so the listener runs with the dialog
                        // already closed.
                        materialDialog.dismiss();
                        huntingDialogClickListenner.rightBtnClick();
                    }
                })
                .setNegativeButton(leftBtnTxt, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        materialDialog.dismiss();
                        huntingDialogClickListenner.leftBtnClick();
                    }
                })
                .setCanceledOnTouchOutside(false)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                })
                .show();
    }

    public void setDialogClickListenner(HuntingDialogClickListenner huntingDialogClickListenner) {
        this.huntingDialogClickListenner = huntingDialogClickListenner;
    }

    /**
     * Callbacks matching the two buttons: rightBtnClick for the positive one, leftBtnClick for the
     * negative one.
     */
    public interface HuntingDialogClickListenner {
        void rightBtnClick();

        void leftBtnClick();
    }
}
