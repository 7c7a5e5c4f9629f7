package syvelio.mage.audio.listener;

/** Player callbacks under the name {@link PlayListener}; see {@link syvelio.mage.audio.listener.AudioPlayListener}. */
public abstract class PlayListener extends AudioPlayListener {
}
