package com.cyvaza.matchmaker.report.presenter;

import android.content.Context;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.request.params.JYRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 红娘各页的请求（带用户 token 发到 Api/Matchmaker/ 下的路径）和用户的解析。
 * 后台的一个用户：uid、nickname、avatar、age、height、marriage、education、work、income、platform。
 */
final class MatchmakerRequest {

    interface Answer {
        void onData(JSONObject data);

        void onFail(String msg);
    }

    private MatchmakerRequest() {
    }

    static void post(Context context, String desc, String path, Answer answer, String... params) {
        JYRequest request = RequestFactory.postWithAgent()
                .bind(context)
                .setRequestDesc(desc)
                .setUrl(ApiUrls.NAPI_HOST + "Api/Matchmaker/" + path)
                .addParam("token", LoginCache.getTokenValue());
        for (int i = 0; i + 1 < params.length; i += 2) {
            request.addParam(params[i], params[i + 1]);
        }
        request.withCallbackLogged(new ResponseCallback() {
            @Override
            public void onResultData(int code, String msg, JSONObject data, JSONObject body) {
                answer.onData(data == null ? new JSONObject() : data);
            }

            @Override
            public void onResultCode(int code, String msg, JSONObject data, int retCode) {
                answer.onFail(msg);
            }

            @Override
            public void showToast(String msg) {
                answer.onFail(msg);
            }

            @Override
            public void showError(String msg) {
                answer.onFail(msg);
            }

            @Override
            public void showFailure(String msg) {
                answer.onFail(msg);
            }
        });
    }

    static List<UserInfo> parseUsers(JSONArray array) {
        List<UserInfo> users = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            UserInfo user = new UserInfo();
            user.uid = item.optLong("uid");
            user.nickname = item.optString("nickname");
            user.avatarUrl = item.optString("avatar");
            user.age = item.optInt("age");
            user.height = item.optInt("height");
            user.marriageState = item.optInt("marriage");
            user.educationLevel = item.optInt("education");
            user.occupation = item.optString("work");
            user.incomeLevel = item.optInt("income");
            user.sourceType = item.optInt("platform", 1);
            users.add(user);
        }
        return users;
    }
}
