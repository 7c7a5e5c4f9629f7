package com.cyvaza.live.jyui.ranklist.viewholder;

import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.sdk.base.ui.common.viewholder.RankListRightLayoutViewHolder;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;

import org.json.JSONObject;

/**
 * A follow taken back from a row of the list: the row shows it, and the screen hears it (live_ui_ranklist_un_un_follow, with the
 * uid) to show it on its other list; a refusal is shown.
 * The relation list's {@link RelationCancelFollowCallback} does the same for its rows.
 */
class CharmCancelFollowCallback extends ResponseCallback {

    private final RankListRightLayoutViewHolder<? extends Fragment, RankListBean> holder;
    private final RankListBean bean;
    private final Runnable resetFollowUI;

    CharmCancelFollowCallback(CharmListViewHolder holder) {
        this(holder, holder::resetFollowUI);
    }

    CharmCancelFollowCallback(RankListRightLayoutViewHolder<? extends Fragment, RankListBean> holder, Runnable resetFollowUI) {
        this.holder = holder;
        this.bean = holder.getData();
        this.resetFollowUI = resetFollowUI;
    }

    @Override
    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
        String uid = bean.getUser().getUserId();
        bean.getUser().setHasFollow(false);
        if (holder.getData() == bean) {
            resetFollowUI.run();
        }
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
