/*
 * Drives a two-column search results screen whose rows live in the shared SearchDataManager
 * singleton, which is the adapter's data source, the swipe callback's data source and the target
 * of every result callback. loadList starts a SearchListPresenter request, and the answer comes
 * back through the SearchCallback/SearchListCallback methods, which append users, divider lines
 * and adverts and then notify the adapter. Advert slots load only for logged-in users, and list
 * adverts are merged in after the first page arrives. Swiping a user row sends a like or delete
 * request and may trigger an automatic next page. Failures either keep the list or replace it with
 * a custom error view, depending on loadingMore.
 */
package com.cyvaza.libs.search.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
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

import syvelio.app.base.template.listener.PageVisibilityListener;
import syvelio.app.base.utils.StatusBarUtils;
import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.fixed.FixedViewHolderConfig;
import syvelio.framework.adapter.template.ViewTypeTemplate;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshFooter;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.footer.DIYFooter;
import syvelio.mage.jump.builder.ActivityJumpBuilder;
import syvelio.mage.log.MageLog;
import syvelio.mage.store.StoreManager;
import syvelio.mage.utils.DisplayUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.libs.framework.advert.JYFBillBoardLayout;
import com.cyvaza.libs.framework.advert.JYFFloatAdvertLayout;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.beans.JYFCsjAdvert;
import com.cyvaza.libs.framework.advert.callback.AdvertCallback;
import com.cyvaza.libs.framework.advert.presenter.AdvertLoader;
import com.cyvaza.libs.framework.advert.presenter.CsjAdPresenter;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.UserInfoCache;
import com.cyvaza.libs.framework.callback.JYFSlideCallback;
import com.cyvaza.libs.framework.interfaces.SearchListCallback;
import com.cyvaza.libs.framework.listener.OnSingleClickListener;
import com.cyvaza.libs.framework.presenter.LoginPresenter;
import com.cyvaza.libs.framework.presenter.SlideLikeOrDeletePresenter;
import com.cyvaza.libs.framework.statistics.StatisticsUtils;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;
import com.cyvaza.libs.framework.view.JYErrorView;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.activity.KeywordSearchActivity;
import com.cyvaza.libs.search.activity.SearchConditionActivity;
import com.cyvaza.libs.search.bean.SearchDataBean;
import com.cyvaza.libs.search.cache.SearchDataManager;
import com.cyvaza.libs.search.callback.SearchCallback;
import com.cyvaza.libs.search.presenter.SearchAdvertPresenter;
import com.cyvaza.libs.search.presenter.SearchGuideHelper;
import com.cyvaza.libs.search.presenter.SearchListPresenter;
import com.cyvaza.libs.search.viewholder.SearchAttentionTagViewholder;
import com.cyvaza.libs.search.viewholder.SearchCsjAdViewholder;
import com.cyvaza.libs.search.viewholder.SearchHeaderViewholder;
import com.cyvaza.libs.search.viewholder.SearchMainListLineViewholder;
import com.cyvaza.libs.search.viewholder.SearchUserItemViewholder;

import java.util.ArrayList;
import java.util.List;

/**
 * 主搜索fragment
 */
