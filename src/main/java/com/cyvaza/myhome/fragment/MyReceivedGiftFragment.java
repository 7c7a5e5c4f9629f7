/*
 * Shows a paged list of gifts the user has received, with pull-to-refresh, a load-more footer, and
 * a status page for empty or no-network cases. ReceivedGiftLoader does the loading and reports
 * back through the ReceivedGiftView and RefreshCallback methods here, while the list and the
 * current page live in the ReceivedGiftCache singleton. onActivityCreated sets things up in order:
 * the empty status view, the refresh presenter, the adapter wrapped for load-more, the loader, and
 * only then the first load. This order matters because loadGifts needs the loader, and an empty
 * result needs the status view.
 */
package com.cyvaza.myhome.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.framework.loadmore.LoadMoreHelper;
import syvelio.framework.loadmore.LoadMoreWrapper;

import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.framework.presenters.refresh.RefreshPresenter;
import com.cyvaza.myhome.R;
import com.cyvaza.myhome.adapter.ReceivedGiftAdapter;
import com.cyvaza.myhome.behavior.ReceivedGiftView;
import com.cyvaza.myhome.cache.ReceivedGiftCache;
import com.cyvaza.myhome.presenter.ReceivedGiftLoader;
import com.cyvaza.utils.ToastUtil;

/**
 * 我的礼物——收到的礼物Fragment
 */
public class MyReceivedGiftFragment extends JY_Fragment implements RefreshCallback, ReceivedGiftView {

    private RecyclerView recyclerView;

    private ReceivedGiftAdapter giftAdapter;
    private RefreshPresenter refreshPresenter;
    private ReceivedGiftLoader giftPresenter;
    private LoadMoreWrapper wrapperAdapter;
    private ImageView emptyImage;
    private TextView emptyText;

    @Override
    protected int getLayoutId() {
        // Shares its layout resource with the sent-gift list.
        return R.layout.jy_my_home_fragment_my_send_gift;
    }

    @Override
    protected void initView() {
        // isRefreshing is inherited from the base fragment; it is reset so a new view does not
        // start out as a pull-to-refresh.
        isRefreshing = false;
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers the empty status view before any load, so an empty or failed first page has a
        // view to show.
        showEmptyView();
        refreshPresenter = new RefreshPresenter(this, rootView);
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(lm);

        giftAdapter = new ReceivedGiftAdapter(this);
        // The wrapper adds the load-more footer, and reaching it calls loadGifts again; no page
        // number is passed from here.
        wrapperAdapter = LoadMoreHelper.wrap(giftAdapter)
                .setLoadMoreEnabled(true)
                .setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreWrapper.LoadMoreState container) {
                        loadGifts();
                    }
                })
                .into(recyclerView);
        giftPresenter = new ReceivedGiftLoader(this);
        loadGifts();
    }

    private void showEmptyView() {
        // The image and text views are kept so the load callbacks can switch this single status
        // view between its no-gift and no-network looks.
        View view = View.inflate(getContext(), R.layout.jy_no_data_layout, null);
        emptyImage = (ImageView) view.findViewById(R.id.img_1);
        emptyImage.setImageResource(R.drawable.jy_framework_no_gift);
        emptyText = (TextView) view.findViewById(R.id.txt_1);
        emptyText.setText(R.string.jy_framework_have_no_receive_gift);
        getStatusPage().addStatusView("jy_f_page_status_empty", view);
        getStatusPage().attach(this);
    }

    private void hideRecyclerView() {
        recyclerView.setVisibility(View.GONE);
        getStatusPage().showStatus("jy_f_page_status_empty");
    }

    private void showRecyclerView() {
        recyclerView.setVisibility(View.VISIBLE);
        getStatusPage().hideStatus("jy_f_page_status_empty");
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
        // The page is reset to 1 so the refresh fetches the first page, and with isRefreshing
        // true, needShowLoading skips the loading dialog.
        ReceivedGiftCache.getInstance().setPage(1);
        loadGifts();
    }

    private void loadGifts() {
        giftPresenter.load(this);
    }

    /**
     * This ReceivedGiftView callback is separate from the footer's onLoadMore(container). It is
     * the only method here that makes the list visible again after the empty status was shown.
     */
    @Override
    public void onLoadMore() {
        showRecyclerView();
        giftAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadSuccess(String data) {
        // The footer's loading state is cleared and load-more is re-enabled on both success and
        // failure, so the next scroll can try again.
        wrapperAdapter.getFooter().setLoading(false);
        giftAdapter.notifyDataSetChanged();
        wrapperAdapter.setLoadMoreEnabled(true);
        // An empty cache after a successful load means there are no gifts at all, so the no-gift
        // status replaces the list.
        if (ReceivedGiftCache.getInstance().getList().size() <= 0) {
            emptyImage.setImageResource(R.drawable.jy_framework_no_gift);
            emptyText.setText(R.string.jy_framework_have_no_receive_gift);
            hideRecyclerView();
        }
    }

    @Override
    public void onLoadError(String data) {
        wrapperAdapter.getFooter().setLoading(false);
        giftAdapter.notifyDataSetChanged();
        wrapperAdapter.setLoadMoreEnabled(true);
        // If gifts are already shown, the error is only toasted and the list stays; if there are
        // none, the no-network status replaces it.
        if (ReceivedGiftCache.getInstance().getList().size() > 0) {
            ToastUtil.show(data, false);
        } else {
            emptyImage.setImageResource(R.drawable.jy_framework_no_wifi);
            emptyText.setText(R.string.jy_framework_have_no_network);
            hideRecyclerView();
        }
    }


    @Override
    public void needShowLoading() {
        // For example, page 1 from onActivityCreated shows the dialog, page 1 from onRefresh does
        // not, and any later page never does.
        if (!isRefreshing && ReceivedGiftCache.getInstance().getPage() == 1) {
            showLoading();
        }
    }

    @Override
    public void needDismissLoading() {
        // Ends the pull-to-refresh animation as well as the dialog, since the load may have come
        // from either a refresh or the first load.
        refreshPresenter.finishRefresh();
        dismissLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cache is a singleton, so it is released here instead of being kept for the next
        // instance.
        ReceivedGiftCache.getInstance().release();
    }
}
