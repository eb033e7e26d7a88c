/*
 * Collects free-text feedback and posts it when the submit button is tapped. The click handler
 * checks the text length first, then connectivity, and only then builds a FeadBackTask with the
 * text. The asynchronous reply is parsed as JSON and its message is toasted. The screen closes
 * only when the reply's status equals "successful".
 */
package com.lormerex.hurting.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.dev.httplib.callback.IResponseHandler;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.view.widget.FilteEditText;
import com.lormerex.hurting.R;
import com.lormerex.hurting.main.HurtBaseActivity;
import com.lormerex.hurting.net.FeadBackTask;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends HurtBaseActivity implements
		View.OnClickListener {

	private Button feadBakBtn;
	private FilteEditText feadBackEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initView();
	}

	private void initView() {
		feadBakBtn = (Button) findViewById(R.id.feadBakBtn);
		feadBackEdit = (FilteEditText) findViewById(R.id.feadBackEdit);
		feadBakBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == feadBakBtn) {
			String feadBackStr = feadBackEdit.getText().toString();
			// Accepts 1 to 200 characters. Empty text and a 201-character entry both show the same
			// limit toast and send nothing.
			if (TextUtils.isEmpty(feadBackStr) || feadBackStr.length() > 200) {
				showToast("请输入200字以内的意见反馈");
			} else {
				if (!NetHelper.isNetworkAvailable()) {
					ToastUtil.show(this,
							"当前网络不稳定，请检查网络！");
				} else {
					new FeadBackTask(feadBackStr)
							.submitByPost(new IResponseHandler() {

								@Override
								public void callback(String content) {
									// An empty reply shows no toast and leaves the screen open.
									if (!TextUtils.isEmpty(content)) {
										try {
											JSONObject json = new JSONObject(
													content);
											String message = json
													.optString("message");
											String status = json
													.optString("status");
											showToast(message);
											if ("successful".equals(status)) {
												finish();
											}
										} catch (JSONException e) {
											// A reply that is not valid JSON keeps the screen open
											// and shows a generic retry toast instead of a server
											// message.
											e.printStackTrace();
											showToast("反馈提交失败，请稍后重试");
										}
									}
								}
							});
				}
			}

		}

	}

}
