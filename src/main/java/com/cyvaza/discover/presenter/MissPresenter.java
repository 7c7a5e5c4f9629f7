package com.cyvaza.discover.presenter;

import android.content.Context;

import com.cyvaza.discover.bean.MissBean;
import com.cyvaza.discover.cache.MissDataManager;
import com.cyvaza.discover.contract.MissView;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 想你（Api/Meet/missList）：the users one met more than once, a page by the cached page number into
 * {@link MissDataManager}; the first page clears the list, and an empty first page is told as such.
 */
public class MissPresenter {

    private final MissView view;

    public MissPresenter(MissView view) {
        this.view = view;
    }

    public void load(Context context) {
        MissDataManager manager = MissDataManager.getInstance();
        int page = Math.max(1, manager.getPage());
        view.needShowLoading();
        TokenPost.post(context, "想你", ApiUrls.NAPI_HOST + "Api/Meet/missList", new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data) {
                List<MissBean> rows = parse(data.optJSONArray("list"));
                if (page == 1) {
                    manager.clear();
                }
                manager.addAll(rows);
                manager.setPage(page + 1);
                view.needDismissLoading();
                if (manager.getCount() == 0) {
                    view.onRefreshFailed();
                } else {
                    view.onDataLoaded();
                }
            }

            @Override
            public void onFail(String msg) {
                view.needDismissLoading();
                view.onLoadFailed(msg);
            }
        }, "page", String.valueOf(page));
    }

    static List<MissBean> parse(JSONArray list) {
        List<MissBean> rows = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            MissBean row = new MissBean();
            row.uid = item.optLong("uid");
            row.nickname = item.optString("nickname");
            row.avatarUrl = item.optString("avatar");
            row.age = item.optInt("age");
            row.height = item.optString("height");
            row.province = item.optString("province");
            row.city = item.optString("city");
            row.viewCount = item.optInt("count");
            row.timestamp = item.optLong("time");
            row.matchParam = item.optString("match_param");
            rows.add(row);
        }
        return rows;
    }
}
