package syvelio.mage.audio.model;

import syvelio.mage.audio.bean.MageAudio;

/** An audio clip ({@link syvelio.mage.audio.bean.AudioItem}) under the name the task page uses; see {@link MageAudio}. */
public class AudioItem extends syvelio.mage.audio.bean.AudioItem {

    public AudioItem() {
    }

    public AudioItem(String path, long duration) {
        super(path, duration);
    }
}
