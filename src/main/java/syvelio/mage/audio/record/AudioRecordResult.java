package syvelio.mage.audio.record;

import syvelio.mage.audio.bean.MageAudio;

/** An audio clip under the name {@link AudioRecordResult}; see {@link MageAudio}. */
public class AudioRecordResult extends MageAudio {

    public AudioRecordResult() {
    }

    public AudioRecordResult(String path, long duration) {
        super(path, duration);
    }

    public void setDuration(int duration) {
        setDuration((long) duration);
    }
}
