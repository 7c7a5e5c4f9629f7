package com.pelrilia.zmxy.mobile.android.container.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonUtilsTest {

    @Test
    public void valuesOfTheDefaultsTypeOnly() {
        JSONObject json = JsonUtils.parse("{\"name\":\"ann\",\"n\":5,\"ok\":true}");
        assertEquals("ann", JsonUtils.getString(json, "name"));
        assertEquals("", JsonUtils.getString(json, "n"));
        assertEquals(5, JsonUtils.getInt(json, "n"));
        assertEquals(7, JsonUtils.getInt(json, "name", 7));
        assertEquals(true, JsonUtils.getBoolean(json, "ok", false));
        assertEquals("x", JsonUtils.getString(null, "name", "x"));
        assertEquals(0, JsonUtils.getJSONObject(json, "missing", null).length());
    }

    @Test
    public void badTextIsNullAndLoggedAsH5Log() {
        assertNull(JsonUtils.parse("{not json"));
        assertNull(JsonUtils.parse(""));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= "H5Log".equals(item.tag);
        }
        assertTrue(logged);
    }
}
