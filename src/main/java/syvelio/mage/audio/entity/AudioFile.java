package syvelio.mage.audio.entity;

public abstract class AudioFile {
}
