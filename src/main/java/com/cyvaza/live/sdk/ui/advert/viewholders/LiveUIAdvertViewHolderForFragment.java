/*
 * Gives every fragment-bound advert holder one click path: the constructor makes the holder the
 * item view's click listener, and a tap passes the bound advert and its fragment to
 * AdClickHandler.handleClickInFragment.
 */
package com.cyvaza.live.sdk.ui.advert.viewholders;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.live.sdk.ui.advert.beans.LiveUIAdvert;
import com.cyvaza.live.sdk.ui.advert.handler.AdClickHandler;

/**
 * 功能：所有广告单元的BaseViewHolder，继承至{@link MageViewHolderForFragment}
 */

public abstract class LiveUIAdvertViewHolderForFragment<T1, T2> extends MageViewHolderForFragment<T1, T2> implements View.OnClickListener {

    public LiveUIAdvertViewHolderForFragment(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);

        // 给广告单元添加点击事件
        itemView.setOnClickListener(this);
    }

    // ===========================================================================
    // 广告单元被点击时触发
    // ===========================================================================

    @Override
    public void onClick(View v) {
        // The bound data must be a LiveUIAdvert, or the cast throws ClassCastException on click.
        AdClickHandler.handleClickInFragment((LiveUIAdvert) getData(), (Fragment) getFragment());
    }
}
