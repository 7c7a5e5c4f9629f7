package com.cyvaza.sdk.vc.chat.module;

import android.content.Intent;

import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.chat.VideoChatFinishActivity;
import com.cyvaza.sdk.vc.chat.VideoChatPresenter;
import com.cyvaza.sdk.vc.framework.bean.VCUser;

/** The end of a call: the notice, and the page after the call with the other user's card. */
public class ResultView {

    protected final VideoChatPresenter presenter;
    private boolean shown;

    public ResultView(VideoChatPresenter presenter) {
        this.presenter = presenter;
    }

    public void show() {
        presenter.roomController.showNotice(R.string.lib_vc_chat_ended);
        VCUser user = presenter.getUser();
        if (shown || user.getUserId() == null) {
            return;
        }
        shown = true;
        // the unique id is the platform's prefix and the uid: 101 this app, 100 the partner app
        String unique = user.getUniqueUserId();
        String platform = unique != null && unique.startsWith("100") ? "baihe" : "cyvaza";
        Intent intent = new Intent(presenter.getActivity(), VideoChatFinishActivity.class);
        intent.putExtra("userId", user.getUserId());
        intent.putExtra("platform", platform);
        presenter.getActivity().startActivity(intent);
    }

    public void release() {
        shown = false;
    }
}
