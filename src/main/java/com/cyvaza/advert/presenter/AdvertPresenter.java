package com.cyvaza.advert.presenter;

import android.content.Context;

import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.framework.services.AdvertStatisticsService;

/**
 * Reports an advert's exposure and clicks: each of its view-trace (click-trace) links is called by
 * the ad statistics service.
 */
public class AdvertPresenter {

    public static void reportExposure(Advertisement ad, Context context) {
        ad.shown = true;
        if (ad.viewTraceUrls == null || context == null) {
            return;
        }
        for (String url : ad.viewTraceUrls) {
            AdvertCallbackTask task = new AdvertCallbackTask(AdvertCallbackTask.CODE_SUCCESS, url);
            if (task.isValid()) {
                AdvertStatisticsService.enqueueTask(context, task);
            }
        }
    }

    /** A click on an advert row of a fragment's list: each click-trace link is called. */
    public static void reportClick(Advertisement ad, androidx.fragment.app.Fragment fragment) {
        if (ad.clickTraceUrls == null || fragment.getActivity() == null) {
            return;
        }
        for (String url : ad.clickTraceUrls) {
            AdvertCallbackTask task = new AdvertCallbackTask(AdvertCallbackTask.CODE_SUCCESS, url);
            if (task.isValid()) {
                AdvertStatisticsService.enqueueTask(fragment.getActivity(), task);
            }
        }
    }
}
