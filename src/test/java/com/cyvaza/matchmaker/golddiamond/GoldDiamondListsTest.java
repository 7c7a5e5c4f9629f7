package com.cyvaza.matchmaker.golddiamond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.matchmaker.R;
import com.cyvaza.matchmaker.golddiamond.data.FinishedWireData;
import com.cyvaza.matchmaker.golddiamond.data.GoldReceiveData;
import com.cyvaza.matchmaker.golddiamond.data.ManPowerWireData;
import com.cyvaza.matchmaker.golddiamond.data.RecommendDataManager;
import com.cyvaza.matchmaker.golddiamond.fragment.DayRecommendFragment;
import com.cyvaza.matchmaker.golddiamond.fragment.FinishedWireFragment;
import com.cyvaza.matchmaker.golddiamond.fragment.GoldReceiveFragment;
import com.cyvaza.matchmaker.golddiamond.fragment.ManPowerWireFragment;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The gold diamond page's lists: received wires, the day's recommendations, the user's own wires and the pairs made. */
@RunWith(RobolectricTestRunner.class)
public class GoldDiamondListsTest {

    private static final BackendServer BACKEND = new BackendServer();
    private static String host;

    @BeforeClass
    public static void startBackend() throws Exception {
        host = PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private ActivityController<AppCompatActivity> controller;

    @After
    public void close() {
        controller.destroy();
        UserCache.clear();
        GoldReceiveData.getInstance().clear();
        ManPowerWireData.getInstance().clear();
        FinishedWireData.getInstance().clear();
        RecommendDataManager.getInstance().clearData();
    }

    private <F extends Fragment> F show(long uid, F page) {
        PageTests.logIn(uid);
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    private static RecyclerView list(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        PageTests.layOut(list);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theReceivedListShowsWhoPulledAWireToTheUser() throws Exception {
        GoldReceiveFragment page = show(100001, new GoldReceiveFragment());
        // Ben pulled a wire to Anna (the backend's data)
        PageTests.await(() -> GoldReceiveData.getInstance().getSize() > 0);
        assertEquals("Ben", GoldReceiveData.getInstance().get(0).nickname);
        View row = list(page).getChildAt(0);
        assertEquals("Ben给你拉了一条线", text(row, R.id.tv_content));
        assertEquals("Ben", text(row, R.id.recommend_nickname));
        assertEquals(View.GONE, row.findViewById(R.id.recommend_pull_wires_btn).getVisibility());
    }

    @Test
    public void aRecommendedUsersWireIsKeptAndListedAmongTheUsersOwnWires() throws Exception {
        DayRecommendFragment page = show(100002, new DayRecommendFragment());
        page.setUserVisibleHint(true);
        // Ben (m) is recommended the women he pulled no wire to: Chen
        PageTests.await(() -> RecommendDataManager.getInstance().getSize() > 0);
        assertEquals("Chen", RecommendDataManager.getInstance().getItem(0).nickname);
        Button pull = list(page).getChildAt(0).findViewById(R.id.recommend_pull_wires_btn);
        Thread.sleep(600);
        pull.performClick();
        PageTests.await(() -> !pull.isEnabled());
        assertFalse(pull.isEnabled());
        controller.destroy();

        ManPowerWireFragment own = show(100002, new ManPowerWireFragment());
        PageTests.await(() -> ManPowerWireData.getInstance().getSize() > 0);
        boolean chen = false;
        RecyclerView rows = list(own);
        for (int i = 0; i < rows.getChildCount(); i++) {
            chen |= "Chen".equals(text(rows.getChildAt(i), R.id.tv_name));
        }
        assertTrue(chen);
    }

    @Test
    public void aWirePulledBothWaysIsFinishedAndNoneShowsTheEmptyTip() throws Exception {
        PageTests.post(host + "/Api/Matchmaker/pushWires", "token=token-100001&uids=100002");
        FinishedWireFragment page = show(100001, new FinishedWireFragment());
        PageTests.await(() -> FinishedWireData.getInstance().getSize() > 0);
        View row = list(page).getChildAt(0);
        assertEquals("Ben", text(row, R.id.tv_name));
        controller.destroy();
        FinishedWireData.getInstance().clear();

        FinishedWireFragment none = show(100003, new FinishedWireFragment());
        PageTests.await(() -> FinishedWireData.getInstance().getPage() > 1);
        assertEquals(0, FinishedWireData.getInstance().getSize());
        assertTrue(findText(none.getView(), "还没有拉线成功的人") != null);
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
