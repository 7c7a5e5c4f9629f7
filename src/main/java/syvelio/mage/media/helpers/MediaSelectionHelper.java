package syvelio.mage.media.helpers;

import java.util.ArrayList;

import syvelio.mage.media.beans.MediaElement;
import syvelio.mage.media.listener.MediaSelectionListener;

/**
 * The elements picked so far, in the order they were picked. A listener may refuse a selection
 * or a deselection and hears each change.
 */
public class MediaSelectionHelper {

    private static final MediaSelectionHelper INSTANCE = new MediaSelectionHelper();

    private final ArrayList<MediaElement> selected = new ArrayList<>();
    private MediaSelectionListener listener;

    public static MediaSelectionHelper getInstance() {
        return INSTANCE;
    }

    public void setSelectionListener(MediaSelectionListener listener) {
        this.listener = listener;
    }

    public ArrayList<MediaElement> getSelectedElements() {
        return new ArrayList<>(selected);
    }

    public boolean isSelected(MediaElement element) {
        return selected.contains(element);
    }

    /** The count of selected elements of one album; the all-media album counts them all. */
    public int getSelectedCount(String albumId) {
        if (albumId == null || syvelio.mage.media.beans.MediaAlbum.ALL_MEDIA_ID.equals(albumId)) {
            return selected.size();
        }
        int count = 0;
        for (MediaElement element : selected) {
            if (albumId.equals(element.getAlbumId())) {
                count++;
            }
        }
        return count;
    }

    /** Selects the element unless it is selected already or the listener refuses it. */
    public boolean select(MediaElement element) {
        if (element == null || selected.contains(element)
                || (listener != null && !listener.canSelect(element, getSelectedElements()))) {
            return false;
        }
        selected.add(element);
        element.setSelected(true);
        if (listener != null) {
            listener.onSelectionChanged(element, getSelectedElements(), false);
        }
        return true;
    }

    /** Deselects the element unless it is not selected or the listener refuses it. */
    public boolean deselect(MediaElement element) {
        int index = element == null ? -1 : selected.indexOf(element);
        if (index < 0 || (listener != null && !listener.canDeselect(element, getSelectedElements()))) {
            return false;
        }
        selected.remove(index).setSelected(false);
        element.setSelected(false);
        if (listener != null) {
            listener.onSelectionChanged(element, getSelectedElements(), true);
        }
        return true;
    }

    public boolean unselect(MediaElement element) {
        return deselect(element);
    }

    public boolean toggle(MediaElement element) {
        return isSelected(element) ? deselect(element) : select(element);
    }

    public void clearSelection() {
        for (MediaElement element : selected) {
            element.setSelected(false);
        }
        selected.clear();
        if (listener != null) {
            listener.onRefresh();
        }
    }
}
