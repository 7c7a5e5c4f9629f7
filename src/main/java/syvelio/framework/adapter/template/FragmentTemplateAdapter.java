package syvelio.framework.adapter.template;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;

/**
 * A fragment's template adapter that is its own view-type provider: a subclass overrides
 * getViewType or getItemType (a row's view type; 0 if neither is overridden).
 */
public class FragmentTemplateAdapter extends AdapterForFragment {
    public FragmentTemplateAdapter(Fragment fragment) {
        super(fragment, null, new LinkedHashMap<>(), null);
        bind(new ItemViewTypeProvider() {
            @Override
            public int getItemViewType(int position) {
                return FragmentTemplateAdapter.this.getViewType(position);
            }
        });
    }

    public int getViewType(int position) {
        return getItemType(position);
    }

    public int getItemType(int position) {
        return 0;
    }
}
