package com.cyvaza.lib.profile.activity.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvaza.R;
import com.cyvaza.libs.framework.beans.JYFMaiMaiBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The maimai info page shows the bean it is given; its menu opens the unbind page, whose answer closes it. */
@RunWith(RobolectricTestRunner.class)
public class ShowMaimaiInfoActivityTest {

    private ActivityController<ShowMaimaiInfoActivity> page;

    @After
    public void tearDown() {
        page.pause().stop().destroy();
    }

    @Test
    public void showsTheBeanAndClosesAfterAnUnbind() throws Exception {
        JYFMaiMaiBean bean = new JYFMaiMaiBean();
        bean.industry = "交通运输";
        bean.companyName = "Northern Rail";
        bean.position = "工程师";
        bean.authStatus = 1;
        Intent intent = new Intent().putExtra("uid", "100002").putExtra("maiMaiBean", bean);
        page = Robolectric.buildActivity(ShowMaimaiInfoActivity.class, intent).setup();
        ShowMaimaiInfoActivity activity = page.get();
        assertEquals("交通运输", ((TextView) activity.findViewById(R.id.tv_industry)).getText().toString());
        assertEquals("Northern Rail", ((TextView) activity.findViewById(R.id.tv_company_name)).getText().toString());
        assertEquals("已认证", ((TextView) activity.findViewById(R.id.tv_job_auth)).getText().toString());

        Thread.sleep(600);
        activity.findViewById(R.id.banner_right_image).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent unbind = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MaimaiUnbindActivity.class.getName(), unbind.getComponent().getClassName());

        Shadows.shadowOf(activity).receiveResult(unbind, ShowMaimaiInfoActivity.RESULT_UNBIND,
                new Intent().putExtra("unbind", true));
        assertTrue(activity.isFinishing());
    }
}
