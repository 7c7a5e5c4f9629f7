/*
 * Runs a two-column, swipeable list of user search results with header rows, inline adverts,
 * loading and error overlays, and a one-time guide highlight. Rows live in the shared
 * SearchDataManager singleton, which serves as the adapter's data source, the span lookup's source
 * and the swipe callback's data provider. loadData starts a SearchFragmentRequest, and its outcome
 * returns through the SearchDataListener callbacks: onDataLoaded appends rows, while the error
 * callbacks clear the list and show the error overlay unless isRefresh marks a paging load. Advert
 * responses arrive through onListLoaded and onFinished and are merged into the same manager.
 * Broadcasts registered in onActivityCreated reset the condition, reload or redraw single rows.
 */
package com.cyvaza.libs.search.v1.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.listener.AdapterExposureTemplate;
import syvelio.app.base.utils.StatusBarUtil;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.header.HeaderItem;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.framework.refresh2.api.RefreshFooter;
import syvelio.framework.refresh2.footer.DIYFooter;
import syvelio.mage.jump.builder.ActivityJumper2;
import syvelio.mage.log.Logger;
import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.StringUtil;

import com.cyvaza.libs.framework.advert.JYFBillBoardLayout;
import com.cyvaza.libs.framework.advert.JYFFloatAdvertLayout;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.listener.AdvertDataCallback;
import com.cyvaza.libs.framework.advert.loader.CsjAdLoader;
import com.cyvaza.libs.framework.advert.loader.FeedAdvertRequestPresenter;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.callback.JYFSlideCallback;
import com.cyvaza.libs.framework.listener2.UserActionListener;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.presenter.LoginJumper;
import com.cyvaza.libs.framework.presenter.SlideLikeOrDeletePresenter;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.view.JYErrorView;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v1.activity.KeywordSearchActivity;
import com.cyvaza.libs.search.v1.activity.SearchConditionActivity;
import com.cyvaza.libs.search.v1.bean.SearchDataBean;
import com.cyvaza.libs.search.v1.callback.SearchDataListener;
import com.cyvaza.libs.search.v1.controller.AdvertPresenter;
import com.cyvaza.libs.search.v1.controller.SearchFragmentRequest;
import com.cyvaza.libs.search.v1.controller.UserItemViewHolder;
import com.cyvaza.libs.search.v1.manager.SearchDataManager;
import com.cyvaza.libs.search.v1.viewholder.SearchAttentionTagViewholder;
import com.cyvaza.libs.search.v1.viewholder.SearchCsjAdViewholder;
import com.cyvaza.libs.search.v1.viewholder.SearchHeaderViewholder;
import com.cyvaza.libs.search.v1.viewholder.SearchMainListLineViewholder;
import com.cyvaza.libs.search.v1.viewholder.SearchUserItemViewholder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class SearchFragment extends JYFFragmentListTemplate implements AdvertDataCallback, UserActionListener, SearchDataListener {

    private JYFBillBoardLayout billBoardLayout;
    private JYFFloatAdvertLayout floatAdvertLayout;
    private AdvertPresenter advertPresenter;
    private FeedAdvertRequestPresenter adRequestPresenter;
    private ImageView backButton, filterButton;
    private LinearLayout searchKeyLayout;
    /**
     * Set true only by loadMoreIfNeeded and cleared by the data callbacks, so it guards against a
     * second swipe-driven load while one is running.
     */
    private boolean isLoadingMore = false;
    /**
     * Stays false until the first advert callback (onListLoaded or onFinished), so onResume does
     * not request feed adverts before the first request has answered.
     */
    private boolean adLoaded = false;
    /**
     * Filter condition passed to every request; null means no filter, as after a user-info update.
     */
    private String condition;
    /**
     * False for fresh loads (initial, pull-to-refresh, condition reset) and true for paging loads;
     * the error callbacks return early when it is true, so rows already shown stay on screen.
     */
    private boolean isRefresh = false;
    private JYFSlideCallback slideCallback;
    private View loadingView;
    private View errorView;
    /**
     * Counts loadData calls since the last reset; only the call made while it is 0 shows the
     * loading overlay.
     */
    private int requestCount = 0;
    private CsjAdLoader csjAdManager;
    /**
     * Holds the copy of a user card used for the guide highlight; it is set in initFloatView and
     * drawn into contentLayout.
     */
    private UserItemViewHolder floatHelper;
    private FrameLayout contentLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void handleBroadcast(String actionName, Intent intent) {
        super.handleBroadcast(actionName, intent);

        // A condition reset starts over: it clears the rows, sets requestCount back to 0 so the
        // loading overlay shows again, and sets isRefresh to false so a failure shows the error
        // page.
        if ("com.cyvaza.action.reset.condition".equals(intent.getAction())) {

            // The broadcast is ignored when the extra is missing or empty, which keeps the current
            // condition and rows.
            if (intent.hasExtra("condition") && !StringUtil.isEmpty(intent.getStringExtra("condition"))) {
                condition = intent.getStringExtra("condition");

                if (!StringUtil.isEmpty(condition)) {
                    errorView.setVisibility(View.GONE);
                    requestCount = 0;
                    SearchDataManager.getInstance().clear();
                    getListAdapter().notifyDataSetChanged();

                    isRefresh = false;

                    loadData(true, false);
                }
            }
        } else if ("com.cyvaza.action.refresh.after.save.tag".equals(intent.getAction())) {
            // 新增、修改爱好标签之后刷新爱好标签区
            getListAdapter().notifyItemChanged(1);
        } else if ("com.cyvaza.action.update.user.info".equals(intent.getAction())) {
            // With the condition set to null, the reload started by the refresh layout runs
            // without a filter.
            condition = null;
            getRefreshLayout().autoRefresh();
        } else if ("com.cyvaza.re.action.update.like".equals(intent.getAction())) {
            String uid = intent.getStringExtra("uid");
            // indexOfUser gives -1 when the uid is not among the rows, and then nothing is
            // redrawn; otherwise the adapter position is the manager index plus one.
            int position = SearchDataManager.getInstance().indexOfUser(uid);
            if (position != -1)
                getListAdapter().notifyItemChanged(position + 1);
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two columns. Positions 0 and 1 (the two header rows) and any row the manager marks
        // full-span take both columns, and every other row takes one. For example, two one-span
        // user rows at positions 2 and 3 share a line.
        GridLayoutManager lm = new GridLayoutManager(getContext(), 2);
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                if (position == 0 || position == 1 || SearchDataManager.getInstance().isFullSpan(position)) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        return lm;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The manager is initialised before the adapter is built because the adapter uses it as
        // its data source.
        SearchDataManager.getInstance().init();
        // The view type of each row is the sortType of its bean, so a bean's sortType must be 2, 3
        // or 4 to match a registered holder; types 0 and 1 are the two headers added below.
        return AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getViewType(int position) {
                SearchDataBean bean = SearchDataManager.getInstance().getItem(position);
                return bean.sortType;
            }
        }).setDataSource(SearchDataManager.getInstance()).registerViewHolder(2, SearchUserItemViewholder.class)    // 薄壳之搜索用户列表列表Item
                .registerViewHolder(4, SearchMainListLineViewholder.class)    // 薄壳之搜索列表线卡，错误页
                .registerViewHolder(3, SearchCsjAdViewholder.class)    // 薄壳之穿山甲广告孔位
                .addHeader(new HeaderItem(0, SearchHeaderViewholder.class)) // 薄壳之头部
                .addHeader(new HeaderItem(1, SearchAttentionTagViewholder.class)) // 薄壳之爱好标签部分
                .build();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 初始化穿山甲广告管理类
        csjAdManager = new CsjAdLoader();

        // 初始化左右滑动，这里是feed流,起始位置定为2，因为0是头部，1是爱好标签
        slideCallback = JYFSlideCallback.newInstance()
                .setFragment(this)
                .setRecyclerView(getRecyclerView())
                .setStartPosition(2)
                .setDataProvider(SearchDataManager.getInstance())
                .setSwipeListener(new JYFSlideCallback.SwipeListener() {
                    @Override
                    public void onSwipeResult(boolean isLeftWay, int index) {
                        // Runs before the range and advert checks, so every swipe can start a load
                        // of more rows when few remain.
                        loadMoreIfNeeded();

                        // An index past the end of the data, or one that points to an advert row,
                        // is only reported to loadMoreIfNeeded and gets no like or delete action.
                        if (index >= SearchDataManager.getInstance().getSize()) {
                            return;
                        }

                        if (SearchDataManager.getInstance().getItem(index).isAdvert) {
                            return;
                        }

                        // A left swipe sends action 2 and a right swipe sends action 1, each with
                        // its own report id, which is passed on to the like presenter as well.
                        if (isLeftWay) {
                            SpmReporter.reportClickWithParent(getContext(),
                                    "14.51",
                                    SearchDataManager.getInstance().getItem(index).uid,
                                    "搜索主页-左滑");
                            slideLikeOrDelete(index, 2, "14.51");
                        } else {
                            SpmReporter.reportClickWithParent(getContext(),
                                    "14.52",
                                    SearchDataManager.getInstance().getItem(index).uid,
                                    "搜索主页-右滑");
                            slideLikeOrDelete(index, 1, "14.52");
                        }
                    }
                });
        // The touch helper is attached only after the callback has its start position, data
        // provider and listener, so positions 0 and 1 can never be swiped.
        ItemTouchHelper helper = new ItemTouchHelper(slideCallback);
        helper.attachToRecyclerView(getRecyclerView());

        // These four actions are the ones handleBroadcast acts on; any other action only reaches
        // the parent's handler.
        registerBroadcastActions("com.cyvaza.action.reset.condition",
                "com.cyvaza.action.refresh.after.save.tag",
                "com.cyvaza.action.update.user.info",
                "com.cyvaza.re.action.update.like");

        setExposureTemplate(new AdapterExposureTemplate() {
            @Override
            public void onPageEnter() {
                SpmReporter.reportPageEnter(getActivity(),
                        "14",
                        "搜索主页-展示|14");
            }

            @Override
            public void onPageLeave() {
                SpmReporter.reportPageOut(getActivity(),
                        "14",
                        "搜索主页-展示|14");
            }
        });

        // First load: isInit is true and requestCount is still 0, so the loading overlay is shown.
        loadData(true, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 获取信息流广告
        if (adLoaded) {
            // Each return to the fragment after the first advert answer strips the advert rows and
            // requests them again.
            requestFeedAdvert();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The billboard exists only when initBottomViews found a valid login token, hence the null
        // check.
        if (billBoardLayout != null)
            billBoardLayout.destroy2();
    }

    @Override
    public void initFloatView(FrameLayout container) {
        super.initFloatView(container);

        // 初始化引导高光用的用户Item
        floatHelper = new UserItemViewHolder();
        floatHelper.initViews(getContext(), container);
        // Kept so showGuideHighlight can add the highlight card to this container.
        contentLayout = container;
    }

    @Override
    public void initBottomViews(FrameLayout container) {
        super.initBottomViews(container);

        // 初始化广告类
        if (advertPresenter == null)
            advertPresenter = new AdvertPresenter();

        // The billboard, float advert and page advert are created only for a valid login token;
        // the loading and error overlays below are added in every case.
        if (LoginCache.isTokenValid()) {
            // 添加底部广告
            View bottomAdvertView = LayoutInflater.from(getContext()).inflate(R.layout.lib_search_main_bottom_advert_layout, container, false);
            billBoardLayout = bottomAdvertView.findViewById(R.id.billboard_layout);
            advertPresenter.loadBillboardAdvert(this, bottomAdvertView, billBoardLayout, "product_1701_a03");

            // 添加浮窗广告
            View floatAdvertView = LayoutInflater.from(getContext()).inflate(R.layout.lib_search_main_float_advert_layout, container, false);
            floatAdvertLayout = floatAdvertView.findViewById(R.id.float_layout);
            advertPresenter.loadFloatAdvert(this, floatAdvertView, floatAdvertLayout, "product_1701_a02");

            container.addView(bottomAdvertView);
            container.addView(floatAdvertView);

            advertPresenter.loadPageAdvert(this, "product_1701_a01");
        }

        // 初始化加载中
        loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.lib_search_loading2, container, false);
        // The loading view must exist before loadData runs, since loadData sets its visibility
        // without a null check.
        container.addView(loadingView);

        // 初始化加载失败页
        errorView = LayoutInflater.from(getActivity()).inflate(R.layout.lib_search_list_error, container, false);
        // Added last, so it sits above the loading view and the advert views in the container.
        container.addView(errorView);
    }

    @Override
    public void initTitleView(FrameLayout container) {
        View titleView = LayoutInflater.from(getContext()).inflate(R.layout.lib_search_title_layout, container, false);
        backButton = titleView.findViewById(R.id.banner_title_left_arrow);
        filterButton = titleView.findViewById(R.id.banner_title_right);
        searchKeyLayout = titleView.findViewById(R.id.search_key_layout);

        backButton.setOnClickListener(clickListener);
        filterButton.setOnClickListener(clickListener);
        searchKeyLayout.setOnClickListener(clickListener);

        Bundle extras = getArguments();
        if (extras != null) {
            // With no arguments the back button keeps the visibility set in the layout; with
            // arguments it shows only when "showBack" is true.
            boolean showBackButton = extras.getBoolean("showBack", false);
            backButton.setVisibility(showBackButton ? View.VISIBLE : View.GONE);
        }

        container.addView(titleView);
    }

    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onClick(View view) {

            int i = view.getId();
            if (i == R.id.banner_title_left_arrow) {
                // The back button closes the whole host activity, not just this fragment.
                getActivity().finish();

            } else if (i == R.id.banner_title_right) {

                // Both the filter button and the search box need a valid token; without one the
                // user goes to login and neither page is opened.
                if (LoginCache.isTokenValid()) {
                    SpmReporter.reportClickFromPipe(getContext(),
                            "搜索主页-点击筛选|14.43");
                    ActivityJumper2.create(SearchConditionActivity.class).go(SearchFragment.this);
                } else {
                    LoginJumper.jumpToLogin(SearchFragment.this);
                }
            } else if (i == R.id.search_key_layout) {

                if (LoginCache.isTokenValid()) {
                    SpmReporter.reportClickFromPipe(getContext(),
                            "搜索主页-点击输入框|14.44");
                    ActivityJumper2.create(KeywordSearchActivity.class).go(SearchFragment.this);
                } else {
                    LoginJumper.jumpToLogin(SearchFragment.this);
                }
            }
        }
    };

    /**
     * 当滑动时才需要自动加载更多
     */
    public void loadMoreIfNeeded() {
        Logger.debug("LLL", "left size = " + SearchDataManager.getInstance().getSize());
        Logger.debug("LLL", "isAutoLoadMore = " + isLoadingMore);

        // Loads more only when 10 or fewer rows remain, for example 10 rows start a load and 11
        // rows do not. It also sets isRefresh, so a failure of this paging load keeps the current
        // rows.
        if (SearchDataManager.getInstance().getSize() <= 10) {
            if (isLoadingMore) return;

            isLoadingMore = true;
            isRefresh = true;
            loadData(false, true);
        }
    }

    /**
     * The isLoadingMore parameter shadows the field and is only passed to the request; it does not
     * change the field.
     */
    private void loadData(boolean isInit, boolean isLoadingMore) {

        // 首次请求或重置筛选条件后显示加载中
        if (requestCount == 0) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
        requestCount++;

        // Each load builds a fresh request with this fragment as listener, so the answer comes
        // back through onDataLoaded or one of the error callbacks.
        SearchFragmentRequest request = new SearchFragmentRequest(this);
        request.prepare();
        request.load(condition, isInit, isLoadingMore);
    }

    /**
     * 请求信息流广告
     */
    private void requestFeedAdvert() {
        // Advert rows are removed through the iterator so the list can be changed while it is
        // walked; the redraw follows at once so the adapter never points at rows that are gone.
        Iterator<SearchDataBean> it = SearchDataManager.getInstance().getItems().iterator();

        while (it.hasNext()) {
            if (it.next().isAdvert)
                it.remove();
        }
        getListAdapter().notifyDataSetChanged();

        // A new presenter per request; onAdFailed reuses the one made by the most recent call for
        // its retries.
        adRequestPresenter = new FeedAdvertRequestPresenter(SearchFragment.this);
        adRequestPresenter.requestAd(this, "product_1701_a04");
    }

    @Override
    public RefreshFooter createFooter() {
        DIYFooter footer = new DIYFooter(getContext());
        footer.noMoreDataText = "已无更多数据，可尝试放宽筛选条件";
        return footer;
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback callback) {
        // Skips while a swipe-driven load is running. Footer loads do not set isLoadingMore
        // themselves, so the flag only blocks overlap with swipe loads.
        if (isLoadingMore) return;
        isRefresh = true;
        loadData(false, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback callback) {
        // A fresh load: errors from it clear the list and show the error overlay.
        isRefresh = false;
        loadData(true, false);
    }

    private void slideLikeOrDelete(int index, int action, String spmId) {
        // Only uid, nickname, sex and avatarUrl of the swiped row are copied into the user sent to
        // the presenter.
        SlideLikeOrDeletePresenter likePresenter = new SlideLikeOrDeletePresenter(this);
        JYFUser user = new JYFUser();
        user.uid = SearchDataManager.getInstance().getItem(index).uid;
        user.nickname = SearchDataManager.getInstance().getItem(index).nickname;
        user.sex = SearchDataManager.getInstance().getItem(index).sex;
        user.avatarUrl = SearchDataManager.getInstance().getItem(index).avatarUrl;
        likePresenter.slideLike(this, user, action, spmId, "24");
    }

    // 实现高光部分
    private void showGuideHighlight() {

        // Waits 1200 ms so the list can lay out position 2, the first row after the two headers;
        // if that row is still not laid out, or the fragment is detached, no highlight is shown.
        getRecyclerView().postDelayed(new Runnable() {
            @Override
            public void run() {
                View targetView = getRecyclerView().getLayoutManager().findViewByPosition(2);
                if (targetView == null || getActivity() == null)
                    return;

                Rect rect = new Rect();
                targetView.getGlobalVisibleRect(rect);

                Logger.debug("LLL", "rect.left =" + rect.left);
                Logger.debug("LLL", "rect.top =" + rect.top);

                // 根据rect的位置设置FrameLayout.layoutParams
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(rect.width(), rect.height());
                lp.leftMargin = rect.left;
                lp.topMargin = rect.top;

                // 减去状态栏高度和48dp
                lp.topMargin = rect.top - StatusBarUtil.getStatusBarHeight((Context) getActivity()) - DensityUtil.dp2px(getActivity(), 48.0F);

                Logger.debug("LLL", "rect.top hou=" + lp.topMargin);

                // 设置到高光层上，显示出来
                floatHelper.cardView.setLayoutParams(lp);
                // Removing before adding avoids adding a view that already has a parent, which a
                // ViewGroup rejects, and it puts the card on top of the container's other
                // children.
                contentLayout.removeView(floatHelper.cardView);
                contentLayout.addView(floatHelper.cardView);
                floatHelper.playShakeAnimation(targetView);
            }
        }, 1200);
    }

    @Override
    public void onDataLoaded(ArrayList<SearchDataBean> searchList, ArrayList<SearchDataBean> adverts, String title) {
        // 加载出来数据来，就隐藏掉错误页
        errorView.setVisibility(View.GONE);

        isLoadingMore = false;
        loadingView.setVisibility(View.GONE);

        // An empty page with adverts marks the line item with true before adding the adverts; a
        // non-empty page marks it false. In both cases this happens only when the line is at
        // position 1.
        if (searchList.size() == 0) {

            if (adverts != null && adverts.size() > 0) {
                if (SearchDataManager.getInstance().getLinePosition() == 1) {
                    SearchDataManager.getInstance().updateLineItem("line", true);
                }

                SearchDataManager.getInstance().addItems(adverts);
                getListAdapter().notifyDataSetChanged();
            }
        } else {

            SearchDataManager.getInstance().addItems(searchList);

            if (adverts != null && adverts.size() > 0) {
                if (SearchDataManager.getInstance().getLinePosition() == 1) {
                    SearchDataManager.getInstance().updateLineItem("line", false);
                }

                SearchDataManager.getInstance().addItems(adverts);
            }
            getListAdapter().notifyDataSetChanged();

            // Feed adverts are requested only after the first page; later pages keep the adverts
            // already placed.
            if (SearchDataManager.getInstance().getCurrentPage() == 1) {
                // 获取信息流广告
                requestFeedAdvert();
            }
        }

        // The line row's position can move after every insert, so the swipe callback's exclusion
        // list is rebuilt here and after each advert insert.
        if (slideCallback != null) {
            List<Integer> integerList = new ArrayList<>();
            integerList.add(SearchDataManager.getInstance().getLinePosition());
            slideCallback.setExcludedPositions(integerList);
        }

        // 高光提示引导
        boolean hasEntered = CacheStore.getInstance().getBoolean("search_entered_store", "hasEntered");

        if (!hasEntered) {
            CacheStore.getInstance().putBoolean("search_entered_store", "hasEntered", true);
            floatHelper.bindGuideData(this, SearchDataManager.getInstance().getFirstItem());
            showGuideHighlight();
        }
    }

    @Override
    public void onDataError(String title) {
        loadingView.setVisibility(View.GONE);
        isLoadingMore = false;

        // A paging load that fails keeps the current rows and shows no error page.
        if (isRefresh) {
            return;
        }

        SearchDataManager.getInstance().clear();

        getListAdapter().notifyDataSetChanged();

        // Errors use code 900, which offers only a retry button.
        showErrorView(false, title, 900);
        setLoading(true);
    }

    @Override
    public void onDataEmpty(String title) {
        loadingView.setVisibility(View.GONE);

        isLoadingMore = false;
        if (isRefresh) {
            return;
        }

        SearchDataManager.getInstance().clear();
        // Empty results use code 901, whose button opens the condition page instead of retrying.
        if (SearchDataManager.getInstance().getSize() == 0) {
            getListAdapter().notifyDataSetChanged();
            showErrorView(false, title, 901);
            setLoading(true);
        }
    }

    @Override
    public void onNoMore(String title) {
        loadingView.setVisibility(View.GONE);

        // Here isLoadingMore is cleared only after the isRefresh check, so a paging load that ends
        // with no more data leaves it set and loadMoreIfNeeded and onLoadMore start no further
        // loads.
        if (isRefresh) return;

        isLoadingMore = false;

        SearchDataManager.getInstance().clear();

        getListAdapter().notifyDataSetChanged();
        showErrorView(false, title, 900);
        setLoading(true);
    }

    @Override
    public void onDataFailed(String title) {
        loadingView.setVisibility(View.GONE);

        isLoadingMore = false;
        if (isRefresh) {
            return;
        }

        SearchDataManager.getInstance().clear();
        getListAdapter().notifyDataSetChanged();
        // Failures go down the network branch, with a settings button and a retry button.
        showErrorView(true, title, 0);
        setLoading(true);
    }

    @Override
    public void onUserAction(int actionType, JYFUser userInfo, JYFUser localUserInfo, int index) {
        // Only the holder at adapter position 2 is checked; when that is the line card it is
        // switched to its empty error state.
        RecyclerView.ViewHolder viewHolder = getRecyclerView().findViewHolderForAdapterPosition(2);

        if (viewHolder != null && viewHolder instanceof SearchMainListLineViewholder) {
            SearchMainListLineViewholder lineViewholder = (SearchMainListLineViewholder) viewHolder;
            lineViewholder.setEmpty(true);
            lineViewholder.setShowError(true);
        }

        if (slideCallback != null) {
            List<Integer> integerList = new ArrayList<>();
            integerList.add(SearchDataManager.getInstance().getLinePosition());
            slideCallback.setExcludedPositions(integerList);
        }
    }

    @Override
    public void onMessage(String title) {

    }

    /**
     * The local errorView shadows the field, so the click handlers use
     * SearchFragment.this.errorView to hide the overlay. The isNetError flag is checked first,
     * then codes 901 and 900, and any other code falls back to the network layout.
     */
    private void showErrorView(boolean isNetError, String desc, int errorCode) {
        errorView.setVisibility(View.VISIBLE);

        JYErrorView errorView = this.errorView.findViewById(R.id.jy_error_view);

        if (isNetError) {
            // 是网络错误
            errorView.setButtonVisible(true);
            errorView.setButton2Visible(true);
            errorView.setButtonString("去检查");
            errorView.setButton2String("重试");
            errorView.setTextString("当前网络不可用，请检查您的网络设置");

            errorView.setButtonClick(new JYErrorView.ButtonClickListener() {
                @Override
                public void onButtonClick() {
                    // 去wifi设置
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            });

            errorView.setButton2Click(new JYErrorView.Button2ClickListener() {
                @Override
                public void onButton2Click() {
                    // 重试
                    SearchFragment.this.errorView.setVisibility(View.GONE);
                    // The retry keeps the current isRefresh, which is false whenever this overlay
                    // is shown, so a new failure shows the overlay again. requestCount is already
                    // above 0, so no loading overlay shows during the retry.
                    resetLoadState();
                    setLoading(false);
                    isPreloadEnabled();
                    loadData(false, false);
                }
            });

        } else if (errorCode == 901) {
            // 筛选出来空页面
            // 设置自定义文字
            errorView.setTextString(desc);

            // 出个按钮去设置页面
            errorView.setButton2Visible(true);
            errorView.setButtonVisible(false);
            errorView.setButton2String("去搜索");
            errorView.setButton2Click(new JYErrorView.Button2ClickListener() {
                @Override
                public void onButton2Click() {
                    // 跳转到筛选页面
                    ActivityJumper2.create(SearchConditionActivity.class).go(getActivity());
                }
            });
        } else if (errorCode == 900) {
            errorView.setButtonVisible(false);
            errorView.setButton2Visible(true);
            errorView.setButton2String("重试");
            errorView.setTextString(desc);
            errorView.setButton2Click(new JYErrorView.Button2ClickListener() {
                @Override
                public void onButton2Click() {
                    // 重试
                    SearchFragment.this.errorView.setVisibility(View.GONE);
                    resetLoadState();
                    setLoading(false);
                    isPreloadEnabled();
                    loadData(false, false);
                }
            });

        } else {
            // 设置两个按钮,去检查和重试
            errorView.setButtonVisible(true);
            errorView.setButton2Visible(true);
            errorView.setButtonString("去检查");
            errorView.setButton2String("重试");
            errorView.setTextString("当前网络不可用，请检查您的网络设置");

            errorView.setButtonClick(new JYErrorView.ButtonClickListener() {
                @Override
                public void onButtonClick() {
                    // 去wifi设置
                    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            });

            errorView.setButton2Click(new JYErrorView.Button2ClickListener() {
                @Override
                public void onButton2Click() {
                    // 重试
                    SearchFragment.this.errorView.setVisibility(View.GONE);
                    resetLoadState();
                    setLoading(false);
                    isPreloadEnabled();
                    loadData(false, false);
                }
            });
        }
    }

    @Override
    public View createErrorView(PageStatusLayout pageStatusLayout) {
        // Returns null; the fragment shows failures through its own errorView overlay instead.
        return null;
    }

    @Override
    public View createEmptyView(PageStatusLayout pageStatusLayout) {
        return null;
    }

    /** Back to the first page of results (the empty row's retry). */
    public void resetPage() {
        SearchDataManager.getInstance().resetPage();
    }

    /** True: the next answer is a paging one, which keeps the rows shown; false: a fresh load. */
    public void setRefreshState(boolean refresh) {
        // Callers outside this class, such as a row's retry, use this to decide how the next
        // answer is handled.
        isRefresh = refresh;
    }

    @Override
    public boolean isPreloadEnabled() {
        // Returns false, so the list loads more only through the footer or loadMoreIfNeeded.
        return false;
    }

    @Override
    public void onListLoaded(ArrayList<JYFAdvert> advertList, boolean removeDataList) {
        // Set even for an empty answer, so later onResume calls request feed adverts again.
        adLoaded = true;

        if (advertList == null || advertList.size() == 0) {
            return;
        }

        ArrayList<JYFAdvert> ownAdvertList = new ArrayList<>();
        ArrayList<JYFAdvert> csjAdvertList = new ArrayList<>();

        ownAdvertList.clear();
        csjAdvertList.clear();

        // 先将广告分类：穿山甲广告和自己的广告
        for (JYFAdvert advert : advertList) {
            // Adverts are split by ad_server: the SDK value goes to the SDK loader and every other
            // value is inserted at once.
            if (advert.ad_server.equals("sdk_chuanshanjia")) {
                csjAdvertList.add(advert);
            } else {
                ownAdvertList.add(advert);
            }
        }

        // 将自己的广告更新到数据管理类，并通知UI更新
        if (ownAdvertList.size() > 0) {

            // The flag given to insertAdverts is the inverse of removeDataList, so a
            // removeDataList answer inserts with false.
            if (removeDataList) {
                SearchDataManager.getInstance().insertAdverts(ownAdvertList, false);
            } else {
                SearchDataManager.getInstance().insertAdverts(ownAdvertList, true);
            }

            // Items are rearranged after each insert and the whole list is redrawn, because
            // insertion can move rows such as the line row.
            SearchDataManager.getInstance().rearrangeItems();
            getListAdapter().notifyDataSetChanged();

            if (slideCallback != null) {
                List<Integer> integerList = new ArrayList<>();
                integerList.add(SearchDataManager.getInstance().getLinePosition());
                slideCallback.setExcludedPositions(integerList);
            }
        }

        // 给穿山甲广告的sdk请求广告，然后回调中进行数据插入，并刷新UI
        for (int i = 0; i < csjAdvertList.size(); i++) {
            JYFAdvert advert = csjAdvertList.get(i);
            csjAdManager.loadAd(advert);
            csjAdManager.setListener(new CsjAdLoader.AdLoadCallback() {
                @Override
                public void onAdLoaded(JYFAdvert loadedAdvert) {
                    ArrayList<JYFAdvert> tempAdvertList = new ArrayList<>();
                    tempAdvertList.add(loadedAdvert);

                    // Each SDK advert is inserted alone when it arrives, with false, then the list
                    // is rearranged and redrawn.
                    SearchDataManager.getInstance().insertAdverts(tempAdvertList, false);

                    SearchDataManager.getInstance().rearrangeItems();

                    getListAdapter().notifyDataSetChanged();
                }

                @Override
                public void onAdFailed(JYFAdvert failedAdvert) {
                    // 请求次数小于3时重新请求
                    try {
                        // Retries while requestNum is below 3. An advert at 0 sends req_no 0 and
                        // moves to 1, so after the third failure, at 3, it stops.
                        if (failedAdvert.requestNum < 3) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("index", failedAdvert.index);
                            jsonObject.put("page_position_ad", failedAdvert.page_position_ad);
                            jsonObject.put("req_no", failedAdvert.requestNum);
                            failedAdvert.requestNum++;
                            adRequestPresenter.requestAd(SearchFragment.this, "product_1701_a04", jsonObject.toString(), true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onFinished(String title, boolean removeDataList) {
        // Only marks that an advert answer has arrived, which allows onResume to request again.
        adLoaded = true;
    }

    public void refreshList() {
        // Redraws every row from the manager's current data without starting a load.
        getListAdapter().notifyDataSetChanged();
    }
}
