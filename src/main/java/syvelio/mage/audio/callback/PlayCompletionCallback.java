package syvelio.mage.audio.callback;

public class PlayCompletionCallback {
}
