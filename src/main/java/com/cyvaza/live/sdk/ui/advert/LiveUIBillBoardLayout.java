/*
 * Horizontal advert carousel that fetches adverts for a named location through AdvertLoader2,
 * keeps them per location in AdvertCache, and shows them in a RecyclerView with a row of dots.
 * After inflation, a host calls loadForActivity or loadForFragment, which either reuse cached
 * adverts or send a request. The AdvertListener callbacks then fill advertList, rebuild the dots
 * and start the auto-play timer. advertList, currentIndex and the dots are shared by the timer,
 * the touch snapping and the load path, and all of them move the carousel through showNextAd. The
 * board hides itself on load failure, when the location is marked hidden, or when the close area
 * is tapped.
 */
package com.cyvaza.live.sdk.ui.advert;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.adapter.BaseRecyclerAdapter;
import syvelio.framework.fragment.MageFragment;
import syvelio.framework.layout.RatioFrameLayout;
import syvelio.framework.layout.RatioRelativeLayout;
import syvelio.framework.lifecycle.ActivityLifecycleListener;
import syvelio.framework.lifecycle.FragmentLifecycleListener;
import syvelio.framework.viewholder.BaseViewHolder;
import syvelio.mage.log.Logger;

import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.advert.adapters.ActivityAdvertAdapter;
import com.cyvaza.live.sdk.ui.advert.adapters.FragmentAdvertAdapter;
import com.cyvaza.live.sdk.ui.advert.beans.LiveUIAdvert;
import com.cyvaza.live.sdk.ui.advert.cache.AdvertCache;
import com.cyvaza.live.sdk.ui.advert.data.AdvertData;
import com.cyvaza.live.sdk.ui.advert.listener.AdvertListener;
import com.cyvaza.live.sdk.ui.advert.presenter.AdvertLoader2;
import com.cyvaza.live.sdk.ui.advert.utils.DensityUtil;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 用于广告展示的广告台;
 */
public class LiveUIBillBoardLayout extends RatioFrameLayout implements AdvertListener {

    // 标签;
    public static String TAG = "BillBoardLayout";

    // RecyclerView;
    private RecyclerView recyclerView;

    // Adapter;
    private BaseRecyclerAdapter adapter;

    // LayoutManager;
    private LinearLayoutManager layoutManager;

    /**
     * Receives onLoadFailed, onShown or onHidden as loads finish; it may stay null.
     */
    private AdvertShowStatusListener statusListener;

    /************
     * 广告自动滚动属性
     **************/

    // 广告的自动播放所用的Timer;
    private Subscription scrollSubscription;

    // 自动滚动播放的时间;
    public int autoScrollDelay = 4000;

    // 指示器布局;
    private LinearLayout indicatorLayout;

    // 点击关闭广告的区域;
    private RatioRelativeLayout closeArea;

    // 当前播放的广告索引;
    private int currentIndex;

    // 内容视图;
    private View contentView = null;

    // 广告加载器
    private AdvertLoader2 loader;

    // 广告数据，核心!
    private ArrayList<LiveUIAdvert> advertList = new ArrayList<>();

    // 是否显示关闭区域
    private boolean showCloseArea = false;

    // 是否接收广播刷新广告
    private boolean broadcastUpdate;

    // Fragment
    private MageFragment fragment;

