/*
 * Requests one page of a user's guard list through LiveHttp and converts the JSON reply into
 * GuardMedal and GuardUser lists for a GuardListView. The request's lifecycle is passed on to the
 * view: onRequestStart, then the results, onLoadFailed on an HTTP error or a JSON parse error, and
 * onRequestFinish. Medals are parsed before users because every user takes the first medal's name.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.presenter.sub.guard;

import androidx.fragment.app.Fragment;

import syvelio.mage.utils.JsonUtil;

import com.cyvaza.common.live.sdk.base.ui.http.ApiCallback;
import com.cyvaza.common.live.sdk.base.ui.http.ApiRequest;
import com.cyvaza.common.live.sdk.base.ui.http.LiveHttp;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.bean.GuardMedal;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.bean.GuardUser;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.contract.GuardListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：守护列表Presenter
 */
public class GuardListPresenter {

    /**
     * Receives every result and lifecycle callback; it is held for as long as this presenter
     * lives.
     */
    private GuardListView guardView;

    public GuardListPresenter(GuardListView view) {
        this.guardView = view;
    }

    /**
     * The page size is fixed at 20 and pageNo is sent as a decimal string, so the caller tracks
     * which page comes next.
     */
    public void loadGuardList(Fragment mFragment, String tag, String mToUid, int pageNo) {
        LiveHttp.create("hylive/guard/user_guards")
                .bind(mFragment)
                .setTag(tag)
                .setRequestDesc("守护列表")
                .addParam("to_uid", mToUid)
                .addParam("page_no", String.valueOf(pageNo))
                .addParam("page_size", "20")
                .send(new ApiCallback() {
                    @Override
                    public void onSuccess(ApiRequest apiRequest, JSONObject jsonObject) {
                        try {
                            ArrayList<GuardUser> users = new ArrayList<>();
                            ArrayList<GuardMedal> medals = new ArrayList<>();

                            // 守护勋章
                            if (JsonUtil.has(jsonObject, "guardMedals")) {
                                JSONArray medalArray = JsonUtil.getArray(jsonObject, "guardMedals");
                                for (int i = 0; i < medalArray.length(); i++) {
                                    JSONObject mObject = medalArray.getJSONObject(i);
                                    GuardMedal medal = new GuardMedal();
                                    medal.setGrade(JsonUtil.getString("grade", mObject));
                                    medal.setMedalName(JsonUtil.getString("medalName", mObject));
                                    medals.add(medal);
                                }
                                guardView.onMedalsLoaded(medals);
                            }

                            // 守护列表
                            if (JsonUtil.has(jsonObject, "guardList")) {
                                JSONArray listArray = JsonUtil.getArray(jsonObject, "guardList");
                                for (int i = 0; i < listArray.length(); i++) {
                                    JSONObject lObject = listArray.getJSONObject(i);
                                    GuardUser user = new GuardUser();
                                    user.setUid(JsonUtil.getString("uid", lObject));
                                    user.setNickName(JsonUtil.getString("nickName", lObject));
                                    user.setAvatar(JsonUtil.getString("avatar", lObject));
                                    user.setScore(JsonUtil.getInt("score", lObject));
                                    user.setGrade(JsonUtil.getString("grade", lObject));
                                    user.setCityName(JsonUtil.getString("cityName", lObject));
                                    // Each user gets the medal name of the first medal entry; when
                                    // there are no medals, the name is left unset.
                                    if (medals.size() > 0)
                                        user.setMedalName(medals.get(0).getMedalName());
                                    users.add(user);
                                }
                            }

                            // Called even when "guardList" is absent, and then with an empty list.
                            guardView.onGuardListLoaded(users);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            guardView.onLoadFailed("");
                        }

                    }

                    @Override
                    public void onStart(ApiRequest apiRequest) {
                        super.onStart(apiRequest);
                        guardView.onRequestStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        guardView.onRequestFinish();
                    }

                    // HTTP errors pass the server's message to the view; onSuccess does not run in
                    // this case.
                    @Override
                    public void onError(int i, String errorMessage) {
                        super.onError(i, errorMessage);
                        guardView.onLoadFailed(errorMessage);
                    }
                });
    }
}
