/*
 * Bottom panel with one share button that requests a share address for the current room. A click
 * goes through shareToWechat, which ignores the click once sharing is set. Otherwise it sends a
 * request bound to the fragment, carrying the room id and client id. The reply goes to
 * ShareRequestCallback, which is given this panel.
 */
package com.cyvaza.live.sdk.base.ui.liveroom.panels;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.framework.panels.LiveBottomPanelForFragment;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;
import com.cyvaza.live.sdk.base.ui.http.HttpRequest;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomBaseFragment;

public class LiveSharePanel extends LiveBottomPanelForFragment implements View.OnClickListener {

    /**
     * 分享到微信小程序的按钮
     */
    private LinearLayout shareButton;

    /**
     * Lets the caller choose the dialog theme; the one-argument constructor uses the transparent
     * bottom-sheet style.
     */
    public LiveSharePanel(@NonNull LiveRoomBaseFragment pageFragment, int theme) {
        super(pageFragment, theme);
    }

    public LiveSharePanel(@NonNull LiveRoomBaseFragment pageFragment) {
        super(pageFragment, R.style.live_ui_base_transbottomsheet_dialog_style);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_ui_base_live_room_panel_share;
    }

    @Override
    public void initView() {
        shareButton = (LinearLayout) findViewById(R.id.live_ui_base_live_room_share_wechat);
        shareButton.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onPanelReady() {
        super.onPanelReady();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_ui_base_live_room_share_wechat) {
            shareToWechat();
        }
    }

    /**
     * Starts false and is set to true before the request is built, so a repeated tap returns
     * early.
     */
    boolean sharing = false;

    /**
     * 分享到微信小程序
     */
    private void shareToWechat() {
        if (sharing) {
            return;
        }

        sharing = true;

        // Both parameters are read at click time, from the presenter's room info and the SDK
        // manager, so they describe the room open at that moment.
        HttpRequest request = (HttpRequest) HttpClient.create("hylive/api/share/bh_wechat_mini_program")
                .bind(getFragment())
                .setRequestDesc("请求分享地址")
                .addParam("room_id", ((LiveRoomBaseFragment) getFragment()).getRoomPresenter().getLiveRoomInfo().getRoomId())
                .addParam("client_id", LiveSdkManager.getInstance().getClientId());

        request.send(new ShareRequestCallback(this));
    }


}
