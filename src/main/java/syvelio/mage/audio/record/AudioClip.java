package syvelio.mage.audio.record;

import syvelio.mage.audio.bean.MageAudio;

/** An audio clip under the name {@link AudioClip}; see {@link MageAudio}. */
public class AudioClip extends MageAudio {

    public AudioClip() {
    }

    public AudioClip(String path, long duration) {
        super(path, duration);
    }
}
