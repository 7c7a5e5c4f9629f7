/*
 * Serves as the abstract base for an advanced search-result page: it builds the shared UI around a
 * subclass-supplied content view, which includes the condition bar, sort bar, navigation bar
 * controller, pull-to-refresh list, back-to-top button, filter selector and six status pages
 * switched by PageStatusManager. onCreate builds the filter data helper, the fragment-scoped view
 * model and the arguments object, and routes its tracker's results back to this fragment.
 * onViewCreated binds the views in a fixed order, and onActivityCreated clears the selection and
 * triggers the first refresh. Picking a sort type stores it in the search config and reloads;
 * distance sorting first goes through a location permission request and a location lookup. Each
 * pause of the host activity reports exposure statistics for the footer users, the result users
 * and the high-dimension labels.
 */
package com.cyvaza.libs.search.v2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.listeners.ClickListener;
import syvelio.app.base.template.universal.ABUniversalFragment;
import syvelio.app.messageprotocol.richtextmessage.bean.RichTextElement;
import syvelio.app.messageprotocol.richtextmessage.widget.RichTextHelper;
import syvelio.framework.activity.MageActivity;
import syvelio.framework.activity.lifecycle.ActivityLifecycleAdapter;
import syvelio.framework.activity.permission.PermissionRequest;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.framework.refresh2.listener.OnLoadMoreListener;
import syvelio.framework.refresh2.listener.OnRefreshListener;
import syvelio.mage.jump.builder.ActivityJumper2;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.welveto.lib_golink.GoLink;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.cyvaza.cmn.status.PageStatusManager;
import com.cyvaza.lib.location.LocationManager;
import com.cyvaza.lib.location.UserLocation;
import com.cyvaza.libs.framework.spm.SpmBean;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.view.JYFAEExpressionSpanTextView;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.SearchFilterDataManager;
import com.cyvaza.libs.search.v2.bean.SearchHighDimensionBean;
import com.cyvaza.libs.search.v2.bean.SearchResultBean;
import com.cyvaza.libs.search.v2.helper.FilterPopupController;
import com.cyvaza.libs.search.v2.helper.SearchNavigationController;
import com.cyvaza.libs.search.v2.helper.SearchResultArguments;
import com.cyvaza.libs.search.v2.helper.SearchResultRequester;
import com.cyvaza.libs.search.v2.helper.SearchResultSelector;
import com.cyvaza.libs.search.v2.common.JYSearchViewModel;
import com.cyvaza.libs.search.v2.common.ui.behavior.TopBehavior;
import com.cyvaza.libs.search.v2.common.ui.widget.AppBarPinLayout;
import com.cyvaza.libs.search.v2.utils.SearchSpmUtils;
import com.cyvaza.libs.search.v2.view.SearchConditionBarView;
import com.cyvaza.libs.search.v2.view.SearchSortBarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高级搜索页的最基础的Fragment，
 * 做一些公用UI的初始化;
 */

public abstract class SearchResultBaseV2Fragment extends ABUniversalFragment implements OnRefreshListener, OnLoadMoreListener, SearchResultRequester.SearchResultCallback {

    /**
     * Keys under which initStatusLayout registers one status view each with pageStatusManager;
     * showStatus takes the same keys to choose which view replaces the refresh layout.
     */
    public static final String STATUS_LOADING = "page_status_loading";
    public static final String STATUS_EMPTY = "page_status_empty";
    public static final String STATUS_BAD_NET = "page_status_bad_net";
    public static final String STATUS_CUSTOM_ERROR = "page_status_custom_error";
    public static final String STATUS_DEFAULT_ERROR = "page_status_default_error";
    //开通服务页：挡板
    public static final String STATUS_OPEN_SERVICE = "page_status_open_service";

    /**
     * Built in onCreate; its tracker's callback is this fragment, so request results arrive at the
     * SearchResultCallback methods that concrete subclasses provide.
     */
    protected SearchResultArguments presenter;

