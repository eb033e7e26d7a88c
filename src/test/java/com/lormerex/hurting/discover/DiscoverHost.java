package com.lormerex.hurting.discover;

import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.host.AppHost;

/** Test set-up of the discover tests: the program started from its launcher, and a guest's token. */
final class DiscoverHost {
	private DiscoverHost() {
	}

	/** Starts the program from its launcher as on a first launch (loading, guide) and returns the main screen. */
	static android.app.Activity startMain() {
		AppHost.waitUntil(() -> !Config.bizUri.isEmpty(), 10000);
		android.app.Activity guide = AppHost.follow(org.robolectric.Robolectric.buildActivity(com.lormerex.hurting.login.LoadingActivity.class).setup().get(), 10000);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) ((android.view.ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		AppHost.idle(200);
		android.view.View enter = AppHost.findView(pager, android.widget.Button.class, true);
		enter.performClick();
		return AppHost.follow(guide, 5000);
	}

	/** Forgets the token as the app's logout does, so that requests go out as a guest's. */
	static void signOut() {
		AppHost.waitUntil(() -> !Config.bizUri.isEmpty(), 10000);
		com.lormerex.hurting.utils.UserInfoUtils.setMszsToken("");
		com.lormerex.hurting.http.core.AsyncRequest.addTokenHeader("");
	}
}
