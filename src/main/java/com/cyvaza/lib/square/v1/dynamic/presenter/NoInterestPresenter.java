/*
 * Sends a "not interested" request for a square post and reports success to a listener, with any
 * server toast shown on the page that started the request. Both entry points build a request bound
 * to an Activity or a Fragment, store that host in a field, and pass the request to one shared
 * method that adds the post id, mode and token. The stored host is read later from the response
 * callback, and a Fragment stored by an earlier call is preferred over an Activity, since neither
 * field is ever cleared.
 */
package com.cyvaza.lib.square.v1.dynamic.presenter;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.fragment.MageFragment;

import com.cyvaza.lib.square.v1.dynamic.listener.NoInterestListener;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import org.json.JSONObject;

/**
 * 动态广场，用户点击：不感兴趣 的Presenter
 */

public class NoInterestPresenter {

    /**
     * Gets OnNoInterestSuccess with the post id; it is called from the network callback, so it has
     * to stay usable until the request completes.
     */
    private NoInterestListener listener;

    /**
     * Kept only so showToast can reach the host page after the response; it is used only when no
     * fragment has been stored.
     */
    private Activity activity;

    /**
     * Checked before activity in showToast.
     */
    private Fragment fragment;

    public NoInterestPresenter(NoInterestListener listener) {
        this.listener = listener;
    }

    public void reportByActivity(Activity activity, String reportId, @SquareReportPresenter.ReportType int reportType) {
        // Stored before the request is sent because the toast callback reads it when the response
        // arrives.
        this.activity = activity;

        JYRequest request = RequestFactory.getWithAgent()
                .with(activity)
                .setDesc("不感兴趣请求")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Dynamic/dealDynamic?");

        postNoInterest(request, reportId, reportType);
    }

    /** A "not interested" from a list row (the hot list's name). */
    public void submitNoInterest(Fragment fragment, String reportId, @SquareReportPresenter.ReportType int reportType) {
        reportByFragment(fragment, reportId, reportType);
    }

    public void reportByFragment(Fragment fragment, String reportId, @SquareReportPresenter.ReportType int reportType) {
        // Stored before the request is sent, for the same reason as the activity; from then on it
        // wins over any stored activity in showToast.
        this.fragment = fragment;

        JYRequest request = RequestFactory.getWithAgent()
                .with(fragment)
                .setDesc("不感兴趣请求")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Dynamic/dealDynamic?");

        postNoInterest(request, reportId, reportType);
    }

    /**
     * Adds did, the mode_type as a decimal string (report type 2 is sent as "2") and the login
     * token, then registers the callback. Only a successful result reaches the listener; result
     * codes, errors and failures are ignored, and server toasts go to the host page.
     */
    private void postNoInterest(JYRequest request, final String reportId , @SquareReportPresenter.ReportType int reportType) {
        request
                .addParam("did", reportId)
                .addParam("mode_type", "" + reportType)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject extra) {
                        // reportId is final so the anonymous callback can capture it, and the
                        // listener gets back the same id that was sent.
                        listener.OnNoInterestSuccess(reportId);
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject data, int type) {

                    }

                    @Override
                    public void showToast(String toast) {
                        NoInterestPresenter.this.showToast(toast);
                    }

                    @Override
                    public void showError(String error) {

                    }

                    @Override
                    public void showFailure(String failure) {

                    }
                });
    }

    private void showToast(String toast) {
        // The casts need the stored Fragment to be a MageFragment or the Activity to be a
        // MageActivity, else they throw ClassCastException; with neither stored, the toast is
        // dropped.
        if (fragment != null) {
            ((MageFragment) fragment).showToast(toast, Toast.LENGTH_SHORT);
        } else if (activity != null) {
            ((MageActivity) activity).showToast(toast, Toast.LENGTH_SHORT);
        }
    }

    /** submitNoInterest, under the name the moment rows call. */
    public void markNoInterest(androidx.fragment.app.Fragment fragment, String reportId, int reportType) {
        // Runs through submitNoInterest into reportByFragment, so the fragment becomes the toast
        // host.
        submitNoInterest(fragment, reportId, reportType);
    }
}
