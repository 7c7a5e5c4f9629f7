package syvelio.mage.media.listener;

import java.util.ArrayList;

import syvelio.mage.media.beans.MediaElement;

/**
 * Asked before each selection change of {@link syvelio.mage.media.helpers.MediaSelectionHelper},
 * and told after it; onRefresh asks the shown grid to redraw.
 */
public interface MediaSelectionListener {

    boolean canSelect(MediaElement element, ArrayList<MediaElement> selectedElementList);

    boolean canDeselect(MediaElement element, ArrayList<MediaElement> selectedElementList);

    void onRefresh();

    void onSelectionChanged(MediaElement element, ArrayList<MediaElement> selectedElementList, boolean isRemove);
}
