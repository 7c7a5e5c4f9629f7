/*
 * Shows a paged list of searched users in a RecyclerView, with header rows for the user's own info
 * and a ranking list, plus ad rows whose exposure is reported once each. loadAllData starts three
 * loads: user info, ad data and the search. SearchPresenter reports back through needShowLoading,
 * needDismissLoading, onDataLoadSuccess, onLoadEmpty and onLoadError. The load-more footer, pull
 * refresh, the re-search and login event-bus subscribers, and the profile-change broadcast all
 * call requestSearch again. Paging state is shared through the SearchDataCache singleton, whose
 * page is reset to 1 before each fresh search. initViews must run before any load callback, since
 * they use recyclerView, adapter and pageHelper.
 */
package com.cyvaza.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.framework.loadmore.LoadMoreBuilder;
import syvelio.framework.loadmore.LoadMoreWrapper;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.advert.presenter.AdvertPresenter;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.fragment.TabBaseFragment;
import com.cyvaza.framework.presenters.refresh.RefreshListener;
import com.cyvaza.framework.presenters.refresh.RefreshPresenter;
import com.cyvaza.search.R;
import com.cyvaza.search.adapter.SearchUserAdapter;
import com.cyvaza.search.behavior.RankingBehavior;
import com.cyvaza.search.behavior.SearchListBehavior;
import com.cyvaza.search.behavior.UserInfoBehavior;
import com.cyvaza.search.beans.RankingBean;
import com.cyvaza.search.beans.SearchUserInfo;
import com.cyvaza.search.beans.UserInfoBean;
import com.cyvaza.search.cache.SearchDataCache;
import com.cyvaza.search.presenter.AdDataPresenter;
import com.cyvaza.search.presenter.ProfileAccessPresenter;
import com.cyvaza.search.presenter.SearchPresenter;
import com.cyvaza.search.presenter.UserInfoPresenter;
import com.cyvaza.util.ToastUtil;
import com.cyvaza.util.UserPrefs;
import com.cyvaza.util.ValidateUtil;

import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

