/*
 * Shows a two-column grid of nearby users once location permission is granted and a location fix
 * succeeds, with advert layers over the list. Control runs from onCreate through the permission
 * request, then requestLocation, whose success caches the fix and calls loadData.
 * PeopleNearbyPresenter fills dataModel and reports back through onLoadSuccess, onLoadFailed or
 * onRequestError. A pull-to-refresh asks for adverts first, and the advert callbacks then load the
 * data. Swiping a cell sends a like-or-delete request and can also fetch more entries. The flag
 * isLoadingMore stops overlapping loads, pageIndex decides when the bottom loading view shows, and
 * every failure path reuses errorView.
 */
package com.cyvaza.libs.search.neighbor;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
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

import syvelio.framework.activity.permission.PermissionRequest;
import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.template.AdapterTemplate;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.mage.debug.MageLog;
import syvelio.mage.jump.builder.JumpBuilder;
import syvelio.mage.utils.NetworkUtils;

import com.cyvaza.libs.framework.advert.JYFBillBoardLayout;
import com.cyvaza.libs.framework.advert.JYFFloatAdvertLayout;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.callback.AdvertCallback;
import com.cyvaza.libs.framework.advert.presenter.AdvertPresenter;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LocationCache;
import com.cyvaza.libs.framework.callback.JYFSlideCallback;
import com.cyvaza.libs.framework.interfaces.SlideLikeOrDeleteCallback;
import com.cyvaza.libs.framework.listener.OnSingleClickListener;
import com.cyvaza.libs.framework.presenter.SlideLikeOrDeletePresenter;
import com.cyvaza.libs.framework.statistics.StatisticsUtils;
import com.cyvaza.libs.framework.template.activity.JYFActivityListTemplate;
import com.cyvaza.libs.framework.thirdsdk.baidulocation.LocationHelper;
import com.cyvaza.libs.framework.thirdsdk.baidulocation.LocationResult;
import com.cyvaza.libs.framework.view.JYErrorView;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.advert.SearchAdvertHelper;
import com.cyvaza.libs.search.neighbor.bean.PeopleNearbyBean;
import com.cyvaza.libs.search.neighbor.callback.PeopleNearbyCallback;
import com.cyvaza.libs.search.neighbor.holder.PeopleNearbyViewholder;
import com.cyvaza.libs.search.neighbor.model.NearbyAdvertManager;
import com.cyvaza.libs.search.neighbor.model.PeopleNearbyDataModel;
import com.cyvaza.libs.search.neighbor.presenter.PeopleNearbyPresenter;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 附近的人
 */
