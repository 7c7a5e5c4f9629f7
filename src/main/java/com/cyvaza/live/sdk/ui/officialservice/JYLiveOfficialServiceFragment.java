/*
 * Shows a pull-to-refresh, load-more list of official service entries that mixes articles, live
 * rooms and videos, under a top banner with back and feedback buttons. The refresh and load-more
 * gestures set the refreshing or loadingMore flag and call requestData, which fills in paging
 * values from the model and asks the presenter for data. The presenter answers through
 * onDataLoaded, onEmptyData or onLoadFailed, and these use the flags to decide whether to replace
 * or append items before clearing them. The model holds the paging state and is also the adapter's
 * data source, created in onCreate.
 */
package com.cyvaza.live.sdk.ui.officialservice;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import syvelio.app.base.listener.SingleClickListener;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.TemplateAdapter;
import syvelio.framework.adapter.template.ViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshLayout;

import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.utils.LiveConfigUtil;
import com.cyvaza.live.sdk.ui.framework.fragment.JYLiveRefreshLoadMoreFragment;
import com.cyvaza.live.sdk.ui.officialservice.bean.OfficialServiceData;
import com.cyvaza.live.sdk.ui.officialservice.listener.OfficialServiceListener;
import com.cyvaza.live.sdk.ui.officialservice.model.OfficialServiceModel;
import com.cyvaza.live.sdk.ui.officialservice.presenter.OfficialServicePresenter;
import com.cyvaza.live.sdk.ui.officialservice.viewholders.LiveOfficialServiceArticleViewHolder;
import com.cyvaza.live.sdk.ui.officialservice.viewholders.LiveOfficialServiceLiveViewHolder;
import com.cyvaza.live.sdk.ui.officialservice.viewholders.LiveOfficialServiceVideoViewHolder;
import com.cyvaza.live.sdk.ui.widget.banner.BannerClickListener;
import com.cyvaza.live.sdk.ui.widget.banner.JYLiveBannerPresenter;

import java.util.List;

import org.json.JSONObject;

/**
 * 描述:官方服务号
 */
public class JYLiveOfficialServiceFragment extends JYLiveRefreshLoadMoreFragment implements OfficialServiceListener, BannerClickListener
{
    /**
     * Set by refreshFromStart and cleared by whichever result callback arrives; while true,
     * requestData resets paging and a non-empty result replaces the list.
     */
    private boolean refreshing = false;//是否是刷新
    /**
     * Set by onLoadMore and cleared by the result callbacks; while refreshing is false, it makes
     * results append to the list.
     */
    private boolean loadingMore = false;//是否加载更多
    private OfficialServicePresenter presenter;
    private OfficialServiceModel model;
    private TemplateAdapter adapter;
    /**
     * Config value read in onCreate and passed unchanged with every request.
     */
    private String officialServiceTag;

