package com.cyvaza.lib.profile.activity.auth.maimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.cyvaza.lib.profile.activity.auth.ShowMaimaiInfoActivity;
import com.cyvaza.libs.framework.beans.JYFMaiMaiBean;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.util.UserJsonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A parsed user's maimai entry: one's own opens the info page; another's hidden one only tells so. */
@RunWith(RobolectricTestRunner.class)
public class MaiMaiDispatcherTest {

    private ActivityController<Activity> host;

    @After
    public void tearDown() {
        host.pause().stop().destroy();
        LoginCache.setCurrentUser(new JYFUser());
    }

    private static JYFUser user(String uid, int isShow) {
        return UserJsonUtils.parseUserJson(new JYFUser(), "{\"uid\":\"" + uid + "\",\"264\":{\"status\":1,\"isshow\":"
                + isShow + ",\"data\":{\"industry\":\"交通运输\",\"company\":\"Northern Rail\",\"judge\":3}}}");
    }

    @Test
    public void ownEntryOpensTheInfoPageAndAHiddenOneToasts() {
        JYFUser me = user("100001", 1);
        LoginCache.setCurrentUser(me);
        host = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = host.get();

        MaiMaiDispatcher.create().dispatch(activity, me);
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowMaimaiInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Northern Rail", ((JYFMaiMaiBean) opened.getSerializableExtra("maiMaiBean")).companyName);

        MaiMaiDispatcher.create().dispatch(activity, user("100002", 0));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertEquals("对方未公开脉脉职业信息", ShadowToast.getTextOfLatestToast());
    }
}
