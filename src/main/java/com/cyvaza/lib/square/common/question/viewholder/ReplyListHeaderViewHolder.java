/*
 * Renders the header row of a reply list: one answer with its author, location, time, praise
 * count, text or voice content and total reply count. findViews wires taps for replying through
 * the activity's bottom helper, opening the author's profile unless the answer is anonymous,
 * toggling praise, and starting or stopping voice playback. Praise taps send a like or cancel
 * request with this holder as the PraiseQuestionView callback. onDoPraiseSuccess then flips
 * isPraised, adjusts praiseCount on the bean and redraws the praise view. The loading callbacks
 * show and hide the activity's indicator, and anonymous answers get a blurred avatar through
 * Glide.
 */
package com.cyvaza.lib.square.common.question.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import syvelio.framework.glide.BlurTransformation;
import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.util.DateUtil;
import syvelio.mage.util.StringUtil2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.api.AnswerLikeRequest;
import com.cyvaza.lib.square.common.question.activity.ReplyListActivity;
import com.cyvaza.lib.square.common.question.bean.ReplyListGroup;
import com.cyvaza.lib.square.common.question.callback.PraiseQuestionView;
import com.cyvaza.lib.square.common.question.util.QuestionCounter;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;

/**
 * Description：回复列表头部ViewHolder
 */

public class ReplyListHeaderViewHolder extends VoiceMageViewHolderForActivity<ReplyListActivity, ReplyListGroup> implements PraiseQuestionView {

    public static int LAYOUT_ID = R.layout.lib_square_question_reply_item_header;

    private CircleImageView ivAvatar;//头像
    private TextView tvNickname;//昵称
    private TextView tvLocation;//地址
    private TextView tvPraise;//赞
    private TextView tvTime;//评论时间
    private TextView tvContent;//文字内容
    private ConstraintLayout voiceLayout;//语音布局
    private TextView tvVoiceLength;//语音时长

    private TextView tvAll;//所有回复数

    public ReplyListHeaderViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {
        // Anonymous answers show a fixed string instead of the nickname and a blurred avatar. An
        // empty avatar url skips loading, so the avatar view keeps whatever image it last held.
        if (getData().answer.isAnonymous) {
            tvNickname.setText(R.string.lib_square_question_anonymous);
            if (!StringUtil2.isEmpty(getData().answer.user.avatarUrl)) {
                blurImage(getData().answer.user.avatarUrl);
            }
        } else {
            tvNickname.setText(getData().answer.user.nickname);
            if (!StringUtil2.isEmpty(getData().answer.user.avatarUrl)) {
                loadImage(ivAvatar, getData().answer.user.avatarUrl);
            }
        }

        //赞数
        if (getData().answer.praiseCount == 0)
            tvPraise.setText("");
        else
            tvPraise.setText(String.valueOf(getData().answer.praiseCount));
        //是否已赞
        tvPraise.setSelected(getData().answer.isPraised);

        tvLocation.setText(getData().answer.user.location);
        // The content text is set here and again in the type 4 branch below; for type 5 it is
        // hidden instead.
        tvContent.setText(getData().answer.content);
        // Answer times leave out the year: month-day, then 24-hour hour and minute.
        tvTime.setText(DateUtil.format(getData().answer.time, "MM-dd HH:mm"));

        //文字回复还是语音回复
        if (getData().answer.type==4){
            // Type 4 is a text answer and type 5 a voice answer; other types leave both views'
            // visibility as it was.
            voiceLayout.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(getData().answer.content);
        }else if (getData().answer.type==5){
            voiceLayout.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.GONE);
            setVoiceLen(getActivity(), getData().answer.voiceLength, voiceLayout);
            // A 7-second voice answer shows as 7’’.
            tvVoiceLength.setText(getData().answer.voiceLength + "’’");
        }

