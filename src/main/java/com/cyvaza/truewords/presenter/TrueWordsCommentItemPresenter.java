/*
 * Binds one comment row. bind records the activity and the row position, then fills the name, like
 * count and icon, content and avatar. Clicks are sorted by view id. The like area runs a
 * LikeCommentPresenter whose mode depends on the liked state. The avatar or name goes through a
 * CommentClickTracker created on first use. The row or content posts the comment on the event bus
 * to start a reply. As a CommentExposureListener, it redraws an exposed comment and reposts it for
 * the detail screen. activity is only set by bind, so clicks and exposure callbacks need bind to
 * have run first.
 */
package com.cyvaza.truewords.presenter;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.view.JY_AvoidRepeatClickImageView;
import com.cyvaza.framework.view.JY_TextViewWithClickSpan;
import com.cyvaza.truewords.R;
import com.cyvaza.truewords.listener.CommentExposureListener;
import com.cyvaza.truewords.bean.TrueWordsCommentBean;
import syvelio.framework.glide.BlurTransformation;
import com.cyvaza.utils.StatUtils;

import org.simple.eventbus.EventBus;

/**
 * <p>
 * 功能描述 :  复用评论条目的 Presenter
 */

public class TrueWordsCommentItemPresenter implements View.OnClickListener, CommentExposureListener {

    public @interface ViewStatus {
    }

    // 当前上下文是activity
    JY_Activity activity;
    // 条目点击事件的处理
    CommentClickTracker clickTracker;

    // 数据
    protected TrueWordsCommentBean comment;

    private JY_TextViewWithClickSpan contentView;
    private JY_AvoidRepeatClickImageView avatarView;
    private TextView nameView;
    private LinearLayout likeArea;
    private ImageView likeIcon;
    private TextView likeCountView;

    private LinearLayout itemRoot;
    private int position;

    public TrueWordsCommentItemPresenter(@NonNull View rootView) {
        contentView = rootView.findViewById(R.id.text_content);
        avatarView = rootView.findViewById(R.id.iv_avatar);
        nameView = rootView.findViewById(R.id.tv_name);
        likeArea = rootView.findViewById(R.id.ll_like_area);
        likeIcon = rootView.findViewById(R.id.iv_like);
        likeCountView = rootView.findViewById(R.id.tv_like_count);
        itemRoot = rootView.findViewById(R.id.item_view_root);

        itemRoot.setOnClickListener(this);
        likeArea.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        nameView.setOnClickListener(this);

    }


    /**
     * Passes 2 when the comment is already liked and 1 otherwise, and executes against the
     * activity stored by bind.
     */
    private void likeComment() {
        new LikeCommentPresenter(this, comment, comment.isLiked() ? 2 : 1).execute(activity);
    }

    @Override
    public void onClick(View v) {

        //点赞事件
        if (v.getId() == R.id.ll_like_area) {
            StatUtils.onEvent(activity, R.string.jy_truewords_statistics_comment_item_like_click);
            likeComment();
            //头像或者名字点击的情况
        } else if (v.getId() == R.id.iv_avatar || v.getId() == R.id.tv_name) {
            StatUtils.onEvent(activity, R.string.jy_truewords_statistics_comment_item_avatar_click);
            // The tracker is built on the first avatar or name tap and reused afterwards. The
            // comment's collected flag is reset to false before every track call.
            if (clickTracker == null) {
                clickTracker = new CommentClickTracker(activity, this);
            }
            comment.setCollected(false);
            clickTracker.track(comment, "208004");

            //跳转到对应回复的地方
        } else if (v.getId() == R.id.item_view_root || v.getId() == R.id.text_content) {
            StatUtils.onEvent(activity, R.string.jy_truewords_statistics_comment_item_click);
            // If the comment is not praised and position is 0 or more, the row position is written
            // into replyCount before posting; otherwise replyCount is kept.
            if (!comment.isPraised() && position >= 0) {
                comment.replyCount = position;
            }
            EventBus.getDefault().post(comment, "TrueWordsDetailActivity.comment.toreply");
        }
    }

    private void fillName() {
        // 如果是当前用户自己
        nameView.setText(comment.getSummary());
        // The name colour has three cases. If getAudioUrl equals the current uid as text, the name
        // uses the orange resource. A reviewed comment gets the HTML name with the exposed label.
        // Any other comment uses the blue name colour. getAudioUrl must not be null here.
        if (comment.getAudioUrl().equals(UserCache.getUid() + "")) {
            nameView.setTextColor(activity.getResources().getColor(R.color.jy_truewords_orange));
        } else if (comment.isReviewed()) {
            setNameHtml("#5387e7", "#df2753");
        } else {
            nameView.setTextColor(activity.getResources().getColor(R.color.dynamic_comment_name_blue_color));
        }
    }

