package com.cyvaza.framework.fragment;

import rx.functions.Action1;

/**
 * HWBaseFragment's second step: once the views are set up and the short delay has passed, on the
 * main thread, the fragment's listeners are set, unless the fragment has left its screen by then.
 */
class InitDataAction implements Action1<String> {

    private final HWBaseFragment fragment;

    InitDataAction(HWBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(String ignored) {
        if (fragment.getActivity() != null && !fragment.isDetached()) {
            fragment.initListeners();
        }
    }
}
