/*
 * Loads the users who follow the current user, one page at a time, and hands the parsed result to
 * a RelationDataView. The page and page size come from the FansListLoader singleton at the moment
 * loadAttentionMe runs, so the loader must already hold the wanted page when this is called. The
 * response's isSer flag chooses between two shapes: a summary of counts delivered through
 * onUserInfo, or a list of users delivered through onListLoaded. Every non-data result or
 * transport problem goes to onError.
 */
package com.cyvaza.lib.mine.relation.request;

import androidx.fragment.app.Fragment;

import com.cyvaza.lib.mine.relation.UserRelationParser;
import com.cyvaza.lib.mine.relation.bean.AttentMeBean;
import com.cyvaza.lib.mine.relation.bean.RelationUser;
import com.cyvaza.lib.mine.relation.contract.RelationDataView;
import com.cyvaza.lib.mine.relation.pager.FansListLoader;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import syvelio.mage.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttentionMeRequest {

    private RelationDataView view;

    public AttentionMeRequest(RelationDataView view) {
        this.view = view;
    }

    /**
     * refresh is only passed through to onListLoaded so the view can decide whether to replace or
     * append the page; eventId is sent unchanged as a request parameter.
     */
    public void loadAttentionMe(Fragment fragment, final boolean refresh, String eventId) {

        RequestFactory.create()
                .bindFragment(fragment)
                .setRequestDesc("关注我的-列表数据")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Relation/getAttentionMe?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("page", String.valueOf(FansListLoader.getInstance().getPage()))
                .addParam("pageSize", String.valueOf(FansListLoader.getInstance().getPageSize()))
                .addParam("eventId", eventId)
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String message, JSONObject result, JSONObject userPlatform) {
                        try {
                            // Any isSer other than 0 or 1 falls through both branches, so the view
                            // gets no callback for that response.
                            int isSer = JsonUtil.getInt("isSer", result);
                            if (isSer == 0) {
                                AttentMeBean attentMeBean = new AttentMeBean();
                                attentMeBean.countNum = JsonUtil.getInt("countnum", result);
                                attentMeBean.minDisc = JsonUtil.getInt("minDisc", result);
                                attentMeBean.minAge = JsonUtil.getInt("minage", result);
                                attentMeBean.surNum = JsonUtil.getInt("surnum", result);
                                attentMeBean.cityNum = JsonUtil.getInt("cityNum", result);
                                attentMeBean.houseNum = JsonUtil.getInt("houseNum", result);
                                attentMeBean.autoNum = JsonUtil.getInt("autoNum", result);

                                attentMeBean.go = JsonUtil.getString("go", result);
                                attentMeBean.link = JsonUtil.getString("link", result);
                                // totalCount and countNum are both read from the same countnum
                                // key, so after this they always hold the same number.
                                attentMeBean.totalCount = JsonUtil.getInt("countnum", result);

                                // Called only after every count field is filled, so it sees the
                                // full set before the bean reaches the view.
                                attentMeBean.shareCounts();
                                view.onUserInfo(attentMeBean);
                            } else if (isSer == 1) {
                                JSONArray jsonArray = JsonUtil.getJsonArray(result, "list");
                                List<RelationUser> userList = new ArrayList<>();
                                // Entries are parsed in array order. getJSONObject throws
                                // JSONException when an element is not an object, which ends the
                                // loop and skips onListLoaded.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    userList.add(UserRelationParser.parseUserRelation(jsonArray.getJSONObject(i)));
                                }
                                view.onListLoaded(refresh, userList);
                            }

                        } catch (JSONException e) {
                            // Parse errors are printed and reported to the view through onError.
                            e.printStackTrace();
                            view.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResultCode(int code, String message, JSONObject result, int errorCode) {
                        // Each of the four failure paths passes only the message to onError, with
                        // no code or error type.
                        view.onError(message);
                    }

                    @Override
                    public void showToast(String message) {
                        view.onError(message);
                    }

                    @Override
                    public void showError(String message) {
                        view.onError(message);
                    }

                    @Override
                    public void showFailure(String message) {
                        view.onError(message);
                    }
                });
    }
}
