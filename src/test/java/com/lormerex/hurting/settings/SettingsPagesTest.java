/*
 * Walks the settings pages a signed-in user reaches from the mine tab, starting from openSettings
 * or from home through SettingsHost.signedInMain and moving between screens with AppHost.follow.
 * Feedback is refused when empty and when one character over its limit, then a valid text is sent
 * and the screen closes. The about page leads to the agreement, loaded from a bundled asset, and
 * the guide is opened directly with its URL extra. The invitation test registers two accounts, the
 * second with the first's code, and checks the invited list, the clipboard copy and the rules
 * dialog.
 */
package com.lormerex.hurting.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.lormerex.hurting.R;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.host.AppHost;
import com.lormerex.hurting.mine.setting.AboutUsActivity;
import com.lormerex.hurting.mine.setting.FeedBackActivity;
import com.lormerex.hurting.mine.setting.InvitationFriendsActivity;
import com.lormerex.hurting.mine.setting.NewGuideActivity;
import com.lormerex.hurting.mine.setting.SettingActivity;
import com.lormerex.hurting.mine.setting.UserAgreementActivity;
import com.lormerex.hurting.utils.UserInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The settings pages reached from the mine tab (feedback, about, agreement, guide, invite friends). */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

	@Test
	public void feedbackIsSentFromSettingsAndBadInputRefused() {
		Activity settings = openSettings();
		settings.findViewById(R.id.feedBackLayout).performClick();
		Activity feedback = AppHost.follow(settings, 5000);
		assertTrue(feedback instanceof FeedBackActivity);
		EditText edit = (EditText) feedback.findViewById(R.id.feadBackEdit);
		View send = feedback.findViewById(R.id.feadBakBtn);

		// empty, and longer than 200 characters: refused before anything is sent
		send.performClick();
		// Toasts go through the main looper; idling 100 ms lets this one appear before its text is
		// read.
		AppHost.idle(100);
		assertEquals("请输入200字以内的意见反馈", ShadowToast.getTextOfLatestToast());
		// new char[201] holds 201 NUL characters; replacing each gives 201 of one character, one
		// over the 200 limit.
		edit.setText(new String(new char[201]).replace('\0', '好'));
		// Resetting means the toast checked next comes from this click and not from the
		// empty-input one.
		ShadowToast.reset();
		send.performClick();
		AppHost.idle(100);
		assertEquals("请输入200字以内的意见反馈", ShadowToast.getTextOfLatestToast());
		// A screen still open shows neither bad input was sent.
		assertFalse(feedback.isFinishing());

		edit.setText("希望多些周末的兼职");
		ShadowToast.reset();
		send.performClick();
		// The screen finishes only after the server's answer arrives, so its finishing is polled
		// for.
		assertTrue(AppHost.waitUntil(feedback::isFinishing, 10000));
		assertEquals("感谢你的反馈", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutAgreementAndGuidePagesShown() {
		Activity settings = openSettings();
		settings.findViewById(R.id.aboutUsLayout).performClick();
		Activity about = AppHost.follow(settings, 5000);
		assertTrue(about instanceof AboutUsActivity);
		List<String> texts = AppHost.texts(about);
		assertTrue(texts.toString(), texts.contains("v4.0.0") && texts.contains("一生保障，尽管去聘！"));

		about.findViewById(R.id.appServiceTxt).performClick();
		Activity agreement = AppHost.follow(about, 5000);
		assertTrue(agreement instanceof UserAgreementActivity);
		WebView page = (WebView) agreement.findViewById(R.id.userAgreementWb);
		// The shadow WebView's last loaded URL shows the agreement comes from the app's assets,
		// not from the network.
		assertEquals("file:///android_asset/user_protocol.html", shadowOf(page).getLastLoadedUrl());

		// the beginner guide screen: nothing links it, so it opens from its manifest entry
		String url = Config.userUri.replace("/user", "") + "/page/guide";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewGuideActivity.class)
				.putExtra("url", url).putExtra("title", "新手指南");
		Activity guide = AppHost.start(intent);
		assertTrue(AppHost.texts(guide).contains("新手指南"));
		// The screen loads exactly the URL passed in its extra.
		assertEquals(url, shadowOf((WebView) guide.findViewById(R.id.newUserGuideWb)).getLastLoadedUrl());
	}

	@Test
	public void invitationCodeAndInvitedFriendsListed() {
		// a new user, and a friend who registers with that user's invitation code
		String inviter = AppHost.register("123456", null, false);
		AppHost.signIn(RuntimeEnvironment.getApplication(), inviter, "123456");
		String code = UserInfoUtils.getInviteCode();
		// Registering with the inviter's code is what places this friend on the inviter's list.
		String friend = AppHost.register("123456", code, false);

		Activity main = SettingsHost.signedInMain(inviter);
		main.findViewById(R.id.rdoBtnMine).performClick();
		// Idling 300 ms lets the tab switch settle before the tab's views are clicked.
		AppHost.idle(300);
		main.findViewById(R.id.invitationLayout).performClick();
		Activity invite = AppHost.follow(main, 5000);
		assertTrue(invite instanceof InvitationFriendsActivity);
		// The friend's row shows once the list has been fetched; SettingsHost.texts lays the
		// screen out on each poll so the rows exist.
		assertTrue(AppHost.waitUntil(() -> SettingsHost.texts(invite).contains("账户:" + friend), 10000));
		List<String> texts = SettingsHost.texts(invite);
		assertTrue(texts.toString(), texts.contains(code) && texts.contains("已注册"));

		invite.findViewById(R.id.copyInviteCodeTxt).performClick();
		ClipboardManager clip = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copying puts exactly the invitation code on the clipboard.
		assertEquals(code, clip.getText().toString());
		invite.findViewById(R.id.inviteRuleTxt).performClick();
		AppHost.idle(100);
		// The rules dialog is found by its title text inside the latest dialog's window.
		assertNotNull(AppHost.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "邀请规则", false, false));
	}

	/** Mine tab, then the settings button at its top. */
	private static Activity openSettings() {
		// An existing account is enough here, since these pages need no fresh user.
		Activity main = SettingsHost.signedInMain("13800000001");
		main.findViewById(R.id.rdoBtnMine).performClick();
		AppHost.idle(300);
		main.findViewById(R.id.settingBtnImg).performClick();
		Activity settings = AppHost.follow(main, 5000);
		assertTrue(settings instanceof SettingActivity);
		return settings;
	}
}
