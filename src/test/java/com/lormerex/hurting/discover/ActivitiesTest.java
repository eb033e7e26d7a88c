/*
 * Checks the discover features under Robolectric: the discover grid of the main screen, an
 * activity's detail page, and the prize and top lists. The grid test records every intent started
 * by the grid instead of following them. The detail test fetches the first activity of city 2110
 * through the program's own QueryActivityList request, then opens its detail page first as a guest
 * and then as a new user. It compares the URL the web view loaded with one built by twice.
 * DiscoverHost supplies the launcher start and the guest sign-out.
 */
package com.lormerex.hurting.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.hurting.R;
import com.lormerex.hurting.activity.DarenboundsActivity;
import com.lormerex.hurting.activity.PrizeListActivity;
import com.lormerex.hurting.bean.index.ActivityBean;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.host.AppHost;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.index.ActivityDetials;
import com.lormerex.hurting.net.QueryActivityList;
import com.lormerex.hurting.utils.UserInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The discover grid of the user's city, an activity's detail, its prize list and the top list. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

	/**
	 * Clicks every grid entry in order and checks which screen each would start, without following
	 * them.
	 */
	@Test
	public void discoverGridOfTheCityOpensEachEntrysScreen() {
		Activity main = DiscoverHost.startMain();
		main.findViewById(R.id.rdoBtnMessage).performClick();
		AppHost.waitUntil(() -> main.findViewById(R.id.discoverGridview) != null, 5000);
		GridView grid = (GridView) main.findViewById(R.id.discoverGridview);
		// The grid must hold exactly six entries, because the expected list below names six
		// screens.
		assertTrue("grid filled", AppHost.waitUntil(() -> grid.getAdapter().getCount() == 6, 10000));

		List<String> opened = new ArrayList<String>();
		for (int i = 0; i < grid.getCount(); i++) {
			// performItemClick with a null view and with position and id both set to i calls the
			// grid's item listener as a tap would.
			grid.performItemClick(null, i, i);
			Intent next = shadowOf(main).getNextStartedActivity();
			// Each entry is written as the activity's short class name, relative to the package,
			// with the path of its url extra when one is present, for example ".web.WebActivity
			// /page/find/news".
			opened.add(next.getComponent().getShortClassName() + (next.hasExtra("url") ? " " + path(next.getStringExtra("url")) : ""));
		}
		// The order of this list is part of the check; QuestionsTest and StoriesTest open entries
		// 2, 0, 1 and 3 by position.
		assertEquals("[.index.PartTimeJobStoryActivity, .index.WorkScenceActivity, .index.AnswerAndQuestionActivity, "
				+ ".index.HuntingDaBenYingActivity, .web.WebActivity /page/find/news, .web.WebActivity /page/find/talent]", opened.toString());
	}

	@Test
	public void activityDetailSharesItsLinkByThePrizeCheckAndListsShowTheirPages() {
		AppHost.waitUntil(() -> !Config.bizUri.isEmpty(), 10000);
		ActivityBean activity = firstActivityOfCity("2110");

		// A guest: the page carries the activity alone.
		DiscoverHost.signOut();
		WebView page = detailPage(activity);
		// A guest's info parameter is the activity id alone, encoded twice.
		assertEquals(activity.getHttp() + "?info=" + twice(activity.getId() + ""), shadowOf(page).getLastLoadedUrl());

		// A new user: the first check grants the prize and the link names the user; the check after it is refused.
		AppHost.register("123456", null, true);
		page = detailPage(activity);
		// A new user's first check grants the prize, so info becomes userId_activityId, encoded
		// twice.
		assertEquals(activity.getHttp() + "?info=" + twice(UserInfoUtils.getId() + "_" + activity.getId()), shadowOf(page).getLastLoadedUrl());
		page = detailPage(activity);
		// The second check for the same user is refused, and the URL falls back to the guest form.
		assertEquals(activity.getHttp() + "?info=" + twice(activity.getId() + ""), shadowOf(page).getLastLoadedUrl());

		// The prize list and the top list show their pages; their left button closes them.
		for (Class<? extends Activity> cls : new Class[]{PrizeListActivity.class, DarenboundsActivity.class}) {
			Activity list = AppHost.start(new Intent(RuntimeEnvironment.application, cls));
			// The two screens use different web view and top bar ids, so each is chosen by
			// comparing cls.
			WebView web = (WebView) list.findViewById(cls == PrizeListActivity.class ? R.id.prizeListWb : R.id.darenBoundWb);
			assertTrue(shadowOf(web).getLastLoadedUrl().endsWith(".html"));
			TopBar bar = (TopBar) list.findViewById(cls == PrizeListActivity.class ? R.id.prizeTopBar : R.id.darenBangsTopBar);
			bar.getLeftBtn().performClick();
			assertTrue(cls.getSimpleName(), list.isFinishing());
		}
	}

	/**
	 * Starts the detail screen with the bean as its activity extra and waits up to 10 seconds for
	 * a URL. The wait's result is ignored, so a caller may get a page with no loaded URL.
	 */
	private static WebView detailPage(ActivityBean activity) {
		Intent intent = new Intent(RuntimeEnvironment.application, ActivityDetials.class);
		intent.putExtra("activity", activity);
		Activity detail = AppHost.start(intent);
		WebView page = (WebView) detail.findViewById(R.id.activityDetailsWb);
		AppHost.waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null, 10000);
		return page;
	}

	/** The city's activities as the program's own task fetches them. */
	private static ActivityBean firstActivityOfCity(String cityId) {
		// A one-element array lets the anonymous callback hand the response body back to this
		// method.
		final String[] body = new String[1];
		new QueryActivityList(1, cityId).submitByGet(RuntimeEnvironment.application, new IResponseHandler() {
			@Override
			public void callback(String content) {
				body[0] = content;
			}
		});
		AppHost.waitUntil(() -> body[0] != null, 10000);
		JsonObject o = new Gson().fromJson(body[0], JsonObject.class);
		// Only the first element of the datas array is used, so the city must have at least one
		// activity.
		return new Gson().fromJson(o.getAsJsonArray("datas").get(0), ActivityBean.class);
	}

	/**
	 * Base64.DEFAULT wraps lines and ends each encoding with a newline, so the expected URL holds
	 * exactly the breaks that two DEFAULT encodings produce.
	 */
	private static String twice(String s) {
		return Base64.encodeToString(Base64.encodeToString(s.getBytes(), Base64.DEFAULT).getBytes(), Base64.DEFAULT);
	}

	private static String path(String url) {
		return android.net.Uri.parse(url).getPath();
	}
}
