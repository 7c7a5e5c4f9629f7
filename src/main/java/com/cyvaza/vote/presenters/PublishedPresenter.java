package com.cyvaza.vote.presenters;

import android.content.Context;

import com.cyvaza.vote.cache.PublishedCache;
import com.cyvaza.vote.callbacks.PublishedCallback;

import org.json.JSONObject;

/**
 * 我发布的投票（Api/Vote/published），放进 {@link PublishedCache}。
 */
public class PublishedPresenter {

    private final PublishedCallback callback;

    public PublishedPresenter(PublishedCallback callback) {
        this.callback = callback;
    }

    public void requestVotes(Context context, String lastId) {
        callback.needShowLoading();
        VoteRequest.post(context, "我发布的投票", "published", new VoteRequest.Answer() {
            @Override
            public void onData(JSONObject data, String msg) {
                callback.needDismissLoading();
                PublishedCache.getInstance().addPage(VoteRequest.parseRelations(data));
                callback.onGetDateSucess(PublishedCache.getInstance().getDataList());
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
        }, "page", String.valueOf(PublishedCache.getInstance().getPage()), "last_id", lastId);
    }
}
