package com.cyvaza.common.live.sdk.jy.ui.livesignin.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYLiveRoomInfo;
import com.cyvaza.common.live.sdk.jy.ui.livesignin.bean.SigninAward;
import com.cyvaza.common.live.sdk.jy.ui.livesignin.behavior.SigninView;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The live sign-in: the week's awards from the backend, today's sign-in kept, a second one refused. */
@RunWith(RobolectricTestRunner.class)
public class SigninPresenterTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<FragmentActivity> page;
    private final Fragment fragment = new Fragment();
    private final List<String> heard = new ArrayList<>();
    private ArrayList<SigninAward> awards;
    private int todayNum;
    private int todayIsCheckin;

    private final SigninView view = new SigninView() {
        @Override
        public void onSigninListLoaded(ArrayList<SigninAward> beanList, int num, int isCheckin) {
            awards = beanList;
            todayNum = num;
            todayIsCheckin = isCheckin;
            heard.add("list");
        }

        @Override
        public void onSigninListError(String errorMsg) {
            heard.add("listError " + errorMsg);
        }

        @Override
        public void onAwardSuccess() {
            heard.add("award");
        }

        @Override
        public void onAwardError(String errorMsg) {
            heard.add("awardError " + errorMsg);
        }

        @Override
        public void onRoomListLoaded(ArrayList<JYLiveRoomInfo> roomInfoList) {
            heard.add("rooms");
        }
    };

    @Before
    public void setUp() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logInCurrent(100001);
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
        page.get().getSupportFragmentManager().beginTransaction().add(fragment, "signin").commitNow();
    }

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        backend.stop();
    }

    private void awaitHeard(int count) throws InterruptedException {
        PageTests.await(() -> heard.size() >= count);
    }

    @Test
    public void signingInGetsTodaysAward() throws InterruptedException {
        SigninPresenter presenter = new SigninPresenter(view);
        presenter.requestSigninList(fragment);
        awaitHeard(1);
        assertEquals(7, awards.size());
        assertEquals(1, todayNum);
        assertEquals(0, todayIsCheckin);
        assertTrue(awards.get(0).isToday());
        assertEquals(0, awards.get(0).getStatus());

        presenter.requestAward(fragment);
        awaitHeard(2);
        presenter.requestSigninList(fragment);
        awaitHeard(3);
        assertEquals("award", heard.get(1));
        assertEquals(1, todayIsCheckin);
        assertEquals(1, awards.get(0).getStatus());
        assertEquals("签到送小心心", awards.get(0).getGetInfo());
    }

    @Test
    public void aSecondSignInTheSameDayIsRefused() throws InterruptedException {
        SigninPresenter presenter = new SigninPresenter(view);
        presenter.requestAward(fragment);
        awaitHeard(1);
        presenter.requestAward(fragment);
        PageTests.await(() -> heard.size() >= 2 && heard.get(heard.size() - 1).startsWith("awardError"));
        assertEquals("award", heard.get(0));
        assertEquals("awardError 今天已经签到过了", heard.get(heard.size() - 1));
    }
}
