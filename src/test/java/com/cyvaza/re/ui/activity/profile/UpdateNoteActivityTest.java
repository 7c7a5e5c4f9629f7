package com.cyvaza.re.ui.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cyvaza.R;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import syvelio.mage.token.TokenManager;

/** Part re's note page: the user's monologue shown, a new one kept by the backend as profile field 231. */
@RunWith(RobolectricTestRunner.class)
public class UpdateNoteActivityTest {

    private static final BackendServer BACKEND = new BackendServer();
    private ActivityController<UpdateNoteActivity> controller;

    @BeforeClass
    public static void startBackend() throws Exception {
        PageTests.startBackend(BACKEND);
    }

    @AfterClass
    public static void stopBackend() {
        BACKEND.stop();
    }

    @Before
    public void logIn() {
        TokenManager.getInstance().getStore("mage_token_store").setToken("token-100001", 3_600_000);
        JYFUser user = new JYFUser();
        user.uid = "100001";
        user.monologue = "Hello there";
        LoginCache.setCurrentUser(user);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        LoginCache.clearLoginInfo();
    }

    @Test
    public void aNewNoteIsKeptAsTheMonologue() throws Exception {
        controller = Robolectric.buildActivity(UpdateNoteActivity.class).setup();
        UpdateNoteActivity page = controller.get();
        EditText note = page.findViewById(R.id.note);
        assertEquals("Hello there", note.getText().toString());
        note.setText("Weekend hikes and slow coffee");
        View submit = new View(page);
        submit.setId(R.id.right_btn);
        page.onClick(submit);
        for (int i = 0; i < 200 && !page.isFinishing(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(page.isFinishing());
        assertEquals("Weekend hikes and slow coffee", BACKEND.getProfile("100001").getString("231"));
    }
}
