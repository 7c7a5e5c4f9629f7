package com.cyvaza.libs.mapsocial.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.cyvaza.libs.mapsocial.bean.MapSocialUserInfo;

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
}
