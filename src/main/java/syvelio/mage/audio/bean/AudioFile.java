package syvelio.mage.audio.bean;

public class AudioFile {
}
