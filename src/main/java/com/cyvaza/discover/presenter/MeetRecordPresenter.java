package com.cyvaza.discover.presenter;

import android.content.Context;

import com.cyvaza.discover.bean.MeetBean;
import com.cyvaza.discover.cache.MeetDataManager;
import com.cyvaza.discover.contract.MeetRecordView;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 相遇记录（Api/Meet/meetRecord）：按缓存的页码取一页，放进 {@link MeetDataManager}；第一页先清空列表。
 */
public class MeetRecordPresenter {

    private final MeetRecordView view;

    public MeetRecordPresenter(MeetRecordView view) {
        this.view = view;
    }

    public void load(Context context) {
        MeetDataManager manager = MeetDataManager.getInstance();
        int page = Math.max(1, manager.getPage());
        view.needShowLoading();
        TokenPost.post(context, "相遇记录", ApiUrls.NAPI_HOST + "Api/Meet/meetRecord", new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data) {
                List<MeetBean> rows = parse(data.optJSONArray("list"));
                if (page == 1) {
                    manager.clear();
                }
                manager.addAll(rows);
                manager.setPage(page + 1);
                view.needDismissLoading();
                if (page == 1) {
                    view.onDataLoaded();
                } else {
                    view.onLoadMoreFinished(rows.isEmpty());
                }
            }

            @Override
            public void onFail(String msg) {
                view.needDismissLoading();
                view.onDataError(msg);
            }
        }, "page", String.valueOf(page));
    }

    static List<MeetBean> parse(JSONArray list) {
        List<MeetBean> rows = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            MeetBean row = new MeetBean();
            row.uid = item.optLong("uid");
            row.nickname = item.optString("nickname");
            row.avatarUrl = item.optString("avatar");
            row.age = item.optInt("age");
            row.height = item.optString("height");
            row.isVerified = item.optInt("verified");
            row.fateLevel = item.optInt("fate_level");
            row.incomeId = item.optInt("income");
            row.houseId = item.optInt("house");
            row.educationId = item.optInt("education");
            row.hobbyId = item.optString("hobby");
            row.sourceTag = item.optInt("source");
            row.timestamp = item.optLong("time");
            rows.add(row);
        }
        return rows;
    }
}
