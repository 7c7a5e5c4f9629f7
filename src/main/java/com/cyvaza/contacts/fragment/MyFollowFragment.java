/*
 * Shows the current user's follow list in a RecyclerView, with pull-to-refresh at the top and a
 * paged load-more row at the bottom, and reads every row and count from the FollowCache singleton.
 * The order of setup matters. initData builds the list, the refresh layout, the LoadMoreWrapper
 * and the presenter. onActivityCreated then installs the shared status view. After that, onReady
 * or onRefresh call loadData. Load results come back through onDataRefreshed, onRefreshDone and
 * onLoadMoreDone, which switch between the list, the empty or no-network view and a count footer.
 * The inherited needRefresh flag decides whether the full-page spinner appears. The cache is
 * cleared only in onDestroy, so page and total outlive tab switches but not the fragment.
 */
package com.cyvaza.contacts.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.mage.log.Logger;

import com.cyvaza.contacts.R;
import com.cyvaza.contacts.listener.FollowListener;
import com.cyvaza.contacts.adapter.MyFollowAdapter;
import com.cyvaza.contacts.cache.FollowCache;
import com.cyvaza.contacts.presenter.FollowPresenter;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.helper.FollowRequest;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.utils.ToastUtils;

public class MyFollowFragment extends JY_Fragment implements RefreshCallback, FollowListener {
    public MyFollowAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadMoreAdapter loadMoreAdapter;
    private FollowPresenter presenter;
    private TextView emptyText;
    private ImageView emptyImage;
    /**
     * Created on the first showFooterCount call and reused afterwards, so the footer view is
     * handed to loadMoreAdapter only once.
     */
    private View footerView;
    /**
     * Rewritten on every showFooterCount call with the current total.
     */
    private TextView footerCountText;

    @Override
    protected int getLayoutResId() {
        return R.layout.jy_contacts_fragment_chatter;
    }

    @Override
    protected void initData() {
        //获取组件
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // 创建我追求的人Adapter并给RecyclerView绘制
        adapter = new MyFollowAdapter(this);
        recyclerView.setAdapter(adapter);

        // 下拉刷新组件设置
        refreshLayout = (SmartRefreshLayout) findView(R.id.pageContent);
        // The layout's own load-more is turned off because paging is done by the LoadMoreWrapper
        // built below.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new PullRefreshListener(this));

        // 加载更多视图
        loadMoreAdapter = syvelio.framework.loadmore.LoadMoreWrapper.with(adapter)
                .setLoadMoreEnabled(true)
                .setListener(new LoadMoreListener(this))
                .into(recyclerView);

        // 初始化Presenter
        presenter = new FollowPresenter(this);
    }

    @Override
    public void onReady() {
        Logger.log("ContactsActivity", "MyFollowFragment======onPageSelected");
        // Loads only while the cache has no positive total, so returning to this tab keeps the
        // list already fetched. A total of 0 from an empty result makes every selection load
        // again.
        if (FollowCache.getInstance().getTotalCount() <= 0) {
            loadData();
        }
    }

    /**
     * Turns load-more off and marks the list as finished before redrawing, so the bottom row
     * becomes the count footer. An empty cache then switches to the no-follow view and a non-empty
     * one back to the list.
     */
    @Override
    public void onDataRefreshed() {
        //刷新数据
        loadMoreAdapter.getLoader().setLoadMoreEnabled(false);
        adapter.notifyDataSetChanged();
        loadMoreAdapter.setNoMore(true);
        showFooterCount();
        if (FollowCache.getInstance().getList().size() <= 0) {
            showNoFollow();
        } else {
            showContent();
        }
    }

    /**
     * When rows are already cached they stay on screen and the message is only toasted; with no
     * rows the page switches to the no-network view.
     */
    @Override
    public void onRefreshDone(String result) {
        loadMoreAdapter.getLoader().setLoadMoreEnabled(false);
        adapter.notifyDataSetChanged();
        loadMoreAdapter.setNoMore(true);
        if (FollowCache.getInstance().getList().size() > 0) {
            ToastUtils.show(result, false);
        } else {
            showNoNetwork();
        }
    }

