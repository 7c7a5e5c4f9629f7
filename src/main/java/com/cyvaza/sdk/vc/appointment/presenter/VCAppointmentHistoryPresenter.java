package com.cyvaza.sdk.vc.appointment.presenter;

import android.app.Activity;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.sdk.vc.appointment.model.VCMyAppointmentModel;
import com.cyvaza.sdk.vc.appointment.view.AppointmentView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.network.result.DownloadResult;

/**
 * The requests of the video date history page: a page of dates, a date's deletion and the
 * dates seen; each answer goes to the page.
 */
public class VCAppointmentHistoryPresenter {

    static final String HOST = "https://api.service.example/vdate/";

    /** The appointment lists: dates waiting for an answer, and confirmed dates. */
    public static final int LIST_WAITING = 1;
    public static final int LIST_CONFIRMED = 2;

    private final AppointmentView view;

    public VCAppointmentHistoryPresenter(AppointmentView view) {
        this.view = view;
    }

    public void loadHistory(Activity activity, boolean initRequest, int page, int pageSize) {
        RequestFactory.postWithAgent().getRequest(activity)
                .setRequestDesc("约会历史")
                .setUrl(HOST + "datehistory")
                .addParam("page", String.valueOf(page))
                .addParam("pageSize", String.valueOf(pageSize))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        List<VCMyAppointmentModel> list = new ArrayList<>();
                        JSONArray dates = data == null ? null : data.optJSONArray("list");
                        for (int i = 0; dates != null && i < dates.length(); i++) {
                            list.add(new VCMyAppointmentModel(dates.optJSONObject(i)));
                        }
                        view.onListLoaded(list);
                        view.onLoadFinished();
                    }

                    @Override
                    public void onResultCode(int retCode, String msg, JSONObject jsonObject, int errCode) {
                        view.onLoadFinished();
                        view.onLoadFailed(msg);
                    }

                    @Override
                    public void onFailure(DownloadResult result) {
                        view.onLoadFinished();
                        view.onLoadFailed("");
                    }
                });
    }

    /** A page of the user's dates of one list (LIST_WAITING, LIST_CONFIRMED) for the appointment lists. */
    public void loadAppointments(Activity activity, int listType, int page, int pageSize) {
        RequestFactory.postWithAgent().getRequest(activity)
                .setRequestDesc("我的约会")
                .setUrl(HOST + "myappointments")
                .addParam("listType", String.valueOf(listType))
                .addParam("page", String.valueOf(page))
                .addParam("pageSize", String.valueOf(pageSize))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        List<VCMyAppointmentModel> list = new ArrayList<>();
                        JSONArray dates = data == null ? null : data.optJSONArray("list");
                        for (int i = 0; dates != null && i < dates.length(); i++) {
                            list.add(new VCMyAppointmentModel(dates.optJSONObject(i)));
                        }
                        view.onLoadFinished();
                        view.onListLoaded(list);
                    }

                    @Override
                    public void onResultCode(int retCode, String msg, JSONObject jsonObject, int errCode) {
                        view.onLoadFinished();
                        view.onLoadFailed(msg);
                    }

                    @Override
                    public void onFailure(DownloadResult result) {
                        view.onLoadFinished();
                        view.onLoadFailed("");
                    }
                });
    }

    public void deleteHistory(Activity activity, String uid, int historyType) {
        RequestFactory.postWithAgent().getRequest(activity)
                .setRequestDesc("删除约会历史")
                .setUrl(HOST + "deletehistory")
                .addParam("invitedID", uid)
                .addParam("historyType", String.valueOf(historyType))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        view.onDataUpdated();
                    }

                    @Override
                    public void onResultCode(int retCode, String msg, JSONObject jsonObject, int errCode) {
                        view.showToast(msg);
                    }
                });
    }

    /** The dates with uid (all with "" and -1) are marked seen. */
    public void markHistoryRead(Activity activity, String uid, int type) {
        RequestFactory.postWithAgent().getRequest(activity)
                .setRequestDesc("约会历史已查看")
                .setUrl(HOST + "readhistory")
                .addParam("invitedID", uid)
                .addParam("type", String.valueOf(type))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                });
    }
}
