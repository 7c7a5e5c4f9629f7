package com.cyvaza.vote.presenters;

import android.content.Context;

import com.cyvaza.vote.beans.VoteCommenBean;
import com.cyvaza.vote.callbacks.PersonalCallback;
import com.cyvaza.vote.data.WeekHotDataManager;

import java.util.ArrayList;

/**
 * 本周热门投票（Api/Vote/hotList，range=week）：按参与人数排的一页，放进 {@link WeekHotDataManager}。
 */
public class WeekHotPresenter {

    private final PersonalCallback callback;

    public WeekHotPresenter(PersonalCallback callback) {
        this.callback = callback;
    }

    public void requestData(Context context, String lastId) {
        callback.needShowLoading();
        VoteRequest.post(context, "本周热门投票", "hotList", new VoteHomePresenter.ListAnswer(callback) {
            @Override
            void keep(ArrayList<VoteCommenBean> votes) {
                WeekHotDataManager.getInstance().addPage(votes);
            }
        }, "range", "week", "page", String.valueOf(WeekHotDataManager.getInstance().getPage()), "last_id", lastId);
    }
}
