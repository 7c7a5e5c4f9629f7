package com.cyvaza.sdk.vc.appointment.presenter;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.sdk.vc.appointment.view.OperateDateCallback;

import org.json.JSONObject;

import syvelio.mage.network.result.DownloadResult;

/**
 * Accepts (type 0) or refuses (type 1, with the reason) a date invitation; the answer goes to the
 * row that asked, which knows its own place in the list (the position handed on is none).
 */
public class OperateDatePresenter {

    private final OperateDateCallback callback;

    public OperateDatePresenter(OperateDateCallback callback) {
        this.callback = callback;
    }

    public void operate(Fragment fragment, String appointmentId, final int operateType, String reason) {
        RequestFactory.postWithAgent().getRequest(fragment.getActivity())
                .setRequestDesc(operateType == 0 ? "接受约会" : "拒绝约会")
                .setUrl(VCAppointmentHistoryPresenter.HOST + "operatedate")
                .addParam("appointmentId", appointmentId)
                .addParam("type", String.valueOf(operateType))
                .addParam("reason", reason)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        callback.onOperatedateSuccess(operateType, RecyclerView.NO_POSITION);
                    }

                    @Override
                    public void onResultCode(int retCode, String msg, JSONObject jsonObject, int errCode) {
                        callback.onOperatedateFailMsg(msg);
                    }

                    @Override
                    public void onFailure(DownloadResult result) {
                        callback.onOperatedateFailMsg("");
                    }
                });
    }
}
