package com.syvelio.ui.adapter;

import androidx.fragment.app.Fragment;

/** A {@link TemplateAdapter} whose holders are created with the fragment that shows the list. */
public class FragmentListAdapter extends TemplateAdapter<FragmentListAdapter> {

    public FragmentListAdapter(Fragment fragment) {
        super(fragment);
    }

    public Fragment getFragment() {
        return (Fragment) getHost();
    }
}
