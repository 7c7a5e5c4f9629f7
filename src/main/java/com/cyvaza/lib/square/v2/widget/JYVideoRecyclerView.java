/*
 * A vertical RecyclerView that moves one page at a time and keeps a single content view (of type
 * T, cast to View), which it moves into whichever page is selected. A PagerSnapHelper settles each
 * fling on one page. When scrolling goes idle, after a jump or removal, or when the first page
 * attaches, the centred page is found, the content view moves into it, and the PageChangeListener
 * gets onPageSelected. The selected page scrolling off screen reports onPageScrolled and, near
 * either end, onLoadMore. A data refresh requested mid-scroll is stored in needRefresh and the
 * pending fields and runs once the scroll settles. setContent, addViewType and setPageListener
 * should all be called before pages attach.
 */
package com.cyvaza.lib.square.v2.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.log.Logger;

import com.cyvaza.lib.square.v2.dynamicmain.b.DynamicHeaderCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装好的垂直滚动recyclerView
 * 1、首次绑定时，将contentView放到第一个挂载的位置
 * 2、滚动变化时，将contentView切到当前滑动到的位置
 */
public class JYVideoRecyclerView<T> extends RecyclerView {

    // 翻页方向
    public static final int DIRECTION_NONE = -1;//首次或局部刷新
    /**
     * These are passed as directionType to onPageSelected: settling on an earlier position gives
     * UP, a later one DOWN.
     */
    public static final int DIRECTION_INIT = 1;//初始化
    public static final int DIRECTION_DOWN = 3;//向下翻页
    public static final int DIRECTION_UP = 2;//向上翻页

    @Nullable
    private PageChangeListener pageListener;//翻页监听器

    private LinearLayoutManager layoutManager;

    /*视频-适配无缝滚动*/
    private PagerSnapHelper snapHelper;

    /**
     * How many pages from either end still counts as near enough to ask for more; only
     * setPreloadThreshold changes it.
     */
    private int preloadThreshold = 1;//预加载阈值

    /**
     * Scrolling, scrollToPosition, jumps and removals select only pages whose view type is in this
     * list, so with the list empty they never select a page. The first-attach path does not check
     * it.
     */
    private List<Integer> viewTypes = new ArrayList<>();//viewHolder类型id

    /**
     * Adapter position of the selected page; the detach handler reacts only when this page leaves.
     */
    public int currentPosition = 0;

    /**
     * Cast to View wherever it is placed, so T must be a View. It must be set before a page is
     * selected, because placing it reads its parent.
     */
    private T contentView;

    private ViewGroup.LayoutParams contentParams;

    /**
     * Deferred refresh state: the refresh methods set it while scrolling, and the next idle state
     * uses it. pendingPosition stays -1 unless a refreshAt call stored a position.
     */
    private boolean needRefresh = false;

    private Adapter pendingAdapter;

    private int pendingPosition = -1;

    private int contentIndex = 0;

    /**
     * Stays true until a page attaches while a listener is set; reset() sets it again.
     */
    private boolean firstAttach = true;

    /**
     * Rows of the adapter before the first page and after the last one (0 when the adapter's
     * positions are the pages' indices): reset starts at the first page, and the rows after the
     * last page do not count as pages left to scroll to.
     */
    private int headerCount = 0;
    private int footerCount = 0;

