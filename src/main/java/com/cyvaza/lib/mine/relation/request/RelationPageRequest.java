package com.cyvaza.lib.mine.relation.request;

import androidx.fragment.app.Fragment;

import com.cyvaza.lib.mine.relation.UserRelationParser;
import com.cyvaza.lib.mine.relation.bean.AttentMeBean;
import com.cyvaza.lib.mine.relation.bean.RelationUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import syvelio.mage.pages.PageDataSource;
import syvelio.mage.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of a relation list (likes, visits), as AttentionMeRequest loads the followers: the page
 * comes from the list's loader; "isSer" 1 answers the rows, 0 the summary shown to a user without
 * the service.
 */
class RelationPageRequest {

    /** Where an answer goes. */
    interface Answer {
        void onList(boolean refresh, List<RelationUser> list);

        void onSummary(AttentMeBean summary);

        void onError(String message);
    }

    static void load(Fragment fragment, String desc, String path, PageDataSource<?, ?> pages, String eventId,
                     final boolean refresh, final Answer answer) {
        RequestFactory.create()
                .bindFragment(fragment)
                .setRequestDesc(desc)
                .setUrl(ApiUrls.NAPI_HOST + path)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("page", String.valueOf(pages.getPage()))
                .addParam("pageSize", String.valueOf(pages.getPageSize()))
                .addParam("eventId", eventId == null ? "" : eventId)
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String message, JSONObject result, JSONObject userPlatform) {
                        try {
                            if (JsonUtil.getInt("isSer", result) == 0) {
                                answer.onSummary(parseSummary(result));
                            } else {
                                JSONArray jsonArray = JsonUtil.getJsonArray(result, "list");
                                List<RelationUser> userList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    userList.add(UserRelationParser.parseUserRelation(jsonArray.getJSONObject(i)));
                                }
                                answer.onList(refresh, userList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            answer.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResultCode(int code, String message, JSONObject result, int errorCode) {
                        answer.onError(message);
                    }

                    @Override
                    public void showToast(String message) {
                        answer.onError(message);
                    }

                    @Override
                    public void showError(String message) {
                        answer.onError(message);
                    }

                    @Override
                    public void showFailure(String message) {
                        answer.onError(message);
                    }
                });
    }

    static AttentMeBean parseSummary(JSONObject result) {
        AttentMeBean summary = new AttentMeBean();
        summary.countNum = JsonUtil.getInt("countnum", result);
        summary.totalCount = summary.countNum;
        summary.minDisc = JsonUtil.getInt("minDisc", result);
        summary.minAge = JsonUtil.getInt("minage", result);
        summary.surNum = JsonUtil.getInt("surnum", result);
        summary.cityNum = JsonUtil.getInt("cityNum", result);
        summary.houseNum = JsonUtil.getInt("houseNum", result);
        summary.autoNum = JsonUtil.getInt("autoNum", result);
        summary.go = JsonUtil.getString("go", result);
        summary.link = JsonUtil.getString("link", result);
        return summary.shareCounts();
    }
}
