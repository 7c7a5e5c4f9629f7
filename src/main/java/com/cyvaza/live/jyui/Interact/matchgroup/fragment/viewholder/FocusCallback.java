package com.cyvaza.live.jyui.Interact.matchgroup.fragment.viewholder;

import android.widget.Toast;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.jyui.Interact.matchgroup.fragment.bean.MatchGroupItem;

import org.json.JSONObject;

/**
 * A follow of a member from the match group list: the row shows it; a refusal is shown.
 */
class FocusCallback extends ResponseCallback {

    private final LiveRoomMatchGroupForNormalViewHolder holder;
    private final MatchGroupItem item;
    private final int followState;

    FocusCallback(LiveRoomMatchGroupForNormalViewHolder holder) {
        this(holder, 1);
    }

    FocusCallback(LiveRoomMatchGroupForNormalViewHolder holder, int followState) {
        this.holder = holder;
        this.item = holder.getData();
        this.followState = followState;
    }

    @Override
    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
        item.getUser().setFollowState(followState);
        if (holder.getData() == item) {
            holder.changeFocusState();
        }
    }

    @Override
    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
        if (holder.getFragment().getActivity() != null) {
            Toast.makeText(holder.getFragment().getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
