package com.cyvaza.profile.fragment;

import android.content.Context;

import com.cyvaza.framework.db.dao.UserStateDao;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.TokenPost;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The recommended users' "like them all": one greeting to each user of "to" (msg/dosend_more.php,
 * the group greeting, with its "source"); once sent they are kept as matched, the backend's text is
 * shown and the next group is asked for.
 */
class BatchSendMailTask {

    private static final String SEND_MORE_URL = ApiUrls.API_HOST + "msg/dosend_more.php?";

    private final RecommendUsersFragment fragment;
    private final JSONObject to;
    private final int source;

    BatchSendMailTask(RecommendUsersFragment fragment, JSONObject to, int source, JSONObject uids) {
        this.fragment = fragment;
        this.to = to;
        this.source = source;
    }

    void send(RecommendUsersFragment host) {
        Context context = host.getActivity();
        fragment.needShowProgress();
        TokenPost.post(context, "批量感兴趣", SEND_MORE_URL, new TokenPost.Answer() {
            @Override
            public void onData(JSONObject data, String msg) {
                fragment.needDismissProgress();
                for (Iterator<String> keys = to.keys(); keys.hasNext(); ) {
                    UserStateDao.getInstance().setMatched(Long.parseLong(to.optString(keys.next())));
                }
                ToastUtils.show(msg, true);
                com.cyvaza.profile.data.RecommendUsersCache.getInstance().clear();
                fragment.reloadList();
            }

            @Override
            public void onFail(String msg) {
                fragment.needDismissProgress();
                ToastUtils.show(msg, false);
            }
        }, "to", to.toString(), "source", String.valueOf(source));
    }
}
