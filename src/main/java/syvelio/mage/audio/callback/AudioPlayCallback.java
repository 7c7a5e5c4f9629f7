package syvelio.mage.audio.callback;

import syvelio.mage.audio.listener.AudioPlayListener;

/** Player callbacks under the name {@link AudioPlayCallback}; see {@link syvelio.mage.audio.listener.AudioPlayListener}. */
public abstract class AudioPlayCallback extends AudioPlayListener {
}
