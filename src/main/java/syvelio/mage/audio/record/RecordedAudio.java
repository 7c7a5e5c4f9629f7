package syvelio.mage.audio.record;

import syvelio.mage.audio.bean.MageAudio;

/** An audio clip under the name {@link RecordedAudio}; see {@link MageAudio}. */
public class RecordedAudio extends syvelio.mage.audio.entity.RecordedAudio {

    public RecordedAudio() {
    }

    public RecordedAudio(String path, long duration) {
        super(path, duration);
    }
}
