package syvelio.mage.audio.entity;

import syvelio.mage.audio.bean.MageAudio;

/** An audio clip under the name {@link AudioFile}; see {@link MageAudio}. */
public class AudioFile extends MageAudio {

    public AudioFile() {
    }

    public AudioFile(String path, long duration) {
        super(path, duration);
    }
}
