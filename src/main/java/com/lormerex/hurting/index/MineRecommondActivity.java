/*
 * Lets the user recommend a business by entering its name, contact person and contact phone.
 * Pressing the button checks the fields in a fixed order and, if all pass, posts them with
 * RecommondTask. The reply's message is then shown and the screen closes. A loading dialog covers
 * the request from its start until it finishes or fails. The top bar's left button closes the
 * screen.
 */
package com.lormerex.hurting.index;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.other.VerificationUtils;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.framework.utils.view.TopBarClickListener;
import com.lormerex.framework.utils.view.widget.FilteEditText;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HurtBaseActivity;
import com.lormerex.hurting.net.RecommondTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MineRecommondActivity extends HurtBaseActivity implements View.OnClickListener {

	private FilteEditText businessNameEdit;
	private FilteEditText businessLinkMan;
	private FilteEditText businesslinkPhone;
	private Button recommondBtn;
	private TopBar mineRecommondTopbar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_recommond);
		initView();
	}

	private void initView() {
		mineRecommondTopbar=(TopBar)findViewById(R.id.mineRecommondTopbar);
		businessNameEdit = (FilteEditText) findViewById(R.id.businessNameEdit);
		businessLinkMan = (FilteEditText) findViewById(R.id.businessLinkMan);
		businesslinkPhone = (FilteEditText) findViewById(R.id.businesslinkPhone);
		recommondBtn = (Button) findViewById(R.id.recommondBtn);
		recommondBtn.setOnClickListener(this);
		mineRecommondTopbar.setTopBarClickListener(new TopBarClickListener() {
			
			@Override
			public void rightBtnClick() {
				
			}
			
			@Override
			public void leftBtnClick() {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each field is trimmed first, so input of only spaces counts as empty. Only the first
		// failing check shows a message: for example, an empty name hides any problem with the
		// phone.
		if (v == recommondBtn) {
			String businessNameStr = businessNameEdit.getText().toString().trim();
			String businessLinkManStr = businessLinkMan.getText().toString().trim();
			String businessLinkPhoneStr = businesslinkPhone.getText().toString().trim();
			if (TextUtils.isEmpty(businessNameStr)) {
				showToast("请填写您要推荐公司的名称");
			}else if(TextUtils.isEmpty(businessLinkManStr)){
				showToast("请填写您要推荐的优质商家的联系人");
			}else if(TextUtils.isEmpty(businessLinkPhoneStr)){
				showToast("请填写您要推荐的优质商家的联系电话");
			}else if(!VerificationUtils.verificationMobile(businessLinkPhoneStr)){
				showToast("您填写的推荐的优质商家的联系电话格式不正确");
			}else{
				recommond(businessNameStr,businessLinkManStr,businessLinkPhoneStr);
			}
		}
	}

	private void recommond(final String businessNameStr,final String businessLinkManStr,final String businessLinkPhoneStr) {
		// With no network the task is never created, so no loading dialog appears.
		if(!NetHelper.isNetworkAvailable()){
			ToastUtil.show(this, "当前网络不稳定，请检查网络！");
			return;
		}
		new RecommondTask(businessNameStr, businessLinkManStr, businessLinkPhoneStr).submitByPost(MineRecommondActivity.this, new IResponseHandler() {

					@Override
					public void callback(String pContent) {
						super.callback(pContent);
						// An empty reply leaves the screen open and shows nothing.
						if (!TextUtils.isEmpty(pContent)) {
							try {
								JSONObject jsonObject = new JSONObject(pContent);
								// Any reply that parses as JSON closes the screen, whether or not
								// it has a "message" field.
								String message = jsonObject.optString("message");
								showToast(message);
								finish();
							} catch (JSONException e) {
								showToast("网络异常");
							}
						}
					}

					@Override
					public void onStartLoad() {
						super.onStartLoad();
						progressBar.showDialogForLoading(getString(R.string.loading_title), false);
					}

					@Override
					public void onFinish() {
						super.onFinish();
						progressBar.hideDialogForLoading();
					}

					@Override
					public void onFail(String pFailLog) {
						super.onFail(pFailLog);
						progressBar.hideDialogForLoading();
					}

				});
	}
	
	
	
}
