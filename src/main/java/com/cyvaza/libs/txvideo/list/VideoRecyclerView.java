/*
 * Vertical paging list that moves one injected player view into whichever row snaps into place. A
 * PagerSnapHelper does the snapping. When scrolling settles, the scroll listener finds the snapped
 * row, checks its view type against the registered video types, moves the custom view into it and
 * reports onPageSelected. The child-attach listener handles the very first row. When the current
 * row detaches, it reports onPageDetached with the scroll direction, and onNearEnd near the tail.
 * Refresh calls made mid-scroll are queued and applied at the next settle on a new position. The
 * custom view and listener should be set before rows attach.
 */
package com.cyvaza.libs.txvideo.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 垂直场景下的滚动，天然方向：
 * 第一个view下，切换成播放或停止状态
 * <p>
 * 最后一个view下，拉到底后，触发下一页
 */


public class VideoRecyclerView<T> extends RecyclerView {

    /**
     * 距离最后一页时，触发\上报NearLast事件
     */
    private int threshold = 1;

    /**
     * 实现自动吸附的关键帮助类
     */
    private PagerSnapHelper snapHelper;

    /**
     * 线性布局管理器
     */
    private LinearLayoutManager layoutManager;

    /**
     * 只有在视频列表中有效，其他情况都不允许佩戴customView
     */
    private List<Integer> viewTypes = new ArrayList<>();

    /**
     * 记录当前的位置
     */
    private int currentPosition = 0;


    /**
     * 外部注入的自定义view
     */
    private T customView;

    /**
     * 自定义view的参数
     */
    private ViewGroup.LayoutParams customLayoutParams;

    /**
     * 页面切换监听
     */
    private OnPageChangeListener pageListener;

    /**
     * 是否要刷新
     */
    private boolean needsRefresh = false;

    /**
     * 等待刷新的adapter
     */
    private RecyclerView.Adapter pendingAdapter;

    /**
     * 等待刷新的位置
     */
    private int pendingScrollPosition = -1;

    /**
     * X of the last ACTION_DOWN; sideways drift during the gesture is measured from it.
     */
    float touchStartX;

    /**
     * 自定义view原来的位置
     */
    private int customViewIndex = 0;

    /**
     * 是否是第一次挂载子View
     */
    private boolean firstAttach = true;

    public VideoRecyclerView(Context context) {
        this(context, null);
    }

