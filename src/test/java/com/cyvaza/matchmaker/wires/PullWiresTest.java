package com.cyvaza.matchmaker.wires;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.matchmaker.R;
import com.cyvaza.matchmaker.wires.cache.WiresDataSource;
import com.cyvaza.matchmaker.wires.cache.WiresListManager;
import com.cyvaza.matchmaker.wires.fragment.RecommendWiresFragment;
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

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** The matchmaker's wires page: the wires others pulled to the user, and the recommended users to pull one to. */
@RunWith(RobolectricTestRunner.class)
public class PullWiresTest {

    private static final BackendServer BACKEND = new BackendServer();
    private static String host;

    @BeforeClass
    public static void startBackend() throws Exception {
        host = BACKEND.start(0);
        System.setProperty("mage.http.host", host);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private ActivityController<PullWiresActivity> controller;

    @After
    public void close() {
        controller.destroy();
        UserCache.clear();
        WiresDataSource.getInstance().clear();
        WiresListManager.getInstance().clear();
    }

    private static void login(long uid) {
        UserInfo user = new UserInfo();
        user.uid = uid;
        UserCache.saveUser(user);
        UserCache.saveToken("token-" + uid);
        syvelio.mage.token.TokenManager.getInstance().getStore("mage_token_store").setToken("token-" + uid, 3_600_000);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void open(long uid) {
        login(uid);
        controller = Robolectric.buildActivity(PullWiresActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PullWiresActivity.class)).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView laidOut(View page) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        list.measure(1080, 20000);
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    @Test
    public void theReceivedTabListsWhoPulledAWireToTheUser() throws InterruptedException {
        open(100001);
        // Ben pulled a wire to Anna (the backend's data)
        await(() -> WiresDataSource.getInstance().getSize() > 0);
        assertEquals(1, WiresDataSource.getInstance().getSize());
        assertEquals("Ben", WiresDataSource.getInstance().get(0).nickname);
        assertEquals("硕士", WiresDataSource.getInstance().get(0).education);
        Fragment received = controller.get().getSupportFragmentManager().getFragments().get(0);
        View row = laidOut(received.getView()).getChildAt(0);
        assertEquals("Ben给你拉了一条线", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.recommend_pull_wires_btn).getVisibility());
    }

    @Test
    public void aRecommendedUsersWireIsKeptAndAnEmptyPushShowsTheRefusal() throws Exception {
        open(100002);
        ((ViewPager) controller.get().findViewById(R.id.view_pager)).setCurrentItem(1);
        // Ben (m) is recommended the women he pulled no wire to: Chen (he pulled one to Anna)
        await(() -> WiresListManager.getInstance().getSize() > 0);
        assertEquals(1, WiresListManager.getInstance().getSize());
        assertEquals("Chen", WiresListManager.getInstance().get(0).nickname);
        RecommendWiresFragment page = null;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof RecommendWiresFragment) {
                page = (RecommendWiresFragment) f;
            }
        }
        Button pull = laidOut(page.getView()).getChildAt(0).findViewById(R.id.recommend_pull_wires_btn);
        assertTrue(pull.isEnabled());
        Thread.sleep(600);
        pull.performClick();
        await(() -> !pull.isEnabled());
        assertFalse(pull.isEnabled());
        // Chen now receives Ben's wire
        try (java.io.InputStream in = new URL(host + "/Api/Matchmaker/receivedWires?token=token-100003").openStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(answer, answer.contains("\"nickname\":\"Ben\""));
        }

        page.pushPresenter.pushWires("[]");
        await(() -> "没有可以拉线的用户".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("没有可以拉线的用户", ShadowToast.getTextOfLatestToast());

        // nobody is left to recommend: a change shows the empty page
        page.getView().findViewById(R.id.recommend_change).performClick();
        await(() -> WiresListManager.getInstance().getSize() == 0);
        assertEquals("jy_f_page_status_empty", page.getPageStatusPresenter().getCurrentStatus());
    }
}
