/*
 * Shows a horizontally paged advert banner: a RecyclerView of adverts with indicator dots, timed
 * auto-rotation, snapping after a drag, and an optional close area. Adverts come in two ways.
 * Callers can pass them to bindActivityAdverts or bindFragmentAdverts. Or showActivityAdvert and
 * showFragmentAdvert can ask AdvertRequestPresenter, which answers through onAdvertsLoaded or
 * onAdvertsFailed. Both paths go through a per-location AdvertCacheData held by
 * AdvertCacheManager, and that entry's removed flag keeps the banner hidden. The adapters,
 * loadData, startAutoScroll and scrollToNextItem all work on the shared adverts list and
 * currentPosition. Exposure is reported while a bound scroll parent scrolls, and destroy releases
 * the scroll listener, the broadcast receiver and the rotation timer.
 */
package com.cyvaza.libs.framework.advert;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import syvelio.framework.callback.ActivityCallback;
import syvelio.framework.fragment.MageFragment;
import syvelio.framework.layout.RatioFrameLayout;
import syvelio.framework.layout.RatioRelativeLayout;
import syvelio.framework.viewholder.MageBaseViewHolder;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.AppVersionUtil;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.advert.adapters.JYFBillBoardLayoutAdapterForActivity;
import com.cyvaza.libs.framework.advert.adapters.JYFBillBoardLayoutAdapterForFragment;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.cache.AdvertCacheManager;
import com.cyvaza.libs.framework.advert.data.AdvertCacheData;
import com.cyvaza.libs.framework.advert.listener.AdvertLoadListener;
import com.cyvaza.libs.framework.advert.loader.AdvertReportPresenter;
import com.cyvaza.libs.framework.advert.loader.AdvertRequestPresenter;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 页面功能：广告栏控件
 */

public class JYFBillBoardLayout extends RatioFrameLayout implements AdvertLoadListener {

    // LOG_TAG 广告栏控件
    public static String TAG = "BillBoardLayout";
    // 显示广告栏
    public static final int STATUS_SHOW = 0;
    // 隐藏广告栏
    public static final int STATUS_HIDDEN = 1;
    // 默认状态，不做处理
    public static final int STATUS_DEFAULT = 2;

    // 自动轮播间隔（毫秒）
    public int autoScrollInterval = 2500;

    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private MageAdapter adapter;
    /**
     * Index that the next call to scrollToNextItem scrolls to, not always the item on screen;
     * scrollToNextItem wraps it to 0 past the last advert and then increments it.
     */
    private int currentPosition;
    private LinearLayout indicatorLayout;

    private View contentView = null;
    // 广告数据集合
    private ArrayList<JYFAdvert> adverts = new ArrayList<>();
    /**
     * Set only by bindScrollParentWithBound. Together with scrollListener it marks the banner as
     * nested in a scroll view: onAdvertsLoaded copies that mark into each advert, and destroy uses
     * it to detach the listener.
     */
    private ViewGroup scrollParent;
    private AdvertRequestPresenter advertLoader;
    private Subscription autoScrollSubscription;
    /**
     * Close-tracking URLs of every advert in the last list shown with STATUS_SHOW. They are
     * gathered only when a status listener is set; otherwise the field stays null and
     * reportCloseTraces sends nothing.
     */
    private ArrayList<String> closeTraceUrls;
    //显示关闭按钮
    private boolean showCloseArea = false;
    private RatioRelativeLayout closeArea;
    //广播更新广告
    private boolean broadcastUpdate;
    /**
     * Registered only by the attribute constructor when broadcastUpdate is true; each broadcast on
     * the update action just runs refreshAdvert.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshAdvert();
        }
    };
    /**
     * 广告位状态监听
     */
    private AdvertShowStatusListener showStatusListener;
    /**
     * Optional view whose edges trackExposure uses in place of this layout's own when testing
     * whether the advert is fully in view.
     */
    private ViewGroup scrollBoundView;
    /**
     * 上下滚动监听
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener = null;

    /**
     * Built in code, so showCloseArea and broadcastUpdate keep their false defaults: the close
     * area stays hidden, and no receiver or activity callback is registered.
     */
    public JYFBillBoardLayout(Context context) {
        super(context);
        initViews();
    }

