package com.cyvaza.live.sdk.hn.ui.liveroom.presenters.subPresenter.certpresenters;

import android.app.Activity;
import android.widget.Toast;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.hn.ui.liveroom.dialog.HNLoversCertApplyDialog;
import com.cyvaza.live.sdk.hn.ui.liveroom.dialog.HNLoversCertSendDialog;

import org.json.JSONObject;

/**
 * The answers to the lovers' certification dialogs, sent to the backend (hnlive/cert/reply, named
 * by us): the receiver agrees (with its text or not) or refuses, the sender applies (with its text
 * or not) or takes it back; the backend's answer is shown.
 */
class CertReplyListener implements HNLoversCertApplyDialog.CertApplyListener, HNLoversCertSendDialog.CertSendListener {

    private final Activity activity;
    private final String roomId;

    CertReplyListener(Activity activity, String roomId) {
        this.activity = activity;
        this.roomId = roomId;
    }

    @Override
    public void onApply(LiveUser firstUser, LiveUser secondUser) {
        reply("agree", firstUser, null);
    }

    @Override
    public void onApplyWithText(LiveUser firstUser, LiveUser secondUser, String str) {
        reply("agree", firstUser, str);
    }

    @Override
    public void onDecline(LiveUser firstUser, LiveUser secondUser, String str) {
        reply("refuse", firstUser, str);
    }

    @Override
    public void onCancelSend(LiveUser firstUser, LiveUser secondUser) {
        reply("cancel", secondUser, null);
    }

    @Override
    public void onSendPlain(LiveUser firstUser, LiveUser secondUser) {
        reply("apply", secondUser, null);
    }

    @Override
    public void onSendWithText(LiveUser firstUser, LiveUser secondUser, String str) {
        reply("apply", secondUser, str);
    }

    /** One answer about the other user of the certification. */
    private void reply(String action, LiveUser other, String content) {
        HttpClient.create("hnlive/cert/reply").bind(activity).setRequestDesc("情侣认证")
                .addParam("roomId", roomId == null ? "" : roomId).addParam("action", action)
                .addParam("touid", other == null ? "" : other.getUserId())
                .addParam("content", content == null ? "" : content)
                .send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
