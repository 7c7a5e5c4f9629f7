package syvelio.mage.audio;

public class AudioRecorder {
}