    /**
     * Inflation constructor. The attributes are read here, before onFinishInflate runs initViews,
     * because initViews decides the close area's visibility from showCloseArea. Broadcast updates
     * default to on.
     */
    public JYFBillBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.JYFBillBoardLayout);
        showCloseArea = array.getBoolean(R.styleable.JYFBillBoardLayout_jyf_bbl_show_close_area, false);
        broadcastUpdate = array.getBoolean(R.styleable.JYFBillBoardLayout_jyf_bbl_broadcast_update, true);
        array.recycle();
        if (broadcastUpdate) {
            IntentFilter filter = new IntentFilter("com.cyvaza.re.action.ad.update");
            LocalBroadcastManager.getInstance(context).registerReceiver(updateReceiver, filter);
        }
        // getActivity walks the context chain. If no MageActivity is found, no callback is added,
        // and the owner has to call destroy itself to stop the timer and unregister the receiver.
        MageActivity activity = getActivity();
        if (activity != null) {
            activity.addActivityCallback(new ActivityCallback() {
                @Override
                public void onStatusChanged(int status) {
                    //页面进入该状态时，同时清理自动播放任务和观察任务，防止出现泄漏情况
                    if (status == 4) {
                        destroy();
                    }
                }
            });
        }
    }

    public JYFBillBoardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public JYFBillBoardLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 指定 LOG_TAG（默认为：BillBoardLayout）
     *
     * @param context 控件上下文
     * @param tag     LOG_TAG
     */
    public JYFBillBoardLayout(Context context, String tag) {
        super(context);
        // TAG is static, so this constructor changes the log tag for every instance, including
        // ones already created.
        TAG = tag;
        initViews();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // For XML-inflated instances the content views are built here, since the attribute
        // constructor does not call initViews itself.
        initViews();
    }

    private void initViews() {
        advertLoader = new AdvertRequestPresenter(this);
        // Inflated without a parent and attached by addView, so the inflated layout becomes this
        // frame's only content child.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.lib_framework_advert_layout, null);
        addView(contentView);

        recyclerView = contentView.findViewById(R.id.list);

        closeArea = contentView.findViewById(R.id.touch_close_area);
        if (showCloseArea) {
            closeArea.setVisibility(VISIBLE);
            closeArea.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    JYFBillBoardLayout.this.setVisibility(GONE);
                }
            });
        } else {
            closeArea.setVisibility(GONE);
        }

        // Horizontal, not reversed: index 0 is the leftmost advert, which scrollToNextItem and the
        // indicator dots both assume.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //手动滚动时暂停自动滚动
                        if (autoScrollSubscription != null
                                && !autoScrollSubscription.isUnsubscribed()) {
                            autoScrollSubscription.unsubscribe();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        //手指离开屏幕后让自动滚动吸附到最近的位置
                        snapToNearestItem();
                        break;
                }
                // Returning false leaves every touch to RecyclerView, so dragging still scrolls;
                // the listener only watches down and up to pause and then snap.
                return false;
            }
        });

        indicatorLayout = contentView.findViewById(R.id.indicator_layout);
        indicatorLayout.setVisibility(GONE);
    }

    /**
     * 绑定滚动父布局
     *
     * @param scrollView 可滚动父布局
     */
    public void bindScrollParent(NestedScrollingParent scrollView) {
        // With no bound view, trackExposure measures this layout's own edges.
        bindScrollParentWithBound(scrollView, null);
    }

    /**
     * 绑定滚动父布局
     *
     * @param scrollView 可滚动父布局
     * @param bound      上下滚动所参考View的边界
     */
    public void bindScrollParentWithBound(NestedScrollingParent scrollView, ViewGroup bound) {
        if (scrollView != null) {
            // The argument must also be a ViewGroup, or this cast throws ClassCastException.
            scrollParent = (ViewGroup) scrollView;
            scrollBoundView = bound;
            scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    trackExposure(scrollParent);
                }
            };
            // The ViewTreeObserver fires on any scroll in the parent's tree, so trackExposure runs
            // on every scroll step until destroy removes the listener.
            scrollParent.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
    }

    /**
     * 监听Exposure事件
     *
     * @param bound 被监听边界
     */
    private void trackExposure(ViewGroup bound) {
        // 如果界面不是当前展现界面，则不处理广告可见事件
        if (this.getVisibility() != View.VISIBLE) {
            return;
        }

        // 未布局时不做曝光
        if (this.getBottom() == 0 && this.getTop() == 0) {
            // getTop and getBottom are both 0 until the first layout pass, so no exposure is
            // reported before the banner has a position.
            return;
        }

        // 滚动父布局的可见区域
        Rect rect = new Rect();
        bound.getGlobalVisibleRect(rect);
        // The visible window in the parent's own vertical coordinates: from 0 down to the visible
        // height, with left and right taken from the global visible rect.
        Rect exposureRect = new Rect(rect.left, 0, rect.right, rect.height());

        // 广告位是否位于ScrollView中，从而判断是否有偏移量;判断广告位界面是否已经进入程序界面
        Rect adsRect = new Rect();
        if (scrollBoundView == null) {
            // Parent-relative position shifted by the parent's scroll. Example: visible height
            // 800, scrollY 300, top 500, bottom 700 gives 200..500, which lies inside 0..800 and
            // is reported; top 1000 and bottom 1200 give 700..900, which is outside and not
            // reported.
            adsRect.top = this.getTop() - bound.getScrollY();
            adsRect.left = this.getLeft();
            adsRect.right = this.getRight();
            adsRect.bottom = this.getBottom() - bound.getScrollY();
        } else {
            adsRect.top = scrollBoundView.getTop() - bound.getScrollY();
            adsRect.left = scrollBoundView.getLeft();
            adsRect.right = scrollBoundView.getRight();
            adsRect.bottom = scrollBoundView.getBottom() - bound.getScrollY();
        }

        // 广告位完全位于可见区域内时上报曝光
        if (exposureRect.contains(adsRect)) {
            //利用RecyclerView只显示一个广告位，来进行曝光设置
            int firstPosition = layoutManager.findFirstVisibleItemPosition();

            // findFirstVisibleItemPosition is -1 when nothing is laid out, so the bounds check
            // skips that case. While the advert stays fully inside, each further scroll event
            // reports the same advert again.
            if (firstPosition >= 0 && firstPosition < adverts.size()) {
                AdvertReportPresenter.reportExposure(adverts.get(firstPosition), getContext());
            }
        }
    }

    //Item吸附到最近的一个
    private void snapToNearestItem() {
        // Called after the finger lifts, so the item at this position may be partly scrolled off
        // to the left.
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        MageBaseViewHolder itemHolder = (MageBaseViewHolder) recyclerView.findViewHolderForLayoutPosition(firstVisibleItem);
        if (itemHolder == null) {
            return;
        }
        View itemView = itemHolder.getItemView();
        //找出 left 的绝对值
        int itemLeftOffset = itemView.getLeft() < 0 ? -itemView.getLeft() : itemView.getLeft();
        //如果左边被切掉的超过50%，就自动吸附到后面一个
        if ((itemView.getWidth() - itemLeftOffset) <= itemView.getWidth() / 2) {
            scrollToPosition(firstVisibleItem + 1);
        } else {
            scrollToPosition(firstVisibleItem);
        }
    }

    /**
     * 埋点
     */
    public void reportCurrentItem() {
        // Passed on unchecked, so the adapter gets -1 (RecyclerView.NO_POSITION) when no item is
        // laid out. Only the two known adapter types are handled.
        final int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        if (adapter != null) {
            if (adapter instanceof JYFBillBoardLayoutAdapterForActivity) {
                ((JYFBillBoardLayoutAdapterForActivity) adapter).onItemClick(firstVisibleItem);
            } else if (adapter instanceof JYFBillBoardLayoutAdapterForFragment) {
                ((JYFBillBoardLayoutAdapterForFragment) adapter).reportClick(firstVisibleItem);
            }
        }
    }

    //滚动到某个位置
    private void scrollToPosition(int position) {
        // The 50 ms delay on the main thread lets the finger-up scroll settle before the
        // programmatic scroll. The subscription is not kept, so destroy cannot cancel a pending
        // snap.
        Observable.just(position)
                .subscribeOn(AndroidSchedulers.mainThread())
                .delay(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer position) {

                        layoutManager.smoothScrollToPosition(recyclerView, null, position);
                        // After this, scrollToNextItem scrolls to the same position again
                        // (wrapping to 0 if it is past the end), highlights its dot and leaves
                        // currentPosition one ahead, ready for the next tick.
                        currentPosition = position;
                        scrollToNextItem();
                        if (adverts.size() > 1) {
                            // Restarts the rotation that the touch-down unsubscribed, so the timer
                            // starts counting again from the snap.
                            startAutoScroll();
                        }

                    }
                });
    }

    /**
     * 广告位显示状态监听
     *
     * @param li 状态监听
     */
    public void setAdvertShowStatusListener(AdvertShowStatusListener li) {
        showStatusListener = li;
    }

    /**
     * Activity绑定广告数据
     *
     * @param adapterActivity Activity Adapter
     * @param status          当前广告位状态
     * @param newAdverts      广告数据列表
     * @param loadNew         是否先清除旧数据
     * @param location        广告位置唯一标识符
     */
    public void bindActivityAdverts(MageActivity adapterActivity, int status, ArrayList<JYFAdvert> newAdverts, boolean loadNew, String location) {
        // The adapter is built over the shared adverts list, which loadData then fills; the
        // adapter has to be set before loadData, which calls adapter.clearData and
        // notifyDataSetChanged.
        adapter = new JYFBillBoardLayoutAdapterForActivity(adapterActivity, adverts);
        recyclerView.setAdapter(adapter);
        loadData(status, newAdverts, loadNew, location);
    }

    /**
     * Fragment绑定广告数据
     *
     * @param adapterFragment Fragment Adapter
     * @param status          当前广告位状态
     * @param newAdverts      广告数据列表
     * @param loadNew         是否先清除旧数据
     * @param location        广告位置唯一标识符
     */
    public void bindFragmentAdverts(MageFragment adapterFragment, int status, ArrayList<JYFAdvert> newAdverts, boolean loadNew, String location) {
        adapter = new JYFBillBoardLayoutAdapterForFragment(adapterFragment, adverts);
        recyclerView.setAdapter(adapter);
        loadData(status, newAdverts, loadNew, location);
    }

    private void loadData(int status, ArrayList<JYFAdvert> newAdverts, boolean loadNew, String location) {
        // A location with no cache entry gets a fresh one with forceReset false. It is registered
        // before the removed check, which a fresh entry is assumed to pass.
        AdvertCacheData advertCacheData = AdvertCacheManager.get(location);
        if (advertCacheData == null) {
            advertCacheData = new AdvertCacheData();
            advertCacheData.setLocation(location);
            advertCacheData.setForceReset(false);
            AdvertCacheManager.put(advertCacheData);
        }
        if (advertCacheData.isRemoved()) {
            JYFBillBoardLayout.this.setVisibility(View.GONE);
            return;
        } else {
            // The banner is made visible here for every status, so STATUS_DEFAULT and any unknown
            // status only leave it visible.
            JYFBillBoardLayout.this.setVisibility(View.VISIBLE);
        }

        Logger.log(TAG, "loadData()");

        //广告位状态
        if (status == STATUS_SHOW) {

            Logger.log(TAG, "loadData() : status == AD_STATUS_SHOW");
            JYFBillBoardLayout.this.setVisibility(View.VISIBLE);
            if (loadNew) {
                Logger.log(TAG, "loadData() : clearOldData");
                // With loadNew, the cache, the local list and the adapter data are all emptied
                // before the new adverts go in; without it, the new adverts join whatever the
                // cache already holds.
                advertCacheData.clearAdverts();
                adverts.clear();
                adapter.clearData();
            }
            advertCacheData.addAdverts(newAdverts);
            // The cache now holds all adverts for this location, so adverts is replaced with the
            // whole cached list.
            adverts.clear();
            adverts.addAll(advertCacheData.getAdverts());
            adapter.notifyDataSetChanged();
            updateIndicators();
            // startAutoScroll returns early for fewer than two adverts, after cancelling any
            // running timer.
            startAutoScroll();

            //监听广告显示
            if (showStatusListener != null) {
                showStatusListener.onAdvertShown();
                if (adverts.size() > 0) {
                    // Rebuilt on each show from every advert's close_trace_url, so
                    // reportCloseTraces sends the URLs of the current list only.
                    closeTraceUrls = new ArrayList<>();
                    closeTraceUrls.clear();
                    for (int i = 0; i < adverts.size(); i++) {
                        closeTraceUrls.addAll(adverts.get(i).close_trace_url);
                    }
                    //关闭栏显示
                    showStatusListener.onShowCloseChanged(adverts.get(0).show_close);
                }
            }

            Logger.log(TAG, "BillBoard被显示，id: " + this.hashCode());
        } else if (status == STATUS_HIDDEN) {
            //隐藏广告位
            Logger.log(TAG, "loadData() : status == AD_STATUS_HIDDEN");
            if (null != showStatusListener) {
                showStatusListener.onAdvertHidden();
            }
            // The listener is told first, then the banner is hidden; the cache entry is not marked
            // removed, so a later load can show it again.
            JYFBillBoardLayout.this.setVisibility(View.GONE);
        } else if (status == STATUS_DEFAULT) {
            Logger.log(TAG, "loadData() : status == AD_STATUS_DEFAULT");
        }

    }

    /**
     * Cancels any previous timer first, so at most one rotation timer is active. The interval is
     * read when the chain is built, so changing autoScrollInterval takes effect only on the next
     * call.
     */
    private synchronized void startAutoScroll() {
        if (autoScrollSubscription != null
                && !autoScrollSubscription.isUnsubscribed()) {
            autoScrollSubscription.unsubscribe();
            autoScrollSubscription = null;
        }
        if (adverts.size() < 2) {
            return;
        }
        // The emitted value is captured once and ignored; each tick works from the currentPosition
        // field. repeat() resubscribes after each delayed emission, so there is one tick every
        // interval until unsubscribed.
        autoScrollSubscription = Observable.just(currentPosition)
                .subscribeOn(Schedulers.io())
                .delay(autoScrollInterval, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .repeat()
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer position) {
                        //只有全部展现的时候再滚动
                        View rcv = findRecyclerParent(
                                (View) JYFBillBoardLayout.this.getParent());
                        // Inside an enclosing RecyclerView, it rotates only when this banner's
                        // visible rectangle lies fully inside that list's visible rectangle. A
                        // detached banner (null parent) or one with no list ancestor rotates on
                        // every tick.
                        if (rcv != null) {
                            Rect rcbb = new Rect();
                            JYFBillBoardLayout.this.getGlobalVisibleRect(rcbb);
                            Rect rcrv = new Rect();
                            rcv.getGlobalVisibleRect(rcrv);
                            if (rcrv.contains(rcbb)) {
                                scrollToNextItem();
                            }
                        } else {
                            scrollToNextItem();
                        }
                    }
                });
    }

    /**
     * 向上查找包含该布局的RecyclerView，到达内容根布局时停止
     *
     * @param parent 开始查找的布局
     * @return 找到的RecyclerView，没有则返回null
     */
    private static View findRecyclerParent(View parent) {
        // Checks the given view itself first and then climbs through View parents. It gives up
        // (null) at the content root or when a parent is not a View, so it only finds lists inside
        // the activity's content.
        while (true) {
            if (parent instanceof RecyclerView) {
                return parent;
            } else if (parent != null && parent.getId() == android.R.id.content) {
                return null;
            }

            if (parent != null) {
                ViewParent vp = parent.getParent();
                if (vp instanceof View) {
                    parent = (View) vp;
                } else {
                    parent = null;
                }
            }

            if (parent == null) {
                break;
            }
        }

        return null;
    }

    private synchronized void scrollToNextItem() {
        // Wrap example with 3 adverts: currentPosition 3 becomes 0, the list scrolls to 0, dot 0
        // turns white, and currentPosition ends at 1.
        if (currentPosition > adverts.size() - 1) {
            currentPosition = 0;
        }
        layoutManager.smoothScrollToPosition(recyclerView, null, currentPosition);
        if (adverts.size() > 0 && indicatorLayout.getChildCount() > 0) {
            for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                ImageView indicatorImageView = (ImageView) indicatorLayout.getChildAt(i);
                indicatorImageView.setImageResource(R.drawable.cr_indicator_gray);
            }

            // The dot index is taken to match the advert index, which holds when updateIndicators
            // has built one dot per advert for the current list.
            ImageView indicatorRadius = (ImageView) indicatorLayout.getChildAt(currentPosition);
            indicatorRadius.setImageResource(R.drawable.cr_indicator_white);
        }
        currentPosition++;
    }

    /** {@link #destroy} under the name the nearby and brush-past lists call. */
    public void destroy2() {
        destroy();
    }

    public void destroy() {
        Logger.log(TAG, "destroy()");
        // Safe to reach from both the activity callback and the owner's destroy2. Each resource is
        // released only if it was set up, and the subscription is nulled so startAutoScroll can
        // create a new one later.
        if (scrollListener != null && scrollParent != null) {
            scrollParent.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        if (broadcastUpdate) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateReceiver);
        }
        if (autoScrollSubscription != null && !autoScrollSubscription.isUnsubscribed()) {
            autoScrollSubscription.unsubscribe();
            autoScrollSubscription = null;
        }
    }

    /**
     * Dots are shown only for two or more adverts. Each call removes the old dots and adds one per
     * advert, with the first one white to match the item at index 0.
     */
    private synchronized void updateIndicators() {
        if (adverts.size() < 2) {
            indicatorLayout.setVisibility(GONE);
            return;
        } else {
            //多于一个广告时显示指示圈
            if (indicatorLayout.getVisibility() != VISIBLE) {
                indicatorLayout.setVisibility(VISIBLE);
            }
        }

        indicatorLayout.removeAllViews();
        for (int i = 0; i < adverts.size(); i++) {
            ImageView indicatorImageView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            indicatorImageView.setLayoutParams(params);
            if (i == 0) {
                indicatorImageView.setImageResource(R.drawable.cr_indicator_white);
            } else {
                indicatorImageView.setImageResource(R.drawable.cr_indicator_gray);
            }
            // Padding is in raw pixels, not dp, so dot spacing changes with screen density.
            indicatorImageView.setPadding(5, 0, 5, 0);
            indicatorLayout.addView(indicatorImageView);
        }
    }


    /********************************************
     * 以下为加载广告使用
     */

    /**
     * Fragment广告获取接口
     *
     * @param mageFragment   Fragment.this
     * @param advertLocation 广告位
     */
    public void loadFragmentAdvert(MageFragment mageFragment, String advertLocation) {
        // forceReset is false, so showFragmentAdvert always sends a request instead of showing
        // cached adverts directly.
        showFragmentAdvert(mageFragment, advertLocation, null, false);
    }

    /**
     * Activity广告栏绑定接口
     *
     * @param mageActivity   Activity.this
     * @param advertLocation 广告栏位置
     */
    public void loadActivityAdvert(MageActivity mageActivity, String advertLocation) {
        showActivityAdvert(mageActivity, advertLocation, null, false);
    }

    /**
     * Fragment广告获取接口
     *
     * @param mageFragment  Fragment.this
     * @param advertGroupId 广告分组
     */
    /** The same, with the id as the text the profile's user id is kept in. */
    public void loadFragmentAdvertById(MageFragment mageFragment, String location, String advertGroupId) {
        showFragmentAdvert(mageFragment, location, advertGroupId, false);
    }

    public void loadFragmentAdvertById(MageFragment mageFragment, String location, long advertGroupId) {
        // The numeric group id goes on as its decimal text, e.g. 42 becomes "42", and is used as
        // the advert key.
        showFragmentAdvert(mageFragment, location, "" + advertGroupId, false);
    }

    /**
     * Activity广告栏绑定接口
     *
     * @param mageActivity  Activity.this
     * @param advertGroupId 广告栏位
     */
    public void loadActivityAdvertById(MageActivity mageActivity, String location, long advertGroupId) {
        showActivityAdvert(mageActivity, location, "" + advertGroupId, false);
    }

    /**
     * Fragment广告获取接口
     *
     * @param mageFragment Fragment.this
     * @param advertKey    广告栏位
     */
    public void loadFragmentAdvertByKey(MageFragment mageFragment, String location, String advertKey) {
        showFragmentAdvert(mageFragment, location, advertKey, false);
    }

    /**
     * Activity广告栏绑定接口
     *
     * @param mageActivity Activity.this
     * @param advertKey    广告栏Id
     */
    public void loadActivityAdvertByKey(MageActivity mageActivity, String location, String advertKey) {
        showActivityAdvert(mageActivity, location, advertKey, false);
    }


    /********************************************
     * 以下为加载Fragment广告使用
     */

    /**
     * 显示Fragment广告内容，如果广告未加载，进行加载
     *
     * @param fragment   Fragment.this
     * @param location   客户端广告位标识
     * @param advertKey  广告栏位标识
     * @param forceReset 是否重新加载广告
     */
    public void showFragmentAdvert(MageFragment fragment, String location, String advertKey, boolean forceReset) {
        // A fragment that is not attached to an activity gets no adapter and no request; the
        // banner is just hidden.
        if (fragment == null || fragment.getActivity() == null) {
            setVisibility(View.GONE);
            return;
        }
        // A new adapter is built on each call, over the same shared adverts list, and it replaces
        // any earlier one.
        adapter = new JYFBillBoardLayoutAdapterForFragment(fragment, adverts);
        recyclerView.setAdapter(adapter);

        final AdvertCacheData advertCacheData;

        // 检测缓存数据是否已经存在
        AdvertCacheData cacheData = AdvertCacheManager.get(location);
        if (cacheData == null) {
            advertCacheData = new AdvertCacheData();
            advertCacheData.setLocation(location);
            AdvertCacheManager.put(advertCacheData);
        } else {
            advertCacheData = cacheData;
        }


        // Stored on the cache entry before the removed check, so even a hidden location records
        // the latest key and reset flag.
        advertCacheData.setForceReset(forceReset);
        advertCacheData.setAdvertKey(advertKey);

        // 被标记移除的广告栏禁止加载和显示
        if (advertCacheData.isRemoved()) {
            JYFBillBoardLayout.this.setVisibility(View.GONE);
            Logger.log(TAG, "Location = " + location + " ，Visibility = 8");
            return;
        }

        JYFBillBoardLayout.this.setVisibility(View.VISIBLE);
        Logger.log(TAG, "Location = " + location + " ，Visibility = " + getVisibility());

        // forceReset 为 false 或没有缓存数据时请求广告，否则直接显示缓存数据
        if (!forceReset || !advertCacheData.hasAdverts()) {
            // 开始自动加载广告
            requestFragmentAdvert(fragment, location, advertKey);
        } else {

            // Cached path: the local list is replaced at once with the cached adverts for this
            // location.
            adverts.clear();
            adverts.addAll(advertCacheData.getAdverts());

            // 刷新列表并开始轮播
            post(new Runnable() {
                @Override
                public void run() {
                    // Posted, so the notify, the rotation start and the dot rebuild run on the UI
                    // thread after this call returns.
                    adapter.notifyDataSetChanged();
                    startAutoScroll();
                    updateIndicators();
                }
            });
        }
    }


    /********************************************
     * 以下为加载Activity广告使用
     */


    /**
     * 显示Activity广告内容，如果广告未加载，进行加载
     *
     * @param activity   Activity.this
     * @param location   客户端广告位标识
     * @param advertKey  广告栏位标识
     * @param forceReset 是否重新加载广告
     */
    public void showActivityAdvert(MageActivity activity, String location, String advertKey, boolean forceReset) {
        // Unlike the fragment variant, this checks only for null; the shared adverts list is
        // reused as is.
        if (activity == null) {
            setVisibility(View.GONE);
            return;
        }

        adapter = new JYFBillBoardLayoutAdapterForActivity(activity, adverts);
        recyclerView.setAdapter(adapter);

        final AdvertCacheData advertCacheData;

        // 检测缓存数据是否已经存在
        AdvertCacheData cacheData = AdvertCacheManager.get(location);
        if (cacheData == null) {
            advertCacheData = new AdvertCacheData();
            advertCacheData.setLocation(location);
            AdvertCacheManager.put(advertCacheData);
        } else {
            advertCacheData = cacheData;
        }

        // 标记定位数据
        advertCacheData.setForceReset(forceReset);
        advertCacheData.setAdvertKey(advertKey);

        if (advertCacheData.isRemoved()) {
            JYFBillBoardLayout.this.setVisibility(View.GONE);
            return;
        }

        // 显示广告布局
        JYFBillBoardLayout.this.setVisibility(View.VISIBLE);

        // forceReset 为 false 或没有缓存数据时请求广告，否则直接显示缓存数据
        if (!forceReset || !advertCacheData.hasAdverts()) {
            // 开始自动加载广告
            requestActivityAdvert(activity, location, advertKey);
        } else {

            adverts.clear();
            adverts.addAll(advertCacheData.getAdverts());

            // 刷新列表并开始轮播
            post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                    startAutoScroll();
                    updateIndicators();
                }
            });
        }
    }

    /**
     * Fragment广告组请求
     *
     * @param fragment   Fragment.this
     * @param location   客户端广告位标识
     * @param advertKey  广告栏位
     */
    private void requestFragmentAdvert(MageFragment fragment, String location, String advertKey) {
        // Created lazily in case initViews has not run. The result arrives on this view through
        // onAdvertsLoaded or onAdvertsFailed, since the view is the presenter's listener.
        if (advertLoader == null) {
            advertLoader = new AdvertRequestPresenter(this);
        }
        advertLoader.requestAd(fragment, location, advertKey);
    }

    /**
     * Activity广告加载请求
     *
     * @param activity  Activity.this
     * @param location  客户端广告位标识
     * @param advertKey 广告栏位
     */

    private void requestActivityAdvert(MageActivity activity, String location, String advertKey) {
        if (advertLoader == null) {
            advertLoader = new AdvertRequestPresenter(this);
        }
        advertLoader.requestAd(activity, location, advertKey);

    }

    /**
     * 刷新广告数据
     */
    public void refreshAdvert() {
        // Only cancels any request in flight; this method starts no new request or reload.
        if (advertLoader != null) {
            advertLoader.cancel();
        }
    }

    /**
     * 界面功能：广告栏状态
     */
    public interface AdvertShowStatusListener {
        /**
         * 无广告可显示
         */
        void onNoAdvert();

        /**
         * 广告被显示
         */
        void onAdvertShown();

        /**
         * 广告被隐藏
         */
        void onAdvertHidden();

        /**
         * 关闭增加显示变化
         *
         * @param showClose true显示 false不显示
         */
        void onShowCloseChanged(boolean showClose);

        /*
         * The same four under the names the message list's top advert implements (its four above
         * hand on to them): hidden is a failed load, none is empty, shown is loaded.
         */
        default void onAdvertLoadFailed() {
        }

        /**
         * A no-op unless overridden; this layout itself calls only the four methods above.
         */
        default void onAdvertEmpty() {
        }

        default void onAdvertLoaded() {
        }

        default void onCloseButtonVisibility(boolean showClose) {
        }
    }

    /**
     * 广告加载成功
     *
     * @param location 广告位（广告栏）或块（广告组）
     * @param data     返回的广告数据
     */
    @Override
    public void onAdvertsLoaded(String location, ArrayList<JYFAdvert> data) {
        // 没有数据时不处理
        if (data == null || data.isEmpty()) {
            return;
        }
        // Adverts are marked as nested in a scroll view only when bindScrollParent has been
        // called.
        if (null != scrollListener && null != scrollParent) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).isNestedByScrollView = true;
            }
        }
        // The entry is looked up by the callback's location and must already exist, as it does
        // after show*Advert. Clearing removed first keeps loadData's removed check from hiding the
        // new adverts.
        AdvertCacheData cacheData = AdvertCacheManager.get(location);
        cacheData.setRemoved(false);
        // loadNew is true, so the cached list for the advert's location is replaced, not appended
        // to. The key is taken from the first advert, not from the location argument.
        loadData(STATUS_SHOW, data, true, data.get(0).location);
    }

    /**
     * 群组广告加载失败
     *
     * @param location  广告位
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    @Override
    public void onAdvertsFailed(String location, int errorCode, String errorMsg) {
        // Hidden at once, even if earlier adverts were on screen.
        this.setVisibility(View.GONE);
        AdvertCacheData data = AdvertCacheManager.get(location);
        if (null != data) {
            // Once marked removed, later show*Advert calls for this location hide the banner and
            // return without requesting, until a successful load clears the flag.
            data.setRemoved(true);
        }
        if (null != showStatusListener) {
            showStatusListener.onNoAdvert();
        }
    }

    /**
     * 广告获取View所属的Activity，用以判断广告界面是否还存在活动信息
     *
     * @return 返回View所属的Activity
     */
    public MageActivity getActivity() {
        // Views inflated from a wrapped context such as a ContextThemeWrapper do not hold the
        // activity directly, hence the unwrapping loop. It returns null once a context is not a
        // ContextWrapper.
        Context activityCtx = getContext();
        //由于存在多重Context中，所以需要进行迭代找到Activity
        while (activityCtx instanceof ContextWrapper) {
            if (activityCtx instanceof MageActivity) {
                return (MageActivity) activityCtx;
            }

            activityCtx = ((ContextWrapper) activityCtx).getBaseContext();
        }

        return null;
    }

    /**
     * 上报关闭广告的追踪地址
     */
    public synchronized void reportCloseTraces() {
        // Returns without sending when AppVersionUtil reports the app as restricted.
        if (AppVersionUtil.isRestricted(getContext())) {
            return;
        }
        // One ABReport is sent per non-empty URL, so a URL listed by several adverts is sent once
        // for each.
        if (closeTraceUrls != null) {
            for (String trace : closeTraceUrls) {
                if (!TextUtils.isEmpty(trace)) {
                    ABReport report = new ABReport();
                    report.setUrl(trace);
                    ABReportService.send(getContext(), report);
                }
            }
        }
    }
}
