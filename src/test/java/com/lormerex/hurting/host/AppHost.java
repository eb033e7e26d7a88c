package com.lormerex.hurting.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The host's part that a phone would play: runs the main looper while the app's network answers arrive, starts the
 * activity that an activity asks for, and shows a screen as a PNG and its visible texts.
 */
public final class AppHost {
	private AppHost() {
	}

	/**
	 * Runs the main looper until the condition holds or the time is up; returns whether it held. The looper's clock
	 * moves on with the real time, so delayed work runs as on a phone.
	 */
	public static boolean waitUntil(Callable<Boolean> condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		long last = System.currentTimeMillis();
		while (true) {
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(now - last));
			last = now;
			try {
				if (Boolean.TRUE.equals(condition.call())) {
					return true;
				}
				if (System.currentTimeMillis() > end) {
					return false;
				}
				Thread.sleep(30);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Signs in through the app's own login (utils.LoginUtils, as the login screen calls it) and waits until the token
	 * that later requests carry is stored. Seed users: 13800000001 to 13800000004, password 123456.
	 */
	public static void signIn(android.content.Context context, String phone, String password) {
		waitUntil(() -> !com.lormerex.hurting.constant.Config.bizUri.isEmpty(), 10000);
		final boolean[] done = new boolean[1];
		com.lormerex.hurting.utils.LoginUtils.login(context, phone, password,
				com.lormerex.hurting.utils.UserInfoUtils.getRegisterId(), false, "",
				new com.lormerex.hurting.interfaces.LoginCallback() {
					@Override
					public void loginSuccess(String cookie, com.lormerex.hurting.bean.Updatebean updatebean) {
						done[0] = true;
					}
				});
		if (!waitUntil(() -> done[0] && !android.text.TextUtils.isEmpty(com.lormerex.hurting.utils.UserInfoUtils.getMszsToken()), 10000)) {
			throw new AssertionError("sign-in of " + phone + " failed");
		}
	}

	/** Runs the main looper for the given time. */
	public static void idle(long ms) {
		waitUntil(() -> false, ms);
	}

	/** Waits for the activity to start another one, and starts it as the system would; null when none is started. */
	public static Activity follow(Activity from, long timeoutMs) {
		final Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, timeoutMs);
		return next[0] == null ? null : start(next[0]);
	}

	/** Starts the activity that the intent names and runs it to the resumed state. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) {
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** The texts that a person sees on the screen (hints in brackets), in the order of the view tree. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			CharSequence h = ((TextView) v).getHint();
			if (t != null && t.length() > 0) {
				out.add(t.toString());
			} else if (h != null && h.length() > 0) {
				out.add("[" + h + "]");
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/** Draws the activity's window into a PNG of a phone's size. */
	public static void screenshot(Activity activity, File png) throws Exception {
		View decor = activity.getWindow().getDecorView();
		int w = 720, h = 1280;
		decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
