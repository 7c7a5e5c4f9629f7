package syvelio.framework.adapter.template;

import androidx.fragment.app.Fragment;

/** {@link FragmentTemplateAdapter} under the name some screens use. */
public class FragmentHolderAdapter extends FragmentTemplateAdapter {
    public FragmentHolderAdapter(Fragment fragment) {
        super(fragment);
    }
}
