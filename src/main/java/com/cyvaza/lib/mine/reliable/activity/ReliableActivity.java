/*
 * Shows a reliability score for a target user, a line about how many others were beaten, and a
 * list of scored items. The template calls addBannerView and addScoreView to build the views.
 * onCreate depends on titleView already existing after super.onCreate returns. The target uid and
 * nickname come from the intent on a fresh start, or from CacheStore through restoreState after
 * recreation. ReliableRequest loads data with this activity as its listener, and onReliableLoaded
 * fills the views. A matching broadcast triggers a reload.
 */
package com.cyvaza.lib.mine.reliable.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.jump.JumpParams;
import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.reliable.adapter.ReliableAdapter;
import com.cyvaza.lib.mine.reliable.bean.ReliableInfo;
import com.cyvaza.lib.mine.reliable.listener.ReliableDataListener;
import com.cyvaza.lib.mine.reliable.request.ReliableRequest;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTitleContent;

public class ReliableActivity extends JYFActivityTitleContent implements ReliableDataListener {

    private TextView scoreView;
    private TextView scoreUnitView;
    private TextView tipView;
    private TextView titleView;
    private TextView scoreDescView;
    private RecyclerView listView;

    private String targetUid;
    private String targetNickname;

    /**
     * This is true whenever targetUid differs from the logged-in uid. It decides which title is
     * shown.
     */
    private boolean isOpposite;

    @Override
    public void addScoreView(FrameLayout layout) {
        View view = LayoutInflater.from(this).inflate(R.layout.lib_mine_activity_reliability, layout, false);
        scoreView = (TextView) view.findViewById(R.id.tv_score);
        scoreUnitView = (TextView) view.findViewById(R.id.tv_score_unit);
        scoreDescView = (TextView) view.findViewById(R.id.tv_score_desc);
        tipView = (TextView) view.findViewById(R.id.tv_tip);
        listView = (RecyclerView) view.findViewById(R.id.data_list);
        // A RecyclerView shows nothing without a layout manager, so this must be set before the
        // adapter arrives.
        listView.setLayoutManager(new LinearLayoutManager(this));

        // INVISIBLE rather than GONE keeps their space reserved, so the layout does not shift when
        // onReliableLoaded reveals them.
        scoreUnitView.setVisibility(View.INVISIBLE);
        tipView.setVisibility(View.INVISIBLE);

        layout.addView(view);
    }

    @Override
    public void addBannerView(FrameLayout layout) {
        View view = LayoutInflater.from(this).inflate(R.layout.cr_top_banner_layout, layout, false);

        view.findViewById(R.id.banner_title_left_arrow).setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        titleView = (TextView) view.findViewById(R.id.banner_title);

        layout.addView(view);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When recreated, the fields are filled only if restoreState has already run. An empty
        // targetUid closes the screen before any request is made.
        if (!isRecreated()) {
            targetUid = JumpParams.getString("touid", getIntent());
            targetNickname = JumpParams.getString("nickname", getIntent());
        } else {
            if (StringUtil2.isEmpty(targetUid)) {
                finish();
                return;
            }
        }
        setupStatusBar();
        setStatusBarColor(-1);

        // A null targetUid makes equals return false, so it is treated as another user. For
        // example, own uid "100" with target "100" shows the own-score title.
        isOpposite = !LoginCache.getUid().equals(targetUid);

        if (isOpposite) {
            titleView.setText(targetNickname + getString(R.string.lib_mine_reliable_opp_reliable));
        } else {
            titleView.setText(R.string.lib_mine_reliable_my_reliable);
        }

        // This action string must match the one checked in onActionReceived, or updates will not
        // reload the score.
        registerBroadcast("com.cyvaza.re.action.service.update");

        new ReliableRequest(this).load(targetUid);
    }

    @Override
    public void onActionReceived(String action, Intent intent) {
        super.onActionReceived(action, intent);
        if ("com.cyvaza.re.action.service.update".equals(action)) {
            // Each update starts a fresh request. onReliableLoaded then replaces the score and the
            // list adapter.
            new ReliableRequest(this).load(targetUid);
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // The key is the class name, so every instance shares one slot and reads whichever values
        // were saved last.
        targetUid = CacheStore.getInstance().getString(this.getClass().getName(), "touid");
        targetNickname = CacheStore.getInstance().getString(this.getClass().getName(), "nickname");
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        // Both values are written under the class-name key in one chained call, matching the keys
        // restoreState reads back.
        CacheStore.getInstance().putString(this.getClass().getName(), "touid", targetUid)
                .putString(this.getClass().getName(), "nickname", targetNickname);
    }

    /**
     * The two tip strings are joined around beatCount by concatenation rather than used as format
     * strings. For example, beatCount 85 gives tips1 + "85" + tips2.
     */
    @SuppressLint("StringFormatInvalid")
    @Override
    public void onReliableLoaded(ReliableInfo info) {
        // This reveals the views that addScoreView hid, so they appear only once data has arrived.
        scoreUnitView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.VISIBLE);
        scoreView.setText(info.score + "");
        scoreDescView.setText(getString(R.string.lib_mine_reliable_beat_score_tips1) + info.beatCount + getString(R.string.lib_mine_reliable_beat_score_tips2));
        // A new adapter is set on each load, replacing the previous list completely.
        ReliableAdapter adapter = new ReliableAdapter(this, info.items);
        listView.setAdapter(adapter);
    }
}
