/*
 * Base for the interaction list pages. It maps pull-to-refresh to loadData(true) and load-more to
 * loadData(false), so a subclass only implements loadData and keeps its own cursor for the next
 * page. It also supplies a small footer with its own nothing-more text, and leaves the error view,
 * top layout and incoming-data hooks blank.
 */
package com.cyvaza.common.live.sdk.jy.ui.interact.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import syvelio.app.base.template.list.ABTRefreshLoadMoreFragment;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshFooter;
import syvelio.framework.refresh2.footer.DIYFooter;

import com.cyvaza.live.flowers.jyliveuilibrary.R;

import org.json.JSONObject;

import syvelio.framework.refresh2.api.RefreshLayout;

/**
 * 互动列表的下拉加载基类，增量加载
 */
public abstract class BaseInteractLoadMoreFragment extends ABTRefreshLoadMoreFragment {

    @Override
    public RefreshFooter createRefreshFooter() {
        DIYFooter footer = new DIYFooter(getContext());
        footer.setTitleTextSize(12.0F);
        // This text appears in the footer once a subclass calls setNoMoreData(true).
        footer.textNothing = getContext().getString(R.string.jy_live_list_refresh_foot_nothing);
        return footer;
    }

    @Override
    public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
        loadData(false);
    }

    @Override
    public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
        loadData(true);
    }

    @Override
    public View createErrorView(PageStatusLayout pageStatusLayout) {
        return null;
    }

    @Override
    public void initTopLayout(FrameLayout parent) {

    }

    @Override
    public void onReceiveData(JSONObject recData) {

    }

    /**
     * isRefresh true means start again from the first page; false means continue after the last
     * loaded row.
     */
    public abstract void loadData(boolean isRefresh);

}
