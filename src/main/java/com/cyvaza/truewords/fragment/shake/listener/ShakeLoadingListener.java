package com.cyvaza.truewords.fragment.shake.listener;

/**
 * The shake page's loading layer, shown while a shake or a question page is on its way.
 */
public interface ShakeLoadingListener {

    void needShowLoading();

    void needDismissLoading();
}
