/*
 * Drives the profile screens end to end under Robolectric against the app's backend, using the
 * AppHost helpers to register users, wait for results and follow started activities. Each test
 * registers a fresh user first. openMain reaches the main screen the way the loading screen does,
 * and waits until the categories it stores are in the local database. The tests type into the edit
 * screen, hand child screens' results back with receiveResult, and read what the server kept by
 * opening the information screen again or by querying the user info directly. The rows, collect
 * and clickText helpers read and tap views by their shown text, and ResumeTest uses them too.
 */
package com.lormerex.hurting.profile;

import static com.lormerex.hurting.host.AppHost.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lormerex.hurting.R;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.host.AppHost;
import com.lormerex.hurting.http.callback.IResponseHandler;
import com.lormerex.hurting.index.MainActivity;
import com.lormerex.hurting.login.LoadingActivity;
import com.lormerex.hurting.mine.ChooseSchoolActivity;
import com.lormerex.hurting.mine.EditPersonInfoActivity;
import com.lormerex.hurting.mine.PersonInformationActivity;
import com.lormerex.hurting.net.QueryUserInfoTask;
import com.lormerex.hurting.utils.IdCardUtils;
import com.lormerex.hurting.utils.UserInfoUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The mine tab and the personal information, edited, saved on the server and shown again. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@Test
	public void mineTabEditProfileChooseSchoolAndShowAgain() throws Exception {
		String phone = AppHost.register("123456", null, true);
		MainActivity main = openMain();
		main.findViewById(R.id.rdoBtnMine).performClick();
		AppHost.idle(500);
		// The default nickname is 用户 followed by the phone number from its eighth character on;
		// for an 11-digit number such as 13800001234 that is 用户1234.
		assertTrue(AppHost.texts(main).toString(), AppHost.texts(main).contains("用户" + phone.substring(7)));

		main.findViewById(R.id.personInfoEditeLayout).performClick();
		EditPersonInfoActivity edit = (EditPersonInfoActivity) AppHost.follow(main, 3000);
		((EditText) edit.findViewById(R.id.personNickNameEdt)).setText("小新");
		((EditText) edit.findViewById(R.id.personRealNameEdt)).setText("王小新");
		((EditText) edit.findViewById(R.id.personIdNumEdt)).setText("110101199003074514");

		edit.findViewById(R.id.personSchoolEdt).performClick();
		// The school field starts the chooser for a result. The chooser is started by hand from
		// that same intent, so its result can later be matched to this request.
		Intent schoolIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
		ChooseSchoolActivity choose = AppHost.start(schoolIntent);
		ListView list = (ListView) choose.findViewById(R.id.schoolListView);
		// Waits up to 3 seconds for more than one school row before tapping the first one.
		assertTrue(AppHost.waitUntil(() -> list.getAdapter().getCount() > 1, 3000));
		list.performItemClick(null, 0, 0);
		assertTrue(choose.isFinishing());
		// The chooser's result does not reach the edit screen unless it is delivered here. Its
		// result code and intent are passed back as the answer to schoolIntent, and that is what
		// fills the school field.
		shadowOf(edit).receiveResult(schoolIntent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
		String school = ((TextView) edit.findViewById(R.id.personSchoolEdt)).getText().toString();
		// The expected name is the first row the server gives for the school list.
		assertEquals("浙江大学", school);

		edit.findViewById(R.id.educationalTxt).performClick();
		// The education field opens a picker whose first shown value is confirmed. 保存 then opens a
		// confirm dialog, and 确定提交 sends the profile to the server.
		clickText(ShadowDialog.getLatestDialog(), "确定");
		clickText(edit.getWindow().getDecorView(), "保存");
		clickText(ShadowDialog.getLatestDialog(), "确定提交");
		// A user not yet verified goes on to the main screen, whose mine tab shows the new name.
		MainActivity back = (MainActivity) AppHost.follow(edit, 5000);
		back.findViewById(R.id.rdoBtnMine).performClick();
		AppHost.idle(300);
		assertTrue(AppHost.texts(back).toString(), AppHost.texts(back).contains("小新"));

		// The user's own information screen, opened with isEdit true, reads the profile back from
		// the server rather than from the edit screen.
		Activity info = AppHost.start(new Intent(RuntimeEnvironment.application, PersonInformationActivity.class)
				.putExtra("userid", UserInfoUtils.getId()).putExtra("isEdit", true));
		ListView history = (ListView) info.findViewById(R.id.jobExperienceListView);
		assertTrue(rows(history).toString(), AppHost.waitUntil(() -> {
			// Each poll advances the main looper, so the callbacks that fill the list can run
			// while the test waits.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return rows(history).toString().contains("浙江大学");
		}, 5000));
		// rows holds whole texts, so contains here needs a row that reads exactly 小新. The check
		// above looks for 浙江大学 anywhere in the joined list. The age is computed from the same ID
		// number when the test runs, so the expected text does not fix a year.
		assertTrue(rows(history).toString(), rows(history).contains("小新"));
		// sex and age follow from the ID number
		assertTrue(rows(history).toString(), rows(history).toString().contains("男/" + IdCardUtils.getAgeByIdCard("110101199003074514")));

		// a seed user's job intents, kept as ids of the stored categories, show by name
		Activity seed = AppHost.start(new Intent(RuntimeEnvironment.application, PersonInformationActivity.class)
				.putExtra("userid", "7100001").putExtra("isEdit", false));
		ListView seedRows = (ListView) seed.findViewById(R.id.jobExperienceListView);
		assertTrue(rows(seedRows).toString(), AppHost.waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// The seed user's intents read 餐厅服务员,超市促销 only after their ids were turned into names,
			// using the categories openMain waited for.
			return rows(seedRows).contains("求职意向： 餐厅服务员,超市促销");
		}, 5000));
	}

	@Test
	public void profileSaveRefusesMissingOrWrongFieldsInOrder() throws Exception {
		AppHost.register("123456", null, true);
		EditPersonInfoActivity edit = Robolectric.buildActivity(EditPersonInfoActivity.class).setup().get();
		View root = edit.getWindow().getDecorView();
		EditText name = (EditText) edit.findViewById(R.id.personRealNameEdt);
		EditText id = (EditText) edit.findViewById(R.id.personIdNumEdt);
		EditText nick = (EditText) edit.findViewById(R.id.personNickNameEdt);
		// Each row holds a real name, an ID number, a nickname and the expected toast. Each row
		// fixes the field the row before it was refused for, so the rows check the order of the
		// checks: name, ID length, ID format, nickname length, school. The ID numbers have 17 and
		// 18 characters; the last two differ only in their final digit, with 5 refused and 4
		// accepted. The 17-character nickname is one over the limit of 16.
		String[][] steps = {
				{"", "", "", "请输入真实姓名"},
				{"王小新", "11010119900307451", "", "请输入18位身份证号码"},
				{"王小新", "110101199003074515", "", "身份证格式不正确"},
				{"王小新", "110101199003074514", "一二三四五六七八九十一二三四五六七", "用户昵称最多16个字符！"},
				{"王小新", "110101199003074514", "小新", "请输入您所在的学校"},
		};
		for (String[] step : steps) {
			name.setText(step[0]);
			id.setText(step[1]);
			nick.setText(step[2]);
			clickText(root, "保存");
			assertEquals(step[3], toast());
		}
		// No dialog was ever shown, so every refusal stopped the save before the 确定提交 confirm
		// dialog.
		assertEquals(0, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void headImageChosenFromTheAlbumCroppedAndUploaded() throws Exception {
		AppHost.register("123456", null, true);
		// The phone's state: no SD card, and one 300x200 photo in the camera folder of its media store.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// External storage is reported as removed, so the photo lies in the app's files directory.
		// Only its path in the cursor ties it to the media store.
		File photo = new File(RuntimeEnvironment.application.getFilesDir(), "DCIM/photo.png");
		photo.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", photo);
		MatrixCursor media = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
		media.addRow(new Object[]{photo.getAbsolutePath(), "Camera"});
		// The provider answers every query with the same one-row cursor, whatever the URI,
		// projection or selection. Its other operations do nothing.
		ContentProvider store = new ContentProvider() {
			@Override
			public boolean onCreate() {
				return true;
			}

			@Override
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
				return media;
			}

			@Override
			public String getType(Uri uri) {
				return null;
			}

			@Override
			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			@Override
			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}

			@Override
			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		};
		// Registering under MediaStore.AUTHORITY makes the content resolver's media store queries
		// reach this provider.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);

		EditPersonInfoActivity edit = Robolectric.buildActivity(EditPersonInfoActivity.class).setup().get();
		edit.findViewById(R.id.personInfoHeadImg).performClick();
		clickText(ShadowDialog.getLatestDialog(), "相册");
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		Activity albums = AppHost.start(pick);
		ListView albumList = (ListView) ((ViewGroup) albums.findViewById(android.R.id.content)).getChildAt(0);
		// The album row shows the bucket name and its photo count, which is one here.
		assertEquals("Camera (1)", rows(albumList).get(0));
		albumList.performItemClick(null, 0, 0);
		Activity grid = AppHost.follow(albums, 3000);
		GridView gridView = (GridView) grid.findViewById(R.id.gridview);
		// getView builds a fresh grid cell, and clicking it marks the photo as chosen. bt then
		// moves on to cropping.
		gridView.getAdapter().getView(0, null, gridView).performClick();
		grid.findViewById(R.id.bt).performClick();
		Activity crop = AppHost.follow(grid, 3000);
		clickText(crop.getWindow().getDecorView(), "确定");
		assertTrue(crop.isFinishing());
		// The crop screen's result is handed back as the answer to the album pick request, and
		// that is how the edit screen receives the cropped picture.
		shadowOf(edit).receiveResult(pick, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

		// The stored head image path becomes one under /upload/head/ only after the upload has
		// gone through.
		assertTrue(AppHost.waitUntil(() -> UserInfoUtils.getUserHeadimg().startsWith("/upload/head/"), 5000));
		// The server now gives the uploaded picture as the user's head image.
		final String[] answer = new String[1];
		// QueryUserInfoTask asks the server for the user's info, and the handler stores the raw
		// answer for the check below.
		QueryUserInfoTask.getInstance(UserInfoUtils.getId(), 1, 10, 1).submitByGet(edit, handler(answer));
		assertTrue(AppHost.waitUntil(() -> answer[0] != null, 5000));
		assertEquals(UserInfoUtils.getUserHeadimg(), new JSONObject(answer[0]).getJSONObject("data").getString("headPicture"));
	}

	/** The start as a returning user sees it: the loading screen stores the categories and opens the main screen. */
	static MainActivity openMain() {
		// With isFirst set to false, the loading screen takes the path for a user who has opened
		// the app before.
		RuntimeEnvironment.application.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit();
		Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		final Intent[] next = new Intent[1];
		// The shadow hands out each started intent only once, so the lambda stores it in next
		// while polling.
		assertTrue(AppHost.waitUntil(() -> (next[0] = shadowOf(loading).getNextStartedActivity()) != null, 10000));
		// The main screen comes up once the loading screen has stored the categories it shows.
		assertTrue(AppHost.waitUntil(() -> {
			// A new helper is opened and closed on each poll, so every check reads the rows stored
			// at that moment.
			ToDoDatabaseHelper db = new ToDoDatabaseHelper(loading);
			db.open();
			int count = db.queryParentType().size();
			db.close();
			return count > 0;
		}, 10000));
		// The recorded intent is started only after the categories are stored, so the main screen
		// finds them when it comes up.
		return AppHost.start(next[0]);
	}

	/**
	 * Both outcomes set answer[0], so a waiting test also stops on failure. A failure text
	 * starting with "fail " is not JSON, so parsing it afterwards throws.
	 */
	private static IResponseHandler handler(final String[] answer) {
		return new IResponseHandler() {
			@Override
			public void callback(String result) {
				answer[0] = result;
			}

			@Override
			public void onFail(String failMsg) {
				answer[0] = "fail " + failMsg;
			}
		};
	}

	/** The texts of a list's rows, headers included, as the adapter makes them. */
	static List<String> rows(AbsListView list) {
		List<String> out = new ArrayList<String>();
		// getView gets no convertView, so each row is built anew by the adapter whether or not the
		// list has laid it out.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			collect(list.getAdapter().getView(i, null, list), out);
		}
		return out;
	}

	/**
	 * Walks the view tree depth first, a view before its children. Empty texts are skipped, so the
	 * list holds only shown text.
	 */
	private static void collect(View v, List<String> out) {
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), out);
		}
	}

	static void clickText(Dialog dialog, String text) {
		// Fails with "no dialog" when nothing has been shown yet, instead of throwing a
		// NullPointerException on the next line.
		assertNotNull("no dialog", dialog);
		clickText(dialog.getWindow().getDecorView(), text);
	}

	static void clickText(View root, String text) {
		// Fails the test when no view shows the text. After the click, the main looper runs for
		// 100 ms so the click's work is done before the next step.
		View v = AppHost.findText(root, text, true, true);
		assertNotNull("no view showing " + text, v);
		v.performClick();
		AppHost.idle(100);
	}
}
