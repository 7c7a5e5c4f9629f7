package com.cyvaza.matchmaker.report.presenter;

import android.content.Context;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 红娘各页的请求（带用户 token 发到 Api/Matchmaker/ 下的路径）和用户的解析。
 * 后台的一个用户：uid、nickname、avatar、age、height、marriage、education、work、income、platform。
 */
final class MatchmakerRequest {

    private MatchmakerRequest() {
    }

    static void post(Context context, String desc, String path, TokenPost.Answer answer, String... params) {
        TokenPost.post(context, desc, ApiUrls.NAPI_HOST + "Api/Matchmaker/" + path, answer, params);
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
            user.height = item.optString("height");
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
