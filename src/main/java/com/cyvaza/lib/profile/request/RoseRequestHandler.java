/*
 * Serves as the ProfileDataView for MakerCommonRequest, so that a Fragment or an Activity can send
 * a rose with one call. Each sendRose records the host and the request values, then starts a new
 * MakerCommonRequest with this handler as callback. When the response carries extra data, showJson
 * opens a HeartCommonDialog, and the no-stamp choice resends the same values with payType
 * STATE_RETRY. Text and warnings are ignored, and loading calls go to the recorded host.
 */
package com.cyvaza.lib.profile.request;

import syvelio.app.base.activities.ABActivity;
import syvelio.app.base.fragments.ABFragment;

import com.cyvaza.lib.profile.callback.ProfileDataView;
import com.cyvaza.libs.framework.dialog.HeartCommonDialog;

import org.json.JSONObject;

/**
 * 红娘牵线请求的统一处理
 */
public class RoseRequestHandler implements ProfileDataView {
    /**
     * Each sendRose sets one of these two, but both persist on the instance; every branch below
     * checks the Fragment first.
     */
    private ABFragment fragment;
    private ABActivity activity;

    /* 【目标用户用户ID】 */
    private String uid;
    private String platform;
    private String eventId;

    /** sendRose, under the name the visitors row calls. */
    public void request(ABFragment fragment, String uid, String platform, String eventId) {
        sendRose(fragment, uid, platform, eventId);
    }

    public void sendRose(ABFragment fragment, String uid, String platform, String eventId) {
        this.fragment = fragment;
        this.uid = uid;
        this.platform = platform;
        this.eventId = eventId;

        // The plain constructor leaves payType at 0, so the first send goes out with ispay 0.
        MakerCommonRequest request = new MakerCommonRequest(this);
        request.sendRose(fragment, uid, platform, eventId);
    }

    public void sendRose(ABActivity activity, String uid, String platform, String eventId) {
        this.activity = activity;
        this.uid = uid;
        this.platform = platform;
        this.eventId = eventId;

        MakerCommonRequest request = new MakerCommonRequest(this);
        request.sendRose(activity, uid, platform, eventId);
    }

    @Override
    public void showJson(JSONObject data) {
        // The JSON text of data becomes the dialog content; toString is called on data, so it must
        // be non-null.
        if (fragment != null) {
            //提示弹窗
            new HeartCommonDialog(fragment.getActivity(), data.toString(), new HeartCommonDialog.SendListener() {
                @Override
                public void onSendNoStamp(boolean isCheck) {
                    // The retry reuses the stored uid, platform and eventId and sends ispay 1; if
                    // it returns extra data again, the dialog opens again.
                    MakerCommonRequest request = new MakerCommonRequest(RoseRequestHandler.this, MakerCommonRequest.STATE_RETRY);
                    request.sendRose(fragment, uid, platform, eventId);
                }

                // No request is sent for this choice.
                @Override
                public void onSendWithStamp(boolean isCheck) {

                }
            }).show();
        } else if (activity != null) {
            //提示弹窗
            new HeartCommonDialog(activity, data.toString(), new HeartCommonDialog.SendListener() {
                @Override
                public void onSendNoStamp(boolean isCheck) {
                    MakerCommonRequest request = new MakerCommonRequest(RoseRequestHandler.this, MakerCommonRequest.STATE_RETRY);
                    request.sendRose(activity, uid, platform, eventId);
                }

                @Override
                public void onSendWithStamp(boolean isCheck) {

                }
            }).show();
        }
    }

    @Override
    public void needShowLoading() {
        // MakerCommonRequest never calls this method and shows its own global loading dialog
        // instead, so these host calls run only when other code invokes them.
        if (fragment != null) {
            fragment.showLoading();
        } else if (activity != null) {
            activity.showLoading();
        }
    }

    @Override
    public void needDismissLoading() {
        if (fragment != null) {
            fragment.dismissLoading();
        } else if (activity != null) {
            activity.dismissLoading();
        }
    }

    @Override
    public void showText(String tips) {

    }

    @Override
    public void showWarning(String warning) {

    }

}
