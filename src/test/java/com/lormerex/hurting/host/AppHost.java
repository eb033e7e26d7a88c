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
import android.widget.Toast;

import com.lormerex.hurting.constant.Config;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * The host's part that a phone would play: runs the main looper while the app's network answers arrive, starts the
 * activity that an activity asks for, and shows a screen as a PNG and its visible texts. Also what the tests share:
 * views found in a tree, the latest toast, requests to the stand-in server and fresh users made on it.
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

	/** The first text view under v that shows the text (trimmed if asked; only a shown one if asked), or null. */
	public static TextView findText(View v, String text, boolean trimmed, boolean shown) {
		if (v instanceof TextView && (!shown || v.isShown())) {
			String t = ((TextView) v).getText().toString();
			if (text.equals(trimmed ? t.trim() : t)) {
				return (TextView) v;
			}
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView found = findText(((ViewGroup) v).getChildAt(i), text, trimmed, shown);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The first view of the type under v (only a shown one if asked), or null. */
	@SuppressWarnings("unchecked")
	public static <T extends View> T findView(View v, Class<T> type, boolean shown) {
		if (type.isInstance(v) && (!shown || v.isShown())) {
			return (T) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = findView(((ViewGroup) v).getChildAt(i), type, shown);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The text of the latest toast, also of one that shows its own text view (utils' CustomToast); null if none. */
	public static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t != null && t.getView() instanceof TextView) {
			return ((TextView) t.getView()).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** The stand-in server's address: the app's bizUri without its "/biz". */
	public static String server() {
		return Config.bizUri.substring(0, Config.bizUri.lastIndexOf('/'));
	}

	/** GETs the path from the stand-in server, with the token in the header "cc" unless it is null; returns the JSON. */
	public static JSONObject get(String path, String token) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(server() + path).openConnection();
			if (token != null) {
				c.setRequestProperty("cc", token);
			}
			return answer(c);
		} catch (Exception e) {
			throw new RuntimeException(path, e);
		}
	}

	/** POSTs the form (names and values in turn) to the path as get does; returns the JSON. */
	public static JSONObject post(String path, String token, String... form) {
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < form.length; i += 2) {
				body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL(server() + path).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			if (token != null) {
				c.setRequestProperty("cc", token);
			}
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes("UTF-8"));
			}
			return answer(c);
		} catch (Exception e) {
			throw new RuntimeException(path, e);
		}
	}

	private static JSONObject answer(HttpURLConnection c) throws Exception {
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
		return new JSONObject(s.hasNext() ? s.next() : "{}");
	}

	/** The SMS code that the stand-in server sent to the phone last. */
	public static String lastCode(String phone) {
		return get("/stub/lastCode?phone=" + phone, null).optString("code");
	}

	/** A random phone number: 139 and eight digits. */
	public static String newPhone() {
		return "139" + String.format("%08d", new Random().nextInt(100000000));
	}

	/**
	 * Registers a new user with a random phone on the stand-in server (its code, then the register route; with the
	 * invite code unless it is null) and signs it in through the app if asked; returns the phone.
	 */
	public static String register(String password, String inviteCode, boolean signIn) {
		waitUntil(() -> !Config.bizUri.isEmpty(), 10000);
		String phone = newPhone();
		post("/biz/sendVerification.json", null, "phone", phone, "category", "REGISTER");
		JSONObject reg = inviteCode == null
				? post("/biz/register.json", null, "phone", phone, "phoneCode", lastCode(phone), "logonPassword", password)
				: post("/biz/register.json", null, "phone", phone, "phoneCode", lastCode(phone), "logonPassword", password, "inviteCode", inviteCode);
		if (!"successful".equals(reg.optString("status"))) {
			throw new AssertionError(reg.toString());
		}
		if (signIn) {
			signIn(RuntimeEnvironment.getApplication(), phone, password);
		}
		return phone;
	}

	/**
	 * BroadCastController keeps its one receiver in a static field, which outlives the application of an earlier
	 * test in this JVM (on a phone the process and its application end together); that receiver is dropped.
	 */
	public static void forgetReceiverOfEarlierApp() {
		try {
			java.lang.reflect.Field f = com.lormerex.hurting.controller.BroadCastController.class.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
