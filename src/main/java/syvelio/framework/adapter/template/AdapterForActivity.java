package syvelio.framework.adapter.template;

import android.app.Activity;

import java.util.Map;

import syvelio.framework.adapter.header.HeaderItem;

/** A {@link TemplateAdapter} whose holders are created with an activity. */
public class AdapterForActivity extends TemplateAdapter {
    public AdapterForActivity(Activity activity, ItemViewTypeProvider provider, Map<Integer, Class<?>> holders, Object dataSource) {
        super(activity, provider, holders, dataSource);
    }

    public Activity getActivity() {
        return (Activity) getHost();
    }

    // The builder steps, returning this type so that a chain can be held as an AdapterForActivity.

    @Override
    public AdapterForActivity setDataSource(Object dataSource) {
        return (AdapterForActivity) super.setDataSource(dataSource);
    }

    @Override
    public AdapterForActivity addViewHolder(int viewType, Class<?> holderClass) {
        return (AdapterForActivity) super.addViewHolder(viewType, holderClass);
    }

    @Override
    public AdapterForActivity addHeader(HeaderItem header) {
        return (AdapterForActivity) super.addHeader(header);
    }

    @Override
    public AdapterForActivity bind(ItemViewTypeProvider provider) {
        return (AdapterForActivity) super.bind(provider);
    }
}
