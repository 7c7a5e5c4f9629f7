/*
 * Sends a report on a post, comment, user or other target and shows the server's message on
 * whichever activity or fragment started it. Both entry points store their host, bind a POST
 * request to it, and share sendReport. sendReport adds the session, type, target id, description
 * and reason ids. A successful data response also calls the ReloadListener given to the
 * constructor.
 */
package com.cyvaza.lib.square.v1.dynamic.presenter;

import syvelio.app.base.activities.ABActivity;
import syvelio.app.base.fragments.ABFragment;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.square.v1.dynamic.listener.ReloadListener;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;
import com.cyvaza.libs.framework.util.UserPrefs;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 广场举报的Presenter
 */
public class SquareReportPresenter {
    /**
     * Report target types, sent as mode_type; only REPORT_TYPE_OTHER leaves out the did parameter.
     */
    public static final int REPORT_TYPE_POST = 1;
    public static final int REPORT_TYPE_COMMENT = 2;
    public static final int REPORT_TYPE_USER = 3;
    public static final int REPORT_TYPE_OTHER = 4;

    public @interface ReportType {
    }

    private ReloadListener listener;

    private ABFragment reportFragment;

    private ABActivity reportActivity;

    public SquareReportPresenter(ReloadListener reloadListener) {
        this.listener = reloadListener;
    }

    public void reportFromActivity(ABActivity activity, @ReportType int type, String did, ArrayList<Integer> reportReasonIds, String reportDesc) {
        // The host is kept so result messages can be shown on it; the request also uses it as its
        // callback.
        this.reportActivity = activity;
        JYRequest reportRequest = RequestFactory.postWithAgent()
                .withCallback(activity);
        sendReport(reportRequest, type, did, reportReasonIds, reportDesc);
    }

    public void reportFromFragment(ABFragment fragment, @ReportType int type, String did, ArrayList<Integer> reportReasonIds, String reportDesc) {
        reportFragment = fragment;
        JYRequest reportRequest = RequestFactory.postWithAgent()
                .withCallback(fragment);
        sendReport(reportRequest, type, did, reportReasonIds, reportDesc);
    }

    private void sendReport(JYRequest reportRequest, @ReportType int type, String did, ArrayList<Integer> reportReasonIds, String reportDesc) {
        // uid is sent as the session key from LoginCache, not the user's uid field.
        reportRequest.setUrl(ApiUrls.API_HOST + "app.php?")
                .setDebugTag("举报某条动态")
                .addHeader("User-Agent", UserPrefs.getWebUa())
                .addDeviceParams()
                .addParam("uid", LoginCache.getSessionKey())
                .addParam("token", LoginCache.getTokenValue())
                .addParam("action", "fateshipwrite")
                .addParam("fun", "reportlegalship")
                .addParam("mode_type", type + "");
        if (type != REPORT_TYPE_OTHER) {
            reportRequest.addParam("did", did + "");
        }
        // An empty or null description is sent as an empty string rather than left out; reasonid
        // is also sent empty when no ids are given.
        if (StringUtil2.isEmpty(reportDesc)) {
            reportRequest.addParam("description", "");
        } else {
            reportRequest.addParam("description", reportDesc + "");
        }
        if (reportReasonIds != null && reportReasonIds.size() > 0) {
            reportRequest.addParam("reasonid", joinReasonIds(reportReasonIds));
        } else {
            reportRequest.addParam("reasonid", "");
        }
        reportRequest.withCallbackLogged(new ResponseCallback() {

            @Override
            public void onResultData(int resultCode, String resultMsg, JSONObject resultInfo, JSONObject resultData) {
                showReportMessage(resultMsg);
                // Only a successful data response triggers the listener's reload; result-code and
                // toast responses just show the message.
                listener.onReload();
            }

            @Override
            public void onResultCode(int resultCode, String resultMsg, JSONObject resultInfo, int responseCode) {
                showReportMessage(resultMsg);
            }

            @Override
            public void showToast(String toastMsg) {
                showReportMessage(toastMsg);
            }

            @Override
            public void showError(String errorMsg) {

            }

            @Override
            public void showFailure(String failureMsg) {

            }
        });
    }

    private String joinReasonIds(ArrayList<Integer> reportReasonIds) {
        // Builds a bracketed, comma-separated list. Ids [3, 7] give "[3,7]" and a single id 5
        // gives "[5]"; callers only pass non-empty lists.
        StringBuilder idBuilder = new StringBuilder();
        idBuilder.append("[");
        for (int i = 0; i < reportReasonIds.size(); i++) {
            idBuilder.append(reportReasonIds.get(i));
            if (i != reportReasonIds.size() - 1) {
                idBuilder.append(",");
            }
        }
        idBuilder.append("]");
        return idBuilder.toString();
    }

    private void showReportMessage(String toastMsg) {
        // The fragment wins when both hosts have been set, since each field stays set after its
        // report call. With neither set, the message is dropped.
        if (reportFragment != null) {
            reportFragment.showMessage(toastMsg, 0);
        } else if (reportActivity != null) {
            reportActivity.showMessage(toastMsg, 0);
        }
    }
}
