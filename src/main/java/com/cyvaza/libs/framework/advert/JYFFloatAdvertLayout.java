/*
 * A floating advert view: it requests adverts through AdvertRequestPresenter, shows the first
 * result, reports its exposure and clicks, and lets the user drag it inside its parent before it
 * slides to the left or right edge. Load calls go to the presenter, which answers through the
 * AdvertLoadListener callbacks. onAdvertsLoaded feeds handleAdStatus, which stores the advert and
 * its close-trace URLs and tells the ShowStatusListener. Touch handling, settleToEdge and the hint
 * animations share slideState, originX and the cached parent size. recoverHintAnimation undoes
 * only the offset that the last showHintAnimation saved, so the two run in that order.
 */
package com.cyvaza.libs.framework.advert;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ViewConfigurationCompat;

import syvelio.app.base.service.ABReport;
import syvelio.app.base.service.ABReportService;
import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;
import syvelio.framework.layout.RatioFrameLayout;
import syvelio.framework.lifecycle.ActivityCallback;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.AppVersionUtil;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.beans.JYFBillBoardModel;
import com.cyvaza.libs.framework.advert.listener.AdvertLoadListener;
import com.cyvaza.libs.framework.advert.loader.AdvertReportPresenter;
import com.cyvaza.libs.framework.advert.loader.AdvertRequestPresenter;

import java.util.ArrayList;

/**
 * 功能描述：可移动的浮标广告控件
 */
public class JYFFloatAdvertLayout extends RatioFrameLayout implements View.OnClickListener, AdvertLoadListener {

    public static String logTag = "BHFAdDragFloatLayout";

    /**
     * 当前广告模块状态，处于显示状态
     */
    public final static int STATUS_SHOW = 0;

    /**
     * 当前广告模块状态，处于隐藏状态
     */
    public final static int STATUS_HIDDEN = 1;

    /**
     * 当前广告模块状态，处于默认状态
     */
    public final static int STATUS_DEFAULT = 2;

    /**
     * 0表示停靠在右侧，1表示停靠在左侧
     */
    public int slideState = 0;
    /**
     * Parent size, refreshed on each ACTION_DOWN; while either value is 0 or less no move becomes
     * a drag, and settleToEdge and isAtRightEdge use the values from the last down.
     */
    private int parentWidth;
    private int parentHeight;
    /**
     * The threshold is compared with the summed move distances in raw screen pixels, and
     * touchDistance goes back to 0 on every ACTION_DOWN.
     */
    int dragThreshold = 20;//拖动的阈值
    int touchDistance = 0;//已累计的触摸距离

    /**
     * Set once the current gesture passes dragThreshold; while it is true onTouchEvent consumes
     * every event, so a drag never ends in a click.
     */
    private boolean isDrag;
    private JYFBillBoardModel billBoardModel;

    /**
     * 引导动画的水平偏移量，用于还原
     */
    private float originX = 0;

    /**
     * 广告的属性：margin
     * 归边动画和引导动画中，广告与父容器边缘保持的距离。
     */
    private float adMargin;

    private MageFragment fragment;
    private MageActivity activity;
    /**
     * Created in initViews after XML inflation, or lazily by the three-argument load methods when
     * the view was built in code and onFinishInflate never ran.
     */
    private AdvertRequestPresenter loader;
    private JYFAdvert advert;
    /**
     * Raw screen point that the next move is measured from. It is set on ACTION_DOWN and moves to
     * the finger only after the view has moved, so before a drag starts each move is measured from
     * the down point.
     */
    private int downX;
    private int downY;
    private int touchSlop;
    /**
     * Close-tracking URLs of the advert shown last; null until an advert is shown while a status
     * listener is set, and replaced on each such show.
     */
    private ArrayList<String> closeTraceUrls;

    ///////////////////////////////////////////////////////////////////////////
    // 跟广告启动、监听广告成功与否有关
    ///////////////////////////////////////////////////////////////////////////

    public JYFFloatAdvertLayout(Context context) {
        this(context, null);
    }

