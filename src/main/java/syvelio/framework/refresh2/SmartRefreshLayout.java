package syvelio.framework.refresh2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.api.DefaultRefreshFooterCreator;
import syvelio.framework.refresh2.api.DefaultRefreshHeaderCreator;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.framework.refresh2.api.RefreshFooter;
import syvelio.framework.refresh2.api.RefreshHeader;
import syvelio.framework.refresh2.api.RefreshInternal;
import syvelio.framework.refresh2.api.RefreshKernel;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.constant.RefreshState;
import syvelio.framework.refresh2.header.TwoLevelHeader;
import syvelio.framework.refresh2.listener.OnLoadMoreListener;
import syvelio.framework.refresh2.listener.OnRefreshListener;

/**
 * A layout around one scrolling content view. Pulling down while the content is at its top moves
 * it with the finger (at half speed); let go past the threshold and the listener's onRefresh runs
 * until finishRefresh. Pulling up at the content's end does the same for load-more, unless load-more
 * is disabled or there is no more data. A header (footer) view, given or made by the default
 * creator, moves in above (below) the content and hears each state change. With a
 * {@link TwoLevelHeader}, a pull past its floor, let go, opens its second level instead.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout, RefreshKernel,
        syvelio.framework.refresh2.layout.RefreshLayout, syvelio.framework.refresh2.callback.RefreshCallback,
        syvelio.framework.refresh2.layout.RefreshCallback {
    private static final float DRAG_RATE = 0.5f;
    private static DefaultRefreshHeaderCreator defaultHeaderCreator;
    private static DefaultRefreshFooterCreator defaultFooterCreator;
    private RefreshHeader header;
    private RefreshFooter footer;
    private RefreshState state = RefreshState.None;
    private final int touchSlop;
    private final float threshold;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    /** False: a pull down no longer reloads, though the page may still reload itself (autoRefresh). */
    private boolean enablePullRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private boolean dragging;
    private float dragRate = DRAG_RATE;
    // Header and footer heights in pixels (0: the default threshold), the rates of them that a
    // pull may reach (0: no cap) and that a release must pass.
    private float headerHeight;
    private float footerHeight;
    private float headerMaxDragRate;
    private float footerMaxDragRate;
    private float headerTriggerRate = 1f;
    private float footerTriggerRate = 1f;
    private int reboundDuration;
    private boolean unheardRefresh;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * context.getResources().getDisplayMetrics().density;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        // A refresh asked for before any listener was set (pages ask, then set theirs, then build
        // the rest) is heard once the page is shown.
        if (unheardRefresh && refreshing && listener != null) {
            unheardRefresh = false;
            post(() -> listener.onRefresh((RefreshLayout) this));
        }
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /** Sets the header that layouts without their own get. */
    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        defaultHeaderCreator = creator;
    }

    /** Sets the footer that layouts without their own get. */
    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        defaultFooterCreator = creator;
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        header = replace(header, newHeader, Gravity.TOP);
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        footer = replace(footer, newFooter, Gravity.BOTTOM);
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
        return this;
    }

    private <T extends RefreshInternal> T replace(T old, T added, int gravity) {
        if (old != null) {
            removeView(old.getView());
        }
        if (added != null) {
            addView(added.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
            added.getView().setVisibility(INVISIBLE);
            added.onInitialized(this, 0, 0);
        }
        return added;
    }

    public RefreshHeader getRefreshHeader() {
        return header;
    }

    public RefreshFooter getRefreshFooter() {
        return footer;
    }

    public RefreshState getState() {
        return state;
    }

    @NonNull
    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (header == null && defaultHeaderCreator != null) {
            setRefreshHeader(defaultHeaderCreator.createRefreshHeader(getContext(), this));
        }
        if (footer == null && defaultFooterCreator != null) {
            setRefreshFooter(defaultFooterCreator.createRefreshFooter(getContext(), this));
        }
    }

    private View content() {
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                return child;
            }
        }
        return null;
    }

    private void notifyState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, old, newState);
        }
    }

    /** Moves the content by offset and the header or footer in along with it. */
    private void moveTo(float offset, boolean isDragging) {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            View view = header.getView();
            int height = view.getHeight();
            view.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            view.setTranslationY(offset - height);
            header.onMoving(isDragging, height == 0 ? 0 : offset / height, (int) offset, height, (int) threshold);
        }
        if (footer != null) {
            View view = footer.getView();
            int height = view.getHeight();
            view.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
            view.setTranslationY(offset + height);
            footer.onMoving(isDragging, height == 0 ? 0 : -offset / height, (int) -offset, height, (int) threshold);
        }
    }

    /**
     * The touch handed on as a plain container would, the pull to refresh or load left out (the live
     * message list's own scrolling, LiveRefreshLayout).
     */
    public boolean superDispatchTouchEvent(MotionEvent event) {
        passingThrough = true;
        try {
            return super.dispatchTouchEvent(event);
        } finally {
            passingThrough = false;
        }
    }

    private boolean passingThrough;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View content = content();
        if (content == null || refreshing || loading || inTwoLevel() || passingThrough) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                boolean down = dy > touchSlop && enableRefresh && enablePullRefresh && !content.canScrollVertically(-1);
                boolean up = -dy > touchSlop && canLoadMore() && !content.canScrollVertically(1);
                dragging = down || up;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = content();
        if (content == null || !dragging) {
            return super.onTouchEvent(event);
        }
        float offset = (event.getY() - downY) * dragRate;
        float headerSize = headerHeight > 0 ? headerHeight : threshold;
        float footerSize = footerHeight > 0 ? footerHeight : threshold;
        if (headerMaxDragRate > 0) {
            offset = Math.min(offset, headerSize * headerMaxDragRate);
        }
        if (footerMaxDragRate > 0) {
            offset = Math.max(offset, -footerSize * footerMaxDragRate);
        }
        float headerThreshold = headerSize * headerTriggerRate;
        float footerThreshold = footerSize * footerTriggerRate;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(offset, true);
                if (header instanceof TwoLevelHeader && ((TwoLevelHeader) header).isPastFloor(offset)) {
                    notifyState(RefreshState.ReleaseToTwoLevel);
                } else if (offset > 0) {
                    notifyState(offset >= headerThreshold ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    notifyState(-offset >= footerThreshold ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && state == RefreshState.ReleaseToTwoLevel) {
                    ((TwoLevelHeader) header).openTwoLevel(true);
                    return true;
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP && offset >= headerThreshold && enableRefresh && enablePullRefresh) {
                    moveTo(0, false);
                    startRefresh();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP && -offset >= footerThreshold && canLoadMore()) {
                    moveTo(0, false);
                    startLoadMore();
                } else {
                    moveBack(offset);
                    notifyState(RefreshState.None);
                }
                return true;
            default:
                return true;
        }
    }

    /** Moves the content back from offset, over the rebound duration when one is set. */
    private void moveBack(float offset) {
        if (reboundDuration <= 0 || offset == 0) {
            moveTo(0, false);
            return;
        }
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(offset, 0);
        animator.setDuration(reboundDuration);
        animator.addUpdateListener(a -> moveTo((float) a.getAnimatedValue(), false));
        animator.start();
    }

    /** Colours the header's and footer's background with the first colour. */
    public SmartRefreshLayout setPrimaryColorsId(int... colorIds) {
        if (colorIds.length > 0) {
            int color = androidx.core.content.ContextCompat.getColor(getContext(), colorIds[0]);
            if (header != null) {
                header.getView().setBackgroundColor(color);
            }
            if (footer != null) {
                footer.getView().setBackgroundColor(color);
            }
        }
        return this;
    }

    /** The share of the finger's move that the content follows. */
    public SmartRefreshLayout setDragRate(float rate) {
        dragRate = rate;
        return this;
    }

    public SmartRefreshLayout setReboundDuration(int duration) {
        reboundDuration = duration;
        return this;
    }

    /** The header's height in dp: a release past it (times the trigger rate) refreshes. */
    public SmartRefreshLayout setHeaderHeight(float heightDp) {
        headerHeight = heightDp * getResources().getDisplayMetrics().density;
        return this;
    }

    /** The footer's height in dp: a release past it (times the trigger rate) loads more. */
    public SmartRefreshLayout setFooterHeight(float heightDp) {
        footerHeight = heightDp * getResources().getDisplayMetrics().density;
        return this;
    }

    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
        return this;
    }

    public SmartRefreshLayout setFooterMaxDragRate(float rate) {
        footerMaxDragRate = rate;
        return this;
    }

    public SmartRefreshLayout setHeaderTriggerRate(float rate) {
        headerTriggerRate = rate;
        return this;
    }

    public SmartRefreshLayout setFooterTriggerRate(float rate) {
        footerTriggerRate = rate;
        return this;
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData;
    }

    private void startRefresh() {
        refreshing = true;
        notifyState(RefreshState.Refreshing);
        if (header != null) {
            int height = header instanceof TwoLevelHeader
                    ? ((TwoLevelHeader) header).getRefreshHeight() : header.getView().getHeight();
            moveTo(height, false);
            header.onReleased(this, height, (int) threshold);
            header.onStartAnimator(this, height, (int) threshold);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh((RefreshLayout) this);
        }
        unheardRefresh = refreshListener == null;
    }

    /** Starts loading the next page as if the user had pulled up; false when it cannot now. */
    public boolean autoLoadMore() {
        if (refreshing || loading || !canLoadMore()) {
            return false;
        }
        startLoadMore();
        return true;
    }

    private void startLoadMore() {
        loading = true;
        notifyState(RefreshState.Loading);
        if (footer != null) {
            moveTo(-footer.getView().getHeight(), false);
            footer.onStartAnimator(this, footer.getView().getHeight(), (int) threshold);
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore((RefreshLayout) this);
        }
    }

    /** Ends what runs: shows the finished state, then moves back. */
    private void finish(RefreshInternal part, RefreshState finished, boolean success) {
        if (part == null) {
            notifyState(RefreshState.None);
            return;
        }
        notifyState(finished);
        int duration = part.onFinish(this, success);
        postDelayed(() -> {
            if (!refreshing && !loading) {
                moveTo(0, false);
                notifyState(RefreshState.None);
            }
        }, Math.max(duration, 0));
    }

    private boolean inTwoLevel() {
        return state == RefreshState.ReleaseToTwoLevel || state == RefreshState.TwoLevelReleased
                || state == RefreshState.TwoLevel;
    }

    @Override
    public RefreshKernel openTwoLevel() {
        notifyState(RefreshState.TwoLevelReleased);
        moveTo(getHeight(), false);
        notifyState(RefreshState.TwoLevel);
        return this;
    }

    @Override
    public RefreshKernel finishTwoLevel() {
        notifyState(RefreshState.TwoLevelFinish);
        moveTo(0, false);
        notifyState(RefreshState.None);
        return this;
    }

    /** Starts a refresh as a pull would (the reminder list's reload button). */
    public boolean triggerRefresh() {
        return autoRefresh();
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing || loading || !enableRefresh) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshCallback finishRefresh() {
        return finishRefresh(true);
    }

    public RefreshCallback finishRefresh(int delayed) {
        postDelayed(this::finishRefresh, delayed);
        return this;
    }

    @Override
    public RefreshCallback finishRefresh(boolean success) {
        boolean wasRefreshing = refreshing;
        refreshing = false;
        if (success) {
            setNoMoreData(false);
        }
        if (wasRefreshing) {
            finish(header, RefreshState.RefreshFinish, success);
        }
        return this;
    }

    @Override
    public RefreshCallback finishLoadMore() {
        return finishLoadMore(true);
    }

    public RefreshCallback finishLoadMore(int delayed) {
        postDelayed(this::finishLoadMore, delayed);
        return this;
    }

    @Override
    public RefreshCallback finishLoadMore(boolean success) {
        boolean wasLoading = loading;
        loading = false;
        if (wasLoading) {
            finish(footer, RefreshState.LoadFinish, success);
        }
        return this;
    }

    @Override
    public RefreshCallback finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        return setNoMoreData(true);
    }

    @Override
    public RefreshCallback setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshCallback setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public void setEnablePullRefresh(boolean enabled) {
        enablePullRefresh = enabled;
    }

    @Override
    public RefreshCallback setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    /** A refresh may start: pulling down is on and no refresh or load is under way. */
    public boolean canRefresh() {
        return enableRefresh && !refreshing && !loading;
    }

    public SmartRefreshLayout setLoadMoreEnabled(boolean enabled) {
        setEnableLoadMore(enabled);
        return this;
    }

    public SmartRefreshLayout setRefreshEnabled(boolean enabled) {
        setEnableRefresh(enabled);
        return this;
    }
}
