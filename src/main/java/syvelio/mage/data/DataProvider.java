package syvelio.mage.data;

import syvelio.mage.data.config.DataConfig;
/** A paged list whose settings come from {@link #createPagingConfig()}. */
public class DataProvider<T, S> extends ListDataManager<T, S> {

    public DataConfig createPagingConfig() {
        return null;
    }

    @Override
    protected DataConfig onCreateConfig() {
        DataConfig c = createPagingConfig();
        return c != null ? c : super.onCreateConfig();
    }
}
