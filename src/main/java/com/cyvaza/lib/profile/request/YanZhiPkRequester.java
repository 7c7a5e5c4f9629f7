/*
 * Loads one page of the face-value PK ranking and turns it into YanZhiPKBean rows for a
 * YanZhiPkView. loadPage stores the page number in a field and posts the request with a page size
 * of 10. On success, parseRanking reads that field, so page 1 gets a leading row for the current
 * user before the ranked rows. A non-empty data array goes to showPkList. An empty or missing
 * array, or a failure, only calls hideLoading, and data, status and network errors do nothing.
 */
package com.cyvaza.lib.profile.request;

import android.app.Activity;

import syvelio.app.base.activities.ABActivity;
import syvelio.mage.utils.JsonUtil;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.bean.YanZhiPKBean;
import com.cyvaza.lib.profile.callback.YanZhiPkView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * PK榜 的请求类
 */

public class YanZhiPkRequester {

    // 当前页码
    private int page;

    // 控制器
    private YanZhiPkView listener;

    /**
     * The view must be an Activity, since loadPage binds the request to it by cast. For page 1 it
     * must also be an ABActivity, because the header text reads a string resource through it.
     */
    public YanZhiPkRequester(YanZhiPkView view) {
        this.listener = view;
    }

    /**
     * 加载某一页数据
     *
     * @param page 页码
     */
    public void loadPage(int page) {

        // 页码赋值
        this.page = page;

        // 开始执行请求
        RequestFactory.postWithAgent()
                .setRequestDesc("颜值PK榜")
                .setUrl(ApiUrls.APP_NEW_API_URL)
                .bind((Activity) listener)
                .addParam("m", "uic")
                .addParam("c", "photo")
                .addParam("a", "listinfo")
                .addParam("uid", LoginCache.getSessionKey())
                .addParam("page", String.valueOf(page))
                .addParam("pagesize", "10")
                .addParam("token", LoginCache.getTokenValue())
                .build()
                .send(new ResponseCallback() {

                    @Override
                    public void onFailure(int result_code, String result_msg, JSONObject json, int error_from) {

                        // Failure is the only outcome here that checks for a null listener.
                        if (listener != null) {
                            listener.hideLoading();
                        }
                    }

                    @Override
                    public void onSuccess(int result_code, String result_msg, JSONObject json, JSONObject result_data) {
                        parseRanking(json);
                    }

                    @Override
                    public void onDataError(String str) {

                    }

                    @Override
                    public void onStatusError(String str) {

                    }

                    @Override
                    public void onError(String str) {

                    }

                });
    }

    private void parseRanking(JSONObject data) {

        List<YanZhiPKBean> modelList = new ArrayList<>();

        // If calls overlap, this uses the page stored by the latest loadPage call, not the page
        // this response was requested for.
        if (this.page == 1) {

            JSONObject me = JsonUtil.getJSONObject(data, "myFace");
            String ageGroup = JsonUtil.getString("ageGroups", me);
            int value = JsonUtil.getInt("value", me);
            int ranking = JsonUtil.getInt("ranking", me);

            YanZhiPKBean yanZhiPKBean = new YanZhiPKBean();
            // selfScore marks the row kind: 1 for this header row and 2 for ranked rows.
            yanZhiPKBean.selfScore = 1; // 不同的typeInfo
            yanZhiPKBean.selfAvatar = String.valueOf(value); // 分数
            yanZhiPKBean.otherName = String.valueOf(ranking); // 排名
            // The resource string is formatted with the age group and then the score text; for a
            // value of 85 the second argument is "85".
            yanZhiPKBean.otherAvatar = String.format(((ABActivity) listener).getResString(R.string.jy_profile_yanzhi_pk_desc), ageGroup, yanZhiPKBean.selfAvatar); // 提示语

            modelList.add(yanZhiPKBean);
        }

        JSONArray ranking = JsonUtil.getJSONArray(data, "data");
        // On page 1 the header row is already built, but it is discarded when this array is empty,
        // so the call only hides loading. For example, page 1 with three items gives four rows
        // with the header first, while page 2 with three items gives three rows.
        if (ranking != null && ranking.length() > 0) {

            for (int i = 0; i < ranking.length(); i++) {

                YanZhiPKBean yanZhiPKBean = new YanZhiPKBean();
                JSONObject item = ranking.optJSONObject(i);
                yanZhiPKBean.uid = JsonUtil.getString("uid", item); // id
                yanZhiPKBean.nickName = JsonUtil.getString("nickName", item); // 名字
                yanZhiPKBean.nickname = yanZhiPKBean.nickName; // the row reads it as JYFUser's nickname
                yanZhiPKBean.selfAvatar = JsonUtil.getString("value", item); // 分数
                yanZhiPKBean.otherScore = JsonUtil.getInt("ranking", item); // 排名
                yanZhiPKBean.avatar = JsonUtil.getString("avatar", item); // 头像地址
                yanZhiPKBean.selfScore = 2; // 不同的typeInfo

                modelList.add(yanZhiPKBean);
            }

            listener.showPkList(modelList);

        } else {
            listener.hideLoading();
        }
    }

    /** {@link #loadPage}, under the name the list page calls. */
    public void requestPkList(int page) {
        loadPage(page);
    }
}
