package com.cyvaza.findthefate.presenter;

import android.content.Context;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;

import org.json.JSONObject;

/**
 * 找缘分各页的请求（带用户 token 发到 Api/FindFate/ 下的路径）和用户的解析。
 * 后台的一个缘分：id、date（找到的时间，毫秒）、user（uid、nickname、avatar、age、height、work、
 * college、education、company、highlight、platform）。
 */
final class FateRequest {

    interface Answer extends TokenPost.Answer {
        /** err 为后台的失败码，body 为整个回答 */
        void onFail(int err, String msg, JSONObject body);

        @Override
        default void onFail(String msg) {
            onFail(0, msg, new JSONObject());
        }

        @Override
        default void onRefused(int err, String msg, JSONObject body) {
            onFail(err, msg, body == null ? new JSONObject() : body);
        }
    }

    private FateRequest() {
    }

    static void post(Context context, String desc, String path, Answer answer, String... params) {
        TokenPost.post(context, desc, ApiUrls.NAPI_HOST + "Api/FindFate/" + path, answer, params);
    }

    static UserInfo parseUser(JSONObject item) {
        UserInfo user = new UserInfo();
        if (item == null) {
            return user;
        }
        user.uid = item.optLong("uid");
        user.nickname = item.optString("nickname");
        user.avatarUrl = item.optString("avatar");
        user.age = item.optInt("age");
        user.height = item.optString("height");
        user.workClassCode = item.optString("work");
        user.collegeCode = item.optString("college");
        user.educationCode = item.optString("education");
        user.companyCode = item.optString("company");
        user.constellation = item.optString("constellation");
        user.marriage = item.optString("marriage");
        user.income = item.optString("income");
        user.education = item.optString("education");
        user.nameHighlight = item.optInt("highlight");
        user.profileSource = item.optString("platform", "1");
        return user;
    }
}
