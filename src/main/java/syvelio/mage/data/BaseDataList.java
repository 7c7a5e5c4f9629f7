package syvelio.mage.data;

import syvelio.mage.data.config.DataConfig;

/**
 * The base of the app's list data classes: a paged list (see {@link ListDataManager}) whose settings come
 * from {@link #i()};
 */
public abstract class BaseDataList<T, S> extends ListDataManager<T, S> {

    public DataConfig i() {
        return null;
    }

    @Override
    protected DataConfig onCreateConfig() {
        DataConfig c = i();
        return c != null ? c : super.onCreateConfig();
    }
}
