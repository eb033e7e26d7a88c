/*
 * Resets the six-digit trade password after the user answers two security questions. onCreate sets
 * up the views and immediately fetches the user's question records. The reply fills qid1 and qid2
 * with record ids and question1 and question2 with names from the local SecuryBean list, and these
 * are shown in the two labels. The send button validates the form and posts both ids, both answers
 * and the new password. The screen closes only when the reply's status is "successful".
 */
package com.lormerex.hurting.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dev.httplib.callback.IResponseHandler;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.other.VerificationUtils;
import com.lormerex.framework.utils.view.widget.FilteEditText;
import com.lormerex.hurting.R;
import com.lormerex.hurting.entity.SecuryBean;
import com.lormerex.hurting.main.HurtBaseActivity;
import com.lormerex.hurting.net.QueryLoginUserSecuryQuestionTask;
import com.lormerex.hurting.net.ResetTradePwdTask;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置交易密码
 */
public class ResetTradePwdActivity extends HurtBaseActivity {

	/**
	 * Static entry point that starts this screen from any Context.
	 */
	public static void show(Context ctx) {
		Intent intent = new Intent(ctx, ResetTradePwdActivity.class);

		ctx.startActivity(intent);
	}

	private TextView question1Txt, question2Txt;

	private FilteEditText question1Edit, question2Edit// 问题答案
			, newPwdEdit, newPwdConfirmEdit;

	private Button sendBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_tradepwd);

		initViews();
		queryLoginUserSecuryQuestion();
	}

	private final void initViews() {
		question1Txt = (TextView) findViewById(R.id.question1Txt);
		question2Txt = (TextView) findViewById(R.id.question2Txt);

		question1Edit = (FilteEditText) findViewById(R.id.question1Edit);
		question2Edit = (FilteEditText) findViewById(R.id.question2Edit);
		newPwdEdit = (FilteEditText) findViewById(R.id.newpwdEdit);
		newPwdConfirmEdit = (FilteEditText) findViewById(R.id.newpwdConfirmEdit);
		sendBtn = (Button) findViewById(R.id.sendBtn);

		sendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (NetHelper.isNetworkAvailable()) {
					sendRestRequest();
				} else {
					showToast("网络异常");
				}

			}
		});

	}

	/**
	 * The checks run in a fixed order and stop at the first failure, each with its own toast:
	 * first answer, second answer, new password, match with the confirmation, then format.
	 */
	private final void sendRestRequest() {
		String question1 = question1Edit.getEditableText().toString();
		if (TextUtils.isEmpty(question1)) {
			showToast("请输入问题一的答案");
			return;
		}

		String question2 = question2Edit.getEditableText().toString();
		if (TextUtils.isEmpty(question2)) {
			showToast("请输入问题二的答案");
			return;
		}

		String newPwd = newPwdEdit.getEditableText().toString();
		if (TextUtils.isEmpty(newPwd)) {
			showToast("请输入新的交易密码");
			return;
		}

		String newConfirmPwd = newPwdConfirmEdit.getEditableText().toString();

		if (!newPwd.equals(newConfirmPwd)) {
			showToast("两次输入密码不一样,请重新输入");
			return;
		}

		// The password must pass VerificationUtils.isNum and be exactly six characters long, so
		// 12345 is rejected on length alone.
		if (!(VerificationUtils.isNum(newConfirmPwd)) || newConfirmPwd.length() != 6) {
			showToast("请输入6位数字交易密码");
			return;
		}

		if (!NetHelper.isNetworkAvailable()) {
			ToastUtil.show(ResetTradePwdActivity.this,
					"当前网络不稳定，请检查网络！");
		} else if (qid1 == 0 || qid2 == 0) {
			showToast("安全问题获取失败，请稍后重试");
			queryLoginUserSecuryQuestion();
		} else {
			new ResetTradePwdTask(qid1, qid2, question1, question2, newPwd).submitByPost(new IResponseHandler() {

				@Override
				public void callback(String content) {
					// An empty reply shows a failure toast; a reply that fails to parse shows
					// the same toast.
					if (TextUtils.isEmpty(content)) {
						showToast("提交失败");
					} else {
						try {
							JSONObject json = new JSONObject(content);
							String status = json.optString("status");

							showToast(json.optString("message"));
							if ("successful".equals(status)) {
								finish();
							}
						} catch (Exception e) {
							showToast("提交失败");
						}
					}
				}
			});
		}

	}

	/**
	 * These are filled by the question query. Each qid holds the record id sent with the reset.
	 * question1 and question2 hold question names, while the answers in sendRestRequest are locals
	 * that shadow these two fields.
	 */
	private int qid1, qid2;
	private String question1, question2;

	private final void queryLoginUserSecuryQuestion() {
		if (!NetHelper.isNetworkAvailable()) {
			ToastUtil.show(ResetTradePwdActivity.this,
					"当前网络不稳定，请检查网络！");
		} else {
			new QueryLoginUserSecuryQuestionTask()
					.submitByGet(new IResponseHandler() {

						@Override
						public void onStartLoad() {
							super.onStartLoad();
							// The loading dialog is shown when the request starts and hidden on
							// both failure and finish.
							progressBar.showDialogForLoading(
									getString(R.string.loading_title), true);
						}

						@Override
						public void onFail(String reason) {
							super.onFail(reason);
							progressBar.hideDialogForLoading();
						}

						@Override
						public void onFinish() {
							super.onFinish();
							progressBar.hideDialogForLoading();
						}

						@Override
						public void callback(String content) {
							if (!TextUtils.isEmpty(content)) {
								try {
									JSONObject obj = new JSONObject(content);

									JSONArray resultArray = obj
											.optJSONArray("userSecureQuestion");
									// A reply without the array only toasts its message and leaves
									// the labels unchanged.
									if (resultArray == null) {
										showToast(obj.optString("message"));
										return;
									}

									List<SecuryBean> securyBeans = SecuryBean
											.parseBean();

									// each entry holds "id" and "questionId"
									for (int i = 0; i < resultArray.length(); i++) {
										JSONObject eachQuestionJObj = resultArray
												.optJSONObject(i);

										// Each entry is matched to a local SecuryBean by comparing
										// the bean id with questionId. Index 0 fills the first
										// pair and any other index fills the second, so with three
										// entries the third overwrites the second.
										for (SecuryBean securyBean : securyBeans) {
											int ques_id = securyBean.getId();
											if (ques_id == eachQuestionJObj
													.optInt("questionId")) {
												if (i == 0) {// 第一个问题
													qid1 = eachQuestionJObj
															.optInt("id");

													question1 = securyBean
															.getName();
												} else {
													qid2 = eachQuestionJObj
															.optInt("id");

													question2 = securyBean
															.getName();
												}
											}
										}
									}

									question1Txt.setText("问题一：" + question1);
									question2Txt.setText("问题二：" + question2);
								} catch (JSONException e) {
									// A malformed reply is only logged, and the labels and ids
									// keep their earlier values.
									e.printStackTrace();
								}
							}
						}
					});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
