/*
 * Shows whether each of three payment account types (ZFB, WX, CMB) is bound, with one tappable row
 * each. onResume queries the account list each time the screen comes to the front, sorts the
 * returned beans by payType into aliPay, weinXinPay and cmbPay, and setData then writes the three
 * status texts. A tap on a row opens that type's screen with the matching bean, which is null when
 * that type is not bound or the list has not loaded yet. Because the query runs in onResume,
 * returning from one of those screens reloads the statuses.
 */
package com.lormerex.hurting.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.ActionCallback;
import com.lormerex.hurting.api.ApiResponse;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.mine.ThreedAccountBean;

import java.util.ArrayList;

/**
 * 三方支付账号管理
 */
public class ThreedAccountManagerActivity extends HurtBaseActivity implements View.OnClickListener{


		/**
		 * These rows are matched by reference in onClick, so each needs its own view instance.
		 */
		private LinearLayout aliAccountLayout;
		private LinearLayout weiXinAccountLayout;
		private LinearLayout cbmAccountLayout;
		private TextView aliAccountStatusTxt;
		private TextView weiXinAccountStatusTxt;
		private TextView cmbAccountStatusTxt;
		
		public static void showActivity(Context ctx) {
			Intent intent = new Intent(ctx, ThreedAccountManagerActivity.class);
			ctx.startActivity(intent);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_threed_account);

			initView();

		}

		@Override
		protected void onResume() {
			super.onResume();
			// Runs on each resume, not once in onCreate, so changes made on the account screens
			// show up when the user comes back.
			api.queryThreedAccountList(this, new ActionCallback<ApiResponse<ArrayList<ThreedAccountBean>>>() {

				@Override
				public void success(
						ApiResponse<ArrayList<ThreedAccountBean>> data) {
					
					// A null list leaves the old fields and texts as they were; any other list,
					// empty too, runs setData.
					if(data.getDatas()!=null){
						// All three are cleared before the scan, so a type missing from the new
						// list, or an empty list, shows as unbound.
						aliPay = null;
						weinXinPay = null;
						cmbPay = null;
						// When two entries share a payType the later one wins, for example [ZFB a,
						// ZFB b] leaves aliPay as b; any other payType is ignored.
						for(int i=0;i<data.getDatas().size();i++){
							if("ZFB".equals(data.getDatas().get(i).getPayType())){
								aliPay = new ThreedAccountBean();
								aliPay = data.getDatas().get(i);
							}else if("WX".equals(data.getDatas().get(i).getPayType())){
								weinXinPay = new ThreedAccountBean();
								weinXinPay = data.getDatas().get(i);
							}else if("CMB".equals(data.getDatas().get(i).getPayType())){
								cmbPay = new ThreedAccountBean();
								cmbPay = data.getDatas().get(i);
							}
						}
						setData();
					}
				}

				@Override
				public void faile(String reason) {
					// A failed query keeps the earlier beans and texts and only shows the reason.
					showToast(reason);
				}
			});
		}

		private void initView() {
			aliAccountLayout = (LinearLayout) findViewById(R.id.aliAccountLayout);
			weiXinAccountLayout = (LinearLayout) findViewById(R.id.weiXinAccountLayout);
			cbmAccountLayout = (LinearLayout) findViewById(R.id.cbmAccountLayout);
			aliAccountStatusTxt = (TextView) findViewById(R.id.aliAccountStatusTxt);
			weiXinAccountStatusTxt = (TextView) findViewById(R.id.weiXinAccountStatusTxt);
			cmbAccountStatusTxt = (TextView) findViewById(R.id.cmbAccountStatusTxt);
			aliAccountLayout.setOnClickListener(this);
			weiXinAccountLayout.setOnClickListener(this);
			cbmAccountLayout.setOnClickListener(this);
		}
		/**
		 * These stay null until a query succeeds, and onClick passes them on as they are.
		 */
		private ThreedAccountBean aliPay = null;
		private ThreedAccountBean weinXinPay = null;
		private ThreedAccountBean cmbPay = null;
		
		private void setData(){
			// A row counts as bound only when its bean exists and its payAccount is not empty, so
			// a bean with an empty account shows as unbound.
			if(aliPay!=null&&!TextUtils.isEmpty(aliPay.getPayAccount())){
				aliAccountStatusTxt.setText("已绑定:"+aliPay.getPayAccount());
			}else{
				aliAccountStatusTxt.setText("未绑定");
			}
			
			if(weinXinPay!=null&&!TextUtils.isEmpty(weinXinPay.getPayAccount())){
				// The WeChat check uses payAccount, but the text shows getAccountName.
				weiXinAccountStatusTxt.setText("已绑定:"+weinXinPay.getAccountName());
			}else{
				weiXinAccountStatusTxt.setText("未绑定");
			}
			
			if(cmbPay!=null&&!TextUtils.isEmpty(cmbPay.getPayAccount())){
				// Only the last four characters of payAccount are shown, so "12345678" displays as
				// "尾号5678".
				cmbAccountStatusTxt.setText("已绑定:尾号"+cmbPay.getPayAccount().substring(cmbPay.getPayAccount().length()-4, cmbPay.getPayAccount().length()));
			}else{
				cmbAccountStatusTxt.setText("未绑定");
			}
		}
		
		

		@Override
		@Instrumented
		public void onClick(View v) {
			VdsAgent.onClick(this, v);
			// Each branch passes the current bean for its type, which can be null before loading
			// or when that type is unbound.
			if(v==cbmAccountLayout){
				CMBAccountActivity.showActivity(this, cmbPay);
			}else if(v==aliAccountLayout){
				AliPayAccountActivity.showActivity(this,aliPay);
			}else if(v==weiXinAccountLayout){
				WeixinAccountActivity.showActivity(this,weinXinPay);
			}
		}
	
}