public class SearchSubFragment extends TabBaseFragment implements View.OnClickListener, RefreshListener,
        SearchListBehavior, UserInfoBehavior, RankingBehavior {

    // 列表布局管理器
    private LinearLayoutManager layoutManager;

    // 重新搜索后加载成功时需要滚动列表
    private boolean needReload = false;

    // 下拉刷新帮助类
    private RefreshPresenter refreshPresenter;

    // 列表
    private RecyclerView recyclerView;

    // 适配器
    private SearchUserAdapter adapter;

    // 分页帮助类
    private LoadMoreWrapper pageHelper;

    // 空界面图片
    private ImageView emptyImage;

    // 空界面文字
    private TextView emptyText;

    /**
     * Search text sent with every request. reSearch stores it even when empty, a login resets it
     * to "" and a profile change sets it to null.
     */
    private String keyword;

    /**
     * Stays 0 until setTargetUserId is called, and is read only by the profile-or-chat check.
     */
    private long targetUserId;

    private SearchPresenter searchPresenter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Automatic loading is switched off, so the first load comes from onTabChanged when this
        // tab is selected with an empty cache.
        setAutoLoadEnabled(false);
    }

    @Override
    protected void registerReceivers(Bundle args) {
        // Both actions are handled in onReceiveBroadcast, and only the profile-change action does
        // any work there.
        addBroadcastActions("com.cyvaza.re.action.ad.update", "com.cyvaza.action.infochanged");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jy_search_fragment_search_sub;
    }

    @Override
    protected void initViews() {

        recyclerView = (RecyclerView) findView(R.id.recycler_view);

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        refreshPresenter = new RefreshPresenter(this, rootView);

        adapter = new SearchUserAdapter(this);

        // 滑动监听
        recyclerView.addOnScrollListener(new ListScrollListener());

        // 滑动广告曝光
        setupAdExposure();

        // When the footer asks for more, the same requestSearch runs with the current keyword.
        // This class never advances the page itself; it only resets SearchDataCache's page to 1 on
        // refresh, re-search and login.
        pageHelper = LoadMoreBuilder.wrap(adapter)
                .setLoadMoreEnabled(true)
                .setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreWrapper.LoadMoreFooter footer) {
                        requestSearch();
                    }
                })
                .attachTo(recyclerView);

        // Created last in initViews; requestSearch dereferences it, so no search may start before
        // the views are initialised.
        searchPresenter = new SearchPresenter(this);

    }

    private void setupAdExposure() {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // 广告曝光，22 为广告条目的类型
                if (recyclerView.getChildViewHolder(view).getAdapterPosition() > 0 && SearchDataCache.getInstance().getCount() > 0 &&
                        recyclerView.getChildViewHolder(view).getItemViewType() == 22) {
                    // The adapter position minus two is used as the cache index, so adapter
                    // position 5 reads cache item 3.
                    SearchUserInfo user = SearchDataCache.getInstance().getItem(recyclerView.getChildViewHolder(view).getAdapterPosition() - 2);
                    Advertisement ad = user.advertisement;
                    // 曝光统计，每条广告只统计一次
                    if (ad != null) {
                        // The flag is kept on the cached Advertisement itself, so scrolling the
                        // same row back into view does not report it again until the cache is
                        // cleared or reset.
                        if (!ad.exposed) {
                            AdvertPresenter.reportExposure(ad, getContext());
                            ad.exposed = true;
                        }
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * 作用：滑到指定的位置
     *
     * @param index 需要滑到的位置
     */
    private void scrollToPosition(int index) {
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        // Targets at or above the first visible row, or below the last, go through
        // scrollToPosition, which brings the target into view.
        if (index > firstItem && index <= lastItem) {
            // A visible target is found by its offset from the first visible row and scrolled up
            // by its top, which puts it at the top edge. For example, with first=3, last=8 and
            // index=5, child 2 is used, and a top of 240 px scrolls the list by 240 px.
            int top = recyclerView.getChildAt(index - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(index);
        }
    }

    @Override
    protected void loadAllData() {
        // The search is started last, after the header data requests; each load reports back
        // through its own callback.
        loadUserInfoData();
        loadAdData();
        requestSearch();
    }

    @Override
    protected void clearData() {
        // Only the shared cache is emptied here; the adapter is not notified.
        SearchDataCache.getInstance().clear();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after initViews, so the empty layout exists before onLoadEmpty or onLoadError write
        // to emptyImage and emptyText.
        showEmptyView();
    }

    /**
     * 作用：初始化业务的空界面
     */
    private void showEmptyView() {
        // 添加空界面
        View layout = View.inflate(getContext(), R.layout.jy_no_data_layout, null);
        emptyImage = (ImageView) layout.findViewById(R.id.img_1);
        emptyImage.setImageResource(R.drawable.jy_framework_no_user);
        emptyText = (TextView) layout.findViewById(R.id.txt_1);
        emptyText.setText(R.string.jy_search_have_no_search_user);

        // 注册空界面
        getPageStatusManager().addStatusView("jy_f_page_status_empty", layout);
        // Clicks on status views go to onClick, which does nothing here.
        getPageStatusManager().setStatusClickListener(this);
    }

    /**
     * 展示空界面
     */
    private void showEmptyState() {
        // 隐藏内容面板，不要在内容面板中显示空界面
        recyclerView.setVisibility(View.GONE);
        // 显示空界面
        getPageStatusManager().showStatus("jy_f_page_status_empty");
    }

    /**
     * 隐藏空界面，即显示内容界面
     */
    private void hideEmptyState() {
        // This undoes the GONE set by showEmptyState. onDataLoadSuccess calls it first so that new
        // results become visible again.
        recyclerView.setVisibility(View.VISIBLE);
        // 隐藏空界面
        getPageStatusManager().hideStatus("jy_f_page_status_empty");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the pull-refresh helper created in initViews.
        refreshPresenter.release();
    }

    @Override
    public void onRefresh() {
        // isRefreshing makes needShowLoading skip the full-page loading view while the pull
        // indicator is showing. In this class it is set back to false only by reSearch.
        isRefreshing = true;
        // Paging restarts at page 1 with more pages allowed, undoing any earlier onLoadEmpty or
        // onLoadError that turned the footer off.
        pageHelper.getLoadMoreState().setHasMore(true);
        SearchDataCache.getInstance().setPage(1);
        requestSearch();

        loadAdData();
    }

    private void loadUserInfoData() {
        UserInfoPresenter presenter = new UserInfoPresenter(this);
        presenter.load(this);
    }

    @Override
    public void addUser(UserInfoBean user) {
        adapter.setUserInfo(user);
        // User info and the ranking list both refresh adapter row 1, so both are drawn in that
        // row.
        adapter.notifyItemChanged(1);
    }

    /**
     * 加载公共数据
     */
    private void loadAdData() {
        AdDataPresenter presenter = new AdDataPresenter(this);
        presenter.load(this);
    }

    @Override
    public void onListLoaded(List<RankingBean> listLoaded) {
        adapter.setRankingList(listLoaded);
        adapter.notifyItemChanged(1);
    }

    private void requestSearch() {
        searchPresenter.search(this,keyword);
    }

    @Override
    public void needShowLoading() {
        // The loading view appears only for page 1 of a request that is not a pull refresh; later
        // pages rely on the load-more footer.
        if (!isRefreshing) {
            if (SearchDataCache.getInstance().getPage() == 1) {
                showLoading();
            }
        }
    }

    @Override
    public void needDismissLoading() {
        // Ends both the pull indicator and the loading view, whichever of them was started.
        refreshPresenter.finishRefresh();
        dismissLoading();
    }

    @Override
    public void onDataLoadSuccess() {
        hideEmptyState();
        adapter.notifyDataSetChanged();
        // needReload is set only by reSearch, so only results for a new keyword scroll to adapter
        // position 2, which maps to cache item 0.
        if (needReload) {
            needReload = false;
            scrollToPosition(2);
        }
    }

    @Override
    public void onLoadEmpty() {
        // An empty page ends paging. The empty view appears only when the cache holds no rows at
        // all, that is, when the first page came back empty. The image and text are set again
        // because onLoadError may have switched them to the no-network version.
        pageHelper.getLoadMoreState().setHasMore(false);
        adapter.notifyDataSetChanged();
        pageHelper.setLoadComplete(true);
        if (SearchDataCache.getInstance().getList().size() == 0) {
            scrollToPosition(2);
            emptyImage.setImageResource(R.drawable.jy_framework_no_user);
            emptyText.setText(R.string.jy_search_have_no_search_user);
            showEmptyState();
        }
    }

    @Override
    public void onLoadError(String error) {
        pageHelper.getLoadMoreState().setHasMore(false);
        adapter.notifyDataSetChanged();
        pageHelper.setLoadComplete(true);
        // If rows are already shown, an error only shows a toast and keeps the list. With no rows,
        // the no-network view replaces the list. In both cases paging stops until a refresh or
        // re-search sets hasMore again.
        if (SearchDataCache.getInstance().getList().size() > 0) {
            // 提示错误信息
            ToastUtil.show(error, false);
        } else {
            emptyImage.setImageResource(R.drawable.jy_framework_no_wifi);
            emptyText.setText(R.string.jy_framework_have_no_network);
            showEmptyState();
        }
    }

    @Override
    public void onJsonLoaded(JSONObject json) {
    }

    @Override
    public void onExtraLoaded() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPageStateChanged(boolean interceptPreState, int preSelectState) {

    }

    /**
     * 找人-Tab-重新搜索
     */
    @Subscriber(tag = "com.cyvaza.action.search.condition")
    public void reSearch(String con) {
        Logger.debug("con======", con);
        // The keyword is stored even when empty, but an empty one sends no request; the next
        // refresh or load-more then searches with it.
        keyword = con;
        if (!StringUtils.isEmpty(con)) {
            // Clearing isRefreshing lets the page-1 loading view show, and needReload makes the
            // successful result scroll to the first list row.
            isRefreshing = false;
            needReload = true;
            pageHelper.getLoadMoreState().setHasMore(true);
            SearchDataCache.getInstance().setPage(1);
            requestSearch();
        }
    }

    /**
     * 作用：登录成功，重新调用接口
     */
    @Subscriber(tag = "com.cyvaza.re.action.login")
    public void refreshData(String action) {
        Logger.debug("SearchSubFragment", "登录成功，重新调用接口");
        // The login reload searches without text; unlike onRefresh, it leaves isRefreshing
        // unchanged.
        keyword = "";
        pageHelper.getLoadMoreState().setHasMore(true);
        // 重置分页
        SearchDataCache.getInstance().setPage(1);

        loadUserInfoData();
        loadAdData();

        requestSearch();
    }

    /**
     * 作用：接收广播
     */
    @Override
    public void onReceiveBroadcast(String tag, Intent intent) {
        super.onReceiveBroadcast(tag, intent);
        // 广告更新
        if ("com.cyvaza.re.action.ad.update".equals(intent.getAction())) {
            Logger.debug("Coder", "ACTION_AD_UPDATE_找人");
        } else if ("com.cyvaza.action.infochanged".equals(intent.getAction())) {
            // 个人信息更新：清空数据后重新请求
            keyword = null;
            // A null adapter means initViews has not run yet. In that case only the cache is
            // reset, and loading waits for the tab to be selected. Otherwise everything reloads
            // with a null keyword.
            SearchDataCache.getInstance().reset();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                this.loadAllData();
            }
            Logger.info("refresh", "ACTION_MYINFO_CHANGED_个人信息修改");
        }
    }

    /**
     * 作用：设置跳转的目标用户
     */
    public void setTargetUserId(long userId) {
        targetUserId = userId;
    }

    /**
     * 作用：从搜索跳转到个人主页或私聊详情
     */
    @Subscriber(tag = "com.cyvaza.action.fromSearchToProfileOrChatDetail")
    private void fromSearchToProfileOrChatDetail(String data) {
        // Runs only when the stored login info is valid. It checks targetUserId as last set
        // through setTargetUserId, and the host activity must be a JY_Activity for the cast to
        // succeed.
        if(ValidateUtil.isValid(UserPrefs.getLoginInfo())){
            new ProfileAccessPresenter((JY_Activity) getActivity()).check(targetUserId);
        }
    }

    /** The tab shown: its first load, unless results are there already (the page loads no more by itself). */
    @Override
    public void onTabChanged(boolean selected, int position) {
        if (selected && SearchDataCache.getInstance().getCount() == 0) {
            loadAllData();
        }
    }

    @Override
    public void onTabRefresh() {
    }

    /**
     * 作用：列表的滚动监听
     */
    class ListScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

    }

}
