package com.cyvaza.vote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreHelper;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.mage.log.Logger;
import syvelio.mage.navigation.IntentHelper;
import syvelio.mage.navigation.launcher.ActivityLauncher;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.framework.quickreturn.QuickReturnRecyclerViewOnScrollListener;
import com.cyvaza.framework.quickreturn.QuickReturnViewType;
import com.cyvaza.libs.framework.util.NoticeUtils;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.vote.adapters.VoteListAdapter;
import com.cyvaza.vote.beans.VoteCommenBean;
import com.cyvaza.vote.cache.VoteHomeDataManager;
import com.cyvaza.vote.callbacks.PersonalCallback;
import com.cyvaza.vote.presenters.VoteHomePresenter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投票活动的 首页
 */

public class VoteHomepageActivity extends JY_Activity implements PersonalCallback, RefreshCallback, View.OnClickListener, BannerCallback {
    private View rootView;
    private RecyclerView recyclerView;
    private LinearLayout tabLayout;
    private VoteListAdapter adapter;
    private SmartRefreshLayout smartRefresh;

    private FrameLayout emptyLayout;
    private View emptyView;

    private Button publishedButton;
    private Button partedInButton;
    private Button hotTalkButton;
    private LoadMoreAdapter loadMoreAdapter;
    private QuickReturnRecyclerViewOnScrollListener quickReturnListener;


    private LinearLayout unusedLayout;


    private BroadcastReceiver voteDynamicReceiver;
    private int noticeCount;
    String[] actions = new String[]{"com.cyvaza.re.action.vote.dynamic"};

    @Override
    public Context getContext() {
        return this;
    }


    /**
     * Handles the local "vote dynamic" broadcast and updates the unread badge in the list header
     * from the JSON in the "protocol" extra.
     */
    private class NoticeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action carrying a "protocol" extra is handled. Any other intent is ignored
            // and the badge stays as it is.
            if ("com.cyvaza.re.action.vote.dynamic".equals(intent.getAction()) && intent.hasExtra("protocol")) {
                try {
                    JSONObject object = new JSONObject(intent.getStringExtra("protocol"));
                    Logger.log("zzzz ", " object =" + object.toString());
                    // optInt gives 0 when "unread" is missing or not a number, so the badge is
                    // hidden in that case.
                    noticeCount = object.optInt("unread");
                    if (object.has("user")) {
                        JSONObject userObject = object.optJSONObject("user");
                        userObject.optString("221");
                    }
                    Logger.log("zzz", " noticeNum =" + noticeCount);
                    // The badge is shown only for a positive count. Zero or negative hides it.
                    if (noticeCount > 0) {
                        noticeTextView.setVisibility(View.VISIBLE);
                        noticeTextView.setText(String.format(getString(R.string.jy_vote_attention_count), noticeCount));
                    } else {
                        noticeTextView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logger.debug("zzzzzzzzzzzzz NoticeReceiver:");
            }
        }
    }

    /**
     * Lives in the adapter header view, not in the activity layout, so it is valid only after
     * initViews has run.
     */
    private TextView noticeTextView;

    private void initViews() {
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, rootView);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.showRightButton1Image(R.drawable.ic_add_white_48dp);
        bannerPresenter.setTitle(R.string.jy_vote_homepager_title);

        recyclerView = (RecyclerView) findViewById(R.id.votehome_ecyclerView);
        emptyLayout = (FrameLayout) findViewById(R.id.vote_empty_layout);
        publishedButton = (Button) findViewById(R.id.votehome_table_published);
        partedInButton = (Button) findViewById(R.id.votehome_table_partedIn);
        hotTalkButton = (Button) findViewById(R.id.votehome_table_hotTalk);
        // 给三个按钮添加点击事件
        publishedButton.setOnClickListener(this);
        partedInButton.setOnClickListener(this);
        hotTalkButton.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VoteListAdapter(this);
        recyclerView.setAdapter(adapter);
        // 显示通知数目的布局
        View headerSmallView = LayoutInflater.from(VoteHomepageActivity.this).inflate(R.layout.jy_vote_item_hot_empty_header, null);
        // The header must be added before its TextView is looked up, because noticeTextView is
        // taken from this header.
        adapter.addHeaderView(headerSmallView);

