package syvelio.mage.pages;

import syvelio.mage.data.ListDataManager;
import syvelio.mage.data.config.DataConfig;
/** A paged list whose settings come from {@link #createPageInfo()}. */
public class PagedListManager<T, S> extends ListDataManager<T, S> {

    public DataConfig createPageInfo() {
        return null;
    }

    @Override
    protected DataConfig onCreateConfig() {
        DataConfig c = createPageInfo();
        return c != null ? c : super.onCreateConfig();
    }
}
