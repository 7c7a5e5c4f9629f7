package com.cyvaza.vote.fragments;

import syvelio.framework.loadmore.LoadMoreAdapter;

/**
 * 热门投票的一栏滑到底：取下一页
 */
class TodayHotLoadMoreListener implements LoadMoreAdapter.OnLoadMoreListener {

    private final VoteTodayHotFragment fragment;

    TodayHotLoadMoreListener(VoteTodayHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(LoadMoreAdapter.LoadMoreSwitcher loader) {
        if (fragment.presenter != null) {
            fragment.presenter.requestData(fragment.getActivity(), "");
        }
        loader.setLoading(false);
    }
}
