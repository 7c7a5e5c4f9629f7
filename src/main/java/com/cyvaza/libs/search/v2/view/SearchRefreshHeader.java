/*
 * Refresh header for the refresh2 pull-to-refresh framework. It wraps an existing view and plays a
 * frame animation as the background of that view's refresh_image child. The animation starts in
 * onStartAnimator and stops in onFinish. The other callbacks only forward to InternalAbstract and
 * log.
 */
package com.cyvaza.libs.search.v2.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import syvelio.framework.refresh2.api.RefreshHeader;
import syvelio.framework.refresh2.api.RefreshKernel;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.constant.RefreshState;
import syvelio.framework.refresh2.internal.InternalAbstract;
import syvelio.mage.log.Logger;

import com.cyvaza.libs.search.R;

public class SearchRefreshHeader extends InternalAbstract implements RefreshHeader {

    private static final String TAG = "RefreshHeader2";
    private ImageView refreshImage;
    private AnimationDrawable loadingAnim;

    public SearchRefreshHeader(@NonNull View wrapped) {
        super(wrapped);
        refreshImage=wrapped.findViewById(R.id.refresh_image);
        // The loading_anim drawable must be an animation list, since it is cast to
        // AnimationDrawable. It is set as the image's background so its frames draw behind any
        // image content.
        loadingAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_anim);
        refreshImage.setBackgroundDrawable(loadingAnim);
    }

    /**
     * This constructor skips the lookups, so refreshImage and loadingAnim stay null. The null
     * checks in onFinish and onStartAnimator then make the animation calls no-ops.
     */
    public SearchRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        Logger.log(TAG,"onFinish");
        // Stops the frames only when running, then returns the superclass result unchanged.
        if (loadingAnim!=null&&loadingAnim.isRunning()){
            loadingAnim.stop();
        }
        return super.onFinish(refreshLayout, success);
    }

    @Override
    public void onMoving(boolean success, float percent, int offset,
                  int headerHeight, int extendHeight) {
        // Only forwards drag progress to the superclass; the animation is not tied to the pull
        // distance.
        super.onMoving(success, percent, offset, headerHeight, extendHeight);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int otherSize, int maxDragHeight) {
        super.onReleased(refreshLayout, otherSize, maxDragHeight);
        Logger.log(TAG,"onReleased");
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int otherSize, int maxDragHeight) {
        super.onStartAnimator(refreshLayout, otherSize, maxDragHeight);
        Logger.log(TAG,"onStartAnimator");
        // The animation starts only when the layout starts its refresh animator, not while the
        // user is still dragging.
        if (loadingAnim!=null&&!loadingAnim.isRunning()){
            loadingAnim.start();
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel layout, int bottomHeight, int extendHeight) {
        super.onInitialized(layout, bottomHeight, extendHeight);
        Logger.log(TAG,"onInitialized");
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        Logger.log(TAG,"onStateChanged  old = " + oldState.toString() + " , new  = " + newState.toString() );
    }
}
