package com.cyvaza.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import androidx.core.util.Pair;

import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.framework.R;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.templates.list.list004.JY_TP_List004A;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;

/** The billboard of a list page: it asks for its location's adverts, shows them, and hides a location with none. */
@RunWith(RobolectricTestRunner.class)
public class BillBoardLayoutTest {

    private static final BackendServer BACKEND = new BackendServer();

    public static class Page extends JY_TP_List004A {
        static String location;

        @Override
        public String getBillboardSource() {
            return location;
        }

        @Override
        public Pair<Integer, Integer> getLayoutRatio() {
            return new Pair<>(40, 13);
        }

        @Override
        public String getBillboardPlacement() {
            return "";
        }

        @Override
        public void refreshData() {
        }

        @Override
        public void onLoadMore() {
        }

        @Override
        public void initViews() {
        }

        @Override
        public void initData() {
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("mage.http.host", BACKEND.start(0));
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("mage.http.host");
        BACKEND.stop();
    }

    private static BillBoardLayout open(String location) {
        Page.location = location;
        return Robolectric.buildActivity(Page.class).setup().get().findViewById(R.id.billboard);
    }

    private static Advertisement ad(int showType, String adName) {
        Advertisement ad = new Advertisement();
        ad.showType = showType;
        ad.adName = adName;
        ad.text = "text " + showType;
        ad.unreadCount = "2";
        return ad;
    }

    @Test
    public void locationWithoutAdvertsIsHiddenAndNotAskedAgain() throws Exception {
        BillBoardLayout board = open("list_top_1");
        for (int i = 0; i < 200 && board.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, board.getVisibility());
        long asked = BACKEND.getReceived().stream()
                .filter(c -> c.path.endsWith("mkt/adapi2") && "list_top_1".equals(c.param("location"))).count();
        assertEquals(1, asked);

        // The next page with this location stays hidden without a request.
        assertEquals(View.GONE, open("list_top_1").getVisibility());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asked, BACKEND.getReceived().stream()
                .filter(c -> "list_top_1".equals(c.param("location"))).count());
    }

    @Test
    public void loadedAdvertsAreShownWithOneDotEach() throws InterruptedException {
        // a location not asked for yet in this run (an earlier test's screen may have asked for it)
        com.cyvaza.advert.state.AdLocationState fresh = new com.cyvaza.advert.state.AdLocationState();
        fresh.setLocationName("list_top_2");
        com.cyvaza.advert.cache.AdCache.put(fresh);
        BillBoardLayout board = open("list_top_2");
        // the board's own request has no advert for this location and hides it: its answer is
        // let in first, so that it cannot come after the adverts loaded here
        for (int i = 0; i < 200 && BACKEND.getReceived().stream().noneMatch(c -> "list_top_2".equals(c.param("location"))); i++) {
            Thread.sleep(50);
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        board.onDataLoaded("list_top_2", new ArrayList<>(Arrays.asList(
                ad(Advertisement.SHOW_TYPE_TEXT, "list_top_2"), ad(Advertisement.SHOW_TYPE_MSG_TOP, "list_top_2"))));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, board.getVisibility());
        assertEquals(2, board.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, board.findViewById(R.id.indicator_layout).getVisibility());
        assertEquals(2, ((android.view.ViewGroup) board.findViewById(R.id.indicator_layout)).getChildCount());
        assertTrue(board.advertisements.get(0).shown);

        // The auto scroll moves to the next advert and wraps after the last.
        board.currentPosition = 2;
        board.scrollToNext();
        assertEquals(1, board.currentPosition);
    }
}
