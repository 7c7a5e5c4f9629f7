/*
 * Binds the interest section row, which holds a nested vertical RecyclerView fed by an
 * InfoInterestTagAdapter. findViews builds that list once. loadData gives the user's
 * interestGroups to the adapter and refreshes it. On OtherInfoFragment an empty group list
 * collapses the row; on MyInfoFragment the groups are set whatever their count, and the row's
 * visibility is left unchanged.
 */
package com.cyvaza.lib.profile.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.adapter.InfoInterestTagAdapter;
import com.cyvaza.lib.profile.bean.InfoItem;
import com.cyvaza.lib.profile.fragment.MyInfoFragment;
import com.cyvaza.lib.profile.fragment.OtherInfoFragment;

/**
 * 描述：兴趣爱好的ViewHolder
 */

public class InfoInterestViewHolder extends MageViewHolderForFragment<Fragment, InfoItem> {

    public static int LAYOUT_ID = R.layout.lib_profile_item_info_my_interest;

    /**
     * Created once in findViews; loadData replaces its groups on each bind.
     */
    private InfoInterestTagAdapter adapter;

    private RecyclerView recyclerView;

    public InfoInterestViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        if (getFragment() instanceof OtherInfoFragment) {
            // Any non-empty list shows the row again, so a recycled row that was collapsed comes
            // back.
            if (getData().getUser().interestGroups.size() == 0) {
                setItemViewVisibility(false);
            } else {
                setItemViewVisibility(true);
                adapter.setTagGroups(getData().getUser().interestGroups);
                // The whole group list is replaced, so every nested item is rebound.
                adapter.notifyDataSetChanged();
            }
        } else if (getFragment() instanceof MyInfoFragment) {
            adapter.setTagGroups(getData().getUser().interestGroups);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void findViews() {
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getFragment().getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Keeps the nested list from taking focus away from the outer list.
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        adapter = new InfoInterestTagAdapter(getFragment());
        recyclerView.setAdapter(adapter);
    }

    /**
     * 根据 status 显示或隐藏该行
     */
    public void setItemViewVisibility(boolean status) {
        // Showing builds new MATCH_PARENT by WRAP_CONTENT params; hiding sets GONE and zeroes the
        // existing params so the row takes no space.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (status) {
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        itemView.setLayoutParams(layoutParams);
    }
}
