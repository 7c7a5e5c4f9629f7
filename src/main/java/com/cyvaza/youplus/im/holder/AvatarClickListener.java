package com.cyvaza.youplus.im.holder;

import android.view.View;

import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.youplus.im.beans.ConversationItem;
import com.cyvaza.youplus.im.presenter.RetrievePresenter;

/** A missed user's avatar: a locked conversation is unlocked, an open one shows the user's page. */
class AvatarClickListener implements View.OnClickListener {

    private final ChatRetrieveHolder holder;
    private final ConversationItem item;

    AvatarClickListener(ChatRetrieveHolder holder, ConversationItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.lockStatus == 1) {
            RetrievePresenter.unlock(holder.getActivity(), item.uid, holder);
        } else {
            ProfileNavigator.openProfile(holder.getActivity(), item.uid, "cyvaza");
        }
    }
}
