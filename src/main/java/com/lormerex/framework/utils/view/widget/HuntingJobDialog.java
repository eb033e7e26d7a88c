/*
 * Shows a contact dialog with a title and up to three entries built from phone, qqNumber and
 * weixinNumber. The constructor only stores the values. showDialog inflates the layout and hides
 * each entry, together with its action control, when that value is empty or null. It then wires a
 * call action for phone and copy-to-clipboard actions for the other two. The copy actions close
 * the dialog after a toast, while the call action leaves it open. Each call to showDialog builds a
 * new dialog from the values stored at construction.
 */
package com.lormerex.framework.utils.view.widget;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.R;
import com.lormerex.framework.utils.other.ToastUtil;

public class HuntingJobDialog {
	private Context ctx;
	private String title;
	private String phone;
	private String qqNumber;
	private String weixinNumber;
	/**
	 * Values are kept as given; emptiness is checked only when showDialog runs.
	 */
	public HuntingJobDialog(Context ctx, String title, String phone, String qqNumber, String weixinNumber){
		this.ctx= ctx;
		this.title = title;
		this.phone = phone;
		this.qqNumber = qqNumber;
		this.weixinNumber = weixinNumber;
	}
	
	/**
	 * 显示自定义的MaterialDialog窗口
	 */
	public void showDialog() {
        final MaterialDialog materialDialog = new MaterialDialog(ctx);
        View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_mine_full_job, null);
        materialDialog.setContentView(view);
        final TextView dialogPhoneTxt = (TextView) view.findViewById(R.id.dialogPhoneTxt);
        final TextView dialogCallPhoneTxt = (TextView) view.findViewById(R.id.dialogCallPhoneTxt);
        final TextView dialogQQNumbeTxt = (TextView) view.findViewById(R.id.dialogQQNumbeTxt);
        final TextView dialogQQParstTxt = (TextView) view.findViewById(R.id.dialogQQParstTxt);
        final TextView dialogWeixinTxt = (TextView) view.findViewById(R.id.dialogWeixinTxt);
        final TextView dialogWeixinParstTxt = (TextView) view.findViewById(R.id.dialogWeixinParstTxt);
        // An empty phone hides the phone text together with the call control dialogCallPhoneTxt,
        // so the call listener can only be clicked while phone is non-empty.
        if(!TextUtils.isEmpty(phone))
        {
        	dialogPhoneTxt.setVisibility(View.VISIBLE);
				dialogPhoneTxt.setText("联系电话:" + phone);
        }else{
        	dialogPhoneTxt.setVisibility(View.GONE);
        	dialogCallPhoneTxt.setVisibility(View.GONE);
        	
        }
        // The same rule as for phone applies: with qqNumber empty or null, its copy control
        // dialogQQParstTxt is hidden too, so the trim in that listener only runs on a non-empty
        // value.
        if(!TextUtils.isEmpty(qqNumber))
        {
        	dialogQQNumbeTxt.setVisibility(View.VISIBLE);
				dialogQQNumbeTxt.setText("QQ号码:" + qqNumber);
        }else{
        	dialogQQNumbeTxt.setVisibility(View.GONE);
        	dialogQQParstTxt.setVisibility(View.GONE);
        }
        
        // weixinNumber follows the same rule, hiding dialogWeixinParstTxt along with its text.
        if(!TextUtils.isEmpty(weixinNumber))
        {
        	dialogWeixinTxt.setVisibility(View.VISIBLE);
				dialogWeixinTxt.setText("微信号码:" + weixinNumber);
        }else{
        	dialogWeixinTxt.setVisibility(View.GONE);
        	dialogWeixinParstTxt.setVisibility(View.GONE);
        }
        
        dialogCallPhoneTxt.setOnClickListener(new View.OnClickListener(){

			@Override
			@Instrumented
			public void onClick(View view) {
          // Each listener here first reports the click to the analytics agent, then does its own
          // work.
          VdsAgent.onClick(this, view);
          // ACTION_CALL places the call at once rather than opening the dialer, and on Android it
          // needs the CALL_PHONE permission; the dialog stays open afterwards.
          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
          ctx.startActivity(intent);
			}});
        
        dialogQQParstTxt.setOnClickListener(new View.OnClickListener(){

			@Override
			@Instrumented
			public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Copies the trimmed number, confirms with a toast, then closes the dialog.
        ClipboardManager cmb = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE); 
        cmb.setText(qqNumber.trim());
        ToastUtil.show(ctx, "已复制到剪切板");
      	materialDialog.dismiss();
			}});
        
        dialogWeixinParstTxt.setOnClickListener(new View.OnClickListener(){

			@Override
			@Instrumented
			public void onClick(View view) {
        VdsAgent.onClick(this, view);
        ClipboardManager cmb = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE); 
        cmb.setText(weixinNumber.trim());
        ToastUtil.show(ctx, "已复制到剪切板");
        materialDialog.dismiss();
			}});
        
        
        // The message and both button labels are empty and both buttons only dismiss. Touching
        // outside does not cancel, and the dismiss listener does nothing. show() comes last so
        // every setting is in place before the dialog appears.
        materialDialog.setTitle(title)
        		 .setMessage("")
                 .setPositiveButton("", new View.OnClickListener() {
                     @Override
                     @Instrumented
                     public void onClick(View v) {
                    	 VdsAgent.onClick(this, v);
                    	 materialDialog.dismiss();
                     }
                 })
                 .setNegativeButton("", new View.OnClickListener() {
                	 @Override
                	 @Instrumented
                	 public void onClick(View v) {
                		 VdsAgent.onClick(this, v);
                		 materialDialog.dismiss();
                	 }
                 })
                 .setCanceledOnTouchOutside(false)     
                 .setOnDismissListener(new DialogInterface.OnDismissListener() {
                     @Override
                     public void onDismiss(DialogInterface dialogInterface) {
                     }
                 })
                 .show();
    }



}
