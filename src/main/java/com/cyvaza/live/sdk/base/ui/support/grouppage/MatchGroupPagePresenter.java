package com.cyvaza.live.sdk.base.ui.support.grouppage;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;

import org.json.JSONObject;

/**
 * Asks for a page of a match group (hylive/group/page, named by us): the group's id and kind. No
 * answer is a network error, a refused page of the first one a failed request, another refusal an
 * error.
 */
public class MatchGroupPagePresenter {

    private final RefreshLoadListener listener;

    public MatchGroupPagePresenter(RefreshLoadListener listener) {
        this.listener = listener;
    }

    public void requestGroupPage(Fragment fragment, final int page, int groupId, String pageCode) {
        HttpClient.create("hylive/group/page").bind(fragment).setRequestDesc("群组页")
                .addParam("page", String.valueOf(page)).addParam("group_id", String.valueOf(groupId))
                .addParam("code", pageCode).send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        listener.onResponse(response);
                        listener.onGroupPageResult(data.optInt("groupId"), data.optInt("groupType"));
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        if (response == null) {
                            listener.onNetError(msg);
                        } else if (page == 1) {
                            listener.onRequestFail(retCode, msg);
                        } else {
                            listener.onRequestError(retCode, msg);
                        }
                    }
                });
    }
}