public class PeopleNearbyListActivity extends JYFActivityListTemplate implements AdvertCallback,
        SlideLikeOrDeleteCallback, PeopleNearbyCallback {

    /**
     * 列表数据源
     */
    private PeopleNearbyDataModel dataModel;

    /**
     * 广告对象
     */
    private JYFBillBoardLayout billBoardLayout;
    /**
     * Floating advert container taken from the inflated float layout in initFrontLayout and handed
     * to advertHelper with slot product_1401_a02.
     */
    private JYFFloatAdvertLayout floatAdvertLayout;
    /**
     * Created in initFrontLayout only if still null, so it is reused if that method runs again; it
     * wires both advert containers and requests adverts.
     */
    private SearchAdvertHelper advertHelper;

    /**
     * 要申请的权限
     */
    private String permissions[] = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,};

    /**
     * 底部的loading
     */
    private View loadingView;
    /**
     * Holds whichever JYErrorView createNetworkErrorView or createEmptyView built most recently;
     * the failure handlers rewrite its text and buttons, so what it shows depends on which path
     * ran last.
     */
    private JYErrorView errorView;

    /**
     * 是否正在加载更多中
     */
    private boolean isLoadingMore = false;

    /**
     * 定位权限是否申请成功了
     */
    private boolean permissionGranted = true;

    /**
     * 定位是否成功
     */
    private boolean locationSuccess = false;

    private boolean isReady = false;

    /**
     * 控制首次加载时是否显示底部loading的状态
     */
    private int pageIndex = 0;

    /**
     * Returns the same model instance that the adapter and the swipe callback read, so changes
     * made through it appear in the grid once the adapter is notified.
     */
    public PeopleNearbyDataModel getDataModel() {

        return this.dataModel;
    }

    /**
     * 所有广播事件都在这里处理
     *
     * @param action
     * @param data   广播参数
     */
    @Override
    public void onReceiveBroadcast(String action, Intent data) {
        super.onReceiveBroadcast(action, data);

        // Only like-status updates are handled: the user is found by uid and just that grid cell
        // is redrawn. indexOfUser gives -1 for a user not in the list, and then nothing is
        // notified.
        if ("com.cyvaza.re.action.update.like".equals(data.getAction())) {
            String uid = data.getStringExtra("uid");
            int pos = dataModel.indexOfUser(uid);

            if (pos != -1) {
                getAdapter().notifyItemChanged(pos);
            }
        }
    }

    /**
     * 喜欢或者删除某用户
     */
    private void likeOrDeletePeople(int position, int action, String from) {
        // A new presenter is built for each swipe, and it reports back through this activity's
        // SlideLikeOrDeleteCallback methods.
        SlideLikeOrDeletePresenter slideLikeOrDeletePresenter = new SlideLikeOrDeletePresenter(this);
        // Only uid, nickname, avatar and platform are copied from the item at position, which must
        // be a PeopleNearbyBean or the casts throw ClassCastException.
        JYFUser user = new JYFUser();
        user.uid = ((PeopleNearbyBean) dataModel.getItem(position)).uid;
        user.nickname = ((PeopleNearbyBean) dataModel.getItem(position)).nickname;
        user.avatar = ((PeopleNearbyBean) dataModel.getItem(position)).avatar;

        user.platform = ((PeopleNearbyBean) dataModel.getItem(position)).platform;

        // action is 2 for a left swipe and 1 for a right swipe, as passed from onSlide, and from
        // is that swipe's statistics code.
        slideLikeOrDeletePresenter.likeOrDelete(this, user, action, from, "24");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // 挂载数据模型
        dataModel = new PeopleNearbyDataModel();

        // The model is assigned before super.onCreate, so any template hook that runs during it
        // and reads dataModel, such as createAdapter, gets a non-null source.
        super.onCreate(savedInstanceState);

        initStatusBar();
        setStatusBarColor(-1);

        // 滑动喜欢/删除事件监听
        JYFSlideCallback callback = JYFSlideCallback.create()
                .setActivity(this)
                .setRecyclerView(getRecyclerView())
                .setType(0)
                .setDataSource(dataModel)
                .setListener(new JYFSlideCallback.OnSlideListener() {

                    @Override
                    public void onSlide(boolean isLeftSlide, int position) {

                        // This runs before the end-item check, so even a swipe on a marked item
                        // can start fetching the next page once the list has ten or fewer entries.
                        loadMoreIfNeeded();

                        // 标记过的条目不处理滑动
                        if (((PeopleNearbyBean) dataModel.getItem(position)).isEndItem) {
                            return;
                        }

                        // Left passes action 2 with code 17.233, and right passes action 1 with
                        // 17.232. The same code goes to both the statistics event and the
                        // presenter.
                        if (isLeftSlide) {// 左滑
                            StatisticsUtils.onEvent(PeopleNearbyListActivity.this, "附近的人-左滑|17.233");
                            likeOrDeletePeople(position, 2, "17.233");
                        } else {// 右滑
                            StatisticsUtils.onEvent(PeopleNearbyListActivity.this, "附近的人-右滑|17.232");
                            likeOrDeletePeople(position, 1, "17.232");
                        }
                    }
                });
        // 滑动回调和事件传递
        new ItemTouchHelper(callback).attachToRecyclerView(getRecyclerView());

        // 监听喜欢状态变化
        registerBroadcast(new String[]{"com.cyvaza.re.action.update.like"});

        // 先申请定位权限
        requestPermissions();
    }

    /**
     * 申请定位权限
     */
    private void requestPermissions() {

        // Location is requested only after every entry in permissions is granted. A denial closes
        // the page, so the list never loads without these permissions.
        requestPermission(new PermissionRequest(permissions) {

            @Override
            public void onDenied(String[] permissions) {
                permissionGranted = false;
                finish();
            }

            @Override
            public void onGranted() {
                permissionGranted = true;
                MageLog.log("全部权限已申请成功!");
                requestLocation();
            }
        });
    }

    /**
     * 开始定位
     */
    private void requestLocation() {

        LocationHelper.requestLocation(this, new LocationHelper.LocationListener() {

            @Override
            public void onLocationSuccess(LocationResult location) {

                locationSuccess = true;

                MageLog.log("定位成功!");
                Log.e("aaa", "point:::" + location.getPoint());

                // The fix is cached in LocationCache. pageIndex is then set to 1, so this first
                // loadData call shows the bottom loading view and raises pageIndex to 2.
                LocationCache.save(location);

                pageIndex = 1;

                loadData(true, false);
            }

            @Override
            public void onLocationFailed(String errorMsg) {

                MageLog.log("定位失败!");
                locationSuccess = false;

                // 隐藏页面数据，显示定位失败的UI
                showEmptyPage();
                // A failed fix empties the page and stops load-more. errorView is then filled by
                // connectivity: when offline it gets settings and retry buttons, and when online
                // it gets only a search button.
                setNoMoreData(true);

                // 没有网络
                if (!NetworkUtils.isNetworkAvailable(PeopleNearbyListActivity.this)) {

                    // 显示两个按钮
                    errorView.setButtonVisible(true);
                    errorView.setButton2Visible(true);
                    errorView.setButtonString("去检查");
                    errorView.setButton2String("重试");
                    errorView.setTextString("当前网络不可用，请检查您的网络设置");

                    // 左按钮去系统网络设置页面
                    errorView.setButtonClick(new JYErrorView.OnButtonClickListener() {

                        @Override
                        public void onButtonClick() {
                            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                        }
                    });

                    // 右按钮为重试
                    errorView.setButton2Click(new JYErrorView.OnButton2ClickListener() {
                        @Override
                        public void onButton2Click() {
                            // Retry does nothing while still offline. When online it restores the
                            // normal page, sets pageIndex back to 1 and starts a refresh;
                            // onRefresh here reloads adverts and then data, and location is not
                            // requested again.
                            if (NetworkUtils.isNetworkAvailable(PeopleNearbyListActivity.this)) {
                                //有网络可以访问，重新请求
                                showNormalPage();
                                pageIndex = 1;
                                getRefreshLayout().autoRefresh();
                            }

                        }
                    });
                }
                // 有网络时提示去搜索
                else {

                    // 隐藏左按钮，只保留搜索按钮
                    errorView.setTextString("暂无符合异性，您可尝试放宽择偶条件或进行搜索");
                    errorView.setButtonVisible(false);
                    errorView.setButton2Visible(true);
                    errorView.setButton2String("去搜索");
                    errorView.setButton2Click(new JYErrorView.OnButton2ClickListener() {
                        @Override
                        public void onButton2Click() {
                            StatisticsUtils.onEvent(getActivity(), "缘分首页-点击搜索|8.31");
                            // Both screens are opened in order, SearchActivity first and then
                            // SearchCondition.
                            JumpBuilder.create("SearchActivity").jump(PeopleNearbyListActivity.this);
                            JumpBuilder.create("SearchCondition").jump(PeopleNearbyListActivity.this);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onSaveData(Bundle outState) {
        // Only delegates to the template and adds nothing of this page's own to the bundle.
        super.onSaveData(outState);
    }

    @Override
    public void onRestoreData(Bundle savedInstanceState) {
        // Only delegates; the list is rebuilt by the permission and location flow, not from the
        // bundle.
        super.onRestoreData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 释放广告栏
        if (billBoardLayout != null) {
            // billBoardLayout is set only in initFrontLayout, so the null check covers a destroy
            // that happens before the front layer was built.
            billBoardLayout.release();
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // 两列网格
        return new GridLayoutManager(this, 2);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {

        // Every position maps to view type 0, so each item in dataModel is bound by
        // PeopleNearbyViewholder, whatever it holds.
        return AdapterBuilder.create(this, new AdapterTemplate() {
            @Override
            public int getViewType(int position) {
                // 所有条目使用同一种布局
                return 0;
            }
        })
                .setDataSource(dataModel)
                .registerViewHolder(0, PeopleNearbyViewholder.class)
                .build();
    }

    @Override
    public boolean useDefaultRefreshLayout() {
        // 不使用默认刷新布局
        return false;
    }

    @Override
    public void initFrontLayout(FrameLayout vFront) {
        super.initFrontLayout(vFront);
        // 创建广告对象
        if (advertHelper == null) {
            advertHelper = new SearchAdvertHelper();
        }

        // 加载广告栏
        View advertLayout = LayoutInflater
                .from(this)
                .inflate(R.layout.lib_search_main_bottom_advert_layout, vFront, false);

        // 初始化底部广告角标容器
        billBoardLayout = advertLayout.findViewById(R.id.billboard_layout);
        // The billboard and floating containers use their own slots, and requestAdverts asks for a
        // third. Each layout is inflated without attaching so it can be added to vFront below.
        advertHelper.initBillBoard(this, advertLayout, billBoardLayout, "product_1401_a03");

        // 加载浮动广告布局
        View floatAdvertView = LayoutInflater
                .from(this)
                .inflate(R.layout.lib_search_main_float_advert_layout, vFront, false);

        // 初始化右下角悬浮广告容器
        floatAdvertLayout = floatAdvertView.findViewById(R.id.float_layout);
        advertHelper.initFloatAdvert(this, floatAdvertView, floatAdvertLayout, "product_1401_a02");

        // 请求后台广告资源
        advertHelper.requestAdverts(this, "product_1401_a01");

        // 添加广告和悬浮广告
        vFront.addView(advertLayout);
        vFront.addView(floatAdvertView);

        // 加载底部loading
        loadingView = LayoutInflater.from(this).inflate(R.layout.lib_search_loading, vFront, false);
        // The loading view is added last, so it draws above the advert layers in the FrameLayout.
        // It stays hidden until loadData shows it for the first page.
        vFront.addView(loadingView);
        loadingView.setVisibility(View.GONE);// 初始隐藏
    }

    @Override
    public View createNetworkErrorView(PageStatusLayout statusLayout) {
        finishRefresh();
        // Each call replaces errorView, so later handlers edit this new instance rather than an
        // earlier one.
        errorView = new JYErrorView(this);

        // 默认显示两个按钮和网络不可用文案
        errorView.setButtonVisible(true);
        errorView.setButton2Visible(true);
        errorView.setButtonString("去检查");
        errorView.setButton2String("重试");
        errorView.setTextString("当前网络不可用，请检查您的网络设置");

        // 左按钮去系统网络设置页面
        errorView.setButtonClick(new JYErrorView.OnButtonClickListener() {

            @Override
            public void onButtonClick() {
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
        });

        // 右按钮为重试
        errorView.setButton2Click(new JYErrorView.OnButton2ClickListener() {
            @Override
            public void onButton2Click() {
                // This follows the same retry flow as the location-failure view: it is ignored
                // while offline, and otherwise returns to the normal page with pageIndex 1 and a
                // refresh.
                if (NetworkUtils.isNetworkAvailable(PeopleNearbyListActivity.this)) {
                    //有网络可以访问，重新请求
                    showNormalPage();
                    pageIndex = 1;
                    getRefreshLayout().autoRefresh();
                }

            }
        });

        return errorView;
    }

    @Override
    public View createEmptyView(PageStatusLayout statusLayout) {
        // The empty view starts unconfigured. onLocationFailed and onLoadFailed set its text and
        // buttons after showing it.
        errorView = new JYErrorView(this);
        return errorView;
    }

    @Override
    public void initTopLayout(FrameLayout vTop) {
        // The banner is inflated without attaching and added to vTop only after the back arrow and
        // title are set.
        View bannerLayout = LayoutInflater.from(this).inflate(R.layout.cr_top_banner_layout, vTop, false);
        // 左箭头
        bannerLayout.findViewById(R.id.banner_title_left_arrow).setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });

        ((TextView) bannerLayout.findViewById(R.id.banner_title)).setText(R.string.lib_search_neighbor_title);

        vTop.addView(bannerLayout);
    }

    /**
     * 如果需要的话就加载更多
     */
    public void loadMoreIfNeeded() {
        // Loads only when the model holds ten or fewer entries and no earlier load-more is
        // pending. For example, 12 entries returns at once, while 8 entries sets isLoadingMore and
        // fetches the next page. The flag is cleared by onLoadSuccess, onLoadFailed or
        // onRequestError.
        if (this.dataModel.size() > 10) {
            return;
        }

        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        loadData(false, false);
    }

    /**
     * 加载附近的人数据
     */
    private void loadData(boolean displayDropView, boolean refresh) {

        // 加载数据
        PeopleNearbyPresenter loader = new PeopleNearbyPresenter(this);

        // With refresh false, as in every call in this class, existing entries are kept and the
        // model's page advances by one before the request.
        if (refresh) {
            dataModel.clear();
        } else {
            dataModel.increasePage(1);
        }

        // The bottom loading view shows only when displayDropView is true and pageIndex is 1.
        // pageIndex then becomes 2, so a later displayDropView call without a reset to 1 shows
        // nothing.
        if (displayDropView && pageIndex == 1) {
            loadingView.setVisibility(View.VISIBLE);
            pageIndex++;
        }

        // The presenter receives this activity as its callback and reports the outcome through
        // onLoadSuccess, onLoadFailed or onRequestError.
        loader.loadData(dataModel, displayDropView);
    }

    /**
     * 更新广告
     */
    private void refreshAdverts() {
        // 重置广告插播状态
        NearbyAdvertManager.getInstance().reset();
        // 重新请求广告
        new AdvertPresenter(this).request(this, "product_1401_a04");
    }

    /**
     * 上拉加载更多监听
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        // Skips while a swipe-started load is pending. Setting pageIndex to 2 keeps loadData from
        // showing the bottom loading view during pull-up loads.
        if (isLoadingMore) {
            return;
        }

        pageIndex = 2;
        loadData(false, false);
    }

    /**
     * 下拉刷新监听
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh reloads the list only after the advert request answers: onAdvertsLoaded or
        // onAdvertsFailed then calls loadData.
        refreshAdverts();
    }

    /**
     * 数据加载成功，回调
     */
    @Override
    public void onLoadSuccess() {
        finishRefresh();
        // 页面恢复正常状态
        View normalView = getPageStatusLayout().findViewWithTag("page_status_normal");
        if (normalView != null) {
            normalView.setVisibility(View.VISIBLE);
        }

        // Clears the load-more guard and hides the bottom loading view, whichever path started the
        // load.
        isLoadingMore = false;
        loadingView.setVisibility(View.GONE);

        // 5条以上插入广告
        if (dataModel.size() > 5) {
            // Adverts are inserted into dataModel only when it has more than five entries, so six
            // entries get adverts and five do not. notifyDataSetChanged then redraws the whole
            // grid, adverts included.
            NearbyAdvertManager
                    .getInstance()
                    .insertAdverts(dataModel, getAdapter());
        }

        getAdapter().notifyDataSetChanged();
        Log.e("aaa", "=============");
    }

    /**
     * 数据加载失败，回调
     */
    @Override
    public void onLoadFailed(String msg) {
        // Stops every loading indicator and clears the guard first. Only an empty model then
        // switches to the empty page with msg and a search button; a non-empty list stays as it
        // is.
        loadingView.setVisibility(View.GONE);

        finishRefresh();
        isLoadingMore = false;

        // 没有数据时
        if (dataModel.size() <= 0) {

            // 隐藏页面数据，显示提示UI
            showEmptyPage();
            setNoMoreData(true);


            // 隐藏左按钮，只保留搜索按钮
            errorView.setTextString(msg);
            errorView.setButtonVisible(false);
            errorView.setButton2Visible(true);
            errorView.setButton2String("去搜索");
            errorView.setButton2Click(new JYErrorView.OnButton2ClickListener() {
                @Override
                public void onButton2Click() {
                    StatisticsUtils.onEvent(getActivity(), "缘分首页-点击搜索|8.31");
                    JumpBuilder.create("SearchActivity").jump(PeopleNearbyListActivity.this);
                    JumpBuilder.create("SearchCondition").jump(PeopleNearbyListActivity.this);
                }
            });
        }
    }

    /**
     * 请求失败
     */
    @Override
    public void onRequestError(String msg) {
        // Unlike onLoadFailed, the network-error page shows only when the model is empty, but
        // errorView's text and search button are set in either case.
        finishRefresh();

        loadingView.setVisibility(View.GONE);
        isLoadingMore = false;

        if (dataModel.size() <=0) {
            showNetworkErrorPage();
            setNoMoreData(true);
        }

        errorView.setTextString(msg);
        errorView.setButtonVisible(false);
        errorView.setButton2Visible(true);
        errorView.setButton2String("去搜索");
        errorView.setButton2Click(new JYErrorView.OnButton2ClickListener() {
            @Override
            public void onButton2Click() {
                StatisticsUtils.onEvent(getActivity(), "缘分首页-点击搜索|8.31");
                JumpBuilder.create("SearchActivity").jump(PeopleNearbyListActivity.this);
                JumpBuilder.create("SearchCondition").jump(PeopleNearbyListActivity.this);
            }
        });

    }

    /**
     * 广告加载成功
     *
     * @param adverts 广告列表
     */
    @Override
    public void onAdvertsLoaded(ArrayList<JYFAdvert> adverts) {
        // 设置插播广告
        NearbyAdvertManager.getInstance().setAdverts(adverts);

        // 加载数据
        loadData(true, false);
    }

    /**
     * 广告请求失败时直接加载数据
     */
    @Override
    public void onAdvertsFailed(String err) {
        // A failed advert request still stops the refresh animation and loads the data, without
        // setAdverts being called.
        finishRefresh();
        // 加载数据
        loadData(true, false);
    }

    //-----------滑动喜欢/删除结果回调，此页面无需处理-----------

    @Override
    public void onSlideSuccess(int position, JYFUser originalPerson, JYFUser targetPerson, int requestType) {

    }

    /**
     * Left empty; like-status changes reach the grid through onReceiveBroadcast.
     */
    @Override
    public void onSlideResponse(JSONObject jsonObject) {

    }

    @Override
    public void onSlideFailed(String errorString) {

    }
}
