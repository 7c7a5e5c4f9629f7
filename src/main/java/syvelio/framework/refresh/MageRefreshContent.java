package syvelio.framework.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A pull-to-refresh container: a header above one content view. Pulling the content down (when the
 * {@link MageRefreshHandler} allows it) shows the header, slowed by the resistance; let go past the
 * refresh height (header height x ratio) the handler's refresh begins and the header stays while
 * loading, else it closes. {@link #refreshComplete()} ends the refresh and closes the header.
 * With pull-to-refresh set the refresh begins as soon as the height is reached, without letting go.
 */
public class MageRefreshContent extends ViewGroup {
    public static final int STATUS_INIT = 1;
    public static final int STATUS_PREPARE = 2;
    public static final int STATUS_LOADING = 3;
    public static final int STATUS_COMPLETE = 4;

    private View header;
    private View content;
    private MageRefreshHandler handler;
    private final List<MageRefreshUIHandler> uiHandlers = new ArrayList<>();
    private float resistance = 1.7f;
    private float ratioOfHeaderHeightToRefresh = 1.2f;
    private int durationToClose = 200;
    private int durationToCloseHeader = 1000;
    private boolean keepHeaderWhenRefresh = true;
    private boolean pullToRefresh;
    private int offsetToKeepHeaderWhileLoading = -1;

    private int status = STATUS_INIT;
    private int offset;
    private float lastY;
    private float downY;
    private boolean dragging;
    private final int touchSlop;
    private ValueAnimator scroller;

    public MageRefreshContent(Context context) {
        this(context, null);
    }

    public MageRefreshContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MageRefreshContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() >= 2) {
            header = getChildAt(0);
            content = getChildAt(1);
        } else if (getChildCount() == 1) {
            content = getChildAt(0);
        }
    }

    // ---- settings ----------------------------------------------------------------------------

    public void setHeaderView(View view) {
        if (header != null && header != view) {
            removeView(header);
        }
        header = view;
        if (view.getParent() != this) {
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            addView(view, 0);
        }
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != header) {
                    content = getChildAt(i);
                    break;
                }
            }
        }
    }

    public void setPtrHandler(MageRefreshHandler handler) {
        this.handler = handler;
    }

    /** Adds a view (usually the header) that follows the pull. */
    public void addPtrUIHandler(MageRefreshUIHandler uiHandler) {
        if (uiHandler != null && !uiHandlers.contains(uiHandler)) {
            uiHandlers.add(uiHandler);
        }
    }

    /** How much slower the header follows the finger (the finger's move divided by this). */
    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        this.ratioOfHeaderHeightToRefresh = ratio;
    }

    /** Milliseconds to close the header after a pull let go before the refresh height. */
    public void setDurationToClose(int duration) {
        this.durationToClose = duration;
    }

    /** Milliseconds to close the header after a refresh. */
    public void setDurationToCloseHeader(int duration) {
        this.durationToCloseHeader = duration;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        this.keepHeaderWhenRefresh = keep;
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    /** The height the header keeps while loading; the header's own height when not set. */
    public void setOffsetToKeepHeaderWhileLoading(int offset) {
        this.offsetToKeepHeaderWhileLoading = offset;
    }

    // ---- state -------------------------------------------------------------------------------

    public boolean isRefreshing() {
        return status == STATUS_LOADING;
    }

    public int getOffset() {
        return offset;
    }

    /** The shown header height at which a refresh begins. */
    public int getOffsetToRefresh() {
        return (int) (headerHeight() * ratioOfHeaderHeightToRefresh);
    }

    private int headerHeight() {
        return header == null ? 0 : header.getMeasuredHeight();
    }

    private int offsetToKeep() {
        return offsetToKeepHeaderWhileLoading >= 0 ? offsetToKeepHeaderWhileLoading : headerHeight();
    }

    /** Ends the refresh: the header closes and the container goes back to rest. */
    public void refreshComplete() {
        if (status != STATUS_LOADING) {
            return;
        }
        status = STATUS_COMPLETE;
        for (MageRefreshUIHandler ui : new ArrayList<>(uiHandlers)) {
            ui.onUIRefreshComplete(this);
        }
        if (dragging) {
            return;
        }
        animateTo(0, durationToCloseHeader);
    }

    private void prepare() {
        status = STATUS_PREPARE;
        for (MageRefreshUIHandler ui : new ArrayList<>(uiHandlers)) {
            ui.onUIRefreshPrepare(this);
        }
    }

    private void beginRefresh() {
        status = STATUS_LOADING;
        for (MageRefreshUIHandler ui : new ArrayList<>(uiHandlers)) {
            ui.onUIRefreshBegin(this);
        }
        if (handler != null) {
            handler.onRefreshBegin(this);
        }
    }

    private void reset() {
        status = STATUS_INIT;
        for (MageRefreshUIHandler ui : new ArrayList<>(uiHandlers)) {
            ui.onUIReset(this);
        }
    }

    /** Moves the header to this shown height and tells the UI handlers. */
    void moveTo(int newOffset, boolean underTouch) {
        newOffset = Math.max(0, newOffset);
        if (newOffset == offset) {
            return;
        }
        int change = newOffset - offset;
        offset = newOffset;
        if (header != null) {
            header.offsetTopAndBottom(change);
        }
        if (content != null) {
            content.offsetTopAndBottom(change);
        }
        invalidate();
        for (MageRefreshUIHandler ui : new ArrayList<>(uiHandlers)) {
            ui.onUIPositionChange(this, underTouch, offset, getOffsetToRefresh());
        }
        if (offset == 0 && !underTouch && (status == STATUS_COMPLETE || status == STATUS_PREPARE)) {
            reset();
        }
    }

    private void animateTo(int target, int duration) {
        if (scroller != null) {
            scroller.cancel();
        }
        if (target == offset) {
            moveTo(target, false);
            if (offset == 0 && (status == STATUS_COMPLETE || status == STATUS_PREPARE)) {
                reset();
            }
            return;
        }
        scroller = ValueAnimator.ofInt(offset, target);
        scroller.setDuration(Math.max(0, duration));
        scroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue(), false);
            }
        });
        scroller.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scroller = null;
            }
        });
        scroller.start();
    }

    /** The finger let go: refresh past the refresh height, else close. */
    private void release() {
        if (status == STATUS_PREPARE && offset >= getOffsetToRefresh() && getOffsetToRefresh() > 0) {
            beginRefresh();
        }
        if (status == STATUS_LOADING) {
            animateTo(keepHeaderWhenRefresh ? Math.min(offset, offsetToKeep()) : 0, durationToClose);
        } else if (status == STATUS_COMPLETE) {
            animateTo(0, durationToCloseHeader);
        } else {
            animateTo(0, durationToClose);
        }
    }

    // ---- touch -------------------------------------------------------------------------------

    private boolean canPull() {
        return content != null && (handler == null || handler.checkCanDoRefresh(this, content, header));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (!dragging && (offset > 0 || (dy > touchSlop && canPull()))) {
                    dragging = true;
                    lastY = event.getY();
                    if (scroller != null) {
                        scroller.cancel();
                    }
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                return canPull() || offset > 0;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                dragging = true;
                if (status == STATUS_INIT && dy > 0) {
                    prepare();
                }
                moveTo(offset + Math.round(dy / resistance), true);
                if (pullToRefresh && status == STATUS_PREPARE && offset >= getOffsetToRefresh()
                        && getOffsetToRefresh() > 0) {
                    beginRefresh();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                release();
                return true;
            default:
                return true;
        }
    }

    // ---- layout ------------------------------------------------------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        if (header != null) {
            header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        if (header != null) {
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
    }
}
