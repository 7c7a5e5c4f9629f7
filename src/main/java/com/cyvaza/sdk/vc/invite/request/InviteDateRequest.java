/*
 * Sends a video-date invitation and maps the server's reply onto the InviteDateView or onto pages
 * opened through VideoChatBehavior. sendInvite builds a POST from the caller's arguments and the
 * configured user, lets the behavior see the builder, and then prepares and sends it. The handler
 * shows loading while the request runs. On success, openLayer 0 means the invite went out; any
 * other value means a layer to display, chosen by layerType and, for type 2, by the configured
 * platform. Errors only toast.
 */
package com.cyvaza.sdk.vc.invite.request;

import syvelio.app.base.activities.ABActivity;
import syvelio.mage.network.result.DownloadResult;
import syvelio.mage.utils.JsonUtil;

import com.cyvaza.sdk.vc.VideoChatBehavior;
import com.cyvaza.sdk.vc.VideoChatConfig;
import com.cyvaza.sdk.vc.framework.base.FCBaseActivity;
import com.cyvaza.sdk.vc.framework.http.HttpClient;
import com.cyvaza.sdk.vc.framework.http.PostRequestBuilder;
import com.cyvaza.sdk.vc.framework.response.BaseResponseHandler;
import com.cyvaza.sdk.vc.invite.InviteLaunchActivity;
import com.cyvaza.sdk.vc.invite.view.InviteDateView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 邀约请求
 */
public class InviteDateRequest {

    //邀约视图
    private InviteDateView inviteView;

    /**
     * The view receives onInviteSent and showLayerMessage from the responses this instance
     * handles.
     */
    public InviteDateRequest(InviteDateView inviteView) {
        this.inviteView = inviteView;
    }


