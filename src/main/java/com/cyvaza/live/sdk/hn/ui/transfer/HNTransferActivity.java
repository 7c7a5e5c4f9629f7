/*
 * Forwards straight to another page and closes itself. A non-empty roomId extra opens the
 * "DateRoom_1002" route with that roomId, and an empty or missing one opens the live list page
 * instead.
 */
package com.cyvaza.live.sdk.hn.ui.transfer;

import android.os.Bundle;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.jump.IntentHelper;
import syvelio.mage.jump.launcher.ActivityLauncher;
import syvelio.mage.jump.launcher.EventTrackerSimple;
import syvelio.mage.util.StringUtils;

import com.cyvaza.live.sdk.hn.ui.R;

public class HNTransferActivity extends MageActivity {

    private String roomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_ui_hn_activity_transfers);
        roomId = IntentHelper.getString("roomId", getIntent());
        if (!StringUtils.isEmpty(roomId)) {
            ActivityLauncher.create("DateRoom_1002")
                    .putString("roomId", roomId)
                    .launch(this);
        } else {
            EventTrackerSimple.create("HNLiveListPageActivity").launch(this);
        }
        // finish() runs on both branches, so this page never stays on the back stack behind the
        // page it opened.
        finish();
    }
}