    /**
     * 接收广告更新的广播;
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        // Any broadcast with the update action calls refresh, which does nothing until a loader
        // exists.
        @Override
        public void onReceive(Context context, Intent intent) {
            // 收到通知就可以刷新。
            refresh();
        }

    };

    // 埋点的监听器;
    private ViewTreeObserver.OnScrollChangedListener scrollListener = null;

    private ViewGroup scrollParent;

    public LiveUIBillBoardLayout(Context context) {
        super(context);
    }

    public LiveUIBillBoardLayout(Context context, String localStatisticsPageFlag) {
        super(context);

        // TAG is static, so this changes the log tag for every instance of the board, not only
        // this one.
        TAG = localStatisticsPageFlag;
    }

    /**
     * Only this constructor reads the styleable flags, registers the update receiver and hooks the
     * activity lifecycle; the others leave showCloseArea and broadcastUpdate false.
     */
    public LiveUIBillBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 初始化自定义属性;
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.JY_Live_Ui_BillBoardLayout);

        showCloseArea = typedArray.getBoolean(
                R.styleable.JY_Live_Ui_BillBoardLayout_live_ui_bbl_show_close_area, false);

        // Defaults to true here, unlike the field default seen by the other constructors;
        // destroyAd unregisters the receiver only while this is true.
        broadcastUpdate = typedArray.getBoolean(
                R.styleable.JY_Live_Ui_BillBoardLayout_live_ui_bbl_broadcast_update, true);

        typedArray.recycle();

        // 注册接收刷新广告的广播
        if (broadcastUpdate) {

            IntentFilter filter = new IntentFilter("com.baihe.re.action.ad.update");

            LocalBroadcastManager.getInstance(context).registerReceiver(updateReceiver, filter);

        }

        // 注册生命周期回调
        MageActivity pageContext = getActivity();
        // Outside a MageActivity, getActivity returns null and no lifecycle hook is added, so
        // cleanup then happens only through an explicit destroyAd call.
        if (pageContext != null) {
            pageContext.addLifecycleListener(new ActivityLifecycleListener() {

                @Override
                public void onLifecycleChange(int status) {
                    if (status == 4) {
                        destroyAd();
                    }
                }

            });
        }
    }

    public LiveUIBillBoardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public LiveUIBillBoardLayout(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 加载后的回调;
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // initViews runs only from here, and the framework calls onFinishInflate after XML
        // inflation; the load methods use the recyclerView and indicatorLayout it creates.
        initViews();
    }

    /**
     * 初始化布局;
     */
    private void initViews() {

        // 初始化广告加载器;
        loader = new AdvertLoader2(this);

        // 初始化主要内容，并添加内容到自身;
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.live_ui_advert_layout, null);
        addView(contentView);

        // 初始化列表;
        recyclerView = (RecyclerView) contentView.findViewById(R.id.list);

        closeArea = (RatioRelativeLayout) contentView.findViewById(R.id.touch_close_area);

        // 显示关闭区域
        if (showCloseArea) {
            closeArea.setVisibility(VISIBLE);

            closeArea.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the whole board, not just the close area; the timer and the receiver
                    // are left untouched.
                    setVisibility(GONE);
                }
            });
        } else {
            closeArea.setVisibility(GONE);
        }

        // 设置列表与LayoutManager
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Returns false so the RecyclerView still receives every event and scrolls normally; this
        // listener only snaps on release and halts auto-play on press.
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Snap to nearest item
                        snapToNearestItem();
                        break;
                    case MotionEvent.ACTION_DOWN:
                        // Stop auto play
                        if (scrollSubscription != null && !scrollSubscription.isUnsubscribed()) {
                            // Unsubscribed but not cleared; startAutoPlay checks isUnsubscribed,
                            // so the snap that follows can start a new timer.
                            scrollSubscription.unsubscribe();
                        }
                        break;
                }
                return false;
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // 获取第一个位置
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();

                // The two values match when exactly one advert is fully visible, and only then is
                // the adapter asked to show that advert.
                firstVisible = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                lastVisible = linearLayoutManager.findLastCompletelyVisibleItemPosition();

                // 是一条广告的位置，需要刷新此广告
                if (firstVisible == lastVisible && adapter != null) {

                    if (adapter instanceof ActivityAdvertAdapter) {
                        MageActivity activity = getActivity();
                        // lifecycleOwner remembers which page already has a listener, so one is
                        // added per activity or fragment rather than on every scroll callback;
                        // switching between the two registers again.
                        if (lifecycleOwner != activity) {
                        lifecycleOwner = activity;
                        activity.addLifecycleListener(new ActivityLifecycleListener() {
                            @Override
                            public void onLifecycleChange(int status) {
                                // 没啥用的生命周期;
                            }

                            @Override
                            public void onPause() {
                                super.onPause();
                                paused = true;
                            }

                            @Override
                            public void onResume() {
                                super.onResume();
                                paused = false;
                            }
                        });
                        }

                        // paused follows the page's onPause and onResume, so scrolling while
                        // paused does not call showAdAt.
                        if (!paused) {
                            ((ActivityAdvertAdapter) adapter).showAdAt(firstVisible);
                        }
                    } else if (adapter instanceof FragmentAdvertAdapter) {
                        // Uses the fragment field, which only loadForFragment sets.
                        if (lifecycleOwner != fragment) {
                        lifecycleOwner = fragment;
                        fragment.addLifecycleListener(new FragmentLifecycleListener() {

                            @Override
                            public void onLifecycleChange(int status) {
                                // 没啥用的生命周期;
                            }

                            @Override
                            public void onResume() {
                                super.onResume();

                                paused = false;
                            }

                            @Override
                            public void onPause() {
                                super.onPause();

                                paused = true;
                            }

                            @Override
                            public void onHiddenChanged(boolean hidden) {
                                super.onHiddenChanged(hidden);

                                // Tracks hide and show of the fragment, so adverts are not shown
                                // from a hidden fragment even while it is resumed.
                                if (hidden) {
                                    fragmentHidden = true;
                                } else {
                                    fragmentHidden = false;
                                }

                            }
                        });
                        }

                        if (!paused && !fragmentHidden) {
                            ((FragmentAdvertAdapter) adapter).showAdAt(firstVisible);
                        }
                    }
                }
            }
        });

        // 初始化指示器布局;
        indicatorLayout = (LinearLayout) contentView.findViewById(R.id.indicator_layout);
        // Starts hidden; updateIndicators shows it once two or more adverts exist.
        indicatorLayout.setVisibility(GONE);
    }

    /**
     * Snap to the nearest item if we're in between two items
     */
    private void snapToNearestItem() {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        BaseViewHolder firstViewHolder = (BaseViewHolder) recyclerView
                .d(firstVisibleItemPosition);
        if (firstViewHolder == null) {
            return;
        }
        View firstVisibleItemView = firstViewHolder.getItemView();
        int left = firstVisibleItemView.getLeft();
        int width = firstVisibleItemView.getWidth();
        int deltaX = left < 0 ? -left : left;
        // Snaps forward when at least half the item is hidden. With width 1000, left -600 gives
        // 400, which is at most 500, so the next item is chosen. Left -300 gives 700, so the board
        // stays on the first item.
        if (width - deltaX <= width / 2) {
            scrollToItem(firstVisibleItemPosition + 1);
        } else {
            scrollToItem(firstVisibleItemPosition);
        }
    }

    /**
     * Scroll to a specific position
     */
    private void scrollToItem(int position) {
        // Waits 50 ms on the main thread before scrolling; the subscription is not stored, so
        // destroyAd does not cancel it.
        Observable.just(position)
                .subscribeOn(AndroidSchedulers.mainThread())
                .delay(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {

                    @Override
                    public void call(Integer integer) {
                        applyScroll(integer);
                    }

                    void applyScroll(final Integer position) {
                        layoutManager.smoothScrollToPosition(recyclerView, null, position);

                        // Setting currentIndex to the snapped item lets showNextAd highlight that
                        // item's dot and then move the index one ahead for the next tick.
                        currentIndex = position;

                        showNextAd();

                        if (advertList.size() > 1) {
                            // Restarting the timer gives a full autoScrollDelay after a manual
                            // swipe before the next automatic move.
                            startAutoPlay();
                        }

                    }
                });
    }

    /**
     * 广告播放;
     */
    private synchronized void showNextAd() {

        // Wraps the index: with 3 adverts, a currentIndex of 3 becomes 0. New data does not reset
        // currentIndex, so this also brings it back into range after the list shrinks.
        if (currentIndex > advertList.size() - 1) {
            currentIndex = 0;
        }

        // 滚动到广告位
        layoutManager.smoothScrollToPosition(recyclerView, null, currentIndex);

        // 更改指示器的布局;
        if (advertList.size() > 0 && indicatorLayout.getChildCount() > 0) {
            // Resets every dot to the plain drawable, then marks the one at currentIndex orange;
            // this relies on updateIndicators having built one dot per advert.
            for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                ((ImageView) indicatorLayout.getChildAt(i))
                        .setImageResource(R.drawable.live_ui_adert_selected_point);
            }

            ((ImageView) indicatorLayout.getChildAt(currentIndex))
                    .setImageResource(R.drawable.live_ui_adert_orange_selected_point);
        }

        // Leaves currentIndex one past the advert now shown, which is where the next call scrolls.
        currentIndex++;
    }

    /**
     * 初始化自动播放;
     */
    private synchronized void startAutoPlay() {
        if (scrollSubscription != null && !scrollSubscription.isUnsubscribed()) {
            scrollSubscription.unsubscribe();
            scrollSubscription = null;
        }

        // With fewer than two adverts no timer is left running, so a single advert never scrolls
        // by itself.
        if (advertList.size() < 2) {
            return;
        }

        // The emitted value is ignored. delay plus repeat give a main-thread tick every
        // autoScrollDelay ms (4000 by default) until unsubscribed.
        scrollSubscription = Observable.just(currentIndex)
                .subscribeOn(Schedulers.io())
                .delay(autoScrollDelay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .repeat()
                .subscribe(new Action1<Integer>() {

                    @Override
                    public void call(Integer idx) {
                        onTick(idx);
                    }

                    /**
                     * 刷新时执行;
                     * @param idx
                     */
                    private void onTick(Integer idx) {

                        // 找到滚动控件
                        View scrollParent = findRecyclerView((View) getParent());
                        // Inside a RecyclerView, the board advances only when its visible screen
                        // rectangle lies within that list's visible rectangle; with no such
                        // ancestor, every tick advances.
                        if (scrollParent != null) {
                            Rect limitRect = new Rect();
                            getGlobalVisibleRect(limitRect);
                            Rect resource = new Rect();
                            scrollParent.getGlobalVisibleRect(resource);
                            // 可以显示
                            if (resource.contains(limitRect)) {
                                showNextAd();
                            }
                        } else {
                            showNextAd();
                        }

                    }

                });
    }

    /**
     * 刷新广告，拉取新数据
     */
    public void refresh() {
        // loader is null until initViews or a request method creates it.
        if (loader != null) {
            loader.reload();
        }
    }

    /**
     * 向上遍历，找到滚动View
     * @param parent
     * @return
     */
    private static View findRecyclerView(View parent) {
        // 向上遍历，找到 RecyclerView 就行了
        View scroll = null;
        // Returns the first RecyclerView found, or null on reaching the activity's content view or
        // leaving the view tree; a start view that is already a RecyclerView is returned as is.
        while (!(parent instanceof RecyclerView)) {
            // 已经遍历到 content 根布局了，也没找到
            if (parent == null || parent.getId() == android.R.id.content) {
                return null;
            }
            if (parent != null) {
                ViewParent viewParent = parent.getParent();
                parent = viewParent instanceof View ? (View) viewParent : null;
            }
            // 再发现 parent 空了就返回
            if (parent == null) {
                return null;
            }
        }
        scroll = parent;

        // 找到了
        return scroll;
    }

    /**
     * 是否暂停了;
     */
    private boolean paused = false;

    /**
     * 已注册生命周期监听的页面;
     */
    private Object lifecycleOwner;

    /**
     * Fragment是否被隐藏了
     */
    private boolean fragmentHidden = false;
    /**
     * 当前的第一个位置;
     */
    private int firstVisible = 0;

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setAdvertShowStatusListener(AdvertShowStatusListener listener) {
        this.statusListener = listener;
    }

    /**
     * Together with firstVisible, set on each scroll and compared in onScrolled.
     */
    private int lastVisible = 0;

    /**
     * 在Fragment中加载广告
     * @param fragment
     * @param positionFlag
     */
    public void loadForFragment(MageFragment fragment, String positionFlag) {
        // Stored for the scroll callback, which registers its fragment lifecycle listener on this
        // field.
        this.fragment = fragment;
        loadFragmentAdvert(fragment, positionFlag, null, false);

    }

    /**
     * 在activity中加载广告
     * @param activity
     * @param positionFlag
     */
    public void loadForActivity(MageActivity activity, String positionFlag) {
        loadActivityAdvert(activity, positionFlag, null, false);
    }

    /**
     * 在activity中加载广告
     * @param activity
     * @param positionFlag
     */
    public void loadForActivity(MageActivity activity, String positionFlag, String sectionName) {
        loadActivityAdvert(activity, positionFlag, sectionName, false);
    }

    // 在Fragment中加载广告
    public void loadFragmentAdvert(MageFragment fragment, final String location, String section,
            boolean reset) {
        // A null fragment, or one without an activity, hides the board and loads nothing.
        if (fragment == null || fragment.getActivity() == null) {
            setVisibility(GONE);
            return;
        }

        // Each load installs a fresh adapter over the same advertList, so the list's current
        // contents carry over to it.
        adapter = new FragmentAdvertAdapter(fragment, advertList);
        recyclerView.setAdapter(adapter);

        // The per-location entry is created and saved on first use, so the callbacks later find it
        // under the same location.
        AdvertData data = AdvertCache.getData(location);
        if (data == null) {
            data = new AdvertData();
            data.setLocation(location);
            AdvertCache.saveData(data);
        }

        data.setAutoRefresh(reset);
        data.setSection(section);

        // 如果隐藏了，就不显示且不加载;
        if (data.isHidden()) {

            setVisibility(GONE);

            Logger.log(TAG, "Location = " + location + " ，Visibility = " + View.GONE);

        } else {

            setVisibility(VISIBLE);

            Logger.log(TAG, "Location = " + location + " ，Visibility = " + getVisibility());

            // 如果是刷新，且有数据的话，就加载缓存;
            if (reset && data.hasAdverts()) {
                // Only a reset with cached adverts skips the loader. The list is refilled from the
                // cache, and the follow-up work is posted so it runs after the adapter has been
                // attached.
                advertList.clear();
                advertList.addAll(data.getAdverts());

                post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.e();
                        startAutoPlay();
                        updateIndicators();
                    }
                });
            } else {
                // Otherwise a request goes to the loader; this board implements AdvertListener,
                // whose callbacks below take the result.
                requestFragmentAd(fragment, location, section);
            }
        }
    }

    /**
     * Same cache, hidden-flag and reset handling as loadFragmentAdvert, but for an activity.
     */
    public void loadActivityAdvert(MageActivity activity, String location, String section,
            boolean reset) {
        if (activity == null) {
            setVisibility(GONE);
            return;
        }

        adapter = new ActivityAdvertAdapter(activity, advertList);
        recyclerView.setAdapter(adapter);

        AdvertData data = AdvertCache.getData(location);
        if (data == null) {
            data = new AdvertData();
            data.setLocation(location);
            AdvertCache.saveData(data);
        }

        data.setAutoRefresh(reset);
        data.setSection(section);

        // 如果隐藏了，就不显示且不加载;
        if (data.isHidden()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);

            // 如果是刷新，且有数据的话，就加载缓存;
            if (reset && data.hasAdverts()) {
                advertList.clear();
                advertList.addAll(data.getAdverts());

                post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.e();
                        startAutoPlay();
                        updateIndicators();
                    }
                });
            } else {
                requestActivityAd(activity, location, section);
            }
        }
    }

    /**
     * 在Fragment中获取广告;
     * @param fragment 所在的Fragment
     * @param location 广告位置
     */
    private void requestFragmentAd(MageFragment fragment, final String location, String section) {

        // Created here when initViews has not run, so the request still has a loader.
        if (loader == null) {
            loader = new AdvertLoader2(this);
        }

        loader.loadForFragment(fragment, location, section);

    }

    /**
     * 在activity中请求广告
     * @param activity
     */
    private void requestActivityAd(MageActivity activity, String location, String section) {

        if (loader == null) {
            loader = new AdvertLoader2(this);
        }

        loader.loadForActivity(activity, location, section);

    }

    /**
     * 更新指示器
     */
    private synchronized void updateIndicators() {

        // Fewer than two adverts hide the dot row; existing dot views are left in place.
        if (advertList.size() < 2) {
            indicatorLayout.setVisibility(GONE);
        } else {

            if (indicatorLayout.getVisibility() != VISIBLE) {
                indicatorLayout.setVisibility(VISIBLE);
            }

            // Rebuilt from scratch so the dot count matches advertList, with the first dot orange.
            indicatorLayout.removeAllViews();

            for (int i = 0; i < advertList.size(); i++) {
                ImageView imageView = new ImageView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        DensityUtil.dp2px(getContext(), 7f), DensityUtil.dp2px(getContext(), 7f));

                if (i != 0) {
                    // Margins are raw pixels while the dot size is 7 dp; with 3 adverts,
                    // neighbouring dots sit 20 px apart (10 right plus 10 left).
                    layoutParams.leftMargin = 10;
                }
                layoutParams.rightMargin = 10;

                if (i == 0) {
                    imageView
                            .setImageResource(R.drawable.live_ui_adert_orange_selected_point);
                } else {
                    imageView
                            .setImageResource(R.drawable.live_ui_adert_selected_point);
                }

                indicatorLayout.addView(imageView, layoutParams);
            }

        }

    }

    // 广告请求成功的回调方法;
    @Override
    public void onAdvertLoaded(String location, ArrayList<LiveUIAdvert> adverts) {

        // Null or empty results are ignored, leaving the board and its adverts as they were.
        if (adverts == null || adverts.isEmpty()) {
            return;
        }

        // 如果埋点监听器和埋点父容器不为空，就把数据的埋点标记设置为true;
        if (scrollListener != null && scrollParent != null) {
            for (int i = 0; i < adverts.size(); i++) {
                LiveUIAdvert advert = adverts.get(i);
                advert.tracked = true;
            }

        }

        // 加载成功清空失败标记;
        AdvertData advertData = AdvertCache.getData(location);
        // Expects the entry that the load path created for this location; the failure flag from an
        // earlier error is cleared.
        advertData.setFailed(false);

        // Status 0 with clear set to true replaces the shown adverts with the new ones.
        applyAdvertData(0, adverts, true, location);
    }

    @Override
    public void onAdvertError(String location, int statusCode, String msg) {

        // 加载失败的话，就把这个广告位隐藏起来!
        setVisibility(GONE);

        AdvertData data = AdvertCache.getData(location);
        // The failure is stored on the location's cache entry and cleared by the next successful
        // load.
        data.setFailed(true);

        if (statusListener != null) {
            statusListener.onLoadFailed();
        }
    }

    /**
     * 广告加载的真正执行方法!
     */
    private void applyAdvertData(int status, ArrayList<LiveUIAdvert> adverts, boolean clear,
            String location) {

        // 设置一个默认数据;
        AdvertData data = AdvertCache.getData(location);
        // Without an entry, one is created here with auto-refresh off.
        if (data == null) {
            data = new AdvertData();
            data.setLocation(location);
            data.setAutoRefresh(false);
            AdvertCache.saveData(data);
        }

        // 如果隐藏了，就不显示且不加载;
        if (data.isHidden()) {
            setVisibility(GONE);
            return;
        } else {
            // 可见;
            setVisibility(VISIBLE);
        }

        Logger.log(TAG, "loadData()");

        // Status 0 shows, 1 hides and 2 changes nothing; the shown caller passes 0.
        switch (status) {

            case 0:
                Logger.log(TAG, "loadData() : status == AD_STATUS_SHOW");

                setVisibility(VISIBLE);

                if (clear) {
                    Logger.log(TAG, "loadData() : clearOldData");
                    // Clears both the cache entry and the list first, so earlier adverts are
                    // dropped rather than appended. advertList is then refilled from
                    // data.getAdverts() after storeAdverts, so it holds what the cache kept.
                    data.clearAdverts();
                    advertList.clear();
                    adapter.c();
                }

                // 设置;
                data.storeAdverts(adverts);

                // 缓存;
                advertList.addAll(data.getAdverts());

                // 更新;
                adapter.e();

                // 指示器;
                updateIndicators();

                // 开启自动播放;
                startAutoPlay();

                // Fires only after the list, the dots and the timer are in place.
                if (statusListener != null) {
                    statusListener.onShown();
                }

                Logger.log(TAG, "BillBoard被显示，id: " + this.hashCode());

                break;

            case 1:
                Logger.log(TAG, "loadData() : status == AD_STATUS_HIDDEN");

                if (statusListener != null) {
                    statusListener.onHidden();
                }

                // The listener is told first, then the board goes GONE.
                setVisibility(GONE);

                break;

            case 2:
                Logger.log(TAG, "loadData() : status == AD_STATUS_DEFAULT");

                break;
        }
    }

    /**
     * 被销毁时调用，移除各种定时器;
     */
    public void destroyAd() {

        Logger.log(TAG, "destroy()");

        // 如果埋点监听器和父容器都不为空的话，就把监听器清除
        if (scrollListener != null && scrollParent != null) {
            scrollParent.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }

        // 注销广播接收器;
        if (broadcastUpdate) {
            // Skipped when broadcastUpdate is false, matching the constructors that registered
            // nothing.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateReceiver);
        }

        // 如果广告计时器不为null且未被取消，就取消!
        if (scrollSubscription != null && !scrollSubscription.isUnsubscribed()) {
            // Cleared so a later startAutoPlay builds a fresh timer.
            scrollSubscription.unsubscribe();
            scrollSubscription = null;
        }

    }

    /**
     * 广告显示状态监听;
     */
    public interface AdvertShowStatusListener {

        /**
         * Called after a load error, once the board is already GONE.
         */
        void onLoadFailed();

        /**
         * Called for status 1, just before the board is set GONE.
         */
        void onHidden();

        /**
         * Called for status 0, once adverts, dots and auto-play are set up.
         */
        void onShown();

    }

    // Gets MageActivity instance
    public MageActivity getActivity() {
        Context context = this.getContext();
        // Walks the ContextWrapper chain through base contexts; an Activity is itself a
        // ContextWrapper, so it is checked before unwrapping. The result is null when no
        // MageActivity is found, as with an application context.
        while (context instanceof ContextWrapper) {
            if (context instanceof MageActivity) {
                return (MageActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

}
