/*
 * Shows the gifts the user has sent as a paged list with pull-to-refresh and load-more.
 * onActivityCreated builds the empty-status view, wraps MySendGiftAdapter in a load-more adapter
 * and asks MySendGiftPresenter to load. Paging state lives in the MySendGiftStore singleton. Its
 * page number decides whether a loading dialog appears, its list size decides between the list and
 * the empty status, and it is cleared when the fragment is destroyed. A pull-to-refresh sets
 * needRefresh, resets the store to page 1 and reloads, and the refresh callbacks below then update
 * the footer, the list and the empty status.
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
import com.cyvaza.framework.presenters.refresh.RefreshPresenter;
import com.cyvaza.profile.R;
import com.cyvaza.profile.adapter.MySendGiftAdapter;
import com.cyvaza.profile.behavior.MySendGiftBehavior;
import com.cyvaza.profile.data.MySendGiftStore;
import com.cyvaza.profile.presenter.MySendGiftPresenter;
import com.cyvaza.utils.ToastUtils;

/**
 * 我送出的礼物
 */
public class MySendGiftFragment extends JY_Fragment implements RefreshCallback, MySendGiftBehavior {

    /**
     * Wrapper around adapter that is attached to recyclerView and owns the load-more footer; both
     * refresh outcomes stop its footer spinner and re-enable load-more.
     */
    private LoadMoreAdapter loadMoreAdapter;
    private MySendGiftAdapter adapter;

    private RecyclerView recyclerView;
    private MySendGiftPresenter presenter;
    private RefreshPresenter refreshPresenter;

    private TextView emptyText;
    private ImageView emptyImage;

    @Override
    protected int getLayoutResId() {
        return R.layout.jy_my_home_fragment_my_send_gift;
    }

    @Override
    protected void initData() {
        // needRefresh starts false so the first request counts as an initial load, which lets
        // needShowLoading show the progress dialog.
        needRefresh = false;
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run before loadData, because the success and error callbacks write to emptyImage
        // and emptyText, which are assigned here.
        addEmptyView();

        // Built on the base fragment's refreshLayout; needDismissLoading uses it to end the
        // pull-to-refresh animation.
        refreshPresenter = new RefreshPresenter(this, refreshLayout);

        // 获取本地布局管理者
        LinearLayoutManager manager = new LinearLayoutManager(getContext());

        // 给list设置布局管理者
        recyclerView.setLayoutManager(manager);

        // 实例化适配器
        adapter = new MySendGiftAdapter(this);

        // 设置加载更多
        loadMoreAdapter = LoadMoreHelper.wrap(adapter).enableLoadMore(true).setListener(new MySendGiftLoadMoreView(this)).attachTo(recyclerView);

        // 实例化presenter
        presenter = new MySendGiftPresenter(this);

        // First request; with needRefresh still false, the dialog appears only if the store is on
        // page 1.
        loadData();
    }

    final void loadData() {
        // 请求数据
        presenter.load(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared store so a later instance does not inherit this one's page or list.
        MySendGiftStore.getInstance().clear();
    }

    @Override
    public void needShowLoading() {
        // 只有在不需要刷新，并且请求第一页数据时，才展示进度框
        if (!needRefresh && MySendGiftStore.getInstance().getPage() == 1) {
            // For example, an initial load on page 1 shows the dialog, while a pull-to-refresh
            // (needRefresh true) or a load on page 2 does not.
            showLoading3();
        }

    }

    @Override
    public void needDismissLoading() {
        // The refresh spinner and the dialog are both closed whichever path started the request,
        // so a dismiss can happen without a matching show.
        refreshPresenter.finishRefresh();
        dismissLoading3();
    }

    @Override
    public void onRefreshStart() {
        // Restores the list and hides the empty status before the list is redrawn.
        showEmptyStatus();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // 标记为下拉刷新
        needRefresh = true;
        // 从第一页重新请求
        MySendGiftStore.getInstance().setPage(1);
        loadData();
    }

    @Override
    public void onRefreshSuccess(String refreshType) {

        // Runs after every successful refresh, and has-more is set to true whatever number of
        // items arrived.
        loadMoreAdapter.getLoadMoreFooter().setLoading(false);

        adapter.notifyDataSetChanged();

        loadMoreAdapter.setHasMore(true);

        // An empty store after success resets the artwork to the no-gift image and text, replacing
        // any earlier no-network state, then hides the list and shows the empty status.
        if (MySendGiftStore.getInstance().getList().size() <= 0) {
            emptyImage.setImageResource(R.drawable.jy_framework_no_gift);
            emptyText.setText(R.string.jy_framework_have_no_receive_gift);
            hideEmptyView();
        }

    }

    @Override
    public void onRefreshError(String errorCode) {
        loadMoreAdapter.getLoadMoreFooter().setLoading(false);

        adapter.notifyDataSetChanged();

        loadMoreAdapter.setHasMore(true);

        // With items already shown, an error only toasts errorCode and keeps the list; with none,
        // the empty status switches to the no-network image and text.
        if (MySendGiftStore.getInstance().getList().size() > 0) {
            ToastUtils.showText(errorCode, false);
        } else {
            emptyImage.setImageResource(R.drawable.jy_framework_no_wifi);
            emptyText.setText(R.string.jy_framework_have_no_network);
            hideEmptyView();
        }
    }

    private void showEmptyStatus() {
        recyclerView.setVisibility(View.VISIBLE);
        // The status key must match the one registered in addEmptyView.
        getPageStatusPresenter().hideStatus("jy_f_page_status_empty");
    }

    private void addEmptyView() {
        View view = View.inflate(getContext(), R.layout.jy_no_data_layout, null);
        emptyImage = (ImageView) view.findViewById(R.id.img_1);
        emptyImage.setImageResource(R.drawable.jy_framework_no_gift);
        emptyText = (TextView) view.findViewById(R.id.txt_1);
        emptyText.setText(R.string.jy_framework_have_no_receive_gift);
        // The view is registered under the same key that showEmptyStatus and hideEmptyView toggle.
        getPageStatusPresenter().addStatusView("jy_f_page_status_empty", view);
        getPageStatusPresenter().setStatusListener(this);
    }

    private void hideEmptyView() {
        // Hides the list and shows the registered empty status view.
        recyclerView.setVisibility(View.GONE);
        getPageStatusPresenter().showStatus("jy_f_page_status_empty");
    }
}
