/*
 * Binds one true-words row view. The constructor looks up every child view once and sends clicks
 * on the row, like area, avatar and nickname to an AnswererExposureListener, passing the bean
 * bound last. bindActivity and bindFragment both go through fillData, which stores the bean and
 * sets the counts, nickname and like icon. They then load the avatar, blurred when the bean is
 * anonymous, with Glide tied to an activity or a fragment. bindData adds the title on top. The
 * remaining setters let each screen change areas, colours and text without rebinding.
 */
package com.cyvaza.truewords.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvaza.framework.view.JY_AvoidRepeatClickImageView;
import com.cyvaza.truewords.R;
import com.cyvaza.truewords.listener.AnswererExposureListener;
import com.cyvaza.truewords.bean.TrueWordsBean;
import syvelio.framework.glide.BlurTransformation;

/**
 * 功能描述 :  复用真心话样式 Presenter
 */

public class TrueWordsBaseItemPresenter implements View.OnClickListener {

    /**
     * @description: 控制所有View显示和隐藏的annotation
     */
    public @interface ViewStatus {
    }

    // 条目点击事件的处理
    protected AnswererExposureListener listener;

    private TextView titleView;
    private TextView nicknameView;
    private JY_AvoidRepeatClickImageView avatarView;
    private ImageView likeIcon;
    private TextView listenedCountView;
    private TextView likeCountView;
    private TextView commentCountView;

    private LinearLayout likeLayout;
    private LinearLayout listenerLayout;
    private LinearLayout commentLayout;
    private LinearLayout bottomArea;

    private LinearLayout itemRoot;

    private TextView contentView;
    private TextView maybeNameView;
    private TextView timeView;
    private TextView levelView;
    private View voiceWave;

    protected TrueWordsBean bean;

    /**
     * The view must contain these ids. contentView and voiceWave are null-checked before use, so a
     * layout may leave them out; the other views must be present.
     */
    public TrueWordsBaseItemPresenter(@NonNull View view, @NonNull AnswererExposureListener listener) {
        this.listener = listener;

        avatarView = view.findViewById(R.id.avatar);
        likeIcon = view.findViewById(R.id.iv_like);
        titleView = view.findViewById(R.id.tv_title);
        nicknameView = view.findViewById(R.id.nickname);
        listenedCountView = view.findViewById(R.id.tv_listened_count);
        likeCountView = view.findViewById(R.id.tv_like_count);
        commentCountView = view.findViewById(R.id.tv_comment_count);

        listenerLayout = view.findViewById(R.id.ll_listener);
        likeLayout = view.findViewById(R.id.ll_like);
        commentLayout = view.findViewById(R.id.ll_comment);
        bottomArea = view.findViewById(R.id.bottom_area);

        itemRoot = view.findViewById(R.id.item_view_root);
        contentView = view.findViewById(R.id.tv_content);
        maybeNameView = view.findViewById(R.id.tv_maybe_name);
        timeView = view.findViewById(R.id.tv_time);
        levelView = view.findViewById(R.id.tv_level);
        voiceWave = view.findViewById(R.id.voice_wave);
        itemRoot.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        nicknameView.setOnClickListener(this);

    }

    // ---------------------------------------------------------------------------------------------
    /****  View显示隐藏属性设置集合 *****/
    // ---------------------------------------------------------------------------------------------

    // 设置底部区域的显示和隐藏
    public void setBottomAreaVisibility(@ViewStatus int visibility) {
        bottomArea.setVisibility(visibility);
    }

    public void setCommentLayoutVisibility(@ViewStatus int visibility) {
        commentLayout.setVisibility(visibility);
    }

    /**
     * 回复的数量
     */
    public void setCommentCount(int n) {
        // Zero is shown as "0", unlike setLikeCount, which hides its text for 0.
        commentCountView.setText(n + "");
    }

