/*
 * Shows a horizontally scrolling list of adverts for one location inside a ratio frame layout,
 * with dot indicators and timed auto scrolling. The show methods either reuse the per-location
 * AdvertCache from AdvertCacheManager or ask AdvertLoader2. The loader answers through this
 * class's AdvertLoadListener callbacks, loadAdvertList or onError. Loaded lists all pass through
 * loadData3, which merges them into the cache, refills the `adverts` list shared with the adapter,
 * rebuilds the indicators, restarts the auto-scroll chain and notifies the optional
 * AdvertShowStatusListener. initViews runs from onFinishInflate, and the load methods use the
 * views it creates. destroy2 undoes the parent scroll listener, the broadcast receiver and the
 * auto-scroll subscription.
 */
package com.cyvaza.live.sdk.base.ui.advert;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingParent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.service.ABReport;
import syvelio.app.base.service.ABReportService;
import syvelio.framework.activity.MageActivity;
import syvelio.framework.adapter.MageAdapter;
import syvelio.framework.fragment.MageFragment;
import syvelio.framework.layout.RatioFrameLayout;
import syvelio.framework.layout.RatioRelativeLayout;
import syvelio.framework.viewholder.MageBaseViewHolder;
import syvelio.mage.log.Logger;

import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.advert.adapters.LiveUIBillBoardLayoutAdapterForActivity;
import com.cyvaza.live.sdk.base.ui.advert.adapters.LiveUIBillBoardLayoutAdapterForFragment;
import com.cyvaza.live.sdk.base.ui.advert.beans.LiveUIAdvert;
import com.cyvaza.live.sdk.base.ui.advert.cache.AdvertCache;
import com.cyvaza.live.sdk.base.ui.advert.listener.AdvertLoadListener;
import com.cyvaza.live.sdk.base.ui.advert.manager.AdvertCacheManager;
import com.cyvaza.live.sdk.base.ui.advert.service.AdvertActionHandler;
import com.cyvaza.live.sdk.base.ui.advert.service.AdvertLoader2;
import com.cyvaza.live.sdk.base.ui.advert.util.AdvertDimenUtil;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveUIBaseBillBoardLayout extends RatioFrameLayout implements AdvertLoadListener {
    /**
     * The local broadcast action that updateReceiver listens for when broadcastUpdate is on.
     */
    public static final String ACTION_UPDATE = "com.baihe.re.action.ad.update";
    /**
     * loadData3 branches on these values: SHOW fills and shows the list, HIDDEN notifies the
     * listener and hides, DEFAULT only logs.
     */
    public static final int STATUS_SHOW = 0;
    public static final int STATUS_HIDDEN = 1;
    public static final int STATUS_DEFAULT = 2;
    /**
     * Static, so the two-argument constructor changes the tag for every instance.
     */
    public static String logTag = "BillBoardLayout";
    /**
     * 自动滚动时间间隔
     */
    public int autoScrollInterval = 4000;
    /**
     * Replaced on every show/load call. Each adapter is built on the same `adverts` list.
     */
    public MageAdapter adapter;
    public MageFragment fragment;
    public int spareIndex = 0;
    public int spareIndex2 = 0;
    public boolean spareFlag = false;
    public boolean spareFlag2 = false;
    protected RecyclerView recyclerView;
    protected ViewGroup scrollParent;
    protected ViewGroup boundaryGroup;
    protected LinearLayoutManager layoutManager;
    /**
     * 下面的目录点点点
     */
    protected LinearLayout indicatorLayout;
    protected View contentView = null;
    /**
     * Mutated in place with clear/addAll followed by notifyDataSetChanged, so the current adapter
     * always sees this same list.
     */
    protected ArrayList<LiveUIAdvert> adverts = new ArrayList<>();
    /**
     * 是否需要展示触摸关闭区域
     */
    protected boolean showCloseArea = false;
    /**
     * 是否响应广告更新
     */
    protected boolean broadcastUpdate;
    /**
     * The position scrollToNext will move to next. It wraps to 0 once it passes the last advert.
     */
    protected int currentIndex;
    protected AdvertLoader2 loader;
    /**
     * Registered only by the AttributeSet constructor, and only when broadcastUpdate is true.
     */
    protected BroadcastReceiver updateReceiver = new AdUpdateReceiver(this);
    protected AdvertShowStatusListener statusListener;
    protected ViewTreeObserver.OnScrollChangedListener scrollListener = null;
    public Subscription autoScrollSubscription;
    protected RatioRelativeLayout touchCloseArea;
    // 上报URl 的集合
    protected ArrayList<String> reportUrls;

    /**
     * Uses the first visible item. If more than half of its width is on screen it snaps back to
     * that item, otherwise it snaps to the next one. For a width of 300 and left -100, 300-100=200
     * > 150, so it stays on index. For left -200, 100 is not above 150, so it moves to index+1.
     */
    public void snapToNearest() {
        int index = layoutManager.findFirstVisibleItemPosition();

        MageBaseViewHolder holder = (MageBaseViewHolder) recyclerView.findViewHolderForLayoutPosition(index);
        if (holder == null) {
            return;
        }
        View view = holder.getItemView();
        int left = view.getLeft();
        int width = view.getWidth();
        if ((width - (left < 0 ? -left : left)) > width / 2) {
            // 如果向左划过1/2，需要向左边回位
            scheduleSnap(index);
        } else {
            index = index + 1;
            scheduleSnap(index);
        }
    }

    /**
     * Waits 50 ms on the main thread, then hands the index to DelayedScrollSubscriber. The
     * subscription is not stored.
     */
    protected void scheduleSnap(final int index) {
        Observable.just(index)
                .subscribeOn(AndroidSchedulers.mainThread())
                .delay(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DelayedScrollSubscriber(this));
    }

    /**
     * Sends one ABReport for each non-empty URL. The list is not cleared afterwards, so a second
     * call reports the same URLs again.
     */
    public synchronized void sendReports() {
        if (reportUrls == null || reportUrls.size() == 0)
            return;

        for (String reportUrl : reportUrls) {
            if (!TextUtils.isEmpty(reportUrl)) {
                ABReport report = new ABReport();
                report.setUrl(reportUrl);
                ABReportService.report(getContext(), report);
            }
        }


    }

    public void destroy2() {
        Logger.info(logTag, "destroy()");
        // Removes the listener added by bindScrollParent. Only the most recently bound listener is
        // referenced here.
        if (scrollListener != null && scrollParent != null) {
            scrollParent.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        // broadcastUpdate is true only after the AttributeSet constructor read it. In that case
        // the receiver was registered there.
        if (broadcastUpdate) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateReceiver);
        }
        // 如果自动滚动没被解除，把它挖了
        if (autoScrollSubscription != null && !autoScrollSubscription.isUnsubscribed()) {
            autoScrollSubscription.unsubscribe();
            autoScrollSubscription = null;
        }
    }

    public LiveUIBaseBillBoardLayout(Context context) {
        super(context);
    }

    public LiveUIBaseBillBoardLayout(Context context, String logTag) {
        super(context);
        // Overwrites the shared static tag, not a per-instance one.
        LiveUIBaseBillBoardLayout.logTag = logTag;
    }

    public LiveUIBaseBillBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.JY_Live_Ui_Base_BillBoardLayout);
        showCloseArea = ta.getBoolean(R.styleable.JY_Live_Ui_Base_BillBoardLayout_live_ui_base_bbl_show_close_area, false);
        // Defaults to true, so inflated layouts listen for update broadcasts unless the attribute
        // turns them off.
        broadcastUpdate = ta.getBoolean(R.styleable.JY_Live_Ui_Base_BillBoardLayout_live_ui_base_bbl_broadcast_update, true);
        ta.recycle();

        if (broadcastUpdate) {
            IntentFilter filter = new IntentFilter(ACTION_UPDATE);
            LocalBroadcastManager.getInstance(context).registerReceiver(updateReceiver, filter);
        }

        // 监听Activity生命周期
        MageActivity activity = getActivity();
        if (activity != null) {
            activity.addLifecycleListener(new ActivityLifecycleListener(this));
        }
    }

    @TargetApi(21)
    public LiveUIBaseBillBoardLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LiveUIBaseBillBoardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Walks up the parents starting from root itself and returns the first RecyclerView. It stops
     * with null at the android.R.id.content view or when a parent is not a View.
     */
    protected static View findRecyclerView(View root) {
        while (true) {
            if (root instanceof RecyclerView) {
                return root;
            } else if (root.getId() == android.R.id.content) {
                break;
            }

            View parent = null;
            if (root != null) {
                ViewParent p = root.getParent();
                if (p instanceof View) {
                    parent = (View) p;
                }
            }

            if (parent == null) {
                break;
            } else {
                root = parent;
            }
        }
        return null;
    }

    /**
     * 只有继承于NestedScrollingParent的父布局才能生效，否则没有效果
     */
    public void bindScrollParent(NestedScrollingParent parent) {
        bindScrollParent(parent, null);
    }

    /**
     * The parent must also be a ViewGroup because of the cast below. boundaryView, when given,
     * replaces this view as the rectangle checked by reportExposure.
     */
    public void bindScrollParent(NestedScrollingParent parent, ViewGroup boundaryView) {
        if (parent == null) {
            return;
        }
        scrollParent = (ViewGroup) parent;
        boundaryGroup = boundaryView;
        // Each call creates a new listener and drops the reference to the old one, so calling
        // twice leaves the first one registered.
        scrollListener = new ParentScrollListener(this);
        if (scrollParent != null) {
            ViewTreeObserver observer = scrollParent.getViewTreeObserver();
            observer.addOnScrollChangedListener(scrollListener);
        }
    }

    /**
     * 上报组件的展示状况
     */
    protected void reportExposure(ViewGroup scrollParent) {
        // Skips views that are hidden, or not laid out yet (top and bottom both 0).
        if (getVisibility() != VISIBLE) {
            return;
        }
        if (getBottom() == 0 && getTop() == 0) {
            return;
        }

        Rect scrollParentRect = new Rect();
        scrollParent.getGlobalVisibleRect(scrollParentRect);

        // Moves the parent's visible rectangle to top 0 so it compares with child positions
        // relative to the parent's scroll. For a visible height of 800, a child at 900..1100 and
        // scrollY 400, the child maps to 500..700, which is contained, so it is reported. contains
        // needs full containment, so a partly visible child is not reported.
        Rect scrollParentRect2 = new Rect(scrollParentRect.left, 0
                , scrollParentRect.right, scrollParentRect.height());
        Rect scrollChildRect = new Rect();
        if (boundaryGroup == null) {
            scrollChildRect.top = getTop() - scrollParent.getScrollY();
            scrollChildRect.left = getLeft();
            scrollChildRect.right = getRight();
            scrollChildRect.bottom = getBottom() - scrollParent.getScrollY();
        } else {
            scrollChildRect.top = boundaryGroup.getTop() - scrollParent.getScrollY();
            scrollChildRect.left = boundaryGroup.getLeft();
            scrollChildRect.right = boundaryGroup.getRight();
            scrollChildRect.bottom = boundaryGroup.getBottom() - scrollParent.getScrollY();
        }

        if (scrollParentRect2.contains(scrollChildRect)) {
            // 看得到，上报
            int index = layoutManager.findFirstVisibleItemPosition();
            if (index >= 0 && index < adverts.size()) {
                LiveUIAdvert data = adverts.get(index);
                AdvertActionHandler.reportShow(data, getContext());
            }
        }
    }

    protected synchronized void refreshIndicators() {
        // With 0 or 1 advert the dots are hidden and the old dots are left in place.
        if (adverts.size() < 2) {
            indicatorLayout.setVisibility(GONE);
            return;
        } else if (indicatorLayout.getVisibility() != VISIBLE) {
            indicatorLayout.setVisibility(VISIBLE);
        }

        indicatorLayout.removeAllViews();
        // One 7dp dot per advert, with the first dot highlighted. The first dot has only a right
        // margin of 10 px and later dots add a left margin of 10 px, so adjacent dots are 20 px
        // apart.
        for (int i = 0; i < adverts.size(); i++) {
            ImageView point = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AdvertDimenUtil.dp2px(getContext(), 7)
                    , AdvertDimenUtil.dp2px(getContext(), 7));
            if (i != 0) {
                params.leftMargin = 10;
            }
            params.rightMargin = 10;
            if (i == 0) {
                point.setImageResource(R.drawable.live_ui_base_adert_orange_selected_point);
            } else {
                point.setImageResource(R.drawable.live_ui_base_adert_selected_point);
            }
            indicatorLayout.addView(point, params);
        }
    }

    protected synchronized void restartAutoScroll() {
        // 关闭之前的自动播放
        if (autoScrollSubscription != null && !autoScrollSubscription.isUnsubscribed()) {
            autoScrollSubscription.unsubscribe();
            autoScrollSubscription = null;
        }

        // Cancels first and starts nothing for fewer than 2 adverts, so a single advert never
        // auto-scrolls.
        if (adverts.size() < 2) {
            return;
        }

        // Same timed chain as the activity pager: wait autoScrollInterval off the main thread,
        // deliver on the main thread, repeat. Just captures currentIndex at this call.
        autoScrollSubscription = Observable.just(currentIndex)
                .subscribeOn(Schedulers.io())
                .delay(autoScrollInterval, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .repeat()
                .subscribe(new AutoScrollSubscriber(this));
    }

    protected synchronized void scrollToNext() {
        // With 3 adverts, successive calls go to 0, 1, 2, then currentIndex 3 wraps back to 0.
        if (currentIndex > adverts.size() - 1) {
            currentIndex = 0;
        }
        layoutManager.smoothScrollToPosition(recyclerView, null, currentIndex);
        // getChildAt(currentIndex) assumes there is one dot per advert, which refreshIndicators
        // ensures after each SHOW load.
        if (adverts.size() > 0 && indicatorLayout.getChildCount() > 0) {
            for (int j = 0; j < indicatorLayout.getChildCount(); j++) {
                ((ImageView) indicatorLayout.getChildAt(j)).setImageResource(R.drawable.live_ui_base_adert_selected_point);
            }
            ((ImageView) indicatorLayout.getChildAt(currentIndex)).setImageResource(R.drawable.live_ui_base_adert_orange_selected_point);
        }
        // Incremented after scrolling, so currentIndex always names the next target, not the one
        // on screen.
        currentIndex++;
    }

    /**
     * 停止加载广告
     */
    public void stopLoading() {
        if (loader != null) {
            loader.cancel();
        }
    }

    /**
     * 请求广告数据
     */
    protected void requestActivityAdvert(MageActivity activity, String location, String key) {
        // initViews already creates a loader, so this only matters if the loader was cleared.
        if (loader == null) {
            loader = new AdvertLoader2(this);
        }
        loader.load(activity, location, key);
    }

    protected void requestFragmentAdvert(MageFragment fragment, String location, String key) {
        if (loader == null) {
            loader = new AdvertLoader2(this);
        }
        loader.load(fragment, location, key);
    }

    @Override
    public void loadAdvertList(String location, ArrayList<LiveUIAdvert> list) {
        // An empty or null result is ignored: no hide and no listener call. Errors arrive through
        // onError instead.
        if (list == null || list.isEmpty()) {
            return;
        }

        // Marks adverts as living inside a bound scroll parent only when bindScrollParent has run.
        if (scrollListener != null && scrollParent != null) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).inScrollParent = true;
            }
        }

        // Relies on the cache that showFragmentAdvertFull/showActivityAdvertFull created for this
        // location.
        AdvertCache cache = AdvertCacheManager.getCache(location);
        cache.setNeedUpdate(false);
        // Always a SHOW with old data cleared. The location comes from the first advert, not from
        // the callback argument.
        loadData3(0, list, true, list.get(0).location);
    }

    public void loadActivityData(MageActivity activity, int status, ArrayList<LiveUIAdvert> list, boolean clearOldData, String location) {
        // Lets a caller push data directly without the loader. A new adapter is bound before
        // loadData3 uses it.
        adapter = new LiveUIBillBoardLayoutAdapterForActivity(activity, adverts);
        recyclerView.setAdapter(adapter);
        loadData3(status, list, clearOldData, location);
    }

    public void loadFragmentData(MageFragment fragment, int status, ArrayList<LiveUIAdvert> list, boolean clearOldData, String location) {
        adapter = new LiveUIBillBoardLayoutAdapterForFragment(fragment, adverts);
        recyclerView.setAdapter(adapter);
        loadData3(status, list, clearOldData, location);
    }

    /**
     * Creates the location's cache if it is missing. A hidden cache hides the view and skips every
     * status branch.
     */
    protected void loadData3(int status, ArrayList<LiveUIAdvert> list, boolean clearOldData, String location) {
        AdvertCache cache = AdvertCacheManager.getCache(location);
        if (cache == null) {
            cache = new AdvertCache();
            cache.setLocation(location);
            cache.setReload(false);
            AdvertCacheManager.addCache(cache);
        }
        if (cache.isHidden()) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        Logger.info(logTag, "loadData()");
        if (status == STATUS_SHOW) {
            Logger.info(logTag, "loadData() : status == AD_STATUS_SHOW");
            setVisibility(VISIBLE);

            // 清除老数据
            if (clearOldData) {
                Logger.info(logTag, "loadData() : clearOldData");
                cache.clear();
                adverts.clear();
                // Requires an adapter to be set already, either by a show*Full call or by
                // loadActivityData/loadFragmentData.
                adapter.clearData();
            }

            // Without clearOldData the list is appended to what the cache already holds, and
            // adverts is then rebuilt from the whole cache.
            cache.addAdverts(list);

            adverts.clear();
            adverts.addAll(cache.getAdverts());
            adapter.notifyDataSetChanged();

            refreshIndicators();
            restartAutoScroll();
            // Report URLs and the close-button flag are gathered only when a status listener is
            // set. The close flag comes from the first advert.
            if (statusListener != null) {
                statusListener.statusShow();

                // 收集上报 URL
                if (adverts.size() > 0) {
                    reportUrls = new ArrayList<>();
                    reportUrls.clear();
                    for (int i = 0; i < adverts.size(); i++) {
                        reportUrls.addAll(adverts.get(i).reportUrls);
                    }
                    statusListener.statusCloseShow(adverts.get(0).closeShow);
                }

            }
            Logger.info(logTag, "BillBoard被显示，id: " + hashCode());
        } else if (status == STATUS_HIDDEN) {
            Logger.info(logTag, "loadData() : status == AD_STATUS_HIDDEN");
            if (statusListener != null) {
                statusListener.statusHidden();
            }
            setVisibility(GONE);
        } else if (status == STATUS_DEFAULT) {
            Logger.info(logTag, "loadData() : status == AD_STATUS_DEFAULT");
        }
    }

    /**
     * Unwraps ContextWrapper layers until a MageActivity is found. Returns null for any other
     * context chain.
     */
    public MageActivity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof MageActivity) {
                return (MageActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views exist only after inflation finishes, and every load path uses recyclerView and
        // indicatorLayout.
        initViews();
    }

    @Override
    public void onError(String location, int code, String msg) {
        // Hides the view, flags the location's cache as needing an update, then tells the listener
        // there is no advert.
        setVisibility(GONE);
        // 通知更新
        AdvertCacheManager.getCache(location).setNeedUpdate(true);
        if (statusListener != null) {
            statusListener.statusNoAdvert();
        }
    }

    /**
     * Inflates the advert layout into this frame. The close area is shown and clickable only when
     * showCloseArea is set. The dots stay hidden until refreshIndicators runs.
     */
    protected void initViews() {
        loader = new AdvertLoader2(this);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.live_ui_base_advert_layout, null);
        addView(contentView);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.live_ui_base_list);
        touchCloseArea = (RatioRelativeLayout) contentView.findViewById(R.id.live_ui_base_touch_close_area);
        if (showCloseArea) {
            touchCloseArea.setVisibility(VISIBLE);
            touchCloseArea.setOnClickListener(new CloseAreaClickListener(this));
        } else {
            touchCloseArea.setVisibility(GONE);
        }
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnTouchListener(new ListTouchListener(this));
        recyclerView.setOnScrollListener(new ListScrollListener(this));
        indicatorLayout = (LinearLayout) contentView.findViewById(R.id.live_ui_base_indicator_layout);
        indicatorLayout.setVisibility(GONE);
    }

    public void setAdvertShowStatusListener(AdvertShowStatusListener l) {
        statusListener = l;
    }

    public void showFragmentAdvert(MageFragment fragment, String location) {
        // The fragment field is stored only by the fragment variants.
        this.fragment = fragment;
        showFragmentAdvertFull(fragment, location, null, false);
    }

    public void showActivityAdvert(MageActivity activity, String location) {
        showActivityAdvertFull(activity, location, null, false);
    }

    /**
     * 展示Key方式的广告
     */
    public void showFragmentAdvertKey(MageFragment fragment, String location, String key) {
        this.fragment = fragment;
        showFragmentAdvertFull(fragment, location, key, false);
    }

    public void showActivityAdvertKey(MageActivity activity, String location, String key) {
        showActivityAdvertFull(activity, location, key, false);
    }

    public void showFragmentAdvertAt(MageFragment fragment, String location, long time) {
        this.fragment = fragment;
        // Passes the time as its decimal string, which is used as the cache key.
        showFragmentAdvertFull(fragment, location, time + "", false);
    }

    public void showActivityAdvertAt(MageActivity activity, String location, long time) {
        showActivityAdvertFull(activity, location, time + "", false);
    }

    /**
     * 展示广告
     */
    public void showFragmentAdvertFull(MageFragment fragment, String locationId, String key, boolean reload) {
        // Requires a fragment attached to an activity, otherwise the view is hidden. A fresh
        // adapter is bound on every call.
        if (fragment == null || fragment.getActivity() == null) {
            setVisibility(GONE);
            return;
        }
        adapter = new LiveUIBillBoardLayoutAdapterForFragment(fragment, adverts);
        recyclerView.setAdapter(adapter);

        AdvertCache cache = AdvertCacheManager.getCache(locationId);
        if (cache == null) {
            cache = new AdvertCache();
            cache.setLocation(locationId);
            AdvertCacheManager.addCache(cache);
        }

        // reload and key are stored on the cache even when the cache turns out to be hidden.
        cache.setReload(reload);
        cache.setKey(key);

        if (cache.isHidden()) {
            setVisibility(GONE);

            Logger.info(logTag, "Location = " + locationId + " ，Visibility = 8");

            return;
        } else {
            setVisibility(VISIBLE);
            Logger.info(logTag, "Location = " + locationId + " ，Visibility = " + getVisibility());
        }
        // Uses the cached adverts only when reload is requested and the cache has data. Showing
        // them is posted so it runs after the current message. Otherwise the loader answers later
        // through loadAdvertList or onError.
        if (reload && cache.hasCache()) {
            // 调用缓存数据
            adverts.clear();
            adverts.addAll(cache.getAdverts());
            post(new ShowAdvertRunnable(this));
            Log.e("aaa", "location5::" + locationId);

        } else {
            Log.e("aaa", "location2::" + locationId);
            requestFragmentAdvert(fragment, locationId, key);
        }
    }

    public void showActivityAdvertFull(MageActivity activity, String locationId, String key, boolean reload) {
        // The activity version of showFragmentAdvertFull. It takes the same cache, hidden and
        // reload steps, with an activity-bound adapter and request.
        if (activity == null) {
            setVisibility(GONE);
            return;
        }
        adapter = new LiveUIBillBoardLayoutAdapterForActivity(activity, adverts);
        recyclerView.setAdapter(adapter);

        AdvertCache cache = AdvertCacheManager.getCache(locationId);
        if (cache == null) {
            cache = new AdvertCache();
            cache.setLocation(locationId);
            AdvertCacheManager.addCache(cache);
        }
        cache.setReload(reload);
        cache.setKey(key);

        if (cache.isHidden()) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        if (reload && cache.hasCache()) {
            // 调用缓存数据

            adverts.clear();
            adverts.addAll(cache.getAdverts());
            post(new ActivityShowRunnable(this));
            Log.e("aaa", "location3::" + locationId);

        } else {
            Log.e("aaa", "location::" + locationId);

            requestActivityAdvert(activity, locationId, key);
        }
    }

    /**
     * Callbacks fired from loadData3 and onError. statusCloseShow follows statusShow only when at
     * least one advert is loaded.
     */
    public static interface AdvertShowStatusListener {
        /**
         * 无广告数据
         */
        void statusNoAdvert();

        /**
         * 有广告数据展示
         */
        void statusShow();

        /**
         * 数据被主动设置为不展示
         */
        void statusHidden();

        /**
         * 告知当前可以显示详情页面的广告是否有 关闭的按钮
         */
        void statusCloseShow(boolean closedShow);
    }
}
