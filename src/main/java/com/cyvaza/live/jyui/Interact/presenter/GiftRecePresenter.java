package com.cyvaza.live.jyui.Interact.presenter;

import androidx.fragment.app.Fragment;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.jyui.Interact.contract.RankListView;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;

import org.json.JSONObject;

/**
 * Loads the gifts the user received (hylive/api/interact/gift_rece, named by us), 20 after the rows
 * the list holds: each row the giver, the gift's name, picture and count, as
 * {@link GiftSendPresenter} reads them; the answer's layer as {@link RecordListPresenter#layerOf}
 * reads it.
 */
public class GiftRecePresenter {

    private final RankListView view;

    public GiftRecePresenter(RankListView view) {
        this.view = view;
    }

    public void load(boolean isRefresh, String lastRoomId, String lastGender, int offset) {
        HttpClient.create("hylive/api/interact/gift_rece").bind((Fragment) view).setRequestDesc("收礼记录")
                .addParam("last_room_id", lastRoomId).addParam("last_gender", lastGender)
                .addParam("offset", String.valueOf(isRefresh ? 0 : offset)).send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        view.onDataLoaded(GiftSendPresenter.parseRows(data.optJSONArray("list")),
                                RecordListPresenter.layerOf(data));
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        view.onLoadError(msg);
                    }
                });
    }
}
