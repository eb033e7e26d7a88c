/*
 * Collects a new trade password, its confirmation, a code and answers to two security questions,
 * then posts them with SettingSecurityQuestionTask. Questions can be chosen two ways: Spinner
 * selection listeners, or SecuityQuestionDialog pickers opened from the question rows. Both paths
 * write the same two id fields and the same two labels. onClick checks the text fields in a fixed
 * order and passes the values to setTradePwd. setTradePwd checks the network first; on a
 * "successful" response it saves the password through UserInfoUtils and closes the screen.
 */
package com.lormerex.hurting.mine.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.CLog;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.widget.FilteEditText;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.bean.mine.SecuryBean;
import com.lormerex.hurting.customview.SecuityQuestionDialog;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.interfaces.SecuityInterface;
import com.lormerex.hurting.mine.adapter.SecurityQuestionAdapter;
import com.lormerex.hurting.net.SettingSecurityQuestionTask;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @remark     设置安全问题
 * @category   设置-设置交易密码
 */
public class SettingTradePasswordActivity extends HurtBaseActivity implements View.OnClickListener {
	
	/**
	 * Starts the screen without expecting a result.
	 */
	public static void show(Context ctx){
		Intent intent = new Intent(ctx, SettingTradePasswordActivity.class);
		ctx.startActivity(intent);
	}
	
