package com.cyvaza.j_libs.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvaza.j_libs.AdvertConfig;
import com.cyvaza.j_libs.R;
import com.cyvaza.j_libs.manager.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

/** The j_libs billboard as its screens host it: made by AdManager, fed ads by key, shown, clicked, rotated. */
@RunWith(RobolectricTestRunner.class)
public class BillBoardTest {

    private final ArrayList<Object[]> clicks = new ArrayList<>();

    private BillBoard host(String name) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillBoard board = AdManager.getInstance().createBillBoard(activity, name);
        FrameLayout container = new FrameLayout(activity);
        container.addView(board);
        activity.setContentView(container);
        AdManager.getInstance().setListener((key, item) -> clicks.add(new Object[] {key, item}));
        return board;
    }

    private static AdItem ad(int type, String value) {
        AdItem ad = new AdItem();
        ad.type = type;
        ad.text = value;
        ad.imageUrl = value;
        return ad;
    }

    @Test
    public void showsGivenAdsAndReportsTheClickedOne() throws Exception {
        // A gif already in the cache is played from there (a GIF89a of 1x1).
        try (FileOutputStream out = new FileOutputStream(AdvertConfig.cacheDir + "banner.gif")) {
            out.write(new byte[] {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, -1, -1, -1, 0, 0, 0,
                    0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B});
        }
        BillBoard board = host("ProfilePhotoActivity");
        assertSame(board, AdManager.getInstance().getBillBoard("ProfilePhotoActivity"));
        ArrayList<AdItem> ads = new ArrayList<>(Arrays.asList(ad(2, "Flowers half price"),
                ad(4, "http://ads.example/x/banner.gif")));
        board.setAds(0, "banner", ads);
        board.redisplay("banner");
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, board.getVisibility());
        assertEquals(2, board.pager.getAdapter().getCount());
        View page = board.viewLists.get("banner").get(0);
        assertEquals("Flowers half price", ((TextView) page.findViewById(R.id.ad_text)).getText().toString());
        GifImageView gif = board.viewLists.get("banner").get(1).findViewById(R.id.ad_gif);
        assertTrue(gif.getDrawable() instanceof GifDrawable);
        assertEquals(2, ((ViewGroup) board.findViewById(R.id.layout_quanquan)).getChildCount());

        page.performClick();
        assertEquals(1, clicks.size());
        assertEquals("banner", clicks.get(0)[0]);
        assertSame(ads.get(0), clicks.get(0)[1]);
    }

    @Test
    public void skipsUnknownTypesRotatesAndHidesForTypeOne() {
        BillBoard board = host("ContactActivityBoard");
        ArrayList<AdItem> ads = new ArrayList<>(Arrays.asList(ad(9, "unknown"), ad(2, "a"), ad(2, "b")));
        board.setAds(0, "k", ads);
        board.redisplay("k");
        // The unknown type has no page; a page's click still finds its own ad.
        assertEquals(2, board.pager.getAdapter().getCount());
        board.viewLists.get("k").get(0).performClick();
        assertSame(ads.get(1), clicks.get(0)[1]);
        // The carousel goes back to the first page after the last built page, not after the last ad.
        board.scrollToNext();
        board.scrollToNext();
        assertEquals(0, board.pager.getCurrentItem());

        // The carousel moves on and goes back to the first page after the last; the dots follow.
        board.setAds(0, "two", new ArrayList<>(Arrays.asList(ad(2, "a"), ad(2, "b"))));
        board.redisplay("two");
        board.scrollToNext();
        assertEquals(1, board.pager.getCurrentItem());
        View dot = ((ViewGroup) board.findViewById(R.id.layout_quanquan)).getChildAt(1);
        assertEquals(R.drawable.red_point, Shadows.shadowOf(dot.getBackground()).getCreatedFromResId());
        board.scrollToNext();
        assertEquals(0, board.pager.getCurrentItem());

        // Type 1 hides the board, which keeps its space; a click on a hidden board is not reported.
        board.setAds(1, "hidden", new ArrayList<>(Arrays.asList(ad(2, "c"))));
        board.redisplay("hidden");
        assertEquals(View.INVISIBLE, board.getVisibility());
        board.viewLists.get("hidden").get(0).performClick();
        assertEquals(1, clicks.size());

        // Leaving the window clears every key.
        ((ViewGroup) board.getParent()).removeView(board);
        assertFalse(board.hasAds("k"));
        assertTrue(board.detached);
    }
}
