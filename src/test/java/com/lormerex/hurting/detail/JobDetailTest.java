/*
 * Tests exercise job listings and job detail screens against the server that AppHost reaches:
 * signing up as a seed user or a freshly registered one, refusals for a guest and for an
 * incomplete profile, detail fields, enrolled people, sharing, the map and reporting. The helpers
 * launch the app from its loading screen, advance the main looper, read toasts, find and tap
 * on-screen text as a person would, and call the server directly. Tests that sign up for a job
 * wrap their steps in try/finally with cancelSignUps, so the user's sign-ups are withdrawn even
 * when an assertion fails. Tests that open a screen directly first wait for Config.bizUri to be
 * non-empty.
 */
package com.lormerex.hurting.detail;

import static com.lormerex.hurting.host.AppHost.get;
import static com.lormerex.hurting.host.AppHost.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lormerex.hurting.R;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.host.AppHost;
import com.lormerex.hurting.index.OfficeDetailActivity;
import com.lormerex.hurting.index.ReportActivity;
import com.lormerex.hurting.map.GaodeMapActivity;
import com.lormerex.hurting.mine.job.MineJobActivity;
import com.lormerex.hurting.post.HasEnrollPersonActivity;
import com.lormerex.hurting.post.Hour24PostActivity;
import com.lormerex.hurting.post.PostDetailActivity;
import com.lormerex.hurting.post.PrepaidPostActivity;
import com.lormerex.hurting.utils.UserInfoUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A job's detail from the list, sign-up, people enrolled, report, share and the map of the place. */
@RunWith(RobolectricTestRunner.class)
public class JobDetailTest {

	/** Seed user 4 has a part-time resume and an ID number and has signed up for nothing. */
	@Test
	public void signUpFromJobDetailIsShownAsSignedUp() throws Exception {
		AppHost.signIn(RuntimeEnvironment.getApplication(), "13800000004", "123456");
		try {
			Activity home = launch();
			// The prepaid category entry on the home tab leads to PrepaidPostActivity.
			home.findViewById(R.id.indexTypePrePayImgLayout).performClick();
			Activity list = AppHost.follow(home, 5000);
			assertTrue(String.valueOf(list), list instanceof PrepaidPostActivity);
			// The job may sit below the visible rows, so the list is scrolled until its row
			// exists.
			assertTrue(AppHost.texts(list).toString(), AppHost.waitUntil(() -> scrollTo(list.findViewById(R.id.findClassPulltoRefreshListView), "名企门店促销"), 5000));
			clickText(list, "名企门店促销");
			Activity detail = AppHost.follow(list, 5000);
			assertTrue(detail instanceof PostDetailActivity);
			// The button reads "我要报名" (sign me up) only once the detail has loaded.
			assertTrue(AppHost.waitUntil(() -> "我要报名".equals(text(detail, R.id.signUpBtnTxt)), 5000));
			assertTrue(AppHost.texts(detail).contains("星光商贸有限公司"));

			detail.findViewById(R.id.signUpBtn).performClick();
			// Sign-up opens a popup window, whose content is taken from the shadow application's
			// latest popup.
			View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			// The popup fills in the user's resume name asynchronously, and submitting waits until
			// it reads "兼职简历".
			assertTrue(AppHost.waitUntil(() -> "兼职简历".equals(((TextView) pop.findViewById(R.id.popResumeNameTxt)).getText().toString()), 5000));
			pop.findViewById(R.id.signUpSubmitBtn).performClick();
			assertTrue(AppHost.waitUntil(() -> "已报名".equals(text(detail, R.id.signUpBtnTxt)), 5000));
			assertEquals("报名成功", toast());

			// Job 1006 is opened again in a new screen, so the signed-up label must come from
			// freshly loaded detail rather than the earlier screen's change.
			Activity again = AppHost.start(new Intent(detail, PostDetailActivity.class).putExtra("messageId", 1006L));
			assertTrue(AppHost.waitUntil(() -> "已报名".equals(text(again, R.id.signUpBtnTxt)), 5000));
		} finally {
			// Runs even when an assertion fails, so the seed job's places stay free for the next
			// run.
			cancelSignUps();
		}
	}

