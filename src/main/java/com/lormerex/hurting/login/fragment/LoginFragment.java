/*
 * Shows the phone-and-password login screen, checks the input locally and passes valid credentials
 * to LoginUtils.login with a LoginCallback. On success it hides the progress dialog, calls
 * upploadUserPoint, and then either opens MainActivity at once or first shows an UpdateDialog
 * whose dismissal decides whether to continue. Clicks on the login button, the forgot-password
 * text and the agreement text all go through the single onClick. The view fields are set once in
 * initView and read by both onClick and login, so initView must run before any click is handled.
 */
package com.lormerex.hurting.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.net.NetHelper;
import com.lormerex.framework.utils.other.SharedPerenceUtils;
import com.lormerex.framework.utils.other.TimeUtils;
import com.lormerex.framework.utils.other.ToastUtil;
import com.lormerex.framework.utils.other.VerificationUtils;
import com.lormerex.framework.utils.view.widget.FilteEditText;
import com.lormerex.hurting.R;
import com.lormerex.hurting.base.HuntBaseFragment;
import com.lormerex.hurting.bean.Updatebean;
import com.lormerex.hurting.customview.UpdateDialog;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.index.MainActivity;
import com.lormerex.hurting.interfaces.LoginCallback;
import com.lormerex.hurting.interfaces.OnHuntDialogClickListener;
import com.lormerex.hurting.login.ForgotPwdActivity;
import com.lormerex.hurting.mine.setting.UserAgreementActivity;
import com.lormerex.hurting.net.CollectionUserLatLngTask;
import com.lormerex.hurting.utils.LoginUtils;
import com.lormerex.hurting.utils.UserInfoUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LoginFragment extends HuntBaseFragment implements View.OnClickListener {

	private FilteEditText usernameEdt, passwordEdt;
	private Button loginBtn;
	private TextView forgetPwdTxt, hurtingAggrementTxt;
	private CheckBox loginPwdIsShowCb;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null root means the container's layout params are not applied to the
		// returned root view.
		return inflater.inflate(R.layout.fragment_login, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binds the views only after the hierarchy exists; every field that onClick and login read
		// is assigned here.
		initView(view);
	}

	private void initView(View view) {
		usernameEdt = (FilteEditText) view.findViewById(R.id.usernameEdt);
		passwordEdt = (FilteEditText) view.findViewById(R.id.passwordEdt);
		loginBtn = (Button) view.findViewById(R.id.loginBtn);
		forgetPwdTxt = (TextView) view.findViewById(R.id.forgetPwdTxt);
		loginPwdIsShowCb = (CheckBox) view.findViewById(R.id.loginPwdIsShowCb);
		hurtingAggrementTxt = (TextView) view
				.findViewById(R.id.hurtingAggrementTxt);

		loginBtn.setOnClickListener(this);
		forgetPwdTxt.setOnClickListener(this);
		hurtingAggrementTxt.setOnClickListener(this);
		loginPwdIsShowCb
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					@Instrumented
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						VdsAgent.onCheckedChanged(this, buttonView, isChecked);
						// Changing the input type toggles masking: the visible-password variation
						// shows plain text and the password variation masks it. The text class bit
						// is kept in both cases so the field stays a text field.
						if (isChecked) {
							passwordEdt.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
						} else {
							passwordEdt.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
					}
				});
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Views are matched by reference against the stored fields, so only the three views
		// registered in initView reach a branch; any other view is ignored.
		if (v == forgetPwdTxt) {
			ForgotPwdActivity.show(getActivity());
		} else if (v == loginBtn) {
			login();
		} else if (v == hurtingAggrementTxt) {
			UserAgreementActivity.showActivity(getActivity());
		}
	}

	/**
	 * 登录
	 */
	private void login() {
		// Both inputs are trimmed, so surrounding spaces neither count toward the length checks
		// nor are sent to the server.
		String userNameStr = usernameEdt.getText().toString().trim();// 输入的用户名或手机号码
		String pwdStr = passwordEdt.getText().toString().trim();// 输入的密码

		// Checks run in order and stop at the first failure, each with its own toast: length 11,
		// then the mobile pattern, then password length 6 to 16. For example, a 10-digit number
		// fails the first check, and a valid number with a 5-character password fails the third.
		if (userNameStr.length() != 11) {
			ToastUtil.show(getActivity(), "请输入11位手机号码");
			return;
		} else if (!VerificationUtils.verificationMobile(userNameStr)) {
			ToastUtil.show(getActivity(), "请输入正确的手机号码");
			return;
		} else if (pwdStr.length() < 6 || pwdStr.length() > 16
				|| pwdStr.length() == 0) {
			ToastUtil.show(getActivity(), "请输入6-16位密码");
			return;
		} else {
			// Network availability is checked only after local validation, so invalid input never
			// leads to a network prompt.
			if (!NetHelper.isNetworkAvailable()) {
				ToastUtil.show("当前网络不稳定，请检查网络！");
				return;
			} else {
				// The loading dialog is shown before the request starts, and both callback paths
				// hide it before doing anything else.
				progressBar.showDialogForLoading(
						getString(R.string.loading_title), false);
				// The device registration id, false and an empty string are sent along with the
				// credentials. The callback reports either loginSuccess with a possibly null
				// update bean, or loginFail with a reason.
				LoginUtils.login(getActivity(), userNameStr, pwdStr,
						UserInfoUtils.getRegisterId(), false, "",
						new LoginCallback() {
							@Override
							public void loginSuccess(final String result,
									final Updatebean update) {
								super.loginSuccess(result, update);
								progressBar.hideDialogForLoading();
								// The location upload starts on every success, before any update
								// handling and whatever navigation follows.
								upploadUserPoint();
								// A null bean and isUpdate false both go straight to loginSucc;
								// only an update flagged true shows the dialog.
								if (update != null) {// 有更新
									if (update.isUpdate() ) {
										UpdateDialog updateDia = new UpdateDialog(
												update.isStrongUpdate(),
												update.getUrl(),
												update.getVersionMessage());
										updateDia
												.setListener(new OnHuntDialogClickListener() {
													@Override
													public void onDismiss(
															boolean leftClick,
															boolean rightClick) {
														super.onDismiss(
																leftClick,
																rightClick);
														// The condition is true whenever leftClick is set or
														// when neither flag is set. So (false,false),
														// (true,false) and (true,true) call loginSucc, while
														// a right click alone, (false,true), keeps the user
														// on this screen.
														if (leftClick || !(rightClick || leftClick)) {
															loginSucc();
														}
													}
												});
										FragmentManager fm = getActivity()
												.getSupportFragmentManager();
										// The dialog is added through a transaction with
										// commitAllowingStateLoss when it is a DialogFragment,
										// which avoids the exception a plain commit throws once
										// state is saved. The show branch covers any other type.
										if (!(updateDia instanceof DialogFragment)) {
											updateDia.show(
													fm,
													"");
										} else {
											fm.beginTransaction().add(updateDia, "")
													.commitAllowingStateLoss();
										}
									} else {// 登陆成功
										loginSucc();
									}
								} else {// 登陆成功
									loginSucc();
								}
							}

							@Override
							public void loginFail(String reason) {
								super.loginFail(reason);
								progressBar.hideDialogForLoading();
								// Failure shows the reason as given and leaves the user on this
								// screen with the inputs untouched.
								ToastUtil.show(reason);
							}

						});

			}
		}
	}

	/**
	 * Without a network this only shows a toast. Otherwise it reads last_upload_time and starts
	 * CollectionUserLatLngTask when more than 24 hours separate that time from now.
	 */
	private void upploadUserPoint() {
		if (!NetHelper.isNetworkAvailable()) {
			ToastUtil.show(getActivity(), "当前网络不稳定，请检查网络！");
			return;
		} else {
			// The stored value is read without decoding, and TimeUtils.getCurrentDaysBeforeDay(-2)
			// is the fallback when nothing is stored. The value must be parsable by hourBetween
			// alongside the yyyy-MM-dd HH:mm:ss current time.
			String lastUploadTime = SharedPerenceUtils.getInstance().getStringNoDecode(
					"last_upload_time",
					TimeUtils.getCurrentDaysBeforeDay(-2));
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String currentTime = df.format(new Date());
			int hours = 0;
			// If parsing throws, hours stays 0, and since 0 is not above 24 no upload happens.
			try {
				hours = TimeUtils.hourBetween(lastUploadTime, currentTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// The comparison is strict, so when hourBetween yields exactly 24 nothing is uploaded;
			// 25 triggers the task.
			if (hours > 24) {
				CollectionUserLatLngTask userLatLngTask = new CollectionUserLatLngTask();
				// The response handler only calls super, so the upload result is not used by this
				// fragment.
				userLatLngTask.submitByPost(getActivity(),
						new IResponseHandler() {
							@Override
							public void callback(String content) {
								super.callback(content);
							}
						});
			}
		}
	}

	/**
	 * 登陆处理
	 */
	private void loginSucc() {
		// Opens MainActivity and finishes the host activity, so pressing back does not return to
		// the login screen.
		Intent intent = new Intent(getActivity(), MainActivity.class);
		startActivity(intent);
		getActivity().finish();
	}
}
