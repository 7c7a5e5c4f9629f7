package com.cyvaza.common.live.sdk.hw.ui.framework.fragment;

import androidx.core.content.ContextCompat;

import syvelio.framework.fragment.MageFragment;

/**
 * The HW room pages' fragment base: whether it was given arguments, and a colour of the app's.
 */
public class HWBaseFragment extends MageFragment {

    public boolean isArgumentsEmpty() {
        return getArguments() == null || getArguments().isEmpty();
    }

    public int getResColor(int colorResId) {
        return ContextCompat.getColor(requireContext(), colorResId);
    }
}