	@Test
	public void signUpFromHour24DetailOpensMyJobs() throws Exception {
		// The fresh user has an ID number, which sign-up needs.
		freshUser(true);
		try {
			Activity list = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), Hour24PostActivity.class));
			assertTrue(AppHost.waitUntil(() -> find(list, "明日咖啡店帮工") != null, 5000));
			clickText(list, "明日咖啡店帮工");
			Activity detail = AppHost.follow(list, 5000);
			assertTrue(detail instanceof OfficeDetailActivity);
			assertTrue(AppHost.texts(detail).toString(), AppHost.waitUntil(() -> "我要报名".equals(text(detail, R.id.signUpBtn)), 10000));
			detail.findViewById(R.id.signUpBtn).performClick();
			// The toast is polled through ShadowToast directly; toast() here only builds the
			// failure message.
			assertTrue(toast(), AppHost.waitUntil(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
			// Advances the looper clock so the delayed move to the user's job list happens before
			// follow looks for it.
			later(200);
			Activity jobs = AppHost.follow(detail, 5000);
			assertTrue(jobs + " " + toast(), jobs instanceof MineJobActivity);
			assertTrue(AppHost.waitUntil(() -> find(jobs, "明日咖啡店帮工") != null, 5000));

			// OfficeDetailActivity puts the label on signUpBtn itself rather than on a separate
			// text view.
			Activity again = AppHost.start(new Intent(jobs, OfficeDetailActivity.class).putExtra("messageId", 1004L));
			assertTrue(AppHost.waitUntil(() -> "已报名".equals(text(again, R.id.signUpBtn)), 5000));
		} finally {
			cancelSignUps();
		}
	}

	@Test
	public void signUpAsksAGuestToSignInAndAUserToCompleteTheProfile() throws Exception {
		AppHost.waitUntil(() -> !Config.bizUri.isEmpty(), 10000);
		// An empty token signs the app out, so sign-up must send the guest to LoginActivity
		// instead.
		UserInfoUtils.setMszsToken("");
		Activity guest = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("messageId", 1006L));
		assertTrue(AppHost.waitUntil(() -> "我要报名".equals(text(guest, R.id.signUpBtnTxt)), 5000));
		guest.findViewById(R.id.signUpBtn).performClick();
		assertTrue(shadowOf(guest).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));

		// A fresh user without an ID number gets "请先完善资料" (complete your profile first) and is
		// sent to EditPersonInfoActivity.
		freshUser(false);
		Activity user = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("messageId", 1006L));
		assertTrue(AppHost.waitUntil(() -> "我要报名".equals(text(user, R.id.signUpBtnTxt)), 5000));
		user.findViewById(R.id.signUpBtn).performClick();
		assertEquals("请先完善资料", toast());
		assertTrue(shadowOf(user).getNextStartedActivity().getComponent().getClassName().endsWith("EditPersonInfoActivity"));
	}

	@Test
	public void fullTimeDetailShowsSalaryBandAndRequirements() {
		AppHost.waitUntil(() -> !Config.bizUri.isEmpty(), 10000);
		Activity detail = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("messageId", 2001L));
		assertTrue(AppHost.waitUntil(() -> "全职餐厅领班".equals(text(detail, R.id.detailNameTxt)), 5000));
		assertEquals("5K-8K", text(detail, R.id.detaiPriceTxt));
		// The requirements come as one text: a "特殊要求:" line, then the fields joined by 、.
		assertEquals("特殊要求:\n性别:不限、年龄:20-35、工作经验:1年以下、学历要求:大专", text(detail, R.id.workspecialRequestTxt));
		assertEquals("发布人:王经理", text(detail, R.id.linkManTxt));
	}

	@Test
	public void detailShowsEnrolledPeopleSharesAndShowsThePlace() {
		AppHost.waitUntil(() -> !Config.bizUri.isEmpty(), 10000);
		Activity detail = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("messageId", 1001L));
		assertTrue(AppHost.waitUntil(() -> "周末餐厅服务员".equals(text(detail, R.id.detailNameTxt)), 5000));

		detail.findViewById(R.id.hasEnrollPersonCv).performClick();
		Activity people = AppHost.follow(detail, 3000);
		assertTrue(people instanceof HasEnrollPersonActivity);
		// Gives the enrolled-people list time to load before its names are read.
		AppHost.idle(300);
		List<String> names = AppHost.texts(people);
		assertTrue(names.toString(), names.contains("小林") && names.contains("小雨"));

		later(300);
		detail.findViewById(R.id.postDetailsShareImg).performClick();
		View share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		android.widget.GridView grid = (android.widget.GridView) share.findViewById(R.id.share_gridview);
		// Tapping the first share target starts a chooser; the actual send intent rides in
		// EXTRA_INTENT and carries the job link in EXTRA_TEXT.
		grid.performItemClick(null, 0, 0);
		Intent sent = shadowOf(detail).getNextStartedActivity();
		Intent text = sent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("job.html?info="));

		detail.findViewById(R.id.detailsWorkSiteCv).performClick();
		Activity map = AppHost.follow(detail, 3000);
		assertTrue(map instanceof GaodeMapActivity);
		// Gives the map screen time to show the address before its texts are read.
		AppHost.idle(500);
		assertTrue(AppHost.texts(map).toString(), AppHost.texts(map).toString().contains("南山路1号"));
	}

	@Test
	public void reportIsSentAndEmptyOrLongReasonsAreRefused() throws Exception {
		freshUser(false);
		Activity detail = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("messageId", 1002L));
		assertTrue(AppHost.waitUntil(() -> "超市年货促销".equals(text(detail, R.id.detailNameTxt)), 5000));
		detail.findViewById(R.id.postDetailsjuBaoImg).performClick();
		Activity report = AppHost.follow(detail, 3000);
		assertTrue(report instanceof ReportActivity);
		EditText reason = (EditText) report.findViewById(R.id.reportEdit);

		// An empty reason is refused before anything is sent.
		report.findViewById(R.id.reportBtn).performClick();
		assertEquals("请填写举报原因", toast());
		// new char[201] is all '\0', so replacing it gives 201 copies of one character, one over
		// the 200-character limit.
		reason.setText(new String(new char[201]).replace('\0', '假'));
		report.findViewById(R.id.reportBtn).performClick();
		assertEquals("举报原因200字以内", toast());

		reason.setText("要求先交押金");
		report.findViewById(R.id.reportBtn).performClick();
		// A valid reason finishes the report screen and shows "举报成功" (report sent).
		assertTrue(AppHost.waitUntil(report::isFinishing, 5000));
		assertEquals("举报成功", toast());
	}

	// ------------------------------------------------------------ helpers

	/** The program's start (loading screen, guide), up to the home tab. */
	static Activity launch() {
		AppHost.waitUntil(() -> !Config.bizUri.isEmpty(), 10000);
		// The loading screen is built and set up here, and follow then picks up the guide it moves
		// on to.
		Activity loading = org.robolectric.Robolectric.buildActivity(com.lormerex.hurting.login.LoadingActivity.class).setup().get();
		Activity guide = AppHost.follow(loading, 10000);
		// The guide's pager is taken as the first child of the content view; its last page holds
		// the button that leaves the guide.
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		AppHost.idle(200);
		AppHost.findView(pager, android.widget.Button.class, true).performClick();
		Activity main = AppHost.follow(guide, 5000);
		// Lets the main screen finish its start-up work before the caller uses it.
		AppHost.idle(1500);
		return main;
	}

	/** Lets the main looper's clock run on, for what the screens post with a delay. */
	static void later(long ms) {
		// Advancing the paused main looper by ms runs every message due within that time.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
	}

	/** The text of the last toast, once the main looper has shown it. */
	static String toast() {
		// A toast posted by a click shows only once the main looper has run, so the looper idles
		// before the latest text is read.
		AppHost.idle(100);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Registers a new user on the server (with an ID number if asked) and signs in through the app. */
	static String freshUser(boolean withIdNum) throws Exception {
		// Registers with password 123456 and returns the new phone number, later used to sign in.
		String phone = AppHost.register("123456", null, false);
		if (withIdNum) {
			// The ID number is set on the server with a token from a direct logon, before the app
			// signs in, so the app loads a profile that already holds it.
			JSONObject logon = post("/biz/logon.json", null, "phone", phone, "logonPassword", "123456");
			String token = logon.getString("mszst");
			post("/biz/user/editPersonalInfo.json", token, "idNum", "310101200001010000");
		}
		AppHost.signIn(RuntimeEnvironment.getApplication(), phone, "123456");
		return phone;
	}

	/** Cancels the signed-in user's open sign-ups, so that the seed's places stay free for the next run. */
	static void cancelSignUps() throws Exception {
		String token = UserInfoUtils.getMszsToken();
		// Only the first page of 50 sign-ups is fetched; a missing "datas" array skips the loop
		// entirely.
		JSONArray signs = get("/biz/querySignUpPost.json?currPage=1&pageSize=50", token).optJSONArray("datas");
		for (int i = 0; signs != null && i < signs.length(); i++) {
			post("/biz/postion/sign/cancel.json", token, "signNo", signs.getJSONObject(i).getString("signNo"));
		}
	}

	static String text(Activity a, int id) {
		View v = a.findViewById(id);
		// Returns null when the view is absent or not a TextView, so the waits compare as
		// "…".equals(text(...)) without a null check.
		return v instanceof TextView ? ((TextView) v).getText().toString() : null;
	}

	static TextView find(Activity a, String text) {
		return AppHost.findText(a.getWindow().getDecorView(), text, true, true);
	}

	/** Scrolls the list, as a person would, until a row shows the text; whether one does. */
	static boolean scrollTo(View list, String text) {
		android.widget.ListView lv = (android.widget.ListView) list;
		// Each pass checks first and then moves the selection to row i, with 50 ms of idling;
		// after the last row one final check decides the result, and on an empty list that check
		// is the only one.
		for (int i = 0; i < lv.getCount(); i++) {
			if (AppHost.findText(lv, text, true, true) != null) {
				return true;
			}
			lv.setSelection(i);
			AppHost.idle(50);
		}
		return AppHost.findText(lv, text, true, true) != null;
	}

	/** Taps the text as a person would: the nearest view around it that reacts to a tap (or the list row it sits in). */
	static void clickText(Activity a, String text) {
		View v = find(a, text);
		assertNotNull(text + " on screen", v);
		// Walks up from the text's view: the first view with a click listener is clicked; if a
		// view sits directly in an AdapterView, an item click is sent with that row's position and
		// id; otherwise the walk goes on to the parent until it leaves the view tree.
		while (v != null) {
			if (v.hasOnClickListeners()) {
				v.performClick();
				return;
			}
			if (v.getParent() instanceof android.widget.AdapterView) {
				android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
				int pos = list.getPositionForView(v);
				list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
				return;
			}
			v = v.getParent() instanceof View ? (View) v.getParent() : null;
		}
		throw new AssertionError("nothing reacts to a tap on " + text);
	}

	@Test
	public void guestTappingAddFriendBesideAnEnrolledPersonStaysOnTheList() {
		AppHost.waitUntil(() -> !Config.bizUri.isEmpty(), 10000);
		// Clearing both token and id leaves the app with no signed-in user.
		UserInfoUtils.setMszsToken("");
		UserInfoUtils.setId("");
		Activity detail = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("messageId", 1001L));
		assertTrue(AppHost.waitUntil(() -> "周末餐厅服务员".equals(text(detail, R.id.detailNameTxt)), 5000));
		detail.findViewById(R.id.hasEnrollPersonCv).performClick();
		Activity people = AppHost.follow(detail, 3000);
		assertTrue(people instanceof HasEnrollPersonActivity);
		AppHost.idle(300);
		// findViewById returns the first add-friend button in the list; as a guest the tap must
		// leave the list open with its names.
		people.findViewById(R.id.enrollAddFriendsBtn).performClick();
		AppHost.idle(100);
		assertTrue(!people.isFinishing() && AppHost.texts(people).contains("小林"));
	}
}
