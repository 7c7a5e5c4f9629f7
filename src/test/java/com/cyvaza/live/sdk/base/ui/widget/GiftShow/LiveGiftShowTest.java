package com.cyvaza.live.sdk.base.ui.widget.GiftShow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.live.protocol.message.GiftMessage;
import com.cyvaza.live.protocol.model.LiveGift;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The live rooms' gift show: gifts queued show in its two rows, the same sender's next gift of a
 * combo counts up in its row, a row leaves after five quiet seconds, and a tap tells who gave.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveGiftShowTest {

    /** The sender's combo-th gift of this kind in a row (the message's giftCount). */
    private static GiftMessage gift(String uid, String name, String giftId, int combo) {
        LiveUser sender = new LiveUser();
        sender.setUserId(uid);
        sender.setNickName(name);
        LiveGift gift = new LiveGift();
        gift.giftId = giftId;
        gift.giftName = "Rose";
        gift.giftPic = "";
        GiftMessage message = new GiftMessage("20001", sender, gift);
        message.giftCount = combo;
        return message;
    }

    private static String text(LiveGiftAnimation row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString().trim();
    }

    private static void idle(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void queuedGiftsShowInTheRowsCountUpAndLeave() {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        LiveGiftShow show = new LiveGiftShow(page.get());
        page.get().setContentView(show);
        LiveUser[] tapped = new LiveUser[1];
        show.setOnClickListener((LiveGiftShow.OnUserClickListener) user -> tapped[0] = user);

        show.enqueueGift(gift("100001", "Anna", "11", 1));
        idle(100);
        assertEquals(View.VISIBLE, show.firstAnimation.itemView.getVisibility());
        assertEquals("Anna", text(show.firstAnimation, R.id.live_ui_base_gift_item_name));
        assertEquals("送了一个Rose", text(show.firstAnimation, R.id.live_ui_base_gift_item_content));
        assertEquals("x1", text(show.firstAnimation, R.id.live_ui_base_gift_item_animation_num));

        show.enqueueGift(gift("100001", "Anna", "11", 2));
        show.enqueueGift(gift("100002", "Ben", "11", 1));
        idle(1000);
        assertEquals("x2", text(show.firstAnimation, R.id.live_ui_base_gift_item_animation_num));
        assertEquals("Ben", text(show.secondAnimation, R.id.live_ui_base_gift_item_name));

        show.secondAnimation.itemView.performClick();
        assertSame(show.secondAnimation.getCurrentGift().sender, tapped[0]);

        idle(6000);
        assertEquals(View.INVISIBLE, show.firstAnimation.itemView.getVisibility());
        assertEquals(false, show.firstAnimation.isShowing());
        page.pause().stop().destroy();
    }
}