    @Override
    public void onExposed(TrueWordsCommentBean bean) {
        this.comment = bean;

        // A collected bean only has its content rebuilt. Otherwise the name and avatar are
        // redrawn, with the avatar blurred when isListened is true. In both cases the bean is
        // reposted so the detail screen can update.
        if (bean.isCollected()) {
            setExposedContent();
        } else {
            fillName();
            loadAvatar(activity, bean.getImageUrl(), bean.isListened());
        }
        // 通知详情页更新曝光数据
        EventBus.getDefault().post(bean, "TrueWordsDetailActivity.comment.beexposed.update");
    }

    public void setLikeIcon(boolean isLike) {
        if (isLike) {
            likeIcon.setImageResource(R.drawable.jy_truewords_praise_selected);
        } else {
            likeIcon.setImageResource(R.drawable.jy_truewords_praise_normal);
        }
    }

    public void setLikeCount(int n) {
        // Unlike the answer row presenter, zero hides the count with INVISIBLE, so the text keeps
        // its space.
        if (n > 0) {
            likeCountView.setVisibility(View.VISIBLE);
            likeCountView.setText(n + "");
        } else {
            likeCountView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 数据绑定
     */
    private void bindData(TrueWordsCommentBean comment) {
        // The comment is stored before fillName, which reads it.
        this.comment = comment;

        fillName();
        setLikeCount(comment.getType());
        setLikeIcon(comment.isLiked());
        // 回复的内容是否是匿名的
        if (this.comment.isAnonymous()) {
            setExposedContent();
        } else {
            // Non-anonymous content is plain text in the title colour, with no click span.
            contentView.setText(this.comment.getContent());
            contentView.setTextColor(activity.getResources().getColor(R.color.title_black));
        }
    }

    /**
     * 显示名字及已曝光标记
     */
    private void setNameHtml(String color, String bgColor) {
        // Builds "name(label)" as three font runs: the name and both parentheses use color, and
        // the exposed label string uses bgColor.
        nameView.setText(Html.fromHtml(
                "<font color='" + color + "' size='20'>" + comment.getSummary() + "(</font>" +
                        "<font color='" + bgColor + "' size='20'>" + activity.getString(R.string.jy_truewords_has_beexposed) + "</font>" +
                        "<font color='" + color + "' size='20'>" + ")</font>"));
    }

    /**
     * 设置状态的样式
     */
    private void setExposedContent() {

        // For anonymous comments the text is the reply prefix, then the clickable tag name, then a
        // full-width colon, then the content. Other comments get only the coloured content.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // 回复"评论" + ":"
        if (comment.isAnonymous()) {
            SpannableString spannableString = new SpannableString(activity.getString(R.string.jy_framework_reply_text));
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.dynamic_comment_black_color));
            spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            //本人判断
            SpannableString uidSpan = new SpannableString(comment.getTagText());
            int nameClor;
            // The tag name uses the orange resource when getReviewInfo equals the current uid as
            // text, and the blue one otherwise. CommentNameClickSpan also gets the click
            // background colour.
            nameClor = comment.getReviewInfo().equals(UserCache.getUid() + "") ? (activity.getResources().getColor(R.color.jy_truewords_orange)) : (activity.getResources().getColor(R.color.dynamic_comment_name_blue_color));
            CommentNameClickSpan commentNameClickSpan = new CommentNameClickSpan(this, nameClor, activity.getResources().getColor(R.color.comment_click_bg_color));
            uidSpan.setSpan(commentNameClickSpan, 0, uidSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString colonSpan = new SpannableString("：");
            ForegroundColorSpan colonForegroundSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.dynamic_comment_black_color));
            colonSpan.setSpan(colonForegroundSpan, 0, colonSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);
            builder.append(uidSpan);
            builder.append(colonSpan);
        }

        // 评论内容
        SpannableString contentSpan = new SpannableString(comment.getContent());
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.dynamic_comment_black_color));
        contentSpan.setSpan(foregroundSpan, 0, contentSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(contentSpan);

        contentView.setText(builder);
        contentView.setClickable(true);
        // The click-span movement method lets taps reach CommentNameClickSpan. The comment is kept
        // as the view's tag.
        contentView.setMovementMethod(JY_TextViewWithClickSpan.ClickSpanMovementMethod.getInstance());
        contentView.setTag(comment);
        if (comment.isAnonymous()) {
            // Only anonymous content gets this presenter as its click listener, and onClick treats
            // text_content like a tap on the row.
            contentView.setOnClickListener(this);
        }

    }

    public void loadAvatar(@NonNull JY_Activity activity, @NonNull String url, boolean anonymous) {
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
     * 设置对象
     */
    public void bind(JY_Activity activity, TrueWordsCommentBean bean, int n) {
        // activity and position are set before bindData, because fillName and the content setters
        // read activity.
        this.activity = activity;
        this.position = n;
        //加载数据
        bindData(bean);
        loadAvatar(activity, bean.getImageUrl(), bean.isListened());
    }


}
