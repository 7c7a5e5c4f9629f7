package com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.overlive;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYLiveRoomInfo;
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

/** The over-live page's recommend list: the backend's rooms of the channel, channel "1" when none is given. */
@RunWith(RobolectricTestRunner.class)
public class LiveRecommendLoaderTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<Activity> page;

    @Before
    public void setUp() throws Exception {
        System.setProperty("mage.http.host", backend.start(0));
        page = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        page.destroy();
        backend.stop();
    }

    @Test
    public void recommendListIsTheDefaultChannelsRooms() throws InterruptedException {
        List<ArrayList<JYLiveRoomInfo>> heard = new ArrayList<>();
        new LiveRecommendLoader().loadRecommendForActivity(page.get(), null, "20001", null, "", heard::add);
        PageTests.await(() -> !heard.isEmpty());
        assertEquals(1, heard.get(0).size());
        assertEquals("20001", heard.get(0).get(0).getRoomId());
        assertEquals("2", backend.getReceived().stream().filter(call -> call.path.endsWith("room_live_tj_list"))
                .findFirst().get().param("position"));
        assertEquals("20001", backend.getReceived().stream().filter(call -> call.path.endsWith("room_live_tj_list"))
                .findFirst().get().param("roomId"));
    }
}
