package co.telsarex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScioLocationDSTest {

	private static LocInfo loc(String name, long start) {
		LocInfo loc = new LocInfo();
		loc.lid = name + "-id";
		loc.lname = name;
		loc.cat_id = 4;
		loc.lat = 39.9042;
		loc.lon = 116.4074;
		loc.start_time = start;
		loc.end_time = start + 500;
		loc.ltag = "visit";
		return loc;
	}

	@Test
	public void locationsAreStoredAndReadSinceATime() throws InterruptedException {
		ScioDBManager.initializeScioDBManager(RuntimeEnvironment.getApplication());
		ScioDBManager manager = ScioDBManager.getScioDBManager();
		SQLiteDatabase db = manager.openScioDB();
		try {
			ScioLocationDS ds = new ScioLocationDS(db);
			assertTrue(ds.insertLocation(loc("home", 1000)) > 0);
			Thread.sleep(2);
			assertTrue(ds.insertLocation(loc("work", 2000)) > 0);

			ArrayList<LocInfo> since = ds.getAllLocations(1000);
			assertEquals(1, since.size());
			LocInfo work = since.get(0);
			assertEquals("work-id", work.lid);
			assertEquals("work", work.lname);
			assertEquals(4, work.cat_id);
			assertEquals(39.9042, work.lat, 0);
			assertEquals(116.4074, work.lon, 0);
			assertEquals(2500, work.end_time);
			assertEquals("visit", work.ltag);
			assertEquals(2, ds.getAllLocations().size());
			assertEquals(2, ds.deleteAllLocations());

			// A second open shares the handle, and only the matching close releases it.
			assertSame(db, manager.openScioDB());
			manager.closeScioDB();
			assertTrue(db.isOpen());
		} finally {
			manager.closeScioDB();
		}
		assertFalse(db.isOpen());
	}
}
