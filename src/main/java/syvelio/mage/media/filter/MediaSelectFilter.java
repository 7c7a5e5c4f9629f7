package syvelio.mage.media.filter;

import java.util.ArrayList;

import syvelio.mage.media.beans.MediaElement;

/**
 * The selection listener under the release panel's names (see
 * {@link syvelio.mage.media.helpers.MediaSelectHelper}).
 */
public interface MediaSelectFilter {

    boolean canSelect(MediaElement media, ArrayList<MediaElement> alreadySelecteds);

    boolean canUnselect(MediaElement media, ArrayList<MediaElement> alreadySelecteds);

    void onDataChanged();

    void onSelectChanged(MediaElement media, ArrayList<MediaElement> alreadySelecteds, boolean isSelected);
}
