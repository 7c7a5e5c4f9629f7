/*
 * Pages through the users the current user follows. initData builds the list layout, an adapter
 * reading from the ContactDataManager singleton, the status pages and a ContactPresenter. Loads
 * start from onActivityCreated, onReady, onListRefresh and onLoadMore, and the presenter answers
 * through onDataLoaded, onLoadFailed or onRefreshFailed. The refreshing and loadingMore flags
 * record which kind of request is pending, so each callback knows whether to finish a refresh,
 * finish a load-more and roll the page back, or treat the result as a plain load. The singleton
 * holds both the rows and the page counter and is released in onDestroy.
 */
package com.cyvaza.youplus.contact;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.refresh.MageRefreshHeader;

import com.syvelio.ui.behavior.PageBehavior;
import com.syvelio.ui.template.list.ListTemplateLayout;
import com.syvelio.ui.template.list.behavior.LoadMoreBehavior;
import com.cyvaza.pages.status.EmptyPageBuilder;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.presenters.refresh.JY_RefreshHeader;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.listeners.ContactListener;
import com.cyvaza.youplus.cache.ContactDataManager;
import com.cyvaza.youplus.presenters.ContactPresenter;
import com.cyvaza.youplus.model.UPUserInfo;
import com.cyvaza.youplus.viewholder.MyAttentionViewHolder;

import java.util.List;

/**
 * 我关注的页面
 */
public class MyAttentionFragment extends JY_Fragment implements
        PageBehavior,
        LoadMoreBehavior,
        ContactListener {


    /**
     * Copied from the "src" fragment argument in onCreate.
     */
    public int src;

    /**
     * 页面加载控件
     */
    private ListTemplateLayout listLayout;

    /**
     * 适配器
     */
    private AdapterForFragment adapter;

    /**
     * 数据请求器
     */
    private ContactPresenter presenter;

    /**
     * 是否处于下拉刷新
     */
    private boolean refreshing = false;

    /**
     * 是否处于上拉加载更多
     */
    private boolean loadingMore = false;


    /**
     * Registers two status pages under the keys the callbacks show later: the empty key by
     * onRefreshFailed and onDataLoaded, and the bad-network key by onLoadFailed. The keys must
     * stay identical on both sides.
     */
    private void initStatusViews() {

        // 空白页，没有内容时展示
        EmptyPageBuilder emptyPageBuilder = new EmptyPageBuilder();
        emptyPageBuilder.setIcon(R.drawable.jy_framework_icon_no_data)
                .setTip(getString(R.string.jy_contacts_my_follow_empty_prompt))
                .setShowButton(false)
                .setRetryListener(getContext(), new ContactRetryListener(this));
        listLayout.addPageStatus("jy_f_page_status_empty", emptyPageBuilder.build());

        // 失败页
        EmptyPageBuilder retyPageBuilder = new EmptyPageBuilder();
        retyPageBuilder.setRetryListener(getContext(), new ContactNetworkRetryListener(this));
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
        adapter = AdapterBuilder.create(this, new ContactEmptyRetryListener(this))
                .bindViewHolder(0, MyAttentionViewHolder.class)
                .bindDataSource(ContactDataManager.getInstance())
                .build();
        listLayout.setLayoutManager(new LinearLayoutManager(getActivity()));
        listLayout.setLoadMoreBehavior(this);
        listLayout.setRefreshUiBehavior(this);
        listLayout.setLoadMoreEnable(true);
        listLayout.setRecyclerViewAdapter(adapter);

        initStatusViews();

        presenter = new ContactPresenter(this);

    }

    /**
     * Resets to page 1 and sets refreshing so onDataLoaded replaces the rows instead of appending
     * them.
     */
    @Override
    public void onListRefresh() {
        refreshing = true;
        ContactDataManager.getInstance().setPage(1);
        loadData();
    }

    /**
     * Loads page 1 with neither flag set, which takes the plain-load branch in the callbacks and
     * can show the empty page.
     */
    @Override
    public void onReady() {
        super.onReady();
        ContactDataManager.getInstance().setPage(1);
        loadData();
    }

    @Override
    public void onRefresh() {

    }

    /**
     * On a failed load-more the page is stepped back: for example, after nextPage moved it from 2
     * to 3, it returns to 2 so the next load-more asks for page 3 again. On a plain load the rows
     * are cleared and the bad-network page appears only on page 1.
     */
    @Override
    public void onLoadFailed() {
        if (refreshing) {
            refreshing = false;
            listLayout.finishRefresh();
        } else if (loadingMore) {
            loadingMore = false;
            ContactDataManager.getInstance().setPage(ContactDataManager.getInstance().getPage() - 1);
            listLayout.finishLoadMore();
        } else {
            ContactDataManager.getInstance().clear();
            if (ContactDataManager.getInstance().getPage() == 1) {
                listLayout.showPageStatus("jy_a_page_status_bad_network");
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Same handling as onLoadFailed, except that a failed plain load shows the empty page instead
     * of the bad-network page.
     */
    @Override
    public void onRefreshFailed() {
        if (refreshing) {
            refreshing = false;
            listLayout.finishRefresh();
        } else if (loadingMore) {
            loadingMore = false;
            ContactDataManager.getInstance().setPage(ContactDataManager.getInstance().getPage() - 1);
            listLayout.finishLoadMore();
        } else {
            ContactDataManager.getInstance().clear();
            if (ContactDataManager.getInstance().getPage() == 1) {
                listLayout.showPageStatus("jy_f_page_status_empty");
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The page advances before the request and is stepped back on failure.
     */
    @Override
    public void onLoadMore() {
        // Setting the flag before the request also stops needShowProgress from opening the dialog.
        loadingMore = true;
        ContactDataManager.getInstance().nextPage();
        loadData();
    }


    /**
     * Refresh clears, then adds the rows and marks more available, or marks none when empty.
     * Load-more appends, or ends load-more when the page is empty. A plain load clears, shows the
     * empty page on page 1 when nothing came back, and ends load-more when fewer than 10 rows
     * arrive. For example, a plain load of 7 rows adds 7 and stops further loading. Each branch
     * clears its flag before touching the UI.
     */
    @Override
    public void onDataLoaded(List<UPUserInfo> list) {
        if (refreshing) {
            refreshing = false;
            listLayout.finishRefresh();
            ContactDataManager.getInstance().clear();
            if (list.size() != 0) {
                ContactDataManager.getInstance().addAll(list);
                listLayout.getLoadMoreAdapter().setHasMore(true);
            } else {
                listLayout.getLoadMoreAdapter().setHasMore(false);
            }
        } else if (loadingMore) {
            loadingMore = false;
            if (list.size() != 0) {
                ContactDataManager.getInstance().addAll(list);
            } else {
                listLayout.finishLoadMore();
            }
        } else {
            ContactDataManager.getInstance().clear();
            if (list.size() == 0) {
                if (ContactDataManager.getInstance().getPage() == 1) {
                    listLayout.showPageStatus("jy_f_page_status_empty");
                }
            } else {
                ContactDataManager.getInstance().addAll(list);
                if (list.size() < 10) {
                    listLayout.finishLoadMore();
                }
            }
        }
        adapter.notifyDataSetChanged();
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
        // Requests data once the activity exists, at whatever page the singleton currently holds.
        loadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        src = getArguments().getInt("src");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the shared singleton's data once this page is gone.
        ContactDataManager.getInstance().release();
    }
}
