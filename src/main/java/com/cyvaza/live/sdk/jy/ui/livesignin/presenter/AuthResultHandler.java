package com.cyvaza.live.sdk.jy.ui.livesignin.presenter;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.sdk.base.ui.common.recommend.RecommendLiveLoader;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.base.ui.liveroom.bean.LiveRecommendItem;
import com.cyvaza.live.sdk.jy.ui.livesignin.bean.SignInGiftItem;
import com.cyvaza.live.sdk.jy.ui.livesignin.view.AuthResultResolver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The live sign-in's requests (the dialog's presenter): the days of the check-in
 * (hylive/promotion/checkin/task_list), taking today's gift (get_award) and the rooms recommended
 * after it (the live list hylive/room_live_tj_list of channel 1, three rooms).
 */
public class AuthResultHandler {

    private final AuthResultResolver view;

    public AuthResultHandler(AuthResultResolver view) {
        this.view = view;
    }

    public void loadSignInList(Fragment fragment) {
        HttpClient.create("hylive/promotion/checkin/task_list").bind(fragment).setRequestDesc("签到列表")
                .send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        JSONArray records = data == null ? null : data.optJSONArray("checkinRecord");
                        if (records == null) {
                            view.onSignInMessage(msg);
                            return;
                        }
                        int todayNum = data.optInt("todayNum");
                        ArrayList<SignInGiftItem> list = new ArrayList<>();
                        for (int i = 0; i < records.length(); i++) {
                            JSONObject record = records.optJSONObject(i);
                            SignInGiftItem item = new SignInGiftItem();
                            item.setStatus(record.optInt("status"));
                            item.setName(record.optString("awardName"));
                            item.setImageUrl(record.optString("awardPic"));
                            item.setToday(todayNum - 1 == i);
                            list.add(item);
                        }
                        view.showSignInList(list, todayNum, data.optInt("todayIsCheckin"));
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        view.onSignInMessage(msg);
                    }
                });
    }

    public void signIn(Fragment fragment) {
        HttpClient.create("hylive/promotion/checkin/get_award").bind(fragment).setRequestDesc("签到获取奖励")
                .send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        view.refreshSignedState();
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        view.onSignInTip(msg);
                    }
                });
    }

    public void loadRecommendList(Fragment fragment) {
        new RecommendLiveLoader().loadRecommend(fragment.getActivity(), "1", "", "", "", new RecommendLiveLoader.Callback() {
            @Override
            public void onRecommend(List<LiveRecommendItem> items) {
                view.onSignInList(new ArrayList<>(items.subList(0, Math.min(3, items.size()))));
            }

            @Override
            public void onRecommendFailed(String message) {
                view.onSignInMessage(message);
            }
        });
    }
}
