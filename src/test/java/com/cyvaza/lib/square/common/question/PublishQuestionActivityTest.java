package com.cyvaza.lib.square.common.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.activity.ImagePreviewActivity;
import com.cyvaza.lib.square.common.question.activity.PublishQuestionActivity;
import com.cyvaza.lib.square.common.question.bean.VoteBean;
import com.cyvaza.lib.square.common.question.publish.PublishBodyController;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import syvelio.mage.jump.JumpRoutes;
import syvelio.mage.token.TokenManager;

/** The question publish page, opened by its jump name: checks the title, then posts the question. */
@RunWith(RobolectricTestRunner.class)
public class PublishQuestionActivityTest {

    private static final BackendServer BACKEND = new BackendServer();

    @BeforeClass
    public static void setUp() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private final java.util.List<ActivityController<?>> pages = new java.util.ArrayList<>();

    // each page's window goes with it, so no layout pass of it is left for the next test's setup
    @After
    public void closePages() {
        for (ActivityController<?> page : pages) {
            page.pause().stop().destroy();
        }
    }

    private <T extends android.app.Activity> T open(ActivityController<T> page) {
        pages.add(page);
        return page.setup().get();
    }

    private PublishQuestionActivity publish(String title) throws Exception {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        PublishQuestionActivity page = open(Robolectric.buildActivity(PublishQuestionActivity.class,
                JumpRoutes.intent(RuntimeEnvironment.getApplication(), "PublishQuestionActivity")));
        page.getContentPresenter().titleEdit.setText(title);
        Thread.sleep(600); // past the app's double-click guard
        page.findViewById(R.id.banner_right_txt).performClick();
        for (int i = 0; i < 200 && !page.isFinishing() && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    @Test
    public void questionIsPostedAndPageCloses() throws Exception {
        assertTrue(publish("周末去哪里玩").isFinishing());
        String title = null;
        for (BackendServer.Call call : BACKEND.getReceived()) {
            title = call.path.equals("/wenda/question/api/publish") ? call.param("title") : title;
        }
        assertEquals("周末去哪里玩", title);
    }

    @Test
    public void oneCharacterTitleIsRefusedBeforeAnyRequest() throws Exception {
        long calls = BACKEND.getReceived().stream().filter(c -> c.path.endsWith("/publish")).count();
        publish("问");
        assertEquals("问题至少要两个字哦", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, BACKEND.getReceived().stream().filter(c -> c.path.endsWith("/publish")).count());
    }

    @Test
    public void pickedPicturesJoinTheQuestionAndOpenInThePreview() throws Exception {
        PublishQuestionActivity page = open(Robolectric.buildActivity(PublishQuestionActivity.class));
        MediaSelectorConfig config = MediaSelectorConfig.getInstance();
        config.selectedMedia.clear();
        for (String path : new String[]{"/sdcard/a.jpg", "/sdcard/b.jpg"}) {
            Media media = new Media();
            media.path = path;
            config.selectedMedia.add(media);
        }
        page.onActivityResult(config.requestCode, config.resultCode, null);
        page.getContentPresenter().previewImages(1);

        Intent preview = Shadows.shadowOf(page).getNextStartedActivity();
        ViewPager pager = open(Robolectric.buildActivity(ImagePreviewActivity.class, preview)).findViewById(R.id.photo_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void previewKeepsItsPicturesWhenRecreated() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class)
                .putStringArrayListExtra("photoList", new java.util.ArrayList<>(java.util.Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")));
        ActivityController<ImagePreviewActivity> preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent);
        open(preview);
        preview.recreate();
        assertFalse(preview.get().isFinishing());
        assertEquals(2, ((ViewPager) preview.get().findViewById(R.id.photo_pager)).getAdapter().getCount());
    }

    @Test
    public void aFullVoteTakesNoMoreOptionsAndGetsItsAddRowBackOnADelete() {
        PublishBodyController body = open(Robolectric.buildActivity(PublishQuestionActivity.class)).getContentPresenter();
        body.showVoteLayout();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 13; i++) {
            body.addVote(body.voteData.size() - 1); // a tap on the add row, the last row
        }
        assertEquals(15, body.voteData.size()); // fifteen options, the add row gone
        assertEquals(0, ((VoteBean) body.voteData.get(14)).index);
        body.deleteVote(5);
        assertEquals(1, ((VoteBean) body.voteData.get(body.voteData.size() - 1)).index);
    }
}
