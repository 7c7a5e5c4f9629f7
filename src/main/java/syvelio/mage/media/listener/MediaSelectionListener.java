package syvelio.mage.media.listener;

public abstract class MediaSelectionListener {
}
