package com.cyvaza.libs.framework.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.cyvaza.libs.framework.beans.JYFUser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserJsonUtilsTest {

    @Test
    public void loginTokenAndAuthJsonAreKeptForTheAuthScreens() throws Exception {
        JYFUser user = UserJsonUtils.parseUserJson(new JYFUser(),
                "{\"uid\":\"7\",\"token\":\"tk\",\"279\":{\"status\":2,\"isShare\":0}}");
        assertEquals("tk", user.token);

        // As AuthedJobProofActivity does: flip isShare in authJson, then parse it back.
        JSONObject auth = new JSONObject(user.authJson);
        auth.getJSONObject("279").put("isShare", 1);
        user.authJson = auth.toString();
        JYFUser reread = UserJsonUtils.parseUserJson(new JYFUser(), user.authJson);

        assertEquals(1, reread.companyAuthService.isShare);
    }

    @Test
    public void aPlainVipIdLeavesTheFieldsAfterItParsed() {
        JYFUser user = UserJsonUtils.parseUserJson(new JYFUser(), "{\"247\":\"88\",\"245\":5}");
        assertEquals(5, user.luckValue);
    }
}
