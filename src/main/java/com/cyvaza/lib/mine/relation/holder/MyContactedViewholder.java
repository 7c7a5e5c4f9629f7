/*
 * Shows one MyContactedBean row in MyContactedListActivity: an avatar, a title, a subtitle
 * rendered with expression spans, a time label and a colored read-state label. findViews caches
 * the views, records the read-state label's default colors, sets the content's right margin and
 * installs both click handlers once. loadData then only copies the bean into the views. Tapping
 * the avatar opens the other user's profile through a named route, and tapping the content opens a
 * chat room with that user.
 */
package com.cyvaza.lib.mine.relation.holder;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import syvelio.app.effect.expressions.widget.AEExpressionSpanTextView;
import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.util.DensityUtil;
import syvelio.mage.util.StringUtil2;
import syvelio.mage.jump.route.ActivityJumper;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.relation.MyContactedListActivity;
import com.cyvaza.lib.mine.relation.bean.MyContactedBean;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.im.ChatRoomLauncher;
import com.cyvaza.libs.im.bean.ChatJumpParams;

public class MyContactedViewholder extends MageViewHolderForActivity<MyContactedListActivity, MyContactedBean> {
    public static final int LAYOUT_ID = R.layout.lib_mine_item_contact_layout;
    public static final int REQUEST_CHAT_LIST = 49;
    private FrameLayout avatarParent;
    private CircleImageView ivAvatar;
    private TextView tvTitle;
    private AEExpressionSpanTextView tvSubTitle;
    private TextView tvTime;
    private TextView tvReadState;
    private ColorStateList defaultReadStateColors;

    public MyContactedViewholder(@NonNull Activity context, @NonNull View itemView) {
        super(context, itemView);
    }


    @Override
    public void findViews() {

        avatarParent = (FrameLayout) findViewById(R.id.layout_avatar);
        ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tvTitle = (TextView) findViewById(R.id.tv_name);
        tvSubTitle = (AEExpressionSpanTextView) findViewById(R.id.tv_desc);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvReadState = (TextView) findViewById(R.id.tv_read_state);
        // These colors are captured before loadData ever recolors the label, so they are the
        // layout's own ColorStateList. loadData restores them for rows without a custom color;
        // without this a recycled row would keep the previous row's color.
        defaultReadStateColors = tvReadState.getTextColors();
        // Handlers set once here call getData() on each tap, so they act on the bean bound at that
        // moment rather than on the first one.
        ivAvatar.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                ActivityJumper.create("OtherInfoActivity").
                        put("uid", getData().uid).put("platform", getData().platform).jump(getActivity());
            }
        });
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ((ConstraintLayout) findViewById(R.id.cl_content)).getLayoutParams();
        // The right margin is set to 30dp, converted to pixels for the activity's screen density.
        layoutParams.rightMargin = DensityUtil.dp2px(getActivity(), 30.0f);
        findViewById(R.id.cl_content).setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                ChatJumpParams chatJumpParams = new ChatJumpParams();
                chatJumpParams.setUserId(getData().uid);
                chatJumpParams.setUserName(getData().nickname);
                chatJumpParams.setUserAvatar(getData().avatarUrl);
                chatJumpParams.setPlatform(getData().platform);
                chatJumpParams.setFromOtherInfo(false);
                ChatRoomLauncher.openChatRoomFromActivity(getActivity(), chatJumpParams, "");
            }
        });
    }

    @Override
    public void loadData() {
        loadImage(ivAvatar, getData().avatarUrl);
        tvTitle.setText(getData().nickname);
        tvSubTitle.setExpressionText(getData().getRemark());
        tvTime.setText(getData().getNickname());
        tvReadState.setText(getData().getAvatarUrl());

        // getLocation() holds the read-state color as hex without '#', for example "FF7050"
        // becomes "#FF7050". An empty value restores the layout's default color. A value that
        // is not valid hex makes parseColor throw.
        if (!StringUtil2.isEmpty(getData().getLocation())) {
            tvReadState.setTextColor( Color.parseColor("#"+getData().getLocation()));
        } else {
            tvReadState.setTextColor(defaultReadStateColors);
        }
    }

}
