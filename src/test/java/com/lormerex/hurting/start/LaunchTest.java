/*
 * Robolectric tests of the app's start. The first test waits until Config.bizUri points at the
 * local host, then goes from LoadingActivity through GuideActivity to MainActivity. It checks the
 * home screen's texts and the stored category tree. The second test recreates MainActivity and
 * checks that LocationCenter's observer count and the home texts stay as they were.
 */
package com.lormerex.hurting.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;

import com.lormerex.hurting.bean.index.Categorys;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.host.AppHost;
import com.lormerex.hurting.index.GuideActivity;
import com.lormerex.hurting.index.MainActivity;
import com.lormerex.hurting.login.LoadingActivity;
import com.lormerex.hurting.map.LocationCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The launch, from MyApplication's config fetch through the loading screen and the guide to the home tab. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void firstLaunchFetchesConfigStoresCategoriesAndReachesHome() {
		// The test treats bizUri changing to the local address as the sign that the start-up
		// config fetch has finished, and it allows up to 10000 ms for it.
		assertTrue("config fetched", AppHost.waitUntil(() -> Config.bizUri.startsWith("http://127.0.0.1"), 10000));
		Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		Activity guide = AppHost.follow(loading, 10000);
		assertTrue(guide instanceof GuideActivity);

		// The ViewPager is taken as the content view's first child. The test moves it to the last
		// page (count minus one, e.g. 3 for four pages) and idles before searching it for a
		// button.
		ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		AppHost.idle(200);
		Button enter = AppHost.findView(pager, Button.class, true);
		enter.performClick();
		Activity main = AppHost.follow(guide, 5000);
		assertTrue(main instanceof MainActivity);
		AppHost.idle(1500);

		List<String> texts = AppHost.texts(main);
		assertTrue(texts.toString(), texts.contains("预付兼职") && texts.contains("名企招聘"));

		// Four top-level categories are expected. second.get(0) throws if parent 1 has no
		// children, and the first child must itself have children, so three levels must be stored.
		ToDoDatabaseHelper db = new ToDoDatabaseHelper(main);
		db.open();
		List<Categorys> top = db.queryParentType();
		List<Categorys> second = db.queryTypeByParentId(1);
		List<Categorys> third = db.queryTypeByParentId(second.get(0).getId());
		db.close();
		assertEquals(4, top.size());
		assertFalse(third.isEmpty());
	}

	@Test
	public void theMainScreenComesBackAfterItIsRecreated() {
		// Only a non-empty bizUri is awaited here, not the local address.
		AppHost.waitUntil(() -> !Config.bizUri.isEmpty(), 10000);
		assertTrue(AppHost.follow(Robolectric.buildActivity(LoadingActivity.class).setup().get(), 10000) instanceof GuideActivity);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		AppHost.idle(1500);
		// The count is read once the first home screen has settled. An equal count after recreate
		// shows that the destroyed screen's observers are gone.
		int locationObservers = LocationCenter.locationObs.size();
		main.recreate();
		AppHost.idle(1500);
		assertEquals("the destroyed home tab no longer listens for location fixes", locationObservers, LocationCenter.locationObs.size());
		List<String> texts = AppHost.texts(main.get());
		assertTrue(texts.toString(), texts.contains("预付兼职") && texts.contains("名企招聘"));
	}
}
