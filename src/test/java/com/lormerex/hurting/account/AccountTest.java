/*
 * Robolectric tests that drive the account screens end to end against the backend whose addresses
 * Config holds. They cover password and code login, registration, password reset and change, phone
 * change, cache clearing, logout and the update dialog. Each test starts from freshInstall, then
 * launches through LoadingActivity and follows started activities with AppHost.follow, waiting on
 * server answers with AppHost.waitUntil. AppHost.register and signIn create and log in users
 * outside the UI. The private login helper calls LoginUtils directly to check which passwords the
 * server accepts after each change.
 */
package com.lormerex.hurting.account;

import static com.lormerex.hurting.host.AppHost.lastCode;
import static com.lormerex.hurting.host.AppHost.newPhone;
import static com.lormerex.hurting.host.AppHost.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lormerex.framework.utils.other.SharedPerenceUtils;
import com.lormerex.hurting.R;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.customview.UpdateDialog;
import com.lormerex.hurting.bean.Updatebean;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.interfaces.LoginCallback;
import com.lormerex.hurting.host.AppHost;
import com.lormerex.hurting.index.MainActivity;
import com.lormerex.hurting.login.ForgotPwdActivity;
import com.lormerex.hurting.login.LoadingActivity;
import com.lormerex.hurting.login.LoginActivity;
import com.lormerex.hurting.login.RegisterActivity;
import com.lormerex.hurting.login.UpdatePasswordActivity;
import com.lormerex.hurting.login.UpdatePhoneActivity;
import com.lormerex.hurting.mine.SettingLoginPwdActivity;
import com.lormerex.hurting.mine.setting.SettingActivity;
import com.lormerex.hurting.utils.ApkUtils;
import com.lormerex.hurting.utils.LoginUtils;
import com.lormerex.hurting.utils.UserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/** Log in, quick login, register, passwords, phone, log out, cache and update. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Runs before every test. It waits up to 10 s until Config.bizUri is non-empty, treating empty
	 * as config not yet fetched, then wipes SharedPerenceUtils so no user from an earlier test
	 * stays logged in.
	 */
	@Before
	public void freshInstall() {
		assertTrue("config fetched", AppHost.waitUntil(() -> !Config.bizUri.isEmpty(), 10000));
		SharedPerenceUtils.getInstance().clean();
	}

	/** The mine tab asks for a login; a wrong password is refused with the server's message, the right one opens home. */
	@Test
	public void passwordLoginFromMineTab() {
		Activity login = loginScreen();
		// The password fields are reached through registerLayout first, as on every password-login
		// path in these tests.
		click(login, R.id.registerLayout);
		type(login, R.id.usernameEdt, "13800000003");
		type(login, R.id.passwordEdt, "wrong99");
		click(login, R.id.loginBtn);
		assertTrue(AppHost.waitUntil(() -> "手机号或密码错误".equals(toast()), 10000));
		// A refused login keeps the same login activity open, so the second attempt reuses it
		// without relaunching.
		assertFalse(login.isFinishing());

		type(login, R.id.passwordEdt, "123456");
		click(login, R.id.loginBtn);
		// follow returns the activity the login screen started; a successful login also finishes
		// the login screen.
		Activity home = AppHost.follow(login, 10000);
		assertTrue(home instanceof MainActivity);
		assertTrue(login.isFinishing());
		// The mine tab needs a short idle to bind the logged-in seed user's profile before its
		// texts are read.
		home.findViewById(R.id.rdoBtnMine).performClick();
		AppHost.idle(300);
		assertTrue(AppHost.texts(home).toString(), AppHost.texts(home).contains("小雨"));
	}

	/** A new phone registers by SMS code; the same phone then logs in by voice code. */
	@Test
	public void quickLoginRegistersNewPhoneThenLogsInByVoiceCode() {
		// newPhone gives a number the server does not know, so requesting a code switches the
		// quick-login form into register mode.
		String phone = newPhone();
		Activity login = loginScreen();
		type(login, R.id.fastLoginRegNameEdt, phone);
		click(login, R.id.fastLoginGetSecrityCodeBtn);
		TextView button = (TextView) login.findViewById(R.id.fastLoginBtn);
		// The button label changes only after the server answers about the phone, and the same
		// answer shows the invitation code field.
		assertTrue(AppHost.waitUntil(() -> "注册".equals(button.getText().toString()), 10000));
		assertEquals(View.VISIBLE, login.findViewById(R.id.fastLoginInvitationCodeEdt).getVisibility());
		// lastCode reads the code the backend issued for this phone, so the test needs no real
		// SMS.
		type(login, R.id.fastLoginSecuritiCodeEdt, lastCode(phone));
		click(login, R.id.fastLoginBtn);
		assertTrue(AppHost.follow(login, 10000) instanceof MainActivity);
		assertEquals(phone, UserInfoUtils.getPhone());
		assertFalse(UserInfoUtils.getMszsToken().isEmpty());

		// Wiping preferences logs out locally only. The server still knows the phone, so the
		// second pass stays in login mode and uses the voice code path.
		SharedPerenceUtils.getInstance().clean();
		Activity again = loginScreen();
		type(again, R.id.fastLoginRegNameEdt, phone);
		click(again, R.id.voiceFastLoginCodeTxt);
		assertTrue(AppHost.waitUntil(() -> "语音验证码已拨出，请注意接听".equals(toast()), 10000));
		assertEquals("登录", ((TextView) again.findViewById(R.id.fastLoginBtn)).getText().toString());
		type(again, R.id.fastLoginSecuritiCodeEdt, lastCode(phone));
		click(again, R.id.fastLoginBtn);
		assertTrue(AppHost.follow(again, 10000) instanceof MainActivity);
		assertEquals(phone, UserInfoUtils.getPhone());
	}

	/** Register from the login screen; the new account is logged in and a later password login accepts it. */
	@Test
	public void registerThenLoginAccepted() {
		String phone = newPhone();
		Activity login = loginScreen();
		click(login, R.id.registerAccountTxt);
		Activity register = AppHost.follow(login, 5000);
		assertTrue(register instanceof RegisterActivity);
		type(register, R.id.regNameEdt, phone);
		click(register, R.id.regGetSecrityCodeBtn);
		assertTrue(AppHost.waitUntil(() -> "验证码已发送".equals(toast()), 10000));
		type(register, R.id.regSecuritiCodeEdt, lastCode(phone));
		type(register, R.id.regPwdEdt, "abc123");
		click(register, R.id.registerBtn);
		assertTrue(AppHost.follow(register, 10000) instanceof MainActivity);
		assertEquals(phone, UserInfoUtils.getPhone());

		// The helper goes through LoginUtils rather than the UI and returns the server's message,
		// so success is checked by text.
		assertEquals("登录成功", login(phone, "abc123"));
	}

	/** A forgotten password is reset by SMS code from the login screen; the old one is refused after. */
	@Test
	public void forgottenPasswordReset() throws Exception {
		// AppHost.register creates an account with the given password and returns its phone
		// number, used below as the login name.
		String phone = AppHost.register("old111", null, false);
		Activity login = loginScreen();
		click(login, R.id.registerLayout);
		click(login, R.id.forgetPwdTxt);
		Activity forgot = AppHost.follow(login, 5000);
		assertTrue(forgot instanceof ForgotPwdActivity);
		type(forgot, R.id.findPwdNameEdt, phone);
		click(forgot, R.id.findPwdGetSecrityCodeBtn);
		assertTrue(AppHost.waitUntil(() -> "验证码已发送".equals(toast()), 10000));
		type(forgot, R.id.findPwdSecuritiCodeEdt, lastCode(phone));
		type(forgot, R.id.newPwdEdt, "new222");
		click(forgot, R.id.submitBtn);
		// A successful reset also logs the user in and lands on the main screen.
		assertTrue(AppHost.follow(forgot, 10000) instanceof MainActivity);
		assertEquals(phone, UserInfoUtils.getPhone());

		// The old password being refused and the new one accepted shows that the server itself
		// changed, not only the stored copy.
		assertEquals("手机号或密码错误", login(phone, "old111"));
		assertEquals("登录成功", login(phone, "new222"));
	}

	/** Settings change the login password (a wrong old one refused), and set one for a user who has none. */
	@Test
	public void changeAndSetLoginPasswordFromSettings() throws Exception {
		String phone = AppHost.register("old111", null, false);
		// signIn stores a session without the UI, so the mine tab opens settings instead of the
		// login screen.
		AppHost.signIn(RuntimeEnvironment.application, phone, "old111");
		Activity settings = settings();
		// The row's label depends on whether a password is stored; with one stored, it offers a
		// change.
		assertTrue(AppHost.texts(settings).contains("修改登录密码"));
		click(settings, R.id.updateLoginPwdLayout);
		Activity change = AppHost.follow(settings, 5000);
		assertTrue(change instanceof UpdatePasswordActivity);
		type(change, R.id.formerPwdEdt, "bad999");
		type(change, R.id.newPasswordEdt, "new222");
		type(change, R.id.comfrimNewPasswordEdt, "new222");
		click(change, R.id.updatePasswordBtn);
		assertTrue(AppHost.waitUntil(() -> "原密码错误".equals(toast()), 10000));
		type(change, R.id.formerPwdEdt, "old111");
		click(change, R.id.updatePasswordBtn);
		// The test waits on the stored password rather than a toast, since it changes only once
		// the server has accepted the new one.
		assertTrue(AppHost.waitUntil(() -> "new222".equals(UserInfoUtils.getPassword()), 10000));
		// Advances the main looper's clock by 100 ms, so work the change screen posts with a delay
		// can run before following its next activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(AppHost.follow(change, 1000) instanceof MainActivity);
		assertEquals("手机号或密码错误", login(phone, "old111"));

		// a user who logged in by code has no stored password: the same row sets one
		UserInfoUtils.setPassword("");
		// With an empty stored password, the same settings row shows the set label and opens
		// SettingLoginPwdActivity instead of the change screen.
		Activity settings2 = settings();
		assertTrue(AppHost.texts(settings2).contains("设置登录密码"));
		click(settings2, R.id.updateLoginPwdLayout);
		Activity set = AppHost.follow(settings2, 5000);
		assertTrue(set instanceof SettingLoginPwdActivity);
		type(set, R.id.settingPwdEdit, "set333");
		type(set, R.id.settingPwdAgainEdit, "set333");
		click(set, R.id.settingPwdBtn);
		// The set-password screen finishes on success without starting another activity, so
		// finishing is the signal to wait for.
		assertTrue(AppHost.waitUntil(set::isFinishing, 10000));
		assertEquals("登录成功", login(phone, "set333"));
	}

	/** The phone is changed with the login password and a code sent to the new phone; the screen then shows it. */
	@Test
	public void changePhoneFromSettings() throws Exception {
		String phone = AppHost.register("pass111", null, false);
		String newPhone = newPhone();
		AppHost.signIn(RuntimeEnvironment.application, phone, "pass111");
		Activity settings = settings();
		click(settings, R.id.updatePhoneLayout);
		Activity change = AppHost.follow(settings, 5000);
		assertTrue(change instanceof UpdatePhoneActivity);
		// The change screen shows the phone currently logged in, read from the stored user.
		assertTrue(AppHost.texts(change).contains("当前登录手机号码:" + phone));
		type(change, R.id.newsPhoneEdt, newPhone);
		click(change, R.id.updatePhoneGetSecrityCodeBtn);
		assertTrue(AppHost.waitUntil(() -> "验证码已发送".equals(toast()), 10000));
		type(change, R.id.loginPwdEdt, "pass111");
		// The code comes from the new phone, since the server sends it there.
		type(change, R.id.updatePhoneCodeEdt, lastCode(newPhone));
		click(change, R.id.updatePhoneBtn);
		assertTrue(AppHost.follow(change, 10000) instanceof MainActivity);
		assertEquals(newPhone, UserInfoUtils.getPhone());

		Activity settings2 = settings();
		click(settings2, R.id.updatePhoneLayout);
		Activity again = AppHost.follow(settings2, 5000);
		assertTrue(AppHost.texts(again).contains("当前登录手机号码:" + newPhone));
		// After the change, the old phone with the same password no longer logs in.
		assertEquals("手机号或密码错误", login(phone, "pass111"));
	}

	/** Clearing the cache empties it; logging out ends the session on the server and clears the stored user. */
	@Test
	public void clearCacheAndLogOut() throws Exception {
		String phone = AppHost.register("pass111", null, false);
		AppHost.signIn(RuntimeEnvironment.application, phone, "pass111");
		String token = UserInfoUtils.getMszsToken();
		// A 2048-byte file under the cache's img folder gives cache clearing something to delete.
		File cached = new File(RuntimeEnvironment.application.getCacheDir(), "img/a.jpg");
		cached.getParentFile().mkdirs();
		Files.write(cached.toPath(), new byte[2048]);

		Activity settings = settings();
		click(settings, R.id.clearCookieLayout);
		assertTrue(AppHost.waitUntil(() -> "清除缓存完成!".equals(toast()), 5000));
		// The file's removal is awaited on its own, as it may complete after the toast is shown.
		assertTrue(AppHost.waitUntil(() -> !cached.exists(), 5000));

		click(settings, R.id.loginoutBtn);
		// The logout click opens a confirmation dialog; getLatestDialog returns it so its confirm
		// button can be pressed.
		Dialog dialog = ShadowDialog.getLatestDialog();
		AppHost.findText(dialog.getWindow().getDecorView(), "确定", false, false).performClick();
		Activity login = AppHost.follow(settings, 10000);
		assertTrue(login instanceof LoginActivity);
		// After logout the stored values read as empty text rather than null.
		assertEquals("", UserInfoUtils.getMszsToken());
		assertEquals("", UserInfoUtils.getPhone());
		// Sends the token captured before logout straight to the server, bypassing the cleared
		// local state, to check the session ended on the server side too.
		assertEquals(6000, AppHost.get("/user/logout.json", token).optInt("code"));
	}

	/** An installed version older than the server's gets the update dialog on the home page; its button downloads the file. */
	@Test
	public void updateOfferedAndDownloaded() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String pkg = RuntimeEnvironment.application.getPackageName();
		// Overriding the installed versionName to 1.0.0 makes the app older than the server's
		// version, so the launch offers the update.
		shadowOf(RuntimeEnvironment.application.getPackageManager()).getInternalMutablePackageInfo(pkg).versionName = "1.0.0";
		FragmentActivity main = (FragmentActivity) launch();
		// The dialog is added to the fragment manager under an empty tag, which is how it is
		// looked up here.
		assertTrue(AppHost.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("") instanceof UpdateDialog, 10000));
		UpdateDialog dialog = (UpdateDialog) main.getSupportFragmentManager().findFragmentByTag("");
		View view = dialog.getView();
		assertEquals("修复已知问题", ((TextView) view.findViewById(R.id.loadingCurrent)).getText().toString());
		// without external storage the download thread's toast says so
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		view.findViewById(R.id.okButton).performClick();
		assertTrue(AppHost.waitUntil(() -> "SD卡不存在!".equals(AppHost.toast()), 10000));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		view.findViewById(R.id.okButton).performClick();
		Intent[] install = new Intent[1];
		// The one-element array lets the lambda keep the intent it polls for, since a lambda
		// cannot assign a local variable.
		assertTrue(AppHost.waitUntil(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null, 10000));
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		File apk = new File(ApkUtils.getUpdateApkSavePath());
		// The install intent points at the path ApkUtils saves to, and the saved bytes must match
		// a direct download of the same file.
		assertEquals(apk.getAbsolutePath(), install[0].getData().getPath());
		assertTrue(Arrays.equals(bytes(Config.imageUri + "/download/app.apk"), Files.readAllBytes(apk.toPath())));
	}

	/** The input rules of the login, register and phone screens: each refuses before or at the server. */
	@Test
	public void refusedInputs() throws Exception {
		Activity login = loginScreen();
		click(login, R.id.registerLayout);
		// The first three cases are refused locally with an immediate toast, so they are asserted
		// without waiting. The unknown 11-digit phone has to reach the server.
		type(login, R.id.usernameEdt, "1380000000");
		click(login, R.id.loginBtn);
		assertEquals("请输入11位手机号码", toast());
		type(login, R.id.usernameEdt, "12800000003");
		click(login, R.id.loginBtn);
		assertEquals("请输入正确的手机号码", toast());
		type(login, R.id.usernameEdt, "13800000003");
		type(login, R.id.passwordEdt, "12345");
		click(login, R.id.loginBtn);
		assertEquals("请输入6-16位密码", toast());
		type(login, R.id.usernameEdt, "13900000000");
		type(login, R.id.passwordEdt, "123456");
		click(login, R.id.loginBtn);
		assertTrue(AppHost.waitUntil(() -> "手机号或密码错误".equals(toast()), 10000));

		String phone = newPhone();
		click(login, R.id.registerAccountTxt);
		Activity register = AppHost.follow(login, 5000);
		// This number is a seed account, so the register screen's code request is refused by the
		// server.
		type(register, R.id.regNameEdt, "13800000001");
		click(register, R.id.regGetSecrityCodeBtn);
		assertTrue(AppHost.waitUntil(() -> "该手机号已注册".equals(toast()), 10000));
		type(register, R.id.regNameEdt, phone);
		type(register, R.id.regSecuritiCodeEdt, "000000");
		type(register, R.id.regPwdEdt, "abc123");
		click(register, R.id.registerBtn);
		assertTrue(AppHost.waitUntil(() -> "验证码错误".equals(toast()), 10000));
		// A wrong code must not start any activity from the register screen.
		assertNull(shadowOf(register).getNextStartedActivity());

		String mine = AppHost.register("pass111", null, false);
		AppHost.signIn(RuntimeEnvironment.application, mine, "pass111");
		Activity settings = settings();
		click(settings, R.id.updatePhoneLayout);
		Activity change = AppHost.follow(settings, 5000);
		// Another existing number: the phone-change screen refuses it as a target.
		type(change, R.id.newsPhoneEdt, "13800000002");
		click(change, R.id.updatePhoneGetSecrityCodeBtn);
		assertTrue(AppHost.waitUntil(() -> "该手机号已注册".equals(toast()), 10000));
		type(change, R.id.newsPhoneEdt, phone);
		type(change, R.id.loginPwdEdt, "wrong11");
		type(change, R.id.updatePhoneCodeEdt, "000000");
		click(change, R.id.updatePhoneBtn);
		assertTrue(AppHost.waitUntil(() -> "登录密码错误".equals(toast()), 10000));
		// After the refused change, the stored phone is still the account's own.
		assertEquals(mine, UserInfoUtils.getPhone());
	}

	// ---------------------------------------------------------------- helpers

	/** The app's start for a returning user (guide seen): the loading screen stores the categories, then home opens. */
	/** The login screen as the mine tab opens it for a user who is not logged in. */
	private static Activity loginScreen() {
		// With no user stored, tapping the mine tab starts LoginActivity, which follow picks up.
		Activity main = launch();
		main.findViewById(R.id.rdoBtnMine).performClick();
		Activity login = AppHost.follow(main, 5000);
		assertTrue(login instanceof LoginActivity);
		return login;
	}

	/** The settings screen as the mine tab's settings button opens it. */
	private static Activity settings() {
		Activity main = launch();
		main.findViewById(R.id.rdoBtnMine).performClick();
		// The short idle lets the mine fragment lay out before its settings button is clicked.
		AppHost.idle(100);
		main.findViewById(R.id.settingBtnImg).performClick();
		Activity settings = AppHost.follow(main, 5000);
		assertTrue(settings instanceof SettingActivity);
		return settings;
	}

	private static Activity launch() {
		// isFirst false in first_pref skips the guide, so LoadingActivity goes straight to its
		// next screen.
		RuntimeEnvironment.application.getSharedPreferences("first_pref", 0).edit().putBoolean("isFirst", false).commit();
		Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		Intent[] next = new Intent[1];
		// First waits for the loading screen to start an activity, then for at least four parent
		// categories in the local database. That way home opens with its data present.
		assertTrue(AppHost.waitUntil(() -> (next[0] = shadowOf(loading).getNextStartedActivity()) != null, 10000));
		assertTrue("categories stored", AppHost.waitUntil(() -> {
			ToDoDatabaseHelper db = new ToDoDatabaseHelper(loading);
			db.open();
			int n = db.queryParentType().size();
			db.close();
			return n >= 4;
		}, 10000));
		// Robolectric only records started intents, so AppHost.start builds the activity that the
		// loading screen asked for.
		return AppHost.start(next[0]);
	}

	/** Asks the server through the app's login (LoginUtils); the server's message, success or refusal. */
	private static String login(String phone, String password) {
		String[] answer = new String[1];
		// An empty registerId, isExpress false and an empty phoneCode make a plain password login.
		// Whichever callback fires fills answer, and waitUntil polls for it for at most 10 s.
		LoginUtils.login(RuntimeEnvironment.application, phone, password, "", false, "", new LoginCallback() {
			@Override
			public void loginSuccess(String message, Updatebean updatebean) {
				answer[0] = message;
			}

			@Override
			public void loginFail(String reason) {
				answer[0] = reason;
			}
		});
		assertTrue(AppHost.waitUntil(() -> answer[0] != null, 10000));
		return answer[0];
	}

	private static byte[] bytes(String url) throws Exception {
		return read(new URL(url).openStream());
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Copies 4 KB at a time until read stops returning bytes, then closes the stream.
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	private static void click(Activity a, int id) {
		// Idling before and after lets pending UI work settle, so the click lands on a laid-out
		// view and its posted results run.
		AppHost.idle(50);
		a.findViewById(id).performClick();
		AppHost.idle(50);
	}

	private static void type(Activity a, int id, String text) {
		// Only idles before typing; setText itself takes effect at once.
		AppHost.idle(50);
		((TextView) a.findViewById(id)).setText(text);
	}

	/** A malformed number on the forgotten-password screen sends no code, so the code button is not locked. */
	@Test
	public void forgottenPasswordMalformedPhoneLeavesCodeButtonFree() {
		Activity login = loginScreen();
		click(login, R.id.registerLayout);
		click(login, R.id.forgetPwdTxt);
		Activity forgot = AppHost.follow(login, 5000);
		type(forgot, R.id.findPwdNameEdt, "12800000003");
		click(forgot, R.id.findPwdGetSecrityCodeBtn);
		assertEquals("请输入正确的手机号码", toast());
		// Waits 1.5 s so that any countdown started by a sent code would have changed the label;
		// the original label shows that none ran.
		AppHost.idle(1500);
		assertEquals("获取验证码", ((TextView) forgot.findViewById(R.id.findPwdGetSecrityCodeBtn)).getText().toString());
	}
}
