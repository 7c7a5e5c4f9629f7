package syvelio.mage.audio.entity;

public class RecordedAudio {
}
