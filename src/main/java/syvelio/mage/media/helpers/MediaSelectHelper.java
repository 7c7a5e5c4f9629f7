package syvelio.mage.media.helpers;

import java.util.ArrayList;

import syvelio.mage.media.beans.MediaElement;
import syvelio.mage.media.filter.MediaSelectFilter;
import syvelio.mage.media.listener.MediaSelectionListener;

/**
 * {@link MediaSelectionHelper} under the release panel's names: its filter becomes the
 * selection listener.
 */
public class MediaSelectHelper {

    private static final MediaSelectHelper INSTANCE = new MediaSelectHelper();

    public static MediaSelectHelper getInstance() {
        return INSTANCE;
    }

    public void clearSelected() {
        MediaSelectionHelper.getInstance().clearSelection();
    }

    public ArrayList<MediaElement> getSelected() {
        return MediaSelectionHelper.getInstance().getSelectedElements();
    }

    public void setSelectFilter(final MediaSelectFilter filter) {
        MediaSelectionHelper.getInstance().setSelectionListener(filter == null ? null : new MediaSelectionListener() {
            @Override
            public boolean canSelect(MediaElement element, ArrayList<MediaElement> selected) {
                return filter.canSelect(element, selected);
            }

            @Override
            public boolean canDeselect(MediaElement element, ArrayList<MediaElement> selected) {
                return filter.canUnselect(element, selected);
            }

            @Override
            public void onRefresh() {
                filter.onDataChanged();
            }

            @Override
            public void onSelectionChanged(MediaElement element, ArrayList<MediaElement> selected, boolean isRemove) {
                filter.onSelectChanged(element, selected, !isRemove);
            }
        });
    }
}
