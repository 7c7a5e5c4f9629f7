package com.cyvaza.live.sdk.hn.ui.liveroom.dialog;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.hn.ui.data.group.GroupInfo;

import org.json.JSONObject;

/**
 * A group row's add button: asks to join that group (the app's group join, Api/Group/join); once
 * joined the button says so and takes no more taps, a refusal is shown.
 */
class GroupItemClickListener implements View.OnClickListener {

    private final HNLivingAddGroupDialog dialog;
    private final int position;

    GroupItemClickListener(HNLivingAddGroupDialog.GroupAdapter adapter, int position) {
        this.dialog = adapter.owner();
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        GroupInfo group = dialog.getGroups().get(position);
        HttpClient.create("Api/Group/join").bind(dialog.activity).setRequestDesc("加入群组")
                .addParam("roomid", group.getGroupId())
                .send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        ((TextView) v).setText("已加入");
                        v.setEnabled(false);
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        Toast.makeText(dialog.activity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
