package com.cyvaza.match.ui.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvaza.match.ui.match.cache.CardCache;
import com.cyvaza.match.ui.match.model.MatchCard;
import com.cyvaza.standin.backend.BackendServer;
import com.cyvaza.testing.PageTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JYCardStackFragmentTest {
    private final BackendServer backend = new BackendServer();

    @After
    public void stop() {
        backend.stop();
    }

    /** The match tab, logged in as 100001: the other two users come as cards; a like is sent for the shown card. */
    @Test
    public void showsOtherUsersAsCardsAndSendsALikeOnRightSwipe() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logInCurrent(100001);
        // no guest login: the card requests send the logged-in user's token

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = controller.get();
        JYCardStackFragment fragment = new JYCardStackFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        assertEquals(2, CardCache.getInstance().getCount());
        assertEquals("100002", CardCache.getInstance().getCard(0).getBirthday());
        // the shown card's info line: Ben's age and the city his location code names (dictionary 100)
        List<String> infos = new ArrayList<>();
        collect(fragment.getView(), infos);
        assertTrue(infos.toString(), infos.contains("31北京"));

        fragment.likeButton.performClick();
        idle();
        BackendServer.Call like = null;
        for (BackendServer.Call call : backend.getReceived()) {
            like = call.path.equals("/Api/Relation/addLike") ? call : like;
        }
        assertEquals("100002", like.param("touid"));
        controller.pause().stop().destroy();
    }

    /** A like of one who liked the asker before is a match: the match dialog shows the card's user and the answer's. */
    @Test
    public void aMutualLikeShowsTheMatchDialogWithBothNames() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logInCurrent(100001);
        ActivityController<AppCompatActivity> first = Robolectric.buildActivity(AppCompatActivity.class).setup();
        JYCardStackFragment anna = new JYCardStackFragment();
        first.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, anna).commitNow();
        idle();
        anna.likeButton.performClick(); // Anna likes Ben, the first card
        idle();
        first.pause().stop().destroy();

        PageTests.logInCurrent(100002);
        ActivityController<AppCompatActivity> second = Robolectric.buildActivity(AppCompatActivity.class).setup();
        JYCardStackFragment ben = new JYCardStackFragment();
        second.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, ben).commitNow();
        idle();
        androidx.fragment.app.DialogFragment dialog = null;
        for (int i = 0; i < 2 && dialog == null; i++) {
            Thread.sleep(600);
            ben.likeButton.performClick();
            idle();
            dialog = (androidx.fragment.app.DialogFragment) ben.getChildFragmentManager().findFragmentByTag("likeCompleteDialog");
        }
        assertTrue(dialog != null);
        View view = dialog.getDialog() != null && dialog.getView() == null
                ? dialog.getDialog().getWindow().getDecorView() : dialog.getView();
        TextView other = view.findViewById(com.cyvaza.libs.match.R.id.jy_match_success_username1);
        TextView answer = view.findViewById(com.cyvaza.libs.match.R.id.jy_match_success_username2);
        // the card's user carries the card's nickname, which the card parser fills with the city
        assertEquals("上海", other.getText().toString());
        assertEquals("Anna", answer.getText().toString());
        second.pause().stop().destroy();
    }

    /** A video card played and left: the player is muted, the device's music volume stays as the user set it. */
    @Test
    public void aVideoCardLeavesTheDeviceVolumeAsItWas() throws Exception {
        PageTests.startBackend(backend);
        PageTests.logInCurrent(100001);
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        JYCardStackFragment fragment = new JYCardStackFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        MatchCard card = CardCache.getInstance().getCard(0);
        card.setLikeCount(1); // show_type 1: a video card
        card.setPhotoUrl("http://127.0.0.1:1/card.mp4");
        fragment.onCardAppeared(null, 0);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        fragment.onCardDisappeared(null, 0);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        controller.pause().stop().destroy();
    }

    private static void collect(View view, List<String> infos) {
        if (view.getId() == com.cyvaza.libs.match.R.id.jy_match_userinfo) {
            infos.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), infos);
        }
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
