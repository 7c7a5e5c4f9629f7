/*
 * Shows, in a three-column grid, the gifts a user has received, paged through the shared
 * ReceivedGiftCache singleton, whose page, gift list and total drive every decision here. onCreate
 * builds the views and wraps the grid adapter in a LoadMoreAdapter, then makes the first request.
 * Pull refresh resets the cache to page 1 and requests again. The ReceivedGiftPresenter reports
 * back through the ReceivedGiftBehavior callbacks, which redraw the list, switch the footer and
 * load-more state, or swap in an empty page. The cache is cleared when the activity is destroyed.
 */
package com.cyvaza.profile.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreHelper;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.framework.presenters.refresh.RefreshPresenter;
import com.cyvaza.profile.R;
import com.cyvaza.profile.adapter.ReceivedGiftAdapter;
import com.cyvaza.profile.behavior.ReceivedGiftBehavior;
import com.cyvaza.profile.cache.ReceivedGiftCache;
import com.cyvaza.profile.presenter.ReceivedGiftPresenter;
import com.cyvaza.utils.ToastUtils;

/**
 * 收取的礼物列表页面
 */
public class ProfileReceivedGiftActivity extends JY_Activity implements ReceivedGiftBehavior, BannerCallback, RefreshCallback {

    private RecyclerView recyclerView;
    private ReceivedGiftAdapter giftAdapter;

    /**
     * Wraps giftAdapter and owns the footer. The result callbacks stop its spinner and turn
     * load-more on again after a failure, or off once no gifts remain.
     */
    private LoadMoreAdapter loadMoreAdapter;

    private RefreshPresenter refreshPresenter;

    /**
     * Stays 0 when the "uid" extra is missing or empty. It is set in onCreate before any request
     * is made.
     */
    private long uid;
    private String nickName;

    private boolean loadingStarted = false;

    private TextView emptyText;
    private ImageView emptyImage;

    private ReceivedGiftPresenter profileGiftPresenter;

    @Override
    public void onRefresh() {
        isPullRefresh = true;
        // Page 1 makes the next request start over from the first page of the shared cache.
        // isPullRefresh makes needShowLoading skip showLoading2 for this load only.
        ReceivedGiftCache.getInstance().setPage(1);
        loadMoreAdapter.setLoadMoreEnabled(true);
        loadData();
    }

    /**
     * Used both for the first load in onCreate and for each pull refresh. Which page is fetched
     * follows the page held in ReceivedGiftCache.
     */
    final void loadData() {
        profileGiftPresenter.loadReceivedGifts(this, uid);
    }

    /**
     * Hides the empty page that showNoNetwork or showNoGift may have put over the grid.
     */
    private void showList() {
        recyclerView.setVisibility(View.VISIBLE);
        getPageStatusManager().hideStatus("jy_a_page_status_empty");
    }

    /**
     * Builds one empty view and registers it under the "jy_a_page_status_empty" key. showNoNetwork
     * and showNoGift later rewrite its image and text. This must run before loadData, because the
     * callbacks write to emptyImage and emptyText.
     */
    private void initEmptyView() {
        View emptyView = View.inflate(getContext(), R.layout.jy_no_data_layout, null);
        emptyImage = emptyView.findViewById(R.id.img_1);
        emptyImage.setImageResource(R.drawable.jy_framework_no_gift);
        emptyText = emptyView.findViewById(R.id.txt_1);
        emptyText.setText(R.string.jy_framework_have_no_receive_gift);

        getPageStatusManager().setStatusView("jy_a_page_status_empty", emptyView);
        getPageStatusManager().attach(this);
    }

