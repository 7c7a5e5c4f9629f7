package com.cyvaza.memberclub.viewholder;

import android.content.Context;

import com.cyvaza.framework.db.dao.UserStateDao;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.youplus.requester.MatchRequester;

import org.json.JSONObject;

/**
 * 牵线（{@link MatchRequester#SEND_MATCH_URL}：uid、source、extra）：成功后记下该用户，行上的牵线按钮关闭；
 * 后台的提示以 toast 显示。
 */
class MatchRequest {
    private final ReliableHotViewHolder holder;
    private final long uid;
    private final int src;
    private final String extra;

    MatchRequest(ReliableHotViewHolder holder, long uid, int src, String extra) {
        this.holder = holder;
        this.uid = uid;
        this.src = src;
        this.extra = extra;
    }

    void send(Context context) {
        final Object bound = holder.getData();
        TokenPost.post(context, "牵线", MatchRequester.SEND_MATCH_URL, new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data, String msg) {
                UserStateDao.getInstance().setMatched(uid);
                if (holder.getData() == bound) {
                    holder.getData().enabled = false;
                    holder.v_match.setEnabled(false);
                }
                ToastUtils.show(msg, true);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg, false);
            }
        }, "uid", String.valueOf(uid), "source", String.valueOf(src), "extra", extra == null ? "" : extra);
    }
}
