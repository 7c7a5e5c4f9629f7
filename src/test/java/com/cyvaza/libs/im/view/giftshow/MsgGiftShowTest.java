package com.cyvaza.libs.im.view.giftshow;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

/** The chat's gift banner: the next step of the shown gift's combo joins it; another gift waits. */
@RunWith(RobolectricTestRunner.class)
public class MsgGiftShowTest {

    private static MsgGiftEvent gift(String id, int step) throws JSONException {
        return new MsgGiftEvent(new JSONObject().put("rpCounts", step)
                .put("gift", new JSONObject().put("giftId", id).put("giftName", "gift " + id)));
    }

    /** Gift a is shown, gift b waits. */
    private static MsgGiftShow showingAThenB() throws JSONException {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        MsgGiftShow show = new MsgGiftShow(page);
        page.setContentView(show);
        show.enqueueGift(gift("a", 1));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        show.enqueueGift(gift("b", 1));
        return show;
    }

    @Test
    public void comboStepJoinsTheShownGift() throws JSONException {
        MsgGiftShow show = showingAThenB();
        show.enqueueGift(gift("a", 2));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        MsgGiftEvent shown = ((MsgGiftAnimation) show.getChildAt(0)).getCurrentGift();
        assertEquals("gift a", shown.getGiftName());
        assertEquals(2, shown.rpCounts);
    }

    /** A gift whose icon fails to load (it has no address) still runs its show, and the next one follows. */
    @Test
    public void giftWithoutIconLeavesForTheNext() throws Exception {
        MsgGiftShow show = showingAThenB();
        // The icon's failure comes from Glide's own threads, in real time.
        MsgGiftAnimation banner = (MsgGiftAnimation) show.getChildAt(0);
        String shown = null;
        for (int i = 0; i < 100 && !"gift b".equals(shown); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            shown = banner.getCurrentGift() == null ? null : banner.getCurrentGift().getGiftName();
        }

        assertEquals("gift b", shown);
    }
}
