/*
 * Shows the bound item's message text in a single list row, and tapping anywhere on the row opens
 * the "LSDK_Official_Service" target from the hosting fragment.
 */
package com.cyvaza.live.sdk.ui.livelist.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import syvelio.app.base.listeners.OnViewClickListener;
import syvelio.framework.fragment.MageFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.builders.JumpBuilder;

import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.livelist.model.LiveListItem;

public class LiveListOfficialServiceViewHolder extends MageViewHolderForFragment<MageFragment, LiveListItem> {
    private TextView officialServiceMsg;
    public static final int LAYOUT_ID = R.layout.live_ui_list_official_service_item;

    public LiveListOfficialServiceViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // Only the message field of the item is used; no other part of the bound data is read.
        officialServiceMsg.setText(getData().getMessage());
    }

    @Override
    public void findViews() {
        officialServiceMsg = (TextView) findViewById(R.id.live_ui_official_service_msg);
        // The listener is attached once in findViews and captures no item data, so every bound
        // item opens the same target.
        getItemView().setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                //跳转客服界面
                JumpBuilder.create("LSDK_Official_Service")
                        .go(getFragment());
            }
        });
    }
}
