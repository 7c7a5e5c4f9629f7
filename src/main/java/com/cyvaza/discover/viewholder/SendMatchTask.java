package com.cyvaza.discover.viewholder;

import android.content.Context;

import com.cyvaza.framework.db.dao.UserStateDao;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.youplus.requester.MatchRequester;

import org.json.JSONObject;

/**
 * 牵线（{@link MatchRequester#SEND_MATCH_URL}：uid、source、extra）from a miss row: on success the user
 * is kept as matched and the row's match button goes off; the backend's text is shown as a toast.
 */
class SendMatchTask {

    private final MissItemViewholder holder;
    private final long uid;
    private final int source;
    private final String matchParam;

    SendMatchTask(MissItemViewholder holder, long uid, int source, String matchParam) {
        this.holder = holder;
        this.uid = uid;
        this.source = source;
        this.matchParam = matchParam;
    }

    void execute(Context context) {
        TokenPost.post(context, "牵线", MatchRequester.SEND_MATCH_URL, new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data, String msg) {
                UserStateDao.getInstance().setMatched(uid);
                holder.getData().isVisible = false;
                holder.ivMatch.setEnabled(false);
                ToastUtils.show(msg, true);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg, false);
            }
        }, "uid", String.valueOf(uid), "source", String.valueOf(source), "extra", matchParam == null ? "" : matchParam);
    }
}
