package com.cyvaza.lib.profile.activity.auth.sesame;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.cyvaza.R;
import com.cyvaza.lib.profile.request.SesameInfoLoader;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * lib/profile's sesame credit pages: the score loader (SesameInfoLoader, as the credit page's
 * success reloads it) opens another's score page (SesameOppActivity) or one's own
 * (SesameMineActivity), whose score is the backend's.
 */
@RunWith(RobolectricTestRunner.class)
public class SesamePagesTest {

    private final BackendServer backend = new BackendServer();
    private ActivityController<?> host;
    private ActivityController<?> opened;

    @After
    public void close() {
        if (opened != null) {
            opened.pause().stop().destroy();
        }
        host.pause().stop().destroy();
        LoginCache.setCurrentUser(new JYFUser());
        LoginCache.clearLoginInfo();
        backend.stop();
    }

    private Intent loadFrom(SesameCreditActivity page, String toId, String nickname) throws InterruptedException {
        SesameInfoLoader.create().load(page, toId, nickname);
        PageTests.await(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
        return Shadows.shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void anAuthorisedUsersScoreOpensTheirPageAndOnesOwnShowsTheBackendsScore() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logInCurrent(100002);
        ActivityController<SesameCreditActivity> credit = Robolectric.buildActivity(SesameCreditActivity.class).setup();
        host = credit;
        // 100001's authorisation is kept by the backend: its score, 550 plus the uid's rest by 200
        Intent other = loadFrom(credit.get(), "100001", "Anna");
        assertEquals(SesameOppActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(551, other.getIntExtra("score", 0));

        credit.pause().stop().destroy();
        LoginCache.clearLoginInfo();
        PageTests.logInCurrent(100001);
        credit = Robolectric.buildActivity(SesameCreditActivity.class).setup();
        host = credit;
        Intent own = loadFrom(credit.get(), "100001", "Anna");
        assertEquals(SesameMineActivity.class.getName(), own.getComponent().getClassName());
        ActivityController<SesameMineActivity> mine = Robolectric.buildActivity(SesameMineActivity.class, own).setup();
        opened = mine;
        TextView score = mine.get().findViewById(R.id.sesame_mine_score);
        PageTests.await(() -> score.getText().length() > 0);
        assertEquals("551", score.getText().toString());
    }
}