    // 排序装置
    protected SearchSortBarView sortBar;

    /**
     * Stays null until initFilter runs in onViewCreated; onRefreshRequested returns early while it
     * is null.
     */
    protected SearchResultSelector filterController;

    /**
     * Navigation bar controller whose back callback drives onRefreshRequested.
     */
    protected SearchNavigationController pullController;


    // 页面管理器
    protected PageStatusManager pageStatusManager;
    /**
     * Created in initRefreshAndList and also handed to filterController.bindViews, so it must
     * exist before initFilter runs.
     */
    protected LinearLayoutManager layoutManager;
    protected RecyclerView recyclerView;
    //回到顶部按钮
    protected ImageView topIcon;
    /**
     * Bound as the content view of pageStatusManager, so the status views are swapped in against
     * this layout.
     */
    protected SmartRefreshLayout refreshLayout;
    //条件筛选栏
    protected AppBarPinLayout appBarPinLayout;
    protected SearchConditionBarView conditionBar;

    /**
     * Owns the condition bar's popup behaviour once bindConditionBar has run in initConditionBar.
     */
    protected FilterPopupController conditionBarController;
    /**
     * Starts as "1" and is set to "0" right after the first refreshDefault in onActivityCreated,
     * so only that first load sees "1" and later loads see "0".
     */
    protected String loadMode = "1";
    // 定位参数，如：{"lng":95.2345,"lat":35.234}
    private JSONObject extraData;
    /**
     * Scoped to this fragment through ViewModelProvider(this), so it outlives view re-creation but
     * not the fragment itself.
     */
    protected JYSearchViewModel viewModel;
    protected SearchFilterDataManager searchHelper;
    //上滑按钮偏移量
    private int topOffset;
    /**
     * Only stored and returned through setLocked/isLocked; nothing in this class reads it.
     */
    private boolean locked;

    /**
     * Looked up in onViewCreated; scrollToTop reads its CoordinatorLayout behavior to move the app
     * bar.
     */
    private View appBarLayout;
    //def加载失败文案
    private TextView customErrorText;
    //开通服务页
    private JYFAEExpressionSpanTextView openServiceTitle, openServiceContent;
    private Button openServiceButton1;
    private TextView openServiceButton2, defaultErrorText;
    /**
     * Target for the open-service page's first button; it stays null until bindPageData finds a
     * "jump" key, and while it is null that button does nothing.
     */
    private JSONObject jumpData;

