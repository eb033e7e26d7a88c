package com.lormerex.hurting.finding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lormerex.hurting.R;
import com.lormerex.hurting.bean.index.KeyWordsBean;
import com.lormerex.hurting.constant.Config;
import com.lormerex.hurting.database.ToDoDatabaseHelper;
import com.lormerex.hurting.host.AppHost;
import com.lormerex.hurting.index.ChoicenessPostActivity;
import com.lormerex.hurting.index.ChooseCityActivity;
import com.lormerex.hurting.index.IndexSearchActivity;
import com.lormerex.hurting.index.MainActivity;
import com.lormerex.hurting.index.SeeSearchMoreActivity;
import com.lormerex.hurting.login.LoadingActivity;
import com.lormerex.hurting.post.FamousCompanyActivity;
import com.lormerex.hurting.post.FullTimePostActivity;
import com.lormerex.hurting.post.PrepaidPostActivity;
import com.lormerex.hurting.post.adapter.FullTimePostAdapter;
import com.lormerex.hurting.utils.UserInfoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The home page, the job lists with their filters and pages, and the search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FindingTest {

	@Before
	public void config() {
		AppHost.waitUntil(() -> !Config.bizUri.isEmpty(), 10000);
		defaultCity();
	}

	/** The saved settings outlive a test (a static holds them): each test starts and leaves in the default city. */
	@After
	public void defaultCity() {
		UserInfoUtils.setCurrentCity("");
		UserInfoUtils.setCurrentCityId("");
	}

	/** Banners, categories and chosen posts from the server, a chosen picture opening its jobs; a chosen city reloads the banners. */
	@Test
	public void homeShowsBannersCategoriesAndChosenPostsAndFollowsTheCity() {
		ActivityController<MainActivity> home = openHome();
		Activity main = home.get();
		ViewPager banners = (ViewPager) ((ViewGroup) main.findViewById(R.id.fragment_cycle_viewpager_content)).getChildAt(0);
		ViewGroup chosen = (ViewGroup) main.findViewById(R.id.indexButtomLayout);
		// the default city has two banners, shown on four pages (the ends repeated for endless paging), each with its image
		assertTrue(run(() -> banners.getAdapter() != null && chosen.getChildCount() == 2
				&& served((ImageView) banners.getChildAt(0)) && served((ImageView) chosen.findViewById(R.id.indexJingxuanImg))));
		assertEquals(4, banners.getAdapter().getCount());
		List<String> texts = AppHost.texts(main);
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("预付兼职", "完工结算", "全职岗位", "名企招聘")));
		assertTrue(run(() -> served((ImageView) main.findViewById(R.id.indexTypeFamousImg))));
		// the first chosen picture leads to its chosen jobs
		chosen.getChildAt(0).findViewById(R.id.indexJingxuanImg).performClick();
		Activity choiceness = AppHost.follow(main, 5000);
		assertTrue(choiceness instanceof ChoicenessPostActivity);
		ListView rows = (ListView) choiceness.findViewById(R.id.choicenessPostListView);
		assertTrue(run(() -> count(rows) == 1));
		assertEquals("名企门店促销", title(rows, 0));

		chooseCity(main, "北京");
		// the server has one banner for that city
		assertTrue(run(() -> banners.getAdapter().getCount() == 3));
		home.pause().resume();
		assertEquals("北京", ((TextView) main.findViewById(R.id.chooseCityTxt)).getText().toString());
	}

	/** A job list of the chosen city, its second page, and a category chosen in its filter. */
	@Test
	public void prepaidListLoadsASecondPageAndFiltersByCategory() {
		Activity main = openHome().get();
		chooseCity(main, "宁波");
		main.findViewById(R.id.indexTypePrePayImgLayout).performClick();
		Activity list = AppHost.follow(main, 5000);
		assertTrue(list instanceof PrepaidPostActivity);
		ListView rows = (ListView) list.findViewById(R.id.findClassPulltoRefreshListView);
		assertTrue(run(() -> count(rows) == 10));
		// the pull-down header takes no room at rest and shows its hint while pulled
		View header = rows.getChildAt(0);
		assertEquals(0, header.getHeight());
		rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 100, 0));
		for (int y = 130; y < 200; y += 30) {
			rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, y, 0));
		}
		AppHost.idle(100);
		assertTrue(header.getHeight() > 0 && AppHost.texts(list).contains("下拉刷新"));
		rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 190, 0));
		more(list, rows);
		assertTrue(run(() -> count(rows) == 11));
		assertEquals("宁波展会促销1", title(rows, 0));
		assertEquals("宁波餐厅促销服务员3", title(rows, 10));

		// the filter bar's first tab opens the category filter: 餐饮服务 > 餐厅服务员
		ViewGroup tabs = (ViewGroup) list.findViewById(R.id.findHeadExpandView);
		tabs.getChildAt(0).performClick();
		AppHost.idle(200);
		View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		clickItem(filter, "餐厅服务员");
		assertTrue(run(() -> count(rows) == 3));
		for (int i = 0; i < 3; i++) {
			assertTrue(title(rows, i).startsWith("宁波餐厅促销服务员"));
		}
		assertEquals("餐厅服务员", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertFalse(AppHost.texts(list).contains("查看更多"));
	}

	/** Full time: the list of the city with its salary bands, narrowed by the salary filter. */
	@Test
	public void fullTimeListFiltersBySalaryBand() {
		Activity main = openHome().get();
		main.findViewById(R.id.indexTypeFullTimeImgLayout).performClick();
		Activity list = AppHost.follow(main, 5000);
		assertTrue(list instanceof FullTimePostActivity);
		ListView rows = (ListView) list.findViewById(R.id.completionSettlementListView);
		assertTrue(run(() -> count(rows) == 2));
		assertTrue(rowTexts(rows, 0).toString(), rowTexts(rows, 0).contains("8K-12K") && rowTexts(rows, 1).contains("5K-8K"));

		// a category of the head row lists its jobs only
		((View) AppHost.findText(list.getWindow().getDecorView(), "销售", false, true).getParent().getParent()).performClick();
		Activity sales = AppHost.follow(list, 5000);
		ListView salesRows = (ListView) sales.findViewById(R.id.categoryFullTimeListView);
		assertTrue(run(() -> count(salesRows) > 0));
		assertEquals(1, count(salesRows));
		assertTrue(rowTexts(salesRows, 0).contains("全职餐厅领班"));

		ViewGroup tabs = (ViewGroup) list.findViewById(R.id.completionSettlementExpandView);
		tabs.getChildAt(2).performClick();
		AppHost.idle(200);
		clickItem(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "5000-8000");
		assertTrue(run(() -> count(rows) == 1));
		assertTrue(rowTexts(rows, 0).contains("全职餐厅领班"));
		assertEquals("5000-8000", ((TextView) tabs.getChildAt(2)).getText().toString());
	}

	/** Famous companies: their part-time jobs, then their full-time jobs on the other segment. */
	@Test
	public void famousCompanyListsPartAndFullTimeJobs() {
		Activity main = openHome().get();
		main.findViewById(R.id.indexTypeFamousImgLayout).performClick();
		Activity famous = AppHost.follow(main, 5000);
		assertTrue(famous instanceof FamousCompanyActivity);
		assertTrue(run(() -> count(list(famous)) == 2));
		assertEquals("超市年货促销", title(list(famous), 0));

		clickText(famous.getWindow().getDecorView(), "全职名企");
		assertTrue(run(() -> rowsOf(list(famous)) instanceof FullTimePostAdapter && count(list(famous)) == 1));
		assertTrue(rowTexts(list(famous), 0).toString(), rowTexts(list(famous), 0).containsAll(java.util.Arrays.asList("超市储备店长", "8K-12K")));
	}

	/** Hot terms, a search that finds jobs and merchants, its term kept in the history, and "see more". */
	@Test
	public void searchFindsJobsAndMerchantsKeepsTheTermAndSeesMore() {
		Activity main = openHome().get();
		chooseCity(main, "宁波");
		main.findViewById(R.id.searchLayout).performClick();
		Activity search = AppHost.follow(main, 5000);
		assertTrue(search instanceof IndexSearchActivity);
		assertTrue(run(() -> AppHost.texts(search).containsAll(java.util.Arrays.asList("服务员", "促销", "家教", "派单"))));

		((EditText) search.findViewById(R.id.searche_searchEdit)).setText("宁波");
		search.findViewById(R.id.searchBtn).performClick();
		assertTrue(run(() -> search.findViewById(R.id.searchResultLayout).isShown()));
		List<String> texts = AppHost.texts(search);
		assertTrue(texts.toString(), texts.contains("宁波会展服务有限公司") && texts.contains("宁波展会促销1"));
		assertEquals(View.GONE, search.findViewById(R.id.searchFullWorkLayout).getVisibility());
		assertEquals(1, history(search).size());
		assertEquals("宁波", history(search).get(0).getKeyword());

		search.findViewById(R.id.searchMorePrePaidCt).performClick();
		Activity more = AppHost.follow(search, 5000);
		assertTrue(more instanceof SeeSearchMoreActivity);
		ListView rows = (ListView) more.findViewById(R.id.seeSearchMoreListView);
		assertTrue(run(() -> count(rows) == 10));
		more(more, rows);
		assertTrue(run(() -> count(rows) == 11));

		// a new search screen lists the kept term
		Activity again = AppHost.start(new Intent(main, IndexSearchActivity.class));
		ListView kept = (ListView) again.findViewById(R.id.searchHistoryListView);
		assertEquals(1, kept.getAdapter().getCount());
	}

	/**
	 * C3 rules: an empty term starts no search and is not kept; two finds of a kind show no "more"; a term that finds
	 * nothing shows no section; clearing the history empties it.
	 */
	@Test
	public void searchRules() {
		Activity main = openHome().get();
		main.findViewById(R.id.searchLayout).performClick();
		Activity search = AppHost.follow(main, 5000);
		search.findViewById(R.id.searchBtn).performClick();
		AppHost.idle(500);
		assertFalse(search.findViewById(R.id.searchResultLayout).isShown());
		assertTrue(history(search).isEmpty());

		((EditText) search.findViewById(R.id.searche_searchEdit)).setText("促销");
		search.findViewById(R.id.searchBtn).performClick();
		assertTrue(run(() -> search.findViewById(R.id.searchPrepaidLayout).isShown()));
		assertEquals(2, ((ListView) search.findViewById(R.id.searchPrepaidInfoLayout)).getAdapter().getCount());
		assertEquals(View.GONE, search.findViewById(R.id.searchMorePrePaidCt).getVisibility());

		((EditText) search.findViewById(R.id.searche_searchEdit)).setText("潜水");
		search.findViewById(R.id.searchBtn).performClick();
		assertTrue(run(() -> !search.findViewById(R.id.searchPrepaidLayout).isShown()));
		for (int id : new int[]{R.id.searchBusinessLayout, R.id.searchNotPrepaidLayout, R.id.searchFullWorkLayout}) {
			assertEquals(View.GONE, search.findViewById(id).getVisibility());
		}
		assertEquals(2, history(search).size());

		search.findViewById(R.id.deleteSearchAllTxt).performClick();
		assertTrue(history(search).isEmpty());
		assertEquals(0, ((ListView) search.findViewById(R.id.searchHistoryListView)).getAdapter().getCount());
	}

	// ------------------------------------------------------------------ helpers

	private static boolean run(Callable<Boolean> condition) {
		return AppHost.waitUntil(condition, 10000);
	}

	/** The start as a first run takes it: loading, the guide paged to its end, its button, the main screen. */
	private static ActivityController<MainActivity> openHome() {
		Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		Intent next = waitForStart(loading);
		// a later start (the saved settings outlive a test) skips the guide: let the category tree arrive as the guide's time would
		assertTrue(AppHost.waitUntil(() -> categories(loading) == 4, 10000));
		if (!MainActivity.class.getName().equals(next.getComponent().getClassName())) {
			Activity guide = AppHost.start(next);
			ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
			pager.setCurrentItem(pager.getAdapter().getCount() - 1);
			AppHost.idle(200);
			for (View b : find(pager, Button.class)) {
				if (b.isShown()) {
					b.performClick();
					break;
				}
			}
			next = waitForStart(guide);
		}
		return Robolectric.buildActivity(MainActivity.class, next).setup();
	}

	private static Intent waitForStart(Activity from) {
		Intent[] next = new Intent[1];
		AppHost.waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 10000);
		return next[0];
	}

	/** Taps the city label and the named city in the chooser. */
	private static void chooseCity(Activity main, String name) {
		main.findViewById(R.id.chooseCityTxt).performClick();
		Activity chooser = AppHost.follow(main, 5000);
		assertTrue(chooser instanceof ChooseCityActivity);
		ListView cities = find(chooser.getWindow().getDecorView(), ListView.class).get(0);
		assertTrue(run(() -> cities.getAdapter().getCount() == 3));
		for (int i = 0; i < cities.getAdapter().getCount(); i++) {
			if (name.equals(cities.getAdapter().getItem(i))) {
				cities.performItemClick(null, i, i);
			}
		}
		assertTrue(chooser.isFinishing());
	}

	private static boolean served(ImageView image) {
		// the stand-in server's images are 64 pixels wide
		return image != null && image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64;
	}

	private static Adapter rowsOf(ListView list) {
		Adapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** The job list that the screen shows now. */
	private static ListView list(Activity screen) {
		for (ListView l : find(screen.getWindow().getDecorView(), ListView.class)) {
			if (l.isShown()) {
				return l;
			}
		}
		return null;
	}

	private static int count(ListView list) {
		return list == null || rowsOf(list) == null ? 0 : rowsOf(list).getCount();
	}

	private static String title(ListView list, int i) {
		View row = rowsOf(list).getView(i, null, list);
		return ((TextView) row.findViewById(R.id.prepaidPostNameTxt)).getText().toString();
	}

	/** The texts of a list's row as its adapter builds it (the rows below the head view are off the screen). */
	private static List<String> rowTexts(ListView list, int i) {
		List<String> out = new ArrayList<String>();
		for (TextView t : find(rowsOf(list).getView(i, null, list), TextView.class)) {
			out.add(t.getText().toString());
		}
		return out;
	}

	private static int categories(Activity a) {
		ToDoDatabaseHelper db = new ToDoDatabaseHelper(a);
		db.open();
		int n = db.queryParentType().size();
		db.close();
		return n;
	}

	private static List<KeyWordsBean> history(Activity a) {
		ToDoDatabaseHelper db = new ToDoDatabaseHelper(a);
		db.open();
		List<KeyWordsBean> out = db.queryKeywordsListBykeywords();
		db.close();
		return out;
	}

	/** Scrolls the list to its end and taps the footer's "see more". */
	private static void more(Activity screen, ListView rows) {
		rows.setSelection(rows.getCount() - 1);
		AppHost.idle(100);
		clickText(screen.getWindow().getDecorView(), "查看更多");
	}

	/** Taps the shown view holding the text (or its parent when the text itself takes no taps). */
	private static void clickText(View root, String text) {
		for (TextView t : find(root, TextView.class)) {
			if (t.isShown() && text.contentEquals(t.getText())) {
				View target = t.hasOnClickListeners() ? t : (View) t.getParent();
				target.performClick();
				return;
			}
		}
		throw new AssertionError("no " + text + " on screen");
	}

	/** Taps the row of a list in the view that shows the text, as a finger on it does. */
	private static void clickItem(View root, String text) {
		for (ListView list : find(root, ListView.class)) {
			Adapter a = rowsOf(list);
			for (int i = 0; a != null && i < a.getCount(); i++) {
				if (text.equals(String.valueOf(a.getItem(i)))) {
					a.getView(i, null, list).performClick();
					return;
				}
			}
		}
		throw new AssertionError("no " + text + " in the list");
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> List<T> find(View root, Class<T> type) {
		List<T> out = new ArrayList<T>();
		if (type.isInstance(root)) {
			out.add((T) root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(find(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return out;
	}

	/** A category without subcategories, taken whole with the right list's "全部类别", narrows the list to it. */
	@Test
	public void categoryFilterTakesACategoryWithoutSubcategories() {
		Activity main = openHome().get();
		chooseCity(main, "宁波");
		main.findViewById(R.id.indexTypePrePayImgLayout).performClick();
		Activity list = AppHost.follow(main, 5000);
		ListView rows = (ListView) list.findViewById(R.id.findClassPulltoRefreshListView);
		assertTrue(run(() -> count(rows) == 10));
		ViewGroup tabs = (ViewGroup) list.findViewById(R.id.findHeadExpandView);
		tabs.getChildAt(0).performClick();
		AppHost.idle(200);
		View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// 派单员 has no subcategories; the city has no prepaid job of it
		clickItem(filter, "派单员");
		ListView right = (ListView) filter.findViewById(R.id.listView2);
		right.getAdapter().getView(0, null, right).performClick();
		assertTrue(run(() -> count(rows) == 0));
		assertEquals("全部类别", ((TextView) tabs.getChildAt(0)).getText().toString());
	}
}
