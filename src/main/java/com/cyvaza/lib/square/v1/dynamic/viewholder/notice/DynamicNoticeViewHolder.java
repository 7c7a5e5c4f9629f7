/*
 * Renders one entry of the post notification list and routes taps from it. loadData fills the
 * sender's name, avatar and time. It then picks the left side (comment text or a like icon) from
 * the entry type, and the right side (post image or post text) from whether an image address
 * exists. findViews looks up every child view and attaches three tap handlers: the row and the
 * nickname open the post, and the avatar opens the sender's profile. findViews must run before
 * loadData, since loadData writes to the views it finds.
 */
package com.cyvaza.lib.square.v1.dynamic.viewholder.notice;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import syvelio.app.effect.expressions.widget.AEExpressionSpanTextView;
import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.util.StringUtil2;
import syvelio.mage.jump.launcher.ActivityJumper;
import syvelio.mage.jump.launcher.ActivityJumper2;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.activity.DynamicDetailActivity;
import com.cyvaza.lib.square.v1.dynamic.activity.DynamicNoticeActivity;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicNoticeBean;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.UserPrefs;

public class DynamicNoticeViewHolder extends MageViewHolderForActivity<DynamicNoticeActivity, DynamicNoticeBean> {
    public static int LAYOUT_ID = R.layout.lib_square_dynamic_notice_item;

    private ConstraintLayout rootView;

    private CircleImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvTime;
    private ImageView ivPraise;

    private AEExpressionSpanTextView tvLeftContent;
    private AEExpressionSpanTextView tvRightContent;
    private ImageView ivRight;

    public DynamicNoticeViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {
        tvNickname.setText(getData().nickname);
        loadImage(ivAvatar, getData().avatarUrl);
        tvTime.setText(getData().time);

        // Type 2 is a like and shows the filled like icon instead of text; every other type shows
        // its content. Both branches set both views' visibility because recycled rows keep the
        // previous state.
        if (getData().type != 2) {
            //不是点赞消息
            tvLeftContent.setExpressionText(getData().content);
            tvLeftContent.setVisibility(View.VISIBLE);
            ivPraise.setVisibility(View.GONE);

        } else {
            //点赞消息
            tvLeftContent.setVisibility(View.GONE);
            ivPraise.setImageResource(R.drawable.lib_square_icon_praise_selected);
            ivPraise.setVisibility(View.VISIBLE);

        }

        //加载右侧动态图
        if (!StringUtil2.isEmpty(getData().imageUrl)) {
            tvRightContent.setVisibility(View.GONE);
            ivRight.setVisibility(View.VISIBLE);
            loadImage(ivRight, getData().imageUrl);
        } else {
            tvRightContent.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.GONE);
            tvRightContent.setExpressionText(getData().dynamic.school);

        }
    }

    @Override
    public void findViews() {
        // rootView is the whole row, so its handler covers taps outside the avatar and nickname,
        // which have their own handlers.
        rootView = findViewById(R.id.root_view);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        tvTime = findViewById(R.id.tv_time);
        ivPraise = findViewById(R.id.iv_praise);
        tvLeftContent = findViewById(R.id.tv_left_content);
        tvRightContent = findViewById(R.id.tv_right_content);
        ivRight = findViewById(R.id.iv_right);

        //点击item打开动态详情
        rootView.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // Entries without a post object ignore the tap, before anything is reported.
                if (getData().dynamic == null) {
                    return;
                }
                SpmReporter.reportClickFromPipe(getActivity(), "动态消息页-点击具体动态消息|34.123");

                // A non-empty linkTarget is opened as a route with dynamicId as did. Otherwise the
                // built-in detail screen gets the nested post's signature as did.
                if (!StringUtil2.isEmpty(getData().linkTarget)) {
                    ActivityJumper2.create(getData().linkTarget).
                            put("did", getData().dynamicId).
                            go(getActivity());
                } else {
                    ActivityJumper2.create(DynamicDetailActivity.class).
                            put("did", getData().dynamic.signature).
                            go(getActivity());
                }
            }
        });

        //点击头像做打开用户逻辑
        ivAvatar.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                SpmReporter.reportClickFromPipe(getActivity(), "动态消息页-点击用户头像|34.124");
                // The numeric uid is turned into a string to compare with the stored user's uid. A
                // match opens the user's own home page, and any other uid opens that user's
                // profile with a fixed source tag.
                if (String.valueOf(getData().uid).equals(UserPrefs.loadUser().uid)) {
                    //如果是自己的uid，做打开我的主页的逻辑
                    ActivityJumper.create("MyHomeActivity").go(getActivity());
                } else {
                    //不是自己，跳到它人的主页
                    OtherInfoNavigator.openOtherInfo(getActivity(), getData().uid, "cyvaza");
                }
            }
        });

        //点击昵称同样打开动态详情
        tvNickname.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // Same routing as the row tap, without the click report.
                if (!StringUtil2.isEmpty(getData().linkTarget)) {
                    ActivityJumper2.create(getData().linkTarget).
                            put("did", getData().dynamicId).
                            go(getActivity());
                } else {
                    ActivityJumper2.create(DynamicDetailActivity.class).
                            put("did", getData().dynamic.signature).
                            go(getActivity());
                }
            }
        });
    }
}
