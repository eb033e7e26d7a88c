/*
 * Drives the merchant screens under Robolectric through the AppHost helpers, using lookups shared
 * from JobDetailTest. Each test starts a screen by Intent or from a click and follows the activity
 * it starts. It waits for text that arrives from the server, then asserts on views, toasts,
 * dialogs and started intents. The tests depend on seeded server data: job 1001 belongs to the
 * merchant shown as 海边餐厅, which is also merchant 8000101, and job 1005 belongs to merchant
 * 8000103. The tests that need a signed-in user call freshUser(false) first. The offline test
 * switches the shadowed network off before opening its screen.
 */
package com.lormerex.hurting.detail;

import static com.lormerex.hurting.detail.JobDetailTest.find;
import static com.lormerex.hurting.detail.JobDetailTest.freshUser;
import static com.lormerex.hurting.detail.JobDetailTest.scrollTo;
import static com.lormerex.hurting.detail.JobDetailTest.text;
import static com.lormerex.hurting.detail.JobDetailTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.chat.FriendsBean;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.host.AppHost;
import com.lormerex.hurting.index.BusinessIndexActivity;
import com.lormerex.hurting.index.BusinessPublishPositionActivity;
import com.lormerex.hurting.index.OfficeDetailActivity;
import com.lormerex.hurting.mine.AppraisalActivity;
import com.lormerex.hurting.mine.MineCollectionActivity;
import com.lormerex.hurting.mine.job.MineJobActivity;
import com.lormerex.hurting.post.BusinessAppraisalActivity;
import com.lormerex.hurting.post.PostDetailActivity;
import com.lormerex.hurting.utils.UserInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** A merchant's page, its published jobs and appraisals, following it, appraising it, and the collection screen. */
@RunWith(RobolectricTestRunner.class)
public class MerchantTest {

	/**
	 * Walks from a job's detail to its merchant page, then opens that page's published-jobs and
	 * appraisals entries one after the other.
	 */
	@Test
	public void merchantPageFromJobDetailShowsItsJobsAndAppraisals() throws Exception {
		freshUser(false);
		Activity detail = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("messageId", 1001L));
		// waitUntil polls its condition until it holds or the timeout in milliseconds runs out,
		// and its result is what assertTrue checks.
		assertTrue(AppHost.waitUntil(() -> "周末餐厅服务员".equals(text(detail, R.id.detailNameTxt)), 5000));
		detail.findViewById(R.id.detailsBusinessNameLayout).performClick();
		// follow returns the activity that the given one started, waiting up to the timeout for
		// it.
		Activity merchant = AppHost.follow(detail, 3000);
		assertTrue(merchant instanceof BusinessIndexActivity);
		assertTrue(AppHost.waitUntil(() -> "海边餐厅".equals(text(merchant, R.id.businessIndexNameTxt)), 5000));
		// The merchant's whole text list is the assertion message, so a failure prints everything
		// the page shows.
		assertTrue(AppHost.texts(merchant).toString(), AppHost.texts(merchant).contains("关注商家"));

		merchant.findViewById(R.id.seeBusinessPublishPositionCt).performClick();
		Activity jobs = AppHost.follow(merchant, 3000);
		assertTrue(jobs instanceof BusinessPublishPositionActivity);
		assertTrue(AppHost.waitUntil(() -> find(jobs, "周末餐厅服务员") != null && find(jobs, "明日咖啡店帮工") != null, 5000));

