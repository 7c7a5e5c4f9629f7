package com.cyvaza.re.ui.activity.sesame;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.re.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Part re's page of another user's sesame credit: a shown score counts up on the dial with its level; a hidden one says so. */
@RunWith(RobolectricTestRunner.class)
public class OppSesameCreditActivityTest {

    private ActivityController<OppSesameCreditActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private OppSesameCreditActivity open(int isShow) {
        controller = Robolectric.buildActivity(OppSesameCreditActivity.class, new Intent().putExtra("uid", 100002L)
                .putExtra("toNickname", "Ben").putExtra("is_show", isShow).putExtra("score", 702)
                .putExtra("upTime", "2026-12-01")).setup();
        return controller.get();
    }

    @Test
    public void aShownScoreCountsUpWithItsLevel() {
        OppSesameCreditActivity page = open(1);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, page.findViewById(R.id.soz_rl_cont).getVisibility());
        assertEquals("702", ((TextView) page.findViewById(R.id.soz_tv_score)).getText().toString());
        assertEquals("信用极好", ((TextView) page.findViewById(R.id.soz_tv_tip)).getText().toString());
        assertEquals("更新时间：2026-12-01", ((TextView) page.findViewById(R.id.soz_tv_updateTime)).getText().toString());
    }

    @Test
    public void aHiddenScoreIsTold() {
        OppSesameCreditActivity page = open(0);
        assertEquals(View.GONE, page.findViewById(R.id.soz_rl_cont).getVisibility());
        assertEquals("Ben未公开芝麻信用分", ((TextView) page.findViewById(R.id.soz_tv_hide)).getText().toString());
    }
}
