/*
 * Shows a paged list of users who also like the item given by the intent's itemID for toUid, with
 * a load-more footer and an empty view. onCreate reads doubanName, toUid and itemId, builds the
 * list, creates the presenter and requests the first page. Loaded pages are appended to the shared
 * DoubanSameFunsStore list and the adapter is notified. The store's page size and page number
 * decide when paging stops and when the empty view replaces the list.
 */
package com.cyvaza.profile.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreHelper;
import syvelio.mage.intent.IntentHelper;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.framework.presenters.refresh.RefreshPresenter;
import com.cyvaza.profile.R;
import com.cyvaza.profile.data.DoubanSameFunsStore;
import com.cyvaza.profile.adapter.DoubanSameFunsAdapter;
import com.cyvaza.profile.behavior.DoubanSameFunsBehavior;
import com.cyvaza.profile.bean.DoubanSameFunsUserInfo;
import com.cyvaza.profile.presenter.DoubanSameFunsPresenter;
import com.cyvaza.utils.ToastUtils;

import java.util.List;

/**
 * Desc：豆瓣的同好
 */

public class DoubanSameFunsActivity extends JY_Activity implements BannerCallback, RefreshCallback, DoubanSameFunsBehavior {

    private DoubanSameFunsPresenter presenter;

    private JY_BannerPresenter bannerPresenter;
    private RefreshPresenter refreshPresenter;

    private FrameLayout contentLayout;
    private RecyclerView recyclerView;

    DoubanSameFunsAdapter adapter;
    LoadMoreAdapter loadMoreAdapter;

    private ImageView emptyImage;
    private TextView emptyText;

    /**
     * Used only in the banner title; a null value is appended as "null".
     */
    private String doubanName;
    /**
     * Passed with itemId on every load request.
     */
    private String toUid;
    private String itemId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.jy_profile_douban_same_funs, null);
        setContentView(view);
        doubanName = IntentHelper.getString("doubanName", getIntent());
        toUid = IntentHelper.getString("toUid", getIntent());
        itemId = IntentHelper.getString("itemID", getIntent());
        bannerPresenter = new JY_BannerPresenter(this, view);
        bannerPresenter.setBannerColor(-1);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitleText("TA也喜欢" + doubanName);

        refreshPresenter = new RefreshPresenter(this, view);

        contentLayout =  (FrameLayout)findViewById(R.id.douban_same_funs_content);

        initList();

        presenter = new DoubanSameFunsPresenter(this);

        // The presenter must exist before loadData, so it is created just before this first call.
        loadData(true);
    }

    private void initList(){
        // Clears the content frame so that it holds only the new RecyclerView.
        contentLayout.removeAllViews();
        recyclerView = new RecyclerView(this);
        recyclerView.setTag("refresh_target");
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new DoubanSameFunsAdapter(this);
        recyclerView.setAdapter(adapter);
        loadMoreAdapter = LoadMoreHelper
                .with(adapter)
                .setLoadingFooter(R.layout.load_more_base_footer)
                .setNoMoreFooter(R.layout.load_more_base_no_more)
                .setOnLoadMoreListener(new AdvertStatusListener(this))
                .into(recyclerView);

        contentLayout.addView(recyclerView);
    }


    /**
     * 展示没有数据的情况
     */
    private void showEmpty() {
        // Replaces the list with the empty layout; nothing in this class adds the list back
        // afterwards.
        contentLayout.removeAllViews();
        View mainView = View.inflate(this, R.layout.jy_no_data_layout, null);
        emptyImage = (ImageView) mainView.findViewById(R.id.img_1);
        emptyImage.setImageResource(R.drawable.jy_douban_user_empty);
        emptyText = (TextView) mainView.findViewById(R.id.txt_1);
        // setPadding takes pixels, so the 40 does not scale with screen density.
        emptyText.setPadding(0, 40, 0, 0);
        emptyText.setText("暂时没有异性用户添加喜欢~");
        contentLayout.addView(mainView);
    }


    /**
     * Both callers pass true, and the flag is forwarded to the presenter unchanged.
     */
    private void loadData(boolean isLoadMore){
        presenter.loadSameFuns(isLoadMore, toUid, itemId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the refresh presenter created in onCreate.
        refreshPresenter.release();
    }

    @Override
    public void onBannerClick(View view, int clickId) {
        if (R.id.banner_btn_left1 == view.getId()) {
            finish();
        }
    }

    @Override
    public void onPageLoaded() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message, false);
    }

    @Override
    public void loadMore() {
        loadData(true);
    }

    @Override
    public void onDataLoaded(List<DoubanSameFunsUserInfo> dataList) {
        // dataList must be non-null, because size() is called on it directly.
        if(dataList.size() > 0) {
            // A short page ends paging. With a page size of 20, a page of 12 sets hasMore false; a
            // page of exactly 20 leaves it unchanged.
            if (dataList.size() < DoubanSameFunsStore.getInstance().getPageSize()) {
                DoubanSameFunsStore.getInstance().setHasMore(false);
            }
            // The shared store list is appended to, not replaced, so earlier pages stay in it.
            DoubanSameFunsStore.getInstance().getList().addAll(dataList);
            adapter.notifyDataSetChanged();
        } else {
            // An empty result shows the empty view only when the store reports page 1; an empty
            // later page changes nothing on screen.
            if(DoubanSameFunsStore.getInstance().getCurrentPage() == 1) {
                showEmpty();
            }
        }
    }

    @Override
    public void needDismissLoading() {
        // Ends the refresh state and hides the loading view together.
        refreshPresenter.finishRefresh();
        hideLoading();
    }

    @Override
    public void needShowLoading() {
        showLoading();
    }
}
