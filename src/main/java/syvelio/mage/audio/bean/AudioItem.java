package syvelio.mage.audio.bean;

public class AudioItem {
}
