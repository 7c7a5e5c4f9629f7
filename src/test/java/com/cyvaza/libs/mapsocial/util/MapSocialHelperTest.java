package com.cyvaza.libs.mapsocial.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.cyvaza.libs.mapsocial.bean.MapSocialUserInfo;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import syvelio.mage.MageContext;

// The plain Application: JY_Application's crash handler would outlive this test.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapSocialHelperTest {

    private static MapSocialUserInfo user(String uid) {
        MapSocialUserInfo user = new MapSocialUserInfo();
        user.uid = uid;
        return user;
    }

    @Test
    public void greetedUsersAreCutFromTheNextPageByUid() {
        MageContext.getInstance().init(RuntimeEnvironment.getApplication());
        MapSocialHelper.saveRecords(Collections.singletonList(user("12")));

        List<MapSocialUserInfo> left = MapSocialHelper.removeCached(Arrays.asList(user("12"), user("34")));

        assertEquals("34", MapSocialHelper.userIdsToString(left));
    }

    @Test
    public void anOlderGreetingKeepsItsTimeWhenANewOneIsSaved() throws Exception {
        MageContext.getInstance().init(RuntimeEnvironment.getApplication());
        MapSocialHelper.loadRecords();
        long sixDaysAgo = System.currentTimeMillis() - 6L * 24 * 60 * 60 * 1000;
        try (FileWriter writer = new FileWriter(new File(MapSocialHelper.cacheDir, "greetings_record.txt"))) {
            writer.write("{\"uid\":\"12\",\"time\":" + sixDaysAgo + "}\n");
        }
        MapSocialHelper.saveRecords(Collections.singletonList(user("56")));

        List<MapSocialUserInfo> records = MapSocialHelper.loadRecords();

        assertEquals("12", records.get(0).uid);
        assertEquals(sixDaysAgo, records.get(0).time);
    }
}
