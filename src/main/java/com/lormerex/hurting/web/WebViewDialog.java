/*
 * Shows a confirmation dialog whose title and message come from creation arguments and are
 * rendered as HTML, with optional button labels and an option to hide the left button. The label,
 * listener and one-button setters must be called before the view is created, because onViewCreated
 * reads them only once. Each button press first notifies the listener, then closes through
 * dismiss(boolean, boolean). That method reports which button closed the dialog and drops the
 * listener, so later dismissals no longer reach it.
 */
package com.lormerex.hurting.web;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.dialog.cus.HuntBaseDialog;
import com.lormerex.hurting.R;
import com.lormerex.hurting.interfaces.OnHuntDialogClickListener;

public class WebViewDialog extends HuntBaseDialog {
    /**
     * Button labels set before the dialog is shown. A null or empty label keeps the layout's own
     * text.
     */
    private String leftContent;
    private String rightContent;


    /**
     * setClickListener ignores null, so once a listener is set, only dismiss clears it.
     */
    private OnHuntDialogClickListener clickListener;
    /**
     * When true, the cancel button and its divider are hidden and only the confirm button is
     * shown.
     */
    private boolean onlyShowOk;//只显示确定按钮

    public static WebViewDialog newinstance(String titleTxt, String contentTxt) {
        WebViewDialog confirmPublishDialog = new WebViewDialog();
        Bundle bundle = new Bundle();
        bundle.putString("titleTxt", titleTxt);
        bundle.putString("contentTxt", contentTxt);
        confirmPublishDialog.setArguments(bundle);
        return confirmPublishDialog;
    }

    public void setClickListener(OnHuntDialogClickListener clickListener) {
        if (clickListener != null) {
            this.clickListener = clickListener;
        }

    }

    public void setOnlyShowOk(boolean onlyShowOk) {
        this.onlyShowOk = onlyShowOk;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_web_view, null);
        return rootView;
    }

    public void setLeftViewContent(String content) {
        this.leftContent = content;
    }

    public void setRightViewContent(String content) {
        this.rightContent = content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView leftView = (TextView) view.findViewById(R.id.cancelButton);
        TextView rightView = (TextView) view.findViewById(R.id.okButton);
        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String titleTxt = bundle.getString("titleTxt");
            // Title and message are parsed as HTML, so markup in the page's text becomes
            // formatting.
            tvTitle.setText(Html.fromHtml(titleTxt));
            String contentTxt = bundle.getString("contentTxt");
            tvContent.setText(Html.fromHtml(contentTxt));
        }


        // In one-button mode the left button and its divider are hidden, and no click listener is
        // attached to the left button.
        if(onlyShowOk){
            leftView.setVisibility(View.GONE);
            view.findViewById(R.id.buttonVerticalDivider).setVisibility(View.GONE);
        }else{
            leftView.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if(clickListener!=null){
                        clickListener.onLeftClick(v);
                    }
                    dismiss(true,false);
                }
            });
        }
        rightView.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if(clickListener!=null){
                    clickListener.onRightClick(v);
                }
                dismiss(false,true);
            }
        });

        // Applied after the listeners are set; an empty label leaves the layout's default text in
        // place.
        if (!TextUtils.isEmpty(leftContent)) {
            leftView.setText(leftContent);
        }
        if (!TextUtils.isEmpty(rightContent)) {
            rightView.setText(rightContent);
        }

    }

    /**
     * Calls onDismiss with the pressed side before the listener is cleared and the dialog closed.
     */
    public void dismiss(boolean isLeftClick,boolean isRightClick) {
        if(clickListener!=null){
            clickListener.onDismiss(isLeftClick,isRightClick);
        }
        clickListener = null;
        super.dismiss();
    }


}
