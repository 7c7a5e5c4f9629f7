package com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.presenter;

import android.app.Activity;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.bean.BackgroundMusicItem;
import com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.view.BackgroundMusicListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The live music list (hylive/conf/getbackgroundmusiclist): its tracks, [{id, name, url}]. */
public class BackgroundMusicPresenter {

    private final BackgroundMusicListView view;

    public BackgroundMusicPresenter(BackgroundMusicListView view) {
        this.view = view;
    }

    public void loadMusicList(Activity activity) {
        HttpClient.create("hylive/conf/getbackgroundmusiclist").bind(activity).setRequestDesc("背景音乐列表")
                .send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        List<BackgroundMusicItem> items = new ArrayList<>();
                        JSONArray list = data == null ? null : data.optJSONArray("list");
                        for (int i = 0; list != null && i < list.length(); i++) {
                            BackgroundMusicItem item = new com.cyvaza.live.sdk.base.ui.liveroom.panels.backgroundmusic.model.BackgroundMusicItem();
                            item.parse(list.optJSONObject(i));
                            items.add(item);
                        }
                        view.onMusicListLoaded(items);
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                    }
                });
    }
}
