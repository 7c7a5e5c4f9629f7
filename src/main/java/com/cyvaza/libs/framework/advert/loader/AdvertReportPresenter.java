/*
 * Reports advert clicks and impressions to tracking URLs and, on a click, opens the advert's
 * target. The public entry points all delegate, some through reportExposure, to reportClick for an
 * Activity, reportClick for a Fragment, or reportShow for a Context. The once-only state lives on
 * the advert object: hasReportClicked and hasReportShowing are set after the first call, so later
 * calls on the same instance skip the tracking submission. A click still goes on to navigate
 * unless the ad_server or login checks stop it. Navigation tries the deeplink first, then a valid
 * link in the in-app browser, then the go value handed to GoLink.
 */
package com.cyvaza.libs.framework.advert.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.fragment.app.Fragment;

import syvelio.app.base.activities.ABActivity;
import syvelio.app.base.service.ABReport;
import syvelio.app.base.service.ABReportService;
import syvelio.mage.log.Logger;
import syvelio.mage.store.deeplink.DeeplinkLauncher;
import syvelio.mage.utils.AppVersionUtil;
import syvelio.mage.utils.StringUtil2;

import com.welveto.lib_golink.GoLink;
import com.cyvaza.libs.framework.advert.JYFBillBoardLayout;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.presenter.LoginJumper;
import com.cyvaza.sdk.browser.BrowserRouter;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告上报器
 */
public class AdvertReportPresenter {

    /** 广告被点击: reported and opened, as {@link #reportClick} does (the name the card and banner rows call). */
    public static void handleAdvertClick(JYFAdvert advert, Activity activity) {
        reportClick(advert, activity);
    }

    /** {@link #reportClick(JYFAdvert, Activity)} under the names the nearby and brush-past rows call. */
    public static void handleClick(JYFAdvert advert, Activity activity) {
        reportClick(advert, activity);
    }

    /**
     * Delegates to the Activity overload of reportClick, so reporting and navigation are the same
     * as for handleClick and onAdvertClick with an Activity.
     */
    public static void reportClicked(JYFAdvert advert, Activity activity) {
        reportClick(advert, activity);
    }

    /** {@link #reportShow} under the name the brush-past rows call. */
    public static void reportShowing(JYFAdvert advert, Context context) {
        reportShow(advert, context);
    }

    /**
     * Delegates to the Fragment overload, which, unlike the Activity one, sends every logged-out
     * user to login whatever the location.
     */
    public static void handleAdvertClick(JYFAdvert advert, Fragment fragment) {
        reportClick(advert, fragment);
    }

    /**
     * 广告被点击，需要把广告点击上报
     */
    /** reportClick, under the name the advert rows call. */
    public static void onAdvertClick(JYFAdvert advert, Activity activity) {
        reportClick(advert, activity);
    }

    /**
     * Fragment counterpart of onAdvertClick; behaves exactly like handleAdvertClick(advert,
     * fragment).
     */
    public static void onAdvertClick(JYFAdvert advert, Fragment fragment) {
        reportClick(advert, fragment);
    }

    /**
     * Reports the click once per advert instance, then navigates. A null advert does nothing. If
     * not yet reported, each non-empty click_trace_url is submitted as an ABReport tagged with
     * location and app version (skipped in a debuggable build), and the flag is set either way. An
     * ad_server of "sdk_chuanshanjia" stops here. A logged-out user is sent to login unless the
     * location is "appstartpage". Otherwise the deeplink, link or go target is opened, in that
     * order.
     */
    public static void reportClick(JYFAdvert advert, Activity activity) {

        if (advert == null) {
            return;
        }

        // The guard is a field on this JYFAdvert instance, so it prevents repeats per object, not
        // per advert id.
        if (!advert.hasReportClicked) {

            if (advert.click_trace_url != null) {
                Logger.info("JYFAdvertReportPresenter", "onAdvertClicked点击上报，位置loacation=" + advert.location);

                // Debuggable builds skip the network submission, but the flag below is still set,
                // so the click counts as reported.
                if (!AppVersionUtil.isDebuggable(activity)) {
                    for (String url : advert.click_trace_url) {
                        // TextUtils.isEmpty covers both null and "", so a list of "" and "u1"
                        // submits one report, for "u1".
                        if (TextUtils.isEmpty(url)) {
                            continue;
                        }
                        ABReport service = new ABReport();
                        service.setUrl(url);
                        service.setLocation(advert.location);
                        service.setAppVersion(AppVersionUtil.getVersionName());
                        ABReportService.submit(activity, service);
                    }
                }
            }

            // Set outside the click_trace_url null check, so an advert with no trace URLs is
            // marked reported too.
            advert.hasReportClicked = true;
        } else {
            Logger.info(JYFBillBoardLayout.TAG, "JYFAdvertReportPresenter.onAdvertClicked: 点击已上报过，无需重复上报!id = ");
        }

        // For this ad_server value the click is only reported; no login check or navigation
        // follows. Putting the constant first keeps a null ad_server from throwing.
        if ("sdk_chuanshanjia".equals(advert.ad_server)) {
            return;
        }

        //调用登录模块提供的登录服务，判定是否和登录用户
        if (!LoginCache.isTokenValid() && !advert.location.equals("appstartpage")) {
            // Logged-out users go to login and the advert is not opened; the "appstartpage"
            // location is exempt, so its advert opens without a valid token.
            LoginJumper.jumpToLogin(activity);
            return;
        }

        try {
            //首先检测deeplink的有效性，如果有效，启动它
            if (!StringUtil2.isEmpty(advert.deeplink)) {
                // A false return falls through to the link and go checks, so a deeplink that
                // cannot start still gets a fallback.
                if (DeeplinkLauncher.launch(activity, advert.deeplink, advert.schemeList)) {
                    return;
                }
            }

            //然后检测link的有效性
            if (URLUtil.isValidUrl(advert.link)) {
                // schemeList is passed in its Arrays.toString form: an array of "a" and "b"
                // becomes "[a, b]", and a null array becomes "null".
                BrowserRouter.create().url(advert.link).schemes(Arrays.toString(advert.schemeList)).location(advert.location).open(activity);
                return;
            }

            //最后检测go
            if (!StringUtil2.isEmpty(advert.go)) {
                // Reached only when no deeplink launched and link is not a valid URL; link is
                // still sent next to go, and a null link leaves the key out, since JSONObject.put
                // with a null value removes it.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("go", advert.go);
                jsonObject.put("link", advert.link);
                // Any Activity serves here; GoLink only needs a Context.
                GoLink.open((Context) activity, jsonObject);
            }
        } catch (JSONException e) {
            // The exception is printed and the click ends without opening anything.
            e.printStackTrace();
        }
    }

