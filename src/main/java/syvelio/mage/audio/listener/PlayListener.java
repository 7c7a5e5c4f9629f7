package syvelio.mage.audio.listener;

public class PlayListener {
}
