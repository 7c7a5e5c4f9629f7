package syvelio.mage.audio.entity;

import syvelio.mage.audio.bean.MageAudio;

/** An audio clip under the name {@link AudioRecordEntity}; see {@link MageAudio}. */
public class AudioRecordEntity extends MageAudio {

    public AudioRecordEntity() {
    }

    public AudioRecordEntity(String path, long duration) {
        super(path, duration);
    }
}
