package com.cyvaza.profile.adapter.viewholder;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvaza.framework.db.dao.UserStateDao;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.youplus.requester.MatchRequester;

import org.json.JSONObject;

/**
 * A recommended user's match button: the match is sent ({@link MatchRequester#SEND_MATCH_URL}:
 * uid, source, extra the nickname); once sent the user is kept as matched and the button goes off;
 * the backend's text is shown.
 */
class SendMatchClickListener {

    private final RecommendUsersViewHolder holder;
    private final long uid;
    private final int source;
    private final String nickname;
    private final TextView button;

    SendMatchClickListener(RecommendUsersViewHolder holder, long uid, int source, String nickname, TextView button) {
        this.holder = holder;
        this.uid = uid;
        this.source = source;
        this.nickname = nickname;
        this.button = button;
    }

    void start(Fragment fragment) {
        Context context = fragment.getActivity();
        TokenPost.post(context, "发送匹配", MatchRequester.SEND_MATCH_URL, new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data, String msg) {
                UserStateDao.getInstance().setMatched(uid);
                holder.getData().visible = false;
                button.setEnabled(false);
                ToastUtils.show(msg, true);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg, false);
            }
        }, "uid", String.valueOf(uid), "source", String.valueOf(source), "extra", nickname == null ? "" : nickname);
    }
}
