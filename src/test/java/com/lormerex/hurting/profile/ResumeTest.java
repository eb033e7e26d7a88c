/*
 * Drives the resume screens of the mine tab under Robolectric against the app's backend, reusing
 * ProfileTest's openMain, rows and clickText. The resume hub opens each part of a resume as a
 * child screen for a result, for example work, school, job intent, place, other info and skills.
 * open starts that child from the intent the hub queued; answer then confirms the child and hands
 * its result back with receiveResult, in that order. Saved resumes and skills are checked by
 * opening a new list or skill screen, which loads them from the server again. click taps a list
 * row by finding the first view with a click listener inside a freshly built row, because the rows
 * are not laid out.
 */
package com.lormerex.hurting.profile;

import static com.lormerex.hurting.host.AppHost.toast;
import static com.lormerex.hurting.profile.ProfileTest.clickText;
import static com.lormerex.hurting.profile.ProfileTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.lormerex.hurting.R;
import com.lormerex.hurting.host.AppHost;
import com.lormerex.hurting.index.MainActivity;
import com.lormerex.hurting.mine.resume.MineResumeActivity;
import com.lormerex.hurting.mine.resume.MineResumeListActivity;
import com.lormerex.hurting.mine.resume.SkillCertificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The resume list, a resume with experiences, job intent and places saved, skills, part-time experience. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

	@Test
	public void resumeWithExperiencesIntentAndPlacesIsSavedAndListed() throws Exception {
		AppHost.register("123456", null, true);
		MainActivity main = ProfileTest.openMain();
		MineResumeListActivity list = openResumeList(main);
		// A user without resumes is sent on to complete the personal information first.
		assertEquals("com.lormerex.hurting.mine.EditPersonInfoActivity", shadowOf(list).getNextStartedActivity().getComponent().getClassName());

		list.findViewById(R.id.addResumeBtn).performClick();
		MineResumeActivity hub = (MineResumeActivity) AppHost.follow(list, 3000);
		((EditText) hub.findViewById(R.id.resumeNameEdit)).setText("周末兼职简历");

		// Each part screen is opened, filled and confirmed before the next one, because answer
		// hands its result to hub at once.
		Activity work = open(hub, R.id.addWorkExperienceTxt);
		((EditText) work.findViewById(R.id.workExperienceCompanyNameEdit)).setText("海边餐厅");
		((EditText) work.findViewById(R.id.workExperiencePositionEdit)).setText("服务员");
		// pickDate confirms whatever value each picker shows first; all that matters is that a
		// date is set.
		pickDate(work, R.id.entryCompanyTimeTxt);
		pickDate(work, R.id.turnOverCompanyTxt);
		answer(hub, work, "保存");

		Activity edu = open(hub, R.id.addEduExperienceTxt);
		((EditText) edu.findViewById(R.id.eduExperienceSchooleEdit)).setText("浙江大学");
		((EditText) edu.findViewById(R.id.eduExperienceSpecialEdit)).setText("计算机");
		pickDate(edu, R.id.addEduExperienceEducationalTxt);
		pickDate(edu, R.id.entrySchoolTxt);
		pickDate(edu, R.id.graduationTxt);
		answer(hub, edu, "保存");

		// Two intents picked and the first one's tag deleted again leave the second one.
		Activity intent = open(hub, R.id.jobIntentTxt);
		AbsListView parents = (AbsListView) intent.findViewById(R.id.parentTypeListView);
		click(parents, 0);
		AbsListView children = (AbsListView) intent.findViewById(R.id.childTypeListView);
		// second is the second text of the freshly built child rows, read before any pick. With
		// one text per row, that is the second row's name.
		String second = rows(children).get(1);
		click(children, 0);
		click(children, 1);
		AbsListView tags = (AbsListView) intent.findViewById(R.id.hasCheckedPostTypeGridView);
		// Clicking the first tag removes the first pick, which leaves one tag, the second child.
		click(tags, 0);
		assertEquals(1, tags.getAdapter().getCount());
		answer(hub, intent, "确定");
		assertEquals("求职意向  " + second, text(hub, R.id.jobIntentTxt));

		Activity site = open(hub, R.id.workSiteTxt);
		AbsListView cities = (AbsListView) site.findViewById(R.id.openCityListView);
		// Waits for at least one open city before reading the first one.
		assertTrue(AppHost.waitUntil(() -> cities.getAdapter().getCount() > 0, 5000));
		String city = rows(cities).get(0);
		click(cities, 0);
		answer(hub, site, "确定");
		assertEquals("期望工作地点  " + city, text(hub, R.id.workSiteTxt));

		Activity other = open(hub, R.id.addOtherInfoTxt);
		((EditText) other.findViewById(R.id.addOtherInfoTitleEdt)).setText("自我评价");
		((EditText) other.findViewById(R.id.addOtherInfoContentEdt)).setText("认真负责");
		answer(hub, other, "保存");

		// Saving sends the resume, and the hub finishes only once the save has gone through.
		clickText(hub.getWindow().getDecorView(), "保存");
		assertTrue(AppHost.waitUntil(hub::isFinishing, 5000));

		// The list, loaded again from the server, shows the resume; opened, it shows what was saved.
		MineResumeListActivity again = openResumeList(main);
		ViewGroup partTime = (ViewGroup) again.findViewById(R.id.partTimejobResumeLayout);
		// One child in this layout means the new resume is the only one listed there.
		assertTrue(AppHost.waitUntil(() -> partTime.getChildCount() == 1, 5000));
		assertTrue(AppHost.texts(again).toString(), AppHost.texts(again).contains("周末兼职简历"));
		partTime.getChildAt(0).performClick();
		MineResumeActivity edit = (MineResumeActivity) AppHost.follow(again, 3000);
		String shown = AppHost.texts(edit).toString();
		assertTrue(shown, shown.contains("公司名称:海边餐厅") && shown.contains("浙江大学") && shown.contains("认真负责"));
		assertEquals("求职意向  " + second, text(edit, R.id.jobIntentTxt));
		assertEquals("期望工作地点  " + city, text(edit, R.id.workSiteTxt));
		// the school's 删除 removes it, and the resume saved again keeps its intent and place
		((ViewGroup) edit.findViewById(R.id.eduExperienceLayout)).getChildAt(0).findViewById(R.id.deleteEducationalTxt).performClick();
		assertFalse(AppHost.texts(edit).contains("浙江大学"));
		clickText(edit.getWindow().getDecorView(), "保存");
		assertTrue(AppHost.waitUntil(edit::isFinishing, 5000));
		MineResumeListActivity last = openResumeList(main);
		ViewGroup rows = (ViewGroup) last.findViewById(R.id.partTimejobResumeLayout);
		assertTrue(AppHost.waitUntil(() -> rows.getChildCount() == 1, 5000));
		rows.getChildAt(0).performClick();
		MineResumeActivity third = (MineResumeActivity) AppHost.follow(last, 3000);
		assertEquals("求职意向  " + second, text(third, R.id.jobIntentTxt));
		assertFalse(AppHost.texts(third).contains("浙江大学"));
	}

	@Test
	public void skillAddedOnTheServerDeletedAgainAndACommonOneKept() throws Exception {
		AppHost.register("123456", null, true);
		MainActivity main = ProfileTest.openMain();
		MineResumeListActivity list = openResumeList(main);
		// Takes the edit-screen intent, queued for a user without resumes, off the queue, so
		// following the list after the add button reaches the resume hub.
		shadowOf(list).getNextStartedActivity();
		list.findViewById(R.id.addResumeBtn).performClick();
		MineResumeActivity hub = (MineResumeActivity) AppHost.follow(list, 3000);
		((EditText) hub.findViewById(R.id.resumeNameEdit)).setText("技能简历");

		Activity skills = open(hub, R.id.skillTxt);
		ViewGroup common = (ViewGroup) skills.findViewById(R.id.constansTagGridView);
		// The three common skills come from the server, and the test waits for all three before
		// going on.
		assertTrue(AppHost.waitUntil(() -> common.getChildCount() == 3, 5000));
		skills.findViewById(R.id.addTagTxt).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.customTagEdit)).setText("叉车");
		clickText(ShadowDialog.getLatestDialog(), "确定提交");
		AbsListView custom = (AbsListView) skills.findViewById(R.id.customTagGridView);
		// The custom grid shows the new tag only after the server has accepted it.
		assertTrue(AppHost.waitUntil(() -> custom.getAdapter().getCount() == 1, 5000));

		// Loaded again from the server, the new tag is there; deleted, it is gone from the server too.
		Activity again = AppHost.start(new Intent(hub, SkillCertificationActivity.class));
		AbsListView stored = (AbsListView) again.findViewById(R.id.customTagGridView);
		assertTrue(AppHost.waitUntil(() -> rows(stored).contains("叉车"), 5000));
		// Tapping the tag in the first skill screen deletes it. The third screen below then checks
		// that the server no longer has it.
		click(custom, 0);
		assertTrue(AppHost.waitUntil(() -> custom.getAdapter().getCount() == 0, 5000));
		Activity third = AppHost.start(new Intent(hub, SkillCertificationActivity.class));
		ViewGroup commonAgain = (ViewGroup) third.findViewById(R.id.constansTagGridView);
		assertTrue(AppHost.waitUntil(() -> commonAgain.getChildCount() == 3, 5000));
		assertEquals(0, ((AbsListView) third.findViewById(R.id.customTagGridView)).getAdapter().getCount());

		// A common skill chosen goes back to the resume.
		common.getChildAt(0).performClick();
		// The first common chip was tapped just above, and its text is what the hub's skill label
		// must show after saving.
		String skill = ((TextView) common.getChildAt(0)).getText().toString();
		answer(hub, skills, "保存");
		assertEquals("技能认证  " + skill, text(hub, R.id.skillTxt));
	}

	@Test
	public void resumeAndItsPartsRefuseMissingFieldsAndTooManyIntents() throws Exception {
		AppHost.register("123456", null, true);
		ProfileTest.openMain();
		// The hub is started directly with category PLURALISM, skipping the list, so the save
		// checks run on an empty resume.
		MineResumeActivity hub = AppHost.start(new Intent(RuntimeEnvironment.application, MineResumeActivity.class).putExtra("category", "PLURALISM"));
		clickText(hub.getWindow().getDecorView(), "保存");
		assertEquals("请填写简历名称", toast());
		((EditText) hub.findViewById(R.id.resumeNameEdit)).setText("简历");
		clickText(hub.getWindow().getDecorView(), "保存");
		// The hub checks its fields in this order: resume name, then job intent, then place.
		assertEquals("请选择求职意向", toast());

		// At most three intents: the fourth is refused and the three stay.
		Activity intent = open(hub, R.id.jobIntentTxt);
		AbsListView parents = (AbsListView) intent.findViewById(R.id.parentTypeListView);
		AbsListView children = (AbsListView) intent.findViewById(R.id.childTypeListView);
		// Two children under each of two parents make four picks. The fourth is refused with a
		// toast, and the three before it stay as tags.
		click(parents, 0);
		click(children, 0);
		click(children, 1);
		click(parents, 1);
		click(children, 0);
		click(children, 1);
		assertEquals("求职意向最对只能选3个", toast());
		assertEquals(3, ((AbsListView) intent.findViewById(R.id.hasCheckedPostTypeGridView)).getAdapter().getCount());
		answer(hub, intent, "确定");
		clickText(hub.getWindow().getDecorView(), "保存");
		assertEquals("请选择期望工作地点", toast());
		// A refused save leaves the hub open.
		assertFalse(hub.isFinishing());

		Activity work = open(hub, R.id.addWorkExperienceTxt);
		clickText(work.getWindow().getDecorView(), "保存");
		// Work experience checks the company name first. With name and position set, the entry
		// date is checked next.
		assertEquals("请填写公司名称", toast());
		((EditText) work.findViewById(R.id.workExperienceCompanyNameEdit)).setText("海边餐厅");
		((EditText) work.findViewById(R.id.workExperiencePositionEdit)).setText("服务员");
		clickText(work.getWindow().getDecorView(), "保存");
		assertEquals("请选择入职时间", toast());
		assertFalse(work.isFinishing());

		Activity edu = open(hub, R.id.addEduExperienceTxt);
		((EditText) edu.findViewById(R.id.eduExperienceSchooleEdit)).setText("浙江大学");
		clickText(edu.getWindow().getDecorView(), "保存");
		// With only the school filled in, the major is checked before any date.
		assertEquals("请填写专业名称!", toast());

		Activity other = open(hub, R.id.addOtherInfoTxt);
		((EditText) other.findViewById(R.id.addOtherInfoTitleEdt)).setText("一二三四五六七八九十一二三四五六七八九十一");
		((EditText) other.findViewById(R.id.addOtherInfoContentEdt)).setText("内容");
		clickText(other.getWindow().getDecorView(), "保存");
		// The title has 21 characters, one over the limit of 20.
		assertEquals("标题20字以内", toast());

		// A skill without a name is refused by the server, and its answer is shown.
		Activity skills = open(hub, R.id.skillTxt);
		skills.findViewById(R.id.addTagTxt).performClick();
		// Confirming the dialog with the name left empty sends it anyway. The toast comes from the
		// server's answer, so the test waits for it.
		clickText(ShadowDialog.getLatestDialog(), "确定提交");
		assertTrue(AppHost.waitUntil(() -> "请输入技能名称".equals(toast()), 5000));
		assertEquals(0, ((AbsListView) skills.findViewById(R.id.customTagGridView)).getAdapter().getCount());
	}

	@Test
	public void partTimeExperienceListsTheCompletedJobs() {
		// An existing account is signed in rather than a new one registered, and its completed
		// jobs are what the list must show.
		AppHost.signIn(RuntimeEnvironment.application, "13800000001", "123456");
		MainActivity main = ProfileTest.openMain();
		main.findViewById(R.id.rdoBtnMine).performClick();
		AppHost.idle(300);
		main.findViewById(R.id.minePartTimeExperienceCT).performClick();
		Activity experience = AppHost.follow(main, 3000);
		AbsListView records = (AbsListView) experience.findViewById(R.id.mineExperienceListView);
		// rows matches whole texts, so the record and the merchant line must each be one text
		// view's exact text.
		assertTrue(AppHost.waitUntil(() -> rows(records).contains("连续三天派单"), 5000));
		assertTrue(rows(records).toString(), rows(records).contains("商家名称星光商贸有限公司"));
	}

	/**
	 * Opens the mine tab and then the resume list. The last idle gives the list time to load the
	 * user's resumes from the server before the caller looks.
	 */
	private static MineResumeListActivity openResumeList(MainActivity main) {
		main.findViewById(R.id.rdoBtnMine).performClick();
		AppHost.idle(300);
		main.findViewById(R.id.mineResumeCommonLayoutTextview).performClick();
		MineResumeListActivity list = (MineResumeListActivity) AppHost.follow(main, 3000);
		AppHost.idle(1000);
		return list;
	}

	/** Clicks the view that opens a screen for a result, and starts that screen. */
	static Activity open(Activity from, int id) {
		from.findViewById(id).performClick();
		// Takes the intent the click queued for a result and starts it by hand, so the result can
		// later be returned against that intent.
		return AppHost.start(shadowOf(from).getNextStartedActivityForResult().intent);
	}

	/** Confirms the screen with its top-bar button and hands its result to the screen that asked for it. */
	static void answer(Activity to, Activity from, String button) {
		clickText(from.getWindow().getDecorView(), button);
		// The toast is the failure message, so a refused confirm shows why the screen stayed open.
		assertTrue(toast(), from.isFinishing());
		// from.getIntent() is the intent open started, which is the request the screen `to` is
		// waiting on.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** Opens a picker and confirms the value it shows first. */
	static void pickDate(Activity activity, int id) {
		activity.findViewById(id).performClick();
		clickText(ShadowDialog.getLatestDialog(), "确定");
	}

	/** Taps a row of a list or grid as the adapter makes it. */
	static void click(AbsListView list, int position) {
		// The row is built with no convertView and is not attached to the list. The click
		// listeners the adapter set on its views carry the tap.
		View row = list.getAdapter().getView(position, null, list);
		View target = clickable(row);
		assertTrue("row " + position + " takes no tap", target != null);
		target.performClick();
		AppHost.idle(100);
	}

	/**
	 * Searches depth first, the view itself before its children. Returns the first view with a
	 * click listener, or null when none has one.
	 */
	private static View clickable(View v) {
		if (v.hasOnClickListeners()) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = clickable(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void childRowStaysUsableAfterAParentWithoutChildren() throws Exception {
		AppHost.register("123456", null, true);
		ProfileTest.openMain();
		MineResumeActivity hub = AppHost.start(new Intent(RuntimeEnvironment.application, MineResumeActivity.class).putExtra("category", "PLURALISM"));
		Activity intent = open(hub, R.id.jobIntentTxt);
		AbsListView parents = (AbsListView) intent.findViewById(R.id.parentTypeListView);
		AbsListView children = (AbsListView) intent.findViewById(R.id.childTypeListView);
		click(parents, 0);
		// first is read while the first parent's children are shown, before switching parents.
		String first = rows(children).get(0);
		// 派单员 has no sub-categories, so the rows of the first parent stay shown and can be picked.
		click(parents, rows(parents).indexOf("派单员"));
		click(children, 0);
		answer(hub, intent, "确定");
		// The hub shows the row picked from the first parent's list, so the child list still acted
		// on its earlier rows.
		assertEquals("求职意向  " + first, text(hub, R.id.jobIntentTxt));
	}
}
