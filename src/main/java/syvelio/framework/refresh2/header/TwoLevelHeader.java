package syvelio.framework.refresh2.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.framework.refresh2.api.RefreshHeader;
import syvelio.framework.refresh2.api.RefreshInternal;
import syvelio.framework.refresh2.api.RefreshKernel;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.api.RefreshListener;
import syvelio.framework.refresh2.constant.RefreshState;
import syvelio.framework.refresh2.internal.InternalAbstract;

/**
 * A header with a second level: it fills the layout, its own children are the second level, and
 * an inner header (its first header child, else a {@link ClassicsHeader}) sits at its bottom and
 * does the plain pull to refresh. A pull past floorRate times the inner header's height and let go
 * opens the second level, unless the refresh listener refuses; finishTwoLevel closes it.
 */
public class TwoLevelHeader extends InternalAbstract implements RefreshHeader {
    protected RefreshKernel refreshKernel;
    protected RefreshListener refreshListener;
    protected RefreshInternal innerHeader;
    /** How long (ms) the second level takes to open or close. */
    protected int animationDuration = 1000;
    protected float floorRate = 1.9f;

    public TwoLevelHeader(@NonNull Context context) {
        this(context, null);
    }

    public TwoLevelHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public TwoLevelHeader setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inner();
    }

    /** The inner header: the first header child, or a classics header added at the bottom. */
    protected RefreshInternal inner() {
        for (int index = 0; innerHeader == null && index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child instanceof RefreshInternal) {
                innerHeader = (RefreshInternal) child;
            }
        }
        if (innerHeader == null) {
            innerHeader = new ClassicsHeader(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            addView(innerHeader.getView(), params);
        }
        return innerHeader;
    }

    /** The inner header's height: how far a refresh holds the content down. */
    public int getRefreshHeight() {
        return inner().getView().getHeight();
    }

    /** True when a pull this far, let go, opens the second level. */
    public boolean isPastFloor(float offset) {
        int height = getRefreshHeight();
        return height > 0 && offset >= floorRate * height;
    }

    /** Opens the second level; with withListener, only if the refresh listener agrees. */
    public TwoLevelHeader openTwoLevel(boolean withListener) {
        if (refreshKernel != null) {
            if (withListener && refreshListener != null
                    && !refreshListener.onTwoLevel(refreshKernel.getRefreshLayout())) {
                refreshKernel.finishTwoLevel();
            } else {
                refreshKernel.openTwoLevel();
            }
        }
        return this;
    }

    public TwoLevelHeader finishTwoLevel() {
        if (refreshKernel != null) {
            refreshKernel.finishTwoLevel();
        }
        return this;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        refreshKernel = kernel;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }
        inner().onInitialized(kernel, height, maxDragHeight);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        int innerHeight = getRefreshHeight();
        inner().onMoving(isDragging, innerHeight == 0 ? 0 : offset / (float) innerHeight, offset, innerHeight, maxDragHeight);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        inner().onReleased(refreshLayout, height, maxDragHeight);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        inner().onStartAnimator(refreshLayout, height, maxDragHeight);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return inner().onFinish(refreshLayout, success);
    }

    /** The inner header fades while the second level opens and shows again once it is closed. */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        View view = inner().getView();
        if (newState == RefreshState.TwoLevelReleased && view != this) {
            view.animate().alpha(0f).setDuration(animationDuration / 2);
        } else if (newState == RefreshState.None) {
            view.animate().cancel();
            view.setAlpha(1f);
        }
        innerHeader.onStateChanged(refreshLayout, oldState, newState);
    }
}