		// Both entries are clicked on the same merchant activity, and each follow returns the
		// screen most recently started from it.
		merchant.findViewById(R.id.seeBusinessAppraisalCT).performClick();
		Activity appraisals = AppHost.follow(merchant, 3000);
		assertTrue(appraisals instanceof BusinessAppraisalActivity);
		assertTrue(AppHost.texts(appraisals).toString(),
				AppHost.waitUntil(() -> scrollTo(appraisals.findViewById(R.id.businessAppraisalListView), "兼职者评价:老板人很好"), 5000));
	}

	/**
	 * Follows one merchant from a job's detail and another from its own page, then checks that
	 * both are in the collection list and that a long-press removal persists after the list is
	 * reopened.
	 */
	@Test
	public void followAndCollectShowInCollectionAndCanBeUndone() throws Exception {
		freshUser(false);
		Activity detail = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OfficeDetailActivity.class).putExtra("messageId", 1002L));
		assertTrue(AppHost.waitUntil(() -> "超市年货促销".equals(text(detail, R.id.detailNameTxt)), 5000));
		// The job detail's collect button follows its merchant, 星光超市, which the collection list
		// shows later.
		detail.findViewById(R.id.collectionTxt).performClick();
		assertTrue(AppHost.waitUntil(() -> "关注成功".equals(toast()), 5000));

		Activity merchant = AppHost.start(new Intent(detail, BusinessIndexActivity.class).putExtra("merchantId", 8000101L));
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(merchant).contains("关注商家"), 5000));
		// After this click the label is expected to change from 关注商家 to 取消关注, which shows that the
		// follow was applied.
		clickTopRight(merchant);
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(merchant).contains("取消关注"), 5000));

		Activity collection = AppHost.start(new Intent(merchant, MineCollectionActivity.class));
		ListView list = (ListView) collection.findViewById(R.id.mineCollecListView);
		assertTrue(AppHost.texts(collection).toString(), AppHost.waitUntil(() -> scrollTo(list, "海边餐厅") && scrollTo(list, "星光超市"), 5000));

		// The row view is found through its text, and getPositionForView turns it into the adapter
		// position that the long-click listener needs.
		int row = list.getPositionForView(AppHost.findText(list, "星光超市", true, true));
		// The listener is called directly with the same value as position and id, in the way a
		// long press would call it.
		list.getOnItemLongClickListener().onItemLongClick(list, AppHost.findText(list, "星光超市", true, true), row, row);
		// The latest dialog is the one the long press opened; its 不再关注 choice is clicked through
		// the dialog's decor view.
		Dialog dialog = ShadowDialog.getLatestDialog();
		AppHost.findText(dialog.getWindow().getDecorView(), "不再关注", true, true).performClick();
		// The removal is checked on the same list without reopening it, so the adapter itself must
		// drop the row.
		assertTrue(AppHost.waitUntil(() -> !scrollTo(list, "星光超市"), 5000));

		// A new collection screen reloads the list, which proves that the unfollow reached the
		// server rather than only the old list.
		Activity again = AppHost.start(new Intent(merchant, MineCollectionActivity.class));
		ListView list2 = (ListView) again.findViewById(R.id.mineCollecListView);
		assertTrue(AppHost.waitUntil(() -> scrollTo(list2, "海边餐厅"), 5000));
		// No wait is needed here, because finding 海边餐厅 has already shown that the reloaded list is
		// filled.
		assertTrue(!scrollTo(list2, "星光超市"));
	}

	/**
	 * Appraises the merchant of a completed job from My jobs: a zero-star rating is refused with a
	 * toast, and a four-star rating with text finishes the screen and appears in that merchant's
	 * appraisals.
	 */
	@Test
	public void appraisalIsAddedToTheMerchantsAppraisalsAndNoStarsIsRefused() throws Exception {
		freshUser(false);
		// The last four digits of nanoTime make the text unique per run. For example, a nanoTime
		// ending in 52731 gives 准时结算2731, so the final search cannot match an earlier run's
		// appraisal.
		String words = "准时结算" + System.nanoTime() % 10000;
		// a sign-up for the job, completed by the merchant, waits for the appraisal in My jobs
		String signNo = AppHost.post("/biz/postion/sign/signUp.json", UserInfoUtils.getMszsToken(), "postId", "1005").getString("signNo");
		// The stub endpoint moves the sign-up straight to SIGN_COMPLETE, which places it in the
		// tab selected by the index extra NO_EVALUATION.
		AppHost.get("/stub/setSignStatus?signNo=" + signNo + "&status=SIGN_COMPLETE", null);
		Activity jobs = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MineJobActivity.class)
				.putExtra("index", "NO_EVALUATION").putExtra("jobType", "COMMON"));
		ListView list = (ListView) jobs.findViewById(R.id.content_list);
		assertTrue(AppHost.waitUntil(() -> find(jobs, "初中数学家教") != null, 10000));
		android.view.View row = find(jobs, "初中数学家教");
		// Climbs from the title text to the list's direct child, so goReviewBtn is looked up in
		// that job's row only.
		while (row.getParent() != list) {
			row = (android.view.View) row.getParent();
		}
		row.findViewById(R.id.goReviewBtn).performClick();
		Activity appraise = AppHost.follow(jobs, 3000);
		assertTrue(appraise instanceof AppraisalActivity);
		assertTrue(AppHost.texts(appraise).contains("明德教育咨询有限公司"));
		assertTrue("anonymous, as the screen posts it", ((android.widget.CheckBox) appraise.findViewById(R.id.anonymousCb)).isChecked());
		RatingBar stars = (RatingBar) appraise.findViewById(R.id.appraisalRatingBar);
		// A rating of 0 must be refused with the toast, and the screen stays open for the second
		// attempt.
		stars.setRating(0);
		appraise.findViewById(R.id.appraisalBtn).performClick();
		assertEquals("请您对商家进行评价", toast());

		stars.setRating(4);
		((EditText) appraise.findViewById(R.id.appraisalContentEdit)).setText(words);
		appraise.findViewById(R.id.appraisalBtn).performClick();
		// Finishing is the only sign the appraisal was sent; the screen does not show its own
		// toast here.
		assertTrue(AppHost.waitUntil(appraise::isFinishing, 5000));

		// The extra key is marchentId, spelled as the appraisals screen reads it. Rows are
		// prefixed 兼职者评价: before the appraisal text.
		Activity appraisals = AppHost.start(new Intent(appraise, BusinessAppraisalActivity.class).putExtra("marchentId", 8000103L));
		assertTrue(AppHost.waitUntil(() -> scrollTo(appraisals.findViewById(R.id.businessAppraisalListView), "兼职者评价:" + words), 5000));
	}

	/**
	 * Opens merchant 8000101 with no network: the type icon still follows from the id alone, and
	 * tapping the top bar's right side does nothing.
	 */
	@Test
	public void merchantPageOpenedOfflineShowsItsTypeAndIgnoresTheFollowTap() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active NetworkInfo makes the app see no connection, so the page's merchant
		// details are never loaded.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Activity merchant = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), BusinessIndexActivity.class).putExtra("merchantId", 8000101L));
		// an id beginning with 8 is a business's
		ImageView type = (ImageView) merchant.findViewById(R.id.businessIndexBusinessTypeImg);
		// getCreatedFromResId compares the drawable's source resource, because Drawable objects
		// cannot be compared directly.
		assertEquals(R.drawable.img_business_index_business, shadowOf(type.getDrawable()).getCreatedFromResId());
		// the top bar's right side, while the page holds no merchant info
		((ViewGroup) merchant.findViewById(R.id.personIndexTopbar)).getChildAt(1).performClick();
		// The page is still open after the tap, which is how the test checks that the tap was
		// ignored.
		assertFalse(merchant.isFinishing());
	}

	/**
	 * Stores a friend row from the current user to merchant 8000101 in the local database, then
	 * opens that merchant's page, where the add-friend-or-message button starts a chat titled with
	 * the merchant's name.
	 */
	@Test
	public void messageToAFriendMerchantIsTitledWithItsName() throws Exception {
		freshUser(false);
		FriendsBean friend = new FriendsBean();
		// The user id stored as text after freshUser is parsed to a long, so freshUser must have
		// run first.
		friend.setSourceUserId(Long.parseLong(UserInfoUtils.getId()));
		friend.setDestUserId(8000101L);
		ToDoDatabaseHelper db = new ToDoDatabaseHelper(RuntimeEnvironment.getApplication());
		// The helper is opened before the insert and closed after it, and the row is written
		// before the merchant page is started so that the page finds it.
		db.open();
		db.insertFriend(Collections.singletonList(friend));
		db.close();
		Activity merchant = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), BusinessIndexActivity.class).putExtra("merchantId", 8000101L));
		assertTrue(AppHost.waitUntil(() -> "海边餐厅".equals(text(merchant, R.id.businessIndexNameTxt)), 5000));
		merchant.findViewById(R.id.addFriendOrSendMsgLayout).performClick();
		// The chat is started with a data URI whose title query parameter must be the loaded
		// merchant name.
		assertEquals("海边餐厅", shadowOf(merchant).getNextStartedActivity().getData().getQueryParameter("title"));
	}

	/**
	 * Merchant 8000105 has no positions, yet its two reply times are still shown as 2h and 24h.
	 */
	@Test
	public void merchantWithoutPositionsShowsItsReplyTimes() {
		// Config.bizUri starts empty until the server address is set, so the test waits for it
		// before starting the page.
		AppHost.waitUntil(() -> !Config.bizUri.isEmpty(), 10000);
		Activity merchant = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), BusinessIndexActivity.class).putExtra("merchantId", 8000105L));
		assertTrue(AppHost.waitUntil(() -> "青柠花坊".equals(text(merchant, R.id.businessIndexNameTxt)), 5000));
		assertEquals("2h", text(merchant, R.id.workDealWithTimeTxt));
		assertEquals("24h", text(merchant, R.id.resumeDealWithTime));
	}

	/**
	 * Clicks the follow control in the merchant page's top bar.
	 */
	private static void clickTopRight(Activity a) {
		android.view.View v = find(a, "关注商家");
		// The label itself may hold no listener, so the loop climbs through parents until it
		// reaches the first view that has one.
		while (!v.hasOnClickListeners()) {
			v = (android.view.View) v.getParent();
		}
		v.performClick();
	}
}
