package com.cyvaza.live.jyui.ranklist.viewholder;

import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * A follow taken back from a row of the list: the row shows it, and the screen hears it (live_ui_ranklist_un_un_follow, with the
 * uid) to show it on its other list; a refusal is shown.
 */
class CharmCancelFollowCallback extends ResponseCallback {

    private final CharmListViewHolder holder;

    CharmCancelFollowCallback(CharmListViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
        String uid = holder.getData().getUser().getUserId();
        holder.getData().getUser().setHasFollow(false);
        holder.resetFollowUI();
        if (holder.getFragment().getActivity() != null) {
            LocalBroadcastManager.getInstance(holder.getFragment().getActivity())
                    .sendBroadcast(new Intent("live_ui_ranklist_un_un_follow").putExtra("uid", uid));
        }
    }

    @Override
    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
        if (holder.getFragment().getActivity() != null) {
            Toast.makeText(holder.getFragment().getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
