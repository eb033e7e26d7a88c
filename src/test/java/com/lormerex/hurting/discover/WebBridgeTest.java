/*
 * Drives the discovery grid to pages that host a WVJBWebView, hands bridge calls straight to the
 * page's WVJBInterface, and checks what the app does in return. The native side can answer in
 * three ways: it queues an activity intent, it evaluates JavaScript back into the page, or it
 * finishes the activity. openEntry and pageCalls take each test to a page and let the main looper
 * run after each call. Every check reads Robolectric shadow state, and getNextStartedActivity
 * removes the intent it returns, so each intent is checked only once.
 */
package com.lormerex.hurting.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.elvilio.jsbridge.WVJBWebView;
import com.lormerex.hurting.R;
import com.lormerex.hurting.host.AppHost;
import com.lormerex.hurting.index.BusinessIndexActivity;
import com.lormerex.hurting.post.PostDetailActivity;
import com.lormerex.hurting.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Web pages whose JavaScript bridge handlers open native screens and answer the page. Robolectric's WebView
 * runs no JavaScript, so each page call arrives as the bridge's page side delivers it (WVJBInterface.call).
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

	@Test
	public void theGuidePagesOpenWindowCallOpensTheScreenWebConfigNames() {
		Activity main = DiscoverHost.startMain();
		Activity qa = openEntry(main, 2);
		ViewGroup segments = (ViewGroup) qa.findViewById(R.id.questionAndAnswerSegmentView);
		// The second segment builds the fragment that holds the web view, which appears only
		// later, hence the wait.
		segments.getChildAt(1).performClick();
		AppHost.waitUntil(() -> qa.findViewById(R.id.fragmentWebView) != null, 5000);
		WVJBWebView page = (WVJBWebView) qa.findViewById(R.id.fragmentWebView);
		// Only the path is compared, so the server's host and port do not matter.
		assertEquals("/activity/novice.html", android.net.Uri.parse(shadowOf(page).getLastLoadedUrl()).getPath());

		pageCalls(page, "openWindow", "{\"identifier\":\"CompanyInfo\",\"param\":{\"merchantId\":\"8000101\"}}", "");
		Activity merchant = AppHost.follow(qa, 5000);
		assertTrue(merchant instanceof BusinessIndexActivity);
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(merchant).contains("海边餐厅"), 10000));

		// AppHost.follow has already taken the CompanyInfo intent, so an unknown identifier must
		// leave the queue empty even after the extra idle.
		pageCalls(page, "openWindow", "{\"identifier\":\"NoSuchPanel\",\"param\":{}}", "");
		AppHost.idle(300);
		assertNull(shadowOf(qa).getNextStartedActivity());

		pageCalls(page, "openURL", "{\"url\":\"http://127.0.0.1/page/find/more\"}", "");
		Intent web = shadowOf(qa).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://127.0.0.1/page/find/more", web.getStringExtra("url"));
	}

	@Test
	public void aWebPageGetsAnswersFromTheAppAndTheServerAndOpensNativeScreens() {
		Activity main = DiscoverHost.startMain();
		Activity web = openEntry(main, 4);
		assertTrue(web instanceof WebActivity);
		WVJBWebView page = (WVJBWebView) web.findViewById(R.id.wvjbWebView);

		// A "null" argument stands for a call without data, and "cb1" is the callback id that the
		// reply must carry.
		pageCalls(page, "getCityNameAndId", "null", "cb1");
		// String.valueOf keeps the check from failing on null before any JavaScript has been
		// evaluated.
		assertTrue(AppHost.waitUntil(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("\"cityId\":\"2110\""), 5000));
		assertTrue(shadowOf(page).getLastEvaluatedJavascript().startsWith("WVJBBridge._respond(\"cb1\""));

		// The answer has to travel from the server, so the wait is longer than for the city call.
		pageCalls(page, "sendApi", "{\"method\":\"GET\",\"host\":\"Busi\",\"path\":\"/back/searchQuestionAndAnswer.json\",\"param\":{\"search\":\"预付\"}}", "cb2");
		assertTrue(AppHost.waitUntil(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("预付岗位是什么意思？"), 10000));
		assertTrue(shadowOf(page).getLastEvaluatedJavascript().startsWith("WVJBBridge._respond(\"cb2\""));

		pageCalls(page, "showAlert", "{\"type\":\"confirm\",\"title\":\"确认报名\",\"message\":\"报名后请准时到岗\",\"confirmTitle\":\"好的\","
				+ "\"cancelTitle\":\"再想想\",\"confirmMethodName\":\"onConfirm\",\"confirmMethodIdentifier\":\"sign\",\"cancelMethodName\":\"onCancel\"}", "");
		// The dialog fragment is registered under the empty tag.
		View dialog = ((FragmentActivity) web).getSupportFragmentManager().findFragmentByTag("").getView();
		assertEquals("确认报名 报名后请准时到岗 再想想 好的", text(dialog, R.id.tvTitle) + " " + text(dialog, R.id.tvContent) + " "
				+ text(dialog, R.id.cancelButton) + " " + text(dialog, R.id.okButton));
		dialog.findViewById(R.id.okButton).performClick();
		AppHost.idle(100);
		// The confirm button calls the page's confirmMethodName and passes confirmMethodIdentifier
		// as {"identifier":...}.
		assertEquals("window.WVJBBridge&&WVJBBridge._fromNative(\"onConfirm\",{\"identifier\":\"sign\"});", shadowOf(page).getLastEvaluatedJavascript());

		pageCalls(page, "openWindow", "{\"identifier\":\"item\",\"param\":{\"id\":\"1001\"}}", "");
		Intent job = shadowOf(web).getNextStartedActivity();
		assertEquals(PostDetailActivity.class.getName(), job.getComponent().getClassName());
		// The string id "1001" in the param arrives as the long extra messageId.
		assertEquals(1001L, job.getLongExtra("messageId", 0));

		pageCalls(page, "openURL", "{\"url\":\"http://127.0.0.1/page/find/more\"}", "");
		assertEquals("http://127.0.0.1/page/find/more", shadowOf(web).getNextStartedActivity().getStringExtra("url"));

		// With an empty callback id no reply is expected; the activity only has to finish.
		pageCalls(page, "closeWindow", "null", "");
		assertTrue(web.isFinishing());
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A call from the page, as the bridge's page side hands it to the app, then the main looper runs. */
	private static void pageCalls(WebView page, String handler, String json, String callbackId) {
		((WVJBWebView.PageCalls) shadowOf(page).getJavascriptInterface("WVJBInterface")).call(handler, json, callbackId);
		// This idle lets the work that a handler posts, such as starting an activity or evaluating
		// a reply, run before the caller checks it.
		AppHost.idle(100);
	}

	private static Activity openEntry(Activity main, int entry) {
		main.findViewById(R.id.rdoBtnMessage).performClick();
		AppHost.waitUntil(() -> main.findViewById(R.id.discoverGridview) != null, 5000);
		GridView grid = (GridView) main.findViewById(R.id.discoverGridview);
		// Waiting for a count above entry ensures that position exists; performItemClick then uses
		// entry as both the position and the id, with no row view.
		AppHost.waitUntil(() -> grid.getAdapter().getCount() > entry, 10000);
		grid.performItemClick(null, entry, entry);
		return AppHost.follow(main, 5000);
	}
}
