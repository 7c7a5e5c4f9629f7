package com.cyvaza.vote.presenters;

import android.content.Context;

import com.cyvaza.vote.beans.VoteCommenDetailResponse;
import com.cyvaza.vote.beans.VoteUidBean;
import com.cyvaza.vote.callbacks.VoteDetailView;
import com.cyvaza.vote.managers.VoteDetailManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 一个投票的详情（Api/Vote/detail）：题目、各选项的结果、参与人数、投票人、发起人；
 * 不存在的投票由后台拒绝，原因交给页面显示。
 */
public class VoteDetailPresenter {

    private final VoteDetailView view;

    public VoteDetailPresenter(VoteDetailView view) {
        this.view = view;
    }

    public void requestDetail(Context context, String voteId) {
        view.needShowLoading();
        VoteRequest.post(context, "投票详情", "detail", new VoteRequest.Answer() {
            @Override
            public void onData(JSONObject data, String msg) {
                view.needDismissLoading();
                VoteCommenDetailResponse detail = parse(data);
                VoteDetailManager.getInstance().setResponse(detail);
                view.onGetDateSucess(detail);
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
        }, "vote_id", voteId);
    }

    static VoteCommenDetailResponse parse(JSONObject data) {
        VoteCommenDetailResponse detail = new VoteCommenDetailResponse();
        detail.voteId = data.optString("vote_id");
        detail.title = data.optString("title");
        detail.content = data.optString("content");
        detail.userName = data.optString("nickname");
        detail.avatarUrl = data.optString("avatar");
        detail.pubTime = data.optString("time");
        detail.photoHidden = data.optInt("anonymous");
        detail.followed = data.optInt("followed");
        detail.hasChoice = data.optInt("voted");
        detail.joinCount = data.optInt("count");
        detail.options = VoteRequest.parseOptions(data.optJSONArray("options"));
        detail.voters = new ArrayList<>();
        JSONArray voters = data.optJSONArray("voters");
        for (int i = 0; voters != null && i < voters.length(); i++) {
            JSONObject item = voters.optJSONObject(i);
            VoteUidBean voter = new VoteUidBean();
            voter.uid = item.optString("uid");
            voter.nickname = item.optString("nickname");
            voter.avatar = item.optString("avatar");
            detail.voters.add(voter);
        }
        return detail;
    }
}
