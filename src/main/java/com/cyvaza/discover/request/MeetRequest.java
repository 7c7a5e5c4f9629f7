package com.cyvaza.discover.request;

import androidx.fragment.app.Fragment;

import com.cyvaza.discover.listener.MeetActionListener;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;

import org.json.JSONObject;

/**
 * 相遇操作（Api/Meet/meetAction, named by us）：type 1 sends the met user a message, 2 passes; the
 * backend keeps it. A refusal carrying a layer ("go") hands the layer on.
 */
public class MeetRequest {

    private final MeetActionListener listener;

    public MeetRequest(MeetActionListener listener) {
        this.listener = listener;
    }

    public void request(Fragment fragment, long otherUserId, int meetType) {
        listener.needShowProgress();
        TokenPost.post(fragment.getContext(), "相遇操作", ApiUrls.NAPI_HOST + "Api/Meet/meetAction", new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data) {
                listener.needDismissProgress();
                listener.onMeetActionSuccess();
            }

            @Override
            public void onRefused(int err, String msg, JSONObject body) {
                listener.needDismissProgress();
                if (body != null && body.has("go")) {
                    listener.handleLayer(body.optString("go"), body);
                }
                listener.onMeetActionFailed(msg);
            }

            @Override
            public void onFail(String msg) {
                listener.needDismissProgress();
                listener.onMeetActionFailed(msg);
            }
        }, "touid", String.valueOf(otherUserId), "type", String.valueOf(meetType));
    }
}
