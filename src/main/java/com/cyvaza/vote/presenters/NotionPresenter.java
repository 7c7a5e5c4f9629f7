package com.cyvaza.vote.presenters;

import android.content.Context;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.vote.beans.VoteNotionResponse;
import com.cyvaza.vote.beans.VoteOptionsBean;
import com.cyvaza.vote.beans.VoteUidBean;
import com.cyvaza.vote.cache.NotionCache;
import com.cyvaza.vote.callbacks.NotionCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 一个投票的参与详情：data.options 是各选项（name、content、voteCount）和选了它的用户 uidList
 */
public class NotionPresenter {

    private final NotionCallback callback;

    public NotionPresenter(NotionCallback callback) {
        this.callback = callback;
    }

    public void requestNotion(Context context, String voteId) {
        callback.needShowLoading();
        RequestFactory.postWithAgent()
                .bind(context)
                .setRequestDesc("投票参与详情")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Vote/notion")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("vote_id", voteId)
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject body) {
                        callback.needDismissLoading();
                        VoteNotionResponse response = parse(data);
                        NotionCache.getInstance().setResponse(response);
                        callback.onGetDateSucess(response);
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject data, int retCode) {
                        callback.needDismissLoading();
                        callback.onGetDateFail(msg);
                    }

                    @Override
                    public void showToast(String msg) {
                        showFailure(msg);
                    }

                    @Override
                    public void showError(String msg) {
                        showFailure(msg);
                    }

                    @Override
                    public void showFailure(String msg) {
                        callback.needDismissLoading();
                        callback.onNetWorkError(msg);
                    }
                });
    }

    static VoteNotionResponse parse(JSONObject data) {
        VoteNotionResponse response = new VoteNotionResponse();
        JSONArray options = data == null ? null : data.optJSONArray("options");
        if (options == null) {
            return response;
        }
        response.options = new ArrayList<>();
        for (int i = 0; i < options.length(); i++) {
            JSONObject item = options.optJSONObject(i);
            VoteOptionsBean option = new VoteOptionsBean();
            option.name = item.optString("name");
            option.content = item.optString("content");
            option.voteCount = item.optInt("voteCount");
            option.picture = item.optString("picture");
            option.uidList = new ArrayList<>();
            JSONArray voters = item.optJSONArray("uidList");
            for (int j = 0; voters != null && j < voters.length(); j++) {
                JSONObject voter = voters.optJSONObject(j);
                VoteUidBean uid = new VoteUidBean();
                uid.uid = voter.optString("uid");
                uid.nickname = voter.optString("nickname");
                uid.avatar = voter.optString("avatar");
                option.uidList.add(uid);
            }
            response.options.add(option);
        }
        return response;
    }
}
