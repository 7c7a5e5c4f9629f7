package com.cyvaza.re.ui.activity.profile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.cyvaza.lib.profile.activity.auth.AuthedCarActivity;
import com.cyvaza.libs.framework.beans.JYFAuthServiceBean;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.ui.activity.ContentActivity;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Part re's own info tab (the own home page's first tab), hosted by ContentActivity as its "fragment" extra names it. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoFragmentTest {

    private static final BackendServer BACKEND = new BackendServer();
    private static final int GENDER = 2131689576, GENDER_BUTTON = 2131690826, LOCATION = 2131690142, MARRIAGE_BUTTON = 2131690831,
            BIO = 2131690824, MATE_AGE = 2131690152, DESIRE_AGE_BUTTON = 2131690846, HEADER = 2131690118;
    private ActivityController<ContentActivity> controller;
    private ContentActivity page;
    private MyInfoFragment fragment;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @Before
    public void open() throws Exception {
        PageTests.logInCurrent(100001);
        JYFUser user = LoginCache.getUser();
        user.rawJson = BACKEND.getProfile("100001").toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
                .putExtra("fragment", MyInfoFragment.class.getName());
        controller = Robolectric.buildActivity(ContentActivity.class, intent).setup();
        page = controller.get();
        fragment = (MyInfoFragment) page.getSupportFragmentManager().getFragments().get(0);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theLoginsProfileShowsAndAnUnfilledRowAsksToBeCompleted() {
        assertEquals("女", text(GENDER));
        assertEquals("Weekends outdoors, weekdays reading.", text(BIO));
        assertEquals("25-35岁", text(MATE_AGE));
        assertEquals("修改", text(GENDER_BUTTON));
        // the place's code 3101 is a city of province 31
        assertEquals("上海浦东新区", text(LOCATION));
        // 100001 has no marriage (field 111): its button asks for it
        assertEquals("去完善", text(MARRIAGE_BUTTON));
    }

    @Test
    public void anotherUsersVerifiedPagesGoVerifyItemOpensThisPage() throws Exception {
        ActivityController<AuthedCarActivity> car = Robolectric.buildActivity(AuthedCarActivity.class,
                new Intent().putExtra("uid", "100002").putExtra("authBean", new JYFAuthServiceBean())).setup();
        Thread.sleep(600); // past the app's 500 ms double-click guard
        car.get().findViewById(com.cyvaza.R.id.banner_right_txt).performClick();
        Intent next = Shadows.shadowOf(car.get()).getNextStartedActivity();
        car.pause().stop().destroy();
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(ContentActivity.class, next).setup();
        page = controller.get();
        assertTrue(page.getSupportFragmentManager().getFragments().get(0) instanceof MyInfoFragment);
        assertEquals("Weekends outdoors, weekdays reading.", text(BIO));
    }

    @Test
    public void aRowsButtonOpensItsSectionsEditPageAndTheHeaderOpensTheText() {
        page.findViewById(GENDER_BUTTON).performClick();
        assertEquals("com.cyvaza.re.ui.activity.profile.UpdateBasicInfoActivity",
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(DESIRE_AGE_BUTTON).performClick();
        assertEquals("com.cyvaza.re.ui.activity.profile.UpdateMateInfoActivity",
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        page.findViewById(HEADER).performClick();
        assertTrue(fragment.expanded);
        assertEquals(Integer.MAX_VALUE, fragment.bioText.getMaxLinesNum());
        page.findViewById(HEADER).performClick();
        assertFalse(fragment.expanded);
        assertEquals(3, fragment.bioText.getMaxLinesNum());

        // nothing changed: back leaves at once
        fragment.handleBack();
        assertTrue(page.isFinishing());
    }

    @Test
    public void leavingWithChangesAsksAndSavingKeepsThemInTheBackend() throws Exception {
        fragment.paramsMap.put("231", "Mountains on Sundays.");
        fragment.handleBack();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PageTests.await(() -> fragment.paramsMap.isEmpty());
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
        assertEquals("Mountains on Sundays.", BACKEND.getProfile("100001").getString("231"));
        assertEquals("Mountains on Sundays.", new org.json.JSONObject(LoginCache.getUser().rawJson).getString("231"));
    }
}
