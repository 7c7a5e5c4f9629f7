package syvelio.framework.adapter.template;

import androidx.fragment.app.Fragment;

import java.util.Map;

/** A {@link TemplateAdapter} whose holders are created with a fragment. */
public class AdapterForFragment extends HostTemplateAdapter<AdapterForFragment> {
    public AdapterForFragment(Fragment fragment, ItemViewTypeProvider provider, Map<Integer, Class<?>> holders, Object dataSource) {
        super(fragment, provider, holders, dataSource);
    }

    public Fragment getFragment() {
        return (Fragment) getHost();
    }
}
