/*
 * Shows nearby users in a two-column grid. Once location permission is granted and a fix is saved,
 * it asks NearbyRequester for page one, and the outcome comes back through onDataLoaded, showError
 * or showFailure. A pull-to-refresh first requests feed adverts; onListLoaded stores them in the
 * AdvertInserter singleton and then reloads page one, while load-more asks for the next page.
 * Swiping a card reports the gesture and sends a like or delete for that user, and a like-update
 * broadcast redraws the matching row. The shared isLoading and loadState fields keep loads from
 * overlapping and limit when the full-screen loading view appears.
 */
package com.cyvaza.libs.search.v1.neighbor;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.activity.permission.PermissionListener;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.mage.debug.Logger;
import syvelio.mage.jump.activity.ActivityJumper;
import syvelio.mage.util.NetworkUtil;

import com.cyvaza.lib.location.LocationManager;
import com.cyvaza.lib.location.UserLocation;
import com.cyvaza.libs.framework.listener2.UserActionListener;
import com.cyvaza.libs.framework.advert.JYFBillBoardLayout;
import com.cyvaza.libs.framework.advert.JYFFloatAdvertLayout;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.listener.AdvertDataCallback;
import com.cyvaza.libs.framework.advert.loader.FeedAdvertRequestPresenter;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.callback.JYFSlideCallback;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.store.LocationStore;
import com.cyvaza.libs.framework.presenter.SlideLikeOrDeletePresenter;
import com.cyvaza.libs.framework.template.activity.JYFActivityListTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.view.JYErrorView;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v1.controller.AdvertPresenter;
import com.cyvaza.libs.search.v1.neighbor.data.AdvertInserter;
import com.cyvaza.libs.search.v1.neighbor.data.NearbyDataList;
import com.cyvaza.libs.search.v1.neighbor.holder.PeopleNearbyViewholder;
import com.cyvaza.libs.search.v1.neighbor.request.NearbyRequester;
import com.cyvaza.libs.search.v1.neighbor.view.NearbyView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 类描述：附近的人-列表页
 */
