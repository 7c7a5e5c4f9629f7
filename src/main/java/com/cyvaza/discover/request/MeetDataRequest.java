package com.cyvaza.discover.request;

import androidx.fragment.app.Fragment;

import com.cyvaza.discover.bean.MeetBean;
import com.cyvaza.discover.cache.MeetCache;
import com.cyvaza.discover.listener.MeetDataListener;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 相遇匹配用户（Api/Meet/meetUsers, named by us: the first commit names none）：at most num users
 * to meet, kept in {@link MeetCache}; a refusal carrying a layer ("go") hands the layer on.
 */
public class MeetDataRequest {

    private final MeetDataListener listener;

    public MeetDataRequest(MeetDataListener listener) {
        this.listener = listener;
    }

    public void request(Fragment fragment, int num) {
        listener.needShowProgress();
        TokenPost.post(fragment.getContext(), "相遇匹配用户", ApiUrls.NAPI_HOST + "Api/Meet/meetUsers", new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data) {
                listener.needDismissProgress();
                MeetCache.getInstance().setMeetBeans(parse(data.optJSONArray("list")));
                listener.onMeetDataSuccess();
            }

            @Override
            public void onRefused(int err, String msg, JSONObject body) {
                listener.needDismissProgress();
                if (body != null && body.has("go")) {
                    listener.handleLayer(body.optString("go"), body);
                } else {
                    listener.onMeetDataFailed(msg);
                }
            }

            @Override
            public void onFail(String msg) {
                listener.needDismissProgress();
                listener.onMeetDataFailed(msg);
            }
        }, "num", String.valueOf(num));
    }

    static List<MeetBean> parse(JSONArray list) {
        List<MeetBean> rows = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            MeetBean row = new MeetBean();
            row.uid = item.optLong("uid");
            row.nickname = item.optString("nickname");
            row.avatarUrl = item.optString("avatar");
            row.sex = item.optString("sex");
            rows.add(row);
        }
        return rows;
    }
}
