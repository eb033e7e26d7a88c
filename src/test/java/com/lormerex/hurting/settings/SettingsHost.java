package com.lormerex.hurting.settings;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.host.AppHost;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.index.MainActivity;
import com.lormerex.hurting.login.LoadingActivity;
import com.lormerex.hurting.net.StudentTaskHandler;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** What the tests of this package share: a returning user's start, a task's answer. */
final class SettingsHost {
	private SettingsHost() {
	}

	/** Signs in, then starts the app as a returning user does: the loading screen, then home. */
	static Activity signedInMain(String phone) {
		AppHost.signIn(RuntimeEnvironment.getApplication(), phone, "123456");
		return launch(new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class));
	}

	/** Starts the loading screen from the intent, as for a user who has seen the guide; returns home. */
	static Activity launch(Intent intent) {
		RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit()
				.putBoolean("isFirst", false).commit();
		AppHost.forgetReceiverOfEarlierApp();
		Activity loading = AppHost.start(intent);
		// a returning user's categories are stored by an earlier launch: let this launch's fetch land first
		assertTrue(AppHost.waitUntil(() -> {
			ToDoDatabaseHelper db = new ToDoDatabaseHelper(loading);
			db.open();
			int n = db.queryParentType().size();
			db.close();
			return n > 0;
		}, 10000));
		Activity main = AppHost.follow(loading, 10000);
		assertTrue(main instanceof MainActivity);
		return main;
	}

	static String run(StudentTaskHandler task) {
		return run(task, true);
	}

	/** Sends the task as the app does (a POST, or a GET), and returns the server's answer. */
	static String run(StudentTaskHandler task, boolean post) {
		final String[] out = new String[1];
		IResponseHandler handler = new IResponseHandler() {
			@Override
			public void callback(String content) {
				out[0] = content;
			}
		};
		if (post) {
			task.submitByPost(RuntimeEnvironment.getApplication(), handler);
		} else {
			task.submitByGet(RuntimeEnvironment.getApplication(), handler);
		}
		assertTrue(AppHost.waitUntil(() -> out[0] != null, 5000));
		return out[0];
	}

	/** The texts on the screen once it is laid out at a phone's size (a list makes its rows then). */
	static List<String> texts(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 720, 1280);
		return AppHost.texts(activity);
	}
}
