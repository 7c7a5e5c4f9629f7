package com.cyvaza.lib.square.v2.dynamicmain.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v2.action.comment.DynamicStrategy;
import com.cyvaza.lib.square.v2.viewholdtemplate.bean.NDynamicImageInfo;
import com.cyvaza.lib.square.v2.viewholdtemplate.presenter.ImageTemplateSelector;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.sdk.abtest.AbTestManager;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import syvelio.mage.token.TokenManager;

/** The home screen's square tab (the strategy's square fragment) lists everyone's moments from the feed, newest first; a tap on a row opens its detail (a video moment's, the video detail). */
@RunWith(RobolectricTestRunner.class)
public class NDynamicMainListFragmentTest {

    @Test
    public void listsTheFeedsMomentsWithTheirAuthors() throws Exception {
        BackendServer backend = new BackendServer();
        System.setProperty("mage.http.host", backend.start(0));
        JYFUser me = new JYFUser();
        me.uid = "100003";
        me.sex = "f";
        me.rawJson = "{}";
        LoginCache.setCurrentUser(me);
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100003", 3_600_000);

        DynamicStrategy strategy = (DynamicStrategy) AbTestManager.getStrategy("090204");
        Fragment page = (Fragment) Class.forName(strategy.getSquareFragmentName()).newInstance();
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = ((NDynamicMainListFragment) page).getRecyclerView();
        for (int i = 0; i < 200 && list.getChildCount() < 2; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Bread from the new bakery on the corner", text(list, 0, R.id.dynamic_content));
        assertEquals("Hiking the west hills this weekend, who joins?", text(list, 1, R.id.dynamic_content));
        assertEquals("1小时前", text(list, 1, R.id.release_time));

        // a tap on a row opens that moment's detail page
        Thread.sleep(600); // past the app's double-click guard
        list.getChildAt(1).performClick();
        android.content.Intent next = Shadows.shadowOf(host.get()).getNextStartedActivity();
        assertEquals("com.cyvaza.lib.square.v2.momentdetail.MomentDetailActivity", next.getComponent().getClassName());
        assertEquals("m2", next.getStringExtra("did"));

        // a video moment's row opens the video detail
        list.scrollToPosition(4);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(600);
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        next = Shadows.shadowOf(host.get()).getNextStartedActivity();
        assertEquals("com.cyvaza.lib.square.v2.dynamicmain.activity.VideoDetailActivity", next.getComponent().getClassName());
        assertEquals("m5", next.getStringExtra("did"));
        host.pause().stop().destroy();
        backend.stop();
    }

    /** A row's like taken back and given again shows the count the row started with. */
    @Test
    public void anUnlikeThenALikeShowsTheStartingCount() throws Exception {
        BackendServer backend = new BackendServer();
        System.setProperty("mage.http.host", backend.start(0));
        JYFUser me = new JYFUser();
        me.uid = "100003";
        me.sex = "f";
        me.rawJson = "{}";
        LoginCache.setCurrentUser(me);
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100003", 3_600_000);
        DynamicStrategy strategy = (DynamicStrategy) AbTestManager.getStrategy("090204");
        Fragment page = (Fragment) Class.forName(strategy.getSquareFragmentName()).newInstance();
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = ((NDynamicMainListFragment) page).getRecyclerView();
        for (int i = 0; i < 200 && list.getChildCount() < 2; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // m3 has one like, the user's own
        assertEquals("1", text(list, 0, R.id.parse_tv));
        for (String shown : new String[]{"点赞", "1"}) {
            Thread.sleep(600); // past the app's double-click guard
            list.getChildAt(0).findViewById(R.id.parse_layout).performClick();
            for (int i = 0; i < 40 && !shown.equals(text(list, 0, R.id.parse_tv)); i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(shown, text(list, 0, R.id.parse_tv));
        }
        host.pause().stop().destroy();
        backend.stop();
    }

    @Test
    public void aTapOnAPictureAfterTheGridsFillerOpensThatPicture() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout row = new FrameLayout(host);
        ArrayList<NDynamicImageInfo> pictures = new ArrayList<>();
        for (String name : new String[] {"a", "b", "c", "d"}) {
            NDynamicImageInfo picture = new NDynamicImageInfo();
            picture.url = name + "-small.jpg";
            picture.thumbUrl = name + ".jpg";
            pictures.add(picture);
        }
        new ImageTemplateSelector(host, row, pictures).build(); // four pictures: a b _ / c d _
        RecyclerView grid = (RecyclerView) row.getChildAt(0);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 480);
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.img_holder_iv).performClick();
        android.content.Intent preview = Shadows.shadowOf(host).getNextStartedActivity();
        List<?> shown = (List<?>) preview.getExtras().get("photoList");
        assertEquals("c.jpg", shown.get((Integer) preview.getExtras().get("selectedIndex")));
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
