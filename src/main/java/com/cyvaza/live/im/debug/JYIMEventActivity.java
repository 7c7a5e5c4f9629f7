/*
 * Shows a live list of IM events held in the shared ImEventStore, under a header giving the
 * current group id from ImGroupData's manager. onCreate sets up a vertical list whose adapter
 * reads the store and uses JYIMHolder for view type 0, then jumps to the newest event. It
 * registers for the update broadcast only after that, so the adapter already exists when
 * onBroadcastReceived runs. Each update redraws the whole list.
 */
package com.cyvaza.live.im.debug;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.template.AdapterForActivity;

import com.cyvaza.live.im.R;
import com.cyvaza.live.im.bean.GroupInfo;
import com.cyvaza.live.im.manager.ImGroupData;
import com.cyvaza.live.im.manager.ImManager;

/**
 * IM事件调试页面
 */
public class JYIMEventActivity extends MageActivity {
    RecyclerView recyclerView;
    TextView tvLoginUid, tvGroupId;
    LinearLayoutManager layoutManager;

    private AdapterForActivity adapter;

    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        super.onBroadcastReceived(action, intent);

        if (action.equals("com.cyvaza.live.im.update_event")) {
            adapter.notifyDataSetChanged();
            // 停留在列表底部时跟随新事件滚动
            if (layoutManager.findLastCompletelyVisibleItemPosition() == ImEventStore.getInstance().getCount() - 2) {
                // New events are followed only if the user was at the bottom before the append.
                // For example, with 10 events stored, the last fully visible row must be index 8,
                // and the list then scrolls to index 9.
                recyclerView.scrollToPosition(ImEventStore.getInstance().getCount() - 1);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_im_event);
        tvLoginUid = (TextView) findViewById(R.id.tv_login_uid);

        tvGroupId = (TextView) findViewById(R.id.tv_group_id);
        ImManager manager = ImGroupData.getManager();
        GroupInfo groupInfo = manager.groupInfo;
        // When no group is set, 无 is shown in place of an id.
        tvGroupId.setText(String.format(getString(R.string.cur_group_id), groupInfo == null ? "无" : groupInfo.groupId));

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = AdapterBuilder.from(this, new EventAdapterFactory(this))
                .addHolder(0, JYIMHolder.class)
                .setDataSource(ImEventStore.getInstance())
                .build();

        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);

        registerBroadcastActions("com.cyvaza.live.im.update_event");
    }
}
