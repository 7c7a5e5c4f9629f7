/*
 * Hosts the screen that opens a red packet: it reads the hbcode extra and adds a
 * LiveHBOpenFragment for it into fl_live_hb_content. Opening and closing both use the
 * jy_live_anim_nothing animation. Pause and resume are announced as the local broadcasts
 * com.cyvaza.live.pause and com.cyvaza.live.resume.
 */
package com.cyvaza.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.live.fragment.LiveHBOpenFragment;

public class LiveHBOpenActivity extends JY_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // finish applies the same animation pair again, so entering and leaving look alike.
        overridePendingTransition(R.anim.jy_live_anim_nothing, R.anim.jy_live_anim_nothing);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.jy_live_activity_live_hb_open);

        addHBOpenFragment();

    }

    private void addHBOpenFragment() {
        // 读取传入的红包码参数
        String hbCode = getIntent().getStringExtra("hbcode");

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        LiveHBOpenFragment openFragment = LiveHBOpenFragment.newInstance(hbCode, -1);

        // The tag open_hb_fragment lets the fragment be found again through the fragment manager.
        transaction.add(R.id.fl_live_hb_content, openFragment, "open_hb_fragment");

        transaction.commit();
    }


    @Override
    public void finish() {
        super.finish();

        // Placed after super.finish() so that it applies to the closing transition.
        overridePendingTransition(R.anim.jy_live_anim_nothing, R.anim.jy_live_anim_nothing);
    }

    @Override
    public void onActivityPaused() {
        super.onActivityPaused();

        // 发广播
        Intent intent = new Intent("com.cyvaza.live.pause");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onActivityResumed() {
        super.onActivityResumed();

        // 发广播
        Intent intent = new Intent("com.cyvaza.live.resume");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

}
