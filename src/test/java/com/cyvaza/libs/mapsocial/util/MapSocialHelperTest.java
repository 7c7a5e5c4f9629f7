package com.cyvaza.libs.mapsocial.util;

import static org.junit.Assert.assertEquals;

import com.cyvaza.libs.mapsocial.bean.MapSocialUserInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapSocialHelperTest {

    private static MapSocialUserInfo user(String uid) {
        MapSocialUserInfo user = new MapSocialUserInfo();
        user.uid = uid;
        return user;
    }

    @Test
    public void greetedUsersAreCutFromTheNextPageByUid() {
        MapSocialHelper.saveRecords(Collections.singletonList(user("12")));

        List<MapSocialUserInfo> left = MapSocialHelper.removeCached(Arrays.asList(user("12"), user("34")));

        assertEquals("34", MapSocialHelper.userIdsToString(left));
    }
}
