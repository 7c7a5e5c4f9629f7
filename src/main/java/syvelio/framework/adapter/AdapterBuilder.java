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
 * the holder class of each view type (see {@link AdapterSetup} for the steps' names). Its static
 * create and from start the adapter itself, which takes the same steps.
 */
public class AdapterBuilder<A extends TemplateAdapter> implements AdapterSetup<AdapterBuilder<A>> {
    private final Object host;
    private final ItemViewTypeProvider provider;
    private final Map<Integer, Class<?>> holders = new LinkedHashMap<>();
    private final List<ViewHolderConfig> headers = new ArrayList<>();
    private Object dataSource;

    public AdapterBuilder(Object host, ItemViewTypeProvider provider) {
        this.host = host;
        this.provider = provider;
    }

    public static AdapterForFragment create(Fragment fragment, ItemViewTypeProvider provider) {
        return new AdapterForFragment(fragment, provider, new LinkedHashMap<>(), null);
    }

    public static AdapterForActivity create(Activity activity, ItemViewTypeProvider provider) {
        return new AdapterForActivity(activity, provider, new LinkedHashMap<>(), null);
    }

    /** An adapter over this data source; its provider comes with bind(provider). */
    public static AdapterForFragment create(Fragment fragment, Object dataSource) {
        return new AdapterForFragment(fragment, null, new LinkedHashMap<>(), dataSource);
    }

    public static AdapterForFragment from(Fragment fragment, ItemViewTypeProvider provider) {
        return create(fragment, provider);
    }

    public static AdapterForActivity from(Activity activity, ItemViewTypeProvider provider) {
        return create(activity, provider);
    }

    @Override
    public AdapterBuilder<A> setDataSource(Object dataSource) {
        this.dataSource = dataSource;
        return this;
    }

    @Override
    public AdapterBuilder<A> addViewHolder(int viewType, Class<?> holderClass) {
        holders.put(viewType, holderClass);
        return this;
    }

    @Override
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

    /**
     * A builder for a dialog fragment's list: its build() gives the fragment adapter, a type that
     * Kotlin callers can take without naming it.
     */
    public static AdapterBuilder<AdapterForFragment> from(androidx.fragment.app.DialogFragment fragment, ItemViewTypeProvider provider) {
        return new AdapterBuilder<>(fragment, provider);
    }
}
