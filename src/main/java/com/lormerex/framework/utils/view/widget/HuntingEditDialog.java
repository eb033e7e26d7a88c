/*
 * Shows a MaterialDialog with a single text field inside. showDialog inflates the field layout,
 * sets it as content, applies the hint and then builds the title, message and two buttons. The
 * positive button, labelled with the right text, dismisses the dialog and passes the field's
 * current text to the listener. The negative button dismisses it and calls leftBtnClick. Touching
 * outside does not close it, and the listener has to be set before a button is pressed because the
 * handlers call it without a null check.
 */
package com.lormerex.framework.utils.view.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.R;

public class HuntingEditDialog {

    private Context ctx;
    private String title, message, leftBtnTxt, rightBtnTxt;
    private HuntingDialogClickListenner huntingDialogClickListenner;
    /**
     * Hint shown in the empty field; no initial text is set, so the field always starts empty.
     */
    private String hintText;

    public HuntingEditDialog(Context ctx, String title, String message, String hintText, String leftBtnTxt, String rightBtnTxt) {
        this.ctx = ctx;
        this.title = title;
        this.message = message;
        this.leftBtnTxt = leftBtnTxt;
        this.rightBtnTxt = rightBtnTxt;
        this.hintText = hintText;
    }

    public void showDialog() {

        final MaterialDialog materialDialog = new MaterialDialog(ctx);
        // Inflated with a null parent and handed to the dialog as its content view.
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_edit, null);
        materialDialog.setContentView(view);
        // Found in the inflated view and kept final so the positive handler can read it after the
        // dialog is shown.
        final EditText editText = (EditText) view.findViewById(R.id.customTagEdit);
        editText.setHint(hintText);
        materialDialog.setTitle(title)
                .setMessage(message)
                .setPositiveButton(rightBtnTxt, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        materialDialog.dismiss();
                        // The text is read at click time and passed as a String, which may be
                        // empty if nothing was typed.
                        huntingDialogClickListenner.rightBtnClick(editText.getText().toString());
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

    public void setDialogClickListenner(HuntingDialogClickListenner huntingDialogClickListenners) {
        this.huntingDialogClickListenner = huntingDialogClickListenners;
    }

    /**
     * Like HuntingDialog's listener, but the positive callback also receives the entered text.
     */
    public interface HuntingDialogClickListenner {
        void rightBtnClick(String content);

        void leftBtnClick();
    }
}
