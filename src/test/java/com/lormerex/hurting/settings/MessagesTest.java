/*
 * Checks the message centre and push handling against the server. A new user's greeting is listed,
 * marked read and deleted. Pushes from two push services are handed straight to the receivers the
 * manifest declares: deliver builds each matching receiver by reflection and calls onReceive, and
 * opened follows the started intent through LoadingActivity and home to the screen the push names.
 * Foreground or background is set by faking the running-task list. A push's kind passes through
 * the static TagConstans.JPUSH_INTENT_TYPE, which the tests expect to be empty again once the
 * screen has opened.
 */
package com.lormerex.hurting.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.chat.JpushMessageBean;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.constant.TagConstans;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.host.AppHost;
import com.lormerex.hurting.index.MainActivity;
import com.lormerex.hurting.login.LoadingActivity;
import com.lormerex.hurting.message.SystemMessageActivity;
import com.lormerex.hurting.mine.MineAssetsActivity;
import com.lormerex.hurting.mine.job.MineJobActivity;
import com.lormerex.hurting.net.QueryMessageTask;
import com.lormerex.hurting.post.PostDetailActivity;
import com.lormerex.hurting.utils.UserInfoUtils;
import com.lormerex.hurting.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/** The message centre (system messages, their unread mark) and pushes opening their screens. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	@Test
	public void systemMessagesListedMarkedReadAndDeleted() {
		// register returns the new account's phone; the null argument means no invitation code is
		// given.
		String phone = AppHost.register("123456", null, false); // the server greets a new user with a system message
		Activity main = SettingsHost.signedInMain(phone);
		main.findViewById(R.id.chatRdoBtn).performClick();
		// The unread dot shows only after the messages have been fetched, so it is polled for up
		// to ten seconds.
		assertTrue("unread mark", AppHost.waitUntil(() -> main.findViewById(R.id.systemMsgUnreadImg).isShown(), 10000));

		main.findViewById(R.id.systemMessageLayout).performClick();
		Activity messages = AppHost.follow(main, 5000);
		assertTrue(messages instanceof SystemMessageActivity);
		assertTrue(SettingsHost.texts(messages).contains("欢迎使用"));
		ListView list = (ListView) messages.findViewById(R.id.systemMessageListView);
		// The row's mark shows because the greeting arrives unread.
		assertTrue(list.getChildAt(0).findViewById(R.id.isReadImg).isShown());

		// a message tapped: its dialog's "已查看" marks it read, and the mark on the main screen goes
		list.performItemClick(list.getChildAt(0), 0, 0);
		dialogButton("已查看").performClick();
		// Called for its layout: measuring and laying out the window makes the list rebuild its
		// rows, so getChildAt(0) reflects the new read state.
		SettingsHost.texts(messages);
		assertTrue(!list.getChildAt(0).findViewById(R.id.isReadImg).isShown());
		assertTrue(!main.findViewById(R.id.systemMsgUnreadImg).isShown());

		// edit mode: all selected and deleted, gone from the list and from the server
		((TopBar) messages.findViewById(R.id.systemMessageTopbar)).getRightTextView().performClick();
		((CheckBox) messages.findViewById(R.id.selectAllBtnMessageCbx)).setChecked(true);
		messages.findViewById(R.id.deleteAllBtn).performClick();
		assertTrue(!SettingsHost.texts(messages).contains("欢迎使用"));
		// A GET with an early start date asks for every message; an empty datas array means the
		// server has deleted them too, which may land after the click, hence the poll.
		assertTrue(AppHost.waitUntil(() -> SettingsHost.run(new QueryMessageTask("2000-01-01 00:00:00"), false).contains("\"datas\":[]"), 5000));
	}

	@Test
	public void aliyunPushOfEachKindOpensItsScreen() {
		String phone = AppHost.register("123456", null, false);
		AppHost.signIn(RuntimeEnvironment.getApplication(), phone, "123456");
		// Each row pairs a push payload with the screen it must open; the BANNER row uses
		// pushCategory and pushValue, pointing at a page on the user host with its /user path
		// removed.
		Object[][] kinds = {
				{"{\"category\":\"VERIFI_SUCCESSFUL\"}", SystemMessageActivity.class},
				{"{\"category\":\"SYS\"}", SystemMessageActivity.class},
				{"{\"category\":\"ENROLL\"}", MineJobActivity.class},
				{"{\"category\":\"RECEIVE_WAGE\"}", MineAssetsActivity.class},
				{"{\"category\":\"POSTDETAILS\",\"postId\":\"1001\"}", PostDetailActivity.class},
				{"{\"pushCategory\":\"BANNER\",\"pushValue\":\"" + Config.userUri.replace("/user", "") + "/page/banner\"}", WebActivity.class}};
		for (Object[] kind : kinds) {
			// The launcher is put on top before each push because, as the JPush test shows, a push
			// opened while the app is in front starts nothing itself.
			inBackground();
			// The payload goes in as a quoted JSON string under json inside extraMap, so the
			// receiver unpacks two levels of JSON.
			Intent push = new Intent("com.alibaba.push2.action.NOTIFICATION_OPENED").putExtra("title", "没事找事")
					.putExtra("extraMap", "{\"json\":" + org.json.JSONObject.quote((String) kind[0]) + "}");
			Activity screen = opened(push);
			assertEquals((String) kind[0], kind[1], screen.getClass());
			// The stored kind is empty again after the screen opens, so the next row does not
			// start with the previous row's kind.
			assertEquals("", TagConstans.JPUSH_INTENT_TYPE);
		}
	}

	@Test
	public void jpushRegistrationMessageAndOpenedNotification() {
		String phone = AppHost.register("123456", null, false);
		AppHost.signIn(RuntimeEnvironment.getApplication(), phone, "123456");
		Application app = RuntimeEnvironment.getApplication();

		// The receiver stores the registration id it is given; idling 100 ms lets any work it
		// posted to the main looper run first.
		deliver(jpush("cn.jpush.android.intent.REGISTRATION").putExtra("cn.jpush.android.REGISTRATION_ID", "reg-77"));
		AppHost.idle(100);
		assertEquals("reg-77", UserInfoUtils.getRegisterId());

		// a custom message: the receiver fetches the user's messages and stores them
		deliver(jpush("cn.jpush.android.intent.MESSAGE_RECEIVED"));
		// Exactly one unread row in the local database: the new user's greeting, fetched from the
		// server and stored by the receiver.
		assertTrue(AppHost.waitUntil(() -> unread(app) == 1, 10000));

		// the app is in the foreground: the push's kind waits for the home screen, nothing else opens
		inForeground();
		deliver(jpush("cn.jpush.android.intent.NOTIFICATION_OPENED")
				.putExtra("cn.jpush.android.EXTRA", "{\"json\":\"{\\\"category\\\":\\\"SYS\\\"}\"}"));
		AppHost.idle(200);
		// With the app in front nothing is started; the kind is only kept in TagConstans for home
		// to act on.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("SYS", TagConstans.JPUSH_INTENT_TYPE);

		inBackground();
		Intent opened = jpush("cn.jpush.android.intent.NOTIFICATION_OPENED")
				.putExtra("cn.jpush.android.EXTRA", "{\"json\":\"{\\\"category\\\":\\\"REFUSE\\\"}\"}");
		// A REFUSE push leads to the job screen, the same screen as ENROLL in the test above.
		assertTrue(opened(opened) instanceof MineJobActivity);
	}

	/** Hands the intent to each receiver whose manifest entry takes it, as the push service does. */
	private static void deliver(Intent push) {
		Application app = RuntimeEnvironment.getApplication();
		List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(push, 0);
		// A push that no manifest receiver takes fails here, naming its action, instead of passing
		// with nothing delivered.
		assertFalse(push.getAction(), receivers.isEmpty());
		for (ResolveInfo r : receivers) {
			try {
				((BroadcastReceiver) Class.forName(r.activityInfo.name).newInstance()).onReceive(app, push);
			} catch (ReflectiveOperationException e) {
				// Lookup or construction failures are rethrown unchecked, so the test fails with
				// the cause attached.
				throw new RuntimeException(e);
			}
		}
	}

	private static Intent jpush(String action) {
		// The category and package narrow resolution to the app's own receivers.
		return new Intent(action).addCategory("com.lormerex.hurting").setPackage("com.lormerex.hurting");
	}

	/** Hands the push to the receivers, and follows the app from the screen it starts to the one the push names. */
	private static Activity opened(Intent push) {
		Application app = RuntimeEnvironment.getApplication();
		// Clearing earlier starts makes the intent polled below the one this push caused.
		shadowOf(app).clearNextStartedActivities();
		deliver(push.setPackage(app.getPackageName()));
		final Intent[] open = new Intent[1];
		// The one-element array lets the lambda keep the started intent for use after the wait.
		assertTrue(AppHost.waitUntil(() -> (open[0] = shadowOf(app).getNextStartedActivity()) != null, 5000));
		ResolveInfo target = app.getPackageManager().resolveActivity(open[0], 0);
		assertEquals(LoadingActivity.class.getName(), target.activityInfo.name);
		// Read before launch, so the failure message names the kind this push set.
		String kind = TagConstans.JPUSH_INTENT_TYPE;
		// Copying the intent with the resolved class starts the loading screen explicitly while
		// keeping the push's extras.
		Activity main = SettingsHost.launch(new Intent(open[0]).setClassName(app, target.activityInfo.name));
		// home looks at the push's kind a moment after it is made
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		Activity screen = AppHost.follow(main, 5000);
		assertTrue("push " + kind + " opened nothing", screen != null);
		return screen;
	}

	/**
	 * Opens and closes its own database handle on each call, so it can be polled repeatedly.
	 */
	private static int unread(Context context) {
		ToDoDatabaseHelper db = new ToDoDatabaseHelper(context);
		db.open();
		int n = db.queryCountNoReadMessage();
		db.close();
		return n;
	}

	/** The phone shows another app (the launcher) on top. */
	private static void inBackground() {
		top(new ComponentName("com.android.launcher", "com.android.launcher.Launcher"));
	}

	private static void inForeground() {
		top(new ComponentName("com.lormerex.hurting", MainActivity.class.getName()));
	}

	/**
	 * The shadow ActivityManager then reports one running task with this top activity to any code
	 * that asks for running tasks.
	 */
	private static void top(ComponentName name) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = name;
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Collections.singletonList(task));
	}

	private static View dialogButton(String text) {
		// Idling lets the dialog show before the latest dialog's window is searched for the text.
		AppHost.idle(100);
		return AppHost.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text, false, false);
	}

	@Test
	public void aRowMarkedReadIsNotDeletedWithTheNextSelection() {
		String phone = AppHost.register("123456", null, false); // the server greets a new user with a system message
		Activity main = SettingsHost.signedInMain(phone);
		main.findViewById(R.id.chatRdoBtn).performClick();
		assertTrue("unread mark", AppHost.waitUntil(() -> main.findViewById(R.id.systemMsgUnreadImg).isShown(), 10000));
		// an older message already stored on the phone
		JpushMessageBean older = new JpushMessageBean();
		older.setId(9000001);
		older.setMessageContent("报名已提交");
		older.setReadStatus("N");
		older.setCreateTime(1);
		ToDoDatabaseHelper db = new ToDoDatabaseHelper(main);
		db.open();
		db.insertMessage(Collections.singletonList(older));
		db.close();

		main.findViewById(R.id.systemMessageLayout).performClick();
		Activity messages = AppHost.follow(main, 5000);
		ListView list = (ListView) messages.findViewById(R.id.systemMessageListView);
		assertTrue(SettingsHost.texts(messages).containsAll(java.util.Arrays.asList("欢迎使用", "报名已提交")));
		// edit mode: the newest row selected and marked read, then only the older row selected and deleted
		((TopBar) messages.findViewById(R.id.systemMessageTopbar)).getRightTextView().performClick();
		// In edit mode a row click selects it; readAllBtn then marks the selected greeting read.
		list.performItemClick(list.getChildAt(0), 0, 0);
		messages.findViewById(R.id.readAllBtn).performClick();
		// Relays out the screen so the rows show the new state before the next click.
		SettingsHost.texts(messages);
		// Only the older row should now be selected; if the greeting stayed selected, the delete
		// would remove it too.
		list.performItemClick(list.getChildAt(1), 1, 1);
		messages.findViewById(R.id.deleteAllBtn).performClick();
		List<String> texts = SettingsHost.texts(messages);
		assertTrue(texts.toString(), texts.contains("欢迎使用") && !texts.contains("报名已提交"));
	}
}
