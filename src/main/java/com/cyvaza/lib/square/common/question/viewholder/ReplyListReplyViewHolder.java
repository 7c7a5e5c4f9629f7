/*
 * Binds one reply entry in the reply list screen: loadData fills avatar, a clickable nickname
 * line, location, praise count, time and either text or a voice bubble from getData().reply, using
 * the views that findViews looks up and wires once. A long press on an item the logged-in user
 * owns offers delete, a tap opens the host activity's reply input, and tapping the praise count
 * sends a like or cancel request. The results come back through the QuestionDeleteView and
 * PraiseQuestionView callbacks, which update the bound reply and its views or remove the reply
 * through the activity's content helper. Voice download and playback are inherited from the parent
 * holder.
 */
package com.cyvaza.lib.square.common.question.viewholder;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import syvelio.framework.dialog.AlertDialogBuilder;
import syvelio.framework.glide.BlurTransformation;
import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.util.DateUtil;
import syvelio.mage.util.StringUtil2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.activity.ReplyListActivity;
import com.cyvaza.lib.square.common.question.api.DeleteReplyRequest;
import com.cyvaza.lib.square.common.question.api.ReplyLikeRequest;
import com.cyvaza.lib.square.common.question.bean.ReplyBean;
import com.cyvaza.lib.square.common.question.bean.ReplyListGroup;
import com.cyvaza.lib.square.common.question.callback.PraiseQuestionView;
import com.cyvaza.lib.square.common.question.callback.QuestionDeleteView;
import com.cyvaza.lib.square.common.question.util.QuestionCounter;
import com.cyvaza.lib.square.common.view.JYFTextViewWithClickSpan;
import com.cyvaza.lib.square.v1.dynamic.view.ColoredClickableSpan;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.listener.FragmentListener;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;

/**
 * 问答模块中问题下的评论回复回复内容
 */
public class ReplyListReplyViewHolder extends VoiceMageViewHolderForActivity<ReplyListActivity, ReplyListGroup> implements QuestionDeleteView, PraiseQuestionView {

    // 布局ID
    public static int LAYOUT_ID = R.layout.lib_square_question_reply_item_reply;

    /**
     * Item root; it takes the long-press delete menu and the tap that opens the reply input.
     */
    private ConstraintLayout rootView;// 根布局
    private CircleImageView ivAvatar;// 头像
    private JYFTextViewWithClickSpan tvNickname;// 昵称
    private TextView tvLocation;// 地理位置
    /**
     * Shows reply.status as a number, and its selected state mirrors reply.isDeleted, which this
     * class uses as the praised flag.
     */
    private TextView tvPraise;// 点赞数量
    private TextView tvTime;// 时间
    private TextView tvContent;// 回复内容
    /**
     * Shown only when reply.likeCount is 3; setVoiceLen sets its width from the clip length.
     */
    private ConstraintLayout voiceLayout;// 语音图标和展示语音时长布局
    private TextView tvVoiceLength;// 是语音时展示语音时长
    /**
     * Set from getData().reply on each bind; the long-press handler and the nickname span handlers
     * read it, so they act on the reply bound most recently.
     */
    private ReplyBean replyBean;//评论回复回复的实体类


