/*
 * Binds one question message to a list row: loadData fills the avatar, nickname and formatted
 * time, then a left block chosen from text, voice or praised image and a right block chosen from
 * text or image. findViews looks up every child view and attaches two click listeners. It must run
 * before loadData, which writes through the fields it assigns. A row tap opens the question detail
 * screen and an avatar tap opens the user's profile. Both listeners read getData() at click time,
 * so they follow the bean last bound.
 */
package com.cyvaza.lib.square.common.question.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.util.DateUtil;
import syvelio.mage.jump.activity.ActivityJumper;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.bean.QuestionMsgBean;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;

/**
 * Description :公共问一问消息ViewHolder
 */

public class QuestionMsgViewHolder extends VoiceMageViewHolderForActivity<Activity, QuestionMsgBean> {

    /**
     * Layout resource whose view ids findViews looks up.
     */
    public static int LAYOUT_ID = R.layout.lib_square_question_msg_item_msg;

    private ConstraintLayout rootView;
    private CircleImageView ivAvatar;//头像
    private TextView tvNickname;//昵称
    private TextView tvTime;//问题时间
    private ImageView ivPraise;//赞了问题的图片
    private TextView tvLeftContent;//文字类提问答案
    private ConstraintLayout voiceLayout;//语音布局
    private TextView tvVoiceLength;//语音时长
    private TextView tvRightContent;//文字类回复
    private ImageView ivRight;//右侧图片

    public QuestionMsgViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {
        loadImage(ivAvatar, getData().user.avatarUrl);
        tvNickname.setText(getData().user.nickname);
        // Shown as a two-digit year, month and day, then 24-hour hour and minute.
        tvTime.setText(DateUtil.format(getData().time, "yy-MM-dd HH:mm"));
        //左侧内容：文字（0）、语音（1）、赞的图片（2）
        if (getData().leftContent.type == 0) {
            // Each branch sets all three left views explicitly, so views left visible by a
            // previous bean get hidden; a type other than 0, 1 or 2 changes none of them.
            tvLeftContent.setVisibility(View.VISIBLE);
            ivPraise.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
            tvLeftContent.setText(getData().leftContent.text);
        } else if (getData().leftContent.type == 1) {
            voiceLayout.setVisibility(View.VISIBLE);
            // A length of 12 shows as 12’’, and the same length and voice layout go to
            // setVoiceLen.
            tvVoiceLength.setText(getData().leftContent.voiceLength + "’’");
            setVoiceLen(getActivity(), getData().leftContent.voiceLength, voiceLayout);
            ivPraise.setVisibility(View.GONE);
            tvLeftContent.setVisibility(View.GONE);
        } else if (getData().leftContent.type == 2) {
            ivPraise.setVisibility(View.VISIBLE);
            voiceLayout.setVisibility(View.GONE);
            tvLeftContent.setVisibility(View.GONE);
            // For type 2 the praised image's url is loaded into the praise image view.
            loadImage(ivPraise, getData().leftContent.image.url);
        }
        //右侧内容：文字（0、3）或图片（1、2）
        if (getData().rightContent.type == 0) {
            // Type 0 fills the right text from text; type 3 below uses the same view but reads
            // textAlt instead.
            tvRightContent.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.GONE);
            tvRightContent.setText(getData().rightContent.text);
        } else if (getData().rightContent.type == 1) {
            // Types 1 and 2 behave the same, both showing the right image; any other type leaves
            // the right side untouched.
            tvRightContent.setVisibility(View.GONE);
            ivRight.setVisibility(View.VISIBLE);
            loadImage(ivRight, getData().rightContent.image.url);
        } else if (getData().rightContent.type == 2) {
            tvRightContent.setVisibility(View.GONE);
            ivRight.setVisibility(View.VISIBLE);
            loadImage(ivRight, getData().rightContent.image.url);
        } else if (getData().rightContent.type == 3) {
            tvRightContent.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.GONE);
            tvRightContent.setText(getData().rightContent.textAlt);
        }
    }

    @Override
    public void findViews() {
        rootView = findViewById(R.id.root_view);
        ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvTime = (TextView) findViewById(R.id.tv_time);
        ivPraise = (ImageView) findViewById(R.id.iv_praise);
        tvLeftContent = (TextView) findViewById(R.id.tv_left_content);
        voiceLayout = findViewById(R.id.voice_layout);
        tvVoiceLength = findViewById(R.id.tv_voice_length);
        ivVoice = (ImageView) findViewById(R.id.iv_voice);
        tvRightContent = (TextView) findViewById(R.id.tv_right_content);
        ivRight = (ImageView) findViewById(R.id.iv_right);


        //进入问题详情页面
        rootView.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // Opens the detail screen by name, passing the current bean's qid and a fixed from
                // value of 4.
                ActivityJumper.create("QuestionDetailActivity")
                        .putExtra("qid", getData().qid)
                        .putExtra("from", 4)
                        .start(getActivity());
            }
        });

        //跳转资料卡
        ivAvatar.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // The user's id and source are both passed so the profile screen opens for that
                // user.
                OtherInfoNavigator.openOtherInfo(getActivity(), getData().user.userId, getData().user.source);
            }
        });
    }
}
