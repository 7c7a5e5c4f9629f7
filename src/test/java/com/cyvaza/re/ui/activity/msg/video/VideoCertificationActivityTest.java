package com.cyvaza.re.ui.activity.msg.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.user.PartnerProfile;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Part re's page after a video date: the confirm step (types 1 and 3) sends the certification and
 * opens the partner; declining stays only for type 3; a follow is sent with the date's key and a
 * refusal tells the server's reason; "next" joins the next date and closes only when it is taken.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCertificationActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<VideoCertificationActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    private static BackendServer.Call lastCall(String path) {
        return PageTests.lastCall(BACKEND, path);
    }

    private VideoCertificationActivity open(int type, String toUid) {
        PageTests.logInCurrent(100001);
        JYFUser user = LoginCache.getUser();
        user.sex = "f";
        LoginCache.setCurrentUser(user);
        PartnerProfile partner = new PartnerProfile();
        partner.uid = Long.parseLong(toUid);
        partner.nickname = "Ben";
        partner.age = 30;
        partner.height = "180";
        partner.region = "上海";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCertificationActivity.class)
                .putExtra("UserInfo", partner).putExtra("type", type).putExtra("toUid", toUid)
                .putExtra("videokey", 77).putExtra("vid", "12").putExtra("confirmmember", 2).putExtra("confirmno", 1);
        controller = Robolectric.buildActivity(VideoCertificationActivity.class, intent).setup();
        return controller.get();
    }

    private static String text(VideoCertificationActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmingThePartnerIsSentAndOpensTheProfile() throws Exception {
        VideoCertificationActivity page = open(1, "100002");
        assertEquals("视频认证", text(page, R.id.text_title));
        assertEquals("已有2人帮她认证,还差1人", text(page, R.id.text_hint));
        assertEquals("Ben", text(page, R.id.text_name));

        page.findViewById(R.id.button_right).performClick();
        PageTests.await(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
        assertEquals("100002", lastCall("/Api/Video/certify").param("touid"));
        assertEquals("77", lastCall("/Api/Video/certify").param("videokey"));
        assertEquals("100002", Shadows.shadowOf(page).getNextStartedActivity().getStringExtra("uid"));
    }

    @Test
    public void decliningStaysForTypeThreeOnlyAndClosesOtherwise() throws Exception {
        VideoCertificationActivity page = open(3, "100002");
        page.findViewById(R.id.button_left).performClick();
        assertFalse(page.isFinishing());
        assertEquals("视频约会完成", text(page, R.id.text_title));
        assertEquals("关注", text(page, R.id.button_left));
        controller.pause().stop().destroy();

        VideoCertificationActivity other = open(1, "100002");
        other.findViewById(R.id.button_left).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void aFollowIsSentWithTheDateAndARefusalTellsWhy() throws Exception {
        VideoCertificationActivity page = open(2, "100003");
        page.findViewById(R.id.button_left).performClick();
        PageTests.await(() -> "已关注".equals(text(page, R.id.button_left)));
        assertEquals("已关注", text(page, R.id.button_left));
        assertEquals("100003", lastCall("/Api/Relation/addAttention").param("touid"));
        assertEquals("77", lastCall("/Api/Relation/addAttention").param("videokey"));
        controller.pause().stop().destroy();

        VideoCertificationActivity self = open(2, "100001");
        self.findViewById(R.id.button_left).performClick();
        PageTests.await(() -> ShadowToast.getLatestToast() != null
                && "没有这个用户".equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));
        assertEquals("没有这个用户", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals("关注", text(self, R.id.button_left));
    }

    @Test
    public void nextJoinsTheNextDateAndClosesOnlyWhenTaken() throws Exception {
        VideoCertificationActivity page = open(2, "100002");
        syvelio.mage.token.TokenManager.getInstance().getStore("mage_token_store").setToken("token-unknown", 3_600_000);
        int before = BACKEND.getReceived().size();
        page.findViewById(R.id.button_right).performClick();
        PageTests.await(() -> BACKEND.getReceived().indexOf(lastCall("/Api/Video/date")) >= before);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertFalse(page.isFinishing());

        PageTests.logIn(100001);
        page.findViewById(R.id.button_right).performClick();
        PageTests.await(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals("12", lastCall("/Api/Video/date").param("type"));
    }
}
