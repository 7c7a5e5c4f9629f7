package com.cyvaza.discover.viewholder;

import android.content.Context;

/**
 * 牵线 from a miss row: the same call as {@link MatchSender}; on success the row's match button goes off.
 */
class SendMatchTask extends MatchSender {

    SendMatchTask(MissItemViewholder holder, long uid, int source, String matchParam) {
        super(uid, source, matchParam, () -> {
            if (holder.getData().uid == uid) {
                holder.getData().isVisible = false;
                holder.ivMatch.setEnabled(false);
            }
        });
    }

    void execute(Context context) {
        send(context);
    }
}
