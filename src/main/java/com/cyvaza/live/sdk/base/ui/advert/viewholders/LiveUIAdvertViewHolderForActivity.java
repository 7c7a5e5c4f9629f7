/*
 * Base for advert holders shown in an activity. The constructor makes the whole item view
 * clickable with the holder as its listener. Each click passes the bound advert and the activity
 * to AdvertActionHandler.handleClick.
 */
package com.cyvaza.live.sdk.base.ui.advert.viewholders;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.live.sdk.base.ui.advert.beans.LiveUIAdvert;
import com.cyvaza.live.sdk.base.ui.advert.handler.AdvertActionHandler;

/**
 * 广告的基类，负责基本点击动作的抽离
 */

public abstract class LiveUIAdvertViewHolderForActivity<T1, T2> extends MageViewHolderForActivity<T1, T2> implements View.OnClickListener
{

    public LiveUIAdvertViewHolderForActivity(@NonNull Activity activity, @NonNull View itemView)
    {
        super(activity, itemView);
        //设置点击事件
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // The click casts the bound data to LiveUIAdvert and the host to AppCompatActivity, so
        // both must hold when an item is tapped.
        AdvertActionHandler.handleClick((LiveUIAdvert) getData(), (AppCompatActivity) getActivity());
    }
}
