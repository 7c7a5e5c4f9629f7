package com.cyvaza.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The vote release page: a random title from the backend, options added, and the vote published. */
@RunWith(RobolectricTestRunner.class)
public class VoteReleaseActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private ActivityController<VoteReleaseActivity> controller;

    @After
    public void closePage() {
        controller.destroy();
    }

    private VoteReleaseActivity open() {
        UserInfo user = new UserInfo();
        user.uid = 100001;
        UserCache.saveUser(user);
        UserCache.saveToken("token-100001");
        syvelio.mage.token.TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        controller = Robolectric.buildActivity(VoteReleaseActivity.class).setup();
        return controller.get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void addOption(VoteReleaseActivity page, int index, String text) {
        page.findViewById(R.id.vote_add_releaseItem).performClick();
        ((EditText) row(page, index).findViewById(R.id.vote_release_item_edit)).setText(text);
    }

    private static android.view.View row(VoteReleaseActivity page, int index) {
        return ((android.view.ViewGroup) page.findViewById(R.id.vote_release_editLayout)).getChildAt(index);
    }

    @Test
    public void randomTitleAndOptionsArePublished() throws InterruptedException {
        VoteReleaseActivity page = open();
        EditText title = page.findViewById(R.id.vote_releaseed_editTitle);
        page.findViewById(R.id.vote_release_dice).performClick();
        await(() -> title.length() > 0);
        assertEquals("周末约会去看电影还是去爬山？", title.getText().toString());

        ((EditText) page.findViewById(R.id.vote_releaseed_edit_content)).setText("说说理由");
        addOption(page, 0, "看电影");
        addOption(page, 1, "爬山");
        assertEquals("B", ((TextView) row(page, 1).findViewById(R.id.vote_release_item_txt)).getText());
        page.findViewById(R.id.banner_text_right1).performClick();
        await(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneOptionIsRefusedBeforeSending() {
        VoteReleaseActivity page = open();
        ((EditText) page.findViewById(R.id.vote_releaseed_editTitle)).setText("标题");
        ((EditText) page.findViewById(R.id.vote_releaseed_edit_content)).setText("内容");
        addOption(page, 0, "唯一");
        page.findViewById(R.id.banner_text_right1).performClick();
        assertEquals("投票选项为2到4个", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }
}