    public ReplyListReplyViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    /**
     * Runs on every bind and sets each view from the current reply, so a recycled holder shows no
     * data from its previous entry except where a branch below leaves a view untouched.
     */
    @Override
    public void loadData() {

        replyBean = getData().reply;

        //设置头像&昵称,判断如果是匿名加载模糊头像，否则加载头像
        if (replyBean.anonymous) {
            // The anonymous string replaces the real nickname, but the avatar below still loads,
            // blurred.
            tvNickname.setText(R.string.lib_square_question_anonymous);
            // An empty avatar URL skips loading, so ivAvatar keeps whatever image it already had.
            if (!StringUtil2.isEmpty(replyBean.user.avatar)) {
                blurImage(replyBean.user.avatar);
            }
        } else {
            tvNickname.setText(replyBean.user.nickname);
            if (!StringUtil2.isEmpty(replyBean.user.avatar)) {
                loadImage(ivAvatar, getData().reply.user.avatar);
            }
        }

        // 为真时显示：昵称 + 回复文案 + 被回复人昵称
        //     否则只显示昵称
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // When reply.isLiked is true the line reads nickname, the reply text resource, then the
        // target's nickname, with each nickname a separate clickable span; otherwise only the
        // nickname is shown.
        if (replyBean.isLiked) {
            SpannableString nicknameBuilder = new SpannableString(replyBean.anonymous ? getString(R.string.lib_square_question_anonymous) : replyBean.user.nickname);
            ColoredClickableSpan nicknameSpan = new ColoredClickableSpan(
                    getColor(R.color.cr_praise_text_color),
                    getColor(R.color.whiteColor),
                    getColor(R.color.comment_nickname_click_bg_color)) {
                @Override
                public void onClick(View v) {
                    //跳转个人空间（非匿名时才去跳转）
                    if (!replyBean.anonymous) {
                        // Anonymous replies swallow the click, so no profile opens.
                        OtherInfoNavigator.openOtherInfo(getActivity(), replyBean.user.uid, replyBean.user.platform);
                    }
                }
            };
            // SPAN_EXCLUSIVE_EXCLUSIVE over the whole string keeps the text appended after it from
            // inheriting this clickable span.
            nicknameBuilder.setSpan(nicknameSpan, 0, nicknameBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            SpannableString haveLiked = new SpannableString(getString(R.string.lib_square_dynamic_reply_text));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getColor(R.color.cr_primary_text));
            // A colour span only, so the connecting text cannot be clicked.
            haveLiked.setSpan(colorSpan, 0, haveLiked.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // This branch reads replyBean.target.user, so a reply with isLiked set must carry a
            // target with a user.
            SpannableString disCommentBuilder = new SpannableString(replyBean.target.user.nickname);
            ColoredClickableSpan commentNicknameSpan = new ColoredClickableSpan(
                    getColor(R.color.cr_praise_text_color),
                    getColor(R.color.whiteColor),
                    getColor(R.color.comment_nickname_click_bg_color)) {
                @Override
                public void onClick(View v) {
                    //跳转被回复人的个人空间（回复者非匿名时才去跳转）
                    if (!replyBean.anonymous) {
                        // The guard tests the replier's anonymity, not the target's, so an
                        // anonymous reply also blocks opening the target's profile.
                        OtherInfoNavigator.openOtherInfo(getActivity(), replyBean.target.user.uid, replyBean.target.user.platform);
                    }
                }
            };
            disCommentBuilder.setSpan(commentNicknameSpan, 0, disCommentBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableStringBuilder.append(nicknameBuilder);
            spannableStringBuilder.append(haveLiked);
            spannableStringBuilder.append(disCommentBuilder);
        } else {
            SpannableString nicknameBuilder = new SpannableString(replyBean.anonymous ? getString(R.string.lib_square_question_anonymous) : replyBean.user.nickname);
            ColoredClickableSpan nicknameSpan = new ColoredClickableSpan(
                    getColor(R.color.cr_praise_text_color),
                    getColor(R.color.whiteColor),
                    getColor(R.color.comment_nickname_click_bg_color)) {
                @Override
                public void onClick(View v) {
                    //跳转个人空间（非匿名时才去跳转）
                    if (!replyBean.anonymous) {
                        OtherInfoNavigator.openOtherInfo(getActivity(), replyBean.user.uid, replyBean.user.platform);
                    }
                }
            };
            nicknameBuilder.setSpan(nicknameSpan, 0, nicknameBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableStringBuilder.append(nicknameBuilder);
        }

        // This spanned text replaces the plain nickname set at the top of loadData.
        tvNickname.setText(spannableStringBuilder);

        //设置是否点赞
        if (getData().reply.status == 0) {
            // reply.status holds the praise count; zero leaves the label empty instead of showing
            // 0, while status 12 shows 12.
            tvPraise.setText("");
        } else {
            tvPraise.setText(String.valueOf(getData().reply.status));
        }
        // Selected means the current user has praised; the tap handler in findViews reads the same
        // flag to pick cancel or like.
        tvPraise.setSelected(getData().reply.isDeleted);

        // 设置位置
        tvLocation.setText(getData().reply.user.location);

        // 设置评论内容
        tvContent.setText(getData().reply.text);

        // 设置时间
        tvTime.setText(DateUtil.format(getData().reply.insertTime, "MM-dd HH:mm"));
        // 2显示文字，3显示语音；count为语音时长
        if (getData().reply.likeCount == 2) {
            // likeCount chooses the body: 2 shows text and 3 shows the voice bubble, and any other
            // value leaves both views with the visibility they had before.
            voiceLayout.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(getData().reply.text);
        } else if (getData().reply.likeCount == 3) {

            voiceLayout.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.GONE);
            // count is the clip length in seconds and drives both the bubble width and the
            // playback progress in the parent.
            setVoiceLen(getActivity(), getData().reply.count, voiceLayout);

            // Appends two right single quotation marks after the seconds, so 15 is shown as 15’’.
            tvVoiceLength.setText(getData().reply.count + "\u2019\u2019");
        }
    }


    /**
     * Looks up the views and attaches the listeners once; the handlers call getData() at click
     * time, so they follow whatever reply the holder is bound to.
     */
    @Override
    public void findViews() {
        rootView = findViewById(R.id.root_view);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        tvLocation = findViewById(R.id.tv_location);
        tvPraise = findViewById(R.id.tv_praise);
        tvTime = findViewById(R.id.tv_time);
        tvContent = findViewById(R.id.tv_content);
        voiceLayout = findViewById(R.id.voice_layout);
        // ivVoice is the parent's field and must be set before any playback, since setPlayStatus
        // uses it without a null check.
        ivVoice = findViewById(R.id.iv_voice);
        tvVoiceLength = findViewById(R.id.tv_voice_length);
        rootView.setOnLongClickListener(new FragmentListener() {
            @Override
            public boolean onLongClickView(View v) {
                // Only the reply's author gets the delete menu; returning false leaves the long
                // press unconsumed for everyone else.
                if (LoginCache.getUserId().equals(replyBean.user.uid)) {
                    AlertDialogBuilder.with(getActivity())
                            .setItems(new String[]{getString(R.string.cr_delete)}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The menu has a single entry, so index 0 is delete.
                                    if (which == 0) {
                                        deleteReply();
                                    }
                                }
                            })
                            .show(300);
                    return true;
                }
                return false;
            }
        });


        // Opens the reply input aimed at this reply's rid and its author's nickname.
        rootView.setOnClickListener(new ActivityListener() {
            @Override
            public void onClickView(View activity_root) {
                //点击当前item，当前item的二级回复自带回复内容
                getActivity().getBottomHelper().showReplyInput(getData().reply.rid, getData().reply.user.nickname);
            }
        });


        //点赞
        tvPraise.setOnClickListener(new ActivityListener() {
            @Override
            public void onClickView(View activity_root) {
                //判断是否点赞
                if (getData().reply.isDeleted) {
                    // Only the request is sent here; the count and selected state change later in
                    // onDoPraiseSuccess.
                    cancelPraise();
                } else {
                    doPraise();
                }
            }
        });

        // 语音播放
        voiceLayout.setOnClickListener(new ActivityListener() {
            @Override
            public void onClickView(View activity_root) {
                // While any clip is playing, a tap stops it instead of starting this one, even
                // when the playing clip belongs to another item, since AudioPlayer is shared.
                if (!AudioPlayer.getInstance(getActivity()).isPlaying()) {
                    // Stores this item's adapter position in the shared QuestionCounter before
                    // playback starts.
                    QuestionCounter.counter = getAdapterPosition();
                    // replyTo is passed as the clip URL and count as its length in seconds.
                    startPlay(getData().reply.replyTo, getData().reply.count);
                } else {
                    stopPlay();
                }
            }
        });


        //查看评论者个人信息
        tvNickname.setOnClickListener(new ActivityListener() {
            @Override
            public void onClickView(View activity_root) {
                // Same guard as the span handlers: anonymous replies open no profile.
                if (!getData().reply.anonymous) {
                    OtherInfoNavigator.openOtherInfo(getActivity(), getData().reply.user.uid, getData().reply.user.platform);
                }
            }
        });

        //查看回复者个人信息
        ivAvatar.setOnClickListener(new ActivityListener() {
            @Override
            public void onClickView(View activity_root) {
                if (!getData().reply.anonymous) {
                    OtherInfoNavigator.openOtherInfo(getActivity(), getData().reply.user.uid, getData().reply.user.platform);
                }
            }
        });

    }


