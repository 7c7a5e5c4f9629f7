/*
 * Base for activity-hosted advert view holders: the whole item view is made clickable, and each
 * click sends the bound advert and its activity to AdvertReportPresenter.
 */
package com.cyvaza.libs.framework.advert.viewholders;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.loader.AdvertReportPresenter;

/**
 * 类的介绍：继承自MageViewHolderForActivity，点击时交给AdvertReportPresenter处理
 */
public abstract class JYFAdvertViewHolderForActivity<T1, T2> extends MageViewHolderForActivity<T1, T2> implements View.OnClickListener {

    public JYFAdvertViewHolderForActivity(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
        // Registering in the constructor means subclasses need no click wiring of their own.
        itemView.setOnClickListener(this);
    }

    /**
     * The bound data must be a JYFAdvert and the host an AppCompatActivity, since both are cast
     * without a check.
     */
    @Override
    public void onClick(View v) {
        //统计和跳转
        AdvertReportPresenter.onAdvertClick((JYFAdvert) getData(), (AppCompatActivity) getActivity());
    }
}
