/*
 * Acts as a pass-through screen. It reads a roomId from the launching intent and routes to that
 * live room when the id is non-empty, or to the live list otherwise. It then finishes at once, so
 * it never stays on screen.
 */
package com.cyvaza.live.sdk.jy.ui.transfer;

import android.os.Bundle;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.router.IntentHelper;
import syvelio.mage.router.builder.PageRouter;
import syvelio.mage.router.builder.RouteBuilder;
import syvelio.mage.util.StringUtils;

import com.cyvaza.live.sdk.jy.ui.R;

public class JYTransferActivity extends MageActivity {
    private String roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_ui_jy_activity_transfers);

        roomId = IntentHelper.getString("roomId", getIntent());

        if (!StringUtils.isEmpty(roomId)) {
            RouteBuilder.build("LSDKLiveRoom").putString("roomId", roomId).go(this);
        } else {
            PageRouter.route("LSDKLiveList").start(this);
        }

        finish();
    }
}
