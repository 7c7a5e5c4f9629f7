/*
 * Lists the gifts the user received, page by page, with pull-to-refresh and load-more.
 * onActivityCreated builds the empty view, the refresh presenter and a load-more wrapper around
 * giftAdapter, then loads the first page through GiftPresenter. needRefresh decides whether a
 * full-screen loader appears: onRefresh sets it and resets the store to page 1, so only a first
 * page loaded without refresh shows the loader. Success and failure both stop the load-more
 * spinner and re-enable load-more, and an empty store shows the empty view, with the network image
 * on failure.
 */
package com.cyvaza.profile.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreHelper;

import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.profile.R;
import com.cyvaza.profile.adapter.MyReceivedGiftAdapter;
import com.cyvaza.profile.behavior.GiftListener;
import com.cyvaza.profile.data.MyReceivedGiftStore;
import com.cyvaza.profile.presenter.GiftPresenter;
import com.cyvaza.utils.ToastUtils;

/**
 * 页面：我收到的礼物列表
 */
public class MyReceivedGiftFragment extends JY_Fragment implements RefreshCallback, GiftListener {

    /**
     * 礼物适配器
     */
    private MyReceivedGiftAdapter giftAdapter;

    private com.cyvaza.framework.presenters.refresh.RefreshPresenter refreshPresenter;

    /**
     * 我的收到礼物的列表
     */
    private RecyclerView recyclerView;

    /**
     * 加载更多类
     */
    private LoadMoreAdapter loadMoreAdapter;

    private GiftPresenter giftPresenter;

    /**
     * 加载礼物列表
     */
    final void loadGifts() {
        giftPresenter.requestGifts(this);
    }

    /**
     * 显示列表，隐藏空数据状态
     */
    private void hideEmptyStatus() {
        recyclerView.setVisibility(View.VISIBLE);
        getPageStatusPresenter().hideStatus("jy_f_page_status_empty");
    }

    private ImageView emptyImage;
    private TextView emptyText;

    /**
     * 初始化空数据状态
     */
    private void initEmptyView() {
        // The empty view's image and text are kept in fields because both request callbacks switch
        // them between the no-gift and no-network versions.
        View view = View.inflate(getContext(), R.layout.jy_no_data_layout, null);
        emptyImage = (ImageView) view.findViewById(R.id.img_1);
        emptyImage.setImageResource(R.drawable.jy_framework_no_gift);
        emptyText = ((TextView) view.findViewById(R.id.txt_1));
        emptyText.setText(R.string.jy_framework_have_no_receive_gift);
        getPageStatusPresenter().addStatusView("jy_f_page_status_empty", view);
        getPageStatusPresenter().setCallback(this);
    }

    /**
     * 隐藏列表，展现空数据状态
     */
    private void showEmptyStatus() {
        recyclerView.setVisibility(View.GONE);
        getPageStatusPresenter().showStatus("jy_f_page_status_empty");
    }

    /**
     * New data hides the empty view in case an earlier empty or failed load showed it.
     */
    @Override
    public void onGiftListChanged() {
        // 刷新适配器
        hideEmptyStatus();
        giftAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.jy_my_home_fragment_my_send_gift;
    }

    @Override
    protected void initData() {
        // Cleared here so the first load counts as a normal load and may show the loader.
        needRefresh = false;
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
    }

    @Override
    public void onRefresh() {
        needRefresh = true;
        // Paging restarts at page 1 before the reload.
        MyReceivedGiftStore.getInstance().setPage(1);
        loadGifts();
    }

    @Override
    public void onRequestSuccess(String s) {
        loadMoreAdapter.getLoadMoreView().setLoading(false);
        giftAdapter.notifyDataSetChanged();
        loadMoreAdapter.setLoadMoreEnabled(true);

        if (MyReceivedGiftStore.getInstance().getList().size() <= 0) {
            // Image and text are reset because an earlier failure may have switched them to the
            // network version.
            emptyImage.setImageResource(R.drawable.jy_framework_no_gift);
            emptyText.setText(R.string.jy_framework_have_no_receive_gift);
            showEmptyStatus();
        }
    }

    @Override
    public void needDismissLoading() {
        // Ends both the pull-to-refresh animation and the loader after every request, whichever
        // one started it.
        refreshPresenter.finishRefresh();
        dismissLoading();
    }

    @Override
    public void needShowLoading() {
        // Example: a pull-to-refresh sets needRefresh, so even page 1 shows no loader, and a
        // load-more on page 2 shows none either.
        if (!needRefresh && MyReceivedGiftStore.getInstance().getPage() == 1) {
            showLoading();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initEmptyView();
        refreshPresenter = new com.cyvaza.framework.presenters.refresh.RefreshPresenter(this, rootView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        giftAdapter = new MyReceivedGiftAdapter(this);
        loadMoreAdapter = LoadMoreHelper.with(giftAdapter)
                .setEnabled(true)
                .setOnLoadMoreListener(new LoadMoreListener(this))
                .into(recyclerView);

        giftPresenter = new GiftPresenter(this);
        loadGifts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared store when the fragment is destroyed.
        MyReceivedGiftStore.getInstance().release();
    }

    @Override
    public void onRequestFailed(String s) {
        loadMoreAdapter.getLoadMoreView().setLoading(false);
        giftAdapter.notifyDataSetChanged();
        loadMoreAdapter.setLoadMoreEnabled(true);

        // With gifts already listed, the error is only shown as a toast and the list stays. With
        // none, the no-network empty view replaces the list.
        if (MyReceivedGiftStore.getInstance().getList().size() > 0) {
            ToastUtils.show(s, false);
        } else {
            emptyImage.setImageResource(R.drawable.jy_framework_no_wifi);
            emptyText.setText(R.string.jy_framework_have_no_network);
            showEmptyStatus();
        }
    }
}
