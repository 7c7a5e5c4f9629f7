package com.cyvaza.wish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import syvelio.mage.jump.JumpRoutes;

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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The wish pages: the wish page's content, a wish published with its picture, a reply, a danmaku line. */
@RunWith(RobolectricTestRunner.class)
public class WishPagesTest {

    private static final BackendServer BACKEND = new BackendServer();
    private static String host;

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        host = PageTests.startBackend(BACKEND);
    }

    @After
    public void close() {
        controllers.forEach(ActivityController::destroy);
        UserCache.clear();
    }

    private <T extends Activity> T open(Class<T> page, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private static Intent intent(Class<?> page) {
        return new Intent(RuntimeEnvironment.getApplication(), page);
    }

    private static String wishList(long uid) throws Exception {
        return PageTests.post(host + "/Api/Wish/list", "token=token-" + uid);
    }

    @Test
    public void theWishPageShowsOthersWishesAndOpensTheTypes() throws Exception {
        PageTests.logIn(100001);
        // the developer page's "佳缘许愿" row goes by the route name JY_Wish
        WishActivity page = open(WishActivity.class, JumpRoutes.intent(RuntimeEnvironment.getApplication(), "JY_Wish"));
        Intent types = null;
        for (int i = 0; i < 50 && types == null; i++) {
            PageTests.await(() -> false);
            types = Shadows.shadowOf(page).getNextStartedActivity();
        }
        assertEquals(WishTypeActivity.class.getName(), types.getComponent().getClassName());
        // the backend's two shared wishes of others (100002, 100003), as pictures on the page
        View show = page.findViewById(R.id.wish_show);
        assertEquals(3, ((android.view.ViewGroup) show).getChildCount());
        // placed by the view's size: a fifth of its width each
        assertEquals(show.getWidth() / 5, ((android.view.ViewGroup) show).getChildAt(0).getLayoutParams().width, 15);

        WishTypeActivity typePage = open(WishTypeActivity.class, types);
        RecyclerView list = typePage.findViewById(R.id.wish_type);
        PageTests.layOut(list);
        assertEquals(4, list.getAdapter().getItemCount());
        Thread.sleep(600);
        list.getChildAt(2).findViewById(R.id.holder_wish_type_img).performClick();
        Intent publish = Shadows.shadowOf(typePage).getNextStartedActivity();
        assertEquals(WishPublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(3, publish.getIntExtra("id", 0));
        assertTrue(typePage.isFinishing());
    }

    @Test
    public void aWishIsPublishedWithItsPictureAndSharedToOthers() throws Exception {
        PageTests.logIn(100001);
        WishPublishActivity page = open(WishPublishActivity.class, intent(WishPublishActivity.class).putExtra("id", 4));
        View submit = page.findViewById(R.id.banner_text_right1);
        Thread.sleep(600);
        submit.performClick();
        assertEquals(page.getString(R.string.jy_wish_publish_content_warn_null), ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.wish_publish_content)).setText("吃遍成都的火锅");
        assertEquals("7/60", ((TextView) page.findViewById(R.id.wish_publish_count)).getText().toString());
        File picture = File.createTempFile("wish", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        page.picUrl = picture.getPath();
        Thread.sleep(600);
        submit.performClick();
        PageTests.await(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals("许愿成功", ShadowToast.getTextOfLatestToast());
        assertTrue(wishList(100002).contains("吃遍成都的火锅"));
    }

    @Test
    public void aReplyGoesToAWishOfTheType() throws Exception {
        PageTests.logIn(100001);
        WishReplyActivity page = open(WishReplyActivity.class, intent(WishReplyActivity.class).putExtra("type", 2));
        TextView text = page.findViewById(R.id.wish_reply_txt);
        PageTests.await(() -> text.getVisibility() == View.VISIBLE);
        assertEquals("升职加薪", text.getText().toString());

        Thread.sleep(600);
        page.findViewById(R.id.wish_reply).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.wish_reply_input).getVisibility());
        page.replyEdit.setText("祝你成功");
        page.findViewById(R.id.wish_reply_submit).performClick();
        PageTests.await(page::isFinishing);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDanmakuLineIsSentAndShownToVisitors() throws Exception {
        PageTests.logIn(100003);
        WishDanmakuPublishActivity page = open(WishDanmakuPublishActivity.class, intent(WishDanmakuPublishActivity.class));
        page.danmakuEdit.setText("  今晚月色真美  ");
        Thread.sleep(600);
        page.findViewById(R.id.wish_danmaku_submit).performClick();
        PageTests.await(page::isFinishing);
        assertTrue(page.isFinishing());
        assertTrue(wishList(100002).contains("今晚月色真美"));
    }
}
