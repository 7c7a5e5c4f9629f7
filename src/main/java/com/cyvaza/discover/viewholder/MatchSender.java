package com.cyvaza.discover.viewholder;

import android.content.Context;

import com.cyvaza.framework.db.dao.UserStateDao;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.youplus.requester.MatchRequester;

import org.json.JSONObject;

/**
 * 牵线（{@link MatchRequester#SEND_MATCH_URL}：uid、source、extra）from a neighbor row: on success the
 * user is kept as matched and the row's match button goes off; the backend's text is shown as a toast.
 * The miss row's {@link SendMatchTask} sends through the same call.
 */
class MatchSender {

    private final long uid;
    private final int source;
    private final String matchInfo;
    /** Turns the row's match button off once matched. */
    private final Runnable rowOff;

    MatchSender(NeighborListViewholder holder, long uid, int source, String matchInfo) {
        this(uid, source, matchInfo, () -> {
            if (holder.getData().uid == uid) {
                holder.getData().isVisible = false;
                holder.ivMatch.setEnabled(false);
            }
        });
    }

    MatchSender(long uid, int source, String matchInfo, Runnable rowOff) {
        this.uid = uid;
        this.source = source;
        this.matchInfo = matchInfo;
        this.rowOff = rowOff;
    }

    void send(Context context) {
        TokenPost.post(context, "牵线", MatchRequester.SEND_MATCH_URL, new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data, String msg) {
                UserStateDao.getInstance().setMatched(uid);
                rowOff.run();
                ToastUtils.show(msg, true);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg, false);
            }
        }, "uid", String.valueOf(uid), "source", String.valueOf(source), "extra", matchInfo == null ? "" : matchInfo);
    }
}
