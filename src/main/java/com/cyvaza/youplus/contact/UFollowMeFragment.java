/*
 * Pages through the users who follow the current user. It has the same structure as the follow
 * list, with FollowDataManager as the shared rows-and-page singleton and FollowPresenter answering
 * through onFollowDataLoaded, onLoadFailed, onFollowRefreshFailed and onRequestError. The
 * refreshing and loadingMore flags tell each callback whether to finish a refresh, roll back a
 * load-more page, or treat the result as a plain load. Pull refresh sets its flag in onRefresh
 * here, and onReady starts the initial page-1 load. A BroadcastReceiver is registered with
 * LocalBroadcastManager in onActivityCreated and unregistered in onDestroy, before the singleton
 * is released.
 */
package com.cyvaza.youplus.contact;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.refresh.MageRefreshHeader;

import com.syvelio.ui.behavior.PageBehavior;
import com.syvelio.ui.template.list.ListTemplateLayout;
import com.syvelio.ui.template.list.behavior.LoadMoreBehavior;
import com.cyvaza.protocol.builder.RequestBuilder;
import com.cyvaza.protocol.handler.ResponseHandler;
import com.cyvaza.pages.status.EmptyPageBuilder;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.presenters.refresh.JY_RefreshHeader;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.listeners.FollowListener;
import com.cyvaza.youplus.cache.FollowDataManager;
import com.cyvaza.youplus.presenters.FollowPresenter;
import com.cyvaza.youplus.model.UPUserInfo;
import com.cyvaza.youplus.viewholder.UFollowMeViewHolder;

import java.util.List;

import org.json.JSONObject;

import syvelio.mage.log.Logger;

/**
 * 关注我的页面
 */
