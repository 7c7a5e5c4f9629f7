package syvelio.framework.adapter.template;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import syvelio.framework.adapter.AdapterSetup;
import syvelio.framework.adapter.config.ViewHolderConfig;
import syvelio.framework.adapter.header.HeaderItem;
import syvelio.framework.viewholder.MageBaseViewHolder;

/**
 * An adapter built by {@link syvelio.framework.adapter.AdapterBuilder}: the provider gives each
 * position a view type, the type picks a registered holder class, which is created with the host
 * and a row inflated from the holder's static LAYOUT_ID, and each row gets its item through
 * setData. The items come from a data source: a java.util.List, or an object with getItem(int)
 * and a size method (getSize, getDataSize, size or getCount), such as the app's list managers.
 * Started by AdapterBuilder's static create, it takes the builder's steps itself; build() then
 * gives it back.
 */
public class TemplateAdapter extends MageAdapter implements AdapterSetup<TemplateAdapter> {
    private final Object host;
    private ItemViewTypeProvider provider;
    private final Map<Integer, Class<?>> holders;
    private Object dataSource;
    private final List<ViewHolderConfig> headers = new ArrayList<>();

    public TemplateAdapter(Object host, ItemViewTypeProvider provider, Map<Integer, Class<?>> holders, Object dataSource) {
        this.host = host;
        this.provider = provider;
        this.holders = holders;
        this.dataSource = dataSource;
    }

    /** Header rows shown above the items; the provider and getItem keep counting items from 0. */
    public void setHeaders(List<? extends ViewHolderConfig> headers) {
        this.headers.clear();
        this.headers.addAll(headers);
        notifyDataSetChanged();
    }

    public Object getHost() {
        return host;
    }

    public Object getDataSource() {
        return dataSource;
    }

    @Override
    public TemplateAdapter setDataSource(Object dataSource) {
        this.dataSource = dataSource;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public TemplateAdapter addViewHolder(int viewType, Class<?> holderClass) {
        holders.put(viewType, holderClass);
        return this;
    }

    @Override
    public TemplateAdapter addHeader(HeaderItem header) {
        headers.add(header);
        return addViewHolder(header.getViewType(), header.getHolderClass());
    }

    /** The view-type provider, for an adapter started without one. */
    public TemplateAdapter bind(ItemViewTypeProvider provider) {
        this.provider = provider;
        return this;
    }

    /** This adapter, as the type its caller holds it by. */
    @SuppressWarnings("unchecked")
    public <A extends TemplateAdapter> A build() {
        notifyDataSetChanged();
        return (A) this;
    }

    public <A extends TemplateAdapter> A buildForFragment() {
        return build();
    }

    public <A extends TemplateAdapter> A buildForActivity() {
        return build();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return headers.get(position).getViewType();
        }
        return provider == null ? 0 : provider.getItemViewType(position - headers.size());
    }

    @Override
    public Object getItem(int position) {
        if (dataSource instanceof List) {
            return ((List<?>) dataSource).get(position);
        }
        return invoke(dataSource, "getItem", position);
    }

    @Override
    public int getItemCount() {
        return headers.size() + getDataSize();
    }

    @Override
    public int getDataSize() {
        if (dataSource == null) {
            return 0;
        }
        if (dataSource instanceof List) {
            return ((List<?>) dataSource).size();
        }
        for (String name : new String[]{"getSize", "getDataSize", "size", "getCount", "getItemCount"}) {
            Method method = findMethod(dataSource.getClass(), name);
            if (method != null) {
                return ((Number) invoke(dataSource, method)).intValue();
            }
        }
        throw new IllegalStateException("no size method on " + dataSource.getClass().getName());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Class<?> holderClass = holders.get(viewType);
        if (holderClass == null) {
            throw new IllegalStateException("no view holder registered for view type " + viewType);
        }
        try {
            View itemView = inflateView(parent, holderClass.getField("LAYOUT_ID").getInt(null));
            for (Constructor<?> constructor : holderClass.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length == 2 && types[0].isInstance(host) && types[1].isAssignableFrom(View.class)) {
                    return (RecyclerView.ViewHolder) constructor.newInstance(host, itemView);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + holderClass.getName(), e);
        }
        throw new IllegalStateException(holderClass.getName() + " has no (host, View) constructor");
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MageBaseViewHolder) {
            ((MageBaseViewHolder<Object>) holder).setData(position < headers.size()
                    ? (provider == null ? null : provider.getItemData(position)) : getItem(position - headers.size()));
        }
    }

    private static Method findMethod(Class<?> type, String name, Class<?>... params) {
        try {
            return type.getMethod(name, params);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static Object invoke(Object target, String name, int position) {
        Method method = findMethod(target.getClass(), name, int.class);
        if (method == null) {
            throw new IllegalStateException("no " + name + "(int) on " + target.getClass().getName());
        }
        return invoke(target, method, position);
    }

    private static Object invoke(Object target, Method method, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
