/*
 * Paged list of new contacts from the NewContactCache singleton, with pull-to-refresh, load-more
 * and a count footer, following the same load and callback cycle as MyFollowFragment. It adds
 * unlocking. An event tagged "com.cyvaza.action.unlock" brings a ChatterUserInfo, which is kept as
 * selectedInfo and given to a new UnlockHelper. onUnlockResult then marks the matching cached row
 * as unlocked, records the uid in ChatterCache, and, based on selectedInfo.unlockSource, opens the
 * chat detail route or the profile. onResume calls resume on the latest helper, if one exists.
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
import syvelio.mage.route.builder.RouteBuilder;
import syvelio.mage.log.Logger;

import com.cyvaza.contacts.R;
import com.cyvaza.contacts.listener.ChattersView;
import com.cyvaza.contacts.adapter.NewContactAdapter;
import com.cyvaza.contacts.cache.NewContactCache;
import com.cyvaza.contacts.bean.ChatterUserInfo;
import com.cyvaza.contacts.presenter.NewContactPresenter;
import com.cyvaza.framework.listener.UnlockResultListener;
import com.cyvaza.framework.beans.JY_UnLockConversationBean;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.chat.cache.ChatterCache;
import com.cyvaza.framework.helper.UnlockHelper;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.utils.ToastUtils;

import org.simple.eventbus.Subscriber;

/**
 * 新联系人视图
 */
public class NewContactFragment extends JY_Fragment implements RefreshCallback, ChattersView, UnlockResultListener {
    private NewContactAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadMoreAdapter loadMoreAdapter;
    private NewContactPresenter presenter;
    private TextView emptyText;
    private ImageView emptyImage;
    private ChatterUserInfo selectedInfo;
    private UnlockHelper unlockHelper;

    @Override
    protected int getLayoutResId() {
        // Uses its own layout, which must still provide recycler_view and pageContent for
        // initData.
        return R.layout.jy_contacts_fragment_close_chatter;
    }

    @Override
    protected void initData() {
        //获取组件
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // 创建Adapter并给RecyclerView绘制
        adapter = new NewContactAdapter(this);
        recyclerView.setAdapter(adapter);

        // 下拉刷新组件设置
        refreshLayout = (SmartRefreshLayout) findView(R.id.pageContent);
        // The layout's own load-more stays off because paging is done by the LoadMoreWrapper.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new NewContactRefreshListener(this));

        // 加载更多视图
        loadMoreAdapter = syvelio.framework.loadmore.LoadMoreWrapper.with(adapter)
                .setLoadMoreEnabled(true)
                .setListener(new NewContactLoadMoreListener(this))
                .into(recyclerView);

        // 初始化NewContactPresenter
        presenter = new NewContactPresenter(this);
    }

    @Override
    public void onReady() {
        Logger.log("ContactsActivity", "NewContactFragment======onPageSelected");
        // Loads only while the cache total is not positive, so switching back keeps the fetched
        // list.
        if (NewContactCache.getInstance().getTotalCount() <= 0) {
            loadData();
        }
    }

    /**
     * Stops paging and marks the list finished. An empty cache resets the shared views to the
     * no-new-contact image and text before showing them, replacing any no-network content.
     */
    @Override
    public void onDataLoaded(String result) {
        //刷新数据
        loadMoreAdapter.getLoader().setLoadMoreEnabled(false);
        adapter.notifyDataSetChanged();
        loadMoreAdapter.setNoMore(true);
        if (NewContactCache.getInstance().getList().size() <= 0) {
            emptyImage.setImageResource(R.drawable.jy_nodata_no_liaoyou);
            emptyText.setText(R.string.jy_contacts_have_no_new_contact);
            showNoData();
        }
    }

    /**
     * Cached rows stay visible and the message is only toasted; with no rows the page shows the
     * no-network view instead.
     */
    @Override
    public void onLoadFailed(String result) {
        loadMoreAdapter.getLoader().setLoadMoreEnabled(false);
        adapter.notifyDataSetChanged();
        loadMoreAdapter.setNoMore(true);
        if (NewContactCache.getInstance().getList().size() > 0) {
            ToastUtils.show(result, false);
        } else {
            emptyImage.setImageResource(R.drawable.jy_framework_no_wifi);
            emptyText.setText(R.string.jy_framework_have_no_network);
            showNoData();
        }
    }

