/*
 * Binds the profile section that shows the owner's verification state as a horizontal row of
 * icons. findViews sets up the inner RecyclerView with an InfoRealNameAdapter. loadData takes the
 * owner from the bound InfoItem, builds one drawable ID per verification in a fixed order and
 * hands the list to the adapter. That order, phone, ID card, video, is what
 * InfoRealNameItemViewHolder uses to map a tapped position to its handler.
 */
package com.cyvaza.lib.profile.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.adapter.InfoRealNameAdapter;
import com.cyvaza.lib.profile.bean.InfoItem;
import com.cyvaza.libs.framework.beans.JYFUser;

import java.util.ArrayList;

/**
 * 资料页 实名认证 view holder类
 */
public class InfoRealNameViewHolder extends MageViewHolderForFragment<Fragment, InfoItem> {

    // Holder的布局ID
    public static int LAYOUT_ID = R.layout.lib_profile_item_info_real_name_info;
    private TextView tvTitle;//标题
    private RecyclerView recyclerView;
    private InfoRealNameAdapter adapter;
    /**
     * Placeholder until the first bind replaces it with the InfoItem's user.
     */
    private JYFUser userInfo = new JYFUser();
    /**
     * Drawable resource IDs, one per icon, holding exactly three entries after each bind.
     */
    ArrayList<Integer> authList = new ArrayList<>();
    public InfoRealNameViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    // 绘制数据
    @Override
    public void loadData() {
        userInfo = getData().getUser();

        // 标题样式（标题）
        tvTitle.setText(getData().getTitle());

        // A fresh list on each bind keeps a rebound holder from appending three more icons to the
        // previous ones.
        authList = new ArrayList<>();
        updateIdentifyIcon();
        adapter.setDataList(authList);
        adapter.notifyDataSetChanged();
    }


    // 初始化控件
    @Override
    public void findViews() {
        // 标题
        tvTitle = (TextView) findViewById(R.id.tv_title);

        // recyclerview

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getFragment().getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Turned off so the inner horizontal list does not take part in nested scrolling with the
        // page that contains it.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new InfoRealNameAdapter(getFragment());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Always adds three IDs, each lit or grey. Phone is lit only for phoneAuthStatus 1. ID card is
     * lit when either idCardAuth.status or realPersonAuthStatus is non-zero, so ID-card 1 with
     * real-person 0 already shows lit. Video is lit only for status 2.
     */
    private void updateIdentifyIcon() {
        if (userInfo.phoneAuthStatus == 1) {
            authList.add(R.drawable.lib_profile_auth_icon_phone_78);
        } else {
            authList.add(R.drawable.lib_profile_auth_icon_phone_grey_78);
        }
        if (userInfo.idCardAuth.status == 0 && userInfo.realPersonAuthStatus == 0) {
            authList.add(R.drawable.lib_profile_auth_icon_id_card_grey_78);
        } else {
            authList.add(R.drawable.lib_profile_auth_icon_id_card_78);
        }
        if (userInfo.videoAuth.status == 2) {
            authList.add(R.drawable.lib_profile_auth_icon_video_78);
        } else {
            authList.add(R.drawable.lib_profile_auth_icon_video_grey_78);
        }
    }
}
