/*
 * Row that hosts a BillBoardLayout ad slot and loads an ad for the owning fragment, keyed by the
 * item's title.
 */
package com.cyvaza.mine.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.fragment.MageFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.mine.R;
import com.cyvaza.mine.bean.MineItemBean;

/**
 * 描述：广告条
 */

public class AdvertViewHolder extends MageViewHolderForFragment<Fragment, MineItemBean> {

    public static int LAYOUT_ID = R.layout.jy_mine_item_advert;

    private BillBoardLayout billBoardLayout;

    public AdvertViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        billBoardLayout = findViewById(R.id.billboard_layout);
    }

    @Override
    public void loadData() {
        MineItemBean data = getData();
        // The cast requires the hosting fragment to be a MageFragment, or this throws
        // ClassCastException.
        billBoardLayout.loadFragmentAd((MageFragment) getFragment(), data.title);
    }
}