    @Override
    public void onLoadMoreDone(boolean hasMore) {
        // Runs first so a page arriving after an empty screen makes the list visible again.
        showContent();
        if (!hasMore) {
            loadMoreAdapter.getLoader().setLoadMoreEnabled(false);
            // 显示脚部信息
            loadMoreAdapter.setNoMore(true);
            // A new footer is inflated for each final page, showing the total followed by the
            // suffix, for example "8" plus the suffix text.
            View footerView = View.inflate(getContext(), R.layout.jy_contacts_footer_contact_count, null);
            TextView countText = footerView.findViewById(R.id.tv_count);
            countText.setText(NewContactCache.getInstance().getTotalCount() + getResString(R.string.jy_contacts_new_contact_count));
            loadMoreAdapter.setNoMoreView(footerView);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {//拉取数据
        // Marks the load as pull-triggered, re-enables paging and restarts at page 1 before
        // loading.
        needRefresh = true;
        loadMoreAdapter.getLoader().setLoadMoreEnabled(true);
        loadMoreAdapter.setNoMore(false);
        NewContactCache.getInstance().setPage(1);
        loadData();
    }

    /***************************************** 初始化数据 ********************************************/

    final void loadData() {
        presenter.load(this);
    }
    /****************************************** loading ********************************************/

    @Override
    public void needDismissLoading() {
        finishRefresh();
        dismissLoading3();
    }

    @Override
    public void needShowLoading() {
        // The spinner appears only for a non-pull load of page 1.
        if (!needRefresh && NewContactCache.getInstance().getPage() == 1) {
            showLoading3();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must precede any callback that writes to emptyImage or emptyText.
        initEmptyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing resets the total, so a new instance loads again in onReady.
        NewContactCache.getInstance().clear();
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
        emptyText.setText(R.string.jy_contacts_have_no_new_contact);
        getPageStatusPresenter().setStatusView("jy_f_page_status_empty", view);
        getPageStatusPresenter().setRefreshCallback(this);
    }

    private void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        getPageStatusPresenter().hideStatus("jy_f_page_status_empty");
    }

    private void showNoData() {
        recyclerView.setVisibility(View.GONE);
        getPageStatusPresenter().showStatus("jy_f_page_status_empty");
    }

    /****************************************** 解锁相关 ********************************************/

    @Override
    public void onResume() {
        super.onResume();
        // Null until the first unlock event creates a helper.
        if (unlockHelper != null) {
            unlockHelper.resume();
        }
    }

    /**
     * Each event replaces selectedInfo and builds a new helper for that uid, started with 132006.
     * Only the latest helper gets resume calls.
     */
    @Subscriber(tag = "com.cyvaza.action.unlock")
    public void unLock(ChatterUserInfo userInfo) {
        this.selectedInfo = userInfo;
        unlockHelper = new UnlockHelper(this, this);
        unlockHelper.setToUid(userInfo.uid);
        unlockHelper.start(132006);
    }

    @Override
    public void onUnlockResult(long toUid, JY_UnLockConversationBean bean) {
        // Finds the row by uid; -1 means the user is not in the cache, and then only the
        // navigation below runs.
        int position = NewContactCache.getInstance().indexOf(toUid);
        if (position != -1) {
            ChatterUserInfo chatterUserInfo = NewContactCache.getInstance().get(position);
            // Copies the unlock data onto the cached row and sets lockState to 1 and height to
            // "0", so the redraw of this one row shows it unlocked.
            chatterUserInfo.unlockData = bean.unlockData;
            chatterUserInfo.lockState = 1;
            chatterUserInfo.height = "0";
            ChatterCache cache = ChatterCache.getInstance();
            cache.addUid(chatterUserInfo.uid);
            // The flag is keyed by the uid cast to int, which keeps only its low 32 bits.
            cache.setFlag((int) chatterUserInfo.uid, false);
            adapter.notifyItemChanged(position);
        }
        // Navigation uses selectedInfo from the last unlock event, not the row found by toUid.
        // unlockSource 0 opens JY_ChatDetail with the uid and src 30, 1 opens the profile with its
        // source, and any other value opens nothing.
        int style = selectedInfo.unlockSource;
        if (style == 0) {
            RouteBuilder.create("JY_ChatDetail")
                    .put("uid", Long.valueOf(selectedInfo.uid))
                    .put("src", Integer.valueOf(30))
                    .go(this);
        } else if (style == 1) {
            ProfileNavigator.open(getActivity(), selectedInfo.uid, selectedInfo.source);
        }
    }
}
