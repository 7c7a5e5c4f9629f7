package com.cyvaza.vote.presenters;

import android.content.Context;

import com.cyvaza.vote.beans.VoteCommenBean;
import com.cyvaza.vote.cache.PersonalCache;
import com.cyvaza.vote.callbacks.PersonalCallback;

import java.util.ArrayList;

/**
 * 某个用户发起的投票（Api/Vote/personal，匿名的不在内），放进 {@link PersonalCache}。
 */
public class PersonalPresenter {

    private final PersonalCallback callback;

    public PersonalPresenter(PersonalCallback callback) {
        this.callback = callback;
    }

    public void requestVotes(Context context, String lastId, String uid) {
        callback.needShowLoading();
        VoteRequest.post(context, "个人投票", "personal", new VoteHomePresenter.ListAnswer(callback) {
            @Override
            void keep(ArrayList<VoteCommenBean> votes) {
                PersonalCache.getInstance().addPage(votes);
            }
        }, "uid", uid, "page", String.valueOf(PersonalCache.getInstance().getPage()), "last_id", lastId);
    }
}
