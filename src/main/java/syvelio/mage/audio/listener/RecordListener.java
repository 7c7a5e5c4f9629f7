package syvelio.mage.audio.listener;

public class RecordListener {
}
