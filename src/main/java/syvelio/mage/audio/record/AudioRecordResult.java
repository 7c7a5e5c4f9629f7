package syvelio.mage.audio.record;

import syvelio.mage.audio.entity.AudioFile;

/** An audio clip under the name {@link AudioRecordResult}; see {@link MageAudio}. */
public class AudioRecordResult extends AudioFile {

    public AudioRecordResult() {
    }

    public AudioRecordResult(String path, long duration) {
        super(path, duration);
    }

    public void setDuration(int duration) {
        setDuration((long) duration);
    }
}
