package com.cyvaza.vote.presenters;

import android.content.Context;

import com.cyvaza.vote.beans.VoteDynamicBean;
import com.cyvaza.vote.callbacks.VoteDynamicView;
import com.cyvaza.vote.managers.VoteDynamicManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 投票动态（Api/Vote/dynamic）：别人对我发起的投票投的票，新的在前，放进 {@link VoteDynamicManager}。
 */
public class VoteDynamicPresenter {

    private final VoteDynamicView view;

    public VoteDynamicPresenter(VoteDynamicView view) {
        this.view = view;
    }

    public void requestData(Context context) {
        view.needShowLoading();
        VoteRequest.post(context, "投票动态", "dynamic", new VoteRequest.Answer() {
            @Override
            public void onData(JSONObject data, String msg) {
                view.needDismissLoading();
                ArrayList<VoteDynamicBean> rows = new ArrayList<>();
                JSONArray list = data.optJSONArray("list");
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject item = list.optJSONObject(i);
                    VoteDynamicBean row = new VoteDynamicBean();
                    row.voteId = item.optString("vote_id");
                    row.voteContent = item.optString("title");
                    row.nickname = item.optString("nickname");
                    row.avatar = item.optString("avatar");
                    rows.add(row);
                }
                VoteDynamicManager.getInstance().addPage(rows);
                view.onGetDateSucess(rows);
            }

            @Override
            public void onFail(String msg) {
                view.needDismissLoading();
                view.onGetDateFail(msg);
            }

            @Override
            public void onError(String msg) {
                view.needDismissLoading();
                view.onNetWorkError(msg);
            }
        }, "page", String.valueOf(VoteDynamicManager.getInstance().getPage()));
    }
}
