package com.cyvaza.lib.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyvaza.R;
import com.cyvaza.libs.framework.beans.JYFAuthServiceBean;
import com.cyvaza.libs.framework.beans.JYFMaiMaiBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The shown job and property info pages show the beans they are handed; their back arrow closes them. */
@RunWith(RobolectricTestRunner.class)
public class ShowInfoPagesTest {

    private static JYFAuthServiceBean auth(String name, String detail) {
        JYFAuthServiceBean bean = new JYFAuthServiceBean();
        bean.name = name;
        bean.detail = detail;
        return bean;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void backCloses(ActivityController<? extends Activity> page) throws InterruptedException {
        Thread.sleep(600);
        page.get().findViewById(R.id.banner_title_left_arrow).performClick();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
    }

    @Test
    public void theJobPageShowsTheJobProofAndTheMaimaiJob() throws Exception {
        JYFMaiMaiBean maimai = new JYFMaiMaiBean();
        maimai.industry = "Catering";
        maimai.company = "Green Kitchen";
        maimai.position = "Chef";
        maimai.authStatus = 1;
        ActivityController<ShowJobInfoActivity> page = Robolectric.buildActivity(ShowJobInfoActivity.class,
                new Intent().putExtra("jobProofAuth", auth("Ben W.", "Green Kitchen Ltd"))
                        .putExtra("maiMaiBean", maimai)).setup();
        assertEquals("Ben W.", text(page.get(), R.id.tv_name));
        assertEquals("Green Kitchen Ltd", text(page.get(), R.id.tv_company));
        assertEquals("Catering", text(page.get(), R.id.tv_maimai_industry));
        assertEquals("Chef", text(page.get(), R.id.tv_job));
        assertEquals("已认证", text(page.get(), R.id.tv_job_auth));
        backCloses(page);
    }

    @Test
    public void thePropertyPageShowsTheHouseAndTheCar() throws Exception {
        ActivityController<ShowPropertyInfoActivity> page = Robolectric.buildActivity(ShowPropertyInfoActivity.class,
                new Intent().putExtra("propertyAuth", auth("Ben W.", "12 Park Road"))
                        .putExtra("carAuth", auth("Ben W.", "Sedan"))).setup();
        assertEquals("12 Park Road", text(page.get(), R.id.tv_address));
        assertEquals("Sedan", text(page.get(), R.id.tv_type));
        backCloses(page);
    }
}
