/*
 * Posts the current user's charm summary request with quid, sex, work location and token. It turns
 * q_user_charm and an optional notice object into a MyCharmInfo for
 * CharmItemCallback.onCharmSelected. The result-code, toast, error and failure handlers never call
 * the callback, so only parsed data reaches it.
 */
package com.cyvaza.lib.mine.charm.request;

import android.app.Activity;

import syvelio.mage.utils.JsonUtil;

import com.cyvaza.lib.mine.charm.bean.CharmUser;
import com.cyvaza.lib.mine.charm.bean.MyCharmInfo;
import com.cyvaza.lib.mine.charm.callback.CharmItemCallback;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * 魅力值首页，当前用户魅力值信息的请求
 *
 * @ClassName: CharmMyRequest
 */
public class CharmMyRequest {
    /**
     * May be null; it is checked before the single call in parseMyCharm.
     */
    private CharmItemCallback callback;

    public CharmMyRequest(CharmItemCallback callback) {
        this.callback = callback;
    }

    /**
     * No page parameters are sent; each call yields one summary.
     */
    public void requestMyCharm(Activity activity, String quid, String sex, String workLocation) {
        RequestFactory.postWithAgent()
                .bind(activity)
                .setRequestDesc("获取魅力榜头部信息和说明接口")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Grow/myCharm?")
                .addParam("quid", quid)
                .addParam("sex", sex)
                .addParam("work_location", workLocation)
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int requestID, String message, JSONObject dataJson, JSONObject extraJson) {
                        // The only handler that reaches the callback.
                        parseMyCharm(dataJson);
                    }

                    @Override
                    public void onResultCode(int requestID, String message, JSONObject dataJson, int resultCode) {
                        CharmItemCallback currentCallback = callback;
                    }

                    @Override
                    public void showToast(String message) {
                    }

                    @Override
                    public void showError(String message) {
                    }

                    @Override
                    public void showFailure(String message) {
                    }
                });
    }

    // 解析用户自身信息，包含魅力值和说明
    private void parseMyCharm(JSONObject dataJson) {
        // 当前用户
        JSONObject userJson = JsonUtil.getJsonObject(dataJson, "q_user_charm");
        MyCharmInfo myCharmInfo = new MyCharmInfo();
        // Every field comes from q_user_charm; the selfcharm_* keys fill charm, grade, speed, the
        // gx/gy pairs and today's charm, while ranking stays a string.
        CharmUser charmUser = new CharmUser();
        // 当前用户的头像
        charmUser.photo = JsonUtil.getString("photo", userJson);
        // 当前用户的魅力值
        charmUser.charm = JsonUtil.getInt("selfcharm", userJson);
        // 当前用户的等级
        charmUser.charmGrade = JsonUtil.getInt("selfcharm_grade", userJson);
        // 当前用户的速度
        charmUser.charmSpeed = JsonUtil.getString("selfcharm_speed", userJson);
        charmUser.selfcharmGx = JsonUtil.getInt("selfcharm_gx", userJson);
        charmUser.selfcharmGxCharm = JsonUtil.getInt("selfcharm_gx_charm", userJson);
        charmUser.selfcharmGy = JsonUtil.getInt("selfcharm_gy", userJson);
        charmUser.selfcharmGyCharm = JsonUtil.getInt("selfcharm_gy_charm", userJson);
        // 当前用户的今日魅力值
        charmUser.todayCharm = JsonUtil.getInt("selfcharm_today", userJson);
        // 当前用户的排名
        charmUser.ranking = JsonUtil.getString("selfcharm_ranking", userJson);

        myCharmInfo.user = charmUser;
        // Its return value is not used here; the user was already stored on myCharmInfo.
        charmUser.shown();

        // 当前用户的魅力值说明
        if (dataJson.has("notice")) {
            // Without a notice key, showNotice stays false and both notice strings stay null; with
            // one, is_show must equal 1 for showNotice to be true.
            JSONObject noticeJson = JsonUtil.getJsonObject(dataJson, "notice");
            // 是否显示魅力值说明
            myCharmInfo.showNotice = JsonUtil.getInt("is_show", noticeJson) == 1;
            myCharmInfo.noticeContent = JsonUtil.getString("content", noticeJson);
            // Keeps the whole notice object as JSON text, alongside the parsed fields.
            myCharmInfo.noticeJson = noticeJson.toString();
        }
        // Runs after every successful parse, with or without a notice.
        if (callback != null) {
            callback.onCharmSelected(myCharmInfo);
        }
    }

}
