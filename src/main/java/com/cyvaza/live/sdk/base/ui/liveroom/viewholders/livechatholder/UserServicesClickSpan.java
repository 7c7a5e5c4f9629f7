package com.cyvaza.live.sdk.base.ui.liveroom.viewholders.livechatholder;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.dialog.LiveRoomVisitCardDialog;

/**
 * The sender's name on a chat line: a tap opens the sender's visit card over the room (whose
 * profile button opens the sender's page). The line keeps its own colour (no link colour, no
 * underline).
 */
public class UserServicesClickSpan extends ClickableSpan {

    private final MageViewHolderForFragment<LiveRoomFragment, ?> holder;
    private final LiveUser user;
    private final LiveUser servicesUser;

    public UserServicesClickSpan(MageViewHolderForFragment<LiveRoomFragment, ?> holder, LiveUser user, LiveUser servicesUser) {
        this.holder = holder;
        this.user = user;
        this.servicesUser = servicesUser;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (user != null && holder.getFragment() != null && holder.getFragment().getActivity() != null) {
            new LiveRoomVisitCardDialog(holder.getFragment(), user).show();
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint paint) {
        paint.setUnderlineText(false);
    }
}