    public JYFFloatAdvertLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JYFFloatAdvertLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // ad_margin falls back to 12.0F, and getDimension returns that default unchanged, so it is
        // taken as raw pixels and not converted from dp.
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JYFFloatAdvertLayout);
        adMargin = typedArray.getDimension(R.styleable.JYFFloatAdvertLayout_ad_margin, 12.0F);
        typedArray.recycle();
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
        // getActivity walks the context chain; if no MageActivity is found, no lifecycle hook is
        // added, and advert is then cleared only by the hidden or default status.
        MageActivity hostActivity = getActivity();
        if (hostActivity != null) {
            hostActivity.registerActivityCallback(new ActivityCallback() {
                @Override
                public void onLifecycleChanged(int state) {
                    // 状态4时清空当前展示的广告
                    if (state == 4) {
                        // Clearing advert makes later taps report no click until the next load
                        // shows an advert again.
                        advert = null;
                    }
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 广告中是否正在被拖动，如果True，则表示正在拖动，这时候直接消耗掉这个触摸事件
        // 用来处理拖动
        //移动操作

        final int x = (int) event.getRawX();
        // Raw screen coordinates are used so the deltas do not shift while the view itself is
        // being moved under the finger.
        final int y = (int) event.getRawY();

        Logger.debug("ACTION~~~", "isDrag=" + isDrag);

        // Masking drops the pointer index bits, so secondary-pointer actions match the case
        // labels.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts its distance sum from zero, so a short tap never counts as a
                // drag.
                touchDistance = 0;//绝对触摸长度
                Logger.debug("ACTION~~~", "MotionEvent.ACTION_DOWN");
                setPressed(true);
                isDrag = false;
                // Stops ancestors such as a scrolling list from taking over a gesture that began
                // on the advert.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = x;
                downY = y;
                // The parent size is read again on each down, so clamping follows a parent that
                // was resized or laid out after the last gesture.
                if (getParent() != null) {
                    ViewGroup parent = (ViewGroup) getParent();
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                    Logger.debug("ACTION~~~", "parentHeight =" + parentHeight + "; parentWidth" + parentWidth);
                }
            // ACTION_DOWN has no break and runs on into this case; there x equals downX and y
            // equals downY, so distance is 0, touchDistance stays 0 and the view does not move.
            case MotionEvent.ACTION_MOVE:
                Logger.debug("ACTION~~~", "MotionEvent.ACTION_MOVE   1");
                if (parentHeight <= 0 || parentWidth <= 0) {
                    isDrag = false;
                    break;
                }
                Logger.debug("ACTION~~~", "MotionEvent.ACTION_MOVE   2");
                //获取当前距离差
                int distanceX = x - downX;
                int distanceY = y - downY;
                // Distance is measured from downX/downY, which stay at the down point until a drag
                // begins, so early moves add up. Example: down at (100,100), move to (110,100)
                // adds 10 (sum 10, below 20), then a move to (112,100) adds 12 (sum 22), which
                // starts the drag.
                int distance = (int) Math.sqrt(distanceX * distanceX + distanceY * distanceY);//绝对距离
                Logger.debug("ACTION~~~", "distance = " + distance);
                touchDistance += distance;
                Logger.debug("ACTION~~~", "touchDis = " + touchDistance);
                if (touchDistance < dragThreshold) {
                    isDrag = false;
                } else {
                    if (!isDrag) {
                        // A move that lands exactly on the measuring point (distance 0) does not
                        // start a drag, even when the sum is past the threshold.
                        isDrag = distance > 0;
                        if (!isDrag) {
                            break;
                        }
                    }
                    Logger.debug("ACTION~~~", "MotionEvent.ACTION_MOVE   3");
                    //获取当前坐标
                    float currentX = getX() + distanceX;//当前按钮距离左父容器的边界间距
                    float currentY = getY() + distanceY;//当前按钮距离上父容器的边界间距

                    // The view is kept fully inside the parent: x stays in 0..parentWidth - width
                    // and y in 0..parentHeight - height. With a parent 1080 wide and a view 200
                    // wide, x is capped at 880.
                    if (currentX < 0) {
                        currentX = 0;
                    } else if (currentX > parentWidth - getWidth()) {
                        currentX = parentWidth - getWidth();

                    }
                    if (currentY < 0) {
                        currentY = 0;
                    } else if (currentY + getHeight() > parentHeight) {
                        currentY = parentHeight - getHeight();
                    }
                    setX(currentX);
                    setY(currentY);

                    // The measuring point moves only after a move is applied, so the next delta
                    // counts from the new position and is not added twice.
                    downX = x;
                    downY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                Logger.debug("ACTION~~~", "MotionEvent.ACTION_UP");
                // Only a drag clears the pressed state here; for a tap, super.onTouchEvent below
                // handles the press and fires the click.
                if (isDragging()) {
                    setPressed(false);
                }
                //抬起事件，根据当前边距进行判定是自动归靠左或靠右
                settleToEdge(x);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
        }


        // Returning true during a drag keeps the event from super, which would otherwise treat the
        // release as a click.
        if (isDragging()) {
            // 在拖动时，止步移动父类的OnTouch
            return true;
        } else {
            // 非拖动时，调用父类的OnTouch
            // 如果父类的OnTouch返回了true，则正常return true
            // 否则会屏蔽掉本View下的Click事件
            return super.onTouchEvent(event);
        }
    }


    private boolean isDragging() {
        //是否处于拖动状态，如果是，返回true，否则返回false
        return isDrag;
    }

    /**
     * Exact float comparisons: each holds only when x is exactly on that boundary, as the clamps
     * in onTouchEvent leave it.
     */
    private boolean isAtLeftEdge() {
        //是否处于父边界的左边，如果是返回true
        return getX() == 0;
    }

    private boolean isAtRightEdge() {
        //是否处于父边界的右边，如果是，返回true
        return getX() == parentWidth - getWidth();
    }

    /**
     * @param currentX 当前触摸点的X坐标
     */
    private void settleToEdge(int currentX) {
        //同时贴住左右两边时不动
        if (isAtLeftEdge() && isAtRightEdge()) {
            return;
        }
        // Compares the finger's raw screen x, not the view's x, with half the parent width; with a
        // parent 1080 wide a release at x 540 goes right.
        if (currentX >= parentWidth / 2) {
            Logger.debug("lice1welt1 originX=", originX + "");
            animate()
                    .setInterpolator(new DecelerateInterpolator())
                    .setDuration(500L)
                    .xBy((parentWidth - getWidth()) - (getX() + adMargin))
                    .start();
            // slideState records the side the view is parked on; the hint animations read it to
            // choose their direction.
            slideState = 0;
        } else {
            Logger.debug("lice1welt2 originX=", originX + "");
            //如果当前x小于父边距的一半，则停留在左边
            //1:如果当前有margin,则动画移动到左边距处
            //2:如果当前没有margin，则动画移动到x=0处
            ObjectAnimator moveX = ObjectAnimator.ofFloat(this, "x", getX(), adMargin);
            //动画加速度：DecelerateInterpolator，结束速度为0
            moveX.setInterpolator(new DecelerateInterpolator());
            //动画时间：0.5s
            moveX.setDuration(500L);
            moveX.start();
            slideState = 1;
        }

    }


    /**
     * 显示引导动画，并保存偏移量
     */
    public void showHintAnimation() {
        // The hint is instant (duration 0): it tilts the view and pushes it half its width toward
        // its edge. Example: width 200 and margin 12 on the right shift it by 112; on the left it
        // shifts by -100 (integer division, so width 201 also gives -100).
        if (slideState == 0) {
            animate().setInterpolator(new DecelerateInterpolator())
                    .setDuration(0L)
                    .rotation(-45)
                    .xBy((getWidth() / 2) + adMargin)
                    .start();
            // originX stores exactly the shift just applied, so recoverHintAnimation can move back
            // by the same amount.
            originX = (getWidth() / 2) + adMargin;
        } else {
            animate().setInterpolator(new DecelerateInterpolator())
                    .setDuration(0L)
                    .rotation(45)
                    .xBy(-getWidth() / 2)
                    .start();
            originX = -getWidth() / 2;
        }
        Logger.debug("lice1", "move xBy=" + originX);
    }

    /** The list started scrolling: the advert moves aside ({@link #showHintAnimation}). */
    public void onScrollStarted() {
        showHintAnimation();
    }

    /** The list came to rest: the advert comes back ({@link #recoverHintAnimation}). */
    public void onScrollIdle() {
        recoverHintAnimation();
    }

    /**
     * 恢复引导动画位置
     */
    public void recoverHintAnimation() {
        // A zero originX means no hint is pending, so calling this twice, or with no hint shown,
        // leaves the view where it is.
        if (originX == 0) {
            return;
        }
        Logger.debug("lice1", "recovery");
        Logger.debug("lice1", "recovery xBy=" + -originX);
        if (slideState == 0) {
            animate().setInterpolator(new DecelerateInterpolator())
                    .setDuration(0L)
                    .rotation(0)
                    .xBy(-originX)
                    .start();
        }else{
            animate().setInterpolator(new DecelerateInterpolator())
                    .setDuration(0L)
                    .rotation(0)
                    .xBy(-originX)
                    .start();
        }
        // Reset so a second recovery does not move the view again.
        originX = 0;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews runs only after XML inflation; views built in code get their loader from the
        // load methods.
        initViews();
    }

    private void initViews() {
        // 初始化广告加载引擎
        loader = new AdvertRequestPresenter(this);
        // The click listener takes effect only when onTouchEvent passes a non-drag gesture to
        // super.
        setOnClickListener(this);
    }


    /**
     * 从Fragment发起广告播放请求
     *
     * @param fragment 发起广告播放请求的Fragment对象
     */
    public void loadFromFragment(MageFragment fragment, JYFBillBoardModel billBoardModel) {
        this.billBoardModel = billBoardModel;
        // These two fields are stored before delegating; the three-argument overload does not
        // store them.
        this.fragment = fragment;
        loadFromFragment(fragment, false, billBoardModel);
    }

    /**
     * 从Activity发起广告播放请求
     *
     * @param activity 发起广告播放请求的Activity对象
     */
    public void loadFromActivity(MageActivity activity, JYFBillBoardModel billBoardModel) {
        // activity is stored only here. reportCloseTraces checks this field first, then getActivity().
        this.activity = activity;
        // Unlike the two-argument fragment overload, this one does not store billBoardModel.
        loadFromActivity(activity, false, billBoardModel);
    }


    /**
     * 从Activity发起广告播放请求
     *
     * @param activity 发起广告播放请求的Activity对象
     */
    public void loadFromActivity(MageActivity activity, boolean showDefaultAnim, JYFBillBoardModel billBoardModel) {
        // With no host there is nothing to request for, so the view is hidden at once and no
        // listener is told.
        if (activity == null) {
            setVisibility(GONE);
            return;
        }
        if (loader == null) {
            // 初始化广告加载引擎
            loader = new AdvertRequestPresenter(this);
        }
        // 加载广告数据
        loader.requestAd(activity, billBoardModel);
    }

    /**
     * 从Fragment发起广告播放请求
     *
     * @param fragment 发起广告播放请求的Fragment对象
     */
    public void loadFromFragment(MageFragment fragment, boolean showDefaultAnim, JYFBillBoardModel billBoardModel) {
        // Same null rule as loadFromActivity: the view hides without calling onLoadFailed.
        if (fragment == null) {
            setVisibility(GONE);
            return;
        }
        if (loader == null) {
            // 初始化广告加载引擎
            loader = new AdvertRequestPresenter(this);
        }
        // 加载广告数据
        loader.requestAd(fragment, billBoardModel);
    }

    /////////////////////////////////////////////////////////////////////////
    // AdvertLoadListener中的两个方法
    /////////////////////////////////////////////////////////////////////////

    @Override
    public void onAdvertsLoaded(String pageId, ArrayList<JYFAdvert> jyfAdverts) {
        // A null or empty list is ignored: the view keeps its current visibility and the listener
        // hears nothing. Otherwise the first advert's location goes in as the page id, with
        // animation enabled.
        if (jyfAdverts != null && !jyfAdverts.isEmpty()) {
            handleAdStatus(JYFFloatAdvertLayout.STATUS_SHOW, jyfAdverts, true, jyfAdverts.get(0).location);
        }
    }

    @Override
    public void onAdvertsFailed(String pageId, int advertType, String msg) {
        // On failure the view is always hidden; onLoadFailed is called only when a listener is
        // set.
        setVisibility(GONE);
        if (statusListener != null) {
            statusListener.onLoadFailed();
        }
    }


    /////////////////////////////////////////////////////////////////////////
    // 显示状态监听
    /////////////////////////////////////////////////////////////////////////

    /**
     * 显示状态监听接口
     */
    public interface ShowStatusListener {

        /**
         * 广告被隐藏
         */
        default void onAdvertHidden() {
            // Forwards to onHidden, so an implementation that overrides only onHidden still hears
            // it; overriding onAdvertHidden itself skips onHidden.
            onHidden();
        }

        /**
         * 广告加载失败
         */
        void onLoadFailed();

        /**
         * 告知媒体资源URL
         *
         * @param mediaUrl 媒体资源地址
         */
        default void onMediaUrl(String mediaUrl) {
            onMediaUrlReady(mediaUrl);
        }

        /**
         * 告知是否显示关闭按钮
         *
         * @param showCloseButton 是否显示关闭按钮
         */
        default void onShowClose(boolean showCloseButton) {
            onCloseVisibility(showCloseButton);
        }

        /*
         * The same three, under the names the profile page and the message tab override: a
         * listener overrides one name of each.
         */
        default void onHidden() {
        }

        default void onMediaUrlReady(String mediaUrl) {
        }

        default void onCloseVisibility(boolean visible) {
        }
    }


    /**
     * 显示状态变更监听器
     */
    private ShowStatusListener statusListener;

    /**
     * 设置显示状态变更监听器
     */
    public void setAdvertShowStatusListener(ShowStatusListener statusListener) {
        // Replaces any earlier listener; with none set, a shown advert is neither reported as
        // exposed nor sent to a listener.
        this.statusListener = statusListener;
    }


    /**
     * 处理广告显示状态
     *
     * @param status      广告显示状态
     * @param adverts     广告数据包
     * @param animEnabled 是否开启动画
     * @param pageId      广告页面id
     */
    private void handleAdStatus(final int status, final ArrayList<JYFAdvert> adverts, boolean animEnabled, String pageId) {
        Logger.debug(logTag, "loadData()");
        // Only STATUS_SHOW is passed in from this class, through onAdvertsLoaded.
        if (status == STATUS_SHOW) {

            Logger.debug(logTag, "loadData() : status == AD_STATUS_SHOW");

            // 显示
            setVisibility(VISIBLE);

            // The view becomes visible even when the list is empty; only the first advert is ever
            // kept.
            if (adverts != null && adverts.size() > 0) {
                advert = adverts.get(0);
                //上报广告曝光
                if (advert != null && statusListener != null) {
                    AdvertReportPresenter.reportExposure(advert, getActivity());
                    statusListener.onMediaUrl(advert.media_url);
                    //保存关闭追踪链接
                    closeTraceUrls = new ArrayList<>();
                    closeTraceUrls.clear();
                    // The URLs are copied into a fresh list, so later changes to the list in
                    // advert do not reach reportCloseTraces.
                    closeTraceUrls.addAll(advert.close_trace_url);
                    statusListener.onShowClose(advert.show_close);
                }
            }

            Logger.debug(logTag, "BillBoard被显示，id: " + this.hashCode());

        } else if (status == STATUS_HIDDEN) {

            // 设置为隐藏状态，把当前展示广告改为null
            advert = null;

            Logger.debug(logTag, "loadData() : status == AD_STATUS_HIDDEN");

            if (statusListener != null) {
                statusListener.onAdvertHidden();
            }

            setVisibility(GONE);

        } else if (status == STATUS_DEFAULT) {

            // 设置为默认状态，把当前展示广告改为null
            advert = null;

            Logger.debug(logTag, "loadData() : status == AD_STATUS_DEFAULT");

        }
    }

    @Override
    public void onClick(View v) {
        // No advert, no report: taps before a successful load, or after the advert was cleared, do
        // nothing.
        if (advert != null) {
            AdvertReportPresenter.reportClick(advert, getActivity());
        }
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it meets a MageActivity; it
     * returns null when the chain ends first, such as with an application context.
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

    public synchronized void reportCloseTraces() {
        // Prefers the activity given to loadFromActivity, otherwise uses the context lookup, and
        // sends reports only when AppVersionUtil.isInvalid returns false for it.
        if (!AppVersionUtil.isInvalid(activity != null ? activity : getActivity())) {
            // Null until an advert was shown with a listener set, so calling this earlier sends
            // nothing; each non-empty URL becomes one ABReport.
            if (closeTraceUrls != null) {
                for (String url : closeTraceUrls) {
                    if (!TextUtils.isEmpty(url)) {
                        ABReport report = new ABReport();
                        report.setUrl(url);
                        ABReportService.submit(getContext(), report);
                    }
                }
            }
        }
    }
}