    /**
     * X of the last ACTION_DOWN, compared on each move in onInterceptTouchEvent.
     */
    float downX;

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {

            super.onScrollStateChanged(recyclerView, newState);

            switch (newState) {

                case RecyclerView.SCROLL_STATE_IDLE:

                    // 滚动结束后，回调pageListener对象
                    View centerView = snapHelper.findSnapView(layoutManager);

                    if (centerView == null) {
                        return;
                    }

                    // 视图类型
                    int viewType = layoutManager.getItemViewType(centerView);

                    // contains boxes viewType into an Integer, so it compares values rather than
                    // treating the number as a list index.
                    if (!viewTypes.contains(viewType)) {
                        return;
                    }

                    int position = layoutManager.getPosition(centerView);

                    // Example: with page 4 selected, settling on 5 gives DOWN and settling on 3
                    // gives UP. If the positions are equal, as when a drag snaps back, the method
                    // returns before any callback.
                    int direction = currentPosition > position ? DIRECTION_UP : DIRECTION_DOWN;

                    if (currentPosition == position) {
                        return;
                    }

                    currentPosition = position;

                    // A refresh deferred during the scroll runs now, on the adapter given to
                    // refreshWith or refreshAtWith if there is one, otherwise on this view's own
                    // adapter.
                    if (needRefresh) {
                        needRefresh = false;
                        if (pendingAdapter != null) {
                            pendingAdapter.notifyDataSetChanged();
                        } else {
                            getAdapter().notifyDataSetChanged();
                        }

                        // If the scroll settled past the pending position, for example on 8 with
                        // pendingPosition 5, the list moves back to 5 and that is the page
                        // reported.
                        if (pendingPosition > -1 && position > pendingPosition) {
                            // 如果当前位置大于待定位置，移动到pendingPosition
                            scrollToPosition(pendingPosition);
                            // 更新currentPosition
                            position = pendingPosition;
                            currentPosition = position;
                        }
                    }

                    Logger.debug("LLLL", "scrollChanged:" + position);
                    // 选中的回调
                    notifyPageSelected(centerView, viewType, position, direction);

                    break;
            }
        }
    };

    OnChildAttachStateChangeListener attachListener = new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

                // 首次挂载时的回调
                if (firstAttach && pageListener != null) {

                    firstAttach = false;

                    int viewType = layoutManager.getItemViewType(view);

                    int position = layoutManager.getPosition(view);

                    currentPosition = position;

                    // The content moves in and INIT fires only when this is the sole child.
                    // firstAttach is cleared either way, so INIT fires at most once until reset().
                    if (getChildCount() == 1) {

                        // 首次加载，通过layoutParams将contentView添加进view
                        View child = (View) (contentView);
                        if (child.getParent() != null) {
                            ((ViewGroup) (child.getParent())).removeView(child);
                        }
                        ((ViewGroup) view).addView(child, contentIndex, contentParams);

                        Logger.debug("LLLL", "AttachPosition:" + position);
                        pageListener.onPageSelected(view, getChildViewHolder(view),
                                position, viewType, DIRECTION_INIT);
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

                if (pageListener == null) return;

                // 加载更多
                View centerView = snapHelper.findSnapView(layoutManager);

                if (centerView == null) return;

                // 当前居中的位置
                int centerViewPositon = layoutManager.getPosition(centerView);

                // 被移出的位置
                int detachPosition = layoutManager.getPosition(view);

                // Only the selected page leaving matters; other rows scrolling off are ignored.
                if (currentPosition != detachPosition) {
                    return;
                }

                // The centred page lies after the one leaving, so the user moved forward.
                if (centerViewPositon > detachPosition) {// 上滑

                    // 滚动的viewHolder回调
                    pageListener.onPageScrolled(
                            view,
                            getChildViewHolder(view),
                            detachPosition,
                            layoutManager.getItemViewType(view),
                            true);

                    // 判断上滑后还能看到几个视频
                    int value = layoutManager.getItemCount() - centerViewPositon - 1;
                    // Counts the pages after the centred one, minus footer rows: 10 items, centred
                    // at 7 and 1 footer give 10 - 7 - 1 - 1 = 1, which with a threshold of 1 asks
                    // for more.
                    value -= footerCount;

                    Logger.debug("LLLL", "上滑Count:" + layoutManager.getItemCount() + "，centerPosition：" + centerViewPositon);

                    if (preloadThreshold > 0) {
                        if (value <= preloadThreshold) {
                            // 通知加载更多
                            pageListener.onLoadMore(true);
                        }
                    }
                } else if (centerViewPositon < detachPosition) {// 下滑

                    Logger.debug("LLLL", "下拉Count:" + layoutManager.getItemCount() + "，centerPosition：" + centerViewPositon);

                    // 滚动的viewHolder回调
                    pageListener.onPageScrolled(
                            view,
                            getChildViewHolder(view),
                            detachPosition,
                            layoutManager.getItemViewType(view),
                            false);

                    if (preloadThreshold > 0) {
                        // When moving backward, the centred position itself is compared with the
                        // threshold: position 1 with a threshold of 1 asks for earlier pages.
                        if (centerViewPositon <= preloadThreshold) {
                            pageListener.onLoadMore(false);
                        }
                    }
                }
            }
        };

    /*构造器*/
    public JYVideoRecyclerView(Context context) {
        this(context, null);
    }

    public JYVideoRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JYVideoRecyclerView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {

        snapHelper = new PagerSnapHelper();

        // Vertical and not reversed. The snap helper and the listeners are attached later, in
        // onAttachedToWindow.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        setLayoutManager(layoutManager);

        setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

    }

    /**
     * 横向移动超过阈值时不拦截触摸事件
     *
     * @param ev 触摸事件
     * @return 是否拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        int action = ev.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX(); // 记录按下坐标
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();

                // A horizontal drift of more than 50 px from the down point, for example from 100
                // to 160, stops this view from taking the gesture and leaves horizontal swipes to
                // its children. Smaller drifts get the default handling.
                if (Math.abs(moveX - downX) > 50) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        // Snapping and the listeners are wired here, so callbacks start only once the view is in a
        // window.
        super.onAttachedToWindow();

        // 1、Snap，自动定向
        snapHelper.attachToRecyclerView(this);

        // 2、变化监听，处理掉加载更多
        addOnChildAttachStateChangeListener(attachListener);

        // 3、无缝滚动监听
        addOnScrollListener(scrollListener);

    }

    @Override
    public void scrollToPosition(int position) {
        // Unlike jumpToPosition, which calls the superclass directly, this also reports a
        // selection. Right after the call it looks up the centred view and, if its type is
        // registered, reports the requested position (not the centred view's own) with
        // DIRECTION_NONE.
        super.scrollToPosition(position);

        // 滚动结束后，回调pageListener对象
        View centerView = snapHelper.findSnapView(layoutManager);

        if (centerView == null) return;

        // 视图类型
        int viewType = layoutManager.getItemViewType(centerView);

        if (!viewTypes.contains(viewType)) return;

        currentPosition = position;

        /*执行选中的回调*/
        notifyPageSelected(centerView, viewType, position, DIRECTION_NONE);

    }

    /**
     * 删除中间位置单个元素
     *
     * @param deletePosition 删除的位置
     */
    public void removeAt(int deletePosition, DynamicHeaderCache cache) {

        // Expects the listener and the content view to be set already. The cache drops the item
        // first, then the adapter refreshes, or defers the refresh if a scroll is running.
        cache.removeItem(deletePosition);

        //RecyclerView执行刷新
        refresh();

        //获取最新一个视频位置
        View centerView = snapHelper.findSnapView(layoutManager);

        if (centerView == null) return;

        Logger.debug("centerViewPositon", "centerViewPositon:" + layoutManager.getPosition(centerView) + ",deletePosition:" + deletePosition);

        // 视图类型
        int viewType = layoutManager.getItemViewType(centerView);

        if (!viewTypes.contains(viewType)) return;

        /*从currentPosition开始恢复播放*/
        currentPosition = deletePosition;
        // The page now centred is treated as the one at the deleted index: that index becomes the
        // selected one, and the content view moves into the page.
        attachContent((ViewGroup) centerView, contentIndex);

        pageListener.onPageSelected(centerView, getChildViewHolder(centerView),
                deletePosition, viewType, DIRECTION_NONE);

    }

    public int targetPosition = -100;

    /**
     * 跳转到某个位置
     *
     * @param oldPosition 原位置
     * @param newPosition 目标位置
     */
    public void jumpToPosition(final int oldPosition, final int newPosition) {
        /*记录跳转过去的目标位置*/
        targetPosition = newPosition;
        /*直接跳转到目标位置*/
        super.scrollToPosition(newPosition);
        // A Handler built this way uses the calling thread's Looper, so this must be called on a
        // Looper thread such as the main thread. The posted work runs after the current message
        // finishes.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                /*内部刷新*/
                refresh();

                //获取最新一个视频位置
                View centerView = snapHelper.findSnapView(layoutManager);

                if (centerView == null) return;

                Logger.debug("centerViewPositon", "centerViewPositon:" + layoutManager.getPosition(centerView) + ",oldPosition:" + oldPosition + ",newPosition:" + newPosition);

                // 视图类型
                int viewType = layoutManager.getItemViewType(centerView);

                if (!viewTypes.contains(viewType)) return;

                /*从targetPosition开始恢复播放*/
                currentPosition = newPosition;
                // Moves the content view without calling onPageSelected; oldPosition is only
                // logged.
                attachContent((ViewGroup) centerView, contentIndex);
            }
        });

    }

    /**
     * Needs a listener and at least one child; without either, the content does not move and the
     * listener is not told.
     */
    private void notifyPageSelected(View view, int viewType, int position, int direction) {
        // 视频切换后的视频容器的重绑
        if (pageListener != null && getChildCount() > 0) {
            attachContent((ViewGroup) view, contentIndex);
            pageListener.onPageSelected(view, getChildViewHolder(view), position, viewType, direction);
        }
    }

    /**
     * 通过layoutParams将contentView添加进view
     */
    private void attachContent(ViewGroup parent, int position) {
        View child = (View) (contentView);
        // A View can have only one parent, so it must leave the old page before addView or addView
        // throws IllegalStateException. The index is the content's child index in the page: 0 puts
        // it beneath the page's other children.
        if (child.getParent() != null) {
            // 如果原有parent，那么要先从中删除child
            ((ViewGroup) (child.getParent())).removeView(child);
        }
        // contentView放进来
        parent.addView(child, position, contentParams);
    }

    public void refresh() {
        // Runs at once when idle; otherwise the scroll listener runs it at the next idle state.
        if (getScrollState() == SCROLL_STATE_IDLE) {
            getAdapter().notifyDataSetChanged();
        } else {
            needRefresh = true;
        }
    }

    public void refreshWith(Adapter adapter) {
        if (getScrollState() == SCROLL_STATE_IDLE) {
            adapter.notifyDataSetChanged();
        } else {
            needRefresh = true;
            pendingAdapter = adapter;
        }
    }

    /**
     * When idle, the position is not used; it matters only for a refresh deferred mid-scroll.
     */
    public void refreshAt(int position) {
        if (getScrollState() == SCROLL_STATE_IDLE) {
            getAdapter().notifyDataSetChanged();
        } else {
            pendingPosition = position;
            needRefresh = true;
        }
    }

    public void refreshAtWith(int position, Adapter adapter) {
        if (getScrollState() == SCROLL_STATE_IDLE) {
            adapter.notifyDataSetChanged();
        } else {
            pendingPosition = position;
            needRefresh = true;
            pendingAdapter = adapter;
        }
    }

    public JYVideoRecyclerView setPageListener(@Nullable PageChangeListener pageListener) {
        this.pageListener = pageListener;
        return this;
    }

    public JYVideoRecyclerView setContent(T contentView) {
        return setContent(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    public JYVideoRecyclerView setContent(T contentView, ViewGroup.LayoutParams params) {
        // A null content is ignored, and the previous content and its layout params are kept.
        if (contentView != null) {
            this.contentView = contentView;
            this.contentParams = params;
        }
        return this;
    }

    // 恢复现场
    public void setStartIndex(int startIndex) {
        // Only positive indices act, since currentPosition already starts at 0. The
        // scrollToPosition override may then report the page.
        if (startIndex > 0) {
            currentPosition = startIndex;
            scrollToPosition(startIndex);
        }
    }

    /** {@link #setPreloadThreshold} under the name the video detail calls. */
    public JYVideoRecyclerView setPreloadCount(int preloadCount) {
        return setPreloadThreshold(preloadCount);
    }

    public JYVideoRecyclerView setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
        return this;
    }

    public JYVideoRecyclerView setFooterCount(int footerCount) {
        this.footerCount = footerCount;
        return this;
    }

    /**
     * Starts over after the data was replaced: the first page is the current one again, a deferred
     * refresh is dropped, the adapter shows the new data, and the next page attached is selected as
     * the first one was (the content view goes into it).
     */
    public void reset() {
        // With one header row, the first page is position 1.
        currentPosition = headerCount;
        firstAttach = true;
        needRefresh = false;
        pendingAdapter = null;
        pendingPosition = -1;
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 获取预加载阈值
     */
    public int getThreshold() {
        return preloadThreshold;
    }

    /**
     * 设置预加载阈值
     */
    public JYVideoRecyclerView setPreloadThreshold(int preloadThreshold) {
        // Values of 1 or less are ignored: setting 3 and then 1 leaves 3.
        if (preloadThreshold > 1) {
            this.preloadThreshold = preloadThreshold;
        }
        return this;
    }

    public List<Integer> getViewTypes() {
        // Returns the live list, so a caller's changes alter which pages can be selected.
        return viewTypes;
    }

    public JYVideoRecyclerView addViewType(int viewType) {
        this.viewTypes.add(viewType);
        return this;
    }

    /**
     * contentView位置
     */
    public JYVideoRecyclerView setContentIndex(int contentIndex) {
        // Used as the child index each time the content view moves after this.
        this.contentIndex = contentIndex;
        return this;
    }

    /**
     * 滚动监听回调接口
     */
    public interface PageChangeListener {

        /**
         * 页面滑出
         *
         * @param view            当前视图
         * @param viewHolder      对应的ViewHolder
         * @param position        当前索引
         * @param viewType        当前视图类型
         * @param isNextDirection true:上滑到下一个     false:下拉到下一个
         */

        void onPageScrolled(View view, RecyclerView.ViewHolder viewHolder,
                            int position, int viewType, boolean isNextDirection);

        /** The page scrolled out ({@link #onPageScrolled}) under the name the video detail implements. */
        void onPageReleased(View view, RecyclerView.ViewHolder viewHolder,
                            int position, int viewType, boolean isNextDirection);

        /**
         * @param view          当前视图
         * @param viewHolder    对应的ViewHolder
         * @param position      当前索引
         * @param viewType      当前视图类型
         * @param directionType -1：首次或局部刷新
         *                      1：初始化
         *                      2：上滑
         *                      3：下拉
         */
        void onPageSelected(View view, RecyclerView.ViewHolder viewHolder,
                            int position, int viewType, int directionType);

        /**
         * 加载更多监听器
         *
         * @param isNextDirection true:上滑到下一个     false:下拉到下一个
         */
        void onLoadMore(boolean isNextDirection);

    }
}
