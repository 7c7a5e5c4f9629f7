package com.cyvaza.profile.activity;

import android.content.Context;

import syvelio.framework.loadmore.LoadMoreAdapter;

import com.cyvaza.framework.db.dao.UserStateDao;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.youplus.requester.MatchRequester;

import org.json.JSONObject;

/**
 * The one name two pages of this package give their helper: the received gift list reached its
 * end (the next page is loaded); and the match sent from another user's photo page
 * ({@link MatchRequester#SEND_MATCH_URL}: uid, source, extra): once sent the user is kept as
 * matched and the page's match button goes off; the backend's text is shown.
 */
class MatchSender implements LoadMoreAdapter.OnLoadMoreListener {

    private ProfileReceivedGiftActivity activity;

    private ProfilePhotoActivity photoPage;
    private long uid;
    private int source;
    private String extra;

    MatchSender(ProfileReceivedGiftActivity activity) {
        this.activity = activity;
    }

    MatchSender(ProfilePhotoActivity photoPage, long uid, int source, String extra) {
        this.photoPage = photoPage;
        this.uid = uid;
        this.source = source;
        this.extra = extra;
    }

    @Override
    public void onLoadMore(LoadMoreAdapter.LoadMoreSwitcher loader) {
        activity.loadData();
    }

    void send(Context context) {
        photoPage.needShowProgress();
        TokenPost.post(context, "发送匹配", MatchRequester.SEND_MATCH_URL, new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data, String msg) {
                photoPage.needDismissProgress();
                UserStateDao.getInstance().setMatched(uid);
                photoPage.matchText.setEnabled(false);
                photoPage.matchLayout.setEnabled(false);
                ToastUtils.show(msg, true);
            }

            @Override
            public void onFail(String msg) {
                photoPage.needDismissProgress();
                ToastUtils.show(msg, false);
            }
        }, "uid", String.valueOf(uid), "source", String.valueOf(source), "extra", extra == null ? "" : extra);
    }
}
