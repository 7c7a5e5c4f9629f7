package com.cyvaza.live.sdk.hn.ui.dialog.complaint;

import android.app.Activity;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.hn.ui.dialog.complaint.callback.ComplaintDataView;
import com.cyvaza.live.sdk.hn.ui.dialog.complaint.callback.ComplaintMessageView;
import com.cyvaza.live.sdk.hn.ui.dialog.complaint.model.ComplaintOption;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The report dialog's requests (named by us): the kinds of complaint (hnlive/complaint/options) and
 * a complaint about a user (hnlive/complaint/submit: the user, the kind's id and label, the
 * source and its content), whose answer is told.
 */
class ComplaintPresenter {

    private final Activity activity;
    private ComplaintDataView dataView;
    private ComplaintMessageView messageView;

    ComplaintPresenter(Activity activity) {
        this.activity = activity;
    }

    void attachDataView(ComplaintDataView view) {
        dataView = view;
    }

    void attachMessageView(ComplaintMessageView view) {
        messageView = view;
    }

    void loadComplaints() {
        HttpClient.create("hnlive/complaint/options").bind(activity).setRequestDesc("举报类型")
                .send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        List<ComplaintOption> options = new ArrayList<>();
                        JSONArray list = data == null ? null : data.optJSONArray("list");
                        for (int i = 0; list != null && i < list.length(); i++) {
                            JSONObject option = list.optJSONObject(i);
                            options.add(new ComplaintOption(option.optInt("id"), option.optString("label")));
                        }
                        dataView.showComplaints(options);
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        messageView.showToast(msg);
                    }
                });
    }

    void submitComplaint(String uid, String optionId, String content, String label, String type) {
        HttpClient.create("hnlive/complaint/submit").bind(activity).setRequestDesc("举报")
                .addParam("touid", uid).addParam("option_id", optionId).addParam("label", label)
                .addParam("type", type).addParam("content", content)
                .send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        messageView.showResult(msg);
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        messageView.showToast(msg);
                    }
                });
    }
}
