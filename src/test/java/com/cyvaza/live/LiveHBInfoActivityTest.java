package com.cyvaza.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.live.beans.HBInfoHeader;
import com.cyvaza.live.beans.HBInfoResult;
import com.cyvaza.live.beans.HBRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/**
 * The live red packet's detail page: the detail its view is handed shows as the head and the
 * takings, the largest one marked; the bar's back button closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveHBInfoActivityTest {

    private static HBRecord record(String nickname, String amount, boolean isMax) {
        HBRecord record = new HBRecord();
        record.nickname = nickname;
        record.amount = amount;
        record.time = "20:15";
        record.sex = "f";
        record.isMax = isMax;
        return record;
    }

    @Test
    public void theDetailShowsItsTakingsAndTheBackButtonCloses() {
        ActivityController<LiveHBInfoActivity> page = Robolectric.buildActivity(LiveHBInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveHBInfoActivity.class).putExtra("hbcode", "7")).setup();
        LiveHBInfoActivity activity = page.get();
        HBInfoResult result = new HBInfoResult();
        result.header = new HBInfoHeader();
        result.header.nickname = "Chen";
        result.header.greetings = "恭喜发财";
        result.header.status = "2/5";
        result.records = Arrays.asList(record("Anna", "30", true), record("Ben", "10", false));
        activity.showHbInfo(result);

        RecyclerView list = activity.findViewById(R.id.live_hb_info_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("恭喜发财", ((TextView) list.getChildAt(0).findViewById(R.id.live_hb_info_greetings)).getText().toString());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.live_hb_info_price_layout).getVisibility());
        assertEquals("30钻", ((TextView) list.getChildAt(1).findViewById(R.id.live_hb_info_list_price)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.live_hb_info_list_max_txt).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.live_hb_info_list_max_txt).getVisibility());

        activity.findViewById(R.id.banner_btn_left1).performClick();
        assertTrue(activity.isFinishing());
        page.destroy();
    }
}
