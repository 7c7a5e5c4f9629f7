package syvelio.mage.audio.entity;

import syvelio.mage.audio.bean.MageAudio;

/** An audio clip under the name {@link RecordedAudio}; see {@link MageAudio}. */
public class RecordedAudio extends MageAudio {

    public RecordedAudio() {
    }

    public RecordedAudio(String path, long duration) {
        super(path, duration);
    }
}
