package com.cyvaza.advert.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import syvelio.app.base.service.ABReport;
import syvelio.app.base.service.ABReportService;
import syvelio.mage.utils.AppVersionUtil;

import com.welveto.lib_golink.GoLink;
import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.presenter.LoginJumper;
import com.cyvaza.sdk.browser.BrowserRouter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows and clicks of an {@link Advertisement}: each is reported once per advert to its trace
 * URLs; a click opens the advert's link, else its go target.
 */
public class AdClickHandler {

    public static void report(Advertisement ad, Context context) {
        reportShow(ad, context);
    }

    /** reportShow, under the name the advert pager (each page selected) and the cut-screen advert call. */
    public static void handle(Advertisement ad, Context context) {
        reportShow(ad, context);
    }

    public static void reportShow(Advertisement ad, Context context) {
        if (ad == null || ad.shown) {
            return;
        }
        submit(context, ad.viewTraceUrls, ad.adTag);
        ad.shown = true;
    }

    /** The click's traces, once per advert (as handleClick sends them): the baihe advert row's report. */
    public static void reportClick(Advertisement ad, Context context) {
        if (ad != null && !ad.clicked) {
            submit(context, ad.clickTraceUrls, ad.adTag);
            ad.clicked = true;
        }
    }

    /** handleClick, under the name the baihe advert row calls. */
    public static void performClick(Advertisement ad, Context context) {
        handleClick(ad, context);
    }

    public static void handleClick(Advertisement ad, Context context) {
        if (ad == null) {
            return;
        }
        if (!ad.clicked) {
            submit(context, ad.clickTraceUrls, ad.adTag);
            ad.clicked = true;
        }
        if (ad.needLogin && !LoginCache.isTokenValid()) {
            LoginJumper.jumpToLogin(context);
            return;
        }
        if (URLUtil.isValidUrl(ad.link)) {
            BrowserRouter.create().url(ad.link).open(context);
            return;
        }
        if (ad.go != 0) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("go", ad.go);
                jsonObject.put("link", ad.link);
                GoLink.open(context, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static void submit(Context context, List<String> urls, String location) {
        if (context == null || urls == null || AppVersionUtil.isDebuggable(context)) {
            return;
        }
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            ABReport service = new ABReport();
            service.setUrl(url);
            service.setLocation(location);
            service.setAppVersion(AppVersionUtil.getVersionName());
            ABReportService.submit(context, service);
        }
    }

    /** {@link #report(Advertisement, Context)} from a fragment's row. */
    public static void report(Advertisement ad, androidx.fragment.app.Fragment fragment) {
        report(ad, fragment.getContext());
    }
}
