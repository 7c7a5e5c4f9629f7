/*
 * Shows a discover-page advert in one of two billboard layouts, chosen by the holder's adapter
 * position. findViews looks up both billboards, makes them check login and hides them. loadData
 * then shows exactly one of them and loads the ad from the bean's moreUrl into it. It hides the
 * other billboard every time.
 */
package com.cyvaza.discover.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.discover.R;
import com.cyvaza.framework.beans.DiscoverMoudleBean;
import com.cyvaza.framework.fragment.JY_Fragment;

/**
 * 发现页广告样式
 */

public class DiscoverAdvertHolder extends MageViewHolderForFragment<JY_Fragment, DiscoverMoudleBean> {

    public static int LAYOUT_ID = R.layout.jy_discover_moudle_advert_item;

    private BillBoardLayout billBoardLayout;

    /**
     * Second billboard, used only when the holder sits at adapter position 1.
     */
    private BillBoardLayout billBoardLayout83;

    public DiscoverAdvertHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        billBoardLayout = findViewById(R.id.billboard_layout);
        billBoardLayout83 = findViewById(R.id.billboard_layout83);

        billBoardLayout.setCheckLogin(true);
        billBoardLayout83.setCheckLogin(true);

        // Both start hidden, so neither appears before loadData has picked one.
        billBoardLayout.setVisibility(View.GONE);
        billBoardLayout83.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        // Position 1 gets billboard_layout83. Every other position, including RecyclerView's
        // NO_POSITION (-1), gets billboard_layout.
        if (getAdapterPosition() == 1) {
            // Both visibilities are set on every bind because a recycled holder can move between
            // position 1 and other positions.
            billBoardLayout.setVisibility(View.GONE);
            billBoardLayout83.setVisibility(View.VISIBLE);

            billBoardLayout83.loadFragmentAdWithOptions(getFragment(), getData().moreUrl, null, true);
        } else {
            billBoardLayout83.setVisibility(View.GONE);
            billBoardLayout.setVisibility(View.VISIBLE);

            billBoardLayout.loadFragmentAdWithOptions(getFragment(), getData().moreUrl, null, true);
        }

    }
}
