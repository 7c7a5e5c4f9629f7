/*
 * Shows a RoomItem's message text as an official-service entry in the live list. Clicks anywhere
 * on the cell go to an OfficialServiceClickListener built with this holder.
 */
package com.cyvaza.live.sdk.jy.ui.livelist.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.fragment.MageFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.live.sdk.base.ui.model.list.RoomItem;
import com.cyvaza.live.sdk.jy.ui.R;

public class LiveListOfficialServiceViewHolder extends MageViewHolderForFragment<MageFragment, RoomItem> {

    public static final int LAYOUT_ID = R.layout.live_ui_jy_list_official_service_item;

    private TextView officialServiceMsg;

    public LiveListOfficialServiceViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        officialServiceMsg = findViewById(R.id.live_ui_official_service_msg);
        getItemView().setOnClickListener(new OfficialServiceClickListener(this));
    }

    /**
     * findViews must run first, because this method writes into the cached text view.
     */
    @Override
    public void loadData() {
        //显示官方服务消息
        officialServiceMsg.setText(getData().getMessage());
    }
}