    /**
     * The host activity must be a MageActivity: the helper constructor and the lifecycle listener
     * both cast getActivity() to it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        searchHelper = new SearchFilterDataManager((MageActivity) getActivity());

        viewModel = new ViewModelProvider(this).get(JYSearchViewModel.class);

        presenter = new SearchResultArguments(this);
        // Hooking the callback here, before any view exists, means that every request made later
        // reports back to this fragment.
        presenter.getTracker().setCallback(this);

        // Registers a pause listener on the host activity, so exposure statistics are sent each
        // time the activity pauses rather than when the fragment pauses.
        if (getActivity() != null) {
            ((MageActivity) getActivity()).addLifecycleListener(new ActivityLifecycleAdapter() {
                @Override
                public void onPause() {
                    super.onPause();

                    trackExposure();

                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The subclass inflates the page body; the container is passed on as its parent.
        return createContentView(container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 初始化筛选条件、排序栏
        appBarLayout = view.findViewById(R.id.lib_search_app_bar_layout);
        // Order matters: initRefreshAndList must run before initFilter, which needs layoutManager,
        // and initStatusLayout runs last because it binds refreshLayout as the content view.
        initConditionBar(view);
        initSortBar(view);
        initPullController(view);

        // 初始化刷新列表
        initRefreshAndList(view);
        initTopIcon(view);

        initFilter(view);
        initStatusLayout(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Clears any selection left in the helper before the first load; onDestroyView also clears
        // it when the view is torn down.
        getSearchHelper().resetSelection();

        // The first load runs while loadMode is still "1"; it is switched to "0" right afterwards.
        refreshDefault();
        loadMode = "0";

    }

    /**
     * Asks for fine and coarse location. On denial it refreshes without new coordinates. On grant
     * it locates the user, and on success it stores {"lng","lat"} through setExtraData before
     * refreshing, while on failure it refreshes anyway. A denial or a failure leaves extraData
     * unchanged, so coordinates from an earlier success are still returned by getExtraData.
     */
    protected void requestLocationPermission() {

        String[] permissions = new String[]{
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION",
        };

        PermissionRequest permissionCallback = new PermissionRequest(permissions) {
            @Override
            public void onPermissionDenied(String[] permissions) {
                refreshDefault();
            }

            @Override
            public void onPermissionGranted() {
                Logger.log("全部权限已申请成功!");

                // The grant can arrive after the fragment has detached; in that case no location
                // lookup and no refresh happen.
                if (getActivity() == null) {
                    return;
                }

                // 权限全部通过，这里就可以进行定位操作了
                LocationManager.locateForActivity((MageActivity) getActivity(), new LocationManager.LocationCallback() {

                    @Override
                    public void onLocationSuccess(UserLocation location) {

                        Logger.log("定位成功!");

                        // If building the JSON throws, extraData is left untouched, but the
                        // refresh below still runs.
                        try {
                            JSONObject lbsJson = new JSONObject();
                            lbsJson.put("lng", location.getLongitude());
                            lbsJson.put("lat", location.getLatitude());

                            setExtraData(lbsJson);

                            Logger.log("经纬度:" + lbsJson.toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Logger.log("JSONException:" + e.getMessage());
                        }

                        refreshDefault();

                    }

                    // 定位失败的处理逻辑
                    @Override
                    public void onLocationFailed(String errorMessage) {

                        Logger.log("定位失败!");

                        refreshDefault();

                    }
                });
            }
        };
        permissionCallback.setCheckOverlayPermission(false);

        permissionCallback.setRequestAgain(false);

        requestPermission(permissionCallback);
    }

    /**
     * In this class a reload only resets the list to the top and clears the view model's empty and
     * footer flags; sort changes pass their tracking code here, while refreshDefault passes an
     * empty string.
     */
    public void reloadData(String spm_code) {

        scrollToTop();
        viewModel.setShowEmpty(false);
        viewModel.setShowFooter(false);

    }

    /**
     * Hooks called from onRefreshRequested, picked by whether the navigation bar reports the
     * filter as opened.
     */
    protected abstract void onFilterOpen();

    protected abstract void onFilterClose();


    /**
     * Jumps the list to position 0, then moves the app bar to match. topOffset is reset to 0 first
     * so that, without a TopBehavior on the icon, the app bar goes to offset 0; with one, the
     * offset becomes that behavior's accumulated dy.
     */
    public void scrollToTop() {

        recyclerView.scrollToPosition(0);
        topOffset = 0;
        captureTopOffset();

        // 获取Behavior中的appBarLayout
        if (appBarLayout.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {

            // The app bar is only moved when its layout params carry an AppBarLayout.Behavior;
            // otherwise only the list scrolls.
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();

            if (behavior instanceof AppBarLayout.Behavior) {
                ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(topOffset);
            }
        }
    }

    /**
     * Copies TopBehavior's accumulated scroll distance into topOffset and resets the button's
     * state; it does nothing when the icon has no TopBehavior.
     */
    protected void captureTopOffset() {
        if (topIcon.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) topIcon.getLayoutParams()).getBehavior();
            if (behavior instanceof TopBehavior) {
                TopBehavior topBehavior = (TopBehavior) behavior;
                topOffset = topBehavior.getTotalDy();
                topBehavior.resetButton(topIcon);
            }
        }
    }

