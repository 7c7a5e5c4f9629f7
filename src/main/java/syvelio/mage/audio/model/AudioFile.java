package syvelio.mage.audio.model;

public class AudioFile {
}
