package com.cyvaza.vote.presenters;

import android.content.Context;

import com.cyvaza.vote.beans.VoteCommenBean;
import com.cyvaza.vote.callbacks.PersonalCallback;
import com.cyvaza.vote.data.TodayHotDataManager;

import java.util.ArrayList;

/**
 * 今日热门投票（Api/Vote/hotList，range=today）：按参与人数排的一页，放进 {@link TodayHotDataManager}。
 */
public class TodayHotPresenter {

    private final PersonalCallback callback;

    public TodayHotPresenter(PersonalCallback callback) {
        this.callback = callback;
    }

    public void requestData(Context context, String lastId) {
        callback.needShowLoading();
        VoteRequest.post(context, "今日热门投票", "hotList", new VoteHomePresenter.ListAnswer(callback) {
            @Override
            void keep(ArrayList<VoteCommenBean> votes) {
                TodayHotDataManager.getInstance().addPage(votes);
            }
        }, "range", "today", "page", String.valueOf(TodayHotDataManager.getInstance().getPage()), "last_id", lastId);
    }
}
