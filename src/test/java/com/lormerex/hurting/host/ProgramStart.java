package com.lormerex.hurting.host;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.login.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start, as a phone starts it when its icon is tapped: Robolectric creates the manifest's application
 * (MyApplication) and this class launches the launcher activity, runs the main looper, follows each activity that is
 * started, and for each screen writes a PNG to target/screens/ and prints its visible texts. Where a screen waits for
 * the person (the first-run guide), it pages to the end and taps the button there; on the last screen it shows each
 * tab. Run by `bash run.sh start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen, the size of the PNGs
public class ProgramStart {
	private int shown;

	@Test
	public void start() throws Exception {
		// The application's own start-up (its config fetch) runs before the launcher activity is shown.
		AppHost.waitUntil(() -> !Config.bizUri.isEmpty(), 10000);
		Activity screen = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		while (screen != null) {
			AppHost.idle(2500);
			show(screen, "");
			Activity next = AppHost.follow(screen, 5000);
			if (next == null) {
				next = tapThrough(screen);
			}
			if (next == null) {
				showTabs(screen);
			}
			screen = next;
		}
	}

	private void show(Activity screen, String part) throws Exception {
		String name = String.format("%02d-%s%s", ++shown, screen.getClass().getSimpleName(), part);
		AppHost.screenshot(screen, new File("target/screens/" + name + ".png"));
		System.out.println("== " + name + ": " + AppHost.texts(screen));
	}

	/** A paged screen that waits: page to its end and tap the button there, as the person would. */
	private Activity tapThrough(Activity screen) {
		List<View> pagers = find(screen.getWindow().getDecorView(), ViewPager.class);
		if (pagers.isEmpty()) {
			return null;
		}
		ViewPager pager = (ViewPager) pagers.get(0);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		AppHost.idle(300);
		for (View b : find(pager, Button.class)) {
			if (b.isShown() && !(b instanceof RadioButton)) {
				b.performClick();
				return AppHost.follow(screen, 5000);
			}
		}
		return null;
	}

	/** The last screen's tabs, each shown in turn. */
	private void showTabs(Activity screen) throws Exception {
		for (View tab : find(screen.getWindow().getDecorView(), RadioButton.class)) {
			if (tab.isShown()) {
				tab.performClick();
				AppHost.idle(2500);
				show(screen, "-" + screen.getResources().getResourceEntryName(tab.getId()));
			}
		}
	}

	private static List<View> find(View root, Class<?> type) {
		List<View> out = new ArrayList<View>();
		if (type.isInstance(root)) {
			out.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(find(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return out;
	}
}
