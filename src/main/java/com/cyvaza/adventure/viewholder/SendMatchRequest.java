package com.cyvaza.adventure.viewholder;

import android.content.Context;
import android.widget.TextView;

import com.cyvaza.framework.db.dao.UserStateDao;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.youplus.requester.MatchRequester;

import org.json.JSONObject;

/**
 * 牵线 from an onlooker row to the user who answered ({@link MatchRequester#SEND_MATCH_URL}: uid,
 * source, extra): on success the user is kept as matched and the row's match button goes off; the
 * server's text is shown. The video and voice rows send through {@link SendMatchVideoRequest} and
 * {@link SendMatchRequest2}.
 */
public class SendMatchRequest {

    private final TextView matchButton;
    private final long uid;
    private final int source;
    private final String extra;

    public SendMatchRequest(OnlookersAdventureDetailImageViewHolder holder, long uid, int source, String extra) {
        this(holder.tvSendMatch, uid, source, extra);
    }

    SendMatchRequest(TextView matchButton, long uid, int source, String extra) {
        this.matchButton = matchButton;
        this.uid = uid;
        this.source = source;
        this.extra = extra;
    }

    public void send(Context context) {
        TokenPost.post(context, "牵线", MatchRequester.SEND_MATCH_URL, new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data, String msg) {
                UserStateDao.getInstance().setMatched(uid);
                matchButton.setEnabled(false);
                ToastUtils.show(msg, true);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg, false);
            }
        }, "uid", String.valueOf(uid), "source", String.valueOf(source), "extra", extra == null ? "" : extra);
    }
}