public class PeopleNearbyListActivity extends JYFActivityListTemplate
        implements AdvertDataCallback, UserActionListener, NearbyView {


    // 数据集合
    private NearbyDataList peopleList;

    // 获取附近的人数据集合
    public NearbyDataList getPeopleList() {
        // Returns the same list instance that the adapter and swipe callback read, so in-place
        // changes made by a caller show in the grid once the adapter is notified.
        return peopleList;
    }

    // Banner循环广告位
    private JYFBillBoardLayout billBoardLayout;
    // 悬浮广告位
    private JYFFloatAdvertLayout floatAdvertLayout;
    // 广告控制器
    private AdvertPresenter advertHelper;
    // LoadingView
    private View loadingView;
    // 错误页
    private JYErrorView errorView;
    // 空白页
    private JYErrorView emptyView;
    // 权限
    private String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    // 是否正在加载数据
    private boolean isLoading = false;
    // 是否有权限
    private boolean permissionGranted = true;
    // 是否定位成功
    private boolean locationSuccess = false;
    // 是否初始化拿过数据
    private boolean initialized = false;
    /**
     * 加载状态：为1时，首次加载数据会显示loadingView
     */
    private int loadState = 0;


    // 收到通知
    @Override
    public void onReceiveBroadcast(String broadcastAction, Intent intent) {
        // Only the like-update action registered in onCreate is handled here, and the row holding
        // the broadcast uid is redrawn in place.
        super.onReceiveBroadcast(broadcastAction, intent);
        // -------------------------------------------------
        // 【更新喜欢】
        // -------------------------------------------------
        if ("com.cyvaza.re.action.update.like".equals(intent.getAction())) {
            String uid = intent.getStringExtra("uid");
            // indexOfUid gives -1 when the uid is not in the loaded list, and in that case nothing
            // is redrawn.
            int position = peopleList.indexOfUid(uid);
            if (position != -1) {
                getAdapter().notifyItemChanged(position);
            }
        }

    }

    // 请求数据，左滑或者右滑
    private void likeOrDeleteUser(int position, int operate, String spm) {
        // Builds a fresh JYFUser from only the uid, nickname, avatar and source of the row at
        // position. The operate value is 2 for a left swipe and 1 for a right swipe, as chosen in
        // onSwipeResult, and spm is the matching report code.
        SlideLikeOrDeletePresenter presenter = new SlideLikeOrDeletePresenter(this);
        JYFUser user = new JYFUser();
        user.uid = peopleList.get(position).uid;
        user.nickname = peopleList.get(position).nickname;
        user.avatarUrl = peopleList.get(position).avatarUrl;
        user.source = peopleList.get(position).source;
        presenter.slideLike(this, user, operate, spm, "24");
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Built before super.onCreate, so that if the template calls createAdapter during its own
        // setup, the adapter is handed this list rather than null.
        peopleList = new NearbyDataList();

        super.onCreate(savedInstanceState);
        initPageStyle();
        setStatusBarColor(-1);


        // Step1：创建滑动回调
        JYFSlideCallback callback = JYFSlideCallback.newInstance();
        // Step2：设置Activity
        callback.setActivity(this);
        // Step3：设置Activity提供的RecyclerView
        callback.setRecyclerView(w_getRecyclerView());
        // Step4：设置滑动起始点
        callback.setStartPosition(0);
        // Step5：设置适配器数据源
        callback.setDataProvider(peopleList);
        // Step6：设置滑动完成侦听
        callback.setSwipeListener(new JYFSlideCallback.SwipeListener() {
            // Runs after a card is swiped. It first tops up a short list, then skips users flagged
            // invisible, and only for visible users does it report the gesture and send the like
            // or delete.
            @Override
            public void onSwipeResult(boolean likeOrNot, int position) {
                // 判断是否要加载更多
                loadMoreIfNeeded();

                // 不是可见用户
                if (peopleList.get(position).invisible) {
                    return;
                }

                // A true likeOrNot is treated as a left swipe and maps to operate 2 with code
                // 17.233; false is a right swipe, with operate 1 and code 17.232.
                if (likeOrNot) {
                    // 左滑
                    // 上报
                    SpmReporter.reportClickFromPipe(PeopleNearbyListActivity.this, "附近的人-左滑|17.233");
                    likeOrDeleteUser(position, 2, "17.233");
                } else {
                    // 右滑
                    // 上报
                    SpmReporter.reportClickFromPipe(PeopleNearbyListActivity.this, "附近的人-右滑|17.232");
                    likeOrDeleteUser(position, 1, "17.232");
                }
            }
        });

        // The touch helper turns gestures on the grid into calls on the callback configured above;
        // if it is not attached, onSwipeResult is never reached.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(w_getRecyclerView());

        // -------------------------------------------------
        // 注册相关通知[1]
        // -------------------------------------------------
        registerBroadcastActions(new String[]{"com.cyvaza.re.action.update.like"});
        // -------------------------------------------------
        // 【0】申请权限
        // -------------------------------------------------
        requestPermissions();


    }

    private RecyclerView w_getRecyclerView() {
        return getRecyclerView();
    }

    // 动态申请权限
    private void requestPermissions() {
        // Fine and coarse location are requested together. A denial finishes the activity, and
        // only a grant leads on to requestLocation.
        checkPermissions(new PermissionListener(permissions) {
            @Override
            public void onDenied(String[] strings) {
                permissionGranted = false;
                // 有权限被拒绝的，直接退出activity
                finish();

            }

            @Override
            public void onGranted() {
                // 有权限申请成功  进行定位
                permissionGranted = true;
                Logger.log("全部权限已申请成功!");
                requestLocation();
            }
        });
    }

    // 定位当前位置
    private void requestLocation() {

        // -------------------------------------------------
        // 【1】 请求定位
        // -------------------------------------------------
        LocationManager.locateForActivity(this, new LocationManager.LocationCallback() {
            @Override
            public void onLocationSuccess(UserLocation userLocation) {
                // The fix is saved to LocationStore before loading. loadState is set to 1 so that
                // this first loadData call shows the full-screen loading view.
                locationSuccess = true;
                Logger.log("定位成功!");
                Log.e("aaa", "point:::" + userLocation.getLatitude());
                LocationStore.saveLocation(userLocation);
                // 修改加载状态
                loadState = 1;
                // 获取到定位成功，没获取到初始化数据，加载数据
                loadData(true, false);
            }

            @Override
            public void onLocationFailed(String s) {

                Logger.log("定位失败!");
                // 定位失败
                locationSuccess = false;
                // On failure, the error page is shown and load-more is switched off. The buttons
                // then depend on connectivity: with no network they offer the system wireless
                // settings and a retry, otherwise a link to search.
                showErrorPage();
                setNoMoreData(true);
                if (!NetworkUtil.isNetworkAvailable((Context) PeopleNearbyListActivity.this)) {
                    errorView.setButtonVisible(true);
                    errorView.setButton2Visible(true);

                    errorView.setButtonString("去检查");
                    errorView.setButton2String("重试");
                    errorView.setTextString("当前网络不可用，请检查您的网络设置");
                    errorView.setButtonClick(new JYErrorView.ButtonClickListener() {
                        @Override
                        public void onButtonClick() {
                            //跳转系统的网络设置界面
                            Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                            startActivity(intent);
                        }
                    });
                    errorView.setButton2Click(new JYErrorView.Button2ClickListener() {
                        @Override
                        public void onButton2Click() {
                            // Retry does nothing while the network is still down. Otherwise it
                            // re-arms loadState, so the reload that autoRefresh starts through
                            // onRefresh and onListLoaded shows the loading view again.
                            if (NetworkUtil.isNetworkAvailable((Context) PeopleNearbyListActivity.this)) {
                                showLoadingPage();
                                loadState = 1;
                                getRefreshLayout().autoRefresh();
                            }
                        }
                    });
                } else {
                    errorView.setTextString("暂无符合异性，您可尝试放宽择偶条件或进行搜索");
                    errorView.setButtonVisible(false);
                    errorView.setButton2Visible(true);
                    errorView.setButton2String("去搜索");
                    errorView.setButton2Click(new JYErrorView.Button2ClickListener() {
                        @Override
                        public void onButton2Click() {
                            // 缘分首页-点击搜索按钮
                            SpmReporter.reportClickFromPipe(PeopleNearbyListActivity.this.getActivity(), "缘分首页-点击搜索|8.31");
                            // Two screens are started in turn, first the search page and then the
                            // search-condition page.
                            ActivityJumper.to("SearchActivity").go(PeopleNearbyListActivity.this);
                            ActivityJumper.to("SearchCondition").go(PeopleNearbyListActivity.this);
                        }
                    });
                }


            }
        });
    }


    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
    }

    @Override
    public void onSaveState(Bundle savedInstanceState) {
        super.onSaveState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // billBoardLayout is assigned only in initOverlayLayout, so it is checked for null before
        // being released.
        if(billBoardLayout != null){
            billBoardLayout.destroy2();
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(this, 2);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Every position reports view type 0, so every row in peopleList is bound by
        // PeopleNearbyViewholder.
        return AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getViewType(int position) {
                return 0;
            }
        })
                .setDataList(peopleList)
                .registerViewHolder(0, PeopleNearbyViewholder.class)
                .build();
    }

    @Override
    public void initOverlayLayout(FrameLayout frameLayout) {
        super.initOverlayLayout(frameLayout);

        // -------------------------------
        // 【1】构建广告初始化器
        // -------------------------------
        if (advertHelper == null) {
            // Created lazily, so a repeated call reuses the existing presenter.
            advertHelper = new AdvertPresenter();
        }

        // -------------------------------
        // 【3】Banner轮播广告，添加布局后绑定布局
        // -------------------------------
        View bottomView = LayoutInflater.from(this).inflate(
                R.layout.lib_search_main_bottom_advert_layout,
                frameLayout, false);
        // Both advert layouts are inflated with attachToRoot false, so the presenter can bind each
        // one to its placement code before it is added to the overlay frame below.
        billBoardLayout = bottomView.findViewById(R.id.billboard_layout);
        // 绑定到布局
        advertHelper.bindBottomBillBoardToActivity(this, bottomView, billBoardLayout, "product_1401_a03");

        // -------------------------------
        // 【4】悬浮广告，添加布局后绑定布局
        // -------------------------------
        View floatView = LayoutInflater.from(this).inflate(
                R.layout.lib_search_main_float_advert_layout,
                frameLayout, false);
        floatAdvertLayout = floatView.findViewById(R.id.float_layout);
        // 绑定到布局
        advertHelper.bindFloatAdvertToActivity(this, floatView, floatAdvertLayout, "product_1401_a02");

        // -------------------------------
        // 【5】加载广告数据
        // -------------------------------
        advertHelper.loadAdvertsToActivity(this, "product_1401_a01");

        frameLayout.addView(bottomView);
        frameLayout.addView(floatView);

        // 加载中的LoadingView
        loadingView = LayoutInflater.from(this).inflate(R.layout.lib_search_loading, frameLayout, false);
        // Added after the two advert views, so the FrameLayout draws it above them. It starts
        // hidden and is shown only by loadData.
        frameLayout.addView(loadingView);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Builds the error page with the no-network wording and buttons by default; onLocationFailed
     * and showError later overwrite its text and buttons for other cases. finishRefresh is called
     * first so the pull indicator stops when this page appears.
     */
    @Override
    public View createErrorView(PageStatusLayout statusLayout) {
        // 完成状态
        this.finishRefresh();

        // 显示无网络
        errorView = new JYErrorView(PeopleNearbyListActivity.this);
        errorView.setButtonVisible(true);
        errorView.setButton2Visible(true);
        errorView.setButtonString("去检查");
        errorView.setButton2String("重试");
        errorView.setTextString("当前网络不可用，请检查您的网络设置");
        errorView.setButtonClick(new JYErrorView.ButtonClickListener() {
            @Override
            public void onButtonClick() {
                //跳转系统的网络设置界面
                Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
            }
        });
        errorView.setButton2Click(new JYErrorView.Button2ClickListener() {
            @Override
            public void onButton2Click() {
                if (NetworkUtil.isNetworkAvailable((Context) PeopleNearbyListActivity.this)) {
                    showLoadingPage();
                    loadState = 1;
                    getRefreshLayout().autoRefresh();
                }
            }
        });
        return errorView;
    }

    @Override
    public View createEmptyView(PageStatusLayout statusLayout) {
        // 显示无数据
        emptyView = new JYErrorView(PeopleNearbyListActivity.this);
        // Created blank; showFailure fills in its text and search button.
        return emptyView;
    }

    @Override
    public void initTitleLayout(FrameLayout frameLayout) {
        View titleBar = LayoutInflater.from(this).inflate(R.layout.cr_top_banner_layout, frameLayout, false);

        /* 返回 */
        View backView = titleBar.findViewById(R.id.banner_title_left_arrow);
        backView.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });

        TextView tvTitle = titleBar.findViewById(R.id.banner_title);
        tvTitle.setText(R.string.lib_search_neighbor_title);
        frameLayout.addView(titleBar);
    }

    // 加载更多数据
    public void loadMoreIfNeeded() {
        // Tops up only a short list. With 11 or more items it returns at once; with 10 or fewer
        // and no load running, it sets isLoading and calls loadData with isRefresh false, which
        // resets to page 1.
        if (peopleList.size() > 10 || isLoading) {
            return;
        }
        isLoading = true;
        loadData(false, false);
    }

    // 拿数据
    private void loadData(boolean fromDefault, boolean isRefresh) {
        NearbyRequester requester = new NearbyRequester(this);
        // A true isRefresh advances to the next page for load-more, and false resets to page 1 for
        // a fresh load.
        if (isRefresh) {
            peopleList.nextPage();
        } else {
            peopleList.setPage(1);
        }
        // 显示loadingview
        if (fromDefault && loadState == 1) {
            // Shown only when fromDefault is true and loadState is 1. Raising loadState to 2 means
            // later default loads, such as after a pull-to-refresh, skip it until a new fix or a
            // retry sets loadState back to 1.
            loadingView.setVisibility(View.VISIBLE);
            loadState += 1;
        }
        // The requester is built with this activity, and its onDataLoaded, showError and
        // showFailure methods clear isLoading and hide the loading view.
        requester.loadNearby(peopleList, fromDefault);
    }

    private void loadAdvert() {
        // Clears the adverts held by the AdvertInserter singleton before requesting a new stream.
        // The reply reaches onListLoaded, which stores them and starts the people load, so a
        // refresh never loads people directly.
        AdvertInserter.getInstance().reset();
        FeedAdvertRequestPresenter advertPresenter = new FeedAdvertRequestPresenter(this);
        advertPresenter.requestStreamAd(this, "product_1401_a04");
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback callback) {
        // Skipped while a load started by loadMoreIfNeeded is still running. Setting loadState to
        // 2 keeps the full-screen loading view hidden while paging.
        if (isLoading) {
            // 正常加载时过滤
            return;
        }
        loadState = 2;
        loadData(false, true);


    }

    @Override
    public void onRefresh(@NonNull RefreshCallback callback) {
        loadAdvert();
    }

    @Override
    public void onDataLoaded() {
        finishRefresh();
        // 修改normal的View
        View normalView = getStatusLayout().findViewWithTag("page_status_normal");
        // The template's content view is looked up by its tag and made visible only if it is
        // found.
        if (normalView != null) {
            normalView.setVisibility(View.VISIBLE);
        }

        isLoading = false;
        loadingView.setVisibility(View.GONE);

        // 个数太少不插
        if (peopleList.size() > 5) {
            // Adverts are merged only when more than 5 people are listed: 5 rows get none, while 6
            // rows get the saved adverts. The full notifyDataSetChanged afterwards also covers any
            // rows the inserter added.
            AdvertInserter.getInstance().insertAdvertsAfterLoad(peopleList, getAdapter());
        }

        getAdapter().notifyDataSetChanged();
        Log.e("aaa", "=============");
    }

    @Override
    public void showError(String error) {
        loadingView.setVisibility(View.GONE);
        finishRefresh();
        isLoading = false;
        // The error page replaces the grid only when nothing is loaded. If rows are already shown,
        // a failed load just stops the indicators and keeps those rows.
        if (peopleList.size() <= 0) {
            showErrorPage();
            setNoMoreData(true);
            errorView.setTextString(error);
            errorView.setButtonVisible(false);
            errorView.setButton2Visible(true);
            errorView.setButton2String("去搜索");
            errorView.setButton2Click(new JYErrorView.Button2ClickListener() {
                @Override
                public void onButton2Click() {
                    // 缘分首页-点击搜索按钮
                    SpmReporter.reportClickFromPipe(PeopleNearbyListActivity.this.getActivity(), "缘分首页-点击搜索|8.31");
                    ActivityJumper.to("SearchActivity").go(PeopleNearbyListActivity.this);
                    ActivityJumper.to("SearchCondition").go(PeopleNearbyListActivity.this);
                }
            });
        }


    }

    @Override
    public void showFailure(String failure) {
        finishRefresh();
        loadingView.setVisibility(View.GONE);
        isLoading = false;
        if (peopleList.size() <= 0) {
            showEmptyPage();
            setNoMoreData(true);
        }
        // Unlike showError, this sets the empty view's text and search button even when rows exist
        // and the empty page is not shown.
        emptyView.setTextString(failure);
        emptyView.setButtonVisible(false);
        emptyView.setButton2Visible(true);
        emptyView.setButton2String("去搜索");
        emptyView.setButton2Click(new JYErrorView.Button2ClickListener() {
            @Override
            public void onButton2Click() {
                // 缘分首页-点击搜索按钮
                SpmReporter.reportClickFromPipe(PeopleNearbyListActivity.this.getActivity(), "缘分首页-点击搜索|8.31");
                ActivityJumper.to("SearchActivity").go(PeopleNearbyListActivity.this);
                ActivityJumper.to("SearchCondition").go(PeopleNearbyListActivity.this);
            }
        });
    }

    @Override
    public void onResultInfo(JSONObject resultInfo) {

    }

    // 广告位请求结果回调
    @Override
    public void onListLoaded(ArrayList<JYFAdvert> advertList, boolean adPromoteLayerData) {
        // 保存广告数据
        AdvertInserter.getInstance().saveAdverts(advertList);
        // 请求缘分数据
        loadData(true, false);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void onUserAction(int actionCode, JYFUser user, JYFUser likeUser, int position) {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onFinished(String message, boolean is) {
        // Stops the refresh indicator and reloads page one with fromDefault true; the loading view
        // appears only if loadState was set back to 1 beforehand.
        finishRefresh();
        loadData(true, false);
    }

}
