package com.cyvaza.mine.activity;

import static com.cyvaza.testing.PageTests.await;
import static com.cyvaza.testing.PageTests.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.testing.PageTests;
import com.cyvaza.mine.R;
import com.cyvaza.mine.data.ContactMeDataManager;
import com.cyvaza.standin.backend.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Who contacted me: the people of my conversations, told how many; one unfollowed from the row stays unfollowed. */
@RunWith(RobolectricTestRunner.class)
public class ContactMeActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private static String host;

    @BeforeClass
    public static void startBackend() throws Exception {
        host = PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    private ActivityController<ContactMeActivity> controller;

    @After
    public void closePage() {
        controller.destroy();
        ContactMeDataManager.getInstance().clear();
        UserCache.clear();
    }

    @Test
    public void thePeopleWhoContactedMeAreListedAndOneUnfollowedIsKept() throws Exception {
        PageTests.logIn(100001);
        controller = Robolectric.buildActivity(ContactMeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactMeActivity.class)).setup();
        ContactMeActivity page = controller.get();
        await(() -> ContactMeDataManager.getInstance().size() > 0);
        assertEquals("2 个人联系过你", ((TextView) page.findViewById(R.id.tv_desc)).getText().toString());

        RecyclerView list = page.findViewById(R.id.recycler_view);
        PageTests.layOut(list);
        View row = list.getChildAt(0);
        assertEquals("Ben", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("取消关注", ((TextView) row.findViewById(R.id.tv_attention)).getText().toString());

        row.findViewById(R.id.attention_layout).performClick();
        await(() -> !ContactMeDataManager.getInstance().get(0).isFollowed);
        assertEquals(false, ContactMeDataManager.getInstance().get(0).isFollowed);
        org.json.JSONObject ben = new org.json.JSONObject(post(host + "/Api/Relation/getContacted", "token=token-100001&page=1&pageSize=20"))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals(0, ben.getInt("isFollowed"));
        post(host + "/Api/Relation/addAttention", "token=token-100001&touid=100002");
    }
}
