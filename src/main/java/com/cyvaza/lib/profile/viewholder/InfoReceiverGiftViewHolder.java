/*
 * Binds the received-gifts section of a profile, shown as a title with either a horizontal gift
 * list or an empty-state text. loadData compares the owner's uid with the logged-in uid. With no
 * gifts, the owner sees the empty text and other viewers get the whole row collapsed through
 * setItemViewVisibility. With gifts, the list is shown and filled. The list's bottom margin is set
 * only on the owner's own profile: 209dp for the empty state and 56dp with gifts.
 */
package com.cyvaza.lib.profile.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.util.DensityUtil;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.adapter.InfoReceiverGiftAdapter;
import com.cyvaza.lib.profile.bean.InfoItem;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;

public class InfoReceiverGiftViewHolder extends MageViewHolderForFragment<Fragment, InfoItem> {

    // Holder的布局ID
    public static int LAYOUT_ID = R.layout.lib_profile_item_info_real_name_info;
    private TextView tvTitle;//标题
    private RecyclerView recyclerView;
    private InfoReceiverGiftAdapter adapter;
    /**
     * Replaced by the InfoItem's user on every bind.
     */
    private JYFUser userInfo = new JYFUser();
    private TextView tvEmpty;

    public InfoReceiverGiftViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    // 绘制数据
    @Override
    public void loadData() {
        userInfo = getData().getUser();
        // 标题样式（标题）
        tvTitle.setText(getData().getTitle());

        //没有收到礼物
        if (userInfo.gifts == null || userInfo.gifts.size() == 0) {
            //如果是自己视角
            if (LoginCache.getUid().equals(userInfo.uid)) {
                // A previous bind may have collapsed this item, so it is restored before the empty
                // text is shown.
                setItemViewVisibility(true);
                tvEmpty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                // The margin is edited in place on the list's existing params while the list
                // itself is GONE.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, DensityUtil.dp2px(getFragment().getContext(), 209));
            } else {
                //别人视角 隐藏当前item
                setItemViewVisibility(false);
            }

        } else {
            // Restores the row for the same reason as the empty case, since an earlier bind may
            // have hidden it.
            setItemViewVisibility(true);
            tvEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            //刷新礼物列表
            adapter.setDataList(userInfo.gifts);
            if (LoginCache.getUid().equals(userInfo.uid)) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
                layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, DensityUtil.dp2px(getFragment().getContext(), 56));
            }
        }
    }

    // 初始化控件
    @Override
    public void findViews() {
        // 标题
        tvTitle = (TextView) findViewById(R.id.tv_title);

        tvEmpty = (TextView) findViewById(R.id.tv_empty);

        // recyclerview

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getFragment().getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new InfoReceiverGiftAdapter(getFragment());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Hiding sets GONE and zeroes the current params' width and height so the row takes no space.
     * Showing does not undo that on the same object; it installs new MATCH_PARENT by WRAP_CONTENT
     * params, which also drops any margins the old params carried.
     */
    public void setItemViewVisibility(boolean isShow) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (isShow) {
            RecyclerView.LayoutParams showParam = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            param = showParam;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }
        itemView.setLayoutParams(param);
    }
}
