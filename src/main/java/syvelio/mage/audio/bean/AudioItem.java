package syvelio.mage.audio.bean;

/** An audio clip under the name {@link AudioItem}; see {@link MageAudio}. */
public class AudioItem extends MageAudio {

    public AudioItem() {
    }

    public AudioItem(String path, long duration) {
        super(path, duration);
    }
}
