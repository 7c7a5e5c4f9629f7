/*
 * Binds one row of the joined-and-recommended group list from a UserOfMyGroupBean. findViews looks
 * up the views once and attaches the state-button listener. loadData then refills the row for each
 * bean: it first decides whether the row carries a section header, then sets avatar, title,
 * description and the join/quit button.
 */
package com.cyvaza.live.jyui.Interact.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.bumptech.glide.Glide;
import com.cyvaza.live.jyui.Interact.bean.UserOfMyGroupBean;
import com.cyvaza.live.jyui.Interact.fragment.UserOfMyGroupFragment;
import com.cyvaza.live.sdk.base.ui.support.ViewStyler;
import com.cyvaza.live.sdk.jy.ui.R;

/**
 * @desc 我加入的群组与推荐群组的列表项
 */
public class MyGroupOfUserHolder extends MageViewHolderForFragment<UserOfMyGroupFragment, UserOfMyGroupBean> {

    public static final int LAYOUT_ID = R.layout.live_ui_jy_mygroup_of_user_item;

    private View groupView;
    private TextView groupType;

    private CircleImageView groupAvatar;
    private TextView groupTitle;
    private TextView groupDes;
    private TextView groupState;


    public MyGroupOfUserHolder(@NonNull Fragment f, @NonNull View root) {
        super(f, root);
    }

    @Override
    public void findViews() {
        groupView = findViewById(R.id.group_view);
        groupType = (TextView) findViewById(R.id.group_type);

        groupAvatar = (CircleImageView) findViewById(R.id.group_avatar);
        groupTitle = (TextView) findViewById(R.id.group_title);
        groupDes = (TextView) findViewById(R.id.group_des);
        groupState = (TextView) findViewById(R.id.group_state);
        // The listener is attached once here rather than in loadData, and it receives this holder.
        groupState.setOnClickListener(new GroupStateClickListener(this));

    }

    @Override
    public void loadData() {
        // The joined header is tested first, so a bean flagged as both headers shows "我加入的群组" with
        // groupView hidden. Only the recommended header makes groupView visible.
        if (getData().isJoinedHeader()) {
            //展示“我加入的群组”标题
            groupView.setVisibility(View.GONE);
            groupType.setVisibility(View.VISIBLE);
            groupType.setText("我加入的群组");
        } else if (getData().isRecommendHeader()) {
            //展示“推荐群组”标题
            groupView.setVisibility(View.VISIBLE);
            groupType.setVisibility(View.VISIBLE);
            groupType.setText("推荐群组");
        } else {
            //其它的情况都不展示
            groupView.setVisibility(View.GONE);
            groupType.setVisibility(View.GONE);
        }

        Glide.with(getFragment())
                .load(getData().getAvatarUrl())
                .into(groupAvatar);
        groupTitle.setText(getData().getTitle());
        groupDes.setText(getData().getDescription());

        // Both branches reset selection, text, color and background, so a reused row never keeps
        // the other state. selected is true only for "加入", and only that state passes through
        // ViewStyler.
        if (getData().isJoined()) {
            //已加入的群显示“退出”，颜色与背景色也不同
            groupState.setSelected(false);
            groupState.setText("退出");
            groupState.setTextColor(ContextCompat.getColor(getFragment().getActivity(), R.color.live_ui_base_color_a1a1a1));
            groupState.setBackgroundResource(R.drawable.live_ui_jy_group_quit_shape);
        } else {
            groupState.setSelected(true);
            groupState.setText("加入");
            groupState.setTextColor(ContextCompat.getColor(getFragment().getActivity(), R.color.live_ui_base_color_fc6e27));
            groupState.setBackgroundResource(R.drawable.live_ui_jy_group_join_shape);
            ViewStyler.applyStyle(groupState, getFragment().getActivity());
        }
    }
}