    @Override
    public void onLoadMoreDone(boolean hasMore) {
        // Called first so that a page arriving after an empty or no-network screen makes the list
        // visible again.
        showContent();
        if (!hasMore) {
            loadMoreAdapter.getLoader().setLoadMoreEnabled(false);
            // 显示脚部信息
            loadMoreAdapter.setNoMore(true);
            showFooterCount();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {//拉取数据
        // Marks this load as pull-triggered, so needShowLoading skips the full-page spinner.
        needRefresh = true;
        // Resets to page 1 and undoes the setNoMore(true) and disabled loader left by an earlier
        // final page, so paging can start over.
        FollowCache.getInstance().setPage(1);
        loadMoreAdapter.getLoader().setLoadMoreEnabled(true);
        loadMoreAdapter.setNoMore(false);
        loadData();
    }

    /**
     * Takes the cache entry at the adapter position as a UserInfo and starts a FollowRequest for
     * its uid. StartChatCallback gets the same position for the reply. A cache entry of another
     * type throws ClassCastException.
     */
    public void startChat(int position) {
        FollowRequest request = new FollowRequest(new StartChatCallback(this, position));
        request.start(this, ((UserInfo) FollowCache.getInstance().get(position)).uid, true);
    }

    /***************************************** 初始化数据 ********************************************/

    final void loadData() {
        // Every load goes through the presenter created in initData; calling this earlier fails
        // with a NullPointerException.
        presenter.load(this);
    }

    /****************************************** loading ********************************************/

    @Override
    public void needDismissLoading() {
        // Stops both the pull-refresh header and the full-page loading view, whichever one was
        // showing.
        finishRefresh();
        dismissLoading3();
    }

    @Override
    public void needShowLoading() {
        // The spinner appears only for a page-1 load not started by a pull. Later pages and pulls
        // show nothing here. For example, needRefresh false with page 1 shows the spinner, and
        // page 2 does not.
        if (!needRefresh && FollowCache.getInstance().getPage() == 1) {
            showLoading3();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before any show method, since those write to emptyImage and emptyText.
        initEmptyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the singleton resets the total, so the next instance of this fragment loads
        // again in onReady.
        FollowCache.getInstance().clear();
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    /****************************************** 显示数据/无数据/无网络 ********************************************/

    private void initEmptyView() {
        View view = View.inflate(getContext(), R.layout.jy_no_data_layout, null);
        emptyImage = view.findViewById(R.id.img_1);
        emptyImage.setImageResource(R.drawable.jy_nodata_no_liaoyou);
        emptyText = view.findViewById(R.id.txt_1);
        emptyText.setText(R.string.jy_contacts_have_no_chat_friends);
        // The inflated view is registered under the empty-status key, and this fragment is its
        // RefreshCallback, whose onRefresh reloads from page 1.
        getPageStatusPresenter().setStatusView("jy_f_page_status_empty", view);
        getPageStatusPresenter().setRefreshCallback(this);
    }

    private void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        getPageStatusPresenter().hideStatus("jy_f_page_status_empty");
    }

    public void showNoNetwork() {
        recyclerView.setVisibility(View.GONE);
        // showNoNetwork and showNoFollow rewrite the same image and text views, so the latest call
        // decides what the shared status view shows.
        emptyImage.setImageResource(R.drawable.jy_framework_no_wifi);
        emptyText.setText(R.string.jy_framework_have_no_network);
        getPageStatusPresenter().showStatus("jy_f_page_status_empty");
    }

    public void showNoFollow() {
        recyclerView.setVisibility(View.GONE);
        emptyImage.setImageResource(R.drawable.jy_framework_no_user);
        emptyText.setText(R.string.jy_contacts_have_no_follow);
        getPageStatusPresenter().showStatus("jy_f_page_status_empty");
    }

    public void showFooterCount() {
        if (footerView == null) {
            footerView = View.inflate(getContext(), R.layout.jy_contacts_footer_contact_count, null);
            footerCountText = footerView.findViewById(R.id.tv_count);
            loadMoreAdapter.setNoMoreView(footerView);
        }
        // Shows the total followed directly by the suffix string. For example, a total of 12
        // displays "12" plus the suffix text.
        footerCountText.setText(FollowCache.getInstance().getTotalCount() + getResString(R.string.jy_contacts_my_follow_count));
    }
}
