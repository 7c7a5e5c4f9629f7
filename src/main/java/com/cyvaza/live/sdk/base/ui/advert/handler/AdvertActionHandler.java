package com.cyvaza.live.sdk.base.ui.advert.handler;

import android.content.Context;

import syvelio.app.base.service.ABReport;
import syvelio.app.base.service.ABReportService;

import syvelio.mage.utils.AppVersionUtil;
import com.cyvaza.live.sdk.base.ui.advert.beans.LiveUIAdvert;
import com.welveto.lib_golink.GoLink;

import java.util.List;

/**
 * What the live adverts report and do: a shown advert's view trace URLs and a tapped one's click
 * trace URLs are sent (each through the app's report service), and a tapped advert's link opens.
 */
public class AdvertActionHandler {

    public static void reportShow(LiveUIAdvert advert, Context context) {
        report(advert.viewTraceUrls, advert, context);
    }

    /** The advert paged to is shown again: as {@link #reportShow}. */
    public static void reportExposure(LiveUIAdvert advert, Context context) {
        reportShow(advert, context);
    }

    public static void reportClick(LiveUIAdvert advert, Context context) {
        report(advert.clickTraceUrls, advert, context);
        if (advert.link != null && !advert.link.isEmpty()) {
            GoLink.open(context, advert.link);
        }
    }

    private static void report(List<String> urls, LiveUIAdvert advert, Context context) {
        for (int i = 0; urls != null && i < urls.size(); i++) {
            ABReport report = new ABReport();
            report.setUrl(urls.get(i));
            report.setLocation(advert.tag);
            report.setAppVersion(AppVersionUtil.getVersionName());
            ABReportService.submit(context, report);
        }
    }

    /** A billboard's advert tapped on a page: reported and its link opened ({@link #reportClick}). */
    public static void handleClick(LiveUIAdvert advert, android.app.Activity activity) {
        if (advert != null && activity != null) {
            reportClick(advert, activity);
        }
    }

    /** A billboard's advert tapped in a fragment: as on its page. */
    public static void handleClick(LiveUIAdvert advert, androidx.fragment.app.Fragment fragment) {
        if (advert != null && fragment != null && fragment.getActivity() != null) {
            reportClick(advert, fragment.getActivity());
        }
    }
}
