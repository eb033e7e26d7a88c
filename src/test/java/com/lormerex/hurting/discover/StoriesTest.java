/*
 * Exercises the discover lists, the home banner, invitations and the recommend form under
 * Robolectric against seeded server data. startMain from DiscoverHost gives a main screen, and
 * each test clicks through it and follows the started activity. Where only the target matters, the
 * test reads the started intent or the web view's last loaded URL. The recommend form is checked
 * row by row: each case fills all three fields, submits, and waits for its exact toast.
 */
package com.lormerex.hurting.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.lormerex.hurting.R;
import com.lormerex.hurting.host.AppHost;
import com.lormerex.hurting.index.IndexAdvDetialsActivity;
import com.lormerex.hurting.index.InvitationPostActivity;
import com.lormerex.hurting.index.MineRecommondActivity;
import com.lormerex.hurting.post.PostDetailActivity;
import com.lormerex.hurting.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Stories, work scenes and the job camp, an ad page, invitation jobs and recommending a merchant. */
@RunWith(RobolectricTestRunner.class)
public class StoriesTest {

	/**
	 * Opens grid entries 0, 1 and 3 (stories, scenes and camp) and for each checks that one server
	 * row opens its page in WebActivity.
	 */
	@Test
	public void storiesScenesAndCampAreListedFromTheServerAndOpenTheirPages() {
		Activity main = DiscoverHost.startMain();
		main.findViewById(R.id.rdoBtnMessage).performClick();
		AppHost.waitUntil(() -> main.findViewById(R.id.discoverGridview) != null, 5000);
		GridView grid = (GridView) main.findViewById(R.id.discoverGridview);
		AppHost.waitUntil(() -> grid.getAdapter().getCount() > 0, 10000);

		List<String> pages = new ArrayList<String>();
		for (int entry : new int[]{0, 1, 3}) {
			grid.performItemClick(null, entry, entry);
			Activity list = AppHost.follow(main, 5000);
			// All three list screens use the same ListView id, so one lookup serves each entry.
			ListView rows = (ListView) list.findViewById(R.id.partTimeJobStoryListView);
			// Each list must hold exactly one row from the server before its row is tapped.
			assertTrue(list.getClass().getSimpleName(), AppHost.waitUntil(() -> rows.getAdapter().getCount() == 1, 10000));
			rows.performItemClick(null, 0, 0);
			Activity web = AppHost.follow(list, 5000);
			assertTrue(web instanceof WebActivity);
			// The list screen's first text is taken as its title and paired with the path of the
			// web page's last loaded URL.
			pages.add(AppHost.texts(list).get(0) + " " + path(shadowOf((WebView) web.findViewById(R.id.wvjbWebView)).getLastLoadedUrl()));
		}
		assertEquals("[兼职故事 /page/story/1, 兼职现场 /page/scene/3, 找事大本营 /page/camp/2]", pages.toString());
	}

	@Test
	public void homeBannerOpensItsAdPageAndInvitationsOpenTheInvitedJob() {
		Activity main = DiscoverHost.startMain();
		ViewPager banners = AppHost.findView(main.findViewById(R.id.fragment_cycle_viewpager_content), ViewPager.class, false);
		AppHost.waitUntil(() -> banners.getAdapter() != null && banners.getChildCount() > 0, 10000);
		// The short idle lets the pager finish laying out its pages before their positions are
		// compared.
		AppHost.idle(300);
		View shown = banners.getChildAt(0);
		// ViewPager keeps neighbouring pages as children, so the shown banner is the child whose
		// left edge is closest to the pager's scroll position, not simply child 0.
		for (int i = 0; i < banners.getChildCount(); i++) {
			if (Math.abs(banners.getChildAt(i).getLeft() - banners.getScrollX()) < Math.abs(shown.getLeft() - banners.getScrollX())) {
				shown = banners.getChildAt(i);
			}
		}
		shown.performClick();
		Activity ad = AppHost.follow(main, 5000);
		assertTrue(ad instanceof IndexAdvDetialsActivity);
		// Only the path is compared, so the server's host and scheme do not affect the check.
		assertEquals("/page/activity/1", path(shadowOf((WebView) ad.findViewById(R.id.advWebView)).getLastLoadedUrl()));

		// Seed user 1 was invited to job 2002; the chat tab's invitation entry lists it and opens that job.
		AppHost.signIn(RuntimeEnvironment.application, "13800000001", "123456");
		main.findViewById(R.id.chatRdoBtn).performClick();
		AppHost.waitUntil(() -> main.findViewById(R.id.postInvititionlayout) != null, 5000);
		main.findViewById(R.id.postInvititionlayout).performClick();
		Activity invitations = AppHost.follow(main, 5000);
		assertTrue(invitations instanceof InvitationPostActivity);
		ListView rows = (ListView) invitations.findViewById(R.id.invitationPostListView);
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(invitations).contains("邀请你报名:超市储备店长"), 10000));
		// The position skips the list's headers to reach the first invitation; the id passed is 0.
		rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
		Intent job = shadowOf(invitations).getNextStartedActivity();
		assertEquals(PostDetailActivity.class.getName(), job.getComponent().getClassName());
		// The invited job is checked through the started intent's messageId extra, without opening
		// it.
		assertEquals(2002L, job.getLongExtra("messageId", 0));
	}

	/**
	 * Submits the recommend form once per case. Each incomplete or malformed field gets its own
	 * toast, and only the full, valid form finishes the screen.
	 */
	@Test
	public void recommendingAMerchantSendsTheFormAndRefusesIncompleteOnes() {
		AppHost.register("123456", null, true);
		Activity form = AppHost.start(new Intent(RuntimeEnvironment.application, MineRecommondActivity.class));
		// Each row holds the company name, contact, phone and expected toast, ordered so that one
		// field at a time is wrong, with the valid form last.
		String[][] cases = {
				{"", "王经理", "13912345678", "请填写您要推荐公司的名称"},
				{"好味餐厅", "", "13912345678", "请填写您要推荐的优质商家的联系人"},
				{"好味餐厅", "王经理", "", "请填写您要推荐的优质商家的联系电话"},
				{"好味餐厅", "王经理", "12345", "您填写的推荐的优质商家的联系电话格式不正确"},
				{"好味餐厅", "王经理", "13912345678", "推荐成功，感谢你的推荐"}};
		for (String[] c : cases) {
			((EditText) form.findViewById(R.id.businessNameEdit)).setText(c[0]);
			((EditText) form.findViewById(R.id.businessLinkMan)).setText(c[1]);
			((EditText) form.findViewById(R.id.businesslinkPhone)).setText(c[2]);
			form.findViewById(R.id.recommondBtn).performClick();
			assertTrue(c[3] + " / " + AppHost.toast(), AppHost.waitUntil(() -> c[3].equals(AppHost.toast()), 10000));
			// The identity check against the last row means every earlier case must leave the form
			// open and only the last may finish it.
			assertEquals(c == cases[cases.length - 1], form.isFinishing());
		}
	}

	private static String path(String url) {
		return android.net.Uri.parse(url).getPath();
	}
}
