/*
 * Base for advert holders shown in a fragment. The item view is made clickable in the constructor,
 * and each click passes the bound advert and the host fragment to AdvertActionHandler.handleClick.
 */
package com.cyvaza.live.sdk.base.ui.advert.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.live.sdk.base.ui.advert.beans.LiveUIAdvert;
import com.cyvaza.live.sdk.base.ui.advert.handler.AdvertActionHandler;

/**
 * 广告的基类，负责基本点击动作的抽离
 */

public abstract class LiveUIAdvertViewHolderForFragment<T1, T2> extends MageViewHolderForFragment<T1, T2> implements View.OnClickListener
{

    public LiveUIAdvertViewHolderForFragment(@NonNull Fragment fragment, @NonNull View itemView)
    {
        super(fragment, itemView);
        //设置点击事件
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // The bound data must be a LiveUIAdvert for this cast to succeed.
        AdvertActionHandler.handleClick((LiveUIAdvert) getData(), (Fragment) getFragment());
    }
}
