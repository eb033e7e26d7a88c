/*
 * Drives the job, money, payment-account and trade-password screens under Robolectric against a
 * server that the tests also set up directly. Every test but the rewards one first registers a
 * fresh user through newUser, whose phone stays in a static field for later sign-ins. The tests
 * then seed data by posting the app's own tasks (signUp, earn) and by calling the server's
 * /stub/setSignStatus path to play the merchant, before any screen opens. Screens are opened
 * directly, or through MainActivity via openMain, and each click that starts an activity is
 * followed with AppHost.follow. Results are read from view texts and toasts, polled with
 * AppHost.waitUntil up to 10000.
 */
package com.lormerex.hurting.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.R;
import com.lormerex.hurting.host.AppHost;
import com.lormerex.hurting.index.MainActivity;
import com.lormerex.hurting.bean.mine.MySignUpPluralismPostInfoDto;
import com.lormerex.hurting.login.UpdateAlipyBoundActivity;
import com.lormerex.hurting.mine.AliPayAccountActivity;
import com.lormerex.hurting.mine.CMBAccountActivity;
import com.lormerex.hurting.mine.MineAliAccountActivity;
import com.lormerex.hurting.mine.MineAssetsActivity;
import com.lormerex.hurting.mine.MineIntegraActivity;
import com.lormerex.hurting.mine.OptMoneyActivity;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.hurting.mine.PlatformRewardActivity;
import com.lormerex.hurting.mine.RefuseAskSuggestWageActivity;
import com.lormerex.hurting.mine.RightCenterActivity;
import com.lormerex.hurting.mine.SeeRefuseAskReasonActivity;
import com.lormerex.hurting.mine.SendWeiQuanActivity;
import com.lormerex.hurting.mine.ThreedAccountManagerActivity;
import com.lormerex.hurting.mine.WageDetailsActivity;
import com.lormerex.hurting.mine.WeixinAccountActivity;
import com.lormerex.hurting.mine.job.AskWageActivity;
import com.lormerex.hurting.mine.job.ComplaintsActivity;
import com.lormerex.hurting.mine.job.InsuranceListActivity;
import com.lormerex.hurting.mine.job.SeeRefuseReasonActivity;
import com.lormerex.hurting.mine.setting.ResetTradePwdActivity;
import com.lormerex.hurting.mine.setting.SettingTradePasswordActivity;
import com.lormerex.hurting.mine.setting.UpdateTradePwdActivity;
import com.lormerex.hurting.mine.OptMoneyRecordActivity;
import com.lormerex.hurting.mine.WithdrawActivity;
import com.lormerex.hurting.mine.job.MineJobActivity;
import com.lormerex.hurting.net.BindAlipayAccountTask;
import com.lormerex.hurting.net.ConfirmRefuseAskSuggestWage;
import com.lormerex.hurting.net.SettingSecurityQuestionTask;
import com.lormerex.hurting.net.SignUpPostTask;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.List;