public class UFollowMeFragment extends JY_Fragment implements
        PageBehavior,
        LoadMoreBehavior,
        FollowListener {


    /**
     * Copied from the "src" fragment argument in onCreate.
     */
    public int src;

    /**
     * 页面加载控件
     */
    private ListTemplateLayout listLayout;

    /**
     * 空白页生成器
     */
    private EmptyPageBuilder emptyPageBuilder;

    /**
     * 适配器
     */
    private AdapterForFragment adapter;

    /**
     * 数据请求器
     */
    private FollowPresenter presenter;

    /**
     * 是否处于下拉刷新
     */
    private boolean refreshing = false;

    /**
     * 是否处于上拉加载更多
     */
    private boolean loadingMore = false;

    /**
     * Registered in onActivityCreated for "com.cyvaza.re.action.service.update" through
     * LocalBroadcastManager.
     */
    private BroadcastReceiver followReceiver = new FollowReceiver(this);

    /**
     * Registers three status pages by key: empty, shown by onFollowRefreshFailed and
     * onFollowDataLoaded; data-error, shown by onRequestError; and bad-network, shown by
     * onLoadFailed. The keys must match those passed to showPageStatus.
     */
    private void initStatusViews() {

        // 空白页，没有内容时展示
        emptyPageBuilder = new EmptyPageBuilder();
        emptyPageBuilder.setIcon(R.drawable.jy_framework_icon_no_data)
                .setTip(getString(R.string.jy_contacts_follow_you_empty_prompt))
                .setShowButton(false)
                .setRetryListener(getContext(), new FollowEmptyRetryListener(this));
        listLayout.addPageStatus("jy_f_page_status_empty", emptyPageBuilder.build());

        //数据错误页面
        EmptyPageBuilder dateErrorPageBuilder = new EmptyPageBuilder();
        dateErrorPageBuilder.setIcon(R.drawable.jy_framework_icon_no_data)
                .setTip("购买服务查看关注你的人")
                .setShowButton(false)
                .setRetryListener(getContext(), new FollowDataErrorListener(this));
        listLayout.addPageStatus("jy_a_page_status_data_error", dateErrorPageBuilder.build());

        // 失败页
        EmptyPageBuilder retyPageBuilder = new EmptyPageBuilder();
        retyPageBuilder.setRetryListener(getContext(), new FollowNetworkRetryListener(this));
        listLayout.addPageStatus("jy_a_page_status_bad_network", retyPageBuilder.build());

    }

    /**
     * 加载请求数据
     */
    final void loadData() {
        // presenter is created at the end of initData, so this must not run before initData has.
        presenter.request(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.up_fragment_follow_me;
    }

    @Override
    protected void initData() {
        listLayout = (ListTemplateLayout) findView(R.id.list_layout);

        // 初始化列表组件
        adapter = AdapterBuilder.create(this, new FollowRetryListener(this))
                .bindViewHolder(0, UFollowMeViewHolder.class)
                .bindDataSource(FollowDataManager.getInstance())
                .build();
        listLayout.setLayoutManager(new LinearLayoutManager(getActivity()));
        listLayout.setLoadMoreBehavior(this);
        listLayout.setRefreshUiBehavior(this);
        listLayout.setLoadMoreEnable(true);
        listLayout.setRecyclerViewAdapter(adapter);

        initStatusViews();

        presenter = new FollowPresenter(this);

    }


    @Override
    public void onReady() {
        // Loads page 1 with no flag set, so the result takes the plain-load branch in the
        // callbacks.
        Logger.info("UFollowMeFragment","UFollowMeFragment======onPageSelected");
        FollowDataManager.getInstance().setPage(1);
        loadData();
    }

    /**
     * A failed load-more steps the page back by one, so a retry asks for the same page again; a
     * failed plain load clears the rows and shows bad-network only on page 1.
     */
    @Override
    public void onLoadFailed() {
        if (refreshing) {
            refreshing = false;
            listLayout.finishRefresh();
        } else if (loadingMore) {
            loadingMore = false;
            listLayout.finishLoadMore();
            FollowDataManager.getInstance().setPage(FollowDataManager.getInstance().getPage() - 1);
        } else {
            FollowDataManager.getInstance().clear();
            if (FollowDataManager.getInstance().getPage() == 1) {
                listLayout.showPageStatus("jy_a_page_status_bad_network");
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Same as onLoadFailed, except that a failed plain load shows the empty page.
     */
    @Override
    public void onFollowRefreshFailed() {
        if (refreshing) {
            refreshing = false;
            listLayout.finishRefresh();
        } else if (loadingMore) {
            loadingMore = false;
            listLayout.finishLoadMore();
            FollowDataManager.getInstance().setPage(FollowDataManager.getInstance().getPage() - 1);
        } else {
            FollowDataManager.getInstance().clear();
            if (FollowDataManager.getInstance().getPage() == 1) {
                listLayout.showPageStatus("jy_f_page_status_empty");
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request and is stepped back on failure.
        loadingMore = true;
        FollowDataManager.getInstance().nextPage();
        loadData();
    }


    /**
     * Ends any pending refresh or load-more, rolling a load-more page back (page 3 becomes 2),
     * then shows the data-error page. The data manager is not cleared here, so earlier rows remain
     * in the adapter. Finally it rebuilds a response handler from requestType and the raw JSON and
     * lets it handle the response with this fragment.
     */
    @Override
    public void onRequestError(String requestType, JSONObject response) {
        if (refreshing) {
            refreshing = false;
            listLayout.finishRefresh();
        } else if (loadingMore) {
            loadingMore = false;
            listLayout.finishLoadMore();
            FollowDataManager.getInstance().setPage(FollowDataManager.getInstance().getPage() - 1);
        }
        adapter.notifyDataSetChanged();
        listLayout.showPageStatus("jy_a_page_status_data_error");

        new RequestBuilder<ResponseHandler>(requestType)
                .fromJson(response)
                .handle(this);
    }

    @Override
    public void onRefresh() {
        // Sets refreshing so onFollowDataLoaded replaces the rows rather than appending them.
        refreshing = true;
        FollowDataManager.getInstance().setPage(1);
        loadData();
    }

    @Override
    public MageRefreshHeader getRefreshHeader() {
        return new JY_RefreshHeader(getActivity());
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void needShowProgress() {
        // 非下拉刷新、非加载更多时显示进度框
        if (!refreshing && !loadingMore) {
            ProgressDialogUtil.show(getContext());
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver is created with this fragment when the field is initialised and only
        // listens for the single action added here.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cyvaza.re.action.service.update");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(followReceiver, filter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        src = getArguments().getInt("src");
    }


    /**
     * Refresh replaces the rows and sets whether more pages exist. Load-more appends, or ends
     * load-more on an empty page. A plain load clears, shows the empty page on page 1 when nothing
     * came back, otherwise adds the rows and ends load-more when fewer than 10 arrive. For
     * example, 3 rows on a plain load are added and further loading stops.
     */
    @Override
    public void onFollowDataLoaded(List<UPUserInfo> list) {
        if (refreshing) {
            refreshing = false;
            listLayout.finishRefresh();
            FollowDataManager.getInstance().clear();
            if (list.size() != 0) {
                FollowDataManager.getInstance().addAll(list);
                listLayout.getLoadMoreAdapter().setHasMore(true);
            } else {
                listLayout.getLoadMoreAdapter().setHasMore(false);
            }
        } else if (loadingMore) {
            loadingMore = false;
            if (list.size() != 0) {
                FollowDataManager.getInstance().addAll(list);
            } else {
                listLayout.finishLoadMore();
            }
        } else {
            FollowDataManager.getInstance().clear();
            if (list == null || list.size() == 0) {
                if (FollowDataManager.getInstance().getPage() == 1) {
                    listLayout.showPageStatus("jy_f_page_status_empty");
                }
            } else {
                FollowDataManager.getInstance().addAll(list);
                if (list.size() < 10) {
                    listLayout.finishLoadMore();
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy and release stops broadcasts from reaching a
        // fragment whose data has been freed.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(followReceiver);
        super.onDestroy();
        FollowDataManager.getInstance().release();
    }

    /**
     * The refresh path that sets refreshing is in onRefresh in this class, so this method does
     * nothing.
     */
    @Override
    public void onListRefresh() {

    }

}
