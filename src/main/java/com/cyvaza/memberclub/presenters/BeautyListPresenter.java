package com.cyvaza.memberclub.presenters;

import android.content.Context;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.memberclub.bean.BeautyItemBean;
import com.cyvaza.memberclub.data.BeautyDataManager;
import com.cyvaza.memberclub.interfaces.BeautyListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 真心美女列表（Api/MemberClub/beautyList：page、locationCode）：取 {@link BeautyDataManager} 的当前页；
 * 后台同时给出会员级别（memberLevel）和还能送出的礼物数（canSendNum）。
 */
public class BeautyListPresenter {

    private final BeautyListView view;

    public BeautyListPresenter(BeautyListView view) {
        this.view = view;
    }

    public void requestBeautyList(Context context, String locationCode) {
        view.needShowLoading();
        final int page = BeautyDataManager.getInstance().getPageIndex();
        TokenPost.post(context, "真心美女列表", ApiUrls.NAPI_HOST + "Api/MemberClub/beautyList", new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data) {
                view.needDismissLoading();
                JSONArray array = data.optJSONArray("list");
                List<BeautyItemBean> users = new ArrayList<>();
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject row = array.optJSONObject(i);
                    BeautyItemBean user = new BeautyItemBean();
                    user.uid = row.optLong("uid");
                    user.nickname = row.optString("nickname");
                    user.avatarUrl = row.optString("avatar");
                    user.age = row.optInt("age");
                    user.height = row.optString("height");
                    user.profileCode1 = row.optString("work");
                    user.profileCode2 = row.optString("city");
                    user.profileCode3 = row.optString("income");
                    user.location = row.optString("distance");
                    user.vipFlag = row.optInt("vipFlag");
                    user.fateFlag = row.optInt("fateFlag");
                    user.giftState = row.optInt("giftState");
                    user.pageSource = row.optString("platform");
                    user.matchSource = row.optInt("matchSource");
                    users.add(user);
                }
                BeautyDataManager.getInstance().addPage(page, users);
                view.onGiftDataLoaded(data.optInt("memberLevel"), data.optInt("canSendNum"));
            }

            @Override
            public void onFail(String msg) {
                view.needDismissLoading();
                view.onLoadFailed(msg);
            }

            @Override
            public void onNoAnswer(String msg) {
                view.needDismissLoading();
                view.onRequestFailed(msg);
            }
        }, "page", String.valueOf(page), "locationCode", locationCode);
    }
}
