package com.cyvaza.re.ui.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.re.R;
import com.cyvaza.re.data.beans.PhotoItem2;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Part re's personal tag page: the program's personality tags, at most six chosen, the choice kept. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTagActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private static String host;
    private ActivityController<PersonalTagActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        host = PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    @Test
    public void aTagTappedIsChosenAndTheChoiceIsKept() throws Exception {
        PageTests.logInCurrent(100001);
        controller = Robolectric.buildActivity(PersonalTagActivity.class).setup();
        PersonalTagActivity page = controller.get();
        PageTests.await(() -> page.unselectedTags.size() + page.selectedTags.size() == 5);
        int chosen = page.selectedTags.size();
        PhotoItem2 tag = page.unselectedTags.get(0);
        page.onTagSelected(tag);
        assertEquals(chosen + 1, page.selectedTags.size());
        assertTrue(!page.unselectedTags.contains(tag));

        View submit = new View(page);
        submit.setId(R.id.text_title_right);
        page.onClick(submit);
        PageTests.await(page::isFinishing);
        JSONArray kept = new JSONObject(PageTests.post(host + "/Api/Userinfo/showTagList", "token=token-100001&tid=10"))
                .getJSONObject("data").getJSONArray("userTagInfo");
        assertEquals(chosen + 1, kept.length());
        boolean found = false;
        for (int i = 0; i < kept.length(); i++) {
            found |= kept.getJSONObject(i).getInt("pid") == tag.id;
        }
        assertTrue("the tag tapped is kept", found);
    }

    @Test
    public void aSeventhTagIsRefused() {
        controller = Robolectric.buildActivity(PersonalTagActivity.class).setup();
        PersonalTagActivity page = controller.get();
        for (int i = 0; i < 7; i++) {
            page.onTagSelected(new PhotoItem2(i, "t" + i));
        }
        assertEquals(6, page.selectedTags.size());
    }
}
