/*
 * Lists the votes of another user, whose name and uid come from the launching intent.
 * PersonalPresenter fetches the votes on start and again on pull-to-refresh, while a separate
 * AuthInfoLoader request for the same uid runs alongside. Results return through the
 * PersonalCallback methods. The adapter, the load-more wrapper and the refresh layout are built
 * only when a name was passed. Each result callback chooses between the empty page and the list
 * from the size of the shared PersonalCache singleton, which is cleared on destroy, and the
 * banner's right button runs an AuthHelper check on the viewed user.
 */
package com.cyvaza.vote;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreHelper;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.mage.intent.IntentHelper;
import syvelio.mage.log.Logger;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.helpers.AuthHelper;
import com.cyvaza.framework.helpers.auth.AuthInfoLoader;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.session.SessionHelper;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.vote.adapters.VotePersonalAdapter;
import com.cyvaza.vote.beans.VoteCommenBean;
import com.cyvaza.vote.cache.PersonalCache;
import com.cyvaza.vote.cache.PublishedCache;
import com.cyvaza.vote.callbacks.PersonalCallback;
import com.cyvaza.vote.presenters.PersonalPresenter;

import java.util.ArrayList;

public class VotePersonalActivity extends JY_Activity implements RefreshCallback, BannerCallback, PersonalCallback {
    private String otherName;
    private long otherUid;
    private View rootView;
    private RecyclerView recyclerView;
    private VotePersonalAdapter adapter;
    private PersonalPresenter votePresenter;
    private LoadMoreAdapter loadMoreAdapter;
    JY_BannerPresenter bannerPresenter;
    private SmartRefreshLayout refreshLayout;
    private View emptyView;
    private FrameLayout emptyLayout;
    /**
     * Passed unchanged to AuthHelper.checkAuth from the banner's right button; within this class
     * it keeps its default of false.
     */
    boolean flagValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        otherName = IntentHelper.getString("other_name", getIntent());
        // Uid of the user whose votes are listed; it is sent to the presenter as a decimal string
        // and to the auth loaders as a long.
        otherUid = IntentHelper.getLong("other_uid", getIntent());
        rootView = View.inflate(this, R.layout.jy_vote_activity_personal, null);
        setContentView(rootView);
        // 初始化视图
        initViews();
        // 加载数据
        loadData();
        // Runs after the first requests are made, so any callback that arrives earlier finds
        // emptyView null and only the page-status manager changes.
        addEmptyView();
    }

    /**
     * 数据为空时，添加空白页
     */
    private void addEmptyView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.jy_vote_data_empty, null);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.vote_data_empty_notion);
        emptyText.setText(getResString(R.string.jy_vote_hot_empty));
        attachEmptyView(emptyView);
    }

    private void attachEmptyView(View emptyView) {
        this.emptyView = emptyView;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.emptyView.setVisibility(View.GONE);
        emptyLayout.addView(this.emptyView, layoutParams);
    }

    /**
     * 避免了重复加一个布局
     */
    private void showEmpty() {
        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        getPageStatusManager().showStatus("jy_a_page_status_empty");
    }

    /**
     * The reverse of showEmpty: the list is shown, the empty page is hidden and the empty status
     * is cleared.
     */
    private void showList() {
        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        getPageStatusManager().hideStatus("jy_a_page_status_empty");
    }


    /**
     * 初始化视图
     */
    private void initViews() {
        emptyLayout = findViewById(R.id.vote_empty_layout);
        recyclerView = findViewById(R.id.vote_recyclerView);
        bannerPresenter = new JY_BannerPresenter(this, rootView);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        // The adapter, the load-more wrapper and refreshLayout are created only in this branch,
        // and the callbacks below call refreshLayout and adapter directly, so they rely on the
        // other_name extra being present.
        if (otherName != null) {
            bannerPresenter.setTitleText(otherName);
            adapter = new VotePersonalAdapter(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);

            // LoadMoreHelper wraps the adapter, turns load-more on and attaches the wrapper to the
            // recycler view; its listener is given this activity.
            loadMoreAdapter = LoadMoreHelper.wrap(adapter)
                    .setLoadMoreEnabled(true)
                    .setOnLoadMoreListener(new VotePersonalLoadMoreListener(this))
                    .attachTo(recyclerView);

            refreshLayout = findViewById(R.id.smartRefresh);
            // The refresh layout's own load-more is switched off, so it handles only
            // pull-to-refresh, through a listener that holds this activity.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshListener(new VotePersonalRefreshListener(this));
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        votePresenter = new PersonalPresenter(this);
        // The first argument is an empty string and the uid is sent as a string; requestData then
        // starts the separate auth-info load.
        votePresenter.requestVotes(this, "", otherUid + "");
        requestData();
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void needShowLoading() {
        if (!isDestroyed) {
            showLoadingDialog();
        }
    }


    @Override
    public void needDismissLoading() {
        dismissLoadingDialog();
    }


    @Override
    public void onRefresh() {
        // Refresh resets the page number to 1 on the PublishedCache singleton, then requests the
        // votes again.
        PublishedCache.getInstance().setPage(1);
        votePresenter.requestVotes(this, "", otherUid + "");
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefreshDone(String msg) {
        //刷新结束，停止刷新
        refreshLayout.finishRefresh();
        // The choice between the empty page and the list depends on PersonalCache's size, not on
        // the message argument.
        if (PersonalCache.getInstance().size() <= 0) {
            showEmpty();
        } else {
            showList();
        }
    }

    public void requestData() {
        AuthInfoLoader loader = new AuthInfoLoader(new VotePersonalAuthInfoCallback(this));
        // Loads auth info for the viewed uid with fixed 0 and empty-string arguments and the
        // current session; the result goes to a VotePersonalAuthInfoCallback that holds this
        // activity.
        loader.load(this, otherUid, 0, "", SessionHelper.getCurrentSession());
    }

    @Override
    public void onGetDateSucess(ArrayList<VoteCommenBean> list) {
        // showList runs first, then an empty PersonalCache switches the screen back to the empty
        // page. The list argument is not read; the adapter is only told that its data changed.
        showList();
        refreshLayout.finishRefresh();
        if (PersonalCache.getInstance().size() <= 0) {
            showEmpty();
        } else {
            showList();
        }
        Logger.log("zzz VotePersonalCache size", PersonalCache.getInstance().size() + "");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetDateFail(String msg) {
        // Failure and network error keep whatever is cached, so a non-empty PersonalCache still
        // shows the list.
        refreshLayout.finishRefresh();
        if (PersonalCache.getInstance().size() <= 0) {
            showEmpty();
        } else {
            showList();
        }
    }

    @Override
    public void onNetWorkError(String msg) {
        refreshLayout.finishRefresh();
        if (PersonalCache.getInstance().size() <= 0) {
            showEmpty();
        } else {
            showList();
        }
    }

    @Override
    public void onBannerItemClick(View v, int position) {
        // 0：左侧返回按钮，6：右侧按钮
        if (position == 0) {
            finish();
        } else if (position == 6) {
            // The right button logs a stat event, then AuthHelper checks auth for the viewed uid
            // and sends the result to a VotePersonalAuthCallback.
            StatUtils.onEvent(this, R.string.page_vote_personal_click);
            AuthHelper authHelper = new AuthHelper(new VotePersonalAuthCallback(this));
            authHelper.checkAuth(this, otherUid, flagValue);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the PersonalCache singleton that every result callback measures.
        PersonalCache.getInstance().clear();
    }

}