        noticeTextView = (TextView) headerSmallView.findViewById(R.id.vote_tv_dynamic_count);
        noticeTextView.setOnClickListener(this);
        // 加载更多
        loadMoreAdapter = LoadMoreHelper.with(adapter).enableLoadMore(true).setOnLoadMoreListener(new HomeLoadMoreHandler(this)).into(recyclerView);

        tabLayout = (LinearLayout) findViewById(R.id.votehome_table_layout);

        // 列表滚动时顶部 Tab 随之收起、展开
        quickReturnListener = new QuickReturnRecyclerViewOnScrollListener.Builder(QuickReturnViewType.HEADER)
                .header(tabLayout)
                .minHeaderTranslation(-DensityUtils.dpToPx(this, 110.0F))
                .build();

        // The value passed above is minus 110 dp in pixels. On a density-3.0 screen that is -330.
        recyclerView.addOnScrollListener(quickReturnListener);

        smartRefresh = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setOnRefreshListener(new RefreshHandler(this));
    }

    // 加载数据
    private void loadData() {
        // The presenter is created only here, so onRefresh and onActivityResult depend on loadData
        // having run in onCreate.
        presenter = new VoteHomePresenter(this);
        // An empty cursor requests the first page.
        presenter.requestData(this, "");
    }

    VoteHomePresenter presenter;

    /**
     * The list is hidden even when no empty view is attached, and the page-level empty status is
     * shown either way.
     */
    private void showEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        recyclerView.setVisibility(View.GONE);
        getPageStatusManager().showStatus("jy_a_page_status_empty");
    }


    /**
     * The page-level empty status is always hidden, while the empty view is toggled only when it
     * exists.
     */
    private void showList() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        getPageStatusManager().hideStatus("jy_a_page_status_empty");

    }


    // 给空的布局添加空布局
    private void initEmptyView() {
        View emptyview = LayoutInflater.from(this).inflate(R.layout.jy_vote_data_empty, null);
        TextView hintTextView = (TextView) emptyview.findViewById(R.id.vote_data_empty_notion);
        hintTextView.setText(getResString(R.string.jy_vote_home_empty));
        addEmptyView(emptyview);

    }

    @Override
    public void onRefresh() {
        Logger.debug("zzz beginRefresh");
        // With this flag true, needShowLoading shows no dialog for this load, so pull-to-refresh
        // relies on its own indicator rather than a loading dialog.
        isPullRefresh = true;
        // The shared cache is reset to page 1 before the first-page request.
        VoteHomeDataManager.getInstance().setPage(1);
        presenter.requestData(this, "");
    }

    @Override
    public void onRefreshFailed(String errorCause) {
        smartRefresh.finishRefresh();
        ToastUtils.showToast(errorCause, false);
        // Existing items stay visible after a failed refresh. The empty state is shown only when
        // the cache holds nothing.
        if (VoteHomeDataManager.getInstance().getSize() <= 0) {
            showEmpty();
        } else {
            showList();
        }
    }

    @Override
    public void needDismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void needShowLoading() {
        // Skipped for the load of a pull refresh, which sets isPullRefresh.
        if (!isDestroyed && !isPullRefresh) {
            showLoadingDialog();
        }
        isPullRefresh = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1111 为发布投票页面返回
        if (requestCode == 1111) {
            Logger.debug("zzz beginRefresh");
            // 1111 is the request code used when opening VoteReleaseActivity from the banner. The
            // list reloads from page 1 so a newly published vote appears.
            VoteHomeDataManager.getInstance().setPage(1);
            presenter.requestData(this, "");
        } else if (requestCode == 1112) {
            VoteHomeDataManager.getInstance().setPage(1);
            presenter.requestData(this, "");
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vote_tv_dynamic_count) {
            StatUtils.trackEvent(this, R.string.page_vote_homepage_dynamic_click);
            // The badge is hidden at once on tap. The next broadcast with a positive count shows
            // it again.
            noticeTextView.setVisibility(View.GONE);
            ActivityLauncher.forClass(VoteDynamicActivity.class).start(VoteHomepageActivity.this);
            NoticeUtils.setNoticeState(2, true);

            // This is sent through the local broadcast manager, so only receivers registered in
            // this app process get it.
            Intent intentTitle = new Intent("com.cyvaza.re.action.discovertitle.hide");
            intentTitle.putExtra("page_id", "303000");
            LocalBroadcastManager.getInstance(VoteHomepageActivity.this).sendBroadcast(intentTitle);

        } else if (v.getId() == R.id.votehome_table_published) {
            StatUtils.trackEvent(this, R.string.page_vote_homepage_published_click);
            ActivityLauncher.forClass(VotePublishedActivity.class).start(VoteHomepageActivity.this);
        } else if (v.getId() == R.id.votehome_table_partedIn) {
            StatUtils.trackEvent(this, R.string.page_vote_homepage_paticipated_click);
            ActivityLauncher.forClass(VoteInvolvedActivity.class).start(VoteHomepageActivity.this);
            Logger.debug("zzz PageAction  VoteInvolvedActivity");
        } else if (v.getId() == R.id.votehome_table_hotTalk) {
            StatUtils.trackEvent(this, R.string.page_vote_homepage_hottalk_click);
            ActivityLauncher.forClass(VoteHotTalkActivity.class).start(VoteHomepageActivity.this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, R.layout.jy_vote_activity_vote_homepage, null);
        setContentView(rootView);
        initViews();
        initEmptyView();
        loadData();

        // Initial badge count passed by the caller. This runs after initViews because
        // noticeTextView is created there.
        String unRead = IntentHelper.getString("unReadNum", this.getIntent());
        // The badge is shown only for a non-empty value other than "0".
        if (!StringUtils.isEmpty(unRead) && !"0".equals(unRead)) {
            noticeTextView.setVisibility(View.VISIBLE);
            noticeTextView.setText(String.format(getString(R.string.jy_vote_attention_count), Integer.parseInt(unRead)));
        }
        // The receiver is registered here and unregistered in onDestroy, so the two calls must
        // stay paired.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cyvaza.re.action.vote.dynamic");
        voteDynamicReceiver = new NoticeReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(voteDynamicReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(voteDynamicReceiver);
        // The cache is a shared singleton. Clearing it keeps a later instance of this page from
        // starting with stale items.
        VoteHomeDataManager.getInstance().clear();
    }

    @Override
    public void onGetDateFail(String msg) {
        smartRefresh.finishRefresh();
        ToastUtils.showToast(msg, false);
        // Same rule as on refresh failure: the list stays visible if the cache still has items.
        if (VoteHomeDataManager.getInstance().getSize() <= 0) {
            showEmpty();
        } else {
            showList();
        }
    }

    @Override
    public void onNetWorkError(String msg) {
        smartRefresh.finishRefresh();
        ToastUtils.showToast(msg, false);
        if (VoteHomeDataManager.getInstance().getSize() <= 0) {
            showEmpty();
        } else {
            showList();
        }
    }

    @Override
    public void onGetDateSucess(ArrayList<VoteCommenBean> dateList) {
        smartRefresh.finishRefresh();
        Logger.debug("zzz onGetDateSucess");
        adapter.notifyDataSetChanged();
    }

    // 对于banner的监听
    @Override
    public void onBannerHidden() {

    }
    @Override
    public void onBannerClick(View view, int type) {
        // 0: 左侧返回按钮
        if (type == 0) {
            finish();
        }

        // 4: 右侧添加按钮，进入发布投票页面
        if (type == 4) {
            // The result comes back to onActivityResult under request code 1111, which triggers a
            // reload from page 1.
            ActivityLauncher.forClass(VoteReleaseActivity.class).startForResult(this, 1111);
        }
    }

    private void addEmptyView(View emptyView) {
        this.emptyView = emptyView;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.emptyView.setVisibility(View.GONE);
        // The empty view starts hidden and is shown only by showEmpty.
        emptyLayout.addView(this.emptyView, layoutParams);
    }
}
