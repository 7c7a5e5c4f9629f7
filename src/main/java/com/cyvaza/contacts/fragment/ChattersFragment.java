/*
 * Shows the paged list of users the member has chatted with, inside a pull-to-refresh layout with
 * a load-more footer. The data lives in the ChatterManager singleton. The fragment resets its page
 * to 1 on page selection or refresh and asks ChattersPresenter to load, then reacts through the
 * ChattersView callbacks. Success shows the list and, once there is no more, a count footer.
 * Failure or no data turns load more off and shows the empty view only when the list is empty.
 * initEmptyView must run before any callback that uses ivNoData, tvNoData or tvRetry.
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
import syvelio.framework.loadmore.LoadMoreHelper;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.mage.log.Logger;

import com.cyvaza.contacts.R;
import com.cyvaza.contacts.callback.ChattersView;
import com.cyvaza.contacts.adapter.ChattersAdapter;
import com.cyvaza.contacts.manager.ChatterManager;
import com.cyvaza.contacts.presenter.ChattersPresenter;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.utils.ToastUtils;

/**
 * "聊过"
 */

public class ChattersFragment extends JY_Fragment implements RefreshCallback, ChattersView {
    private RecyclerView recyclerView;
    private LoadMoreAdapter loadMoreAdapter;
    private ChattersAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private ChattersPresenter presenter;
    private TextView tvNoData;
    private ImageView ivNoData;
    private TextView tvRetry;

    @Override
    protected int getLayoutId() {
        return R.layout.jy_contacts_fragment_chatter;
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChattersAdapter(this);
        recyclerView.setAdapter(adapter);
        refreshLayout = (SmartRefreshLayout) findView(R.id.pageContent);
        // The refresh layout's own load more is off. Paging goes through LoadMoreHelper, which
        // wraps the adapter and reports to LoadMoreListener.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new RefreshAction(this));
        //加载更多
        loadMoreAdapter = LoadMoreHelper.with(adapter)
                .setLoadMoreEnabled(true)
                .setListener(new LoadMoreListener(this))
                .into(recyclerView);
        //设置P层
        presenter = new ChattersPresenter(this);
        // isRefreshing starts false, so the first page-1 load can show the loading dialog.
        isRefreshing = false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Builds the empty status view whose image, text and retry views the no-data and failure
        // callbacks change later.
        super.onActivityCreated(savedInstanceState);
        //设置暂无数据
        initEmptyView();
    }

    /**
     * 下拉刷新的方法
     */
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    /**
     * 加载聊天的数据
     */
    final void loadChatters() {
        presenter.load(this);
    }

    /**
     * 显示列表内容
     */
    private void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        tvRetry.setVisibility(View.GONE);
        // Hides the retry text and the empty status, so the list shows again after an earlier
        // empty or failure state.
        getStatusLayoutManager().hideStatus("jy_f_page_status_empty");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared ChatterManager singleton when this fragment is destroyed.
        ChatterManager.getInstance().release();
    }

    /**
     * 设置空数据的页面
     */
    private void initEmptyView() {
        View view = View.inflate(getContext(), R.layout.jy_no_data_layout, null);
        ivNoData = (ImageView) view.findViewById(R.id.img_1);
        ivNoData.setImageResource(R.drawable.jy_nodata_no_liaoyou);
        tvNoData = (TextView) view.findViewById(R.id.txt_1);
        tvRetry = (TextView) view.findViewById(R.id.txt_6);
        tvNoData.setText(R.string.jy_contacts_have_no_chat_friends);
        getStatusLayoutManager().addStatusView("jy_f_page_status_empty", view);
        getStatusLayoutManager().attach(this);
    }

    /**
     * 加载页面
     *
     * @param result
     */
    @Override
    public void onLoadSuccess(boolean result) {
        showContent();
        // false means no further page. Load more is turned off, and the footer shows the
        // ChatterManager size followed by the count suffix, for example 25 then the suffix.
        if (result == false) {
            //显示已全部加载
            loadMoreAdapter.getLoader().setLoadMoreEnabled(false);
            loadMoreAdapter.setNoMore(true);
            View footerView = View.inflate(getContext(), R.layout.jy_contacts_footer_contact_count, null);
            TextView textView = (TextView) footerView.findViewById(R.id.tv_count);
            textView.setText(ChatterManager.getInstance().getSize() + getResString(R.string.jy_contacts_chatter_count));
            loadMoreAdapter.setNoMoreView(footerView);

        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // Sets isRefreshing so needShowLoading skips the dialog during the pull. It also
        // re-enables load more that a last page or failure had turned off, and restarts from page
        // 1.
        isRefreshing = true;
        loadMoreAdapter.getLoader().setLoadMoreEnabled(true);
        loadMoreAdapter.setNoMore(false);
        ChatterManager.getInstance().setPage(1);
        loadChatters();
    }

    /**
     * 数据加载失败
     *
     * @param message
     */
    @Override
    public void onLoadFail(String message) {
        adapter.notifyDataSetChanged();
        loadMoreAdapter.getLoader().setLoadMoreEnabled(false);
        loadMoreAdapter.setNoMore(true);
        // If rows are already shown, a failure is only toasted. If there are none, the empty view
        // switches to the no-network image and text.
        if (ChatterManager.getInstance().getList().size() > 0) {
            ToastUtils.show(message, false);
        } else {
            ivNoData.setImageResource(R.drawable.jy_framework_no_wifi);
            tvNoData.setText(R.string.jy_framework_have_no_network);
            showEmptyView();
        }
    }

    /**
     * 页面选中时加载数据
     */
    @Override
    public void onPageSelected() {
        Logger.log("ContactsActivity", "ChattersFragment======onPageSelected");
        ChatterManager.getInstance().setPage(1);
        loadChatters();
    }

    /**
     * 显示对话框
     */
    @Override
    public void needShowLoading() {
        // The dialog shows only for the first page of a load that is not a pull; a refresh or page
        // 2 shows none.
        if (!isRefreshing && ChatterManager.getInstance().getPage() == 1)
            showLoading();
    }

    /**
     * 隐藏对话框
     */
    @Override
    public void needDismissLoading() {
        // Ends the pull animation and clears isRefreshing after every load, refresh or not.
        finishRefresh();
        isRefreshing = false;
        dismissLoading();
    }

    /**
     * 暂无数据页面
     *
     * @param errorMSG
     */
    @Override
    public void onNoData(String errorMSG) {
        adapter.notifyDataSetChanged();
        loadMoreAdapter.getLoader().setLoadMoreEnabled(false);
        loadMoreAdapter.setNoMore(true);
        // Restores the no-chat-friends image and text, because a prior failure may have left the
        // no-network ones in the shared empty view.
        if (ChatterManager.getInstance().getList().size() <= 0) {
            ivNoData.setImageResource(R.drawable.jy_nodata_no_liaoyou);
            tvNoData.setText(R.string.jy_contacts_have_no_chat_friends);
            showEmptyView();
        }
    }

    //页面没有数据
    private void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        tvRetry.setVisibility(View.VISIBLE);
        // A new retry listener is attached each time the empty view is shown.
        tvRetry.setOnClickListener(new RetryClickListener(this));
        getStatusLayoutManager().showStatus("jy_f_page_status_empty");
    }
}
