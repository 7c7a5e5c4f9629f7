package com.cyvaza.findthefate.presenter;

import android.content.Context;

import com.cyvaza.findthefate.callback.FindWeekCallback;
import com.cyvaza.findthefate.data.FateDataManager;
import com.cyvaza.framework.beans.user.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 本周佳缘（Api/FindFate/weekList）：取 {@link FateDataManager} 的当前页，收进列表。
 */
public class FindWeekPresenter {

    private final Context context;

    public FindWeekPresenter(FindWeekCallback callback) {
        this.context = callback.getContext();
    }

    public void load(FindWeekCallback callback) {
        callback.needShowLoading();
        FateRequest.post(context, "本周佳缘", "weekList", new FateRequest.Answer() {
            @Override
            public void onData(JSONObject data) {
                callback.needDismissLoading();
                JSONArray array = data.optJSONArray("list");
                List<UserInfo> users = new ArrayList<>();
                for (int i = 0; array != null && i < array.length(); i++) {
                    users.add(FateRequest.parseUser(array.optJSONObject(i).optJSONObject("user")));
                }
                if (users.isEmpty() && FateDataManager.getInstance().getPage() == 1) {
                    FateDataManager.getInstance().getList().clear();
                    callback.onEmptyError(data.optString("msg"));
                    return;
                }
                FateDataManager.getInstance().addPage(users);
                callback.onDataChanged();
            }

            @Override
            public void onFail(int err, String msg, JSONObject body) {
                callback.needDismissLoading();
                callback.onLoadError(msg);
            }
        }, "page", String.valueOf(FateDataManager.getInstance().getPage()));
    }
}
