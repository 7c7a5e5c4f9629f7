package syvelio.framework.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import syvelio.framework.adapter.config.ViewHolderConfig;
import syvelio.framework.adapter.header.HeaderItem;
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
    private final List<ViewHolderConfig> headers = new ArrayList<>();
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

    public AdapterBuilder<A> bindViewHolder(ViewHolderConfig config) {
        return addViewHolder(config.getViewType(), config.getHolderClass());
    }

    public AdapterBuilder<A> bind(ViewHolderConfig config) {
        return bindViewHolder(config);
    }

    /** Adds a header row above the items, after the headers added before it. */
    public AdapterBuilder<A> addHeader(HeaderItem header) {
        headers.add(header);
        return addViewHolder(header.getViewType(), header.getHolderClass());
    }

    @SuppressWarnings("unchecked")
    public A build() {
        TemplateAdapter adapter;
        if (host instanceof Fragment) {
            adapter = new AdapterForFragment((Fragment) host, provider, holders, dataSource);
        } else {
            adapter = new AdapterForActivity((Activity) host, provider, holders, dataSource);
        }
        adapter.setHeaders(headers);
        return (A) adapter;
    }

    public A buildForFragment() {
        return build();
    }

    public A buildForActivity() {
        return build();
    }
}
