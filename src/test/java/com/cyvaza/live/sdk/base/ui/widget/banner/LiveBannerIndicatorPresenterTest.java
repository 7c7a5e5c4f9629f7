package com.cyvaza.live.sdk.base.ui.widget.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvaza.live.sdk.base.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The live lists' top banner: its buttons start hidden, a shown one reports its element to the
 * host first and then to each listener, and the sign-in button carries its badge.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveBannerIndicatorPresenterTest {

    @Test
    public void aShownButtonReportsItsElementToTheHostThenTheListeners() {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        try {
            Activity activity = page.get();
            FrameLayout container = new FrameLayout(activity);
            container.addView(LayoutInflater.from(activity).inflate(R.layout.live_ui_base_top_banner_indicator, container, false));
            List<String> heard = new ArrayList<>();
            LiveBannerIndicatorPresenter presenter = new LiveBannerIndicatorPresenter(new BannerIndicatorHost() {
                @Override
                public Context getContext() {
                    return activity;
                }

                @Override
                public void onElementClick(View v, int element) {
                    heard.add("host " + element);
                }
            }, container);
            presenter.addListener((v, element) -> heard.add("listener " + element));

            View signIn = container.findViewById(R.id.banner_btn_right4);
            assertEquals(View.GONE, signIn.getVisibility());
            presenter.showRightButton4Badge(activity.getDrawable(R.drawable.live_ui_base_visitor_login_bg));
            assertEquals(View.VISIBLE, signIn.getVisibility());
            presenter.setBadgeDotMode(true);

            signIn.performClick();
            assertEquals(2, heard.size());
            assertEquals("host " + LiveBannerIndicatorPresenter.RIGHT_BUTTON4, heard.get(0));
            assertEquals("listener " + LiveBannerIndicatorPresenter.RIGHT_BUTTON4, heard.get(1));

            presenter.setLeftTextWithSize("相亲", 18);
            assertEquals(View.GONE, container.findViewById(R.id.banner_btn_left1).getVisibility());
            assertSame(container.findViewById(R.id.magic_indicator), presenter.getMagicIndicator());
        } finally {
            page.pause().stop().destroy();
        }
    }
}