    /**
     * 广告被点击，需要把广告点击上报
     */
    public static void reportClick(JYFAdvert advert, Fragment fragment) {

        if (advert == null) {
            return;
        }

        // Unlike the Activity overload, this log is written even when click_trace_url is null.
        if (!advert.hasReportClicked) {
            Logger.info("JYFAdvertReportPresenter", "onAdvertClicked点击上报，位置loacation=" + advert.location);

            if (!AppVersionUtil.isDebuggable(fragment.getActivity()) && advert.click_trace_url != null) {
                for (String url : advert.click_trace_url) {
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }
                    ABReport service = new ABReport();
                    service.setUrl(url);
                    service.setLocation(advert.location);
                    service.setAppVersion(AppVersionUtil.getVersionName());
                    ABReportService.submit(fragment.getActivity(), service);
                }
            }

            advert.hasReportClicked = true;
        } else {
            Logger.debug(JYFBillBoardLayout.TAG, "JYFAdvertReportPresenter.onAdvertClicked:  " + advert.location + "  点击已上报过，无需重复上报!id = ");
        }

        if ("sdk_chuanshanjia".equals(advert.ad_server)) {
            return;
        }

        // No location exemption here: a logged-out user is sent to login even at "appstartpage".
        if (!LoginCache.isTokenValid()) {
            LoginJumper.jumpToLogin(fragment);
            return;
        }

        try {
            //首先检测deeplink的有效性，如果有效，启动它
            if (!StringUtil2.isEmpty(advert.deeplink)) {
                // As in the Activity overload, a failed launch falls through to link, then go.
                if (DeeplinkLauncher.launch(fragment.getActivity(), advert.deeplink, advert.schemeList)) {
                    return;
                }
            }

            //然后检测link的有效性
            if (URLUtil.isValidUrl(advert.link)) {
                BrowserRouter.create().url(advert.link).schemes(Arrays.toString(advert.schemeList)).location(advert.location).open(fragment);
                return;
            }

            //最后检测go
            if (!StringUtil2.isEmpty(advert.go)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("go", advert.go);
                jsonObject.put("link", advert.link);
                GoLink.open((Context) fragment.getActivity(), jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告开始被展示，需要把展示上报
     */
    public static void reportExposure(JYFAdvert advert, Context context) {
        reportShow(advert, context);
    }

    /**
     * Reports an impression once per advert instance. An advert already marked only logs.
     * Otherwise, each non-empty view_trace_url is submitted only when the build is not debuggable,
     * the list is non-null and the context is non-null. If any of those fails, hasReportShowing is
     * still set, so a later call with a usable context reports nothing.
     */
    public static void reportShow(JYFAdvert advert, Context context) {

        if (advert.hasReportShowing) {
            Logger.debug("JYFAdvertReportPresenter", "JYFAdvertReportPresenter.onAdvertView: 已上报过，无需重复上报!");
            return;
        }

        if (!AppVersionUtil.isDebuggable(context) && advert.view_trace_url != null && context != null) {
            Logger.info("JYFAdvertReportPresenter", "hasReportShowing展示上报，位置loacation=" + advert.location);
            for (String url : advert.view_trace_url) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                ABReport service = new ABReport();
                service.setUrl(url);
                service.setLocation(advert.location);
                service.setAppVersion(AppVersionUtil.getVersionName());
                ABReportService.submit(context, service);
            }
        }
        // As with clicks, the flag is set whether or not anything was submitted.
        advert.hasReportShowing = true;
    }

    /** {@link #reportClick(JYFAdvert, Fragment)} under the name the search rows call. */
    public static void handleClick(JYFAdvert advert, Fragment fragment) {
        reportClick(advert, fragment);
    }

    /** An advert shown in a context is reported as shown ({@link #reportShow}). */
    public static void report(JYFAdvert advert, Context context) {
        reportShow(advert, context);
    }

    /** An advert that a fragment's row hands on (a tap) is reported as clicked ({@link #reportClick(JYFAdvert, Fragment)}). */
    public static void report(JYFAdvert advert, Fragment fragment) {
        reportClick(advert, fragment);
    }

    /** reportClick, reportShow and reportExposure under the names the search result and v1 moment advert rows call. */
    public static void reportAdvertClick(JYFAdvert advert, Fragment fragment) {
        reportClick(advert, fragment);
    }

    /**
     * Same as reportShow.
     */
    public static void reportAdvertShow(JYFAdvert advert, Context context) {
        reportShow(advert, context);
    }

    /**
     * Goes through reportExposure, which calls reportShow, so it behaves exactly like
     * reportAdvertShow.
     */
    public static void reportAdvertView(JYFAdvert advert, Context context) {
        reportExposure(advert, context);
    }
}
