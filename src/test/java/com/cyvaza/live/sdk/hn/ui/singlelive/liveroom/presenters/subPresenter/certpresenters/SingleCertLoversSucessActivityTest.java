package com.cyvaza.live.sdk.hn.ui.singlelive.liveroom.presenters.subPresenter.certpresenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvaza.live.sdk.hn.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The lovers-certified page: the couple's names in its tip, and it closes once they have grown in.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleCertLoversSucessActivityTest {

    @Test
    public void showsTheCoupleAndClosesAfterItsAnimation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleCertLoversSucessActivity.class)
                .putExtra("leftName", "Anna").putExtra("rightName", "Ben");
        ActivityController<SingleCertLoversSucessActivity> page = Robolectric.buildActivity(SingleCertLoversSucessActivity.class, intent).setup();
        assertEquals("Anna与Ben结成情侣有情人终成眷属",
                ((TextView) page.get().findViewById(R.id.info_layout_tips_tv)).getText().toString());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
    }
}