    @Override
    public void onLoadGiftsFailed(String errorMessage) {
        // Load-more is enabled again so the user can retry by scrolling.
        loadMoreAdapter.getFooter().setLoading(false);
        giftAdapter.notifyDataSetChanged();
        loadMoreAdapter.setLoadMoreEnabled(true);

        // If gifts are already cached, for example after a page-2 failure with earlier gifts on
        // screen, the list stays and only a toast appears. With nothing cached, the no-network
        // page replaces the grid.
        if (ReceivedGiftCache.getInstance().getGifts().size() > 0) {
            ToastUtils.show(errorMessage, false);
        } else {
            showNoNetwork();
        }
    }

    @Override
    public void onNoMoreGifts(String errorMessage) {
        loadMoreAdapter.getFooter().setLoading(false);
        giftAdapter.notifyDataSetChanged();
        // Disabling load-more stops the footer from asking for further pages. The empty page
        // appears only when the server total is 0, so a finished list that has items stays
        // visible.
        loadMoreAdapter.setLoadMoreEnabled(false);

        if (ReceivedGiftCache.getInstance().getTotal() == 0) {
            showNoGift();
        }
    }

    @Override
    public void onGiftsLoaded() {
        showList();
        giftAdapter.notifyDataSetChanged();
    }

    public void showNoNetwork() {
        recyclerView.setVisibility(View.GONE);
        emptyImage.setImageResource(R.drawable.jy_framework_no_wifi);
        emptyText.setText(R.string.jy_framework_have_no_network);
        getPageStatusManager().showStatus("jy_a_page_status_empty");
    }

    public void showNoGift() {
        recyclerView.setVisibility(View.GONE);
        // Restores the gift image and text, because showNoNetwork may have replaced them on the
        // shared empty view.
        emptyImage.setImageResource(R.drawable.jy_framework_no_gift);
        emptyText.setText(R.string.jy_framework_have_no_receive_gift);
        getPageStatusManager().showStatus("jy_a_page_status_empty");
    }

    @Override
    public void onBannerClick(View topBanner, int btnId) {
        // Checks the clicked view's id rather than btnId.
        if (topBanner.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    public void needShowLoading() {
        // The full-screen spinner appears only for a first-page load that is not a pull refresh.
        // Resetting the flag afterwards means a refresh suppresses the spinner exactly once. A
        // later load-more at page 2 shows no spinner because of the page check.
        if (!isDestroyed && !isPullRefresh && ReceivedGiftCache.getInstance().getPage() == 1) {
            showLoading2();
        }
        isPullRefresh = false;
    }

    @Override
    public void needDismissLoading() {
        // Ends both the pull-refresh indicator and the spinner, so the same callback works for
        // either kind of load.
        refreshPresenter.finishRefresh();
        dismissLoading2();
    }

    @Override
    public void onBannerTitleClick() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras are read before super.onCreate. A value that is not numeric makes
        // Long.parseLong throw.
        String uidStr = getIntent().getStringExtra("uid");
        if (!StringUtils.isEmpty(uidStr)) {
            uid = Long.parseLong(uidStr);
        }
        nickName = getIntent().getStringExtra("nickName");

        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.jy_profile_activity_received_gift, null);
        setContentView(view);

        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, view);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitleText(nickName + getString(R.string.jy_profile_received_gift));

        refreshPresenter = new RefreshPresenter(this, view);

        initEmptyView();

        recyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);

        giftAdapter = new ReceivedGiftAdapter(this);

        // into(recyclerView) installs the wrapper, not giftAdapter, as the grid's adapter. Paging
        // requests come through the MatchSender listener.
        loadMoreAdapter = LoadMoreHelper.wrap(giftAdapter)
                .setLoadMoreEnabled(true)
                .setOnLoadMoreListener(new MatchSender(this))
                .into(recyclerView);

        // Created after every view exists, because its callbacks touch recyclerView, the adapters
        // and the empty view.
        profileGiftPresenter = new ReceivedGiftPresenter(this);

        loadData();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cache is a singleton, so clearing it keeps this user's gifts and page from carrying
        // over into the next instance of the page.
        ReceivedGiftCache.getInstance().clear();
    }
}
