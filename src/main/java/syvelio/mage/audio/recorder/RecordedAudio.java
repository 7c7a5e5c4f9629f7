package syvelio.mage.audio.recorder;

public class RecordedAudio {
}
