/*
 * Subclasses the refresh library's two-level header so that opening and closing the second level
 * are also reported through this header's own onStateChanged, always with None as the old state.
 * openTwoLevel logs the call and reports TwoLevelReleased. finishTwoLevel fades the inner header,
 * asks the refresh kernel to end the two-level mode, then reports TwoLevelFinish.
 */
package com.cyvaza.lib.mine.mine.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.framework.refresh2.api.RefreshKernel;
import syvelio.framework.refresh2.api.RefreshListener;
import syvelio.framework.refresh2.constant.RefreshState;
import syvelio.framework.refresh2.header.TwoLevelHeader;
import syvelio.mage.log.Logger;

public class MyTwoLevelHeader extends TwoLevelHeader {
    public MyTwoLevelHeader(@NonNull Context context) {
        super(context);
    }

    public MyTwoLevelHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public TwoLevelHeader openTwoLevel(boolean open) {
        Logger.log("TwoLevel","openTwoLevel");
        // The state change is passed straight to this header's onStateChanged with the layout the
        // kernel holds.
        onStateChanged(refreshKernel.getRefreshLayout(), RefreshState.None, RefreshState.TwoLevelReleased);
        return this;
    }

    @SuppressLint("RestrictedApi")
    public TwoLevelHeader finishTwoLevel() {
        RefreshKernel kernel = this.refreshKernel;
        if (kernel != null) {
            RefreshListener refreshListener = this.refreshListener;
            // fade out the inner header while the second level closes
            if (innerHeader.getView() != this) {
                // The inner header is skipped when it is this header itself, so the fade never
                // hides the two-level header; the fade takes half of animationDuration.
                innerHeader.getView().animate().alpha(0f).setDuration(animationDuration / 2);
            }
            // The animator runs on its own, so the fade and the kernel's close proceed together.
            kernel.finishTwoLevel();
        }
        onStateChanged(refreshKernel.getRefreshLayout(), RefreshState.None, RefreshState.TwoLevelFinish);
        return this;
    }
}
