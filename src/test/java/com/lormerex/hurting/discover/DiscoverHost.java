package com.lormerex.hurting.discover;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.host.AppHost;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;

/** Test set-up of the discover tests: a fresh user registered on the stand-in server and signed in through the app. */
final class DiscoverHost {
	private DiscoverHost() {
	}

	/** Registers a new user with a random phone (password 123456) and signs in through the app; returns the phone. */
	static String registerAndSignIn() {
		AppHost.waitUntil(() -> !Config.userUri.isEmpty(), 10000);
		String phone = "139" + String.format("%08d", new Random().nextInt(100000000));
		get(Config.userUri + "/sendVerification.json?category=REGISTER&phone=" + phone);
		String base = Config.userUri.substring(0, Config.userUri.lastIndexOf('/'));
		String code = get(base + "/stub/lastCode?phone=" + phone).get("code").getAsString();
		JsonObject r = get(Config.userUri + "/register.json?logonPassword=123456&phone=" + phone + "&phoneCode=" + enc(code));
		if (!"successful".equals(r.get("status").getAsString())) {
			throw new AssertionError(r.toString());
		}
		AppHost.signIn(RuntimeEnvironment.application, phone, "123456");
		return phone;
	}

	/** Starts the program from its launcher as on a first launch (loading, guide) and returns the main screen. */
	static android.app.Activity startMain() {
		AppHost.waitUntil(() -> !Config.bizUri.isEmpty(), 10000);
		android.app.Activity guide = AppHost.follow(org.robolectric.Robolectric.buildActivity(com.lormerex.hurting.login.LoadingActivity.class).setup().get(), 10000);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) ((android.view.ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		AppHost.idle(200);
		android.view.View enter = shownButton(pager);
		enter.performClick();
		return AppHost.follow(guide, 5000);
	}

	private static android.view.View shownButton(android.view.View v) {
		if (v instanceof android.widget.Button && v.isShown()) {
			return v;
		}
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			android.view.View b = shownButton(((android.view.ViewGroup) v).getChildAt(i));
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	/** The text of the toast shown last (a plain toast or the app's own toast view), or null. */
	static String toast() {
		android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
		if (t == null) {
			return null;
		}
		if (t.getView() instanceof android.widget.TextView) {
			return ((android.widget.TextView) t.getView()).getText().toString();
		}
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	/** Forgets the token as the app's logout does, so that requests go out as a guest's. */
	static void signOut() {
		AppHost.waitUntil(() -> !Config.bizUri.isEmpty(), 10000);
		com.lormerex.hurting.utils.UserInfoUtils.setMszsToken("");
		com.lormerex.hurting.http.core.AsyncRequest.addTokenHeader("");
	}

	static JsonObject get(String url) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream in = c.getInputStream()) {
				return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
			}
		} catch (Exception e) {
			throw new RuntimeException(url, e);
		}
	}

	private static String enc(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
