package syvelio.mage.audio.bean;

/** An audio clip under the name {@link AudioInfo}; see {@link MageAudio}. */
public class AudioInfo extends MageAudio {

    public AudioInfo() {
    }

    public AudioInfo(String path, long duration) {
        super(path, duration);
    }
}
