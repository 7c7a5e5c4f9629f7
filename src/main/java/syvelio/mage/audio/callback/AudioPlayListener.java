package syvelio.mage.audio.callback;

public abstract class AudioPlayListener {
}
