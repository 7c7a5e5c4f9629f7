package com.cyvaza.live.sdk.base.ui.liveroom.panels;

import android.app.Activity;
import android.widget.Toast;

import syvelio.app.share.callback.ShareCallback;
import syvelio.app.share.info.MiniProgramShareInfo;
import syvelio.app.share.platform.SharePlatform;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.share.ShareUtils;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomBaseFragment;

import org.json.JSONObject;

/**
 * The share panel's answer: the room's share address (url, appId, path, title, description,
 * sharingImage; the room's title where none is given) is shared to the WeChat mini program. Either
 * way the panel may share again.
 */
class ShareRequestCallback extends ResponseCallback {

    private final LiveSharePanel panel;

    ShareRequestCallback(LiveSharePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
        panel.sharing = false;
        JSONObject root = data == null ? response : data;
        String title = root.optString("title");
        if (title.isEmpty()) {
            title = ((LiveRoomBaseFragment) panel.getFragment()).getRoomPresenter().getLiveRoomInfo().getTitle();
        }
        String url = root.optString("url");
        if (url.isEmpty()) {
            url = "http://share.example";
        }
        final Activity activity = panel.getFragment().getActivity();
        new ShareUtils().shareMiniProgram(activity, new ShareCallback<MiniProgramShareInfo>() {
            @Override
            public void onShareSuccess(MiniProgramShareInfo info, SharePlatform platform) {
                panel.dismiss();
            }

            @Override
            public void onShareError(MiniProgramShareInfo info, SharePlatform platform, String message) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        }, title, root.optString("description"), url, root.optString("sharingImage"),
                root.optString("appId"), root.optString("path"));
    }

    @Override
    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
        panel.sharing = false;
    }
}
