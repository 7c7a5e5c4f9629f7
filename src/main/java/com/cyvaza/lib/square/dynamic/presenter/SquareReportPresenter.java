/*
 * Sends a report about a post to the server and shows the server's reply as a toast through the
 * activity or fragment that started it. Both entry points bind a request to their caller, remember
 * the caller for toasts and hand off to sendReport. sendReport adds the report type, post id,
 * description and reason ids. A successful reply also calls the DynamicPageView given to the
 * constructor.
 */
package com.cyvaza.lib.square.dynamic.presenter;

import syvelio.app.base.activities.ABActivity;
import syvelio.app.base.fragments.ABFragment;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.lib.square.dynamic.contract.DynamicPageView;
import com.cyvaza.libs.framework.cache.UserInfoCache;
import com.cyvaza.libs.framework.config.ServerHosts;
import com.cyvaza.libs.framework.network.JYHttp;
import com.cyvaza.libs.framework.network.callback.JYCallback;
import com.cyvaza.libs.framework.network.request.JYRequest;
import com.cyvaza.libs.framework.utils.DeviceUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 广场举报行为处理
 */

public class SquareReportPresenter {

    public @interface ReportType {
    }

    public static final int REPORT_TYPE_1 = 1;
    public static final int REPORT_TYPE_2 = 2;
    public static final int REPORT_TYPE_3 = 3;
    public static final int REPORT_TYPE_4 = 4;

    private DynamicPageView callback;
    /**
     * activity and fragment are remembered by the report methods only to choose where showToast
     * shows messages; neither is ever cleared.
     */
    private ABActivity activity;
    private ABFragment fragment;

    public SquareReportPresenter(DynamicPageView cb) {
        callback = cb;
    }

    public void reportFromActivity(ABActivity activity, @ReportType int type, String dynamicId, ArrayList<Integer> reasons, String description) {
        this.activity = activity;
        sendReport(JYHttp.newRequest().bind(activity), type, dynamicId, reasons, description);
    }

    public void reportFromFragment(ABFragment fragment, @ReportType int type, String dynamicId, ArrayList<Integer> reasons, String description) {
        this.fragment = fragment;
        sendReport(JYHttp.newRequest().bind(fragment), type, dynamicId, reasons, description);
    }

    private void sendReport(JYRequest request, @ReportType int type, String dynamicId, ArrayList<Integer> reasons, String description) {
        request.setUrl(ServerHosts.APP_HOST + "app.php?")
                .setDescription("举报某条动态")
                .addHeader("User-Agent", DeviceUtils.getUserAgent())
                .usePost()
                .addParam("uid", UserInfoCache.getUid())
                .addParam("token", UserInfoCache.getToken())
                .addParam("action", "fateshipwrite")
                .addParam("fun", "reportlegalship")
                .addParam("mode_type", type + "");
        // REPORT_TYPE_4 sends no did; every other type sends the post id, and a null id becomes
        // the text "null".
        if (type != REPORT_TYPE_4) {
            request.addParam("did", dynamicId + "");
        }
        // An empty or null description is sent as an empty string, so the key is always present.
        if (StringUtils.isEmpty(description)) {
            request.addParam("description", "");
        } else {
            request.addParam("description", description + "");
        }
        // Reasons are sent as a bracketed list, or as an empty string when the list is null or
        // empty.
        if (reasons != null && reasons.size() > 0) {
            request.addParam("reasonid", joinReasonIds(reasons));
        } else {
            request.addParam("reasonid", "");
        }

        request.send(new JYCallback() {
            @Override
            public void onSuccess(int i, String s, JSONObject jsonObject, JSONObject jsonObject1) {
                showToast(s);
                callback.onReportSuccess();
            }

            @Override
            public void onResultError(int i, String s, JSONObject jsonObject, int i1) {
                showToast(s);
            }

            @Override
            public void onNetworkError(String s) {
                showToast(s);
            }

            @Override
            public void onServerError(String s) {

            }

            @Override
            public void onParseError(String s) {

            }
        });
    }

    /**
     * Joins ids with commas inside brackets; for example 2, 5, 7 gives "[2,5,7]", and a single id
     * 3 gives "[3]".
     */
    private String joinReasonIds(ArrayList<Integer> reasons) {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (int i = 0; i < reasons.size(); i++) {
            builder.append(reasons.get(i));
            if (i != reasons.size() - 1) {
                builder.append(",");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    private void showToast(String msg) {
        // The fragment wins when both were set, so a presenter used from both kinds of caller
        // shows toasts through the fragment; with neither set, nothing is shown.
        if (fragment != null) {
            fragment.showToast(msg, 0);
        } else if (activity != null) {
            activity.showToast(msg, 0);
        }
    }

}
