package syvelio.framework.adapter;

import syvelio.framework.adapter.config.ViewHolderConfig;
import syvelio.framework.adapter.header.HeaderItem;

/**
 * The steps that set up a template adapter: its data source, the holder class of each view type
 * and its header rows. S is what each step returns for the next. The other names are the ones the
 * app's screens use for the same steps.
 */
public interface AdapterSetup<S> {
    /** The items: a java.util.List, or a list manager with getItem(int) and a size method. */
    S setDataSource(Object dataSource);

    /** Rows of this view type are shown by this holder class. */
    S addViewHolder(int viewType, Class<?> holderClass);

    /** Adds a header row above the items, after the headers added before it. */
    S addHeader(HeaderItem header);

    default S setData(Object dataSource) {
        return setDataSource(dataSource);
    }

    default S setDataProvider(Object dataSource) {
        return setDataSource(dataSource);
    }

    default S setDataList(Object dataSource) {
        return setDataSource(dataSource);
    }

    default S setDataModel(Object dataSource) {
        return setDataSource(dataSource);
    }

    default S bindData(Object dataSource) {
        return setDataSource(dataSource);
    }

    default S bindDataSource(Object dataSource) {
        return setDataSource(dataSource);
    }

    default S setDataCache(Object dataSource) {
        return setDataSource(dataSource);
    }

    default S setDataManager(Object dataSource) {
        return setDataSource(dataSource);
    }

    default S registerViewHolder(int viewType, Class<?> holderClass) {
        return addViewHolder(viewType, holderClass);
    }

    default S register(int viewType, Class<?> holderClass) {
        return addViewHolder(viewType, holderClass);
    }

    default S bindViewHolder(int viewType, Class<?> holderClass) {
        return addViewHolder(viewType, holderClass);
    }

    default S registerHolder(int viewType, Class<?> holderClass) {
        return addViewHolder(viewType, holderClass);
    }

    default S bind(int viewType, Class<?> holderClass) {
        return addViewHolder(viewType, holderClass);
    }

    default S addHolder(int viewType, Class<?> holderClass) {
        return addViewHolder(viewType, holderClass);
    }

    default S bindHolder(int viewType, Class<?> holderClass) {
        return addViewHolder(viewType, holderClass);
    }

    default S addViewType(int viewType, Class<?> holderClass) {
        return addViewHolder(viewType, holderClass);
    }

    default S bindViewHolder(ViewHolderConfig config) {
        return addViewHolder(config.getViewType(), config.getHolderClass());
    }

    default S bind(ViewHolderConfig config) {
        return bindViewHolder(config);
    }

    default S addViewHolder(ViewHolderConfig config) {
        return bindViewHolder(config);
    }

    default S registerHolderType(ViewHolderConfig config) {
        return bindViewHolder(config);
    }

    default S addFixedViewHolder(HeaderItem header) {
        return addHeader(header);
    }

    /** A fixed row of this type above the items, whose data the provider's getItemData gives. */
    default S addItemType(ViewHolderConfig config) {
        return addHeader(new HeaderItem(config.getViewType(), config.getHolderClass()));
    }

    /** setDataSource under the name the HW room's rank lists use. */
    default S bindDataList(Object dataSource) {
        return setDataSource(dataSource);
    }
}