    /**
     * Passes the visibility to TopBehavior; it has no effect when the icon's params are not
     * CoordinatorLayout params or carry another behavior.
     */
    protected void setTopVisible(boolean visible) {

        if (topIcon.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) topIcon.getLayoutParams()).getBehavior();
            if (behavior instanceof TopBehavior) {
                ((TopBehavior) behavior).setButtonEnabled(visible, topIcon);
            }
        }
    }

    /**
     * Reload entry point used by the first load, by permission denial and by every location
     * outcome; the tracking code it passes is empty.
     */
    public void refreshDefault() {
        reloadData("");
    }


    private void initSortBar(View view) {
        sortBar = view.findViewById(R.id.lib_search_result_page_sort_bar_view);
        // On each tap the tapped view is marked and the text colours are updated, but saving,
        // tracking and reloading happen only when the type differs from the config's current one.
        // Sort types are 1-based, so the colour index is sortType - 1: type 2 gives index 1.
        sortBar.setSearchSortBarClickedBehavior(new SearchSortBarView.SortBarClickedBehavior() {
            @Override
            public void onSortTypeSelected(View view, int sortType) {

                if (presenter != null) {

                    sortBar.setSelectedStatus(view);
                    sortBar.updateSortTextColors(sortType - 1);

                    // Example: with the config on 1, tapping type 2 stores 2, trackSort returns
                    // "33.25.788", the loading page is shown and reloadData("33.25.788") runs.
                    // Tapping type 3 instead takes the location path, and that path ends in
                    // refreshDefault with an empty code.
                    if (presenter.getSearchConfig().getSortType() != sortType) {

                        presenter.getSearchConfig().setSortType(sortType);
                        String spmCode = trackSort(sortType);
                        // Loading is shown before the reload or permission request begins;
                        // pageStatusManager exists by then because sort bar taps only arrive after
                        // onViewCreated has finished.
                        pageStatusManager.showStatus(STATUS_LOADING);
                        if (sortType == 3) {
                            requestLocationPermission();
                        } else {
                            reloadData(spmCode);
                        }
                    }
                }
            }
        });

    }


    /**
     * 初始化刷新和列表
     */
    protected void initRefreshAndList(View view) {
        // This fragment is registered as both the load-more and the refresh listener, so those
        // gestures reach its OnLoadMoreListener and OnRefreshListener methods.
        refreshLayout = view.findViewById(R.id.page_refresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        //  设置刷新列表中的监听
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 初始化上滑按钮
     */
    protected void initTopIcon(View view) {
        // Tapping the icon runs scrollToTop, which also resets the icon through its TopBehavior.
        topIcon = view.findViewById(R.id.lib_search_result_list_top_icon);

        topIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                scrollToTop();

            }
        });
    }


    /**
     * 初始化筛选
     */
    private void initFilter(View view) {
        // Built after initRefreshAndList so that bindViews receives a non-null layoutManager.
        filterController = new SearchResultSelector(this);
        filterController.bindViews(view, layoutManager);
    }

    private void initConditionBar(View view) {
        appBarPinLayout = view.findViewById(R.id.lib_search_app_bar_pin_layout);
        conditionBar = view.findViewById(R.id.search_condition_bar_container);

        conditionBarController = new FilterPopupController(this);
        conditionBarController.bindConditionBar(conditionBar);

    }


    protected void initPullController(View view) {
        // The navigation bar's back action funnels into onRefreshRequested.
        pullController = new SearchNavigationController(new SearchNavigationController.BackCallback() {
            @Override
            public void onBack() {
                onRefreshRequested();
            }
        });
        pullController.bindSearchNavigationBar(view, this);
    }

    /**
     * 导航栏回调：同步筛选状态并刷新数据
     */
    protected void onRefreshRequested() {

        // Returns without work when the fragment is detached or the filter selector has not been
        // built yet.
        if (getContext() == null) {
            return;
        }

        if (filterController == null) {
            return;
        }

        // Unchecks select-all before the open/close hook and before applyRefreshData, so the
        // refreshed data starts with nothing bulk-selected.
        filterController.getSelectAllCheckBox().setChecked(false);

        if (pullController.getNavigationBar().isFilterOpened()) {

            onFilterOpen();

        } else {

            onFilterClose();
        }

        viewModel.applyRefreshData();
    }


    /**
     * 初始化缺省页面状态
     */
    private void initStatusLayout(View view) {

        // The fragment's root view must be a ViewGroup. Each status view is inflated with it as
        // parent but not attached, so only pageStatusManager decides when each view is shown.
        ViewGroup emptyLayout = (ViewGroup) view;
        //初始化加载中页面
        View VieStubLoading = createLoadingView(emptyLayout);
        //自定义错误页面
        View viewStubCustomError = createCustomErrorView(emptyLayout);
        //糟糕网络
        View viewStubBadNet = createBadNetView(emptyLayout);
        //空页面
        View viewStubEmpty = createEmptyView(emptyLayout);
        //默认错误页面
        View viewStubDefaultError = createDefaultErrorView(emptyLayout);
        //开通服务界面
        View viewStubOpenService = createOpenServiceView(emptyLayout);

        pageStatusManager = new PageStatusManager();
        // Each key gets exactly one view; the custom-error, default-error and open-service views
        // keep the text fields that later setters and bindPageData write into.
        pageStatusManager.bindContentView(refreshLayout)
                .addStatusView(STATUS_LOADING, VieStubLoading)
                .addStatusView(STATUS_CUSTOM_ERROR, viewStubCustomError)
                .addStatusView(STATUS_BAD_NET, viewStubBadNet)
                .addStatusView(STATUS_EMPTY, viewStubEmpty)
                .addStatusView(STATUS_DEFAULT_ERROR, viewStubDefaultError)
                .addStatusView(STATUS_OPEN_SERVICE, viewStubOpenService);
    }


    public SearchResultArguments getPresenter() {
        return presenter;
    }

    public JYSearchViewModel getViewModel() {
        return viewModel;
    }

    public SearchFilterDataManager getSearchHelper() {
        return searchHelper;
    }

    /** The page's search data: the filter helper, which keeps the condition. */
    public SearchFilterDataManager getPageData() {
        // Returns the same instance as getSearchHelper.
        return searchHelper;
    }

    public String getKeyword() {
        // Falls back to an empty string when the helper is null.
        return getPageData() == null ? "" : getPageData().getKeyword();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Helper data is wiped with the view; the next onActivityCreated resets the selection
        // again before loading.
        searchHelper.clearAll();
    }

    protected abstract View createContentView(ViewGroup parentView);

    /**
     * Inflates the shared default-page layout, loads the searching icon through Glide and sets a
     * fixed caption.
     */
    protected View createLoadingView(ViewGroup parentView) {

        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.lib_search_v2_result_default_page_layout, parentView, false);

        ImageView loading_img = view.findViewById(R.id.search_result_default_img);
        TextView loading_text = view.findViewById(R.id.search_result_default_content);

        Glide.with(this)
                .load(R.drawable.lib_search_result_searching_page_icon)
                .into(loading_img);

        loading_text.setText("用户数据筛选中");

        return view;
    }

    protected View createCustomErrorView(ViewGroup parentView) {

        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.lib_search_v2_result_default_page_layout, parentView, false);
        // Only the caption is kept; setCustomErrorText writes into it, so it needs
        // initStatusLayout to have run first.
        customErrorText = view.findViewById(R.id.search_result_default_content);

        return view;
    }

    /**
     * Both buttons share openServiceListener, which is a field initializer and so already set when
     * this runs; the listener tells the buttons apart by view id.
     */
    protected View createOpenServiceView(ViewGroup parentView) {

        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.lib_search_result_open_service_layout, parentView, false);

        openServiceContent = view.findViewById(R.id.lib_result_open_service_content);
        openServiceTitle = view.findViewById(R.id.lib_result_open_service_title);
        openServiceButton1 = view.findViewById(R.id.lib_result_open_service_btn_1);
        openServiceButton2 = view.findViewById(R.id.lib_result_open_service_btn_2);
        openServiceButton1.setOnClickListener(openServiceListener);
        openServiceButton2.setOnClickListener(openServiceListener);

        return view;
    }

    /**
     * 开通服务页按钮事件监听
     */
    private ClickListener openServiceListener = new ClickListener() {
        // The first button opens jumpData through GoLink and reports the tap; the second reports
        // the tap, opens the plain search page and finishes the host activity.
        @Override
        public void onViewClick(View v) {

            if (v.getId() == R.id.lib_result_open_service_btn_1) {
                if (jumpData != null) {

                    GoLink.open(SearchResultBaseV2Fragment.this, jumpData);

                    SpmBean.Builder builder;
                    // The event id falls back to a fixed code when the arguments carry an empty
                    // event id; the extended JSON carries only the tag id.
                    if (StringUtil2.isEmpty(getPresenter().getEventId())) {
                        builder = new SpmBean.Builder("13", "33.260.71");
                    } else {
                        builder = new SpmBean.Builder("13", getPresenter().getEventId());
                    }
                    builder.setDesc("搜索.付费词蒙层.立即加入按钮");
                    builder.setSubEventId("33.328.272");
                    JSONObject extended = new JSONObject();
                    try {
                        extended.put("tagid", getPresenter().getTagId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    builder.setExtended(extended.toString());
                    SpmBean spmBean = builder.build();
                    SpmReporter.reportSpm(getActivity(), spmBean);
                }
            } else if (v.getId() == R.id.lib_result_open_service_btn_2) {
                // The report's extended JSON holds the tag id and the parent event id taken from
                // the arguments.
                if (getActivity() != null) {
                    //左按钮统计
                    SpmBean.Builder builder = new SpmBean.Builder("3", "33.328.1111");
                    builder.setDesc("搜索.付费词蒙层.进入普通搜索");
                    JSONObject extended = new JSONObject();
                    try {
                        extended.put("tagid", getPresenter().getTagId());
                        extended.put("parenteventid", getPresenter().getEventId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    builder.setExtended(extended.toString());
                    SpmBean spmBean = builder.build();
                    SpmReporter.reportSpm(getActivity(), spmBean);
                    //进入普通搜索
                    ActivityJumper2.create("product_1706").go(getActivity());
                    // The host activity is finished right after the new page is started, so this
                    // result page is not left behind it.
                    getActivity().finish();
                }
            }
        }
    };

    /**
     * Needs createCustomErrorView to have run, which initStatusLayout does in onViewCreated.
     */
    protected void setCustomErrorText(String errorCode) {
        customErrorText.setText(errorCode);
    }

    /**
     * Fills the caption that createDefaultErrorView leaves blank; it needs that view to exist.
     */
    protected void setDefaultErrorText(String message) {
        defaultErrorText.setText(message);
    }

    /**
     * Reads the optional "data" object, and within it each key is optional: "jump" is stored for
     * the first button, "title" and "richText" arrays are rendered as rich text, and
     * "button1"/"button2" set the button labels. Missing keys leave the current content unchanged.
     * The open-service views must already exist.
     */
    protected void bindPageData(JSONObject jsonObject) {
        if (jsonObject.has("data")) {
            JSONObject dataObj = JsonUtil.getJSONObject(jsonObject, "data");

            if (dataObj.has("jump")) {
                jumpData = JsonUtil.getJSONObject(dataObj, "jump");
            }

            if (dataObj.has("title")) {
                try {
                    // A JSONException here is only printed, and the remaining keys are still
                    // processed.
                    JSONArray richText = JsonUtil.getJSONArray(dataObj, "title");
                    openServiceTitle.setRichTextMessage(richText,
                            new RichTextHelper.OnRichTextClickListener() {
                                @Override
                                public void onRichTextClick(View view, RichTextElement element) {
                                    Logger.d("richText", "点击了富文本");
                                }
                            });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (dataObj.has("button1")) {
                String b1Text = JsonUtil.getString("button1", dataObj);
                openServiceButton1.setText(b1Text);
            }

            if (dataObj.has("button2")) {
                String dataText = JsonUtil.getString("button2", dataObj);
                openServiceButton2.setText(dataText);
            }

            if (dataObj.has("richText")) {

                try {

                    JSONArray richText = JsonUtil.getJSONArray(dataObj, "richText");

                    openServiceContent.setRichTextMessage(richText,
                            new RichTextHelper.OnRichTextClickListener() {
                                @Override
                                public void onRichTextClick(View view, RichTextElement element) {

                                    Logger.d("richText", "点击了富文本");

                                }
                            });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same shared layout with the empty icon and a fixed caption; unlike the loading view, the
     * icon is set directly rather than through Glide.
     */
    protected View createEmptyView(ViewGroup parentView) {

        View emptyView = LayoutInflater.from(getActivity())
                .inflate(R.layout.lib_search_v2_result_default_page_layout, parentView, false);

        ImageView empty_img = emptyView.findViewById(R.id.search_result_default_img);
        TextView empty_text = emptyView.findViewById(R.id.search_result_default_content);
        empty_img.setImageResource(R.drawable.lib_search_result_empty_page_icon);
        empty_text.setText("抱歉，没找到指定用户");
        return emptyView;
    }

    /**
     * Reuses the empty icon but leaves the caption blank, keeping the text view for
     * setDefaultErrorText.
     */
    protected View createDefaultErrorView(ViewGroup parentView) {

        View emptyView = LayoutInflater.from(getActivity())
                .inflate(R.layout.lib_search_v2_result_default_page_layout, parentView, false);

        ImageView empty_img = emptyView.findViewById(R.id.search_result_default_img);
        defaultErrorText = emptyView.findViewById(R.id.search_result_default_content);
        empty_img.setImageResource(R.drawable.lib_search_result_empty_page_icon);
        return emptyView;
    }

    /**
     * Shared layout with the network-error icon loaded through Glide and a fixed caption.
     */
    public View createBadNetView(ViewGroup parentView) {

        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.lib_search_v2_result_default_page_layout, parentView, false);

        ImageView loading_img = view.findViewById(R.id.search_result_default_img);
        TextView loading_text = view.findViewById(R.id.search_result_default_content);

        Glide.with(this)
                .load(R.drawable.lib_search_result_network_error_page_icon)
                .into(loading_img);

        loading_text.setText("当前网络较慢，请稍后...");

        return view;
    }

    /**
     * Maps sort types 1 to 4 to a tracking code and description. Any other value leaves both
     * empty, yet the event is still sent. The returned code becomes reloadData's argument for
     * sorts other than distance.
     */
    protected String trackSort(int sortType) {

        String spmCode = "";
        String spmDesc = "";

        if (sortType == 1) {
            spmCode = "33.25.82";
            spmDesc = "搜索.搜索.智能推荐";
        } else if (sortType == 2) {
            spmCode = "33.25.788";
            spmDesc = "搜索.搜索.活跃优先";
        } else if (sortType == 3) {
            spmCode = "33.25.789";
            spmDesc = "搜索.搜索.距离优先";
        } else if (sortType == 4) {
            spmCode = "33.25.790";
            spmDesc = "搜索.搜索.匹配度高";
        }

        // The event carries the page type from the arguments, the condition built by the helper
        // and the sort bar's current sort type.
        SearchSpmUtils.trackSearchEvent(
                getContext(),
                "3",
                presenter.getPageType(),
                searchHelper.buildCondition(),
                getSortBar().getCurrentSortType(),
                spmCode,
                spmDesc);

        return spmCode;
    }


    /**
     * Sends up to three independent exposure events, each only when its list is non-empty. Ids are
     * joined with List.toString: uids "101" and "102" become the string "[101, 102]" under
     * "uid_list".
     */
    private void trackExposure() {

        // Called from the activity's pause listener; it returns when the view model has not been
        // created.
        if (viewModel == null) {
            return;
        }

        /**
         * 猜你喜欢用户统计
         */
        List<SearchResultBean> searchLikeBeans = viewModel.getFooterItems();
        if (searchLikeBeans.size() > 0) {
            List<String> cyxxList = new ArrayList<String>();
            for (SearchResultBean searchResultBean : searchLikeBeans) {
                cyxxList.add(searchResultBean.uid);
            }

            JSONObject extObj = new JSONObject();
            try {
                extObj.put("uid_list", cyxxList.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            SearchSpmUtils.trackSearchEventWithJson(
                    getContext(),
                    "1",
                    presenter.getPageType(),
                    searchHelper.buildCondition(),
                    getSortBar().getCurrentSortType(),
                    "33.25.797",
                    extObj,
                    "搜索.猜你喜欢用户展示");
        }

        /**
         * 列表统计
         */
        List<SearchResultBean> userBeans = viewModel.getResults();
        // The list report is independent of the footer report above: either can be sent without
        // the other.
        if (userBeans.size() > 0) {
            List<String> apsjList = new ArrayList<String>();
            for (int i = 0; i < userBeans.size(); i++) {
                apsjList.add(userBeans.get(i).uid);
            }
            JSONObject extObj = new JSONObject();
            try {
                extObj.put("uid_list", apsjList.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SearchSpmUtils.trackSearchEventWithJson(
                    getContext(),
                    "1",
                    presenter.getPageType(),
                    searchHelper.buildCondition(),
                    getSortBar().getCurrentSortType(),
                    "33.25.685",
                    extObj,
                    "搜索.搜索.用户展示");
        }

        /**
         * 高维标签统计
         */
        if (viewModel.getAdvertBean() == null) {
            // Without an advert bean, the label report is skipped, while the two reports above
            // have already been sent.
            return;
        }
        List<SearchHighDimensionBean> tagBeans = viewModel.getAdvertBean().getHighDimensions();

        if (tagBeans.size() > 0) {
            List<String> dwbqList = new ArrayList<String>();
            for (SearchHighDimensionBean tagBean : tagBeans) {
                dwbqList.add(tagBean.getLabel());
            }
            JSONObject extObj = new JSONObject();
            try {
                // Labels go under "textid" instead of "uid_list", joined the same way, for example
                // "[a, b]".
                extObj.put("textid", dwbqList.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SearchSpmUtils.trackSearchEventWithJson(
                    getActivity(),
                    "1",
                    presenter.getPageType(),
                    searchHelper.buildCondition(),
                    getSortBar().getCurrentSortType(),
                    "33.25.795",
                    extObj,
                    "搜索.搜索.高维标签展示");
        }

    }


    /**
     * Called only after a successful location lookup, with the {"lng","lat"} object.
     */
    private void setExtraData(JSONObject jsonpExtraData) {
        this.extraData = jsonpExtraData;
    }

    /**
     * Never returns null: before any location is stored it returns a fresh empty object, so
     * changes made to that object are not kept.
     */
    public JSONObject getExtraData() {
        if (extraData == null) return new JSONObject();
        return extraData;
    }

    /**
     * The flag is only stored here; its meaning is decided by code that reads isLocked.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Also read by trackSort and trackExposure for the current sort type.
     */
    public SearchSortBarView getSortBar() {
        return sortBar;
    }

    /**
     * Lets other code reach the navigation bar controller, including its filter-open state.
     */
    public SearchNavigationController getPullController() {
        return pullController;
    }
}
