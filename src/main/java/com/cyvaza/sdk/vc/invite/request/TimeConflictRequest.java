/*
 * Asks the server whether a proposed date time clashes for the two users and reports the answer to
 * a TimeConflictView. checkTimeConflict posts the platform-prefixed user id, the invited user and
 * the time, then sends them with a handler whose outcomes split three ways. Any success means the
 * time is free, and a failure coded -1 means a conflict. Every other error is toasted on the bound
 * page.
 */
package com.cyvaza.sdk.vc.invite.request;

import syvelio.mage.network.result.DownloadResult;

import com.cyvaza.sdk.vc.framework.base.FCBaseActivity;
import com.cyvaza.sdk.vc.framework.http.HttpClient;
import com.cyvaza.sdk.vc.framework.http.PostRequestBuilder;
import com.cyvaza.sdk.vc.framework.response.BaseResponseHandler;
import com.cyvaza.sdk.vc.invite.InviteLaunchActivity;
import com.cyvaza.sdk.vc.VideoChatConfig;
import com.cyvaza.sdk.vc.invite.view.TimeConflictView;

import org.json.JSONObject;

/**
 * 时间冲突检测请求
 */
public class TimeConflictRequest {

    // 时间冲突视图
    private TimeConflictView inviteView;

    /**
     * Holds the view that gets onTimeAvailable or onTimeConflict.
     */
    public TimeConflictRequest(TimeConflictView inviteView) {
        this.inviteView = inviteView;
    }

    /**
     * 时间冲突检测
     *
     * @param activity      页面
     * @param invitedId     对方ID
     * @param appointedTime 约会时间
     */
    public void checkTimeConflict(InviteLaunchActivity activity, String invitedId, String appointedTime) {
        PostRequestBuilder timeConflictRequest = HttpClient.post()
                .url("https://api.service.example/vdate/timeconflict")
                .bind(activity)
                .desc("视频约会约会时间确认接口");
        // userID works as in the other requests: "100" or "101" goes before the client uid
        // depending on the platform, and the value is empty on neither platform.
        timeConflictRequest.addParam("userID", VideoChatConfig.getInstance().isPrimaryPlatform() ? "100" + VideoChatConfig.getInstance().getClientUid() :
                VideoChatConfig.getInstance().isSecondaryPlatform() ? "101" + VideoChatConfig.getInstance().getClientUid() : "");
        timeConflictRequest.addParam("invitedID", invitedId);
        timeConflictRequest.addParam("appointedTime", appointedTime);
        timeConflictRequest.prepare().send(new BaseResponseHandler() {

            /** The answer's success, under the request's name that onSuccess below takes. */
            @Override
            public void onSuccess(syvelio.mage.http.request.DownloadResult result, String message, JSONObject content) {
                // Other DownloadResult classes are dropped, which leaves the view with neither
                // callback.
                if (result instanceof DownloadResult) {
                    onSuccess((DownloadResult) result, message, content);
                }
            }

            /** An invalid session's answer (-10001), shown as the failure it is. */
            @Override
            public void onSessionInvalid(String errorMsg) {
                // -10001 and -10000 reach onFailure below, so they are toasted and never read as a
                // conflict.
                onFailure(-10001, errorMsg);
            }

            /** A denied access's answer (-10000), shown as the failure it is. */
            @Override
            public void onAccessDenied(String errorMsg) {
                onFailure(-10000, errorMsg);
            }

            // Success alone decides availability; neither message nor content is read.
            @Override
            public void onSuccess(DownloadResult result, String message, JSONObject content) {
                TimeConflictRequest.this.inviteView.onTimeAvailable();
            }

            @Override
            public void onNetworkError(String message) {
                if (getRequest().getActivity() != null) {
                    ((FCBaseActivity) getRequest().getActivity()).showToast(message, 0);
                }
            }

            @Override
            public void onParseError(String message) {
                if (getRequest().getActivity() != null) {
                    ((FCBaseActivity) getRequest().getActivity()).showToast(message, 0);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Code -1 is the conflict answer and goes to the view without a toast. Every other
                // code is only shown as a toast.
                if (code == -1) {
                    TimeConflictRequest.this.inviteView.onTimeConflict();
                } else {
                    if (getRequest().getActivity() != null) {
                        ((FCBaseActivity) getRequest().getActivity()).showToast(message, 0);
                    }
                }
            }
        });
    }

}
