package syvelio.mage.audio.callback;

import syvelio.mage.audio.listener.AudioPlayListener;

/** Player callbacks under the name {@link PlayCompletionCallback}; see {@link syvelio.mage.audio.listener.AudioPlayListener}. */
public abstract class PlayCompletionCallback extends AudioPlayListener {
}
