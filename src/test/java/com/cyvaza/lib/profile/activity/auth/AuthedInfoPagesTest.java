package com.cyvaza.lib.profile.activity.auth;

import static org.junit.Assert.assertEquals;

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

/** The verified property, job, job proof and education pages show the verification beans that the info rows hand them. */
@RunWith(RobolectricTestRunner.class)
public class AuthedInfoPagesTest {

    private static JYFAuthServiceBean auth(String name, String detail) {
        JYFAuthServiceBean bean = new JYFAuthServiceBean();
        bean.name = name;
        bean.detail = detail;
        return bean;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void thePropertyPageShowsTheHouseAndTheCar() {
        ActivityController<AuthedPropertyInfoActivity> page = Robolectric.buildActivity(AuthedPropertyInfoActivity.class,
                new Intent().putExtra("propertyAuth", auth("Ben W.", "12 Park Road"))
                        .putExtra("carAuth", auth("Ben W.", "Sedan"))).setup();
        assertEquals("12 Park Road", text(page.get(), R.id.tv_address));
        assertEquals("Sedan", text(page.get(), R.id.tv_type));
        page.pause().stop().destroy();
    }

    @Test
    public void theJobPageShowsTheJobProofAndTheMaimaiJob() {
        JYFMaiMaiBean maimai = new JYFMaiMaiBean();
        maimai.major = "Catering";
        maimai.company = "Green Kitchen";
        maimai.position = "Chef";
        ActivityController<AuthedJobInfoActivity> page = Robolectric.buildActivity(AuthedJobInfoActivity.class,
                new Intent().putExtra("jobProofAuth", auth("Ben W.", "Green Kitchen Ltd"))
                        .putExtra("maiMaiBean", maimai)).setup();
        assertEquals("Green Kitchen Ltd", text(page.get(), R.id.tv_company));
        assertEquals("Catering", text(page.get(), R.id.tv_maimai_industry));
        assertEquals("Chef", text(page.get(), R.id.tv_job));
        page.pause().stop().destroy();
    }

    @Test
    public void anotherUsersJobProofPageShowsTheNameAndCompany() {
        ActivityController<AuthedJobProofActivity> page = Robolectric.buildActivity(AuthedJobProofActivity.class,
                new Intent().putExtra("uid", "100002").putExtra("authBean", auth("Ben W.", "Green Kitchen Ltd"))).setup();
        assertEquals("Ben W.", text(page.get(), R.id.tv_name));
        assertEquals("Green Kitchen Ltd", text(page.get(), R.id.tv_brand));
        page.pause().stop().destroy();
    }

    @Test
    public void anotherUsersEducationPageShowsTheCertificate() {
        JYFAuthServiceBean education = auth("Ben W.", "Bachelor");
        // as the user parser leaves it: the id and school also under the names the page reads
        education.id = education.identifier = "EDU-2016-0042";
        education.school = education.secondaryDetail = "Fudan University";
        ActivityController<AuthedEducationActivity> page = Robolectric.buildActivity(AuthedEducationActivity.class,
                new Intent().putExtra("uid", "100002").putExtra("authBean", education)).setup();
        assertEquals("EDU-2016-0042", text(page.get(), R.id.tv_identification));
        assertEquals("Fudan University", text(page.get(), R.id.tv_school));
        page.pause().stop().destroy();
    }
}
