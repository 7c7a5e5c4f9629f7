package com.cyvaza.live.jyui.Interact.matchgroup.fragment.viewholder;

import android.app.Dialog;
import android.widget.Toast;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.sdk.base.ui.dialog.config.HorizontalDialogConfig;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;

import org.json.JSONObject;

/**
 * The confirm dialog of a member's delete button: confirmed, the member leaves the host's group
 * (hylive/group/remove_member, named by us) and the list loads again; a refusal is shown.
 */
class DeleteConfirmCallback implements HorizontalDialogConfig.OnButtonClickListener {

    private final LiveRoomMatchGroupForNormalViewHolder holder;

    DeleteConfirmCallback(LiveRoomMatchGroupForNormalViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPositiveClick(Dialog dialog, Object data) {
        dialog.dismiss();
        HttpClient.create("hylive/group/remove_member").bind(holder.getFragment()).setRequestDesc("移出群组")
                .addParam("uid", holder.getData().getUser().getUserId()).send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        holder.getFragment().autoRefresh();
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        if (holder.getFragment().getActivity() != null) {
                            Toast.makeText(holder.getFragment().getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onNegativeClick(Dialog dialog, Object data) {
        dialog.dismiss();
    }
}
