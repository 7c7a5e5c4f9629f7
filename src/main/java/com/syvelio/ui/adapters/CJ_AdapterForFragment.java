package com.syvelio.ui.adapters;

import androidx.fragment.app.Fragment;

import com.syvelio.ui.adapter.TemplateAdapter;

/** A {@link TemplateAdapter} whose holders are created with the fragment that shows the list. */
public class CJ_AdapterForFragment extends TemplateAdapter<CJ_AdapterForFragment> {

    public CJ_AdapterForFragment(Fragment fragment) {
        super(fragment);
    }

    public Fragment getFragment() {
        return (Fragment) getHost();
    }
}
