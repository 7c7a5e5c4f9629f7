/*
 * Shows advertisements as a horizontal carousel. A RecyclerView inflated into this frame displays
 * the shared advertisements list through an activity or fragment adapter, with a row of dot
 * indicators and an optional close area. Loading goes through the two load*WithOptions methods:
 * they look up or create the location's AdLocationState in AdCache and hide the view if that state
 * reports it was already requested. Otherwise they show the cached adverts or ask the AdPresenter,
 * which is built with this view as its AdListener. Results reach loadData2, which merges them into
 * the location state, copies them into the list, rebuilds the indicators and starts the Rx timer
 * behind auto-scrolling. release removes the scroll listener, the broadcast receiver and that
 * timer.
 */
package com.cyvaza.advert;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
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

import com.cyvaza.advert.listener.AdListener;
import com.cyvaza.advert.adapters.BillBoardLayoutAdapterForActivity;
import com.cyvaza.advert.adapters.BillBoardLayoutAdapterForFragment;
import com.cyvaza.advert.cache.AdCache;
import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.advert.state.AdLocationState;
import com.cyvaza.advert.presenter.AdClickHandler;
import com.cyvaza.advert.presenter.AdPresenter;
import com.cyvaza.framework.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BillBoardLayout extends RatioFrameLayout implements AdListener {
    /**
     * These are the moduleStatus values loadData2 branches on. Any other value leaves the view
     * VISIBLE and does nothing more.
     */
    public static final int STATUS_SHOW = 0;
    public static final int STATUS_HIDDEN = 1;
    public static final int STATUS_DEFAULT = 2;
    /**
     * Static, so the two-argument constructor changes the tag used by every instance, not just the
     * one it builds.
     */
    public static String logTag = "BillBoardLayout";

    /**
     * Milliseconds between auto-scroll steps. It is read only when startAutoScroll builds its
     * subscription, so a new value applies from the next start.
     */
    public int switchInterval = 2500;
    private View rootView = null;

    /**
     * Copied into each incoming advert's needLogin flag by loadData2.
     */
    private boolean checkLogin = false;

    /**
     * The same list object is passed to every adapter created here, so it is cleared and refilled
     * in place rather than replaced.
     */
    ArrayList<Advertisement> advertisements = new ArrayList<>();

    RecyclerView recyclerView;
    MageAdapter adapter;
    /**
     * The index scrollToNext moves to. It is advanced after each step and wrapped back to 0 once
     * it passes the last advert.
     */
    int currentPosition;

    private LinearLayout indicatorLayout;
    private RatioRelativeLayout closeArea;
    /**
     * Set only from XML in the attrs constructor, before onFinishInflate calls initView. With the
     * other constructors initView sees the default false.
     */
    private boolean showCloseArea = false;

    /**
     * onFinishInflate runs only for XML inflation, so constructors meant for code must call
     * initView themselves.
     */
    public BillBoardLayout(Context context) {
        super(context);
        initView();
    }

    public BillBoardLayout(Context context, String logTag) {
        super(context);
        BillBoardLayout.logTag = logTag;
        initView();
    }

    /**
     * Does not call initView here; onFinishInflate does that after the attributes below have been
     * read.
     */
    public BillBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 解析属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BillBoardLayout);
        // The close area defaults to hidden, while broadcast updates default to on.
        showCloseArea = typedArray.getBoolean(R.styleable.BillBoardLayout_bbl_show_close_area, false);
        broadcastUpdate = typedArray.getBoolean(R.styleable.BillBoardLayout_bbl_broadcast_update, true);
        typedArray.recycle();

        // 如果开启广播更新，则注册广播接收器
        if (broadcastUpdate) {
            // This is the only place the receiver is registered. release unregisters it only when
            // broadcastUpdate is true, which also holds only for this constructor.
            IntentFilter intentFilter = new IntentFilter("com.cyvaza.re.action.ad.update");
            LocalBroadcastManager.getInstance(context).registerReceiver(updateReceiver, intentFilter);
        }

        MageActivity activity = getActivity();
        if (activity != null) {
            // 对于最外层Activity是MageActivity的情况，注册一个监听器
            activity.registerListener(new VisitorLoginClickListener(this));
        }
    }

    /**
     * This constructor and the next read no attributes, register no receiver and build no
     * children. Their children appear only if onFinishInflate runs.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BillBoardLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public BillBoardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Unwraps the ContextWrapper chain until it finds a MageActivity, returning null when the
     * chain ends first. A ContextThemeWrapper around a MageActivity, for example, resolves after
     * one unwrap.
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


    /**
     * 广告显示状态监听
     */
    private StatusListener statusListener;

    /**
     * loadData2's show branch calls statusShow and statusCloseShow, its hidden branch calls
     * statusHidden, and onError calls statusNoAdvert.
     */
    public interface StatusListener {

        void statusShow();

        void statusHidden();

        void statusNoAdvert();

        void statusCloseShow(boolean isClose);
    }

    /**
     * A failed request hides the view and marks the location as having no advert, when AdCache
     * knows that location.
     */
    @Override
    public void onError(String adName, int errorStatusCode, String errorMessage) {
        setVisibility(GONE);

        // 被请求过，直接屏蔽
        AdLocationState locationState = AdCache.get(adName);

        if (locationState != null) {
            locationState.setNoAdvert(true);
        }

        if (statusListener != null) {
            statusListener.statusNoAdvert();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    public void setAdvertShowStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setCheckLogin(boolean checkLogin) {
        this.checkLogin = checkLogin;
    }


    /**
     * Walks up from child until it reaches a RecyclerView, the content root or a parent that is
     * not a View, returning null in the last two cases. It returns child itself when child is a
     * RecyclerView, and child must not be null.
     */
    static View findRecyclerView(View child) {
        while (true) {
            if (child instanceof RecyclerView) {
                return child;
            } else {
                int id = child.getId();
                //检测到根层级，退出循环
                if (id == android.R.id.content) {
                    return null;
                }
                if (child != null) {
                    ViewParent parent = child.getParent();
                    View view = parent instanceof View ? (View) parent : null;
                    //检测到根层级，退出循环
                    if (view == null) {
                        return null;
                    }
                    child = view;
                }
            }
        }
    }

    /**
     * Synchronized together with refreshIndicator and startAutoScroll. For example, with 3 adverts
     * and currentPosition 3, it wraps to 0, scrolls to 0, whitens dot 0 and leaves currentPosition
     * at 1.
     */
    final synchronized void scrollToNext() {
        if (currentPosition > advertisements.size() - 1) {
            currentPosition = 0;
        }
        layoutManager.smoothScrollToPosition(recyclerView, null, currentPosition);

        // refreshIndicator creates one dot per advert, so currentPosition, already wrapped into
        // range, always names an existing dot here.
        if (advertisements.size() > 0 && indicatorLayout.getChildCount() > 0) {
            for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(R.drawable.jy_advert_indicator_gray);
            }

            ((ImageView) indicatorLayout.getChildAt(currentPosition)).setImageResource(R.drawable.jy_advert_indicator_white);
        }

        currentPosition++;
    }

    LinearLayoutManager layoutManager;

    /**
     * Settles a dragged carousel on whichever page covers most of it. With width 400 and left
     * -250, 400-250=150 ≤ 200, so it moves to the next page. With left -100, 300 > 200, so it
     * stays on the current one.
     */
    final void snapToNearest() {
        int curFirstPos = layoutManager.findFirstVisibleItemPosition();

        MageBaseViewHolder curFirstVh = (MageBaseViewHolder) recyclerView.findViewHolderForLayoutPosition(curFirstPos);
        if (curFirstVh == null) {
            return;
        }

        View firstView = curFirstVh.getItemView();
        int left = firstView.getLeft();
        int width = firstView.getWidth();
        int absValue = left < 0 ? -left : left;
        if (width - absValue <= width / 2) {
            int nextPos = curFirstPos + 1;
            scrollToPositionDelayed(nextPos);
        } else {
            scrollToPositionDelayed(curFirstPos);
        }
    }


    /**
     * Runs once per view. It creates the presenter, inflates the carousel layout and looks up its
     * child views.
     */
    private void initView() {
        // 创建广告请求的Presenter
        presenter = new AdPresenter(this);
        // Inflated with no parent, so the layout's root attributes are not applied as layout
        // params before addView attaches it.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.jy_advert_layout, null);
        addView(rootView);

        recyclerView = rootView.findViewById(R.id.list);

        // 初始化关闭区域
        closeArea = rootView.findViewById(R.id.touch_close_area);

        // 是否显示关闭区域
        if (showCloseArea) {
            closeArea.setVisibility(VISIBLE);
            closeArea.setOnClickListener(new AdvertCloseClickListener(this));
        } else {
            closeArea.setVisibility(GONE);
        }

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnTouchListener(new TouchStopListener(this));

        // 动态添加指示器
        indicatorLayout = rootView.findViewById(R.id.indicator_layout);

        // Indicators stay hidden until refreshIndicator finds at least two adverts.
        indicatorLayout.setVisibility(GONE);
    }

    /**
     * 根据广告数量动态添加指示器，少于两条广告时隐藏
     */
    final synchronized void refreshIndicator() {
        if (advertisements.size() < 2) {
            indicatorLayout.setVisibility(GONE);
            return;
        }

        if (indicatorLayout.getVisibility() != VISIBLE) {
            indicatorLayout.setVisibility(VISIBLE);
        }

        // Dots are rebuilt from scratch with dot 0 white. The padding values are raw pixels, not
        // dp.
        indicatorLayout.removeAllViews();

        for (int i = 0; i < advertisements.size(); i++) {
            ImageView img = new ImageView(getContext());
            img.setLayoutParams(new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (i == 0) {
                img.setImageResource(R.drawable.jy_advert_indicator_white);   //设置图片
            } else {
                img.setImageResource(R.drawable.jy_advert_indicator_gray);   //设置图片
            }
            img.setPadding(5, 0, 5, 0); //设置四周的间距
            indicatorLayout.addView(img);
        }
    }

    /**
     * 自动滚动的订阅
     */
    Subscription scrollSubscription;

    /**
     * Cancels any running timer first, so repeated calls never stack timers, and even with fewer
     * than two adverts the old timer stops.
     */
    final synchronized void startAutoScroll() {
        if (scrollSubscription != null && !scrollSubscription.isUnsubscribed()) {
            scrollSubscription.unsubscribe();
            scrollSubscription = null;
        }

        if (advertisements.size() < 2) {
            return;
        }

        // just() captures currentPosition as it is now. repeat() then resubscribes endlessly, so
        // AutoScrollSubscriber receives that same value every switchInterval on the main thread
        // until the subscription is cancelled.
        scrollSubscription = Observable
                .just(currentPosition)
                .subscribeOn(Schedulers.io())
                .delay(switchInterval, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .repeat()
                .subscribe(new AutoScrollSubscriber(this));
    }

    public boolean isCheckLogin() {
        return checkLogin;
    }

    /**
     * Uses the first visible item index, which is RecyclerView.NO_POSITION (-1) when nothing is
     * laid out, and hands it to whichever adapter type is installed.
     */
    public void reportVisibleAd() {
        int currentVisibleIndex = layoutManager.findFirstVisibleItemPosition();
        if (adapter != null) {
            if (adapter instanceof BillBoardLayoutAdapterForActivity) {
                ((BillBoardLayoutAdapterForActivity) adapter).handleAdClick(currentVisibleIndex);
            } else if (adapter instanceof BillBoardLayoutAdapterForFragment) {
                ((BillBoardLayoutAdapterForFragment) adapter).handleAdClick(currentVisibleIndex);
            }
        }
    }

    public void cancelRequest() {
        if (presenter != null) {
            presenter.cancel();
        }
    }

    // 延迟50毫秒后滚动到指定位置
    private void scrollToPositionDelayed(int position) {
        // Waits 50 ms on the main thread before SnapScrollSubscriber receives the target position.
        Observable.just(position)
                .subscribeOn(AndroidSchedulers.mainThread())
                .delay(50L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SnapScrollSubscriber(this));
    }

    // region 广告数据展示

    public void showActivityAds(MageActivity activity, int moduleStatus, ArrayList<Advertisement> advertList, boolean
            clearOldData, String adName) {
        // A new adapter is bound to the shared list before loadData2 fills that list.
        adapter = new BillBoardLayoutAdapterForActivity(activity, advertisements);
        recyclerView.setAdapter(adapter);

        loadData2(moduleStatus, advertList, clearOldData, adName);
    }

    public void showFragmentAds(MageFragment fragment, int moduleStatus, ArrayList<Advertisement> advertList, boolean
            clearOldData, String adName) {
        adapter = new BillBoardLayoutAdapterForFragment(fragment, advertisements);
        recyclerView.setAdapter(adapter);

        loadData2(moduleStatus, advertList, clearOldData, adName);
    }

    /**
     * Merges new adverts into the location's cached state and shows them. It returns early, with
     * the view GONE, whenever the state reports hasRequested.
     */
    private void loadData2(
            int moduleStatus,
            ArrayList<Advertisement> advertList,
            boolean clearOldData,
            String adLocationName) {

        // advertList must not be null. Every incoming advert takes the current checkLogin value.
        for (int i = 0; i < advertList.size(); i++) {
            advertList.get(i).needLogin = isCheckLogin();
        }

        AdLocationState locationState = AdCache.get(adLocationName);
        if (locationState == null) {
            locationState = new AdLocationState();
            locationState.setLocationName(adLocationName);
            // A state created here never uses the cache, unlike the load*WithOptions paths that
            // set useCache on every call.
            locationState.setUseCache(false);

            AdCache.put(locationState);
        }

        boolean hasRequested = locationState.hasRequested();

        if (hasRequested) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        Logger.debug(logTag, "loadData()");

        if (moduleStatus == STATUS_SHOW) {
            Logger.debug(logTag, "loadData() : status == AD_STATUS_SHOW");

            setVisibility(VISIBLE);

            // Clears both the location state's stored adverts and the view's own list before the
            // new ones are added.
            if (clearOldData) {
                Logger.debug(logTag, "loadData() : clearOldData");

                locationState.clearAdvertisements();

                advertisements.clear();
                adapter.clear();
            }

            // The view list is refilled from whatever the location state holds after the merge,
            // not from advertList alone.
            locationState.addAdvertisements(advertList);
            advertisements.clear();
            advertisements.addAll(locationState.getAdvertisements());
            adapter.notifyDataSetChanged();

            // Indicators are rebuilt before the timer restarts, so scrollToNext always finds one
            // dot per advert.
            refreshIndicator();
            startAutoScroll();

            if (statusListener != null) {
                statusListener.statusShow();

                // reportUrls is rebuilt only when a status listener is set. It gathers every
                // advert's urls, and the close callback gets the first advert's hidden flag.
                if (advertisements.size() > 0) {
                    // 创建需要上报的url集合
                    reportUrls = new ArrayList<>();
                    reportUrls.clear();

                    // 汇总所有广告的上报url
                    for (int i = 0; i < advertisements.size(); i++) {
                        reportUrls.addAll(advertisements.get(i).urls);
                    }

                    statusListener.statusCloseShow(advertisements.get(0).hidden);
                }
            }

            Logger.debug(logTag, "BillBoard被显示，id: " + this.hashCode());
        } else if (moduleStatus == STATUS_HIDDEN) {
            Logger.debug(logTag, "loadData() : status == AD_STATUS_HIDDEN");

            if (statusListener != null) {
                statusListener.statusHidden();
            }

            setVisibility(GONE);
        } else if (moduleStatus == STATUS_DEFAULT) {
            Logger.debug(logTag, "loadData() : status == AD_STATUS_DEFAULT");
        }
    }

    // endregion

    // region 广告加载
    /** loadFragmentAd under the name the discover page calls. */
    public void loadAdvert(MageFragment fragment, String adLocationName) {
        loadFragmentAd(fragment, adLocationName);
    }

    /**
     * Each convenience loader below passes useCache false. The ById variants turn the long into
     * its decimal string as the key, so 42 becomes "42".
     */
    public void loadFragmentAd(MageFragment fragment, String adLocationName) {
        loadFragmentAdWithOptions(fragment, adLocationName, null, false);
    }

    public void loadActivityAd(MageActivity activity, String adLocationName) {
        loadActivityAdWithOptions(activity, adLocationName, null, false);
    }

    /** {@link #loadActivityAdById} under the name another user's photo page calls (the id: the user's). */
    public void loadActivity(MageActivity activity, String adLocationName, long adId) {
        loadActivityAdById(activity, adLocationName, adId);
    }

    public void loadFragmentAdById(MageFragment fragment, String adLocationName, long adId) {
        loadFragmentAdWithOptions(fragment, adLocationName, "" + adId, false);
    }

    public void loadActivityAdById(MageActivity activity, String adLocationName, long adId) {
        loadActivityAdWithOptions(activity, adLocationName, "" + adId, false);
    }

    public void loadFragmentAdByKey(MageFragment fragment, String adLocationName, String adKey) {
        loadFragmentAdWithOptions(fragment, adLocationName, adKey, false);
    }

    public void loadActivityAdByKey(MageActivity activity, String adLocationName, String adKey) {
        loadActivityAdWithOptions(activity, adLocationName, adKey, false);
    }

    /**
     * Stored by load so that refresh can repeat the same request.
     */
    private MageActivity refreshActivity;
    private String refreshLocation;

    /** The photo browser's billboard: the location's advert, which refresh loads again. */
    public void load(MageActivity activity, String adLocationName) {
        refreshActivity = activity;
        refreshLocation = adLocationName;
        loadActivityAd(activity, adLocationName);
    }

    /** The adverts changed (com.cyvaza.re.action.ad.update): the location given to load, again. */
    public void refresh() {
        // Does nothing until load has been called, then reloads the same activity and location
        // without the cache.
        if (refreshActivity != null) {
            loadActivityAd(refreshActivity, refreshLocation);
        }
    }

    /** The list templates' billboard: the location's advert under the given key. */
    public void loadBillboard(MageFragment fragment, String adLocationName, String adKey) {
        loadFragmentAdByKey(fragment, adLocationName, adKey);
    }

    public void loadBillboard(MageActivity activity, String adLocationName, String adKey) {
        loadActivityAdByKey(activity, adLocationName, adKey);
    }

    /** Width and height ratio in one (first: width, second: height). */
    public void setLayoutRatio(androidx.core.util.Pair<Integer, Integer> ratio) {
        // Both Pair values are unboxed, so a null ratio or a null component throws.
        setWidthRatio(ratio.first);
        setHeightRatio(ratio.second);
    }

    public void loadFragmentAdWithOptions(
            MageFragment fragment,
            String adLocationName,
            String adKey,
            boolean useCache) {

        // A fragment without an activity, or a null fragment, hides the view and requests nothing.
        if (fragment == null || fragment.getActivity() == null) {
            setVisibility(GONE);
            return;
        }

        // 重新设置一下Adapter
        adapter = new BillBoardLayoutAdapterForFragment(fragment, advertisements);
        // The adapter is replaced on every call, so it always refers to the latest fragment.
        recyclerView.setAdapter(adapter);

        AdLocationState locationState = AdCache.get(adLocationName);

        if (locationState == null) {
            locationState = new AdLocationState();
            locationState.setLocationName(adLocationName);

            AdCache.put(locationState);
        }

        // The options are written into the state on every call, including when the state already
        // existed.
        locationState.setUseCache(useCache);
        locationState.setAdKey(adKey);

        boolean hasRequested = locationState.hasRequested();

        if (hasRequested) {
            setVisibility(GONE);
            Logger.debug(logTag, "Location = " + adLocationName + " ，Visibility = " + View.GONE);
            return;
        }

        setVisibility(VISIBLE);
        Logger.debug(logTag, "Location = " + adLocationName + " ，Visibility = " + getVisibility());

        String adName = adLocationName;

        // Cached adverts are used only when the caller asks for them and the state has some. The
        // show runnable is posted, so it runs after the current message.
        if (useCache && locationState.hasCachedData()) {
            advertisements.clear();
            advertisements.addAll(locationState.getAdvertisements());
            post(new FragmentShowRunnable(this));
        } else {
            loadFragment(fragment, adName, adKey);
        }
    }

    public void loadActivityAdWithOptions(MageActivity activity,
                                          String adLocationName,
                                          String adKey,
                                          boolean useCache) {

        // Only a null activity is checked here. The fragment path also requires an attached
        // activity.
        if (activity == null) {
            setVisibility(GONE);
            return;
        }

        // 重新设置一下Adapter
        adapter = new BillBoardLayoutAdapterForActivity(activity, advertisements);
        recyclerView.setAdapter(adapter);

        AdLocationState locationState = AdCache.get(adLocationName);

        if (locationState == null) {
            locationState = new AdLocationState();
            locationState.setLocationName(adLocationName);

            AdCache.put(locationState);
        }

        locationState.setUseCache(useCache);
        locationState.setAdKey(adKey);

        boolean hasRequested = locationState.hasRequested();

        if (hasRequested) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        String adName = adLocationName;

        if (useCache && locationState.hasCachedData()) {
            advertisements.clear();
            advertisements.addAll(locationState.getAdvertisements());
            post(new ActivityShowRunnable(this));
        } else {
            // adKey is a String, so this resolves to the private loadActivity overload, not the
            // public one that takes a long id.
            loadActivity(activity, adName, adKey);
        }
    }

    private boolean broadcastUpdate;

    // 接收广告加载数据的广播
    private BroadcastReceiver updateReceiver = new UpdateReceiver(this);

    /**
     * 获取到广告之后的回调，其他的是在 onError
     */
    @Override
    public void onDataLoaded(String adName, ArrayList<Advertisement> advertList) {

        // 如果返回数据是空，就不处理
        if (advertList == null || advertList.isEmpty()) return;

        // 如果已经绑定了滚动容器，将广告标记为shown
        if (scrollListener != null && scrollParent != null) {
            // Adverts are marked shown only after bindScrollParent has set both the scroll parent
            // and its listener.
            for (int i = 0; i < advertList.size(); i++) {
                advertList.get(i).shown = true;
            }
        }

        // 清除无广告标记
        AdLocationState locationState = AdCache.get(adName);
        // Relies on a state for adName already being in AdCache. The load methods put one there
        // before any request.
        locationState.setNoAdvert(false);

        // 随后loadData
        loadData2(STATUS_SHOW, advertList, true, advertList.get(0).adName);
    }

    private AdPresenter presenter;

    /**
     * Stays null until loadData2 shows adverts while a status listener is set.
     */
    private ArrayList<String> reportUrls;

    /**
     * 发送上报广告
     */
    public synchronized void sendReports() {
        // Nothing is sent before reportUrls exists. Each non-empty URL becomes its own ABReport,
        // and empty URLs are skipped.
        if (reportUrls == null) {
            return;
        }

        for (String url : reportUrls) {
            if (!TextUtils.isEmpty(url)) {
                ABReport report = new ABReport();
                report.setUrl(url);

                ABReportService.send(getContext(), report);
            }
        }
    }

    private void loadFragment(MageFragment fragment, String adName, String adKey) {
        // initView already creates the presenter, so this only rebuilds it if it has become null.
        if (presenter == null) {
            presenter = new AdPresenter(this);
        }

        presenter.requestForFragment(fragment, adName, adKey);
    }

    private void loadActivity(MageActivity activity, String adName, String adKey) {
        if (presenter == null) {
            presenter = new AdPresenter(this);
        }

        presenter.requestForActivity(activity, adName, adKey);
    }
    //endregion

    // region 广告可见性

    ViewGroup scrollParent;
    /**
     * When set, visibility is judged from this view's bounds instead of the billboard's own.
     */
    private ViewGroup clipView;

    private ViewTreeObserver.OnScrollChangedListener scrollListener = null;

    public void bindScrollParent(NestedScrollingParent nsv) {
        bindScrollParent(nsv, null);
    }

    /**
     * nsv must also be a ViewGroup, or the cast throws. A null nsv leaves everything unbound.
     */
    public void bindScrollParent(NestedScrollingParent nsv, ViewGroup viewGroup) {
        if (nsv != null) {
            // 转换一下
            scrollParent = (ViewGroup) nsv;
            clipView = viewGroup;

            scrollListener = new ScrollListener(this);
            // release removes only the listener stored in scrollListener.
            scrollParent.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
    }

    /**
     * Each step is guarded, so a second call does not unsubscribe twice.
     */
    public void release() {
        Logger.debug(logTag, "destroy()");

        if (scrollListener != null && scrollParent != null) {
            scrollParent.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }

        if (broadcastUpdate) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateReceiver);
        }

        if (scrollSubscription != null && !scrollSubscription.isUnsubscribed()) {
            scrollSubscription.unsubscribe();
            scrollSubscription = null;
        }
    }

    /**
     * Reports the first visible advert once the billboard, or clipView, lies wholly inside the
     * scroll parent's visible area. It skips views that are not visible or not yet laid out, where
     * top and bottom are both 0.
     */
    void trackVisibility(ViewGroup scrollParent) {
        if (getVisibility() != VISIBLE) return;
        if (getBottom() == 0 && getTop() == 0) return;

        Rect scrollBounds = new Rect();
        scrollParent.getGlobalVisibleRect(scrollBounds);
        int scrollHeight = scrollBounds.height();

        // 创建一个以scrollParent为基础的面板，
        // 它只有高，宽要参考目标View的左右两边位置
        Rect contentBounds = new Rect(scrollBounds.left, 0, scrollBounds.right, scrollHeight);

        // 创建一个可见面板，继承自目标View
        Rect targetBounds = new Rect();

        if (clipView == null) {

            int moveY = scrollParent.getScrollY();
            // 顶部Y坐标，减去滚动量
            targetBounds.top = getTop() - moveY;
            targetBounds.left = getLeft();
            targetBounds.right = getRight();
            // 底部Y坐标，减去滚动量
            targetBounds.bottom = getBottom() - moveY;
        } else {
            int moveY = scrollParent.getScrollY();
            targetBounds.top = clipView.getTop() - moveY;
            targetBounds.left = clipView.getLeft();
            targetBounds.right = clipView.getRight();
            targetBounds.bottom = clipView.getBottom() - moveY;
        }

        // 判断目标可见面板，是不是在可视容器中，如果是的话，就要进行上报
        if (contentBounds.contains(targetBounds)) {
            // The index is range-checked, so -1 or a stale position past the end of the list
            // reports nothing.
            int showIndex = layoutManager.findFirstVisibleItemPosition();
            if (showIndex >= 0 && showIndex < advertisements.size()) {
                AdClickHandler.reportShow(advertisements.get(showIndex), getContext());
            }
        }
    }

    // endregion

    /** {@link #loadActivityAdById}, under the name the profile page calls. */
    public void loadAdvert(MageActivity activity, String adLocationName, long adId) {
        // The long id becomes the ad key through loadActivityAdById, without the cache.
        loadActivityAdById(activity, adLocationName, adId);
    }
}
