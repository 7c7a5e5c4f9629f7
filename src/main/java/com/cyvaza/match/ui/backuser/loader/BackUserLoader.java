/*
 * Fetches one page of the back-user list for JYMatchBackUserListActivity and hands the result back
 * to it. loadPage posts the login token, the page number and a fixed page size. On a status-1
 * response, parseUserList turns the "list" array into JYFUser objects and passes them to the
 * activity. Every callback ends either the refresh or the load-more indicator, as isRefresh
 * selects, and each failure path also calls onLoadFailed with its hint text.
 */
package com.cyvaza.match.ui.backuser.loader;

import syvelio.mage.utils.JsonUtil;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.match.ui.backuser.JYMatchBackUserListActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：回头用户加载器
 */

public class BackUserLoader {

    /**
     * Sent as the pageSize parameter. It is kept as text because parameters are added as strings,
     * just as page goes through String.valueOf.
     */
    public static final String PAGE_SIZE = "20";//每页分配数量

    /**
     * Receives every result, error and indicator call for the lifetime of this loader.
     */
    private JYMatchBackUserListActivity activity;

    public BackUserLoader(JYMatchBackUserListActivity activity) {
        this.activity = activity;
    }

    /**
     * 根据页码加载指定用户页面
     *
     * @param isRefresh
     */
    public void loadPage(final int page, final boolean isRefresh) {
        // 准备HTTP请求
        RequestFactory
                .postWithAgent()
                .setRequestDesc("获取找回列表数据")
                .bindActivity(activity)
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/getMyDisLike?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("page", String.valueOf(page))
                .addParam("pageSize", PAGE_SIZE)
                .send(new ResponseCallback() {
                    // Example: a call with page 3 posts page=3, pageSize=20 and the current token,
                    // and the answer arrives here.
                    @Override
                    public void onResponse(int statusFlag, String errorHint, JSONObject dataObject, JSONObject resultObject) {
                        // Only status 1 is parsed, and it is parsed before the indicator ends. Any
                        // other status adds no rows and shows no hint; it only ends the indicator.
                        if (statusFlag == 1) parseUserList(dataObject);
                        if (isRefresh) activity.finishRefresh();
                        else activity.finishLoadMore();
                    }

                    @Override
                    public void onFailure(int statusFlag, String errorHint, JSONObject dataObject, int errorCode) {
                        // Each failure path ends the indicator that isRefresh selects, then lets
                        // the activity show the hint and choose between the empty view and
                        // no-more-data.
                        if (isRefresh) activity.finishRefresh();
                        else activity.finishLoadMore();
                        activity.onLoadFailed(errorHint);
                    }

                    @Override
                    public void onNetworkError(String errorHint) {
                        if (isRefresh) activity.finishRefresh();
                        else activity.finishLoadMore();
                        activity.onLoadFailed(errorHint);
                    }

                    @Override
                    public void onResponseError(String errorHint) {
                        if (isRefresh) activity.finishRefresh();
                        else activity.finishLoadMore();
                        activity.onLoadFailed(errorHint);
                    }

                    @Override
                    public void onRequestError(String errorHint) {
                        if (isRefresh) activity.finishRefresh();
                        else activity.finishLoadMore();
                        activity.onLoadFailed(errorHint);
                    }
                });
    }

    /**
     * 解析用户列表内容
     *
     * @param dataObject
     */
    private void parseUserList(JSONObject dataObject) {

        // An empty "list" calls onListEmpty and still reaches onUsersLoaded with an empty list. A
        // JSONException on any element drops the whole page, including users already parsed.
        try {

            // 读取用户列表
            JSONArray userArray = JsonUtil.getJsonArray(dataObject, "list");

            // 准备返回数组
            List<JYFUser> userList = new ArrayList<>();

            // 如果列表为空，抛出提示
            if (userArray.length() == 0) activity.onListEmpty();

            // 解析列表中的每个用户内容
            for (int i = 0; i < userArray.length(); i++) {

                // 准备用户对象
                JSONObject userObject = userArray.getJSONObject(i);
                // uid is copied only when the key is present. The whole object is then passed as
                // text to parseUserJson to fill the remaining fields.
                JYFUser user = new JYFUser();

                // 解析用户UID
                if (userObject.has("uid")) user.uid = JsonUtil.getString("uid", userObject);

                // 加工用户对象
                UserJsonUtils.parseUserJson(user, userObject.toString());

                // 添加到用户列表
                userList.add(user);
            }

            // 通知活动用户列表拿到
            activity.onUsersLoaded(userList);

        } catch (JSONException e) {
            // Reported as a load failure, so on page 1 the empty view appears and on a later page
            // load-more stops.
            e.printStackTrace();
            activity.onLoadFailed("解析错误");
        }

    }

}