        //回复数
        tvAll.setText(String.format(getString(R.string.lib_square_question_answer_reply_count_no_arrow),getData().answer.replyCount));

    }

    @Override
    public void findViews() {
        ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        tvPraise = (TextView) findViewById(R.id.tv_praise);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvContent = (TextView) findViewById(R.id.tv_content);
        voiceLayout = findViewById(R.id.voice_layout);
        ivVoice = (ImageView) findViewById(R.id.iv_voice);
        tvVoiceLength = findViewById(R.id.tv_voice_length);

        tvAll = (TextView) findViewById(R.id.tv_all);


        //回复该回答
        rootView.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // Tapping the row opens the activity's reply input, passing "0" and the answer
                // author's nickname.
                getActivity().getBottomHelper().showReplyInput("0", getData().answer.user.nickname);
            }
        });

        //昵称
        tvNickname.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // Profile opening is skipped for anonymous answers so the author stays hidden; the
                // avatar listener below makes the same check.
                if (!getData().answer.isAnonymous)
                    //跳转资料卡
                    OtherInfoNavigator.openOtherInfo(getActivity(), getData().answer.user.userId, getData().answer.user.source);
            }
        });

        //头像
        ivAvatar.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                if (!getData().answer.isAnonymous)
                    //跳转资料卡
                    OtherInfoNavigator.openOtherInfo(getActivity(), getData().answer.user.userId, getData().answer.user.source);
            }
        });

        //进行点赞操作
        tvPraise.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // Which request is sent depends on the current isPraised flag: a praised answer
                // gets a cancel, any other a like. The flag itself changes only when
                // onDoPraiseSuccess runs.
                if (getData().answer.isPraised)
                    cancelPraise();
                else
                    doPraise();
            }
        });

        //播放语音
        voiceLayout.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // The player is a shared instance, so if it is playing anything, this tap calls
                // stopPlay instead of starting this clip.
                if (!AudioPlayer.getInstance(getActivity()).isPlaying()) {
                    // Stores this row's adapter position in the static QuestionCounter.counter
                    // before playback starts, recording which item began it.
                    QuestionCounter.counter = getAdapterPosition();//记录当前的item
                    startPlay(getData().answer.voiceUrl, getData().answer.voiceLength);
                } else {
                    stopPlay();
                }
            }
        });
    }

    /**
     * 执行点赞操作
     */
    private void doPraise() {
        // A new request object is made per tap, with this holder as the target for its result
        // callbacks.
        new AnswerLikeRequest(this).likeAnswer(getActivity(), getData().answer.id);
    }

    /**
     * 取消点赞操作
     */
    private void cancelPraise() {
        new AnswerLikeRequest(this).cancelLikeAnswer(getActivity(), getData().answer.id);
    }

    @Override
    public void onDoPraiseSuccess() {
        //改变UI
        if (getData().answer.isPraised) {
            getData().answer.isPraised = false;
            getData().answer.praiseCount = getData().answer.praiseCount - 1;
        } else {
            getData().answer.isPraised = true;
            getData().answer.praiseCount = getData().answer.praiseCount + 1;
        }
        //是否已赞
        tvPraise.setSelected(getData().answer.isPraised);
        //赞数
        if (getData().answer.praiseCount == 0)
            tvPraise.setText("");
        else
            tvPraise.setText(String.valueOf(getData().answer.praiseCount));
    }

    /**
     * On failure the bean and the praise view stay as they were.
     */
    @Override
    public void onDoPraiseFail() {
    }

    @Override
    public void needShowLoading() {
        // Loading indicator calls go to the hosting ReplyListActivity.
        getActivity().showLoading2();
    }

    @Override
    public void needDismissLoading() {
        getActivity().hideLoading2();
    }

    /**
     * 对匿名的头像进行模糊化处理
     * @param url 图片地址
     */
    private void blurImage(String url) {
        //对加载过来的图片进行处理
        Glide.with(getActivity()).load(url)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(ivAvatar);
    }

}
