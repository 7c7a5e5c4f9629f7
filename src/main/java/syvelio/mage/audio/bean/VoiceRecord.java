package syvelio.mage.audio.bean;

/** An audio clip under the name {@link VoiceRecord}; see {@link MageAudio}. */
public class VoiceRecord extends syvelio.mage.audio.record.RecordedAudio {

    public VoiceRecord() {
    }

    public VoiceRecord(String path, long duration) {
        super(path, duration);
    }
}
