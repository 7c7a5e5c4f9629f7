/*
 * Placeholder row for the moments section that is always collapsed. findViews hides it as soon as
 * the views are bound, and loadData leaves it untouched, so it takes no space whatever item it
 * receives.
 */
package com.cyvaza.lib.profile.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.fragments.ABFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.bean.InfoItem;

/*
 *  缘分圈 空白视图
 */
public class InfoMomentDefaultViewHolderV2 extends MageViewHolderForFragment<ABFragment, InfoItem> {

    public static int LAYOUT_ID = R.layout.jy_profile_item_empty_holder;

    public InfoMomentDefaultViewHolderV2(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void findViews() {
        // Collapsing here rather than in loadData hides the row when views are bound, before any
        // data arrives.
        setItemViewVisibility(false);
    }

    /**
     * Uses the same show and collapse logic as the other profile rows, but only the hiding branch
     * is reached in this class.
     */
    public void setItemViewVisibility(boolean visible) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visible) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            params.height = 0;
            params.width = 0;
        }
        itemView.setLayoutParams(params);
    }
}
