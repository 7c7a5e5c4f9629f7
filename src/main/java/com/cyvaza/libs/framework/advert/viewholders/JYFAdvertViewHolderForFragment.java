/*
 * Base for fragment-hosted advert view holders: the whole item view is made clickable, and each
 * click sends the bound advert and its fragment to AdvertReportPresenter.
 */
package com.cyvaza.libs.framework.advert.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.loader.AdvertReportPresenter;

/**
 * 类的介绍：继承自MageViewHolderForFragment，点击时交给AdvertReportPresenter处理
 */
public abstract class JYFAdvertViewHolderForFragment<T1, T2> extends MageViewHolderForFragment<T1, T2> implements View.OnClickListener {

    public JYFAdvertViewHolderForFragment(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
        // Registering here means subclasses need no click wiring of their own.
        itemView.setOnClickListener(this);
    }

    /**
     * The bound data must be a JYFAdvert, since it is cast without a check before being reported.
     */
    @Override
    public void onClick(View v) {
        //统计和跳转
        AdvertReportPresenter.onAdvertClick((JYFAdvert) getData(), (Fragment) getFragment());
    }
}
