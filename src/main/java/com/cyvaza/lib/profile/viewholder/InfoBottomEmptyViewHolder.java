/*
 * Sizes a blank spacer at the bottom of the profile list by host fragment: 20dp with no background
 * for the user's own profile, or 96dp or 102dp with a background drawable for another user's. The
 * size is set once when the views are found, and binding changes nothing.
 */
package com.cyvaza.lib.profile.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.DensityUtil;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.bean.InfoItem;
import com.cyvaza.lib.profile.fragment.MyInfoFragment;
import com.cyvaza.lib.profile.fragment.OtherInfoFragment;

/**
 * Profile 页面底部空白占位viewholder
 */
public class InfoBottomEmptyViewHolder extends MageViewHolderForFragment<Fragment, InfoItem> {

    public static int LAYOUT_ID = R.layout.lib_profile_item_info_bottom_empty;

    private ConstraintLayout rootView;

    public InfoBottomEmptyViewHolder(@NonNull Fragment fragment, @NonNull View view) {
        super(fragment, view);
    }

    @Override
    public void findViews() {
        // root_view must be the item's root, since its layout params are cast to
        // RecyclerView.LayoutParams and any other type throws ClassCastException.
        rootView = (ConstraintLayout) findViewById(R.id.root_view);
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        RecyclerView.LayoutParams rlp = (RecyclerView.LayoutParams)lp;
        // A fragment of any other class keeps the height and background from the layout.
        if (getFragment() instanceof MyInfoFragment){
            rlp.height = DensityUtil.dp2px(getFragment().getContext(), 20);
            rootView.setBackground(null);
        } else if (getFragment() instanceof OtherInfoFragment){
            // 102dp only when platform equals "cyvaza"; any other value, null included, gives
            // 96dp.
            if ("cyvaza".equals(((OtherInfoFragment)getFragment()).platform)){
                rlp.height = DensityUtil.dp2px(getFragment().getContext(), 102);
            } else {
                rlp.height = DensityUtil.dp2px(getFragment().getContext(), 96);
            }
            rootView.setBackgroundResource(R.drawable.jy_profile_shape_other_info_bottom_bg);
        }
    }

    /**
     * Empty because the spacer shows no item data.
     */
    @Override
    public void loadData() {

    }
}
