package com.cyvaza.re;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Part re names its resources by number: each pin of public.xml holds, and each kind of value reads back. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePinsTest {

    @Test
    public void everyPinnedIdKeepsItsNumber() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String pins = new String(Files.readAllBytes(Paths.get("src/main/res/values/public.xml")), "UTF-8");
        Matcher m = Pattern.compile("<public type=\"(\\w+)\" name=\"(\\w+)\" id=\"0x(\\w+)\"/>").matcher(pins);
        int count = 0;
        while (m.find()) {
            int id = (int) Long.parseLong(m.group(3), 16);
            assertEquals(m.group(3), "com.cyvaza:" + m.group(1) + "/" + m.group(2), res.getResourceName(id));
            count++;
        }
        assertTrue(count > 790);
    }

    @Test
    public void bothBuildsValuesRead() {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        // a string of the other build (text, 0x7f08), its colour (tint, 0x7f0e) and dimension (integer, 0x7f0a)
        assertEquals("厘米以上", res.getString(2131230833));
        assertEquals(0xff666666, res.getColor(2131624312));
        assertEquals(8f, res.getDimension(2131361943) / res.getDisplayMetrics().density, 0.01f);
        // the other build's layout stands among the animations (0x7f04) and inflates
        View view = View.inflate(context, 2130968804, null);
        assertNotNull(view);
    }
}