	/**
	 * Starts the screen for a result, which comes back to the caller under requestCode.
	 */
	public static void show(Activity ctx, int requestCode){
		Intent intent = new Intent(ctx, SettingTradePasswordActivity.class);
		intent.putExtra("requestCode", 0);
		ctx.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * [确认按钮]
	 */
	private Button confirmBtn;
	
	/**
	 * [新交易密码]
	 */
	private FilteEditText tradePwd;
	/**
	 * [新交易密码确认]
	 */
	private FilteEditText confirmTradePwd;
	/**
	 * [新验证码] 
	 */
	private FilteEditText returnCode;
	
	/**
	 * [当前账号提示]
	 */
	private TextView promptTxt;
	/**
	 * [问题1]
	 */
	private Spinner securityQuestionSp1;
	/**
	 * [问题2]
	 */
	private Spinner securityQuestionSp2;
	/**
	 * [回答问题1]
	 */
	private FilteEditText question1Edit;
	/**
	 * [回答问题2]
	 */
	private FilteEditText question2Edit;
	/**
	 * [第一个问题的选择]
	 */
	private int firstQuestionIndex=-1;
	/**
	 * [第二个问题的选择]
	 */
	private int secondQuestionIndex=-1;
	/**
	 * [适配器1]
	 */
	private SecurityQuestionAdapter adapter1;
	/**
	 * [适配器2]
	 */
	private SecurityQuestionAdapter adapter2;
	
	/**
	 * Clickable labels that show the chosen question's text. The spinner listener or the dialog
	 * callback turns them black once a question is picked.
	 */
	private TextView spinnerFrame1;
	private TextView spinnerFrame2;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_setting_trade_pwd);
		// initView must come after setContentView, because every findViewById lookup in it reads
		// the inflated layout.
		initView();
	}
	
	/**
	 * [初始化界面]
	 */
	private final void initView(){
		confirmBtn = (Button) findViewById(R.id.submitTradePwdBtn);
		confirmBtn.setOnClickListener(this);
		tradePwd = (FilteEditText) findViewById(R.id.newpwdEdit);
		confirmTradePwd = (FilteEditText) findViewById(R.id.confirmPwdEdit);
		returnCode = (FilteEditText) findViewById(R.id.verCodeEdit);

		question1Edit = (FilteEditText) findViewById(R.id.inputSaveQuestionEdit1);
		question2Edit = (FilteEditText) findViewById(R.id.inputSaveQuestionEdit2);
		
		promptTxt = (TextView) findViewById(R.id.promptTxt);
		// Shows the logged-in account's phone so the user knows which account the password is set
		// for.
		promptTxt.setText("当前账号为:"+UserInfoUtils.getPhone());
		
		spinnerFrame1 = (TextView) findViewById(R.id.spinner1Txt);
		spinnerFrame1.setOnClickListener(this);
		spinnerFrame2 = (TextView) findViewById(R.id.spinner2Txt);
		// The label and the row around it both open the same picker, so a tap on either reaches
		// the same onClick branch.
		spinnerFrame2.setOnClickListener(this);
		findViewById(R.id.question1Layout).setOnClickListener(this);
		findViewById(R.id.question2Layout).setOnClickListener(this);
		
		initQuestionItem();
	}
	
	private final void initQuestionItem(){
		securityQuestionSp1 = (Spinner) findViewById(R.id.safeQuestionTxt1Drop1);
		securityQuestionSp2 = (Spinner) findViewById(R.id.safeQuestionTxt1Drop2);
		// Both adapters are built from the same parsed list, so a given position holds the same
		// question in either spinner.
		ArrayList<SecuryBean>  securityBean = SecuryBean.parseBean();
		adapter1 = new SecurityQuestionAdapter(securityBean);
		adapter2 = new SecurityQuestionAdapter(securityBean);
		
		//监听第一个问题的选择
		securityQuestionSp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			@Instrumented
			public void onItemSelected(AdapterView<?> parent, View view, int index,
					long id) {
				VdsAgent.onItemSelected(this, parent, view, index, id);
				// Stores the question's id from the bean, not the spinner position. For example,
				// position 0 holding a bean whose getId() is 3 stores 3.
				firstQuestionIndex = adapter1.getItem(index).getId();
				CLog.D("firstQuestionIndex:"+firstQuestionIndex+"   firstQuestionIndex:"+firstQuestionIndex);
				// 首次回调不更新显示
				if(firstSpinnerSelected){
					spinnerFrame1.setTextColor(Color.BLACK);
					spinnerFrame1.setText(adapter1.getItem(index).getName());
				}
				// The flag is set after the check. On the first callback the id is still recorded,
				// but the label keeps its layout text until a later selection.
				firstSpinnerSelected = true;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		//监听第二个问题的选择
		securityQuestionSp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			@Instrumented
			public void onItemSelected(AdapterView<?> parent, View view, int index,
					long id) {
				VdsAgent.onItemSelected(this, parent, view, index, id);
				// Same as the first spinner: the bean id is stored, and the label is updated only
				// from the second callback on.
				secondQuestionIndex = adapter2.getItem(index).getId();
				CLog.D("firstQuestionIndex:"+firstQuestionIndex+"        secondQuestionIndex:"+secondQuestionIndex);
				if(secondSpinnerSelected){
					spinnerFrame2.setText(adapter2.getItem(index).getName());
					spinnerFrame2.setTextColor(Color.BLACK);
				}
				secondSpinnerSelected = true;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
	
	/**
	 * Question ids are turned into decimal strings with String.valueOf before they go into the
	 * task.
	 */
	private final void setTradePwd(final String tradePassword,String phoneCode, int firstQuestionIndex, String answer1,
			int secondQuestionIndex, String answer2){
		// 无网络时提示
		if (!NetHelper.isNetworkAvailable()) {
			ToastUtil.show(this, "当前网络不稳定，请检查网络！");
			return;
		}
		// 获取数据
		SettingSecurityQuestionTask task = new SettingSecurityQuestionTask(tradePassword,phoneCode , String.valueOf(firstQuestionIndex), answer1
				, String.valueOf(secondQuestionIndex), answer2);
		task.submitByPost(this, new IResponseHandler() {
			@Override
			public void callback(String content) {
				CLog.D("content:"+content);
				// An empty or null response ends the callback silently, without a toast or closing
				// the screen.
				if(TextUtils.isEmpty(content)){
							return;
				}else{
					try {
						JSONObject jsonObject = new JSONObject(content);
						// getString throws JSONException when a key is missing. The catch below
						// only logs it, so no toast appears in that case.
						String status = jsonObject.getString("status");  
					    String message = jsonObject.getString("message");
					    // On success the new password is cached through UserInfoUtils before
					    // finish(). The toast after the if still runs, so the server message shows
					    // for both outcomes.
					    if ("successful".equals(status)){
					    	UserInfoUtils.setTradePwd(tradePassword);
					    	finish();
					    }
					    showToast(message);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onStartLoad() {
				super.onStartLoad();
				
			}
		});
	}
	
	/**
	 * Flags that make each spinner listener skip relabelling on its first callback. They stay true
	 * after that.
	 */
	boolean firstSpinnerSelected=false;
	boolean secondSpinnerSelected=false;
	
	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		SecuityQuestionDialog secuityQuestionDialog;
		// Checks run in this order and stop at the first failure with a toast: code, password
		// present, password length, confirmation present, match, then both answers.
		if(view == confirmBtn){
			Editable returnCodeStr=returnCode.getEditableText(); 
			String verCode=returnCodeStr.toString().trim();
			if(TextUtils.isEmpty(verCode)){
				showToast("请输入登录密码");
				return;
			}
			Editable tPwd = tradePwd.getEditableText();
			final String tradePasswordStr = tPwd.toString().trim();
			if(TextUtils.isEmpty(tradePasswordStr)){
				showToast("请输入交易密码");
				return;
			}
			// The length is measured after trim. " 12345 " becomes "12345", length 5, and is
			// rejected; "123456" passes.
			if(tradePasswordStr.length()<6){
				showToast("请输入至少6位的交易密码");
				return;
			}
			String confirmPwd = confirmTradePwd.getEditableText().toString().trim();
			if(confirmTradePwd==null||TextUtils.isEmpty(confirmPwd)){
				showToast("请输入确认密码");
				return ;
			}
			
			// Plain case-sensitive String comparison of the two trimmed values.
			if(!tradePasswordStr.equals(confirmPwd)){
				showToast("新密码和确认密码不一致");
				return ;
			}
			String answer1 = question1Edit.getEditableText().toString().trim();
			if(TextUtils.isEmpty(answer1)) {
				showToast("请为您的第一个安全问题设置答案");
				return ;
			}
			String answer2 = question2Edit.getEditableText().toString().trim();
			if(TextUtils.isEmpty(answer2)) {
				showToast("请为您的第二个安全问题设置答案");
				return ;
			}
			setTradePwd(tradePasswordStr,verCode, firstQuestionIndex, answer1, secondQuestionIndex, answer2);
		}else if(view.getId() == R.id.question1Layout || view.getId() == R.id.spinner1Txt){
			// 排除第二个问题已选的选项
			List<SecuryBean> targetBeans;
			// The other slot's id is given to removeItemByID. -1 means the other slot is still
			// empty, so the full parseBean list is offered.
			if(secondQuestionIndex!=-1){
				targetBeans = SecuryBean.removeItemByID(secondQuestionIndex);
			}else{
				 targetBeans = SecuryBean.parseBean();
			}
			secuityQuestionDialog = new SecuityQuestionDialog(targetBeans);
			secuityQuestionDialog.setListener(new SecuityInterface() {
				
				@Override
				public void onItemClick(int index, int id, String obj) {
					// The dialog reports the picked id and text. The id overwrites whatever the
					// spinner listener stored earlier.
					firstQuestionIndex = id;
					spinnerFrame1.setText(obj);
					spinnerFrame1.setTextColor(Color.BLACK);
				}
			});
			FragmentManager fragmentManager = getSupportFragmentManager();
			// A DialogFragment is shown through VdsAgent.showDialogFragment with the support
			// FragmentManager; anything else is shown with its own show call.
			if(!(secuityQuestionDialog instanceof DialogFragment)){
				secuityQuestionDialog.show(fragmentManager, "");
			}else{
				VdsAgent.showDialogFragment((DialogFragment) secuityQuestionDialog, fragmentManager, "");
			}
		}else if(view.getId() == R.id.question2Layout || view.getId() == R.id.spinner2Txt){
			// 排除第一个问题已选的选项
			List<SecuryBean> targetBeans;
			// Mirror of the first picker: the first slot's id is passed to removeItemByID unless
			// it is still -1.
			if(firstQuestionIndex!=-1){
				targetBeans = SecuryBean.removeItemByID(firstQuestionIndex);
			}else{
				 targetBeans = SecuryBean.parseBean();
			}
			secuityQuestionDialog = new SecuityQuestionDialog(targetBeans);
			secuityQuestionDialog.setListener(new SecuityInterface() {
				
				
				@Override
				public void onItemClick(int index, int id, String obj) {
					// The id from the dialog replaces the value set by the second spinner
					// listener.
					secondQuestionIndex = id;
					spinnerFrame2.setText(obj);
					spinnerFrame2.setTextColor(Color.BLACK);
				}
			});
			FragmentManager fragmentManager = getSupportFragmentManager();
			if(!(secuityQuestionDialog instanceof DialogFragment)){
				secuityQuestionDialog.show(fragmentManager, "");
			}else{
				VdsAgent.showDialogFragment((DialogFragment) secuityQuestionDialog, fragmentManager, "");
			}
		}
	}
	
}
