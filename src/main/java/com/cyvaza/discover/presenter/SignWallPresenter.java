package com.cyvaza.discover.presenter;

import android.content.Context;

import com.cyvaza.discover.behavior.SignWallView;
import com.cyvaza.discover.bean.SignWallInfoBean;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the user's sign wall (Api/LoveCamp/signWall) into a SignWallInfoBean; no answer or a
 * refusal goes to the page's onDataLoaded.
 */
public class SignWallPresenter {

    private final SignWallView view;

    public SignWallPresenter(SignWallView view) {
        this.view = view;
    }

    public void load(Context context) {
        view.needShowLoading();
        TokenPost.post(context, "签到墙", ApiUrls.NAPI_HOST + "Api/LoveCamp/signWall", new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data) {
                view.needDismissLoading();
                SignWallInfoBean bean = new SignWallInfoBean();
                bean.signInNum = data.optInt("signInNum");
                bean.taskAward = data.optString("taskAward");
                bean.todayCharm = data.optString("todayCharm");
                bean.totalCharm = data.optString("totalCharm");
                bean.serialDays = data.optInt("serialDays");
                bean.serialDaysText = data.optString("serialDaysText");
                bean.signStatus = data.optInt("signStatus");
                JSONObject dates = data.optJSONObject("signDates");
                for (Iterator<String> months = dates == null ? null : dates.keys(); months != null && months.hasNext(); ) {
                    String month = months.next();
                    JSONArray days = dates.optJSONArray(month);
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; days != null && i < days.length(); i++) {
                        list.add(days.optString(i));
                    }
                    bean.signDates.put(month, list);
                }
                view.onSignInfoLoaded(bean);
            }

            @Override
            public void onFail(String msg) {
                view.needDismissLoading();
                view.onDataLoaded();
            }
        });
    }
}
