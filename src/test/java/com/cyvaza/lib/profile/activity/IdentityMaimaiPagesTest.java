package com.cyvaza.lib.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvaza.R;
import com.cyvaza.libs.framework.beans.JYFMaiMaiBean;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The activity package's identity and maimai pages: the identity entry opens the ID card detail,
 * which shows the backend's card; the maimai page's menu opens the unbind page, whose unbind is
 * sent and leaves the user unbound.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityMaimaiPagesTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<?> page;

    @After
    public void close() {
        page.pause().stop().destroy();
        LoginCache.setCurrentUser(new JYFUser());
        LoginCache.clearLoginInfo();
        backend.stop();
    }

    @Test
    public void theIdCardEntryOpensItsDetail() throws Exception {
        ActivityController<ShowIDCardAuthActivity> auth = Robolectric.buildActivity(ShowIDCardAuthActivity.class,
                new Intent().putExtra("uid", "100002")).setup();
        page = auth;
        Thread.sleep(600);
        auth.get().findViewById(R.id.tv_idcard_auth).performClick();
        Intent next = Shadows.shadowOf(auth.get()).getNextStartedActivity();
        assertEquals(ShowIDCardDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100002", next.getStringExtra("uid"));
        assertEquals(ShowIDCardDetailActivity.TYPE_ID_CARD, next.getIntExtra(ShowIDCardDetailActivity.EXTRA_FLAG, 0));
    }

    @Test
    public void theDetailShowsTheBackendsCard() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logIn(100001);
        Intent intent = new Intent().putExtra("uid", "100002").putExtra(ShowIDCardDetailActivity.EXTRA_FLAG,
                ShowIDCardDetailActivity.TYPE_ID_CARD);
        ActivityController<ShowIDCardDetailActivity> detail = Robolectric.buildActivity(ShowIDCardDetailActivity.class, intent).setup();
        page = detail;
        TextView number = detail.get().findViewById(R.id.tv_idcard);
        PageTests.await(() -> number.getText().length() > 0);
        assertEquals("3101**********5678", number.getText().toString());
        assertEquals("李*", ((TextView) detail.get().findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void theMaimaiMenuOpensTheUnbindWhichIsSentAndKept() throws Exception {
        JYFMaiMaiBean bean = new JYFMaiMaiBean();
        bean.industry = "交通运输";
        bean.position = "工程师";
        bean.authStatus = 1;
        ActivityController<ShowMaimaiInfoActivity> info = Robolectric.buildActivity(ShowMaimaiInfoActivity.class,
                new Intent().putExtra("uid", "100001").putExtra("maiMaiBean", bean)).setup();
        assertEquals("已认证", ((TextView) info.get().findViewById(R.id.tv_job_auth)).getText().toString());
        Thread.sleep(600);
        info.get().findViewById(R.id.banner_right_image).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent unbind = Shadows.shadowOf(info.get()).getNextStartedActivity();
        assertEquals(MaimaiUnbindActivity.class.getName(), unbind.getComponent().getClassName());
        info.pause().stop().destroy();

        PageTests.startBackend(backend);
        PageTests.logIn(100001);
        JYFUser user = new JYFUser();
        user.uid = "100001";
        user.maiMaiBean = new JYFMaiMaiBean();
        user.maiMaiBean.bound = true;
        LoginCache.setCurrentUser(user);
        ActivityController<MaimaiUnbindActivity> unbindPage = Robolectric.buildActivity(MaimaiUnbindActivity.class).setup();
        page = unbindPage;
        Thread.sleep(600);
        unbindPage.get().findViewById(R.id.maimai_unbind).performClick();
        PageTests.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已解除脉脉绑定", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginCache.getCurrentUser().maiMaiBean.bound);
        assertTrue(backend.getProfile("100001").optJSONObject("264") == null);
    }
}
