package syvelio.framework.refresh2.api;

import android.view.View;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.constant.RefreshState;

/** What a refresh layout tells its header or footer while the user pulls and it refreshes. */
public interface RefreshInternal {
    @NonNull
    View getView();

    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);

    /** The pull moved: percent is the offset over the height, 1 at the trigger point. */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The refresh or load ended; returns how long (ms) the finished state stays shown. */
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