public class SearchFragment extends JYFFragmentListTemplate implements
        AdvertCallback, SearchListCallback, SearchCallback {

    /**
     * 加载列表用的视图
     */
    private FrameLayout contentLayout;

    /**
     * 用来存放广告控件的视图
     *
     * 浮层广告
     */
    private JYFFloatAdvertLayout floatAdvertLayout;

    /**
     * 广告轮播栏广告
     */
    private JYFBillBoardLayout billBoardLayout;

    /**
     * 列表内容视图，用于添加搜索引导
     *
     * @param layout 列表内容视图的容器
     */
    @Override
    public void initContentLayout(FrameLayout layout) {
        // Keeps the container in contentLayout because showGuideOverlay later adds the guide view
        // to it, positioned with margins inside this layout.
        super.initContentLayout(layout);
        guideHelper = new SearchGuideHelper();
        guideHelper.init(getContext(), layout);
        contentLayout = layout;
    }

    /**
     * 广告加载视图预处理
     *
     * @param layout fragment内容视图的容器
     */
    @Override
    public void initCoverLayout(FrameLayout layout) {
        // Creates the advert presenter only once, even if the cover layout is rebuilt. Logged-out
        // users get no billboard, float or list adverts, so billBoardLayout stays null for them.
        // loadList and every result callback dereference loadingView and errorView, so this method
        // has to run before the first load.
        super.initCoverLayout(layout);
        if (advertPresenter == null) {
            advertPresenter = new SearchAdvertPresenter();
        }

        //登陆情况下加载3个广告位
        if (UserInfoCache.isLogin()) {
            // 轮播栏广告
            View bottomRootView = LayoutInflater.from(getContext()).inflate(R.layout
                    .lib_search_main_bottom_advert_layout, layout, false);
            // Inflated with attachToRoot false, then added explicitly below, so the presenter
            // receives the root view before it becomes part of the hierarchy.
            billBoardLayout = bottomRootView.findViewById(R.id.billboard_layout);
            advertPresenter.loadBillboardAdvert(this, bottomRootView, billBoardLayout, "product_1701_a03");

            //获取浮层广告的根布局
            View floatRootView = LayoutInflater.from(getContext()).inflate(R.layout
                    .lib_search_main_float_advert_layout, layout, false);
            floatAdvertLayout = floatRootView.findViewById(R.id.float_layout);

            //处理浮层广告
            advertPresenter.loadFloatAdvert(this, floatRootView, floatAdvertLayout, "product_1701_a02");

            //添加根布局到布局中
            layout.addView(bottomRootView);
            // The float layer is added after the billboard, so it is drawn above it in this
            // FrameLayout.
            layout.addView(floatRootView);

            //加载信息流广告
            advertPresenter.loadListAdvert(this, "product_1701_a01");

        }

        // The loading and error views are added for every user, after any advert layers. The error
        // view is added last, so it sits on top of everything in the cover layout when visible.
        loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.lib_search_loading2,
                layout, false);
        layout.addView(loadingView);

        errorView = LayoutInflater.from(getActivity()).inflate(R.layout.lib_search_list_error,
                layout, false);
        layout.addView(errorView);

    }

    /**
     * 搜索引导帮助类
     */
    private SearchGuideHelper guideHelper;

    /**
     * 滑动监听接口
     */
    private JYFSlideCallback slideCallback;

    /**
     * 加载广告的东西
     */
    private SearchAdvertPresenter advertPresenter;

    //是否已经请求广告
    private boolean advertLoaded = false;

    //请求api所用参数
    private String condition;

    /**
     * Shown only while loadCount is zero at the start of a load, that is, on the first load and
     * after a condition reset. Every result callback hides it.
     */
    private View loadingView;

    /**
     * Custom full-screen error view used instead of the template's error status view
     * (createErrorStatusView returns null). showErrorView configures its text and buttons per
     * failure kind.
     */
    private View errorView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 广播监听
     */
    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        super.onReceiveBroadcast(action, intent);

        //广播监听接收事件处理
        if ("com.cyvaza.action.reset.condition".equals(intent.getAction())) {
            if (!intent.hasExtra("condition") || StringUtils.isEmpty(intent.getStringExtra
                    ("condition"))) {
                return;
            }
            // An extra that is absent or empty leaves the previous condition and the list
            // untouched. Only a non-empty value replaces it and triggers a fresh search.
            condition = intent.getStringExtra("condition");
            if (StringUtils.isEmpty(condition)) {
                return;
            }

            // 设置过condition，就把网络错误的视图隐藏
            errorView.setVisibility(View.GONE); // 隐藏网络错误的界面

            // 刷新列表 - 不刷新广告
            loadCount = 0;
            // 清空数据
            SearchDataManager.getInstance().clearData();
            getAdapter().notifyDataSetChanged();
            // loadingMore is cleared so that a failure of this new search clears the list and
            // shows the error view instead of being ignored as a load-more failure.
            loadingMore = false;
            loadList(true, false);

        } else if ("com.cyvaza.action.refresh.after.save.tag".equals(intent
                .getAction())) {
            // Adapter position 1 is the fixed attention-tag holder configured in createAdapter, so
            // only that row is redrawn after a tag is saved.
            getAdapter().notifyItemChanged(1);
        } else if ("com.cyvaza.action.update.user.info".equals(intent.getAction())) {
            // Clearing the condition makes the next search request pass null instead of the last
            // filter.
            condition = null;
            getRefreshLayout().autoRefresh();
        }else if("com.cyvaza.re.action.update.like".equals(intent.getAction())){
            String uid = intent.getStringExtra("uid");
            // indexOfUser returns -1 when the uid is not in the list, and then nothing is redrawn.
            // Otherwise the row at index + 1 is refreshed.
            int position = SearchDataManager.getInstance().indexOfUser(uid);
            if(position != -1){
                getAdapter().notifyItemChanged(position + 1);
            }
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two columns: user cards take one span each, so they pair up side by side. Rows 0 and 1
        // (the fixed header and tag rows) and any position that SearchDataManager reports as
        // full-span take both columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0 || position == 1 || SearchDataManager.getInstance().isFullSpan(position)) {
                    return 2;
                }
                return 1;
            }
        });
        return gridLayoutManager;
    }

    /**
     * History is reset every time the adapter is built. The view type of a data row is the item's
     * maxSelect value: 2 maps to a user card, 3 to a CSJ advert and 4 to a divider line. Positions
     * 0 and 1 are fixed holders for the header and the attention tags.
     */
    @Override
    public RecyclerView.Adapter createAdapter() {
        //重置历史数据
        SearchDataManager.getInstance().resetHistory();
        //配置适配器
        return AdapterBuilder.create(this,
                new ViewTypeTemplate() {
                    @Override
                    public int getViewType(int position) {
                        return ((SearchDataBean) SearchDataManager.getInstance().getItem(position)).maxSelect;
                    }
                }).setDataSource(SearchDataManager.getInstance()).
                addViewHolder(2, SearchUserItemViewholder.class).
                addViewHolder(4, SearchMainListLineViewholder.class)
                .addViewHolder(3, SearchCsjAdViewholder.class)
                .addFixedViewHolder(new FixedViewHolderConfig(0, SearchHeaderViewholder.class)).
                addFixedViewHolder(new FixedViewHolderConfig(1, SearchAttentionTagViewholder.class)).
                build();
    }

    /**
     * 1、加载广告并处理 2、注册activity receiver 3、添加列表生命周期监听 4、刷新列表数据
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Builds the swipe handler for view type 2 rows, registers the four broadcast actions
        // handled in onReceiveBroadcast, records page start and end statistics on visibility
        // changes, and starts the first search as a refresh.
        super.onActivityCreated(savedInstanceState);
        //加载穿山甲广告
        csjAdPresenter = new CsjAdPresenter();
        //设置滑动事件
        slideCallback = JYFSlideCallback.create()
                .withFragment(this)
                .withRecyclerView(getRecyclerView())
                .withViewType(2)
                .withDataSource(SearchDataManager.getInstance())
                .withSlideListener(new JYFSlideCallback.OnSlideListener() {
                    @Override
                    public void onSlide(boolean isRight, int position) {
                        //如果数据量少，加载更多数据
                        loadMoreIfShort();
                        // loadMoreIfShort runs before this bounds check, so even a swipe on a
                        // stale position can still top up a short list.
                        if (position >= SearchDataManager.getInstance().getSize()) {
                            return;
                        }
                        // 面具用户不做任何处理
                        if (((SearchDataBean) SearchDataManager.getInstance().getItem(position)).isMask) {
                            return;
                        }
                        // isRight sends result 2 with event code 14.51, and the other direction
                        // sends result 1 with 14.52. The same code is passed on as the request's
                        // origin.
                        if (isRight) {
                            //左滑收藏
                            StatisticsUtils.onUserEvent(getContext(), "14.51",
                                    ((SearchDataBean) SearchDataManager.getInstance().getItem(position)).uid, "搜索主页-左滑");
                            sendSlideAction(position, 2, "14.51");
                        } else {
                            //右滑删除
                            StatisticsUtils.onUserEvent(getContext(), "14.52",
                                    ((SearchDataBean) SearchDataManager.getInstance().getItem(position)).uid, "搜索主页-右滑");
                            sendSlideAction(position, 1, "14.52");
                        }
                    }
                });
        // ItemTouchHelper attaches the swipe callback, so swipe gestures on the RecyclerView reach
        // onSlide above.
        new ItemTouchHelper(slideCallback).attachToRecyclerView(getRecyclerView());
        //注册广播接口
        registerBroadcastActions("com.cyvaza.action.reset.condition", "com.cyvaza.action.refresh.after.save.tag",
                "com.cyvaza.action.update.user.info", "com.cyvaza.re.action.update.like");
        //添加生命周期监听
        addPageVisibilityListener(new PageVisibilityListener() {
            @Override
            public void onPageVisible() {
                //页面展示统计
                StatisticsUtils.onPageStart(getActivity(), "14", "搜索主页-展示|14");
            }

            @Override
            public void onPageInvisible() {
                StatisticsUtils.onPageEnd(getActivity(), "14", "搜索主页-展示|14");
            }
        });
        //进入界面默认加载列表
        loadList(true, false);

    }

    /**
     * 已经请求过广告时，重新加载广告
     */
    @Override
    public void onResume() {
        super.onResume();
        // advertLoaded becomes true only after an advert request has answered (success or
        // failure), so a resume before any answer does not start a second advert request.
        if (advertLoaded) {
            reloadAdvert();
        }
    }

    /**
     * 销毁广告
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // billBoardLayout is set only when the user was logged in during initCoverLayout, hence
        // the null check.
        if (billBoardLayout != null) {
            billBoardLayout.destroy();
        }
    }

    /**
     * 标题栏布局
     * @param layout 标题栏视图
     */
    @Override
    public void initTitleLayout(FrameLayout layout) {
        // All three title controls share one OnSingleClickListener that dispatches on the view id.
        View titleRootView = LayoutInflater.from(getContext()).inflate(R.layout.lib_search_title_layout, layout, false);
        leftArrow = titleRootView.findViewById(R.id.banner_title_left_arrow);
        rightButton = titleRootView.findViewById(R.id.banner_title_right);
        searchKeyLayout = titleRootView.findViewById(R.id.search_key_layout);
        leftArrow.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        searchKeyLayout.setOnClickListener(clickListener);
        layout.addView(titleRootView);
    }

    public void loadMoreIfShort() {
        MageLog.debug("LLL", "left size = " + SearchDataManager.getInstance().getSize());
        MageLog.debug("LLL", "isAutoLoadMore = " + autoLoadMore);
        // Tops up the list when 10 or fewer items remain. For example, 8 left triggers a
        // non-refresh load-more, while 11 does not. autoLoadMore blocks repeat triggers and manual
        // load-more until a search callback clears it. loadingMore is set so a failure keeps the
        // current rows.
        if (SearchDataManager.getInstance().getSize() <= 10 && !autoLoadMore) {
            autoLoadMore = true;
            loadingMore = true;
            loadList(false, true);
        }

    }

    /**
     * True while an automatic top-up request is in flight. It is cleared in onSearchSuccess and in
     * each error callback.
     */
    private boolean autoLoadMore = false;

    private ImageView leftArrow;

    private ImageView rightButton;

    //点击进入关键字搜索页面
    private LinearLayout searchKeyLayout;

    //加载次数，第一次加载时显示加载视图
    private int loadCount = 0;

    private void loadList(boolean isRefresh, boolean isLoadedMore) {
        // The loading view is shown only for the first call after loadCount was zeroed. Every
        // later call hides it, because a pull-to-refresh or the footer already shows progress.
        if (loadCount == 0) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
        loadCount ++;

        // A new presenter is created for each request. prepare is called before search, and the
        // results come back to this fragment's callbacks.
        SearchListPresenter presenter = new SearchListPresenter(this);
        presenter.prepare();
        presenter.search(condition, isRefresh, isLoadedMore);
    }

    private void reloadAdvert() {
        // The old advert list is emptied before the new request, so onAdvertLoaded inserts a fresh
        // set instead of adding to previous adverts.
        SearchDataManager.getInstance().getAdvertList().clear();
        //请求广告列表接口
        new AdvertLoader(this).load(this, "product_1701_a04");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // While an automatic top-up is running, a manual load-more is ignored so that two page
        // requests are not in flight at once.
        if (autoLoadMore) { //在服务端筛选出的用户不足，需要自动加载下一页
            return;
        }
        // Marks this as a load-more, so a failure keeps the list instead of clearing it.
        loadingMore = true;
        loadList(false, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-to-refresh counts as a new list, so failures clear it and show the error view.
        loadingMore = false;
        loadList(true, false);
    }

    private void sendSlideAction(int slidePos, int result, String from) {
        SlideLikeOrDeletePresenter slideLikeOrDeletePresenter = new SlideLikeOrDeletePresenter(this);
        JYFUser user = new JYFUser();
        // The swiped row's uid, nickname, avatarUrl and platform are copied into a new JYFUser for
        // the request. The answer comes back through onSlideSuccess or onSlideFailed.
        user.uid = ((SearchDataBean) SearchDataManager.getInstance().getItem(slidePos)).uid;
        user.nickname = ((SearchDataBean) SearchDataManager.getInstance().getItem(slidePos)).nickname;
        user.avatarUrl = ((SearchDataBean) SearchDataManager.getInstance().getItem(slidePos)).avatarUrl;
        user.platform = ((SearchDataBean) SearchDataManager.getInstance().getItem(slidePos)).platform;
        slideLikeOrDeletePresenter.slide(this, user, result, from, "24");
    }

    private void showGuideOverlay() {
        // Delayed by 1200 ms so the list has time to lay out. It gives up if adapter position 2
        // (the first row after the two fixed rows) has no view yet, or if the fragment is
        // detached.
        getRecyclerView().postDelayed(new Runnable() {
            @Override
            public void run() {
                View itemView = SearchFragment.this.getRecyclerView().getLayoutManager().findViewByPosition(2);
                if (itemView == null || getActivity() == null) {
                    return;
                }
                Rect rect = new Rect();
                itemView.getGlobalVisibleRect(rect);
                MageLog.debug("LLL", "rect.left =" + rect.left);
                MageLog.debug("LLL", "rect.top =" + rect.top);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rect.width(), rect.height());
                layoutParams.leftMargin = rect.left;
                layoutParams.topMargin = rect.top;
                // Converts the screen rect into contentLayout coordinates by subtracting the
                // status bar height and 48dp. For example, a top of 600px with a 72px status bar
                // at 3x density (48dp = 144px) gives a margin of 384px.
                layoutParams.topMargin = rect.top - StatusBarUtils.getStatusBarHeight((Context) getActivity())
                        - DisplayUtils.dpToPx(getActivity(), 48f);
                MageLog.debug("LLL", "rect.top hou=" + layoutParams.topMargin);
                guideHelper.guideView.setLayoutParams(layoutParams);
                // Removing the view first lets the guide be re-added without the "child already
                // has a parent" exception that addView throws.
                contentLayout.removeView(guideHelper.guideView);

                contentLayout.addView(guideHelper.guideView);
                guideHelper.showGuide(itemView);
            }
        }, 1200);
    }

    /**
     * 加载全部的列表操作
     */
    @Override
    public void onSearchSuccess(ArrayList<SearchDataBean> userList, ArrayList<SearchDataBean> sortList, String tag) {
        // A success always hides the error view and the loading view, and it ends any automatic
        // top-up.
        errorView.setVisibility(View.GONE); //网络访问成功，将网络异常UI隐藏
        autoLoadMore = false;
        // 执行正常界面
        loadingView.setVisibility(View.GONE);
        // With no direct matches, the sorted fallback list is shown under a line added with true.
        // With matches, the fallback follows them under a line added with false. In both cases the
        // line is added only when the slide view type is 1. If both lists are empty, nothing is
        // added and the adapter is not notified.
        if (userList.size() == 0) {
            if (sortList != null && sortList.size() > 0) {
                if (SearchDataManager.getInstance().getSlideViewType() == 1) {
                    SearchDataManager.getInstance().addLine("line", true);
                }
                SearchDataManager.getInstance().addUsers(sortList);
                getAdapter().notifyDataSetChanged();
            }
        } else {
            SearchDataManager.getInstance().addUsers(userList);

            if (sortList != null && sortList.size() > 0) {
                if (SearchDataManager.getInstance().getSlideViewType() == 1) {
                    SearchDataManager.getInstance().addLine("line", false);
                }
                SearchDataManager.getInstance().addUsers(sortList);
            }
            getAdapter().notifyDataSetChanged();
            // Adverts are requested only when the store reports page 1, so paging further does not
            // reshuffle them.
            if (SearchDataManager.getInstance().getPage() == 1) { // 初次刷新数据 是否显示广告 在这个地方
                reloadAdvert();
            }
        }

        //左右滑方法
        if (slideCallback != null) {
            // Rows added in this call may change the swipeable view type, so the callback gets the
            // store's current type.
            List<Integer> viewTypes = new ArrayList<>();
            viewTypes.add(SearchDataManager.getInstance().getSlideViewType());
            slideCallback.setSlideViewTypes(viewTypes);
        }
        //判断是否显示引导
        boolean hasEntered = StoreManager.getInstance().getBoolean("search_entered_store", "hasEntered");
        if (!hasEntered) {
            StoreManager.getInstance().putBoolean("search_entered_store", "hasEntered", true);
            guideHelper.setData(this, SearchDataManager.getInstance().getGuideData());
            showGuideOverlay();
        }
    }

    @Override
    public void onSearchFailed(String errorMsg) {
        // Like the other failure callbacks: a failed load-more only stops the spinner and top-up
        // and keeps the list. Other failures clear the data and show the server-error variant
        // (code 900).
        loadingView.setVisibility(View.GONE);
        autoLoadMore = false;
        if (loadingMore) {
            return;
        }
        SearchDataManager.getInstance().clearData();
        getAdapter().notifyDataSetChanged();

        showErrorView(false, errorMsg, 900);
        setErrorShown(true);
    }

    private void showErrorView(boolean isNoNetWork, String message, int serverCode) {
        // Three layouts: the network case (isNoNetWork, or any code other than 900 and 901) shows
        // a settings button and retry; 901 shows the server message with a button to the condition
        // screen; 900 shows the server message with retry only.
        errorView.setVisibility(View.VISIBLE); // 显示错误界面

        JYErrorView errorViewObject = (JYErrorView)errorView.findViewById(R.id.jy_error_view);
        // The first button opens the system wireless settings. Retry hides the error, resets the
        // page status and error flag, and reloads as a non-refresh load.
        if (isNoNetWork) {
            errorViewObject.setButtonVisible(true);
            errorViewObject.setButton2Visible(true);
            errorViewObject.setButtonString("去检查");
            errorViewObject.setButton2String("重试");
            errorViewObject.setTextString("当前网络不可用，请检查您的网络设置");
            errorViewObject.setButtonClick(new JYErrorView.OnButtonClickListener() {
                @Override
                public void onClick() {
                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
            errorViewObject.setButton2Click(new JYErrorView.OnButton2ClickListener() {
                @Override
                public void onClick() {
                    errorView.setVisibility(View.GONE); // 隐藏错误的页面
                    resetPageStatus(); //点击重试之后
                    setErrorShown(false);
                    SearchFragment.this.isAutoRefreshEnabled();
                    loadList(false, false);
                }
            });

        } else if (serverCode == 901) {
            // Reached from onConditionError. The only action offered is opening
            // SearchConditionActivity to change the filters.
            errorViewObject.setTextString(message); //显示web传递过来的 正确的错误消息
            errorViewObject.setButton2Visible(true);
            errorViewObject.setButtonVisible(false);
            errorViewObject.setButton2String("去搜索");
            errorViewObject.setButton2Click(new JYErrorView.OnButton2ClickListener() {
                @Override
                public void onClick() {
                    //跳转到条件设置的界面
                    ActivityJumpBuilder.create(SearchConditionActivity.class).launch(getActivity());
                }
            });

        } else if (serverCode == 900) {
            // Reached from onSearchFailed and onServerError, both of which pass 900.
            errorViewObject.setButtonVisible(false);
            errorViewObject.setButton2Visible(true);
            errorViewObject.setButton2String("重试");
            errorViewObject.setTextString(message); //显示web传递过来的 正确的错误消息
            errorViewObject.setButton2Click(new JYErrorView.OnButton2ClickListener() {
                @Override
                public void onClick() {
                    errorView.setVisibility(View.GONE); // 隐藏错误的页面
                    resetPageStatus(); //点击重试之后
                    setErrorShown(false);
                    SearchFragment.this.isAutoRefreshEnabled();
                    loadList(false, false);
                }
            });
        } else { // 普通代码流程的时候，选择重试
            // Also covers the serverCode 0 that onNetworkError passes, in case isNoNetWork were
            // false, and any other unknown code.
            errorViewObject.setButtonVisible(true);
            errorViewObject.setButton2Visible(true);
            errorViewObject.setButtonString("去检查");
            errorViewObject.setButton2String("重试");
            errorViewObject.setTextString("当前网络不可用，请检查您的网络设置");

            errorViewObject.setButtonClick(new JYErrorView.OnButtonClickListener() {
                @Override
                public void onClick() {
                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                }
            });
            errorViewObject.setButton2Click(new JYErrorView.OnButton2ClickListener() {
                @Override
                public void onClick() {
                    errorView.setVisibility(View.GONE); // 隐藏错误的页面
                    resetPageStatus(); //点击重试之后
                    setErrorShown(false);
                    SearchFragment.this.isAutoRefreshEnabled();
                    loadList(false, false);
                }
            });
        }
    }

    /**
     * True for a page-append load and false for refreshes and condition resets. The failure
     * callbacks read it to choose between keeping the list and showing the error view.
     */
    private boolean loadingMore = false;

    @Override
    public void onConditionError(String errorMsg) {
        loadingView.setVisibility(View.GONE); //加载失败时，将加载动画 隐藏掉
        // A failure while loading more keeps the current list and shows no error view.
        // autoLoadMore is cleared first, so a later automatic or manual load-more can run again.
        autoLoadMore = false;
        // The list is emptied first, and the error view with the condition button is shown only
        // when the store then reports no items.
        if (loadingMore) {
            return;
        }
        SearchDataManager.getInstance().clearData();

        // 没有数据时显示错误界面，引导去设置搜索条件
        if (SearchDataManager.getInstance().getSize() == 0) {
            // Notified only inside the empty-list branch, unlike the other failure callbacks,
            // which notify unconditionally.
            getAdapter().notifyDataSetChanged();
            showErrorView(false, errorMsg, 901);
            setErrorShown(true);
        }
    }

    /**
     * 页面逻辑数据加载异常
     */
    @Override
    public void onServerError(String errorMsg) {
        // Same flow as onSearchFailed: a failure during load-more is ignored, otherwise the list
        // is cleared and the 900 variant is shown.
        loadingView.setVisibility(View.GONE); //加载失败时，将加载动画 隐藏掉
        autoLoadMore = false;
        if (loadingMore) {
            return;
        }
        SearchDataManager.getInstance().clearData();
        getAdapter().notifyDataSetChanged();

        showErrorView(false, errorMsg, 900);
        setErrorShown(true);
    }

    /**
     * 页面网络请求异常
     */
    @Override
    public void onNetworkError(String errorMsg) {
        // Shows the network variant through isNoNetWork = true; the code 0 plays no part in
        // choosing it.
        loadingView.setVisibility(View.GONE); //加载失败时，将加载动画 隐藏掉
        autoLoadMore = false;
        if (loadingMore) {
            return;
        }
        SearchDataManager.getInstance().clearData();
        getAdapter().notifyDataSetChanged();

        showErrorView(true, errorMsg, 0);
        setErrorShown(true);
    }

    /**
     * Created in onActivityCreated and used only by onAdvertLoaded to fetch one CSJ advert.
     */
    private CsjAdPresenter csjAdPresenter;

    @Override
    public void onSlideSuccess(int slidePosition, JYFUser mask, JYFUser returnUser, int result) {
        // Adapter position 2 is refreshed only if it currently holds a divider-line holder. Then
        // the swipeable view type is refreshed, because the list content may have changed.
        RecyclerView.ViewHolder viewHolder = getRecyclerView().findViewHolderForAdapterPosition(2);
        if (viewHolder != null && viewHolder instanceof SearchMainListLineViewholder) {
            SearchMainListLineViewholder lineViewholder = (SearchMainListLineViewholder) viewHolder;
            lineViewholder.setEmpty(true);
            lineViewholder.setShowError(true);
        }
        if (slideCallback != null) {
            List<Integer> viewTypes = new ArrayList<>();
            viewTypes.add(SearchDataManager.getInstance().getSlideViewType());
            slideCallback.setSlideViewTypes(viewTypes);
        }
    }

    @Override
    public void onAdvertLoadFailed(String errorMsg) {
        // A failed advert request still counts as answered, so onResume will retry adverts on
        // later resumes.
        advertLoaded = true;
    }

    /**
     * Redraws every row, for callers outside this fragment that change SearchDataManager.
     */
    public void refreshList() {
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public View createEmptyStatusView(PageStatusLayout pageStatusLayout) {
        // Returning null here and in createErrorStatusView leaves the page status layout without
        // views. The cover layout's loadingView and errorView are used instead.
        return null;
    }

    @Override
    public void onSlideFailed(String errorMsg) {}

    @Override
    public View createErrorStatusView(PageStatusLayout pageStatusLayout) {
        return null;
    }

    @Override
    public boolean isAutoRefreshEnabled() {
        // Automatic refresh is off; the first page is requested explicitly at the end of
        // onActivityCreated.
        return false;
    }

    @Override
    public RefreshFooter createRefreshFooter() {
        // The footer's no-more-data text asks the user to loosen the filters.
        DIYFooter footer = new DIYFooter(getContext());
        footer.noMoreDataText = "已无更多数据，可尝试放宽筛选条件";
        return footer;
    }


    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            int id = v.getId();
            // The back arrow finishes the host activity. The filter and keyword buttons open their
            // screens only for logged-in users and send everyone else to login.
            if (id == R.id.banner_title_left_arrow) {
                getActivity().finish();
            } else if (id == R.id.banner_title_right) {
                if (UserInfoCache.isLogin()) {
                    //统计-点击搜索 筛选
                    StatisticsUtils.onEvent(getContext(), "搜索主页-点击筛选|14.43");
                    ActivityJumpBuilder.create(SearchConditionActivity.class).launchFrom(SearchFragment.this);
                } else {
                    LoginPresenter.goLogin(SearchFragment.this);
                }
            } else if (id == R.id.search_key_layout) {
                if (UserInfoCache.isLogin()) {
                    StatisticsUtils.onEvent(getContext(), "搜索主页-点击输入框|14.44");
                    ActivityJumpBuilder.create(KeywordSearchActivity.class).launchFrom(SearchFragment.this);
                } else {
                    LoginPresenter.goLogin(SearchFragment.this);
                }
            }
        }
    };

    /**
     * 广告回调
     * @param ads 广告列表
     */
    @Override
    public void onAdvertLoaded(ArrayList<JYFAdvert> ads) {
        advertLoaded = true;
        // advertLoaded is set before the empty check, so even an empty reply allows reloads on
        // resume.
        if (ads == null || ads.size() <= 0) {
            return;
        }
        List<Integer> positions = new ArrayList<>();
        // Collects the indices of adverts served by "sdk_chuanshanjia". Only the first such slot
        // is filled with the one CSJ advert requested below. For example, with ads [A(csj), B,
        // C(csj)], positions is [0, 2] and only A receives it.
        for (int i = 0; i < ads.size(); i++) {
            if (ads.get(i).ad_server != null && ads.get(i).ad_server.equals("sdk_chuanshanjia")) {
                positions.add(i);
            }
        }
        if (positions.size() > 0) {//有穿山甲广告请求穿山甲广告
            csjAdPresenter.loadAds(CsjAdPresenter.SEARCH_LIST_CODE_ID, 1,
                    getActivity());
            csjAdPresenter.setCallback(new CsjAdPresenter.CsjAdCallback() {
                @Override
                public void onAdsLoaded(List<JYFCsjAdvert> csjAds) {
                    // On success, every advert, the filled one included, is inserted and arranged,
                    // then the adapter and the swipe view type are refreshed.
                    if (ads != null && ads.size() > 0 && positions != null && positions.size() > 0 && csjAds != null && csjAds.size() > 0) {
                        //将穿山甲广告赋值给第一个穿山甲广告位
                        ads.get(positions.get(0)).csjAdvert = csjAds.get(0);
                        SearchDataManager.getInstance().insertAdverts(ads);
                        //处理广告位置
                        SearchDataManager.getInstance().arrangeAdverts();
                        getAdapter().notifyDataSetChanged();
                        if (slideCallback != null) {
                            List<Integer> viewTypes = new ArrayList<>();
                            viewTypes.add(SearchDataManager.getInstance().getSlideViewType());
                            slideCallback.setSlideViewTypes(viewTypes);
                        }
                    }
                }

                @Override
                public void onAdsFailed() {
                    if (ads != null && ads.size() > 0 && positions != null && positions.size() > 0) {
                        //加载失败，把该广告删除
                        ads.remove((int) positions.get(0));
                        if (ads != null && ads.size() > 0) {
                            SearchDataManager.getInstance().insertAdverts(ads);
                            SearchDataManager.getInstance().arrangeAdverts();
                            getAdapter().notifyDataSetChanged();
                            if (slideCallback != null) {
                                List<Integer> viewTypes = new ArrayList<>();
                                viewTypes.add(SearchDataManager.getInstance().getSlideViewType());
                                slideCallback.setSlideViewTypes(viewTypes);
                            }
                        }
                    }
                }
            });
        } else {//非穿山甲广告展示
            // Without CSJ slots, the adverts go straight into the store and follow the same
            // arrange, notify and swipe-type refresh.
            if(ads != null && ads.size() > 0){
                SearchDataManager.getInstance().insertAdverts(ads);
                SearchDataManager.getInstance().arrangeAdverts();
                getAdapter().notifyDataSetChanged();
                if (slideCallback != null) {
                    List<Integer> viewTypes = new ArrayList<>();
                    viewTypes.add(SearchDataManager.getInstance().getSlideViewType());
                    slideCallback.setSlideViewTypes(viewTypes);
                }
            }
        }
    }


}
