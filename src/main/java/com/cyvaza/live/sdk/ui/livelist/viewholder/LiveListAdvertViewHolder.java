/*
 * Shows one advert billboard row in the live list and lets the user close it. findViews ties the
 * billboard's show-status callbacks to the row's visibility: a failed load or a hidden advert
 * collapses the row, and a shown advert makes the row and its close button visible. loadData asks
 * the billboard to load the fixed key live_1001_1 for the hosting fragment. Tapping close removes
 * the row's adapter position from the hosting list fragment.
 */
package com.cyvaza.live.sdk.ui.livelist.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import syvelio.framework.fragment.MageFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.advert.LiveUIBillBoardLayout;
import com.cyvaza.live.sdk.ui.livelist.LiveRoomListChannelFragment;
import com.cyvaza.live.sdk.ui.livelist.LiveRoomListSubFragment;
import com.cyvaza.live.sdk.ui.livelist.bean.LiveListItem;

public class LiveListAdvertViewHolder extends MageViewHolderForFragment<MageFragment, LiveListItem> {

    public static final int LAYOUT_ID = R.layout.live_ui_list_item_live_advert;

    private LiveUIBillBoardLayout billBoardLayout;
    private ImageView ivClose;

    public LiveListAdvertViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        billBoardLayout.loadForFragment(getFragment(), "live_1001_1");
    }

    @Override
    public void findViews() {
        billBoardLayout = (LiveUIBillBoardLayout) findViewById(R.id.layout_billboard);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        // The row uses GONE instead of INVISIBLE on failure or hide, so an advert that is not
        // showing takes no space in the list. onShown restores it each time the billboard reports
        // an advert as visible.
        billBoardLayout.setAdvertShowStatusListener(new LiveUIBillBoardLayout.AdvertShowStatusListener() {
            @Override
            public void onLoadFailed() {
                getItemView().setVisibility(View.GONE);
            }

            @Override
            public void onHidden() {
                getItemView().setVisibility(View.GONE);
            }

            @Override
            public void onShown() {
                getItemView().setVisibility(View.VISIBLE);
                ivClose.setVisibility(View.VISIBLE);
            }
        });

        // The two list fragments expose different removal methods, removeLiveRoom and removeItem,
        // both given this row's adapter position. Under any other fragment type the tap does
        // nothing.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击关闭
                if (getFragment() instanceof LiveRoomListChannelFragment) {
                    ((LiveRoomListChannelFragment) getFragment()).removeLiveRoom(getAdapterPosition());
                } else if (getFragment() instanceof LiveRoomListSubFragment) {
                    ((LiveRoomListSubFragment) getFragment()).removeItem(getAdapterPosition());
                }
            }
        });
    }
}