    public VideoRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains here through this(...), so the layout manager and snap helper
        // always exist before use.
        init(context);
    }

    private void init(Context context) {
        snapHelper = new PagerSnapHelper();
        // Vertical and not reversed: position 0 sits at the top and later items come in from
        // below.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        setLayoutManager(layoutManager);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // 横向移动超过50像素时不拦截，交给子View处理
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = e.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move more than 50 px sideways from the down point returns false, so children
                // keep getting the gesture; smaller drift falls through to normal vertical
                // interception.
                if (Math.abs(e.getX() - touchStartX) > 50) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Snapping and both listeners are wired on window attach rather than in init, so they only
        // start once the view is in a window.
        snapHelper.attachToRecyclerView(this);
        addOnChildAttachStateChangeListener(attachListener);
        addOnScrollListener(scrollListener);
    }

    /**
     * 子View挂载时绑定customView，脱离时上报页面切换
     */
    OnChildAttachStateChangeListener attachListener = new OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {

            // 第一次开始自动吸附
            if (firstAttach) {
                // Without a listener this returns before clearing firstAttach, so the first-row
                // setup is retried on the next attach.
                if (pageListener == null) return;

                // Cleared before the child-count check, so the setup runs at most once even if
                // several rows are already attached.
                firstAttach = false;

                int itemViewType = layoutManager.getItemViewType(view);
                int itemPosition = layoutManager.getPosition(view);
                // Seeds currentPosition, so the detach and idle-scroll handlers compare against
                // the first shown row.
                currentPosition = itemPosition;

                // 只有一个子View时，把customView注入
                if (getChildCount() == 1) {
                    // The cast needs customView to be a non-null View here; a null custom view
                    // would throw on getParent.
                    View videoView = (View) customView;
                    // A view can have only one parent, so it is removed from its old row before
                    // being added to this one.
                    if (videoView.getParent() != null)
                        ((ViewGroup) videoView.getParent()).removeView(videoView);
                    ((ViewGroup) view).addView(videoView, customViewIndex, customLayoutParams);
                    // For the first row, onPageSelected is only reported in this single-child
                    // case.
                    pageListener.onPageSelected(view, getChildViewHolder(view), itemPosition, itemViewType);
                }


            }
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            // The detach report needs a listener, and below that a snapped view to compare
            // against.
            if (pageListener == null) return;

            // 获取当前的吸附View
            View snapView = snapHelper.findSnapView(layoutManager);

            // 没有吸附View 即返回
            if (snapView == null) return;

            // 获取当前吸附View的信息
            int curPos = layoutManager.getPosition(snapView);

            // 获取当前失联View的信息
            int detachPos = layoutManager.getPosition(view);

            // currentPosition和detachPos不一致，不用操作
            if (currentPosition != detachPos) return;

            // curPos 比 detachPos 大，说明是发生了向上滑动
            // curPos 比 detachPos 小，说明是发生了向下滑动
            if (curPos > detachPos) {
                // curPos greater than detachPos means the list moved to a later item, reported
                // with isUpScroll true.
                pageListener.onPageDetached(view, getChildViewHolder(view), detachPos, layoutManager.getItemViewType(view), true);

                // 检测临近尾部的个数，满足上报LastNear事件
                int lastNum = layoutManager.getItemCount() - curPos - 1;
                // Counts items after the snapped one: with 10 items and curPos 8, lastNum is 10 -
                // 8 - 1 = 1, which with threshold 1 fires onNearEnd; at curPos 7, lastNum is 2 and
                // nothing fires.
                if (threshold > 0 && lastNum <= threshold) {
                    // 上报需要加载下一页的事件
                    pageListener.onNearEnd();
                }

            } else if (curPos < detachPos) {
                // Moving back to an earlier item reports isUpScroll false and never checks the
                // tail; equal positions report nothing.
                pageListener.onPageDetached(view, getChildViewHolder(view), detachPos, layoutManager.getItemViewType(view), false);
            }

        }
    };

    /**
     * 滚动停止时，把customView切换到吸附的View
     */
    OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // 停止滚动时，吸附生效
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 查找吸附在RecyclerView中央的View
                View snapView = snapHelper.findSnapView(layoutManager);
                // With no snapped view, for example an empty adapter, currentPosition and the
                // custom view stay as they are.
                if (snapView == null) return;

                // View的类型，如果不是视频类型，即忽略。防止将videoView加入到非视频类型
                int viewType = layoutManager.getItemViewType(snapView);
                // A row whose type was never registered through addViewType or setPlayerView never
                // gets the custom view and does not move currentPosition.
                if (!viewTypes.contains(viewType)) return;

                // 吸附View在列表中的位置
                int position = layoutManager.getPosition(snapView);

                // 位置没有变化
                if (currentPosition == position) return;

                // 更新最新的位置
                currentPosition = position;


                // 有等待的刷新时，先刷新数据
                if (needsRefresh) {
                    // A queued refresh is only applied here, on settling at a new video-type
                    // position; settling back on the same row keeps it queued.
                    needsRefresh = false;
                    // 外面还是有变化，执行刷新数据操作
                    if (pendingAdapter != null) {
                        // An adapter passed to a WithAdapter refresh takes priority over the
                        // attached adapter.
                        pendingAdapter.notifyDataSetChanged();
                    } else {
                        getAdapter().notifyDataSetChanged();
                    }

                    // 设置了等待跳转的位置且当前位置超过它时，跳转到该位置
                    if (pendingScrollPosition > -1 && position > pendingScrollPosition) {
                        // Example: with pending 3 and a settle at 5, the list jumps back to 3; a
                        // settle at 2 leaves the pending position alone, since it must be
                        // exceeded.
                        scrollToPosition(pendingScrollPosition);
                        position = pendingScrollPosition;
                        currentPosition = pendingScrollPosition;
                    }
                }

                // Moves the custom view and reports onPageSelected for the position decided above.
                bindCustomView(snapView, viewType, position);
            }
        }
    };


    /**
     * 滚动到指定位置，并把customView绑定到吸附的View
     *
     * @param position 位置
     */
    @Override
    public void scrollToPosition(int position) {
        // The snapped view is looked up right after the scroll request; if none is found or its
        // type is not a video type, currentPosition is left as it was.
        super.scrollToPosition(position);
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView == null) return;

        // View的类型，如果不是视频类型，即忽略。防止将videoView加入到非视频类型
        int viewType = layoutManager.getItemViewType(snapView);
        if (!viewTypes.contains(viewType)) return;

        currentPosition = position;
        bindCustomView(snapView, viewType, position);
    }

    /**
     * 绑定CustomView
     *
     * @param snapView View
     * @param viewType 类型
     * @param position 位置
     */
    private void bindCustomView(View snapView, int viewType, int position) {
        // With no listener or no rows laid out, nothing is moved or reported.
        if (pageListener == null || getChildCount() <= 0) {
            return;
        }

        // 切换成功，直接把videoView添加到指定的ViewHolder
        View videoView = (View) customView;
        // Detached from its previous row first; customViewIndex then picks its child index in the
        // new row, so 0 draws it beneath the row's own children.
        if (videoView.getParent() != null)
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        ((ViewGroup) snapView).addView(videoView, customViewIndex, customLayoutParams);

        // The view holder is taken from the snapped view itself, so it matches the row that now
        // holds the custom view.
        pageListener.onPageSelected(snapView, getChildViewHolder(snapView), position, viewType);
    }


    /**
     * 刷新数据
     */
    public void refresh() {
        // 不滚动，直接刷新列表数据
        if (getScrollState() == SCROLL_STATE_IDLE) {
            // When idle, the data is redrawn at once and nothing is queued.
            getAdapter().notifyDataSetChanged();
            return;
        }

        // 正在滚动，设置等待刷新标记，后面再触发UI界面刷新
        needsRefresh = true;
    }

    /**
     * 刷新数据
     *
     * @param adapter 最新的适配器
     */
    public void refreshWithAdapter(RecyclerView.Adapter adapter) {
        // 不滚动，直接刷新列表数据
        if (getScrollState() == SCROLL_STATE_IDLE) {
            adapter.notifyDataSetChanged();
            return;
        }

        // 正在滚动，设置等待刷新标记，后面再触发UI界面刷新
        needsRefresh = true;
        // Kept so the deferred refresh notifies this adapter instead of the attached one.
        pendingAdapter = adapter;
    }

    /**
     * 刷新数据，并指定跳转滚动位置
     *
     * @param position 跳转的位置
     */
    public void refreshAtPosition(int position) {

        // 不滚动，直接刷新列表数据
        if (getScrollState() == SCROLL_STATE_IDLE) {
            // When idle, the position argument is not used; only the data is redrawn.
            getAdapter().notifyDataSetChanged();
            return;
        }

        // 正在滚动，设置等待刷新标记，后面再触发UI界面刷新
        pendingScrollPosition = position;
        // Both the refresh and the jump wait for the next settle at a new video-type position.
        needsRefresh = true;
    }

    /**
     * 刷新数据，并指定跳转滚动位置
     *
     * @param position 跳转的位置
     * @param adapter  最新的适配器
     */
    public void refreshAtPositionWithAdapter(int position, RecyclerView.Adapter adapter) {

        // 不滚动，直接刷新列表数据
        if (getScrollState() == SCROLL_STATE_IDLE) {
            adapter.notifyDataSetChanged();
            return;
        }

        // 正在滚动，设置等待刷新标记，后面再触发UI界面刷新
        pendingScrollPosition = position;
        needsRefresh = true;
        pendingAdapter = adapter;
    }

    /**
     * Callbacks the list raises; onPageSelected comes right after the custom view has joined the
     * row passed in.
     */
    public interface OnPageChangeListener {

        /**
         * 滚动页面停止时触发
         *
         * @param view         当前的view
         * @param viewHolder   viewHolder
         * @param position     view所在的位置
         * @param viewItemType 当前view的类型
         */
        void onPageSelected(View view, @NonNull RecyclerView.ViewHolder viewHolder, int position, int viewItemType);

        /**
         * 当前页面滚出时触发
         *
         * @param view         当前的view
         * @param viewHolder   viewHolder
         * @param position     view所在的位置
         * @param viewItemType 当前view的类型
         * @param isUpScroll   是否向上滑动
         */
        void onPageDetached(View view, @NonNull RecyclerView.ViewHolder viewHolder, int position, int viewItemType, boolean isUpScroll);

        /**
         * 剩余个数不超过阈值，继续加载下一页的调用
         */
        void onNearEnd();
    }

    // ==============================================
    // ================== setting ===================
    // ==============================================

    public VideoRecyclerView setPageListener(OnPageChangeListener pageListener) {
        // The attach, detach and bind paths all return early while this is null.
        this.pageListener = pageListener;
        return this;
    }

    /**
     * 设置自定义的CustomView，吸附时会被添加到当前的itemView中
     *
     * @param customView 自定义view
     */
    public VideoRecyclerView setCustomView(T customView) {
        // By default the custom view fills its row.
        return setCustomView(customView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置自定义的CustomView，吸附时会被添加到当前的itemView中
     *
     * @param customView 自定义view
     */
    public VideoRecyclerView setCustomView(T customView, ViewGroup.LayoutParams layoutParams) {
        // A null view is ignored, keeping the previous view and its layout params.
        if (customView != null) {
            this.customView = customView;
            this.customLayoutParams = layoutParams;
        }
        return this;
    }

    /**
     * 设定起始点，如果{@code startIndex}大于0，滚动到起始点的position，并将currentPosition设置到最新
     *
     * @param startIndex 开始的位置
     */
    public void setStartIndex(int startIndex) {
        // 0 and negative values are ignored, leaving the list at its start and currentPosition
        // unchanged.
        if (startIndex > 0) {
            currentPosition = startIndex;
            scrollToPosition(startIndex);
        }
    }

    /**
     * 获取当前的阈值
     *
     * @return 阈值
     */
    public int getThreshold() {
        return threshold;
    }

    /**
     * 设置阈值
     *
     * @param threshold 阈值，大于1
     */
    public VideoRecyclerView setThreshold(int threshold) {
        // Values of 1 or less are ignored, so the current threshold is kept.
        if (threshold > 1) {
            this.threshold = threshold;
        }
        return this;
    }

    /**
     * 获取视频类型列表
     *
     * @return 视频类型列表
     */
    public List<Integer> getViewTypes() {
        // The live list is returned, so edits made through it change which types receive the
        // custom view.
        return viewTypes;
    }

    /**
     * 添加视频类型
     *
     * @param viewType View类型
     */
    public VideoRecyclerView addViewType(int viewType) {
        // Duplicates are allowed; only membership is ever checked.
        viewTypes.add(viewType);
        return this;
    }

    /**
     * 如果自定义view添加位置需要向后偏移，设置一下index
     *
     * @param index 自定义view的添加位置偏移
     */
    public VideoRecyclerView setCustomViewIndex(int index) {
        // Takes effect at the next bind; a view already in a row keeps its old index.
        this.customViewIndex = index;
        return this;
    }

    /** Page changes under the name the youplus video list gives them. */
    public interface OnVideoScrollListener extends OnPageChangeListener {
    }

    public VideoRecyclerView setOnVideoScrollListener(OnVideoScrollListener listener) {
        // Uses the same listener slot as setPageListener, so the last call wins.
        return setPageListener(listener);
    }

    /**
     * The player view that the snapped row takes; every row of such a list is a video row (type 0,
     * the one type its adapter binds).
     */
    @SuppressWarnings("unchecked")
    public VideoRecyclerView setPlayerView(android.view.View playerView) {
        // Registers view type 0 once, then stores the view; the unchecked cast relies on T
        // accepting a View.
        if (!viewTypes.contains(0)) {
            addViewType(0);
        }
        return setCustomView((T) playerView);
    }

    public VideoRecyclerView setFirstPosition(int position) {
        // Same rules as setStartIndex, but chainable.
        setStartIndex(position);
        return this;
    }

    public VideoRecyclerView setCacheCount(int count) {
        // Sets how many off-screen rows RecyclerView keeps for reuse without rebinding.
        setItemViewCacheSize(count);
        return this;
    }

    public VideoRecyclerView setTopOffset(int offset) {
        // Only the top padding changes; the other three sides keep their current values.
        setPadding(getPaddingLeft(), offset, getPaddingRight(), getPaddingBottom());
        return this;
    }
}
