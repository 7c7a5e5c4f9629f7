package com.cyvaza.memberclub.presenters;

import android.content.Context;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.memberclub.bean.ReliableHotBean;
import com.cyvaza.memberclub.data.ReliableHotDataManager;
import com.cyvaza.memberclub.interfaces.ReliableHotView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 靠谱给力列表（Api/MemberClub/reliableHot）：后台的一行是一位用户（uid、nickname、avatar、age、
 * province、city、height、education、reliableScore、matchExtra、platform），存入
 * {@link ReliableHotDataManager}。
 */
public class ReliableHotPresenter {

    private final ReliableHotView view;

    public ReliableHotPresenter(ReliableHotView view) {
        this.view = view;
    }

    public void requestReliableHot(Context context) {
        view.needShowLoading();
        TokenPost.post(context, "靠谱给力列表", ApiUrls.NAPI_HOST + "Api/MemberClub/reliableHot", new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data) {
                view.needDismissLoading();
                JSONArray array = data.optJSONArray("list");
                List<ReliableHotBean> users = new ArrayList<>();
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject row = array.optJSONObject(i);
                    ReliableHotBean user = new ReliableHotBean();
                    user.uid = row.optLong("uid");
                    user.nickname = row.optString("nickname");
                    user.avatarUrl = row.optString("avatar");
                    user.age = row.optInt("age");
                    user.provinceCode = row.optString("province");
                    user.cityCode = row.optString("city");
                    user.height = row.optString("height");
                    user.educationCode = row.optString("education");
                    user.reliableScore = row.optInt("reliableScore");
                    user.matchExtra = row.optString("matchExtra");
                    user.platform = row.optString("platform");
                    users.add(user);
                }
                ReliableHotDataManager.getInstance().setUsers(users);
                view.onDataLoaded();
            }

            @Override
            public void onFail(String msg) {
                view.needDismissLoading();
                view.onError(msg);
            }
        });
    }
}
