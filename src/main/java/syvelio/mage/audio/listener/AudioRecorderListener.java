package syvelio.mage.audio.listener;

public abstract class AudioRecorderListener {
}
