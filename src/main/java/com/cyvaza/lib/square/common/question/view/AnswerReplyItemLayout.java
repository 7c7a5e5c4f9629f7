/*
 * Renders one reply under an answer on the question detail screen and handles its taps, long
 * presses and voice playback. The constructors inflate the row and attach every listener once in
 * initViews. After that, bind swaps in a ReplyBean, and the listeners read that field when they
 * fire. Text replies show their content, while voice replies show a bar sized by duration that
 * plays through AudioPlayer and animates its icon from the play listener. Deletion is offered on
 * long press and reports back through the QuestionDeleteView callbacks, which forward toasts,
 * loading and list removal to the hosting QuestionDetailActivity.
 */
package com.cyvaza.lib.square.common.question.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import syvelio.framework.dialog.AlertDialogBuilder;
import syvelio.framework.glide.BlurTransformation;
import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.audio.listener.AudioPlayListener;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DateUtil;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.activity.QuestionDetailActivity;
import com.cyvaza.lib.square.common.question.api.DeleteReplyRequest;
import com.cyvaza.lib.square.common.question.bean.ReplyBean;
import com.cyvaza.lib.square.common.question.callback.QuestionDeleteView;
import com.cyvaza.lib.square.common.question.util.QuestionCounter;
import com.cyvaza.lib.square.common.view.JYFTextViewWithClickSpan;
import com.cyvaza.lib.square.v1.dynamic.view.ColoredClickableSpan;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.listener.FragmentListener;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;

/**
 * 问答详情页回复详情View
 */
public class AnswerReplyItemLayout extends LinearLayout implements QuestionDeleteView {

    /**
     * Context given to the constructor; the handlers check or cast it to QuestionDetailActivity to
     * reach the reply panel, reply manager, toasts and loading indicator.
     */
    private Context context;

    /**
     * Starts as an empty bean and is replaced by bind; the listeners attached in initViews read
     * this field at click time, so they act on the most recently bound reply.
     */
    private ReplyBean replyBean = new ReplyBean();

    // 子view
    private CircleImageView avatarView;
    private JYFTextViewWithClickSpan nicknameView;
    private TextView locationTimeView;
    private TextView contentView;

    /**
     * Voice bar container; a tap on it toggles playback, and setVoiceWidth resizes it by duration.
     */
    private ConstraintLayout voiceLayout;
    private ImageView voiceIcon;
    private TextView voiceLengthView;

    /**
     * Index passed to bind; it is written to QuestionCounter.counter when this row starts
     * playback.
     */
    private int position;

