package com.cyvaza.discover.presenter;

import android.content.Context;

import com.cyvaza.discover.bean.NeighborBean;
import com.cyvaza.discover.behavior.NeighborListView;
import com.cyvaza.discover.data.NeighborDataManager;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的人（Api/Meet/neighbors）：the users nearest to the position kept in {@link NeighborDataManager},
 * a page by its page index; the first page clears the list, a further empty page is told as such.
 */
public class NeighborListPresenter {

    private final NeighborListView view;

    public NeighborListPresenter(NeighborListView view) {
        this.view = view;
    }

    public void load(Context context) {
        NeighborDataManager manager = NeighborDataManager.getInstance();
        int page = manager.getPageIndex();
        view.needShowLoading();
        TokenPost.post(context, "附近的人", ApiUrls.NAPI_HOST + "Api/Meet/neighbors", new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data) {
                List<NeighborBean> rows = parse(data.optJSONArray("list"));
                if (page == 1) {
                    manager.clear();
                }
                manager.addAll(rows);
                manager.setPageIndex(page + 1);
                view.needDismissLoading();
                if (page > 1 && rows.isEmpty()) {
                    view.onLoadEmpty();
                } else {
                    view.onListLoaded();
                }
            }

            @Override
            public void onFail(String msg) {
                view.needDismissLoading();
                view.onLoadError(msg);
            }
        }, "page", String.valueOf(page), "longitude", manager.longitude, "latitude", manager.latitude);
    }

    static List<NeighborBean> parse(JSONArray list) {
        List<NeighborBean> rows = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            NeighborBean row = new NeighborBean();
            row.uid = item.optLong("uid");
            row.nickname = item.optString("nickname");
            row.avatarUrl = item.optString("avatar");
            row.age = item.optInt("age");
            row.height = item.optString("height");
            row.province = item.optString("province");
            row.city = item.optString("city");
            row.distance = item.optDouble("distance");
            row.matchInfo = item.optString("match_info");
            rows.add(row);
        }
        return rows;
    }
}