    /**
     * Serves both like and cancel: it flips isDeleted and moves status by one without reading a
     * count from the server, so status 4 unpraised becomes 5 praised, and the next success brings
     * it back to 4.
     */
    @Override
    public void onDoPraiseSuccess() {
        if (getData().reply.isDeleted) {
            getData().reply.isDeleted = false;
            getData().reply.status--;
        } else {
            getData().reply.isDeleted = true;
            getData().reply.status++;
        }
        tvPraise.setSelected(getData().reply.isDeleted);
        if (getData().reply.status == 0) {
            tvPraise.setText("");
        } else {
            tvPraise.setText(String.valueOf(getData().reply.status));
        }
    }

    /**
     * Left empty, so a failed like or cancel leaves the count and selection unchanged.
     */
    @Override
    public void onDoPraiseFail() {
    }

    /**
     * The request classes show and hide loading through these methods, which pass the work to the
     * host activity.
     */
    @Override
    public void needShowLoading() {
        getActivity().showLoading();
    }

    @Override
    public void needDismissLoading() {
        getActivity().dismissLoading();
    }


    /**
     * 点赞评论回复
     */
    private void doPraise() {
        // This holder is passed as the request's view, so the outcome returns through
        // onDoPraiseSuccess or onDoPraiseFail.
        new ReplyLikeRequest(this).likeReply(getActivity(), getData().reply.rid);
    }

    /**
     * 取消点赞评论回复
     */
    private void cancelPraise() {
        new ReplyLikeRequest(this).cancelLikeReply(getActivity(), getData().reply.rid);
    }

    /**
     * 删除当前回复
     */
    private void deleteReply() {
        new DeleteReplyRequest(this).deleteReply(getActivity(), getData().reply.rid);
    }


    /**
     * Removes the entry by rid through the activity's content helper; once the activity is gone,
     * the null check skips both the toast and the removal.
     */
    @Override
    public void onDeleteSuccess(String msg) {
        if (getActivity() != null) {
            getActivity().showMessage(msg, Toast.LENGTH_SHORT);
            getActivity().getContentHelper().removeReply(getData().reply.rid);
        }
    }

    @Override
    public void onDeleteFail(String msg) {
        if (getActivity() != null) {
            getActivity().showMessage(msg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Used only for anonymous replies: Glide loads the URL into ivAvatar with
     * BlurTransformation(25, 3) applied as a bitmap transform.
     */
    private void blurImage(String iconUrl) {
        //对网络图片进行高斯模糊处理

        Glide.with(getActivity())
                .load(iconUrl)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
                .into(ivAvatar);
    }
}