    /**
     * 设置点赞的数量
     */
    public void setLikeCount(int n) {
        // A count of 5 shows "5". Zero or a negative count hides the text with GONE, so it takes
        // no space.
        if(n > 0){
            likeCountView.setVisibility(View.VISIBLE);
            likeCountView.setText(n + "");
        }else{
            likeCountView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置点赞区域的显示和隐藏
     */
    public void setLikeLayoutVisibility(@ViewStatus int visibility) {
        likeLayout.setVisibility(visibility);
    }

    /**
     * 设置听过的用户数量
     */
    public void setListenedCount(int n) {
        listenedCountView.setText(n + "");
    }

    public void setListenerLayoutVisibility(@ViewStatus int visibility) {
        listenerLayout.setVisibility(visibility);
    }


    public void setNicknameColor(@ColorInt int color) {
        nicknameView.setTextColor(color);
    }

    public void setTitleVisibility(@ViewStatus int visibility) {
        titleView.setVisibility(visibility);
    }

    public void setTitleColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        // The listener gets whatever bean fillData stored last; before any bind that is null.
        if (v.getId() == R.id.ll_like) {
            listener.onLikeAreaClicked(bean);
        } else if (v.getId() == R.id.avatar) {
            listener.onAvatarClicked(bean);
        } else if (v.getId() == R.id.nickname) {
            listener.onNicknameClicked(bean);
        } else if (v.getId() == R.id.item_view_root) {
            listener.onItemViewClicked(bean);
        }
    }

    public void setNickname(String nickname, boolean anonymous) {
        nicknameView.setText(nickname);
    }

    /** The list rows' name: nameType 1 is an answerer not shown (anonymous). */
    public void setNickname(String nickname, int nameType) {
        setNickname(nickname, nameType == 1);
    }

    /** An exposed answerer's avatar, shown unblurred unless nameType is still 1. */
    public void showExposeEffect(Fragment fragment, String avatar, int nameType) {
        loadAvatarFromFragment(fragment, avatar, nameType == 1);
    }

    /** The row's extra area, the voice wave (text rows hide it). */
    public void setExtraAreaVisibility(@ViewStatus int visibility) {
        if (voiceWave != null) {
            voiceWave.setVisibility(visibility);
        }
    }

    public void setItemVisibility(@ViewStatus int visibility) {
        itemRoot.setVisibility(visibility);
    }

    /** The text row's line under the answer (the maybe-name line). */
    public void setSubtitle(String subtitle) {
        setMaybeName(subtitle);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }


    /**
     * 加载头像
     */
    public void loadAvatar(@NonNull Activity activity, @NonNull String url, boolean anonymous) {
        // Non-anonymous avatars load plain. Anonymous ones get a BlurTransformation through
        // RequestOptions, into the same view.
        if (!anonymous) {
            Glide.with(activity)
                    .load(url)
                    .into(avatarView);
        } else {
            Glide.with(activity)
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(10, 3)))
                    .into(avatarView);
        }
    }

    /**
     * 设置点赞状态
     */
    public void setLikeState(boolean isLike) {
        if (isLike) {
            likeIcon.setImageResource(R.drawable.jy_truewords_praise_selected);
        } else {
            likeIcon.setImageResource(R.drawable.jy_truewords_praise_normal);
        }
    }


    /**
     * 在 Fragment 中加载头像
     */
    public void loadAvatarFromFragment(Fragment fragment, String url, boolean anonymous) {
        // Same as loadAvatar, but Glide follows the fragment's lifecycle instead of an activity's.
        if (!anonymous) {
            Glide.with(fragment)
                    .load(url)
                    .into(avatarView);
        } else {
            Glide.with(fragment)
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(10, 3)))
                    .into(avatarView);
        }
    }

    /**
     * Used for rows inside fragments. The data is filled before the avatar request starts.
     */
    public void bindFragment(Fragment frament, TrueWordsBean bean) {
        fillData(bean);
        loadAvatarFromFragment(frament, bean.getAvatarUrl(), bean.isAnonymous());
    }

    /**
     * 为了区别fragment，将activity单独拿出
     */
    public void bindActivity(Activity activity, TrueWordsBean bean) {
        fillData(bean);
        loadAvatar(activity, bean.getAvatarUrl(), bean.isAnonymous());
    }

    private void fillData(TrueWordsBean bean) {
        // Storing the bean lets later clicks and setVoiceData refer to this row's data.
        this.bean = bean;
        setListenedCount(bean.getListenedCount());
        setLikeCount(bean.getLikeCount());
        setCommentCount(bean.getCommentCount());
        setNickname(bean.getNickname(), bean.isAnonymous());
        setLikeState(bean.isLiked());
    }



    // ---------------------------------------------------------------------------------------------
    /****  回答列表（我的问题、我的回答）用到的设置 *****/
    // ---------------------------------------------------------------------------------------------

    /** 一条回答：回答人、数量、喜欢状态和问题标题。 */
    public void bindData(Activity activity, TrueWordsBean bean) {
        bindActivity(activity, bean);
        setTitle(bean.getTitle());
    }

    public void bindData(Fragment fragment, TrueWordsBean bean) {
        bindFragment(fragment, bean);
        setTitle(bean.getTitle());
    }

    /**
     * Delegates to bindData, so this also sets the title.
     */
    public void setUserInfo(Activity activity, TrueWordsBean bean) {
        bindData(activity, bean);
    }

    /** 看得见的回答人：不模糊的头像。 */
    public void setUserInfo(String avatar, String uid) {
        // The uid is kept as the avatar's tag. The image loads unblurred, with Glide tied to the
        // view's context.
        avatarView.setTag(uid);
        Glide.with(avatarView.getContext()).load(avatar).into(avatarView);
    }

    /** 看得见的回答人的语音。 */
    public void setVoiceData(Activity activity, String voiceUrl, String uid) {
        // Updates the bound bean only when uid equals its uid. A null bean or a null uid changes
        // nothing, and no view is touched.
        if (bean != null && uid != null && uid.equals(bean.getUid())) {
            bean.setVoiceUrl(voiceUrl);
        }
    }

    public void setOperateVisibility(@ViewStatus int visibility) {
        // Acts on the same view as setBottomAreaVisibility.
        bottomArea.setVisibility(visibility);
    }

    public void setContent(String content) {
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    /** “可能是”的名字，没有时不显示。 */
    public void setMaybeName(String maybeName) {
        // A null or empty name hides the line; setText still runs, so the view holds the passed
        // value.
        maybeNameView.setVisibility(maybeName == null || maybeName.isEmpty() ? View.GONE : View.VISIBLE);
        maybeNameView.setText(maybeName);
    }

    /** 回答时间，按后台的时间（秒）算出多久以前。 */
    public void setAnswerTime(long answerTime, long serverTime) {
        // Both times are in seconds, and a future answerTime is clamped to 0 minutes. For example,
        // a 7,500 s gap is 125 minutes, which gives "2小时前". A 200,000 s gap is 3,333 minutes,
        // which gives "2天前".
        long minutes = Math.max(0, serverTime - answerTime) / 60;
        String text;
        if (minutes < 1) {
            text = "刚刚";
        } else if (minutes < 60) {
            text = minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            text = minutes / 60 + "小时前";
        } else {
            text = minutes / (24 * 60) + "天前";
        }
        timeView.setText(text);
    }

    public void setTimeVisibility(@ViewStatus int visibility) {
        timeView.setVisibility(visibility);
    }

    public void setLevelVisibility(@ViewStatus int visibility) {
        levelView.setVisibility(visibility);
    }

    public void setVoiceWaveVisibility(@ViewStatus int visibility) {
        // Same null guard and same view as setExtraAreaVisibility.
        if (voiceWave != null) {
            voiceWave.setVisibility(visibility);
        }
    }

}
