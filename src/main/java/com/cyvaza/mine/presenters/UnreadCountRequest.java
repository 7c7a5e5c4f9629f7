package com.cyvaza.mine.presenters;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.mine.bean.GridItemBean;
import com.cyvaza.mine.bean.MineItemBean;
import com.cyvaza.mine.callbacks.MineRefreshListener;
import com.cyvaza.mine.manager.MineDataManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 取个人中心的各行和它们的未读数（Api/Ucenter/listPlat 的 body）：每行的 layout 是它的种类，items 是它的格子（各带未读数
 * badge 和动作 jump）；没有格子的行（通知栏）以它自己的内容为唯一的一格。取到后放进 MineDataManager。
 */
public class UnreadCountRequest {

    private final MineRefreshListener listener;

    public UnreadCountRequest(MineRefreshListener listener) {
        this.listener = listener;
    }

    public void request(Fragment fragment) {
        TokenPost.post(fragment.getContext(), "获取个人中心接口", ApiUrls.NAPI_HOST + "Api/Ucenter/listPlat?", new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data) {
                JSONArray body = data.optJSONArray("body");
                List<MineItemBean> rows = new ArrayList<>();
                for (int i = 0; body != null && i < body.length(); i++) {
                    JSONObject row = body.optJSONObject(i);
                    MineItemBean item = new MineItemBean();
                    item.viewType = row.optInt("layout");
                    item.title = row.optString("title");
                    item.subTitle = row.optString("bottom");
                    item.link = jump(row).optString("go");
                    JSONArray cells = row.optJSONArray("items");
                    for (int j = 0; cells != null && j < cells.length(); j++) {
                        JSONObject cell = cells.optJSONObject(j);
                        item.items.add(cell(cell.optString("name"), cell.optString("description"), cell.optString("icon"),
                                cell.optString("recommend"), cell.optInt("badge"), cell));
                    }
                    if (item.items.isEmpty()) {
                        item.items.add(cell(row.optString("content"), "", row.optString("leftIcon"), row.optString("rightIcon"), 0, row));
                    }
                    rows.add(item);
                }
                MineDataManager.getInstance().clear();
                MineDataManager.getInstance().addAll(rows);
                listener.onRefreshPage();
            }

            @Override
            public void onFail(String msg) {
                listener.onLoadFail(msg);
            }
        }, "page_id", "");
    }

    private static GridItemBean cell(String title, String subTitle, String imageUrl, String hotIconUrl, int badge, JSONObject source) {
        GridItemBean cell = new GridItemBean();
        cell.title = title;
        cell.subTitle = subTitle;
        cell.subtitle = subTitle;
        cell.imageUrl = imageUrl;
        cell.hotIconUrl = hotIconUrl;
        cell.badgeCount = badge;
        cell.actionKey = jump(source).optString("go");
        cell.action = cell.actionKey;
        cell.link = source.optString("jump");
        return cell;
    }

    /** The action a row or cell leads to ("jump", a JSON text with its go), or none. */
    private static JSONObject jump(JSONObject source) {
        JSONObject jump = null;
        try {
            jump = new JSONObject(source.optString("jump", "{}"));
        } catch (org.json.JSONException e) {
            jump = new JSONObject();
        }
        return jump;
    }
}