    public AnswerReplyItemLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public AnswerReplyItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public AnswerReplyItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AnswerReplyItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }

    /**
     * Every constructor calls this, so each instance inflates its row and attaches its listeners
     * exactly once; rebinding through bind needs no new listeners.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.lib_square_question_detail_reply_layout, this);

        avatarView = (CircleImageView) findViewById(R.id.iv_avatar);
        nicknameView = (JYFTextViewWithClickSpan) findViewById(R.id.tv_nickname);
        locationTimeView = (TextView) findViewById(R.id.tv_location_and_time);
        contentView = (TextView) findViewById(R.id.tv_content);

        voiceLayout = findViewById(R.id.voice_layout);
        voiceIcon = findViewById(R.id.iv_voice);
        voiceLengthView = findViewById(R.id.tv_voice_length);


        // 查看用户的主页
        avatarView.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // Anonymous replies open no profile, for both the avatar tap and the nickname tap.
                if (!replyBean.anonymous) {
                    OtherInfoNavigator.openOtherInfo((QuestionDetailActivity) context, replyBean.user.uid, replyBean.user.platform);
                }
            }
        });
        nicknameView.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                if (!replyBean.anonymous) {
                    OtherInfoNavigator.openOtherInfo((QuestionDetailActivity) context, replyBean.user.uid, replyBean.user.platform);
                }
            }
        });

        // 点击这个Item就能回复此人
        setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // Tapping the row points the activity's reply panel at this reply's aid, rid and
                // author nickname.
                if (context instanceof QuestionDetailActivity) {
                    ((QuestionDetailActivity) context).getReplyPanel().replyTo(replyBean.aid, replyBean.rid, replyBean.user.nickname);
                }
            }
        });

        setOnLongClickListener(new FragmentListener() {
            @Override
            public boolean onViewLongClick(View v) {
                // Delete is offered only when the session key from LoginCache equals the reply
                // author's uid; returning true marks the long press as handled, and false lets it
                // pass on.
                if (LoginCache.getSessionKey().equals(replyBean.user.uid)) {
                    AlertDialogBuilder.with(context).setItems(new String[]{context.getString(R.string.cr_delete)},
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The dialog has a single item, so index 0 is the delete
                                    // entry.
                                    if (which == 0) {
                                        deleteReply();
                                    }
                                }
                            }).show(300);
                    return true;
                }
                return false;
            }
        });

        voiceLayout.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // If the player is idle, playback starts with replyTo as the audio path and count
                // as the length in seconds; if it is already playing, the tap stops it instead.
                if (!AudioPlayer.getInstance(getContext()).isPlaying()) {
                    QuestionCounter.counter = position;
                    playVoice(voiceIcon, replyBean.replyTo, replyBean.count);
                } else {
                    stopVoice();
                }
            }
        });

    }

    /**
     * Fills the row from a reply: a clickable name line, avatar, location and time, then either
     * text or a voice bar. A liked reply reads as replier name, connector text, then the reviewed
     * user's name, and each name opens its profile unless the reply is anonymous.
     */
    public void bind(final ReplyBean reply, int position) {
        replyBean = reply;
        this.position = position;

        SpannableStringBuilder contentSb = new SpannableStringBuilder();

        if (reply.isLiked) {

            // An anonymous replier shows the anonymous label instead of a nickname.
            SpannableString likerSpanText = new SpannableString(reply.anonymous ? context.getString(R.string.lib_square_question_anonymous) : reply.user.nickname);
            ColoredClickableSpan likerNickNameSpan = new ColoredClickableSpan(context.getResources().getColor(R.color.cr_praise_text_color),
                    context.getResources().getColor(R.color.whiteColor), context.getResources().getColor(R.color.comment_nickname_click_bg_color)) {

                @Override
                public void onClick(View widget) {
                    if (context instanceof QuestionDetailActivity) {
                        if (!reply.anonymous) {
                            OtherInfoNavigator.openOtherInfo((QuestionDetailActivity) context, reply.user.uid, reply.user.platform);
                        }
                    }
                }
            };
            likerSpanText.setSpan(likerNickNameSpan, 0, likerSpanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString praiseSpanText = new SpannableString(context.getString(R.string.lib_square_dynamic_reply_text));
            praiseSpanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.cr_primary_text)), 0, praiseSpanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString ownerSpanText = new SpannableString(reply.reviewInfo.user.nickname);
            ColoredClickableSpan ownerNickNameSpan = new ColoredClickableSpan(context.getResources().getColor(R.color.cr_praise_text_color), context.getResources().getColor(R.color.whiteColor), context.getResources().getColor(R.color.comment_nickname_click_bg_color)) {

                @Override
                public void onClick(View widget) {
                    if (context instanceof QuestionDetailActivity) {
                        // This span also checks the replier's anonymous flag, not any flag of the
                        // reviewed user.
                        if (!reply.anonymous) {
                            OtherInfoNavigator.openOtherInfo((QuestionDetailActivity) context, reply.reviewInfo.user.uid, reply.reviewInfo.user.platform);
                        }
                    }
                }
            };
            ownerSpanText.setSpan(ownerNickNameSpan, 0, ownerSpanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            contentSb.append(likerSpanText);
            contentSb.append(praiseSpanText);
            contentSb.append(ownerSpanText);

        } else {

            SpannableString replySpanText = new SpannableString(reply.anonymous ? context.getString(R.string.lib_square_question_anonymous) : reply.user.nickname);
            ColoredClickableSpan replyNickNameSpan = new ColoredClickableSpan(context.getResources().getColor(R.color.cr_praise_text_color),
                    context.getResources().getColor(R.color.whiteColor), context.getResources().getColor(R.color.comment_nickname_click_bg_color)) {

                @Override
                public void onClick(View widget) {
                    if (context instanceof QuestionDetailActivity) {
                        if (!reply.anonymous) {
                            OtherInfoNavigator.openOtherInfo((QuestionDetailActivity) context, reply.user.uid, reply.user.platform);
                        }
                    }
                }
            };
            replySpanText.setSpan(replyNickNameSpan, 0, replySpanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentSb.append(replySpanText);
        }

        nicknameView.setText(contentSb);

        // Avatars load only inside QuestionDetailActivity. Anonymous ones go through loadAvatar
        // with a blur, others load as they are, and an empty avatar string loads nothing.
        if (context instanceof QuestionDetailActivity) {
            if (reply.anonymous) {
                if (!StringUtil2.isEmpty(reply.user.avatar)) {
                    loadAvatar(reply.user.avatar);
                }
            } else {
                if (!StringUtil2.isEmpty(reply.user.avatar)) {
                    Glide.with((QuestionDetailActivity) context)
                            .load(reply.user.avatar)
                            .into(avatarView);
                }
            }
        }

        // insertTime is shown as month-day plus 24-hour hour:minute and joined to the location
        // with a middle dot.
        String timeStr = DateUtil.format(reply.insertTime, "MM-dd HH:mm");
        locationTimeView.setText(reply.user.location + " · " + timeStr);

        // 2:文字,3:语音
        if (reply.likeCount == 2) {
            voiceLayout.setVisibility(GONE);
            contentView.setVisibility(VISIBLE);
            contentView.setText(reply.text);
        } else if (reply.likeCount == 3) {
            // Voice replies hide the text. A likeCount other than 2 or 3 changes neither view's
            // visibility.
            voiceLayout.setVisibility(VISIBLE);
            contentView.setVisibility(GONE);

            // count is the duration in seconds; the label shows it with a double-prime mark, e.g.
            // 12’’.
            setVoiceWidth(context, reply.count);
            voiceLengthView.setText(reply.count + "’’");
        }

    }

    // 根据语音时长设置语音条的宽度
    public void setVoiceWidth(Context aContext, int aSecond) {
        // Width starts at 60 dp and grows by 90 dp per 60 seconds, plus 10 px, using integer math.
        // At density 1, a 30 s clip gives 60 + 30*90/60 + 10 = 115 px, and a 60 s clip gives 160
        // px.
        int viewMaxWidth = DensityUtil.dp2px(aContext, 150);
        int viewMinWidth = DensityUtil.dp2px(aContext, 60);

        int viewWidth = viewMinWidth + aSecond * (viewMaxWidth - viewMinWidth) / 60 + 10;

        ViewGroup.LayoutParams params = voiceLayout.getLayoutParams();
        // The value goes into the params object the bar already holds; AnswerReplyLayout binds
        // rows before adding them, so the first layout pass picks it up.
        params.width = viewWidth;

    }

    /*删除回复*/
    private void deleteReply() {
        // Sends the delete for this reply's rid, with this view as the QuestionDeleteView that
        // receives the result through the methods below.
        if (context instanceof QuestionDetailActivity) {
            DeleteReplyRequest replyRequest = new DeleteReplyRequest(this);
            replyRequest.deleteReply(((QuestionDetailActivity) context), replyBean.rid);
        }
    }

    @Override
    public void onDeleteSuccess(String msg) {

        // On success, shows the returned message and has the activity's reply manager drop the
        // reply by aid and rid.
        if (context instanceof QuestionDetailActivity) {
            ((QuestionDetailActivity) context).showToast(msg, Toast.LENGTH_SHORT);
            ((QuestionDetailActivity) context).getReplyManager().removeReply(replyBean.aid, replyBean.rid);
        }
    }

    @Override
    public void onDeleteFail(String s) {
        // Failure only shows the message; the reply stays in the list.
        if (context instanceof QuestionDetailActivity) {
            ((QuestionDetailActivity) context).showToast(s, Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void needShowLoading() {
        // Both loading callbacks forward to the activity's loading indicator.
        if (context instanceof QuestionDetailActivity) {
            ((QuestionDetailActivity) context).showLoading();
        }
    }

    @Override
    public void needDismissLoading() {
        if (context instanceof QuestionDetailActivity) {
            ((QuestionDetailActivity) context).dismissLoading();
        }
    }

    /**
     * Installs a fresh listener on the player before each play, so its callbacks drive this row's
     * icon; the view argument replaces voiceIcon, which refreshVoiceIcon then updates.
     */
    protected void playVoice(ImageView view, String path, final int secondCount) {
        this.voiceIcon = view;

        AudioPlayer.getInstance(context).setPlayListener(new AudioPlayListener() {

            @Override
            public void onPrepared() {
                super.onPrepared();
            }

            @Override
            public void onStopped() {
                super.onStopped();

                // Stop, start and completion all re-read the player state to switch between the
                // static icon and the animation.
                refreshVoiceIcon();
            }

            @Override
            public void onStarted() {
                super.onStarted();
                refreshVoiceIcon();
            }

            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);

                // Progress is treated as milliseconds of a secondCount-second clip, so for 10 s a
                // progress of 5000 gives 50. The rate is capped at 100 and only logged; with
                // secondCount 0 a nonzero progress caps at 100.
                float allSecond = secondCount * 1000.0F;

                // 计算进度百分比
                float rate = progress * 100.0F / allSecond;

                float realRate = rate > 100 ? 100 : rate;

                Logger.log("收到播放进度: " + (realRate));

                Logger.log("progress=====" + progress);


            }

            @Override
            public void onCompleted() {
                super.onCompleted();

                refreshVoiceIcon();
            }


            @Override
            public void onError(Exception exception) {
                super.onError(exception);
            }
        }).play(path, true);
    }

    protected void stopVoice() {
        AudioPlayer.getInstance(context).stop();
    }

    protected void refreshVoiceIcon() {
        // 平时情况下，显示是静止的图标
        if (!AudioPlayer.getInstance(context).isPlaying()) {
            // When idle, the animation background is cleared and the static play frame is shown.
            voiceIcon.setBackgroundDrawable(null);
            voiceIcon.setImageResource(R.drawable.lib_profile_icon_audio_play_3);
        }
        // 如果在播放中的话，显示动画
        else {
            // While playing, a transparent image lets the animated background show through; the
            // cast needs lib_profile_voice_play_anim to be an animation-list drawable.
            voiceIcon.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            voiceIcon.setBackgroundResource(R.drawable.lib_profile_voice_play_anim);
            AnimationDrawable anim = (AnimationDrawable) voiceIcon.getBackground();
            anim.start();
        }
    }

    // 加载头像
    private void loadAvatar(String avatar) {
        // Only anonymous avatars take this path, blurred in the circular view.
        Glide.with(context)
                .load(avatar)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
                .into(avatarView);
    }
}
