package com.cyvaza.charm.presenter;

import androidx.fragment.app.Fragment;

import syvelio.mage.utils.JsonUtil;

import com.cyvaza.charm.bean.CharmRankInfoBean;
import com.cyvaza.charm.cache.CharmFilterStore;
import com.cyvaza.charm.callback.CharmListCallback;
import com.cyvaza.charm.data.CharmAllDataHelper;
import com.cyvaza.charm.data.CharmListHelper;
import com.cyvaza.charm.data.CharmTodayDataHelper;
import com.cyvaza.charm.data.CharmWeekDataHelper;
import com.cyvaza.charm.fragment.CharmListFragment;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads a page of one charm board (list type 3 today, 2 this week, 1 all) under the filter of
 * {@link CharmFilterStore}: a first page asks the header (Api/Grow/myCharm, the filter's user)
 * and then the rows (Api/Grow/charmList), a later page the rows alone.
 */
public class CharmListLoader {

    private final CharmListCallback callback;
    private final int listType;
    private final CharmListHelper helper;

    public CharmListLoader(CharmListCallback callback, int listType) {
        this.callback = callback;
        this.listType = listType;
        helper = listType == CharmListFragment.TYPE_TODAY ? CharmTodayDataHelper.getInstance()
                : listType == CharmListFragment.TYPE_WEEK ? CharmWeekDataHelper.getInstance() : CharmAllDataHelper.getInstance();
    }

    /** Asks the helper's page (loadMore), or the first page. */
    public void load(boolean loadMore) {
        final int page = loadMore ? helper.getPage() : 1;
        if (page > 1) {
            requestRows(page, helper.rankInfo);
            return;
        }
        CharmFilterStore filter = CharmFilterStore.getInstance();
        RequestFactory.postWithAgent()
                .bind((Fragment) callback)
                .setRequestDesc("魅力榜头部信息")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Grow/myCharm?")
                .addParam("quid", filter.uid)
                .addParam("sex", filter.sex)
                .addParam("work_location", filter.locationId)
                .addParam("type", String.valueOf(listType))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new Answer() {
                    @Override
                    public void onResultData(int requestID, String message, JSONObject dataJson, JSONObject extraJson) {
                        requestRows(1, parseRankInfo(dataJson));
                    }
                });
    }

    private void requestRows(final int page, final CharmRankInfoBean rankInfo) {
        CharmFilterStore filter = CharmFilterStore.getInstance();
        RequestFactory.postWithAgent()
                .bind((Fragment) callback)
                .setRequestDesc("魅力榜列表")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Grow/charmList?")
                .addParam("sex", filter.sex)
                .addParam("work_location", filter.locationId)
                .addParam("type", String.valueOf(listType))
                .addParam("page", String.valueOf(page))
                .addParam("page_num", String.valueOf(helper.getPageSize()))
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new Answer() {
                    @Override
                    public void onResultData(int requestID, String message, JSONObject dataJson, JSONObject extraJson) {
                        helper.onPageAnswered(page);
                        callback.onDataLoaded(rankInfo, parseRows(dataJson));
                    }
                });
    }

    static CharmRankInfoBean parseRankInfo(JSONObject dataJson) {
        JSONObject user = JsonUtil.getJsonObject(dataJson, "q_user_charm");
        JSONObject notice = JsonUtil.getJsonObject(dataJson, "notice");
        CharmRankInfoBean bean = new CharmRankInfoBean();
        bean.grade = bean.targetGrade = user.optInt("selfcharm_grade");
        bean.charmValue = bean.targetCharmValue = String.valueOf(user.optInt("selfcharm"));
        bean.beatPercent = bean.targetBeatPercent = user.optInt("selfcharm_beat") + "%";
        bean.currentLevel = bean.targetCurrentLevel = user.optInt("selfcharm_gx");
        bean.currentLevelCharm = bean.targetCurrentLevelCharm = user.optInt("selfcharm_gx_charm");
        bean.nextLevel = bean.targetNextLevel = user.optInt("selfcharm_gy");
        bean.nextLevelCharm = bean.targetNextLevelCharm = user.optInt("selfcharm_gy_charm");
        bean.charmChange = String.valueOf(user.optInt("selfcharm_today"));
        bean.rank = user.optInt("selfcharm_ranking", -1);
        bean.showNotice = notice != null && notice.optInt("is_show") == 1;
        bean.noticeContent = notice == null ? "" : notice.optString("content");
        return bean;
    }

    static List<UserInfo> parseRows(JSONObject dataJson) {
        List<UserInfo> rows = new ArrayList<>();
        JSONArray array = JsonUtil.getJsonArray(dataJson, "user_arr");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject row = array.optJSONObject(i);
            UserInfo user = new UserInfo();
            user.uid = row.optLong("uid");
            user.nickname = row.optString("3");
            user.sex = row.optString("2");
            user.avatarUrl = row.optString("221");
            user.fromSource = row.optString("274");
            user.grade = row.optInt("charm_grade");
            user.charmValue = row.optInt("charm");
            rows.add(user);
        }
        return rows;
    }

    /** A refusal or a failure shows its message. */
    private abstract class Answer extends ResponseCallback {

        @Override
        public void onResultCode(int requestID, String message, JSONObject dataJson, int resultCode) {
            callback.showToast(message);
        }

        @Override
        public void showToast(String message) {
            callback.showToast(message);
        }

        @Override
        public void showError(String message) {
            callback.showToast(message);
        }

        @Override
        public void showFailure(String message) {
            callback.showToast(message);
        }
    }
}