    /**
     * 发送邀请
     *
     * @param activity      页面
     * @param invitedId     对方用户
     * @param appointedTime 约会时间
     */
    public void sendInvite(InviteLaunchActivity activity, String invitedId, String appointedTime, String whisper, String callBackArg) {
        PostRequestBuilder appointSendRequest = HttpClient.post()
                .url("https://api.service.example/vdate/initiatedate")
                .bind(activity)
                .desc("视频约会发送邀约");
        // This uses the same platform-prefixed uid as the other invite requests: "100" plus uid,
        // "101" plus uid, or empty on neither platform.
        appointSendRequest.addParam("userID", VideoChatConfig.getInstance().isPrimaryPlatform() ? "100" + VideoChatConfig.getInstance().getClientUid() :
                VideoChatConfig.getInstance().isSecondaryPlatform() ? "101" + VideoChatConfig.getInstance().getClientUid() : "");
        // gender comes from the configured user and goes in through putParam, unlike the string
        // parameters.
        appointSendRequest.putParam("gender", VideoChatConfig.getInstance().getUser().getGender());
        appointSendRequest.addParam("invitedID", invitedId);
        appointSendRequest.addParam("appointedTime", appointedTime);
        appointSendRequest.addParam("whisper", whisper);
        // The same callBackArg fills both eventId and eventIdForZuan. It is passed again to
        // openForResult and openWithPermissions when a type 2 layer opens.
        appointSendRequest.addParam("eventId", callBackArg);
        appointSendRequest.addParam("eventIdForZuan", callBackArg);
        // The behavior is optional here. When it is set, it receives the builder before prepare(),
        // so anything it does to the request happens before sending.
        VideoChatBehavior behavior = VideoChatConfig.getInstance().getBehavior();
        if (behavior != null) {
            behavior.openUniversalPage(appointSendRequest, activity);
        }
        appointSendRequest.prepare();
        appointSendRequest.send(new BaseResponseHandler() {

            /** The answer's success, under the request's name that onSuccess below takes. */
            @Override
            public void onSuccess(syvelio.mage.http.request.DownloadResult result, String message, JSONObject content) {
                if (result instanceof DownloadResult) {
                    onSuccess((DownloadResult) result, message, content);
                }
            }

            /** An invalid session's answer (-10001), shown as the failure it is. */
            @Override
            public void onSessionInvalid(String errorMsg) {
                // Session and access errors go through onFailure, which in this handler only
                // toasts.
                onFailure(-10001, errorMsg);
            }

            /** A denied access's answer (-10000), shown as the failure it is. */
            @Override
            public void onAccessDenied(String errorMsg) {
                onFailure(-10000, errorMsg);
            }

            @Override
            public void onRequestStart(DownloadResult result) {
                super.onRequestStart(result);
                if (getRequest().getActivity() != null) {
                    ((FCBaseActivity) getRequest().getActivity()).showLoading();
                }
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                if (getRequest().getActivity() != null) {
                    ((FCBaseActivity) getRequest().getActivity()).hideLoading();
                }
            }

            @Override
            public void onSuccess(DownloadResult result, String message, JSONObject content) {
                int openLayer = JsonUtil.getInt("openLayer", content);

                // openLayer 0 is the plain success: the server's message is toasted and the view
                // is told. Any other value skips onInviteSent and shows a layer instead.
                if (openLayer == 0) {
                    if (getRequest().getActivity() != null) {
                        ((FCBaseActivity) getRequest().getActivity()).showToast(message, 0);
                    }
                    InviteDateRequest.this.inviteView.onInviteSent();
                } else {
                    //层类型
                    int layerType = JsonUtil.getInt("layerType", content);

                    //content内容
                    JSONObject contentJSON = JsonUtil.getJSONObject(content, "content");

                    // layerType picks the layer. 1 shows the content's msg text in the view, 2
                    // opens a page chosen per platform, and 3 and 4 open the jump object from the
                    // page. Any other value does nothing.
                    if (layerType == 1) {
                        final String messageStr = JsonUtil.getString("msg", contentJSON);
                        InviteDateRequest.this.inviteView.showLayerMessage(messageStr);
                    } else if (layerType == 2) {

                        int type = JsonUtil.getInt("type", contentJSON);

                        // The platform checks are separate ifs, not else-if, so each platform flag
                        // that is set runs its own branch. The secondary platform opens the jump's
                        // nested data object for a result, tagged with type and callBackArg.
                        if (VideoChatConfig.getInstance().isSecondaryPlatform()) {
                            int next = JsonUtil.getInt("next", contentJSON);
                            if (JsonUtil.isNotEmpty(contentJSON.optString("jump"))) {
                                JSONObject jumpJSONObject = JsonUtil.getJSONObject(contentJSON, "jump");
                                JSONObject dataJsonObject = JsonUtil.getJSONObject(jumpJSONObject, "data");
                                if (getRequest().getActivity() != null) {
                                    VideoChatConfig.getInstance().getBehavior().openForResult((ABActivity) getRequest().getActivity(), dataJsonObject, type, callBackArg);
                                }
                            }
                        }
                        // The primary platform passes the whole jump object, the link URL and the
                        // link2 entries to openWithPermissions. The link2 entries are copied in
                        // order into a two-slot array, so with one entry the second slot stays
                        // null.
                        if (VideoChatConfig.getInstance().isPrimaryPlatform()) {
                            if (JsonUtil.isNotEmpty(contentJSON.optString("jump"))) {
                                JSONObject jumpJSONObject = JsonUtil.getJSONObject(contentJSON, "jump");
                                String permissionUrl = JsonUtil.getString("link", contentJSON);
                                String[] permissionArray = new String[2];
                                JSONArray permissionJsonArray = JsonUtil.getJSONArray(contentJSON, "link2");
                                for (int i = 0; i < permissionJsonArray.length(); i++) {
                                    permissionArray[i] = permissionJsonArray.optString(i);
                                }
                                if (getRequest().getActivity() != null) {
                                    VideoChatConfig.getInstance().getBehavior().openWithPermissions((ABActivity) getRequest().getActivity(), permissionUrl, permissionArray, jumpJSONObject, type, callBackArg);
                                }
                            }
                        }

                    } else if (layerType == 3) {
                        int type = JsonUtil.getInt("type", contentJSON);
                        int next = JsonUtil.getInt("next", contentJSON);
                        // Layer types 3 and 4 behave alike: a non-empty jump opens through
                        // openFromActivity, and otherwise nothing happens.
                        if (JsonUtil.isNotEmpty(contentJSON.optString("jump"))) {
                            JSONObject jumpJSONObject = JsonUtil.getJSONObject(contentJSON, "jump");
                            if (getRequest().getActivity() != null) {
                                VideoChatConfig.getInstance().getBehavior().openFromActivity((ABActivity) getRequest().getActivity(), jumpJSONObject);
                            }
                        }

                    } else if (layerType == 4) {

                        if (JsonUtil.isNotEmpty(contentJSON.optString("jump"))) {
                            JSONObject jumpJSONObject = JsonUtil.getJSONObject(contentJSON, "jump");
                            if (getRequest().getActivity() != null) {
                                VideoChatConfig.getInstance().getBehavior().openFromActivity((ABActivity) getRequest().getActivity(), jumpJSONObject);
                            }
                        }
                    }
                }
            }

            // Network, parse and server failures all just toast here, so an error leaves the view
            // without onInviteSent or any other call.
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
                if (getRequest().getActivity() != null) {
                    ((FCBaseActivity) getRequest().getActivity()).showToast(message, 0);
                }
            }
        });
    }
}
