package com.cyvaza.lib.profile.fragment;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.cyvaza.R;
import com.cyvaza.lib.profile.activity.MyInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The mine fragment's avatar opens one's own page. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void theAvatarOpensMyInfoPage() throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MineFragment fragment = new MineFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Thread.sleep(600);
        fragment.getView().findViewById(R.id.iv_avatar).performClick();
        assertEquals(MyInfoActivity.class.getName(),
                Shadows.shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
        host.pause().stop().destroy();
    }
}
