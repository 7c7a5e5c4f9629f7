package syvelio.framework.adapter.recycler;

import androidx.fragment.app.Fragment;

import syvelio.framework.adapter.template.FragmentTemplateAdapter;

/** {@link FragmentTemplateAdapter} under the name some live lists use. */
public class HolderAdapter extends FragmentTemplateAdapter {
    public HolderAdapter(Fragment fragment) {
        super(fragment);
    }
}
