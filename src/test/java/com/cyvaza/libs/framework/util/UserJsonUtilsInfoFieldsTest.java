package com.cyvaza.libs.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.cyvaza.libs.framework.beans.JYFUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The info pages' fields as the user parser fills them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserJsonUtilsInfoFieldsTest {

    @Test
    public void carAndEducationAuthAreBeansAndAnAbsentOneKeepsItsValue() {
        JYFUser user = UserJsonUtils.parseUserJson(new JYFUser(),
                "{\"161\":{\"status\":2,\"isShare\":1,\"result\":1,\"detail\":\"Sedan\"},\"151\":{\"status\":1}}");
        assertEquals(2, user.carAuth.status);
        assertEquals("Sedan", user.carAuth.detail);
        assertEquals(1, user.educationAuth.status);

        // a later answer without them (the relation answer) leaves them as they were
        UserJsonUtils.parseUserJson(user, "{\"isLiked\":true}");
        assertEquals(2, user.carAuth.status);
        assertEquals(true, user.isLiked);
    }

    @Test
    public void creditTagStaysNullWithoutOneAndLocationCodesAreNumbers() {
        JYFUser user = UserJsonUtils.parseUserJson(new JYFUser(), "{\"100\":\"11\",\"101\":\"1102\"}");
        // the top row hides the credit badge for a null tag
        assertNull(user.creditTag);
        assertEquals(11, user.areaCode);
        assertEquals(1102, user.subAreaCode);
    }
}
