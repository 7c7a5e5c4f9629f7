package syvelio.mage.audio.bean;

/** An audio clip under the name {@link AudioBean}; see {@link MageAudio}. */
public class AudioBean extends MageAudio {

    public AudioBean() {
    }

    public AudioBean(String path, long duration) {
        super(path, duration);
    }
}