    private View bannerView;
    private JYLiveBannerPresenter bannerPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        officialServiceTag = LiveConfigUtil.getString(getContext(), "LiveOfficialService");
        model = new OfficialServiceModel();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        presenter = new OfficialServicePresenter(this);
        getRefreshLayout().setEnableLoadMore(true);
    }

    /**
     * 请求数据
     */
    private void requestData()
    {
        // A refresh starts over with an empty cursor, page 1 and timestamp 0. Otherwise nextPage()
        // is called on the model, and the cursor and timestamp stored by the last onDataLoaded go
        // with the request.
        if (refreshing) {
            model.setCursor("");
            model.setPage(1);
            model.setTimestamp(0L);
        } else {
            model.nextPage();
        }

        // Both flags are sent with the request, and the results come back through this fragment's
        // OfficialServiceListener methods.
        presenter.loadOfficialServiceData(this, model.getCursor(), model.getTimestamp(), model.getPage(), loadingMore, refreshing, officialServiceTag);
    }


    // ---------------------------------------------------------- Banner点击回调

    @Override
    public void onBannerClick(View view, int position)
    {
        // The left banner button closes the host activity; the right text opens the feedback web
        // page through the SDK's web handler.
        if (view.getId() == R.id.banner_btn_left1) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (view.getId() == R.id.banner_text_right1) {
            LiveSdkManager.getInstance().getWebHandler().openUrl(getActivity(), "http://w.live-service.example/w/live/common/recomend.jsp");
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager()
    {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public RecyclerView.Adapter createAdapter()
    {
        adapter = AdapterFactory
                .create(this, new ViewTypeProvider()
                {
                    @Override
                    public int getViewType(int position)
                    {
                        // Each item carries its own view type: 0 uses the article holder, 1 the
                        // live holder and 2 the video holder, as registered below.
                        return ((OfficialServiceData) model.getItem(position)).getViewType();
                    }
                }).register(0, LiveOfficialServiceArticleViewHolder.class)
                .register(1, LiveOfficialServiceLiveViewHolder.class)
                .register(2, LiveOfficialServiceVideoViewHolder.class)
                .setDataSource(model)
                .build();
        return adapter;
    }

    @Override
    public View createErrorView(PageStatusLayout container)
    {
        View errorView = LayoutInflater.from(getActivity()).inflate(R.layout.live_ui_official_service_error_layout, container, false);

        // Tapping the error page calls startRefresh to load again.
        errorView.setOnClickListener(new SingleClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {//错误界面上点击
                startRefresh();
            }
        });

        return errorView;
    }

    @Override
    public View createEmptyView(PageStatusLayout container)
    {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.live_ui_official_service_empty_layout, container, false);
        emptyView.setOnClickListener(new SingleClickListener()
        {
            @Override
            public void onSingleClick(View v)
            {//无内容布局点击
                startRefresh();
            }
        });

        return emptyView;
    }

    @Override
    public void onJsonReceived(JSONObject json)
    {

    }

    @Override
    public void initTopBanner(FrameLayout container)
    {
        bannerView = LayoutInflater.from(getContext()).inflate(R.layout.live_ui_top_banner, container, false);
        container.addView(bannerView);

        // The banner presenter is made only on the first call and kept, while a new banner view is
        // inflated and added on every call.
        if (bannerPresenter == null) {
            bannerPresenter = new JYLiveBannerPresenter(this, bannerView);
        }

        bannerPresenter.setRightText(R.string.live_ui_official_service_feedback);
        bannerPresenter.setLeftImage(R.drawable.live_sdk_ic_arrow_back_white_24dp);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout)
    {
        loadingMore = true;
        requestData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout)
    {
        refreshFromStart();
    }

    private void refreshFromStart()
    {
        // Clears the no-more-data state set when an earlier load-more came back empty, so loading
        // more works again after a refresh.
        setNoMoreData(false);
        refreshing = true;
        requestData();
    }

    @Override
    public void onDataLoaded(List<OfficialServiceData> livesData, OfficialServiceData data)
    {
        // The header object may carry a banner title; a null or empty title keeps the current one.
        if (data != null) {//设置标题

            String title = data.getTitle();
            if (!TextUtils.isEmpty(title)) {
                bannerPresenter.setTitle((CharSequence) title);
            }
        }

        // Refresh wins if both flags are set. A non-empty refresh replaces the list, an empty one
        // leaves the old items in place, and a load-more appends.
        if (refreshing) {
            finishRefresh();
            refreshing = false;
            if (livesData.size() != 0) {
                model.clear();
                model.addAll(livesData);
            }
        } else if (loadingMore) {
            finishLoadMore();
            loadingMore = false;
            if (livesData.size() != 0) {
                model.addAll(livesData);
            }
        }

        // The adapter is told to redraw in every case, even when no items changed.
        adapter.notifyDataSetChanged();
        // Cursor and timestamp are saved after every load that carries header data, including
        // empty pages, so the next nextPage request continues from them.
        if (data != null) {
            model.setCursor(data.getCursor());
            model.setTimestamp(data.getTimestamp());
        }
    }

    @Override
    public void onEmptyData(OfficialServiceData data)
    {
        if (data != null) {
            String title = data.getTitle();
            if (!TextUtils.isEmpty(title)) {
                bannerPresenter.setTitle((CharSequence) title);
            }
        }

        // On refresh, an empty result shows the empty page; on load-more, it marks the end of the
        // list so no further load-more is offered.
        if (refreshing) {
            refreshing = false;
            finishRefresh();
            showEmptyStatus();
        } else if (loadingMore) {
            finishLoadMore();
            loadingMore = false;
            setNoMoreData(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAdvertisementLoaded(String advertisementUrl)
    {

    }

    @Override
    public void onLoadFailed()
    {
        // Either kind of failed request ends its spinner and shows the error page, and tapping
        // that page starts a refresh.
        if (refreshing) {
            refreshing = false;
            finishRefresh();
            showErrorStatus();
        } else if (loadingMore) {
            loadingMore = false;
            finishLoadMore();
            showErrorStatus();
        }
    }
}
