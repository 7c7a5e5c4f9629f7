package com.cyvaza.myhome.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.cyvaza.R;
import com.cyvaza.framework.beans.user.AuthInfo;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.myhome.activity.EducationIdentifyActivity;
import com.cyvaza.sesamecredit.SesameLayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** myhome's verification list: each row shows the cached user's status and a tap leads on by it. */
@RunWith(RobolectricTestRunner.class)
public class MyAuthFragmentTest {
    private ActivityController<FragmentActivity> host;

    @After
    public void stop() {
        if (host != null) {
            host.pause().stop().destroy();
        }
        UserCache.clear();
    }

    @Test
    public void rowsFollowTheUsersStatuses() throws Exception {
        UserInfo user = new UserInfo();
        user.uid = 100001;
        user.nickName = "Anna";
        user.authInfo = new AuthInfo();
        user.authInfo.educationStatus = 0;
        user.authInfo.estateStatus = 2;
        user.authInfo.idCardStatus = 1;
        user.sesameScore = 700;
        user.maimaiInfo.authStatus = 1;
        UserCache.saveUser(user);

        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MyAuthFragment page = new MyAuthFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View root = page.getView();

        assertEquals(View.GONE, root.findViewById(R.id.tv_property_auth).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_property_auth).getVisibility());
        assertEquals("700", ((TextView) root.findViewById(R.id.tv_sesame_score)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_maimai_auth).getVisibility());

        ShadowActivity shadow = Shadows.shadowOf(host.get());
        Thread.sleep(600);
        root.findViewById(R.id.tv_education_auth).performClick();
        assertEquals(EducationIdentifyActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // the rows' listener lets one click through per 500 ms of the clock
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        root.findViewById(R.id.tv_idcard_auth).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.jy_my_home_upload_identify_checking), ShadowToast.getTextOfLatestToast());

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        root.findViewById(R.id.tv_sesame_score).performClick();
        assertEquals(SesameLayerActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRowNoLongerUnderReviewOffersTheAuthAgain() {
        UserInfo user = new UserInfo();
        user.uid = 100001;
        user.authInfo = new AuthInfo();
        user.authInfo.idCardStatus = 1;
        UserCache.saveUser(user);
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MyAuthFragment page = new MyAuthFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        user.authInfo.idCardStatus = 0;
        UserCache.saveUser(user);
        host.pause().resume();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        TextView idcard = page.getView().findViewById(R.id.tv_idcard_auth);
        assertEquals(page.getString(R.string.jy_my_home_go_auth), idcard.getText().toString());
    }
}
