/*
 * Drives four screens under Robolectric with native graphics, so bitmaps hold real pixels. The QR
 * screen's image is decoded with ZXing and compared with the signed-in user's id. The WeChat entry
 * and test-menu screens are walked through to feedback and to the public-environment switch. The
 * welcome-image download service is run twice before the splash is timed through to home. Each
 * test leans on AppHost to sign in, start activities, follow the next started activity and poll
 * with waitUntil. The environment test rewrites the static Config URIs and restores all three in a
 * finally block, so later tests keep the original hosts.
 */
package com.lormerex.hurting.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lormerex.hurting.R;
import com.lormerex.hurting.api.BaseUrl;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.constant.Interface;
import com.lormerex.hurting.host.AppHost;
import com.lormerex.hurting.index.MainActivity;
import com.lormerex.hurting.login.DownDoladFileService;
import com.lormerex.hurting.login.LoadingActivity;
import com.lormerex.hurting.main.QrCodeActivity;
import com.lormerex.hurting.mine.WellComeActivity;
import com.lormerex.hurting.mine.setting.FeedBackActivity;
import com.lormerex.hurting.test.ActTest;
import com.lormerex.hurting.test.ActTestMain;
import com.lormerex.hurting.utils.UserInfoUtils;
import com.lormerex.hurting.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.List;

/** The QR code, WeChat entry and test screens, and the welcome splash: screens that open from their manifest entries. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EntryScreensTest {

	@Test
	public void qrCodeMadeFromTheUsersData() throws Exception {
		// Signing in first stores the user's data in UserInfoUtils, which the QR screen reads as
		// it is created; without it the name and the id checked below would be absent.
		AppHost.signIn(RuntimeEnvironment.getApplication(), "13800000001", "123456");
		Activity qr = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), QrCodeActivity.class));
		assertTrue(AppHost.texts(qr).contains("林一"));
		// Native graphics mode is what makes this bitmap carry the drawn pixels; they are copied
		// row by row into an ARGB int array that ZXing can read.
		Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.mineQrcodeImg)).getDrawable()).getBitmap();
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		// HybridBinarizer turns each pixel's luminance into black or white; QRCodeReader throws if
		// it finds no code, which fails the test.
		BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
		assertEquals(UserInfoUtils.getId(), new QRCodeReader().decode(image).getText());
		// The id is pinned as well, so the match above cannot pass on an empty or default id.
		assertEquals("7100001", UserInfoUtils.getId());
	}

	@Test
	public void weChatEntryAndTestMainScreen() {
		Application app = RuntimeEnvironment.getApplication();
		// Config.bizUri is set during the app's start; waiting until it points at this machine
		// means the URIs saved further down are the ones the rest of the suite uses.
		AppHost.waitUntil(() -> Config.bizUri.startsWith("http://127.0.0.1"), 10000);
		// WeChat hands its answer to this screen; with no WeChat here it has nothing to hand on and closes
		assertTrue(AppHost.start(new Intent(app, WXEntryActivity.class)).isFinishing());

		Activity testMain = AppHost.start(new Intent(app, ActTestMain.class));
		List<String> texts = AppHost.texts(testMain);
		assertTrue(texts.toString(), texts.contains("测试页面") && texts.contains("公网测试"));
		testMain.findViewById(R.id.btnTestActivity).performClick();
		Activity screens = AppHost.follow(testMain, 5000);
		assertTrue(screens instanceof ActTest);
		// ActTest's ListView is the first child of the content frame, so it is reached through
		// android.R.id.content; its adapter items are class names.
		ListView list = (ListView) ((android.view.ViewGroup) screens.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(SettingsHost.texts(screens).contains(list.getAdapter().getItem(0).toString()));
		int feedback = 0;
		// The loop has no upper bound and relies on a row whose item is FeedBackActivity's class
		// name being present.
		while (!FeedBackActivity.class.getName().equals(list.getAdapter().getItem(feedback))) {
			feedback++;
		}
		// The found index is passed as both position and id, which acts as a tap on that row.
		list.performItemClick(null, feedback, feedback);
		assertTrue(AppHost.follow(screens, 5000) instanceof FeedBackActivity);

		// the public environment: its host names point at this machine (stubs/server/hosts), so the switched
		// hosts reach the stand-in; the private 192.168 environments are not chosen
		String[] before = {Config.bizUri, Config.userUri, Config.imageUri};
		// endpoints the app fixed at its start keep their host (and so stay the same for the tests that follow)
		assertTrue(Interface.FEEDBACK.startsWith(before[0]) && BaseUrl.inviteList.startsWith(before[0]));
		// The try makes the finally block restore all three URIs even when an assertion fails, so
		// the switched hosts never leak into later tests.
		try {
			Activity again = AppHost.start(new Intent(app, ActTestMain.class));
			again.findViewById(R.id.btnPubTest).performClick();
			assertTrue(again.isFinishing());
			// The public-environment button finishes the test menu and starts LoadingActivity, so
			// the app starts again on the new hosts.
			assertEquals(LoadingActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
			assertEquals("http://server.jobapp.example", Config.bizUri);
			assertEquals("http://user.jobapp.example", Config.userUri);
			// Signing in afterwards shows the switched user host answers: the phone stored is the
			// one just sent.
			AppHost.signIn(app, "13800000002", "123456");
			assertEquals("13800000002", UserInfoUtils.getPhone());
		} finally {
			Config.bizUri = before[0];
			Config.userUri = before[1];
			Config.imageUri = before[2];
		}
	}

	@Test
	public void welcomeImageFetchedAndSplashLeadsHome() {
		// The download service builds its request from bizUri, so that value must be set before
		// the service starts.
		AppHost.waitUntil(() -> !Config.bizUri.isEmpty(), 10000);
		// startCommand(0, 1) passes no flags and start id 1; the image path is stored only once
		// the download finishes, hence the poll below.
		Robolectric.buildService(DownDoladFileService.class).create().startCommand(0, 1);
		assertTrue(AppHost.waitUntil(() -> !UserInfoUtils.getWellComeImg().isEmpty(), 10000));
		long size = new File(UserInfoUtils.getWellComeImg()).length();
		assertTrue(size > 0);
		// fetched again, the image replaces the one stored before
		UserInfoUtils.setWellComeImg("");
		Robolectric.buildService(DownDoladFileService.class).create().startCommand(0, 1);
		assertTrue(AppHost.waitUntil(() -> !UserInfoUtils.getWellComeImg().isEmpty(), 10000));
		assertEquals(size, new File(UserInfoUtils.getWellComeImg()).length());

		Activity splash = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), WellComeActivity.class));
		// Advancing the paused main looper by 1.1 s moves a one-second countdown forward, so the
		// skip label has been rewritten with its seconds suffix.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(AppHost.texts(splash).toString(), ((TextView) splash.findViewById(R.id.skipTimeTxt)).getText().toString().endsWith("秒后跳过"));
		// Four more seconds run past the countdown, after which the splash has started
		// MainActivity and is finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
