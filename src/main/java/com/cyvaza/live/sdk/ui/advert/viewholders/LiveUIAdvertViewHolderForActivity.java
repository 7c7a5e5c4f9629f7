/*
 * Gives every activity-bound advert holder one click path: the constructor makes the holder the
 * item view's click listener, and a tap hands the bound data and the host activity to
 * AdClickHandler.
 */
package com.cyvaza.live.sdk.ui.advert.viewholders;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.live.sdk.ui.advert.beans.LiveUIAdvert;
import com.cyvaza.live.sdk.ui.advert.handler.AdClickHandler;

/**
 * 功能：所有广告单元的BaseViewHolder，继承至{@link MageViewHolderForActivity}
 */

public abstract class LiveUIAdvertViewHolderForActivity<T1, T2> extends MageViewHolderForActivity<T1, T2> implements View.OnClickListener {

    public LiveUIAdvertViewHolderForActivity(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);

        // 给广告单元添加点击事件
        itemView.setOnClickListener(this);
    }

    // ===========================================================================
    // 广告单元被点击时触发
    // ===========================================================================

    @Override
    public void onClick(View v) {
        // Both casts must hold: the data must be a LiveUIAdvert and the activity an
        // AppCompatActivity, or the click throws ClassCastException.
        AdClickHandler.handleClick((LiveUIAdvert) getData(), (AppCompatActivity) getActivity());
    }
}
