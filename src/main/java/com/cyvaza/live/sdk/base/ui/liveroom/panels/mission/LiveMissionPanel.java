/*
 * A bottom panel that hosts the mission list in a horizontal RecyclerView. The adapter is created
 * only in initView, so refreshItem, refreshItemWithPayload and setupBottomSheet do nothing until
 * that has run. Callers use the plain refresh to rebind one changed mission, the payload variant
 * to update a row's countdown, and setupBottomSheet to rebind every row.
 */
package com.cyvaza.live.sdk.base.ui.liveroom.panels.mission;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.framework.panels.LiveBottomPanelForFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomBaseFragment;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomFragment;

public class LiveMissionPanel extends LiveBottomPanelForFragment {

    private RecyclerView recyclerView;
    private LiveMissionAdapter adapter;

    public LiveMissionPanel(@NonNull LiveRoomBaseFragment fragment, int type) {
        super(fragment, type);
    }

    protected LiveMissionPanel(@NonNull LiveRoomFragment fragment, boolean isTop, DialogInterface.OnCancelListener cancelListener) {
        super(fragment, isTop, cancelListener);
    }

    public LiveMissionPanel(@NonNull Fragment fragment) {
        super(fragment);
    }

    public void refreshItem(int pos){
        if(adapter!=null)adapter.notifyItemChanged(pos);
    }

    /**
     * Passing a payload sends the row through the adapter's payload bind, which after its full
     * bind again sets the time text and progress.
     */
    public void refreshItemWithPayload(int pos,Object payload){
        if(adapter!=null)adapter.notifyItemChanged(pos,payload);
    }


    @Override
    public int getLayoutId() {
        return R.layout.live_ui_base_live_room_panel_mission;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.live_ui_base_mission_rl);
        // The activity comes from the hosting fragment and is passed on for loading gift icons
        // with Glide.
        adapter = new LiveMissionAdapter(getFragment().getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        recyclerView.setAdapter(adapter);
    }

    public void setupBottomSheet() {
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }

    }
}
