package com.cyvaza.memberclub.viewholder;

import android.content.Context;

import com.cyvaza.framework.db.dao.UserStateDao;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.youplus.requester.MatchRequester;

import org.json.JSONObject;

/**
 * 发心动（{@link MatchRequester#SEND_MATCH_URL}：uid、source、extra）：成功后记下该用户，行上的心动
 * 按钮关闭；后台的提示以 toast 显示。
 */
class MatchSender {
    private final BeautyViewHolder holder;
    private final long uid;
    private final int source;
    private final int matchSource;

    MatchSender(BeautyViewHolder holder, long uid, int source, int matchSource) {
        this.holder = holder;
        this.uid = uid;
        this.source = source;
        this.matchSource = matchSource;
    }

    void send(Context context) {
        final Object shown = holder.getData();
        TokenPost.post(context, "发心动", MatchRequester.SEND_MATCH_URL, new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data, String msg) {
                UserStateDao.getInstance().setMatched(uid);
                if (holder.getData() == shown) {
                    holder.getData().matchable = false;
                    holder.btnMatch.setEnabled(false);
                }
                ToastUtils.show(msg, true);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg, false);
            }
        }, "uid", String.valueOf(uid), "source", String.valueOf(source), "extra", String.valueOf(matchSource));
    }
}
