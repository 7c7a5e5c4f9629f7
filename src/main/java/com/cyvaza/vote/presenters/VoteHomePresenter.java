package com.cyvaza.vote.presenters;

import android.content.Context;

import com.cyvaza.vote.beans.VoteCommenBean;
import com.cyvaza.vote.cache.VoteHomeDataManager;
import com.cyvaza.vote.callbacks.PersonalCallback;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 投票首页的列表（Api/Vote/list）：按缓存的页码取一页，放进 {@link VoteHomeDataManager}。
 */
public class VoteHomePresenter {

    private final PersonalCallback callback;

    public VoteHomePresenter(PersonalCallback callback) {
        this.callback = callback;
    }

    public void requestData(Context context, String lastId) {
        callback.needShowLoading();
        VoteRequest.post(context, "投票首页", "list", new ListAnswer(callback) {
            @Override
            void keep(ArrayList<VoteCommenBean> votes) {
                VoteHomeDataManager.getInstance().addPage(votes);
            }
        }, "page", String.valueOf(VoteHomeDataManager.getInstance().getPage()), "last_id", lastId);
    }

    /**
     * 投票列表的回答：解析出的行交给 keep 放进页面的缓存，再告诉页面。
     */
    abstract static class ListAnswer implements VoteRequest.Answer {

        private final PersonalCallback callback;

        ListAnswer(PersonalCallback callback) {
            this.callback = callback;
        }

        abstract void keep(ArrayList<VoteCommenBean> votes);

        @Override
        public void onData(JSONObject data, String msg) {
            callback.needDismissLoading();
            ArrayList<VoteCommenBean> votes = VoteRequest.parseVotes(data);
            keep(votes);
            callback.onGetDateSucess(votes);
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
    }
}
