package com.cyvaza.live.jyui.Interact.holder;

import android.view.View;
import android.widget.Toast;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;

import org.json.JSONObject;

/**
 * A group row's button: joins the group (hylive/group/join) or leaves it (hylive/group/quit; paths
 * named by us); the row shows the new state. A refusal is shown; one that asks for the real name
 * (confirmCode 200006) gets the page's real-name dialog.
 */
class GroupStateClickListener implements View.OnClickListener {

    private final MyGroupOfUserHolder holder;

    GroupStateClickListener(MyGroupOfUserHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final boolean join = !holder.getData().isJoined();
        HttpClient.create(join ? "hylive/group/join" : "hylive/group/quit").bind(holder.getFragment())
                .setRequestDesc(join ? "加入群组" : "退出群组")
                .addParam("group_id", holder.getData().getGroupId()).send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        holder.getData().setJoined(join);
                        holder.loadData();
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        if (response != null && "200006".equals(response.optString("confirmCode"))) {
                            holder.getFragment().handleResponse(response);
                        } else if (holder.getFragment().getActivity() != null) {
                            Toast.makeText(holder.getFragment().getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
