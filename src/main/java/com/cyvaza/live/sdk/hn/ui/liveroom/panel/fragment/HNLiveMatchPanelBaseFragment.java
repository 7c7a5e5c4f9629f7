/*
 * Base fragment for the guest panel pages. It turns the panel's data count into either the content
 * view or an empty view, and builds that empty view's message from pageType. Subclasses supply the
 * data source, the count and the request logic. Once the view exists, onViewCreated builds a
 * MatchPanelPresenter with the current pageType and starts it, and onDestroy destroys it.
 * Subclasses must therefore set pageType, anchorId and roomId before onViewCreated runs, which
 * they do in onCreate. Load more is off unless a subclass overrides isLoadMoreEnabled.
 */
package com.cyvaza.live.sdk.hn.ui.liveroom.panel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.framework.layout.PageStatusLayout;
import syvelio.mage.log.Logger;

import com.cyvaza.live.sdk.base.ui.framework.fragment.LiveRefreshLoadMoreFragment;
import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.view.MatchPanelView;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.presenter.MatchPanelPresenter;

/**
 * 嘉宾面板页面基类Fragment
 */

public abstract class HNLiveMatchPanelBaseFragment extends LiveRefreshLoadMoreFragment implements MatchPanelView {

    /**
     * 嘉宾面板Presenter
     */
    protected MatchPanelPresenter presenter;

    /**
     * 请求参数：嘉宾ID
     */
    protected String anchorId = "";

    /**
     * 请求参数：房间ID
     */
    protected String roomId = "";

    /**
     * 请求参数：页面类型
     */
    protected int pageType = 0;

    /**
     * 刷新成功，同步UI方法
     */
    @Override
    public void refreshContentState() {
        // 刷新列表
        getAdapter().notifyDataSetChanged();

        // 依据当前是否有数据
        // 调整整个页面的状态，是加载失败，还是内容
        if (getDataCount() == 0) {
            // An empty list shows the error view. For this panel that view carries the "no guests"
            // message built in createErrorView.
            showErrorStatus();
        } else {
            showContentStatus();
        }
    }

    @Override
    public View createErrorView(PageStatusLayout pageStatusLayout) {
        // attachToRoot is false, so the layout only supplies layout params and the returned view
        // is added by the caller.
        View errorView = LayoutInflater.from(getContext()).inflate(R.layout.matchmaker_matchroom_panel_error, pageStatusLayout, false);
        TextView retryTv = errorView.findViewById(R.id.matchmaker_matchroom_panel_error_tv);

        // pageType -1, 0 and 1 all get the same no-invitable-guests text and 2 gets the
        // no-queued-guests text. Any other value keeps the text from the layout file.
        if (pageType == -1) {
            retryTv.setText("暂无可邀嘉宾");
        } else if (pageType == 0) {
            retryTv.setText("暂无可邀嘉宾");
        } else if (pageType == 1) {
            retryTv.setText("暂无可邀嘉宾");
        } else if (pageType == 2) {
            retryTv.setText("暂无排队嘉宾");
        }
        // The message text is also the retry target, and the listener is built with a reference to
        // this fragment.
        retryTv.setOnClickListener(new RetryClickListener(this));
        return errorView;
    }

    @Override
    public Context getHostContext() {
        // This hands the presenter a Context through the view interface. Fragment.getContext
        // returns null while the fragment is not attached.
        return getContext();
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * 请求新数据
     *
     * @param isFromRefresh 是否来自下拉刷新
     */
    protected abstract void requestData(boolean isFromRefresh);

    /**
     * 返回当前数据的数量
     */
    protected abstract int getDataCount();

    /**
     * 点击重试
     */
    public abstract void onRetry();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is only assigned in onViewCreated, so this call depends on the view having
        // been created before the fragment is destroyed.
        presenter.destroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.debug("pageTypeId" + pageType);
        // The presenter captures pageType here, so a pageType change made after this point does
        // not reach it.
        presenter = new MatchPanelPresenter(this, pageType);
        getRefreshLayout().setBackgroundColor(getResColor(R.color.abt_translucent));
        // The presenter is started only after it is built and the refresh layout is given its
        // translucent background.
        presenter.start();

    }

    /**
     * 表示是否启用加载更多的组件，默认是不启用加载更多
     *
     * @return true：开启加载更多组件；false：不开启
     */
    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }
}
