package com.cyvaza.modules;

import syvelio.framework.loadmore.LoadMoreWrapper;

/**
 * The function list's end-of-list listener: the list is complete, so loading more is switched off.
 */
class MainLoadMoreListener implements LoadMoreWrapper.OnLoadMoreListener {

    MainLoadMoreListener(MainActivity activity) {
    }

    @Override
    public void onLoadMore(LoadMoreWrapper.Loader loader) {
        loader.setLoadMoreEnabled(false);
    }
}
