package syvelio.framework.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.adapter.template.TemplateAdapter;

/**
 * Collects what a template adapter needs: the host, the view-type provider, the data source and
 * the holder class of each view type. The several names of the data and holder setters are the
 * ones the app's screens use for the same step.
 */
public class AdapterBuilder<A extends TemplateAdapter> {
    private final Object host;
    private final ItemViewTypeProvider provider;
    private final Map<Integer, Class<?>> holders = new LinkedHashMap<>();
    private Object dataSource;

    public AdapterBuilder(Object host, ItemViewTypeProvider provider) {
        this.host = host;
        this.provider = provider;
    }

    /** The items: a java.util.List, or a list manager with getItem(int) and a size method. */
    public AdapterBuilder<A> setDataSource(Object dataSource) {
        this.dataSource = dataSource;
        return this;
    }

    public AdapterBuilder<A> setData(Object dataSource) {
        return setDataSource(dataSource);
    }

    public AdapterBuilder<A> setDataProvider(Object dataSource) {
        return setDataSource(dataSource);
    }

    public AdapterBuilder<A> setDataList(Object dataSource) {
        return setDataSource(dataSource);
    }

    public AdapterBuilder<A> bindData(Object dataSource) {
        return setDataSource(dataSource);
    }

    public AdapterBuilder<A> setDataCache(Object dataSource) {
        return setDataSource(dataSource);
    }

    public AdapterBuilder<A> setDataManager(Object dataSource) {
        return setDataSource(dataSource);
    }

    /** Rows of this view type are shown by this holder class. */
    public AdapterBuilder<A> addViewHolder(int viewType, Class<?> holderClass) {
        holders.put(viewType, holderClass);
        return this;
    }

    public AdapterBuilder<A> registerViewHolder(int viewType, Class<?> holderClass) {
        return addViewHolder(viewType, holderClass);
    }

    public AdapterBuilder<A> register(int viewType, Class<?> holderClass) {
        return addViewHolder(viewType, holderClass);
    }

    public AdapterBuilder<A> bindViewHolder(int viewType, Class<?> holderClass) {
        return addViewHolder(viewType, holderClass);
    }

    public AdapterBuilder<A> registerHolder(int viewType, Class<?> holderClass) {
        return addViewHolder(viewType, holderClass);
    }

    public AdapterBuilder<A> bind(int viewType, Class<?> holderClass) {
        return addViewHolder(viewType, holderClass);
    }

    public AdapterBuilder<A> addHolder(int viewType, Class<?> holderClass) {
        return addViewHolder(viewType, holderClass);
    }

    public AdapterBuilder<A> bindHolder(int viewType, Class<?> holderClass) {
        return addViewHolder(viewType, holderClass);
    }

    @SuppressWarnings("unchecked")
    public A build() {
        if (host instanceof Fragment) {
            return (A) new AdapterForFragment((Fragment) host, provider, holders, dataSource);
        }
        return (A) new AdapterForActivity((Activity) host, provider, holders, dataSource);
    }

    public A buildForFragment() {
        return build();
    }

    public A buildForActivity() {
        return build();
    }
}
