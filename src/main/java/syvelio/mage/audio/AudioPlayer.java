package syvelio.mage.audio;

public class AudioPlayer {
}
