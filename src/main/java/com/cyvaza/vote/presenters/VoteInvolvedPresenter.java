package com.cyvaza.vote.presenters;

import android.content.Context;

import com.cyvaza.vote.beans.RelationSelfBean;
import com.cyvaza.vote.cache.InvolvedCache;
import com.cyvaza.vote.callbacks.VoteInvolvedView;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 我参与的投票（Api/Vote/involved），放进 {@link InvolvedCache}；加载更多从最后一条参与记录
 * 之后取，一条也没有时告诉页面没有更多了。
 */
public class VoteInvolvedPresenter {

    private final VoteInvolvedView view;

    public VoteInvolvedPresenter(VoteInvolvedView view) {
        this.view = view;
    }

    public void requestData(Context context, String lastEventId) {
        view.needShowLoading();
        VoteRequest.post(context, "我参与的投票", "involved", new VoteRequest.Answer() {
            @Override
            public void onData(JSONObject data, String msg) {
                view.needDismissLoading();
                ArrayList<RelationSelfBean> rows = VoteRequest.parseRelations(data);
                if (lastEventId.isEmpty()) {
                    InvolvedCache.getInstance().setPage(1);
                } else if (rows.isEmpty()) {
                    view.onRefreshFailed(msg);
                    return;
                }
                InvolvedCache.getInstance().addPage(rows);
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
        }, "last_id", lastEventId);
    }
}
