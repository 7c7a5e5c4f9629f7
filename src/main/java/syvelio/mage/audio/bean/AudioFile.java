package syvelio.mage.audio.bean;

/** An audio clip under the name {@link AudioFile}; see {@link MageAudio}. */
public class AudioFile extends MageAudio {

    public AudioFile() {
    }

    public AudioFile(String path, long duration) {
        super(path, duration);
    }
}
