/*
 * Robolectric tests for the chat screens, each reached from the main screen's chat tab after a
 * user signs in. They cover friends-list order and letter index, friend requests, chat settings,
 * text and image messages, group members and friend search. Fixtures are seed accounts, or fresh
 * users made with AppHost.register and linked by befriend, which posts a request and its
 * acceptance straight to the server. After UI actions the tests read the server's state through
 * friendsOnServer and AppHost.get with the app's stored token. Conversations open through implicit
 * intents, which followView and startView resolve to an activity.
 */
package com.lormerex.hurting.chatmap;

import static com.lormerex.hurting.host.AppHost.get;
import static com.lormerex.hurting.host.AppHost.post;
import static com.lormerex.hurting.host.AppHost.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.hurting.R;
import com.lormerex.hurting.chat.AskForAddFriendsActivity;
import com.lormerex.hurting.chat.CharingActivity;
import com.lormerex.hurting.chat.ChatMoreActivity;
import com.lormerex.hurting.chat.GroupMemberActivity;
import com.lormerex.hurting.chat.PhotoActivity;
import com.lormerex.hurting.chat.SettingremarkActivity;
import com.lormerex.hurting.mine.PersonInformationActivity;
import com.lormerex.hurting.chat.FriendsListActivity;
import com.lormerex.hurting.chat.NewFriendsMessageActivity;
import com.lormerex.hurting.chat.SearchFriendsActivity;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.host.AppHost;
import com.lormerex.hurting.login.LoadingActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Chat, from the chat tab of the main screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	@Test
	public void friendsListSortedByPinyinWithLetterIndex() {
		// The numbered phone is a seed account with seeded friends.
		Activity main = home("13800000001");
		Activity list = friendsList(main);
		assertTrue(AppHost.texts(list).toString(), AppHost.waitUntil(() -> AppHost.texts(list).contains("阿杰"), 5000));
		ExpandableListView view = (ExpandableListView) list.findViewById(R.id.friendsListExpandableListView);
		// seed friends of user 1: 阿杰 (a), 同学小雨 (remark, t) and the user self, 小林 (x)
		assertEquals(3, view.getExpandableListAdapter().getGroupCount());
		assertEquals("阿杰", view.getExpandableListAdapter().getChild(0, 0));
		assertEquals("同学小雨", view.getExpandableListAdapter().getChild(1, 0));
		assertEquals("小林", view.getExpandableListAdapter().getChild(2, 0));

		View letters = list.findViewById(R.id.friendsListAssort);
		// the letter bar holds 28 entries: 商家, A..Z, #; "X" is the 25th
		float y = letters.getHeight() * 24.5f / 28;
		letters.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
		AppHost.idle(100);
		// The touch selects the third group, the one under that letter.
		assertEquals(2, ExpandableListView.getPackedPositionGroup(view.getSelectedPosition()));
		// Releasing the touch ends the gesture so the bar can reset.
		letters.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, y, 0));
	}

	@Test
	public void friendWithoutALetterIsListedLastUnderHash() throws Exception {
		String me = AppHost.register("123456", null, false);
		befriend(me, AppHost.register("123456", null, false));
		befriend(me, AppHost.register("123456", null, false));
		Activity main = home(me);
		// Runs after home, since token reads the session home stored. A remark starting with a
		// digit has no letter, so it is grouped under #.
		post("/user/friend/remark.json", token(), "destUserId", friendsOnServer().getJSONObject(0).getString("destUserId"), "noteName", "1号");
		ExpandableListView view = (ExpandableListView) friendsList(main).findViewById(R.id.friendsListExpandableListView);
		// "#" comes last, as on the letter bar
		assertTrue(AppHost.waitUntil(() -> view.getExpandableListAdapter().getGroupCount() == 2, 5000));
		assertEquals("1号", view.getExpandableListAdapter().getChild(1, 0));
	}

	@Test
	public void friendMadeSinceTheLastSyncIsListedOnceTheListLoads() throws Exception {
		String me = AppHost.register("123456", null, false), other = AppHost.register("123456", null, false);
		befriend(me, AppHost.register("123456", null, false));
		Activity main = home(me);
		privateTab(main);
		// The friendship is made after the private tab has already synced, so the list only shows
		// it if it loads from the server.
		befriend(me, other);
		main.findViewById(R.id.friendsListImg).performClick();
		Activity list = AppHost.follow(main, 3000);
		// Default nicknames are a fixed prefix plus the phone's digits from index 7; for example,
		// 13912345678 gives the prefix plus 5678.
		String name = "用户" + other.substring(7);
		assertTrue(AppHost.texts(list).toString(), AppHost.waitUntil(() -> AppHost.texts(list).contains(name), 5000));
	}

	@Test
	public void friendSearchedAskedAcceptedThenListed() throws Exception {
		String asker = AppHost.register("123456", null, false), friend = AppHost.register("123456", null, false);
		Activity main = home(asker);
		privateTab(main);
		main.findViewById(R.id.addFriendsImg).performClick();
		Activity search = AppHost.follow(main, 3000);
		assertTrue(search instanceof SearchFriendsActivity);
		((EditText) search.findViewById(R.id.friendsSeachEdit)).setText(friend);
		search.findViewById(R.id.friendsSearchBtn).performClick();
		String name = "用户" + friend.substring(7);
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(search).contains(name), 5000));
		// find asserts the text is on screen before it is clicked.
		find(search, "添加").performClick();
		Activity ask = AppHost.follow(search, 3000);
		assertTrue(ask instanceof AskForAddFriendsActivity);
		((EditText) ask.findViewById(R.id.askForAddfriendsEdit)).setText("一起兼职吧");
		((TopBar) ask.findViewById(R.id.askForAddFriendsTopbar)).getRightTextView().performClick();
		// The ask screen finishes once the request is sent, and the toast is read only after that.
		assertTrue(AppHost.waitUntil(ask::isFinishing, 5000));
		assertEquals("好友请求已发送", toast());

		// Signing in as the friend in the same process replaces the asker's stored session.
		main = home(friend);
		Activity list = friendsList(main);
		list.findViewById(R.id.newFriendsLayout).performClick();
		Activity requests = AppHost.follow(list, 3000);
		assertTrue(requests instanceof NewFriendsMessageActivity);
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(requests).contains("一起兼职吧"), 5000));
		// the request's avatar opens the asker's profile
		String askerName = "用户" + asker.substring(7);
		requests.findViewById(R.id.newFriendsImg).performClick();
		Activity profile = AppHost.follow(requests, 3000);
		assertTrue(profile instanceof PersonInformationActivity);
		assertTrue(AppHost.texts(profile).toString(), AppHost.waitUntil(() -> AppHost.texts(profile).contains(askerName), 5000));
		// Accepting happens on the requests screen, which stays under the profile that was just
		// opened.
		find(requests, "接受").performClick();
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(requests).contains("已添加"), 5000));
		assertEquals("添加好友成功", toast());
		// the list bound again still shows the request accepted
		android.widget.ListView rows = (android.widget.ListView) requests.findViewById(R.id.newFriendsMsgListView);
		((android.widget.BaseAdapter) ((android.widget.HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
		// The rows were rebound through the adapter that the header-wrapped list holds. After the
		// idle they must show the accepted label and no accept button, so the accepted state lives
		// in the adapter's data.
		AppHost.idle(200);
		assertTrue(AppHost.texts(requests).toString(), AppHost.texts(requests).contains("已添加") && !AppHost.texts(requests).contains("接受"));

		// the friends list loaded again shows the asker, and the server holds the friendship
		list.finish();
		// The first list is finished so that follow picks up the newly started list.
		Activity again = friendsList(main);
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(again).contains(askerName), 5000));
		JSONArray friends = friendsOnServer();
		// The friend has only the asker, so index 0; the server's note name defaults to the
		// asker's nickname.
		assertEquals(askerName, friends.getJSONObject(0).getString("noteName"));
	}


	@Test
	public void chatSettingsRemarkNoDisturbAndDeleteChangedOnServer() throws Exception {
		String me = AppHost.register("123456", null, false), other = AppHost.register("123456", null, false);
		befriend(me, other);
		Activity list = friendsList(home(me));
		Activity person = openFriend(list, "用户" + other.substring(7));
		find(person, "更多").performClick();
		Activity more = AppHost.follow(person, 3000);
		assertTrue(more instanceof ChatMoreActivity);

		more.findViewById(R.id.remarkLayout).performClick();
		Activity remark = AppHost.follow(more, 3000);
		assertTrue(remark instanceof SettingremarkActivity);
		TopBar bar = (TopBar) remark.findViewById(R.id.settingRemarkTopbar);
		bar.getRightTextView().performClick();
		// An empty remark is refused locally and the screen stays open.
		assertTrue(AppHost.waitUntil(() -> "好友备注名不能为空!".equals(toast()), 2000));
		assertFalse(remark.isFinishing());
		((EditText) remark.findViewById(R.id.settingRemarkEdit)).setText("好搭档");
		bar.getRightTextView().performClick();
		assertTrue(AppHost.waitUntil(remark::isFinishing, 5000));
		assertEquals("好搭档", friendsOnServer().getJSONObject(0).getString("noteName"));

		more.findViewById(R.id.messageNotifie).performClick();
		assertTrue(AppHost.waitUntil(() -> "消息免打扰设置成功".equals(toast()), 5000));
		// The no-disturb switch is stored on the server as "Y" for that friendship.
		assertEquals("Y", friendsOnServer().getJSONObject(0).getString("noDisturb"));

		more.findViewById(R.id.deleteFriendsBtn).performClick();
		// The delete button opens a confirmation dialog; its delete label confirms.
		AppHost.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除", false, true).performClick();
		assertTrue(AppHost.waitUntil(more::isFinishing, 5000));
		// After deletion the server lists no friends for the user.
		assertEquals(0, friendsOnServer().length());
	}

	@Test
	public void textSentInConversationIsShownAndReceivedByTheFriend() throws Exception {
		String me = AppHost.register("123456", null, false), other = AppHost.register("123456", null, false);
		befriend(me, other);
		Activity main = home(me);
		Activity person = openFriend(friendsList(main), "用户" + other.substring(7));
		find(person, "发消息").performClick();
		// The message button starts an implicit conversation intent, so followView resolves it to
		// an activity.
		Activity chat = followView(person);
		assertTrue(chat instanceof CharingActivity);
		// The chat window's text input is found by type rather than id.
		EditText input = AppHost.findView(chat.getWindow().getDecorView(), EditText.class, true);
		input.setText("明天一起去面试吗");
		find(chat, "发送").performClick();
		AppHost.idle(200);
		// The user's own messages show a fixed self prefix before the text.
		assertTrue(AppHost.texts(chat).toString(), AppHost.texts(chat).contains("我: 明天一起去面试吗"));

		// the friend signs in: the message reaches the IM listener, the conversation list and the conversation
		Activity friendMain = home(other);
		// The private tab loads the conversation list, where the received message must appear.
		privateTab(friendMain);
		TextView row = findContaining(friendMain.getWindow().getDecorView(), "明天一起去面试吗");
		assertNotNull(AppHost.texts(friendMain).toString(), row);
		android.widget.ListView conversations = (android.widget.ListView) row.getParent();
		// The row's parent is the ListView; the item click uses the row's list position to open
		// that conversation.
		conversations.performItemClick(row, conversations.getPositionForView(row), 0);
		Activity friendChat = followView(friendMain);
		// shown as the other side's message, under the sender's name as the app's user info gives it
		TextView received = findContaining(friendChat.getWindow().getDecorView(), ": 明天一起去面试吗");
		assertNotNull(AppHost.texts(friendChat).toString(), received);
		// The received message is not shown under the self prefix.
		assertFalse(received.getText().toString().startsWith("我"));
	}

	@Test
	public void groupMembersListedAndNoDisturbSetOnServer() throws Exception {
		String me = AppHost.register("123456", null, false);
		Activity main = home(me);
		// a group conversation, opened as the IM kit opens it (its manifest entry)
		Activity chat = startView(new Intent(Intent.ACTION_VIEW,
				android.net.Uri.parse("rong://com.lormerex.hurting/conversation/group?targetId=1&title=周末兼职群")));
		assertEquals("周末兼职群", ((TextView) chat.findViewById(R.id.chatTitileTxt)).getText().toString());
		// Waits 1.5 s so that the screen's pending work finishes before the members button is
		// tapped.
		AppHost.idle(1500);
		chat.findViewById(R.id.groupMemberImg).performClick();
		Activity members = AppHost.follow(chat, 3000);
		assertTrue(members instanceof GroupMemberActivity);
		List<String> texts = AppHost.texts(members);
		assertTrue(texts.toString(), texts.contains("小林") && texts.contains("阿杰") && texts.contains("小雨"));

		String myId = String.valueOf(com.lormerex.hurting.utils.UserInfoUtils.getId());
		members.findViewById(R.id.groupMessageNotifie).performClick();
		assertTrue(AppHost.waitUntil(() -> "消息免打扰设置成功".equals(toast()), 5000));
		// Reads the group back from the server and checks that its noDisturb array now holds the
		// signed-in user's id.
		JSONObject group = get("/user/group/list.json?userId=7100001", null).getJSONArray("datas").getJSONObject(0);
		assertTrue(group.toString(), group.getJSONArray("noDisturb").toString().contains(myId));
	}


	@Test
	public void imageSentInConversationOpensInPhotoViewer() throws Exception {
		Activity main = home("13800000001");
		Activity person = openFriend(friendsList(main), "阿杰");
		find(person, "发消息").performClick();
		Activity chat = followView(person);
		find(chat, "图片").performClick();
		// The image button asks for a picked file through ACTION_GET_CONTENT for a result; the
		// test answers with a 40×30 PNG it writes itself.
		ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		java.io.File png = new java.io.File(chat.getCacheDir(), "picked.png");
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
			android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		// receiveResult hands the file's URI back as if the user had picked it.
		shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
		AppHost.idle(200);
		TextView row = findContaining(chat.getWindow().getDecorView(), "我: [图片]");
		assertNotNull(AppHost.texts(chat).toString(), row);

		android.widget.ListView messages = (android.widget.ListView) row.getParent();
		messages.performItemClick(row, messages.getPositionForView(row), 0);
		Activity photo = AppHost.follow(chat, 3000);
		assertTrue(photo instanceof PhotoActivity);
		android.widget.ImageView image = (android.widget.ImageView) ((ViewGroup) photo.findViewById(R.id.chatPhotoFragment)).getChildAt(0);
		assertTrue(AppHost.waitUntil(() -> image.getDrawable() != null, 3000));
		// A drawable 40 wide shows that the viewer shows the picked image itself.
		assertEquals(40, image.getDrawable().getIntrinsicWidth());
	}


	@Test
	public void searchRefusesEmptyOwnAndUnknownPhoneAndMarksFriends() {
		Activity main = home("13800000001");
		privateTab(main);
		main.findViewById(R.id.addFriendsImg).performClick();
		Activity search = AppHost.follow(main, 3000);
		EditText phone = (EditText) search.findViewById(R.id.friendsSeachEdit);
		View go = search.findViewById(R.id.friendsSearchBtn);
		go.performClick();
		// Empty input and the user's own number are refused locally; the unknown number needs the
		// server, hence the longer wait.
		assertTrue(AppHost.waitUntil(() -> "请输入您要搜索的好友手机号码!".equals(toast()), 2000));
		phone.setText("13800000001");
		go.performClick();
		assertTrue(AppHost.waitUntil(() -> "亲~不能搜索您自己的哦!".equals(toast()), 2000));
		phone.setText("13000000009");
		go.performClick();
		assertTrue(AppHost.waitUntil(() -> "未查到该用户".equals(toast()), 5000));
		// a friend is found with the "already friends" mark instead of the add button
		phone.setText("13800000002");
		go.performClick();
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(search).contains("阿杰"), 5000));
		assertTrue(AppHost.texts(search).contains("已是好友"));
		assertFalse(AppHost.texts(search).contains("添加"));
	}

	// ---------------------------------------------------------------- helpers

	/** The main screen after the launch, with the user signed in. */
	static Activity home(String phone) {
		Context app = RuntimeEnvironment.getApplication();
		// Every account used here has the password 123456, and the session must be stored before
		// the loading screen runs.
		AppHost.signIn(app, phone, "123456");
		app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
		Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		Intent[] next = new Intent[1];
		// Unlike the account tests, these waits are not asserted; the main screen is started once
		// they end either way.
		AppHost.waitUntil(() -> (next[0] = shadowOf(loading).getNextStartedActivity()) != null, 10000);
		// the home tab reads the categories that the loading screen stores
		AppHost.waitUntil(() -> {
			ToDoDatabaseHelper db = new ToDoDatabaseHelper(app);
			db.open();
			int n = db.queryParentType().size();
			db.close();
			return n >= 4;
		}, 10000);
		Activity main = AppHost.start(next[0]);
		AppHost.idle(300);
		return main;
	}

	/** Chat tab, then its private-chat segment (which loads the friends into the phone's table). */
	static void privateTab(Activity main) {
		main.findViewById(R.id.chatRdoBtn).performClick();
		AppHost.idle(300);
		find(main, "私信聊天").performClick();
		// the segment's friend sync writes the table that the friends list reads
		AppHost.waitUntil(() -> {
			ToDoDatabaseHelper db = new ToDoDatabaseHelper(main);
			db.open();
			// Waits at most 3 s for the friends table to fill, then goes on regardless, so users
			// without friends still reach the list.
			int n = db.queryAllFriendsLists().size();
			db.close();
			return n > 0;
		}, 3000);
	}

	static Activity friendsList(Activity main) {
		privateTab(main);
		main.findViewById(R.id.friendsListImg).performClick();
		Activity list = AppHost.follow(main, 3000);
		assertTrue(list instanceof FriendsListActivity);
		return list;
	}

	/** Opens the friend's profile from a row of the friends list. */
	static Activity openFriend(Activity list, String name) {
		assertTrue(AppHost.texts(list).toString(), AppHost.waitUntil(() -> AppHost.texts(list).contains(name), 5000));
		((View) find(list, name).getParent().getParent().getParent()).performClick();
		Activity person = AppHost.follow(list, 3000);
		assertTrue(person instanceof PersonInformationActivity);
		// the profile names the friend once its answer arrives
		AppHost.waitUntil(() -> AppHost.texts(person).contains(name), 5000);
		return person;
	}

	/** Follows an activity started by an implicit intent (the IM kit's rong:// conversation URIs). */
	static Activity followView(Activity from) {
		Intent[] next = new Intent[1];
		AppHost.waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 3000);
		return startView(next[0]);
	}

	static Activity startView(Intent intent) {
		// resolveActivity matches the intent against the manifest's filters. setClassName then
		// makes it explicit so that AppHost.start can build it.
		android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		assertNotNull("no activity for " + intent, info);
		intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		return AppHost.start(intent);
	}

	/** The signed-in user's friends as the server holds them. */
	static JSONArray friendsOnServer() throws Exception {
		// The server's list key is spelled fridendList.
		return get("/user/friend/list.json", token()).getJSONArray("fridendList");
	}

	/** Makes the two users friends on the server (a request and its acceptance). */
	static void befriend(String a, String b) throws Exception {
		// Logs both users in directly to get their ids and tokens. The request is sent with a's
		// token and accepted with b's.
		JSONObject la = post("/biz/logon.json", null, "phone", a, "logonPassword", "123456");
		JSONObject lb = post("/biz/logon.json", null, "phone", b, "logonPassword", "123456");
		String idA = la.getJSONObject("logonUser").getString("id"), idB = lb.getJSONObject("logonUser").getString("id");
		post("/user/friend/ask.json", la.getString("mszst"), "fromUserId", idA, "toUserId", idB, "message", "hi");
		assertEquals("successful", get("/user/friend/agree.json?fromUserId=" + idA + "&toUserId=" + idB, lb.getString("mszst")).optString("status"));
	}

	static TextView findContaining(View v, String start) {
		// Depth-first search for the first shown TextView whose text contains the given text
		// anywhere, despite the parameter's name.
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(start) && v.isShown()) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = findContaining(((ViewGroup) v).getChildAt(i), start);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	static String token() {
		// Whoever signed in last owns this token, so calls made after switching users act as the
		// new user.
		return com.lormerex.hurting.utils.UserInfoUtils.getMszsToken();
	}

	static TextView find(Activity a, String text) {
		TextView v = AppHost.findText(a.getWindow().getDecorView(), text, false, true);
		assertNotNull(text + " in " + AppHost.texts(a), v);
		return v;
	}
}
