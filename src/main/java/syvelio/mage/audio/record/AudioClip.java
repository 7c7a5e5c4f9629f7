package syvelio.mage.audio.record;

public class AudioClip {
}
