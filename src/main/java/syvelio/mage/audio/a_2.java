package syvelio.mage.audio;

import android.content.Context;

/**
 * The voice player ({@link AudioPlayer}) under the short names the question pages use:
 * {@code a(context)} the player, {@code e()} whether it plays, {@code b()} stops it.
 */
public class a_2 {

    private final AudioPlayer player;

    private a_2(AudioPlayer player) {
        this.player = player;
    }

    public static a_2 a(Context context) {
        return new a_2(AudioPlayer.getInstance(context));
    }

    public boolean e() {
        return player.isPlaying();
    }

    public void b() {
        player.stop();
    }
}
