/*
 * Binds OfficialServiceData to a section holding a vertical RecyclerView of live rooms plus a room
 * view. findViews builds the layout manager and the OfficialServiceLiveAdapter once. loadData must
 * come after it, since it hands that adapter the bound data.
 */
package com.cyvaza.live.sdk.ui.officialservice.viewholders;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import syvelio.framework.fragment.MageFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.officialservice.adapters.OfficialServiceLiveAdapter;
import com.cyvaza.live.sdk.ui.officialservice.beans.OfficialServiceData;

import java.util.ArrayList;

public class LiveOfficialServiceLiveViewHolder extends MageViewHolderForFragment<MageFragment, OfficialServiceData> {

    public static final int LAYOUT_ID = R.layout.live_ui_official_service_live;

    private RecyclerView recyclerView;
    private OfficialServiceLiveAdapter liveOfficialServiceLiveAdapter;

    private View roomView;

    public LiveOfficialServiceLiveViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // The live list is copied into a new ArrayList, so the adapter is not handed the bean's
        // own list. The adapter's e() is called right after setData.
        liveOfficialServiceLiveAdapter.setData(new ArrayList(getData().getLiveList()));
        liveOfficialServiceLiveAdapter.e();

        // roomView is shown only when the bean carries a video and is hidden otherwise, so a
        // recycled holder does not keep the previous state.
        if (getData().getVideo() != null) {
            roomView.setVisibility(View.VISIBLE);
        } else {
            roomView.setVisibility(View.GONE);
        }
    }

    @Override
    public void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.live_official_service_recyclerview);
        roomView = findViewById(R.id.live_ui_room_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getFragment().getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        liveOfficialServiceLiveAdapter = new OfficialServiceLiveAdapter(getFragment());
        recyclerView.setAdapter(liveOfficialServiceLiveAdapter);
    }
}
