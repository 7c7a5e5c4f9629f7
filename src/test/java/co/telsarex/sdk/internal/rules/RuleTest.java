package co.telsarex.sdk.internal.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;

import co.telsarex.sdk.AppUsageInfo;
import co.telsarex.sdk.ScioDBManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RuleTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private static Rule rule(int id, String conditions, String actions) throws Exception {
		return new Rule(new JSONObject("{Id:" + id + ",VersionId:1,Enabled:true,CustomData:'Rain soon',"
				+ "LastModified:77,Frequency:{ExpirationCounter:3,Interval:60,Repeats:true},"
				+ "ConditionList:" + conditions + ",ActionList:" + actions + "}"));
	}

	@Test
	public void rulesAreStoredAndReadBack() throws Exception {
		ScioDBManager.initializeScioDBManager(app);
		SQLiteDatabase db = ScioDBManager.getScioDBManager().openScioDB();
		try {
			ScioRuleDS ds = new ScioRuleDS(db);
			assertTrue(ds.insertRule(rule(7, "[{TypeId:2001,Condition:{Names:['Home']}}]", "[{Type:1,Delay:0}]")) > 0);
			assertEquals(1, ds.insertRules(Collections.singletonList(
					rule(8, "[{TypeId:1001,Condition:{Activities:['walking']}}]", "[]"))));
			ArrayList<Rule> rules = ds.getAllRules();
			assertEquals(2, rules.size());
			Rule r = rules.get(0).ruleId == 7 ? rules.get(0) : rules.get(1);
			assertEquals("Rain soon", r.ruleData);
			assertEquals(3, r.ruleMaxExecs);
			assertEquals(60, r.ruleInterval);
			assertTrue(r.ruleRepeat);
			assertEquals(77, r.lastModified);
			assertEquals(1, r.ruleActions.size());
			assertEquals(Rule.TYPE_LOC_RULE, r.ruleType);
			assertEquals(2, ds.deleteAllRules());
		} finally {
			ScioDBManager.getScioDBManager().closeScioDB();
		}
	}

	@Test
	public void ruleNotifiesWhenItsConditionsHold() throws Exception {
		ComponentName launcher = new ComponentName(app, "com.cyvaza.libs.splash.SplashActivity");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
		Rule r = rule(7, "[{TypeId:2001,Condition:{Names:[' Home ']}}]", "[{Type:1,Delay:0}]");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		assertFalse(r.executeRule(app, "Home", Rule.TYPE_APP_RULE));
		assertFalse(r.executeRule(app, "Work", Rule.TYPE_LOC_RULE));
		assertNull(shadowOf(nm).getNotification(7));
		assertTrue(r.executeRule(app, "home", Rule.TYPE_LOC_RULE));
		Notification n = shadowOf(nm).getNotification(7);
		assertEquals("Rain soon", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void ruleRequestsItsUrlWithTheDeviceId() throws Exception {
		ArrayBlockingQueue<String> queries = new ArrayBlockingQueue<String>(1);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			queries.add(exchange.getRequestURI().getQuery());
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		server.start();
		try {
			Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev42");
			Rule r = rule(9, "[{TypeId:1001,Condition:{Activities:['walking']}}]", "[{Type:2,Delay:0,"
					+ "Url:'http://127.0.0.1:" + server.getAddress().getPort() + "/tip?src=scio'}]");
			assertTrue(r.executeRule(app, "Walking", Rule.TYPE_MOT_RULE));
			assertEquals("src=scio&devid=dev42", queries.poll(5, TimeUnit.SECONDS));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void conditionsAndTypeMasks() throws Exception {
		AppUsageInfo au = new AppUsageInfo();
		au.pname = "com.Maps";
		au.start_time = 1000;
		au.end_time = 4000;
		Rule usage = rule(1, "[{TypeId:1,Condition:[{App:'com.maps',Range:[1000,5000]}]}]", "[]");
		assertTrue(usage.executeRule(app, new ArrayList<Object>(Arrays.asList(au)), Rule.TYPE_APP_RULE));
		au.end_time = 6000;
		assertFalse(usage.executeRule(app, new ArrayList<Object>(Arrays.asList(au)), Rule.TYPE_APP_RULE));

		Rule apps = rule(2, "[{TypeId:2,Condition:{Apps:['a','B'],IsOrdered:false}}]", "[]");
		assertTrue(apps.executeRule(app, new String[] {"b", "c", "A"}, Rule.TYPE_APP_RULE));
		assertFalse(apps.executeRule(app, new String[] {"a"}, Rule.TYPE_APP_RULE));
		Rule ordered = rule(6, "[{TypeId:2,Condition:{Apps:['a','B'],IsOrdered:true}}]", "[]");
		assertFalse(ordered.executeRule(app, new String[] {"b", "c", "A"}, Rule.TYPE_APP_RULE));
		assertTrue(ordered.executeRule(app, new String[] {"A", "c", "b"}, Rule.TYPE_APP_RULE));

		Rule categories = rule(3, "[{TypeId:999,Condition:{}},{TypeId:2003,Condition:{Categories:[4,9]}}]", "[]");
		assertEquals(Rule.TYPE_LOC_RULE, categories.ruleType);
		assertTrue(categories.executeRule(app, new ArrayList<Object>(Arrays.asList(1, 9)), Rule.TYPE_LOC_RULE));
		Rule unknownLast = rule(4, "[{TypeId:2003,Condition:{Categories:[4]}},{TypeId:999,Condition:{}}]", "[]");
		assertEquals(Rule.TYPE_INV_RULE, unknownLast.ruleType);

		Rule disabled = new Rule(new JSONObject("{Id:5,VersionId:1,Enabled:false}"));
		assertFalse(disabled.executeRule(app, "Home", Rule.TYPE_INV_RULE));
	}
}
