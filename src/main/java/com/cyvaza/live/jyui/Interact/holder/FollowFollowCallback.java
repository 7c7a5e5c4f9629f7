package com.cyvaza.live.jyui.Interact.holder;

import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.sdk.base.ui.common.viewholder.RankListRightLayoutViewHolder;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;

import org.json.JSONObject;

/**
 * A follow made from a row of a record list (the follow list's, and the other lists' under their
 * own names): the row shows it, and the record page hears it
 * (live_ui_ranklist_follow, with the uid) to show it on its other lists; a refusal is shown.
 */
class FollowFollowCallback extends ResponseCallback {

    private final RankListRightLayoutViewHolder<? extends Fragment, RankListBean> holder;
    private final RankListBean bean;
    private final Runnable resetFollowUI;
    private final boolean follow;

    FollowFollowCallback(FollowHolder holder) {
        this(holder, holder::resetFollowUI, true);
    }

    FollowFollowCallback(RankListRightLayoutViewHolder<? extends Fragment, RankListBean> holder, Runnable resetFollowUI, boolean follow) {
        this.holder = holder;
        this.bean = holder.getData();
        this.resetFollowUI = resetFollowUI;
        this.follow = follow;
    }

    @Override
    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
        String uid = bean.getUser().getUserId();
        bean.getUser().setHasFollow(follow);
        if (holder.getData() == bean) {
            resetFollowUI.run();
        }
        if (holder.getFragment().getActivity() != null) {
            LocalBroadcastManager.getInstance(holder.getFragment().getActivity()).sendBroadcast(
                    new Intent(follow ? "live_ui_ranklist_follow" : "live_ui_ranklist_un_un_follow").putExtra("uid", uid));
        }
    }

    @Override
    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
        if (holder.getFragment().getActivity() != null) {
            Toast.makeText(holder.getFragment().getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
