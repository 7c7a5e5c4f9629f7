package com.cyvaza.youplus.moment.fragment;

import androidx.fragment.app.Fragment;

import com.syvelio.ui.adapters.CJ_AdapterForFragment;

/** The moment grid's adapter: its rows are created with the fragment that shows them. */
class MomentAdapterBuilder extends CJ_AdapterForFragment {

    MomentAdapterBuilder(Fragment fragment, MomentFragment page) {
        super(fragment);
    }
}
