/*
 * Exercises questions and answers and a job's consultations under Robolectric. openQuestions
 * reaches the questions screen from the main screen's discover tab, and listed searches a list's
 * adapter. Each refusal case sets the input, taps send and waits for the exact toast text.
 * Questions and consultations get a nanoTime suffix so that text from earlier runs on the same
 * server cannot match them. Guests are made with DiscoverHost.signOut and new users with
 * AppHost.register.
 */
package com.lormerex.hurting.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.index.ConsultiveBean;
import com.lormerex.hurting.host.AppHost;
import com.lormerex.hurting.index.AnswerAndQuestionActivity;
import com.lormerex.hurting.index.AnswerAndQuestionSearchActivity;
import com.lormerex.hurting.index.ConsultiveActivity;
import com.lormerex.hurting.index.QuestionActivity;
import com.lormerex.hurting.login.LoginActivity;
import com.lormerex.hurting.post.PostDetailActivity;
import com.lormerex.hurting.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Questions and answers (list, ask, search) and consultations of a job. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {

	/**
	 * A newly registered user asks a question, finds it listed with no answers yet, and opens its
	 * page in WebActivity.
	 */
	@Test
	public void anAskedQuestionIsListedAndOpensItsPage() {
		AppHost.register("123456", null, true);
		Activity main = DiscoverHost.startMain();
		Activity qa = openQuestions(main);
		// The seeded question already has one answer, so its 查看1个回答>> link shows that the list has
		// loaded.
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(qa).contains("查看1个回答>>"), 10000));

		qa.findViewById(R.id.mineAskQuestionLayout).performClick();
		Activity ask = AppHost.follow(qa, 5000);
		assertTrue(ask instanceof QuestionActivity);
		String title = "周末兼职能带朋友吗" + System.nanoTime() % 10000;
		((EditText) ask.findViewById(R.id.mineQuestionEdit)).setText(title);
		((TopBar) ask.findViewById(R.id.questionTopbar)).getRightTextView().performClick();
		// The ask screen finishes only when the question is accepted; the toast is read once it
		// has finished.
		assertTrue(AppHost.waitUntil(ask::isFinishing, 10000));
		assertEquals("提问成功", AppHost.toast());

		Activity again = openQuestions(main);
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(again).contains(title), 10000));
		// The new question has no answers, so it shows the answer prompt instead of a count.
		assertTrue(AppHost.texts(again).contains("回答该问题>>"));
		android.widget.ListView list = (android.widget.ListView) again.findViewById(R.id.questionListView);
		// The first row after the headers is expected to be the newest question, which is the one
		// just asked.
		list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.questionAndAnswerLayout).performClick();
		Intent page = shadowOf(again).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
		// The page URL must end in /page/question/ followed by a numeric id; the URL itself is the
		// assertion message.
		assertTrue(page.getStringExtra("url"), page.getStringExtra("url").matches(".*/page/question/\\d+"));
	}

	/**
	 * As a guest, an empty title and an over-long title are refused with toasts, and a valid title
	 * opens LoginActivity while the ask screen stays open.
	 */
	@Test
	public void askingRefusesAnEmptyOrLongTitleAndSendsAGuestToLogin() {
		DiscoverHost.signOut();
		Activity ask = AppHost.start(new Intent(RuntimeEnvironment.application, QuestionActivity.class));
		EditText title = (EditText) ask.findViewById(R.id.mineQuestionEdit);
		TopBar bar = (TopBar) ask.findViewById(R.id.questionTopbar);
		// The long title is the same 15-character phrase twice plus one more character, 31
		// characters in all, one over the 30-character limit.
		String[][] cases = {{"", "请输入问题的标题"}, {"这是一个超过三十个字的问题标题这是一个超过三十个字的问题标题啊", "问题的标题大于30个字符"}};
		for (String[] c : cases) {
			title.setText(c[0]);
			bar.getRightTextView().performClick();
			assertTrue(c[1], AppHost.waitUntil(() -> c[1].equals(AppHost.toast()), 5000));
		}
		title.setText("游客能提问吗");
		bar.getRightTextView().performClick();
		Activity login = AppHost.follow(ask, 10000);
		assertTrue(login instanceof LoginActivity);
		assertFalse(ask.isFinishing());
	}

	/**
	 * Searches the questions: no word gives a prompt, 预付 lists only the matching question, and 火星
	 * gives a no-results toast and empties the list.
	 */
	@Test
	public void searchListsMatchingQuestionsAndTellsWhenNoneOrNoWord() {
		Activity main = DiscoverHost.startMain();
		Activity qa = openQuestions(main);
		qa.findViewById(R.id.answerAndQuestionSearchImg).performClick();
		Activity search = AppHost.follow(qa, 5000);
		assertTrue(search instanceof AnswerAndQuestionSearchActivity);
		EditText word = (EditText) search.findViewById(R.id.answerAndQuestionSearchEdit);

		search.findViewById(R.id.answerAndQuestionSearchTxt).performClick();
		assertTrue(AppHost.waitUntil(() -> "请输入搜索关键字".equals(AppHost.toast()), 5000));

		word.setText("预付");
		search.findViewById(R.id.answerAndQuestionSearchTxt).performClick();
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(search).contains("预付岗位是什么意思？"), 10000));
		// The other seeded question must be filtered out, not only the matching one shown.
		assertFalse(AppHost.texts(search).contains("怎么取消报名？"));

		word.setText("火星");
		search.findViewById(R.id.answerAndQuestionSearchTxt).performClick();
		assertTrue(AppHost.waitUntil(() -> "没有找到相关问答".equals(AppHost.toast()), 10000));
		// After a search with no match the earlier result must disappear from the screen too, not
		// just the toast appear.
		assertTrue(AppHost.waitUntil(() -> !AppHost.texts(search).contains("预付岗位是什么意思？"), 3000));
	}

	/**
	 * A new user opens job 1001's consultations, checks the refusals, sends a question, and finds
	 * it listed while the popup closes.
	 */
	@Test
	public void aConsultationIsSentAndListedAndEmptyOrLongOnesAreRefused() {
		AppHost.register("123456", null, true);
		Intent detail = new Intent(RuntimeEnvironment.application, PostDetailActivity.class);
		detail.putExtra("messageId", 1001L);
		Activity post = AppHost.start(detail);
		// The fixed 1.5-second idle gives the job detail time to load before its consult button is
		// tapped.
		AppHost.idle(1500);
		post.findViewById(R.id.consultiveTxt).performClick();
		Activity consult = AppHost.follow(post, 5000);
		assertTrue(consult instanceof ConsultiveActivity);
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(consult).contains("需要穿工服吗？"), 10000));

		consult.findViewById(R.id.consultiveTxt).performClick();
		// Tapping consultiveTxt on the consult screen opens a popup, found as the application's
		// latest popup window.
		PopupWindow pop = shadowOf(RuntimeEnvironment.application).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		EditText edit = (EditText) pop.getContentView().findViewById(R.id.consultiveReplyEdit);
		// Two spaces must count as empty. The long case is 101 copies of 问, built by filling a new
		// char[101] and replacing its nulls, one over the 100-character limit.
		String[][] cases = {{"  ", "请输入您要咨询的问题！"}, {new String(new char[101]).replace('\0', '问'), "咨询的内容100字以内"}};
		for (String[] c : cases) {
			edit.setText(c[0]);
			pop.getContentView().findViewById(R.id.consultiveSendTxt).performClick();
			assertTrue(c[1], AppHost.waitUntil(() -> c[1].equals(AppHost.toast()), 5000));
		}
		String question = "几点到岗" + System.nanoTime() % 10000;
		edit.setText(question);
		pop.getContentView().findViewById(R.id.consultiveSendTxt).performClick();
		ListView list = (ListView) consult.findViewById(R.id.consultiveListView);
		// listed reads the adapter rather than the child views, so a new row below the visible
		// part still counts.
		assertTrue(AppHost.waitUntil(() -> listed(list, question), 10000));
		assertEquals("咨询已提交", AppHost.toast());
		assertFalse(pop.isShowing());
	}

	/** Whether the list holds a consultation with this text (the list may be longer than the screen). */
	private static boolean listed(ListView list, String question) {
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object row = list.getAdapter().getItem(i);
			if (row instanceof ConsultiveBean && question.equals(((ConsultiveBean) row).getConsultContent())) {
				return true;
			}
		}
		return false;
	}

	/** From the main screen: the discover tab's questions-and-answers entry. */
	private static Activity openQuestions(Activity main) {
		// Switches to the discover tab and taps grid position 2, waiting until the grid has more
		// than two entries so that position exists.
		main.findViewById(R.id.rdoBtnMessage).performClick();
		AppHost.waitUntil(() -> main.findViewById(R.id.discoverGridview) != null, 5000);
		GridView grid = (GridView) main.findViewById(R.id.discoverGridview);
		AppHost.waitUntil(() -> grid.getAdapter().getCount() > 2, 10000);
		grid.performItemClick(null, 2, 2);
		Activity qa = AppHost.follow(main, 5000);
		assertTrue(qa instanceof AnswerAndQuestionActivity);
		return qa;
	}
}
