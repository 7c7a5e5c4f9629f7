package syvelio.mage.audio.callback;

/** Player callbacks under the name {@link AudioPlayListener}; see {@link syvelio.mage.audio.listener.AudioPlayListener}. */
public abstract class AudioPlayListener extends syvelio.mage.audio.listener.AudioPlayListener {
}
