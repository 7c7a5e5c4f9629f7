package syvelio.mage.audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.audio.listener.AudioPlayListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioPlayerTest {

    private final List<String> events = new ArrayList<>();

    private AudioPlayListener recording() {
        return new AudioPlayListener() {
            @Override public void onPrepared() { events.add("prepared"); }
            @Override public void onStarted() { events.add("started"); }
            @Override public void onPaused() { events.add("paused"); }
            @Override public void onStopped() { events.add("stopped"); }
            @Override public void onCompleted() { events.add("completed"); }
            @Override public void onError(Exception e) { events.add("error"); }
        };
    }

    @Test
    public void playsPausesAndCompletesAndTogglesTheSameClipOff() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/a.m4a"), new ShadowMediaPlayer.MediaInfo(300, 0));
        AudioPlayer player = AudioPlayer.getInstance();
        player.setListener(recording()).play("/a.m4a");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioPlayer.STATE_PLAYING, player.getState());
        player.pause();
        player.resume();
        player.play("/a.m4a", true);
        assertEquals(AudioPlayer.STATE_IDLE, player.getState());
        player.play("/a.m4a");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertEquals(AudioPlayer.STATE_IDLE, player.getState());
        assertEquals(List.of("prepared", "started", "paused", "started", "stopped", "prepared", "started", "completed"), events);
    }

    @Test
    public void aClipThatCannotBeReadTellsAnError() {
        ShadowMediaPlayer.addException(DataSource.toDataSource("/bad.m4a"), new java.io.IOException("bad"));
        AudioPlayer.getInstance().setListener(recording()).play("/bad.m4a");
        assertEquals(List.of("error"), events);
        assertEquals(AudioPlayer.STATE_IDLE, AudioPlayer.getInstance().getState());
    }
}
