package syvelio.mage.media.cache;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.media.beans.MediaElement;

/**
 * The elements of the grid last shown, by position, for the preview that pages through them.
 */
public class MediaElementCache {

    private static final MediaElementCache INSTANCE = new MediaElementCache();

    private final ArrayList<MediaElement> elements = new ArrayList<>();

    public static MediaElementCache getInstance() {
        return INSTANCE;
    }

    public synchronized void setElements(List<MediaElement> list) {
        elements.clear();
        if (list != null) {
            elements.addAll(list);
        }
    }

    public synchronized List<MediaElement> getElements() {
        return new ArrayList<>(elements);
    }

    public synchronized MediaElement getElement(int position) {
        return position >= 0 && position < elements.size() ? elements.get(position) : null;
    }

    public synchronized void removeElement(int position) {
        if (position >= 0 && position < elements.size()) {
            elements.remove(position);
        }
    }

    public synchronized void clear() {
        elements.clear();
    }
}
