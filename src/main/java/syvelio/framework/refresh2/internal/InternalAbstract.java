package syvelio.framework.refresh2.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.api.RefreshInternal;
import syvelio.framework.refresh2.api.RefreshKernel;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.constant.RefreshState;

/** Base of headers and footers: a layout (or a wrapped view) that ignores the calls it has no use for. */
public abstract class InternalAbstract extends RelativeLayout implements RefreshInternal {
    /** How long (ms) the finished state stays shown. */
    protected int finishDuration = 300;

    protected InternalAbstract(@NonNull View wrapped) {
        super(wrapped.getContext());
        addView(wrapped, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return finishDuration;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }

    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }
}
