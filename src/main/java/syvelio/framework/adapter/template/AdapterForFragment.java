package syvelio.framework.adapter.template;

import androidx.fragment.app.Fragment;

import java.util.Map;

import syvelio.framework.adapter.header.HeaderItem;

/** A {@link TemplateAdapter} whose holders are created with a fragment. */
public class AdapterForFragment extends TemplateAdapter {
    public AdapterForFragment(Fragment fragment, ItemViewTypeProvider provider, Map<Integer, Class<?>> holders, Object dataSource) {
        super(fragment, provider, holders, dataSource);
    }

    public Fragment getFragment() {
        return (Fragment) getHost();
    }

    // The builder steps, returning this type so that a chain can be held as an AdapterForFragment.

    @Override
    public AdapterForFragment setDataSource(Object dataSource) {
        return (AdapterForFragment) super.setDataSource(dataSource);
    }

    @Override
    public AdapterForFragment addViewHolder(int viewType, Class<?> holderClass) {
        return (AdapterForFragment) super.addViewHolder(viewType, holderClass);
    }

    @Override
    public AdapterForFragment addHeader(HeaderItem header) {
        return (AdapterForFragment) super.addHeader(header);
    }

    @Override
    public AdapterForFragment bind(ItemViewTypeProvider provider) {
        return (AdapterForFragment) super.bind(provider);
    }
}
