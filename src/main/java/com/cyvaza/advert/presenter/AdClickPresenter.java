package com.cyvaza.advert.presenter;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.cyvaza.advert.bean.Advertisement;

/**
 * 广告点击事件表征层: the advert lists' click, handled as {@link AdClickHandler#handleClick} handles it
 * (its click traces, then its link or go target).
 */
public class AdClickPresenter {

    /** The click's traces only (the baihe advert row opens the advert itself). */
    public void onAdvertClicked(Advertisement advertisement, Context context) {
        AdClickHandler.reportClick(advertisement, context);
    }

    public void handleClick(Advertisement advertisement, Context context) {
        AdClickHandler.handleClick(advertisement, context);
    }

    public void handleClick(Advertisement advertisement, Fragment fragment) {
        AdClickHandler.handleClick(advertisement, fragment == null ? null : fragment.getContext());
    }
}
