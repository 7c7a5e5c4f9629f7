package syvelio.framework.adapter.template;

import java.util.Map;

import syvelio.framework.adapter.header.HeaderItem;

/**
 * A {@link TemplateAdapter} whose builder steps return its own type S, so that a chain can be held
 * as an S ({@link AdapterForActivity}, {@link AdapterForFragment}).
 */
public abstract class HostTemplateAdapter<S extends HostTemplateAdapter<S>> extends TemplateAdapter {
    protected HostTemplateAdapter(Object host, ItemViewTypeProvider provider, Map<Integer, Class<?>> holders, Object dataSource) {
        super(host, provider, holders, dataSource);
    }

    @SuppressWarnings("unchecked")
    private S self(TemplateAdapter adapter) {
        return (S) adapter;
    }

    @Override
    public S setDataSource(Object dataSource) {
        return self(super.setDataSource(dataSource));
    }

    @Override
    public S addViewHolder(int viewType, Class<?> holderClass) {
        return self(super.addViewHolder(viewType, holderClass));
    }

    @Override
    public S addHeader(HeaderItem header) {
        return self(super.addHeader(header));
    }

    @Override
    public S bind(ItemViewTypeProvider provider) {
        return self(super.bind(provider));
    }

    /** {@link #addViewHolder} under the name the youplus video list uses. */
    public S bindViewHolder(int viewType, Class<?> holderClass) {
        return addViewHolder(viewType, holderClass);
    }
}
