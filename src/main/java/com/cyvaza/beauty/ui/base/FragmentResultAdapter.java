package com.cyvaza.beauty.ui.base;

import com.cyvaza.beauty.ui.process.BeautyProcessor;

/**
 * A captured frame's picture handed to the page's listener; the page takes capture requests
 * again.
 */
class FragmentResultAdapter implements BeautyProcessor.ResultListener {

    private final BaseUIFragment fragment;

    FragmentResultAdapter(BaseUIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String path) {
        fragment.locked = false;
        if (fragment.listener != null) {
            fragment.listener.onResult(path);
        }
    }
}
