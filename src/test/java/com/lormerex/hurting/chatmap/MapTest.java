/*
 * Tests drive the app under Robolectric from a signed-in home screen to a job's map, its route
 * screen, and a location message in a chat. runLocationService runs the app's location service by
 * hand so that a fix is stored in UserInfoUtils before any map or route depends on it. Map state
 * is read through field, which pulls the private "markers" and "myLocation" fields out of the map
 * object. The second test sets the amap.location property before running the service, and
 * clearLocation removes it after every test so it cannot carry into the next one.
 */
package com.lormerex.hurting.chatmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.lormerex.framework.utils.view.TopBar;
import com.lormerex.hurting.R;
import com.lormerex.hurting.chat.CharingActivity;
import com.lormerex.hurting.host.AppHost;
import com.lormerex.hurting.map.GaoDeLocationService;
import com.lormerex.hurting.map.GaodeMapActivity;
import com.lormerex.hurting.map.LocationMapActivity;
import com.lormerex.hurting.map.SeeRouteActivity;
import com.lormerex.hurting.post.PostDetailActivity;
import com.lormerex.hurting.utils.UserInfoUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** Maps, from a job's detail screen and from a conversation, with the location stand-in's fix. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

	@After
	public void clearLocation() {
		System.clearProperty("amap.location");
	}

	@Test
	public void jobPlaceUserLocationAndRoutesByBusAndCar() throws Exception {
		// ChatTest.home yields the main screen for this seed phone number; the service must run
		// before jobMap so the map and route screens find a stored fix.
		Activity main = ChatTest.home("13800000002");
		runLocationService();
		// the stand-in's default fix, Hangzhou; the service stores the latitude under "longitude"
		assertEquals("30.2741", UserInfoUtils.getLongitude());
		// getDimensions holds the longitude, so the two getters together give 30.2741, 120.1551.
		assertEquals("120.1551", UserInfoUtils.getDimensions());

		Activity map = jobMap(main, 1001);
		List<String> texts = AppHost.texts(map);
		assertTrue(texts.toString(), texts.contains("周末餐厅服务员") && texts.contains("杭州市上城区南山路1号"));
		Object aMap = ((MapView) map.findViewById(R.id.tencent_map)).getMap();
		// The first marker on the map is the job's work site, job 1001 at 30.25, 120.17.
		MarkerOptions job = ((List<MarkerOptions>) field(aMap, "markers")).get(0);
		assertEquals(30.25, job.getPosition().latitude, 1e-6);
		assertEquals(120.17, job.getPosition().longitude, 1e-6);
		// myLocation is read only after this idle step, and by then it must hold the stored fix's
		// latitude.
		AppHost.idle(300);
		assertEquals(30.2741, ((LatLng) field(aMap, "myLocation")).latitude, 1e-6);

		map.findViewById(R.id.seeRouteTxt).performClick();
		Activity route = AppHost.follow(map, 3000);
		assertTrue(route instanceof SeeRouteActivity);
		// Bus plans load asynchronously; "直达" (direct) appearing within 5000 ms shows the plan
		// list has filled.
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(route).contains("直达"), 5000));
		texts = AppHost.texts(route);
		// "01" is the number shown for the first plan, next to the destination address.
		assertTrue(texts.toString(), texts.contains("杭州市上城区南山路1号") && texts.contains("01"));
		// the fix to the job is 3 km straight: by bus (20 km/h) 9 minutes, by car (40 km/h) 4
		assertTrue(texts.toString(), texts.contains("3.04公里") && texts.contains("9分钟"));

		ListView buses = (ListView) route.findViewById(R.id.busList);
		// Tapping the first bus row opens the step list for that plan.
		buses.performItemClick(buses.getChildAt(0), 0, 0);
		Activity steps = AppHost.follow(route, 3000);
		assertTrue(AppHost.waitUntil(() -> AppHost.texts(steps).contains("1. 乘坐 直达"), 3000));
		// The step screen's first text starts with the trip time, matching the 9 minutes on the
		// plan row.
		assertTrue(AppHost.texts(steps).toString(), AppHost.texts(steps).get(0).startsWith("约9分钟"));
		steps.finish();

		// Switching to the car tab reuses the same route screen, so its driving fields are read
		// from route itself.
		route.findViewById(R.id.carTxt).performClick();
		// The driving result also arrives asynchronously; its route id turning to "01" marks that
		// the fields below are filled.
		assertTrue(AppHost.waitUntil(() -> ((TextView) route.findViewById(R.id.driverRouteIdTxt)).getText().toString().equals("01"), 5000));
		String minutes = ((TextView) route.findViewById(R.id.driverCostTimeTxt)).getText().toString();
		String km = ((TextView) route.findViewById(R.id.driverRouteDistianceTxt)).getText().toString();
		// Only the prefix and unit are checked, so rounding in later digits of the 3.03 km driving
		// distance does not matter.
		assertTrue(km, km.startsWith("3.03") && km.endsWith("公里"));
		assertEquals("4分钟", minutes);
	}

	@Test
	public void routeRefusedWithoutOwnLocationAndWhenTooNear() throws Exception {
		// This test never runs the location service before the first tap, so no fix is stored and
		// the route is refused with the location-error toast.
		Activity main = ChatTest.home("13800000002");
		Activity map = jobMap(main, 1001);
		map.findViewById(R.id.seeRouteTxt).performClick();
		assertTrue(AppHost.waitUntil(() -> "定位出错，请检查定位功能是否开启".equals(AppHost.toast()), 2000));

		// This fix lies 0.0005° from the site in both latitude and longitude, roughly 70 m away,
		// so the route screen refuses it as too near.
		System.setProperty("amap.location", "30.2505,120.1705");
		runLocationService();
		map.findViewById(R.id.seeRouteTxt).performClick();
		assertTrue(AppHost.waitUntil(() -> "起点与终点距离太近,地图加载失败".equals(AppHost.toast()), 2000));
		// Neither refusal may start the route screen.
		assertEquals(null, shadowOf(map).getNextStartedActivity());
	}

	@Test
	public void locationMessageSentFromConversationAndShownOnMap() {
		Activity main = ChatTest.home("13800000001");
		// User 13800000001 opens the friend 阿杰, then the send-message button opens the
		// conversation.
		Activity person = ChatTest.openFriend(ChatTest.friendsList(main), "阿杰");
		ChatTest.find(person, "发消息").performClick();
		Activity chat = ChatTest.followView(person);
		assertTrue(chat instanceof CharingActivity);

		ChatTest.find(chat, "位置").performClick();
		// Robolectric records a start-for-result instead of launching it, so the test starts the
		// location picker from the recorded intent.
		ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
		Activity loc = AppHost.start(pick.intent);
		assertTrue(loc instanceof LocationMapActivity);
		// The address line fills from the default fix; its province and city prefix is enough to
		// show it loaded.
		assertTrue(AppHost.waitUntil(() -> ((TextView) loc.findViewById(R.id.ChatCurrentLocationTxt)).getText().toString().startsWith("浙江省杭州市"), 3000));
		((TopBar) loc.findViewById(R.id.chatLocTopBar)).getRightTextView().performClick();
		assertTrue(loc.isFinishing());
		// The picker's result is handed to the chat by hand, as the shadow does not route it on
		// its own.
		shadowOf(chat).receiveResult(pick.intent, shadowOf(loc).getResultCode(), shadowOf(loc).getResultIntent());
		AppHost.idle(200);
		// "我: [位置]" is the sent message row as it reads in the conversation list.
		TextView row = ChatTest.findContaining(chat.getWindow().getDecorView(), "我: [位置]");
		assertTrue(AppHost.texts(chat).toString(), row != null);

		// The row's parent is taken as the message ListView, and tapping the row at its own
		// position opens the map for that message.
		ListView messages = (ListView) row.getParent();
		messages.performItemClick(row, messages.getPositionForView(row), 0);
		Activity shown = AppHost.follow(chat, 3000);
		assertTrue(shown instanceof LocationMapActivity);
		MarkerOptions place = ((List<MarkerOptions>) field(((MapView) shown.findViewById(R.id.ChatGaodeLocation)).getMap(), "markers")).get(0);
		// The tolerance is 1e-3 here, so the sent coordinates need only match the fix to about
		// three decimal places.
		assertEquals(30.2741, place.getPosition().latitude, 1e-3);
		assertEquals(120.1551, place.getPosition().longitude, 1e-3);
	}

	/** The job's detail screen, then its work site on the map. */
	private static Activity jobMap(Activity main, long jobId) {
		// The waitUntil result is not asserted here; callers' later assertions on the map screen
		// catch a detail that never loaded.
		PostDetailActivity.show(main, jobId);
		Activity detail = AppHost.follow(main, 3000);
		AppHost.waitUntil(() -> AppHost.texts(detail).contains("周末餐厅服务员"), 5000);
		detail.findViewById(R.id.detailsWorkSiteCv).performClick();
		Activity map = AppHost.follow(detail, 3000);
		assertTrue(map instanceof GaodeMapActivity);
		return map;
	}

	/** Runs the location service that the app started, as the system would, until it stored a fix. */
	private static void runLocationService() {
		Intent started;
		// Drains every queued service start; only intents for GaoDeLocationService are run, each
		// created and given one start command with flags 0 and start id 1, and any other service
		// is simply dropped from the queue.
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			if (GaoDeLocationService.class.getName().equals(started.getComponent().getClassName())) {
				Robolectric.buildService(GaoDeLocationService.class, started).create().startCommand(0, 1);
			}
		}
		// The fix counts as stored once the longitude value is non-empty.
		assertTrue(AppHost.waitUntil(() -> !TextUtils.isEmpty(UserInfoUtils.getDimensions()), 3000));
	}

	private static Object field(Object target, String name) {
		try {
			// getDeclaredField looks only at the runtime class itself, so a field declared in a
			// superclass is not found and ends in a RuntimeException.
			java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(target);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
