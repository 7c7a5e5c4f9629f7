package com.cyvaza.re.ui.activity.profile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.re.ui.fragment.dynamic.ProfileDynamicFragment;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Part re's page of a profile's dynamics: the user's moments from the backend, commented and replied to. */
@RunWith(RobolectricTestRunner.class)
public class ProfileDynamicActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private static String host;
    private ActivityController<ProfileDynamicActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        host = PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @Before
    public void logIn() {
        PageTests.logInCurrent(100002);
        LoginCache.getUser().nickname = "Ben";
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    private ProfileDynamicFragment open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileDynamicActivity.class)
                .putExtra("friendUid", 100001L).putExtra("nickname", "Anna");
        controller = Robolectric.buildActivity(ProfileDynamicActivity.class, intent).setup();
        ProfileDynamicFragment list = controller.get().dynamicFragment;
        PageTests.await(() -> list.dynamicAdapter != null && list.dynamicAdapter.getCount() > 0);
        return list;
    }

    /** The friend's moments as the backend keeps them. */
    private static org.json.JSONArray moments() throws Exception {
        return new JSONObject(PageTests.post(host + "/Api/Dynamic/selfDynamic", "token=token-100002&touid=100001"))
                .getJSONObject("data").getJSONArray("list");
    }

    private View row(ProfileDynamicFragment list, int position) {
        return list.dynamicAdapter.getView(position, null, list.getListView());
    }

    @Test
    public void listsTheFriendsMomentsAndKeepsACommentOnOne() throws Exception {
        ProfileDynamicFragment list = open();
        assertEquals(2, list.dynamicAdapter.getCount());
        assertEquals("Hiking the west hills this weekend, who joins?",
                ((TextView) row(list, 0).findViewById(R.id.dynamic_item_content)).getText().toString());

        row(list, 0).findViewById(R.id.dynamic_item_comment).performClick();
        View bar = controller.get().findViewById(R.id.public_comment_container_input_container);
        assertEquals(View.VISIBLE, bar.getVisibility());
        ((TextView) controller.get().findViewById(R.id.public_comment_container_input_editbox)).setText("Count me in");
        controller.get().findViewById(R.id.public_comment_container_send_button).performClick();

        PageTests.await(() -> list.dynamicAdapter.getItem(0).commentCount == 1);
        assertEquals(View.GONE, bar.getVisibility());
        LinearLayout comments = (LinearLayout) row(list, 0).findViewById(R.id.dynamic_item_comments);
        assertEquals("Ben：Count me in", ((TextView) comments.getChildAt(0)).getText().toString());
        JSONObject kept = moments().getJSONObject(0);
        assertEquals("m2", kept.getString("id"));
        assertEquals("Count me in", kept.getJSONArray("comments").getJSONObject(0).getString("text"));
    }

    @Test
    public void refusesADraftWithTheUsersOwnNameAndKeepsIt() throws Exception {
        ProfileDynamicFragment list = open();
        list.startComment(1);
        TextView input = (TextView) controller.get().findViewById(R.id.public_comment_container_input_editbox);
        input.setText("Ben says hi");
        controller.get().findViewById(R.id.public_comment_container_send_button).performClick();
        PageTests.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(0, list.dynamicAdapter.getItem(1).commentCount);
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.public_comment_container_input_container).getVisibility());

        list.startComment(0);
        assertEquals("", input.getText().toString());
        list.startComment(1);
        assertEquals("the draft of the second moment comes back", "Ben says hi", input.getText().toString());
        assertEquals(0, moments().getJSONObject(1).getJSONArray("comments").length());
    }
}