/** My jobs by state, money, withdrawals and payment accounts, the trade password. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

	/** The status strip counts a fresh sign-up, its state's list shows it, and a cancel removes it on the server. */
	@Test
	public void statusStripListsSignUpAndCancelRemovesIt() {
		// A fresh user per test keeps counts such as the badge's "1" free of sign-ups left by
		// other tests.
		newUser();
		long signNo = signUp(1001);
		MainActivity main = openMain();
		// Page 1 of the strip is the settled-after-work list, where the sign-up of post 1001 is
		// counted.
		Fragment strip = strip(main, 1);
		TextView badge = (TextView) strip.getView().findViewById(R.id.noconfirmCountTxt);
		// The badge must be both visible and read "1", since one sign-up was made before
		// MainActivity opened.
		assertTrue(AppHost.waitUntil(() -> badge.isShown() && "1".equals(badge.getText().toString()), 10000));

		strip.getView().findViewById(R.id.noConfirmLayout).performClick();
		// Clicking the strip's layout starts the job list, which follow picks up as the next
		// activity.
		Activity jobs = AppHost.follow(main, 10000);
		assertTrue(jobs instanceof MineJobActivity);
		ListView list = (ListView) jobs.findViewById(R.id.content_list);
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(jobs).contains("周末餐厅服务员"), 10000));
		// rowOf looks only at laid-out children, so the row must be on screen once the text has
		// appeared.
		View row = rowOf(list, "周末餐厅服务员");
		row.findViewById(R.id.cancleAskBtn).performClick();
		// The cancel button asks for confirmation first; the sign-up is removed only after the
		// dialog's button is clicked.
		clickInDialog("继续取消");
		assertTrue(AppHost.waitUntil(() -> "已取消报名".equals(lastToast()), 10000));

		// Opened in the NO_ENROLL state, the list must now be empty, which the no-data view shows.
		Activity again = myJobs("NO_ENROLL");
		assertTrue(AppHost.waitUntil(() -> again.findViewById(R.id.mineJobListViewNodata).isShown(), 10000));
		assertTrue(signNo > 0);

		// The second part uses post 2001, which the strip counts on page 2, the full-time page.
		signUp(2001);
		MainActivity main2 = openMain();
		// A new MainActivity is opened so the strip loads its counts again after the second
		// sign-up.
		Fragment work = strip(main2, 2);
		TextView sent = (TextView) work.getView().findViewById(R.id.startIngCountTxt);
		assertTrue(AppHost.waitUntil(() -> sent.isShown() && "1".equals(sent.getText().toString()), 10000));
		work.getView().findViewById(R.id.startInLayout).performClick();
		Activity full = AppHost.follow(main2, 10000);
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(full).contains("全职餐厅领班"), 10000));
	}

	/**
	 * With a second page of prepaid sign-ups loaded, a cancel on it keeps the rows of the first page, and leaving
	 * the screen and coming back shows no row twice.
	 */
	@Test
	public void secondPageKeptThroughCancelAndReturn() {
		newUser();
		// Twelve sign-ups, two more than the first page holds, so a second page exists.
		for (long post : new long[]{1002, 1006, 3001, 3002, 3003, 3004, 3005, 3006, 3007, 3008, 3009, 3010}) {
			signUp(post);
		}
		// PRE_PAY with index ALL opens the prepaid list with every state.
		ActivityController<MineJobActivity> shown = Robolectric.buildActivity(MineJobActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MineJobActivity.class).putExtra("index", "ALL").putExtra("jobType", "PRE_PAY")).setup();
		Activity jobs = shown.get();
		ListView list = (ListView) jobs.findViewById(R.id.content_list);
		// The first page holds 10 sign-ups; signNos counts only sign-up items, so the footer row
		// is not counted.
		assertTrue(AppHost.waitUntil(() -> signNos(list).size() == 10, 10000));
		AppHost.idle(500);
		// the footer, 查看更多, below the last row
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		// After the second page 12 sign-ups are held: 10 + 2.
		assertTrue(AppHost.waitUntil(() -> signNos(list).size() == 12, 10000));
		// getCount() - 2 is the last sign-up row, just above the footer.
		View last = list.getAdapter().getView(list.getCount() - 2, null, list);
		assertNotNull(AppHost.findText(last, "宁波餐厅促销服务员2", false, false));
		last.findViewById(R.id.cancleAskBtn).performClick();
		clickInDialog("继续取消");
		assertTrue(AppHost.waitUntil(() -> "已取消报名".equals(lastToast()), 10000));
		// 12 - 1 = 11: the cancel removes one row and keeps the other rows from the two pages.
		assertEquals(11, signNos(list).size());

		// Leaving and coming back makes the screen load its list again.
		shown.pause().stop().restart().resume();
		// The wait ends once the reloaded list differs in size from the 11 rows held before.
		assertTrue(AppHost.waitUntil(() -> signNos(list).size() != 11, 10000));
		List<Long> after = signNos(list);
		// A set drops repeats, so its size equals the list's only if no signNo appears twice;
		// with, say, 21 rows of 11 numbers the check fails and prints the list.
		assertEquals(after.toString(), new java.util.HashSet<Long>(after).size(), after.size());
	}

	/** A pull-down refresh of a list with nothing in it folds its header away once the empty answer comes. */
	@Test
	public void refreshOfAnEmptyListEnds() {
		newUser();
		ActivityController<MineJobActivity> shown = Robolectric.buildActivity(MineJobActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MineJobActivity.class).putExtra("index", "ALL").putExtra("jobType", "COMMON")).setup();
		// The list of the first tab, which has no sign-ups for this fresh user.
		ListView list = (ListView) tab(shown.get(), 0).findViewById(R.id.content_list);
		AppHost.idle(500);
		// The touch starts at y=100; six moves step y from 150 to 400 by 50, a drag of 300 pixels,
		// enough to pull the header down.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 100, 0));
		for (int y = 150; y <= 400; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, y, 0));
		}
		// Letting go at the drag's end starts the refresh, whose text is checked right after.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 400, 0));
		assertTrue(AppHost.texts(shown.get()).contains("正在刷新..."));
		// The list's first child is the refresh header; its height reaching 0 means it has folded
		// away after the empty answer.
		assertTrue(AppHost.waitUntil(() -> list.getChildAt(0).getHeight() == 0, 10000));
	}

	/** A cancel or a refusal whose answer comes after the screen is closed still shows the server's message; a late list is dropped. */
	@Test
	public void answersAfterClosing() {
		newUser();
		signUp(1001);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineJobActivity.class).putExtra("index", "ALL").putExtra("jobType", "COMMON");
		ActivityController<MineJobActivity> shown = Robolectric.buildActivity(MineJobActivity.class, intent).setup();
		Activity jobs = shown.get();
		// The row must be listed before its cancel button can be clicked.
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(jobs).contains("周末餐厅服务员"), 10000));
		rowOf((ListView) jobs.findViewById(R.id.content_list), "周末餐厅服务员").findViewById(R.id.cancleAskBtn).performClick();
		clickInDialog("继续取消");
		// The screen is destroyed right after the confirm, before the cancel's answer is handled.
		shown.pause().stop().destroy();
		// The toast is still expected although the screen that sent the cancel is gone.
		assertTrue(AppHost.waitUntil(() -> "已取消报名".equals(lastToast()), 10000));

		// Post 1003 gives the list a row, so a late list answer would have something to show.
		signUp(1003); // a row for the late list
		ActivityController<MineJobActivity> late = Robolectric.buildActivity(MineJobActivity.class, intent).setup();
		AppHost.idle(500);
		// left, come back to and closed at once: the list asked for on return comes after the close
		late.pause().stop().restart().resume().pause().stop().destroy();
		AppHost.idle(1000);
		// Read without waiting after a 1000 idle: the last toast is still the cancel's, so the
		// late list put up no message.
		assertEquals("已取消报名", lastToast());

		// the same, with a refusal (signed out meanwhile) as the late answer
		ActivityController<MineJobActivity> refused = Robolectric.buildActivity(MineJobActivity.class, intent).setup();
		AppHost.idle(500);
		com.lormerex.hurting.http.core.AsyncRequest.addTokenHeader("");
		refused.pause().stop().restart().resume().pause().stop().destroy();
		// The late answer is now a refusal, and its message must still show after the screen is
		// gone.
		assertTrue(AppHost.waitUntil(() -> "请先登录".equals(lastToast()), 10000));
	}

	/**
	 * Once the merchant enrolls the user and the lists reload, the row leaves 待录取 for 已录取, and the placeholder
	 * that the empty list showed goes.
	 */
	@Test
	public void rowMovesWhenTheMerchantEnrolls() {
		newUser();
		long signNo = signUp(1001);
		ActivityController<MineJobActivity> shown = Robolectric.buildActivity(MineJobActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MineJobActivity.class).putExtra("index", "PROCESSING").putExtra("jobType", "COMMON")).setup();
		AppHost.idle(500);
		ListView waiting = (ListView) tab(shown.get(), 1).findViewById(R.id.content_list);
		View enrolled = tab(shown.get(), 2);
		ListView list = (ListView) enrolled.findViewById(R.id.content_list);
		View empty = enrolled.findViewById(R.id.mineJobListViewNodata);
		// Before the merchant acts, the waiting tab holds the one sign-up and the enrolled tab
		// shows its placeholder.
		assertTrue(AppHost.waitUntil(() -> signNos(waiting).size() == 1 && empty.getVisibility() == View.VISIBLE, 10000));

		// The merchant's enrolment goes straight to the server, so the screen learns of it only on
		// reload.
		merchant(signNo, "ENROLL", "");
		// Leaving and coming back reloads both tabs.
		shown.pause().stop().restart().resume();
		assertTrue(AppHost.waitUntil(() -> signNos(list).size() == 1, 10000));
		// Checked once the enrolled list holds the row: the placeholder must be gone.
		assertEquals(View.GONE, empty.getVisibility());
		// The waiting tab empties on the same reload.
		assertTrue(AppHost.waitUntil(() -> signNos(waiting).isEmpty(), 10000));
	}

	/** A wage asked for after the work, then a complaint that the merchant doesn't pay; both change the sign-up's state. */
	@Test
	public void askWageThenComplain() {
		newUser();
		long signNo = signUp(1003);
		// The merchant marks the work done with a wage of 120, which the ask screen is then given
		// as totalWage.
		merchant(signNo, "WORK_COMPLETE", "&actualWage=120");
		Activity ask = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AskWageActivity.class)
				.putExtra("signNo", String.valueOf(signNo)).putExtra("totalWage", "120"));
		// The payroll field starts filled with the totalWage extra.
		assertEquals("120", ((EditText) ask.findViewById(R.id.payrollEdit)).getText().toString());
		ask.findViewById(R.id.AskWageBtn).performClick();
		// The screen closes itself once the request succeeds.
		assertTrue(AppHost.waitUntil(ask::isFinishing, 10000));
		assertEquals("已提醒商家发放工资", lastToast());

		// NO_GIVE_WAGE lists sign-ups whose wage is still unpaid, where the reminder's label must
		// show.
		Activity jobs = myJobs("NO_GIVE_WAGE");
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(jobs).contains("已催工资"), 10000));
		rowOf((ListView) jobs.findViewById(R.id.content_list), "连续三天派单").findViewById(R.id.wageSalaryBtn).performClick();
		// The row's wage button leads to the complaint screen.
		Activity complain = AppHost.follow(jobs, 10000);
		assertTrue(complain instanceof ComplaintsActivity);
		((EditText) complain.findViewById(R.id.complaintsEdit)).setText("说好的工资没发");
		((EditText) complain.findViewById(R.id.postAppealMoneyTxt)).setText("120");
		complain.findViewById(R.id.complaintsBtn).performClick();
		assertTrue(AppHost.waitUntil(complain::isFinishing, 10000));
		assertEquals("投诉已提交", lastToast());
		Activity all = myJobs("ALL");
		// The complaint changes the sign-up's state, shown in the ALL list.
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(all).contains("投诉中"), 10000));
	}

	/** The merchant's refusal reason shown from the row, and the insurance policy of an insured job. */
	@Test
	public void refusalReasonAndInsurance() {
		newUser();
		// The refusal reason is URL-encoded because it is sent as a query parameter.
		merchant(signUp(1001), "REFUSE", "&reason=" + enc("人数已满"));
		// The enrolment carries an insurance id, which the insurance screen is later given.
		merchant(signUp(1004), "ENROLL", "&insureId=W20260001");
		// An insured user has passed the identity check, which stores the birthday (EditPersonInfoActivity).
		com.lormerex.hurting.utils.UserInfoUtils.setUserBrithday("1112284800000");
		Activity jobs = myJobs("ALL");
		ListView list = (ListView) jobs.findViewById(R.id.content_list);
		// Waiting for the second job's title means both rows are loaded before rowOf searches
		// them.
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(jobs).contains("明日咖啡店帮工"), 10000));
		rowOf(list, "周末餐厅服务员").findViewById(R.id.seeReasonBtn).performClick();
		Activity reason = AppHost.follow(jobs, 10000);
		assertTrue(reason instanceof SeeRefuseReasonActivity);
		// The reason sent with the refusal appears on the reason screen.
		assertTrue(AppHost.texts(reason).contains("人数已满"));

		assertEquals("查看保单", ((TextView) rowOf(list, "明日咖啡店帮工").findViewById(R.id.seeInsureBtn)).getText().toString());
		rowOf(list, "明日咖啡店帮工").findViewById(R.id.seeInsureBtn).performClick();
		Activity insurance = AppHost.follow(jobs, 10000);
		assertTrue(insurance instanceof InsuranceListActivity);
		// The insurance screen receives the id given at enrolment.
		assertEquals("W20260001", insurance.getIntent().getStringExtra("insureId"));
		// A start time above 0 means the row passed a real time, not the default of getLongExtra.
		assertTrue(insurance.getIntent().getLongExtra("workStartTime", 0) > 0);
		// The policy is shown in a WebView; the shadow reports the last URL it loaded.
		assertTrue(shadowOf((android.webkit.WebView) insurance.findViewById(R.id.insuranceWb)).getLastLoadedUrl().endsWith("policy.html"));
	}

	/** The assets screen with balance and income, and the wage details with their filter. */
	@Test
	public void assetsAndWageDetailsWithFilter() {
		newUser();
		// Two wages, 200 and 50, give a balance and income of 250.
		earn(1003, 200);
		earn(1001, 50); // a second wage, in the same month
		MainActivity main = openMain();
		Activity assets = openAssets(main);
		// 200 + 50 = 250 appears in two formats, "250.00" and "250.0", both required on the assets
		// screen.
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(assets).contains("250.00") && AppHost.texts(assets).contains("250.0"), 10000));
		assertTrue("the balance shows", ((android.widget.CheckBox) assets.findViewById(R.id.mineAssetIsShowBlanceCb)).isChecked());
		// Grid position 0 opens the wage details.
		Activity details = clickGrid(assets, 0);
		assertTrue(details instanceof WageDetailsActivity);
		assertEquals("总收支明细", ((TextView) details.findViewById(R.id.wageDetailsTitleTxt)).getText().toString());
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(details).contains("连续三天派单工资") && AppHost.texts(details).contains("50.0"), 10000));
		// The regex matches month headers such as four digits, 年, two digits, 月; both wages fall
		// in one month, so exactly one header.
		assertEquals("one month header", 1, AppHost.texts(details).stream().filter(t -> t.matches("\\d{4}年\\d{2}月")).count());

		// Clicking the title opens the filter as a popup window.
		details.findViewById(R.id.wageDetailsTitleTxt).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView filters = (ListView) pop.getContentView().findViewById(R.id.wageDetailsFilterListView);
		// The filter at position 3 switches the title checked below; this user has withdrawn
		// nothing, so its list is empty.
		filters.performItemClick(filters.getChildAt(3), 3, 3);
		assertTrue(AppHost.waitUntil(() -> details.findViewById(R.id.wageDetailsNodataView).isShown(), 10000));
		assertEquals("提现明细", ((TextView) details.findViewById(R.id.wageDetailsTitleTxt)).getText().toString());
	}

	/** Platform rewards, ability points and their history, and the rights records of a seed user. */
	@Test
	public void rewardsPointsAndRightsListed() {
		// This test uses a seed user, whose rewards, points and rights records already exist on
		// the server.
		AppHost.signIn(RuntimeEnvironment.getApplication(), "13800000001", PASSWORD);
		Activity rewards = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), PlatformRewardActivity.class));
		// All four texts must show together, so the check passes only once the rewards list has
		// loaded.
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(rewards).containsAll(java.util.Arrays.asList("10", "20", "邀请小伙伴", "平台补贴")), 10000));

		MainActivity main = openMain();
		main.findViewById(R.id.rdoBtnMine).performClick();
		AppHost.idle(300);
		main.findViewById(R.id.mineIntegralCT).performClick();
		Activity points = AppHost.follow(main, 10000);
		assertTrue(points instanceof MineIntegraActivity);
		// the seed's 120 and 5 for each day's first login
		int total = AppHost.get("/biz/integrate/queryUserIntegrateTotal.json", com.lormerex.hurting.utils.UserInfoUtils.getMszsToken()).optJSONObject("data").optInt("integrateTotal");
		// The total is 120 plus 5 per login day: 125 and 130 pass, while 127 fails the modulus
		// check and 120 fails the lower bound.
		assertTrue(String.valueOf(total), total >= 125 && (total - 120) % 5 == 0);
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(points).contains(String.valueOf(total)), 10000));
		points.findViewById(R.id.mineAbilityChangedBtn).performClick();
		Activity history = AppHost.follow(points, 10000);
		// The history's texts are joined into one string, so the match may sit inside a longer
		// text.
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(history).toString().contains("完成兼职"), 10000));

		Activity rights = AppHost.start(new Intent(main, RightCenterActivity.class));
		// The seed user's rights record names its job with this label.
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(rights).contains("岗位名称：连续三天派单"), 10000));
	}

	/** The merchant refuses the asked wage; the user sees why, refuses the suggested wage, then starts a dispute. */
	@Test
	public void refuseSuggestedWageThenDispute() {
		newUser();
		long signNo = signUp(1003);
		// The merchant refuses the asked wage with a suggestion of 80 and a reason.
		merchant(signNo, "ASK", "&actualWage=80&reason=" + enc("迟到两小时"));
		// The bean passed is the one the job list holds, found by myBean.
		Activity see = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SeeRefuseAskReasonActivity.class).putExtra("bean", myBean(signNo)));
		assertTrue(AppHost.texts(see).contains("迟到两小时"));

		// The extras use the keys signNO and wage as this screen reads them; the user counters
		// with 120.
		Activity refuse = AppHost.start(new Intent(see, RefuseAskSuggestWageActivity.class).putExtra("signNO", signNo).putExtra("wage", "80"));
		((EditText) refuse.findViewById(R.id.payrollEdit)).setText("120");
		((EditText) refuse.findViewById(R.id.askReasonEdit)).setText("没有迟到");
		refuse.findViewById(R.id.confirmAsk).performClick();
		assertTrue(AppHost.waitUntil(refuse::isFinishing, 10000));
		// The screen closes before the toast is read.
		assertEquals("已拒绝建议工资", lastToast());

		// A fresh bean is fetched so the second reason screen shows the user's own reason.
		Activity again = AppHost.start(new Intent(see, SeeRefuseAskReasonActivity.class).putExtra("bean", myBean(signNo)));
		assertTrue(AppHost.texts(again).contains("没有迟到"));
		// From the reason screen the user goes on to the dispute screen.
		again.findViewById(R.id.askRightCenterBtn).performClick();
		Activity dispute = AppHost.follow(again, 10000);
		assertTrue(dispute instanceof SendWeiQuanActivity);
		((EditText) dispute.findViewById(R.id.weiquanReason)).setText("工资被克扣");
		dispute.findViewById(R.id.confirmBtn).performClick();
		assertTrue(AppHost.waitUntil(dispute::isFinishing, 10000));
		assertEquals("维权已提交", lastToast());
		Activity rights = AppHost.start(new Intent(see, RightCenterActivity.class));
		// The new dispute is listed for its job with a processing state.
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(rights).containsAll(java.util.Arrays.asList("岗位名称：连续三天派单", "(处理中)")), 10000));
	}

	/** A withdrawal with the right trade password lowers the balance and shows in the records; a wrong one is refused. */
	@Test
	public void withdrawWithTradePasswordLowersBalance() {
		newUser();
		// A wage of 200 gives the balance drawn on below.
		earn(1003, 200);
		// The security-question task also sets the trade password 112233 used for the withdrawals.
		task(new SettingSecurityQuestionTask("112233", PASSWORD, "1", "上海", "2", "小白"));
		// An Alipay account is bound through the task so the withdraw screen has a target.
		task(new BindAlipayAccountTask(PASSWORD, "me@example.com", "我"));
		// The user signs in again with the phone that newUser kept.
		AppHost.signIn(RuntimeEnvironment.getApplication(), phone, PASSWORD);
		MainActivity main = openMain();
		Activity assets = openAssets(main);
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(assets).contains("200.00"), 10000));

		// Grid position 1 opens the withdraw screen here, since a trade password is set.
		Activity withdraw = clickGrid(assets, 1);
		assertTrue(withdraw instanceof WithdrawActivity);
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(withdraw).contains("已绑定：me@example.com"), 10000));
		((EditText) withdraw.findViewById(R.id.withDrawMoneyEdit)).setText("500");
		enterTradePassword(withdraw, "112233");
		// 500 exceeds the balance of 200; the toast is read without waiting for any answer.
		assertEquals("账户余额不足!", lastToast());
		((EditText) withdraw.findViewById(R.id.withDrawMoneyEdit)).setText("50");
		enterTradePassword(withdraw, "000000");
		// 50 fits the balance, but the wrong trade password is refused.
		assertTrue(AppHost.waitUntil(() -> "交易密码错误".equals(lastToast()), 10000));
		enterTradePassword(withdraw, "112233");
		// The right password lets the withdrawal go through and the screen closes.
		assertTrue(AppHost.waitUntil(withdraw::isFinishing, 10000));

		Activity after = AppHost.start(new Intent(main, MineAssetsActivity.class));
		// 200 - 50 = 150 once the withdrawal is done.
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(after).contains("150.00"), 10000));

		Activity opt = AppHost.start(new Intent(main, OptMoneyActivity.class));
		// A fresh screen reads the balance of 150 as "150.0元".
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(opt).contains("150.0元"), 10000));
		((EditText) opt.findViewById(R.id.optMoneyEdit)).setText("30");
		opt.findViewById(R.id.confirmOptBtn).performClick();
		// The trade password is asked for in a popup window, the latest one the application shows.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((EditText) pop.getContentView().findViewById(R.id.password_text)).setText("112233");
		pop.getContentView().findViewById(R.id.btn_ok).performClick();
		assertTrue(AppHost.waitUntil(opt::isFinishing, 10000));
		Activity opt2 = AppHost.start(new Intent(main, OptMoneyActivity.class));
		// 150 - 30 = 120 after the second withdrawal.
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(opt2).contains("120.0元"), 10000));
		((TopBar) opt2.findViewById(R.id.optMoneyTopBar)).getRightBtn().performClick();
		Activity records = AppHost.follow(opt2, 10000);
		assertTrue(records instanceof OptMoneyRecordActivity);
		// Both withdrawals are listed, as -50 and -30.
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(records).containsAll(java.util.Arrays.asList("-50", "-30")), 10000));
		// The main looper runs 300 ms of posted work before the texts are read.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
		List<String> seen = AppHost.texts(records);
		// A value follows its label in the texts' order: two withdrawals.
		assertEquals(seen.toString(), "2", seen.get(seen.indexOf("提现总次数（次）") + 1));
		// 50 + 30 = 80, checked with startsWith so any decimal format passes.
		assertTrue(seen.toString(), seen.get(seen.indexOf("提现总金额（元）") + 1).startsWith("80"));
	}

	/** The third-party accounts: Alipay and CMB bound from their screens and shown; Alipay rebound with the login password. */
	@Test
	public void bindPaymentAccounts() {
		newUser();
		MainActivity main = openMain();
		// Grid position 2 opens the account manager.
		Activity manager = clickGrid(openAssets(main), 2);
		assertTrue(manager instanceof ThreedAccountManagerActivity);
		// A fresh user has no account bound, so the unbound label shows.
		assertTrue(AppHost.texts(manager).containsAll(java.util.Arrays.asList("支付宝", "微信", "招商银行", "未绑定")));
		manager.findViewById(R.id.aliAccountLayout).performClick();
		Activity ali = AppHost.follow(manager, 10000);
		assertTrue(ali instanceof AliPayAccountActivity);
		((EditText) ali.findViewById(R.id.aliPayAccountEdit)).setText("pay@example.com");
		((EditText) ali.findViewById(R.id.aliPayAccountNameEdit)).setText("张三");
		ali.findViewById(R.id.alipayAccountBtn).performClick();
		// The Alipay screen closes once the binding succeeds.
		assertTrue(AppHost.waitUntil(ali::isFinishing, 10000));
		manager.findViewById(R.id.cbmAccountLayout).performClick();
		Activity cmb = AppHost.follow(manager, 10000);
		assertTrue(cmb instanceof CMBAccountActivity);
		((EditText) cmb.findViewById(R.id.bankAccountEdit)).setText("6225880012345678");
		((EditText) cmb.findViewById(R.id.bankAccountNameEdit)).setText("张三");
		cmb.findViewById(R.id.submitCMBAccountBtn).performClick();
		assertTrue(AppHost.waitUntil(cmb::isFinishing, 10000));
		Activity shown = AppHost.start(new Intent(main, ThreedAccountManagerActivity.class));
		// The card is shown by its last four digits: 6225880012345678 ends in 5678; WeChat stays
		// unbound.
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(shown).containsAll(java.util.Arrays.asList("已绑定:pay@example.com", "已绑定:尾号5678", "未绑定")), 10000));
		shown.findViewById(R.id.weiXinAccountLayout).performClick();
		Activity wx = AppHost.follow(shown, 10000);
		assertTrue(wx instanceof WeixinAccountActivity);
		wx.findViewById(R.id.boundsWeiXinBtn).performClick();
		// The WeChat binding fails at once, with its toast read without waiting.
		assertEquals("授权失败", lastToast());

		Activity mineAli = AppHost.start(new Intent(main, MineAliAccountActivity.class));
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(mineAli).contains("pay@example.com"), 10000));
		mineAli.findViewById(R.id.mineAliAccountBtn).performClick();
		Activity update = AppHost.follow(mineAli, 10000);
		assertTrue(update instanceof UpdateAlipyBoundActivity);
		((EditText) update.findViewById(R.id.updateAlipyLoginPwd)).setText("999999");
		((EditText) update.findViewById(R.id.newAlipyAccountEdt)).setText("new@example.com");
		((EditText) update.findViewById(R.id.newAlipyNameEdt)).setText("张三");
		update.findViewById(R.id.updateAplipyBtn).performClick();
		// Each submit asks for confirmation in a dialog before anything is sent.
		clickInDialog("确定");
		assertTrue(AppHost.waitUntil(() -> "登录密码错误".equals(lastToast()), 10000));
		((EditText) update.findViewById(R.id.updateAlipyLoginPwd)).setText(PASSWORD);
		update.findViewById(R.id.updateAplipyBtn).performClick();
		clickInDialog("确定");
		// With the right login password the rebinding succeeds and the screen closes.
		assertTrue(AppHost.waitUntil(update::isFinishing, 10000));
		Activity after = AppHost.start(new Intent(main, MineAliAccountActivity.class));
		// A fresh screen shows the new account.
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(after).contains("new@example.com"), 10000));
	}

	/** The only bound account, unbound from its screen, shows as unbound back on the list, and its row binds anew. */
	@Test
	public void onlyAccountUnboundShowsUnbound() {
		newUser();
		// The manager is built with a controller so it can be paused and resumed to reload.
		ActivityController<ThreedAccountManagerActivity> manager = Robolectric.buildActivity(ThreedAccountManagerActivity.class).setup();
		manager.get().findViewById(R.id.cbmAccountLayout).performClick();
		Activity bind = AppHost.follow(manager.get(), 10000);
		((EditText) bind.findViewById(R.id.bankAccountEdit)).setText("6225880012345678");
		((EditText) bind.findViewById(R.id.bankAccountNameEdit)).setText("张三");
		bind.findViewById(R.id.submitCMBAccountBtn).performClick();
		assertTrue(AppHost.waitUntil(bind::isFinishing, 10000));
		// Pausing and resuming the manager reloads its accounts, now with the bound card.
		manager.pause().resume();
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(manager.get()).contains("已绑定:尾号5678"), 10000));
		manager.get().findViewById(R.id.cbmAccountLayout).performClick();
		Activity bound = AppHost.follow(manager.get(), 10000);
		// The bound card's screen has an unbind control; the screen closes once unbinding
		// succeeds.
		bound.findViewById(R.id.removeCMBBoundsTxt).performClick();
		assertTrue(AppHost.waitUntil(bound::isFinishing, 10000));
		manager.pause().resume();
		// The manager's texts are the failure message, so a failed wait prints what was shown.
		assertTrue(AppHost.texts(manager.get()).toString(), AppHost.waitUntil(() -> !AppHost.texts(manager.get()).contains("已绑定:尾号5678"), 10000));
		manager.get().findViewById(R.id.cbmAccountLayout).performClick();
		// After unbinding, the row starts its screen with no cmbBean extra, as for a new binding.
		assertEquals(null, AppHost.follow(manager.get(), 10000).getIntent().getSerializableExtra("cmbBean"));
	}

	/** A trade password set with two security questions, changed with the old one, and reset by the answers. */
	@Test
	public void tradePasswordSetChangedAndReset() {
		newUser();
		MainActivity main = openMain();
		// Grid position 1 opens the setting screen here, since this user has no trade password
		// yet.
		Activity set = clickGrid(openAssets(main), 1);
		assertTrue(set instanceof SettingTradePasswordActivity);
		set.findViewById(R.id.question1Layout).performClick();
		// Each question row opens a dialog whose list pickQuestion clicks: position 2 for the
		// first, 0 for the second.
		pickQuestion((FragmentActivity) set, 2);
		set.findViewById(R.id.question2Layout).performClick();
		pickQuestion((FragmentActivity) set, 0);
		// The first spinner shows the question picked at position 2.
		assertEquals("我宠物的名字是？", ((TextView) set.findViewById(R.id.spinner1Txt)).getText().toString());
		((EditText) set.findViewById(R.id.verCodeEdit)).setText("999999");
		((EditText) set.findViewById(R.id.newpwdEdit)).setText("246810");
		((EditText) set.findViewById(R.id.confirmPwdEdit)).setText("246810");
		((EditText) set.findViewById(R.id.inputSaveQuestionEdit1)).setText("旺财");
		((EditText) set.findViewById(R.id.inputSaveQuestionEdit2)).setText("张大");
		set.findViewById(R.id.submitTradePwdBtn).performClick();
		assertTrue(AppHost.waitUntil(() -> "登录密码错误".equals(lastToast()), 10000));
		// A refused submit keeps the screen open for another try.
		assertTrue(!set.isFinishing());
		((EditText) set.findViewById(R.id.verCodeEdit)).setText(PASSWORD);
		set.findViewById(R.id.submitTradePwdBtn).performClick();
		assertTrue(AppHost.waitUntil(() -> "交易密码设置成功".equals(lastToast()), 10000));

		Activity update = AppHost.start(new Intent(main, UpdateTradePwdActivity.class));
		changeTradePassword(update, "111111", "135790");
		// A wrong old password is refused before the change.
		assertTrue(AppHost.waitUntil(() -> "原交易密码错误".equals(lastToast()), 10000));
		changeTradePassword(update, "246810", "135790");
		assertTrue(AppHost.waitUntil(() -> "交易密码修改成功".equals(lastToast()), 10000));

		Activity update2 = AppHost.start(new Intent(main, UpdateTradePwdActivity.class));
		update2.findViewById(R.id.forgetTradePwdTxt).performClick();
		Activity reset = AppHost.follow(update2, 10000);
		assertTrue(reset instanceof ResetTradePwdActivity);
		// The reset screen shows the two questions picked at setup, in that order.
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(reset).contains("问题一：我宠物的名字是？"), 10000));
		assertTrue(AppHost.texts(reset).contains("问题二：我父亲的姓名是？"));
		((EditText) reset.findViewById(R.id.question1Edit)).setText("旺财");
		((EditText) reset.findViewById(R.id.question2Edit)).setText("李四");
		((EditText) reset.findViewById(R.id.newpwdEdit)).setText("555666");
		((EditText) reset.findViewById(R.id.newpwdConfirmEdit)).setText("555666");
		reset.findViewById(R.id.sendBtn).performClick();
		// The second answer differs from the one set, so the reset is refused.
		assertTrue(AppHost.waitUntil(() -> "密保答案错误".equals(lastToast()), 10000));
		((EditText) reset.findViewById(R.id.question2Edit)).setText("张大");
		reset.findViewById(R.id.sendBtn).performClick();
		// With both answers matching, the reset succeeds and the screen closes.
		assertTrue(AppHost.waitUntil(reset::isFinishing, 10000));
		assertEquals("交易密码已重置", lastToast());
		Activity update3 = AppHost.start(new Intent(main, UpdateTradePwdActivity.class));
		// The reset password is accepted as the old one, which proves the reset took effect.
		changeTradePassword(update3, "555666", "777888");
		assertTrue(AppHost.waitUntil(() -> "交易密码修改成功".equals(lastToast()), 10000));
	}

	/** The forms refuse what they must not send: required fields left empty, a wage that is no number, passwords that differ. */
	@Test
	public void formsRefuseBadInput() {
		newUser();
		android.content.Context app = RuntimeEnvironment.getApplication();
		// An empty totalWage leaves the wage field empty, the first case refused.
		Activity ask = AppHost.start(new Intent(app, AskWageActivity.class).putExtra("signNo", "1").putExtra("totalWage", ""));
		ask.findViewById(R.id.AskWageBtn).performClick();
		// These toasts are read right after the click, with no wait, so each check runs before
		// anything is sent.
		assertEquals("请输入申请工资金额", lastToast());
		((EditText) ask.findViewById(R.id.payrollEdit)).setText("一百");
		ask.findViewById(R.id.AskWageBtn).performClick();
		assertEquals("请输入正确的领工资金额", lastToast());

		Activity complain = AppHost.start(new Intent(app, ComplaintsActivity.class).putExtra("signNo", 1L));
		((EditText) complain.findViewById(R.id.postAppealMoneyTxt)).setText("10");
		complain.findViewById(R.id.complaintsBtn).performClick();
		assertEquals("请输入投诉原因", lastToast());

		Activity dispute = AppHost.start(new Intent(app, SendWeiQuanActivity.class).putExtra("signNO", 1L));
		dispute.findViewById(R.id.confirmBtn).performClick();
		assertEquals("请输入维权原因!", lastToast());

		Activity set = AppHost.start(new Intent(app, SettingTradePasswordActivity.class));
		((EditText) set.findViewById(R.id.verCodeEdit)).setText(PASSWORD);
		((EditText) set.findViewById(R.id.newpwdEdit)).setText("246810");
		((EditText) set.findViewById(R.id.confirmPwdEdit)).setText("246811");
		set.findViewById(R.id.submitTradePwdBtn).performClick();
		assertEquals("新密码和确认密码不一致", lastToast());

		Activity ali = AppHost.start(new Intent(app, AliPayAccountActivity.class));
		ali.findViewById(R.id.alipayAccountBtn).performClick();
		assertEquals("请填写支付宝账户", lastToast());
		// No refused form closes its screen.
		assertTrue(!ali.isFinishing() && !set.isFinishing() && !dispute.isFinishing() && !complain.isFinishing() && !ask.isFinishing());
	}

	// ---------------------------------------------------------------- helpers

	private static final String PASSWORD = "123456";

	/**
	 * Set by each newUser and read by the withdraw tests when they sign in again.
	 */
	private static String phone;

	private static void newUser() {
		// The registered phone is kept for the later sign-ins.
		phone = AppHost.register(PASSWORD, null, true);
	}

	private static MainActivity openMain() {
		// Each test runs in a fresh application, as a new process would; a receiver kept from an earlier one is gone with it.
		AppHost.forgetReceiverOfEarlierApp();
		// With isFirst false in first_pref, the loading screen skips its first-run pages, so
		// follow is expected to reach MainActivity.
		RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", android.content.Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
		Activity loading = Robolectric.buildActivity(com.lormerex.hurting.login.LoadingActivity.class).setup().get();
		// Polls until the local database holds at least four parent types, opening and closing a
		// helper on each check.
		AppHost.waitUntil(() -> {
			com.lormerex.hurting.database.ToDoDatabaseHelper db = new com.lormerex.hurting.database.ToDoDatabaseHelper(loading);
			db.open();
			int n = db.queryParentType().size();
			db.close();
			return n >= 4;
		}, 10000);
		// The cast fails if the loading screen leads anywhere but MainActivity.
		return (MainActivity) AppHost.follow(loading, 10000);
	}

	/** Signs the user up for a job as the job's page does, and returns the sign-up's number. */
	private static long signUp(long postId) {
		// task asserts success, then signNo is taken from the answer; a missing or non-numeric
		// value makes parseLong throw.
		return Long.parseLong(field(task(new SignUpPostTask(String.valueOf(postId), "COMMON")), "signNo"));
	}

	/** Earns a wage: a sign-up that the merchant completes with the wage, and the user confirms. */
	private static void earn(long postId, int wage) {
		long signNo = signUp(postId);
		// The merchant completes the work with the given wage.
		merchant(signNo, "WORK_COMPLETE", "&actualWage=" + wage);
		// The user's confirmation settles the wage into the balance.
		task(ConfirmRefuseAskSuggestWage.getInstance(signNo));
	}

	private static String task(com.lormerex.hurting.net.StudentTaskHandler task) {
		// A one-element array lets the callback store the answer that the enclosing method reads.
		final String[] out = new String[1];
		task.submitByPost(RuntimeEnvironment.getApplication(), new IResponseHandler() {
			@Override
			public void callback(String content) {
				out[0] = content;
			}
		});
		// The wait ends once the callback has stored the answer; an empty poll after 10000 fails
		// the test.
		assertTrue(AppHost.waitUntil(() -> out[0] != null, 10000));
		// A status other than successful fails the test with the whole answer as message.
		assertEquals(out[0], "successful", field(out[0], "status"));
		return out[0];
	}

	private static String field(String json, String key) {
		try {
			// A missing key gives optString's default instead of an exception.
			return new JSONObject(json).optString(key);
		} catch (Exception e) {
			// Bad JSON is rethrown with the text as message, so a failure shows what the server
			// sent.
			throw new RuntimeException(json, e);
		}
	}

	/** The status strip on the mine tab: 0 prepaid, 1 settled after work (完工结算), 2 full time. */
	private static Fragment strip(MainActivity main, int page) {
		// The strip sits on the mine tab, which is selected first.
		main.findViewById(R.id.rdoBtnMine).performClick();
		AppHost.idle(300);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) main.findViewById(R.id.minJobStatusViewPaer);
		// The pager must show the page so its fragment has been created before lookup.
		pager.setCurrentItem(page);
		AppHost.idle(300);
		// The mine tab's fragment is found by tag 3 in MainActivity's manager.
		Fragment mine = main.getSupportFragmentManager().findFragmentByTag("3");
		// A FragmentPagerAdapter names its fragments android:switcher:<pager id>:<position>, the
		// tag built here.
		return mine.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.minJobStatusViewPaer + ":" + page);
	}

	private static Activity openAssets(MainActivity main) {
		main.findViewById(R.id.rdoBtnMine).performClick();
		AppHost.idle(300);
		// The assets entry on the mine tab starts MineAssetsActivity, asserted below.
		main.findViewById(R.id.mineAssetCommonLayoutTextview).performClick();
		Activity assets = AppHost.follow(main, 10000);
		assertTrue(assets instanceof MineAssetsActivity);
		return assets;
	}

	private static Activity clickGrid(Activity assets, int position) {
		AdapterView<?> grid = (AdapterView<?>) assets.findViewById(R.id.mineAssetGv);
		// The item click is given no view; the position picks the entry.
		grid.performItemClick(null, position, position);
		return AppHost.follow(assets, 10000);
	}

	private static void enterTradePassword(Activity withdraw, String pwd) {
		// The withdraw button shows the password popup, which must exist to be filled.
		withdraw.findViewById(R.id.withDrawBtn).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(pop);
		((EditText) pop.getContentView().findViewById(R.id.password_text)).setText(pwd);
		pop.getContentView().findViewById(R.id.btn_ok).performClick();
	}

	/** The text of the toast shown last, plain or with its own view. */
	private static String lastToast() {
		// Queued main-looper work runs first, so a toast posted after the click is shown before it
		// is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return AppHost.toast();
	}

	private static void merchant(long signNo, String status, String more) {
		// More holds further query parameters, each starting with &; the call sends no user token.
		AppHost.get("/stub/setSignStatus?signNo=" + signNo + "&status=" + status + more, null);
	}

	private static String enc(String s) {
		try {
			// Values go into query strings, so they are encoded as UTF-8.
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The list of my part-time sign-ups (完工结算) in one state, as the status strip opens it. */
	private static Activity myJobs(String state) {
		// COMMON is the settled-after-work list, opened in the given state.
		return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MineJobActivity.class).putExtra("index", state).putExtra("jobType", "COMMON"));
	}

	/** The sign-up as the list of my jobs holds it. */
	private static MySignUpPluralismPostInfoDto myBean(long signNo) {
		Activity jobs = myJobs("ALL");
		ListView list = (ListView) jobs.findViewById(R.id.content_list);
		// The wait ends once the adapter holds more than two items, before the search.
		assertTrue(AppHost.waitUntil(() -> list.getAdapter().getCount() > 2, 10000));
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			// Only sign-up items are compared; other items such as headers or footers are skipped.
			if (o instanceof MySignUpPluralismPostInfoDto && ((MySignUpPluralismPostInfoDto) o).getSignNo() == signNo) {
				return (MySignUpPluralismPostInfoDto) o;
			}
		}
		// A missing sign-up fails the test with its number.
		throw new AssertionError("no sign-up " + signNo);
	}

	/** The view of one state's tab in the list of my jobs. */
	private static View tab(MineJobActivity jobs, int position) {
		// The tab's fragment is the child of the fragment in mineJobFrameLayout, found by the
		// pager's switcher tag.
		return jobs.getSupportFragmentManager().findFragmentById(R.id.mineJobFrameLayout).getChildFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager_minejob + ":" + position).getView();
	}

	/** The sign-up numbers of the rows that the list holds. */
	private static List<Long> signNos(ListView list) {
		List<Long> out = new java.util.ArrayList<Long>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			// Only sign-up items are counted, so a footer or header does not change the size the
			// tests compare.
			if (o instanceof MySignUpPluralismPostInfoDto) {
				out.add(((MySignUpPluralismPostInfoDto) o).getSignNo());
			}
		}
		return out;
	}

	private static void pickQuestion(FragmentActivity activity, int position) {
		// The dialog is given time to show before the latest one is taken.
		AppHost.idle(200);
		Dialog d = ShadowDialog.getLatestDialog();
		ListView list = AppHost.findView(d.getWindow().getDecorView(), ListView.class, false);
		// getChildAt counts laid-out rows, so the position must be a visible one.
		list.performItemClick(list.getChildAt(position), position, position);
		// The pick is given time to reach the screen before the next step.
		AppHost.idle(200);
	}

	private static void changeTradePassword(Activity update, String old, String now) {
		((EditText) update.findViewById(R.id.originTradePwd)).setText(old);
		((EditText) update.findViewById(R.id.newTradePwd)).setText(now);
		((EditText) update.findViewById(R.id.confirmNewTradePwd)).setText(now);
		// Confirm gets the same value as new, so only the old password can cause a refusal.
		update.findViewById(R.id.updateTradePwdBtn).performClick();
	}

	private static View rowOf(ListView list, String text) {
		// Only the list's laid-out children are searched, not every adapter item.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppHost.findText(list.getChildAt(i), text, false, false) != null) {
				return list.getChildAt(i);
			}
		}
		// A row not on screen fails the test with its text.
		throw new AssertionError("no row " + text);
	}

	private static void clickInDialog(String text) {
		// The latest dialog is the one the click just opened; none fails the assertion.
		Dialog d = ShadowDialog.getLatestDialog();
		assertNotNull(d);
		View v = AppHost.findText(d.getWindow().getDecorView(), text, false, false);
		// The text is the message if the button is not found in the dialog.
		assertNotNull(text, v);
		v.performClick();
	}

	/** The security-question list, open when the screen turns, is built again instead of crashing the screen. */
	@Test
	public void securityQuestionListSurvivesRotation() {
		newUser();
		ActivityController<SettingTradePasswordActivity> set = Robolectric.buildActivity(SettingTradePasswordActivity.class).setup();
		// The first question row opens the list that is showing when the screen is recreated.
		set.get().findViewById(R.id.question1Layout).performClick();
		AppHost.idle(200);
		// Recreating the activity stands for the screen turning while the list is open.
		set.recreate();
		AppHost.idle(200);
		assertNotNull(set.get().getSupportFragmentManager().findFragmentByTag(""));
	}

	/** With the only account unchecked there is no account to withdraw to, and nothing is withdrawn. */
	@Test
	public void withdrawWithTheAccountUncheckedIsRefused() {
		newUser();
		earn(1003, 200);
		task(new SettingSecurityQuestionTask("112233", PASSWORD, "1", "上海", "2", "小白"));
		task(new BindAlipayAccountTask(PASSWORD, "me@example.com", "我"));
		AppHost.signIn(RuntimeEnvironment.getApplication(), phone, PASSWORD);
		// The screen is opened directly with the balance passed as blanceNum.
		Activity withdraw = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class).putExtra("blanceNum", 200.0));
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(withdraw).contains("已绑定：me@example.com"), 10000));
		// Clicking the checked Alipay button unchecks it, leaving no account chosen.
		withdraw.findViewById(R.id.withDrawAliAccountRb).performClick();
		((EditText) withdraw.findViewById(R.id.withDrawMoneyEdit)).setText("50");
		enterTradePassword(withdraw, "112233");
		// The refusal comes before anything is sent, so the toast is read without waiting.
		assertEquals("请选择提现账户类型", lastToast());
		AppHost.idle(500);
		// After a further 500 idle the screen is still open, so nothing was withdrawn.
		assertTrue(!withdraw.isFinishing());
	}
}
