package com.cyvaza.vote.presenters;

import android.content.Context;

import com.cyvaza.vote.callbacks.VoteDataCallback;

import org.json.JSONObject;

/**
 * 投一票（Api/Vote/submit，choice 1 到 4 即 A 到 D）：后台记下后回答各选项的新结果；
 * 已投过、选项不存在等由后台拒绝，原因交给回调。
 */
public class VoteSubmitter {

    private final VoteDataCallback callback;

    public VoteSubmitter(VoteDataCallback callback) {
        this.callback = callback;
    }

    public void submit(Context context, String voteId, int choice) {
        callback.needShowLoading();
        VoteRequest.post(context, "投票", "submit", new VoteRequest.Answer() {
            @Override
            public void onData(JSONObject data, String msg) {
                callback.needDismissLoading();
                callback.onGetDateSucess(VoteRequest.parseOptions(data.optJSONArray("options")));
            }

            @Override
            public void onFail(String msg) {
                callback.needDismissLoading();
                callback.onGetDateFail(msg);
            }

            @Override
            public void onError(String msg) {
                callback.needDismissLoading();
                callback.onNetWorkError(msg);
            }
        }, "vote_id", voteId, "choice", String.valueOf(choice));
    }
}
