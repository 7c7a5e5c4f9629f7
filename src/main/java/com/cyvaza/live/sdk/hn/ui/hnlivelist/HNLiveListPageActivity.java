/*
 * Hosts HNLiveRoomListFragment in the shared list layout under an immersive white status bar.
 */
package com.cyvaza.live.sdk.hn.ui.hnlivelist;

import android.graphics.Color;
import android.os.Bundle;

import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.framework.HNBaseActivity;

import org.json.JSONObject;

public class HNLiveListPageActivity extends HNBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_hn_list_activity);

        //沉浸式变色
        setImmersiveStatusBar();

        setStatusBarColor(Color.WHITE);

        // commitAllowingStateLoss lets the transaction run even after the state is saved, so it
        // may be lost when that state is restored.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, new HNLiveRoomListFragment())
                .commitAllowingStateLoss();
    }

    @Override
    public void onJsonReceived(JSONObject jsonObject) {

    }
}
