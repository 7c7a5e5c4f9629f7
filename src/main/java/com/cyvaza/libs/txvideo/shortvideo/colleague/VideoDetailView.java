/*
 * Builds and drives the information layer shown over a short video. It covers the publisher avatar
 * and name, the follow button, the location, the caption with an optional clickable topic, and the
 * praise, comment, share and play counters. The constructor inflates the layout and wires one
 * shared click listener; bindVideo must then store the bean and fill the views before avatar,
 * follow or praise clicks do anything. Praise and follow clicks send server requests whose
 * callbacks flip the flags on the bound bean in place, redraw the view and send a local broadcast.
 * Comment and share clicks are handed to the host as events.
 */
package com.cyvaza.libs.txvideo.shortvideo.colleague;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.app.base.activities.ABActivity;
import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.util.DensityUtil;
import syvelio.mage.util.StringUtil2;
import syvelio.mage.jump.builder.ActivityJumper2;
import syvelio.mage.pages.PageRegistry;

import com.bumptech.glide.Glide;
import com.cyvaza.lib.profile.callback.ProfileErrorView;
import com.cyvaza.lib.profile.request.AttentionPresenter;
import com.cyvaza.lib.square.common.view.JYFTextViewWithClickSpan;
import com.cyvaza.lib.square.v1.dynamic.view.ColoredClickableSpan;
import com.cyvaza.lib.square.v1.topic.detail.TopicDetailActivity;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.f.SmileyParser;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.shortvideo.base.VideoHost;
import com.cyvaza.libs.txvideo.shortvideo.base.VideoPresenter;
import com.cyvaza.libs.txvideo.shortvideo.bean.JYLDynamicVideoBean;
import com.cyvaza.libs.txvideo.shortvideo.colleague.callback.ResultCallback;
import com.cyvaza.libs.txvideo.shortvideo.colleague.request.LikeRequest;
import com.cyvaza.libs.txvideo.shortvideo.widget.PraiseView;
import com.cyvaza.common.live.sdk.base.ui.widget.ClickListenerWrapper;

public class VideoDetailView extends VideoPresenter {
    /**
     * The bean from the last bindVideo call. It is the caller's object, not a copy, so changes
     * from praise, follow and updateCounts are written straight into it.
     */
    JYLDynamicVideoBean video;

    /**
     * 基本View
     */
    private View rootView;
    /**
     * 封面缩略图
     */
    private ImageView thumbView;
    /**
     * 用户头像
     */
    private CircleImageView avatarView;
    /**
     * 用户昵称
     */
    private TextView nameView;
    /**
     * 位置
     */
    private TextView locationView;
    /**
     * 文字内容
     */
    private JYFTextViewWithClickSpan contentView;
    /**
     * 点赞
     */
    private PraiseView praiseView;
    /**
     * 评论
     */
    private PraiseView commentView;
    /**
     * 分享
     */
    private PraiseView shareView;
    /**
     * 播放数量
     */
    private PraiseView playedCountView;
    private ImageView followView;

    /**
     * 重要Model
     */
    ABActivity activity;
    private String currentUid;

    /**
     * 任务Task
     */
    private LikeRequest praiseTask;
    /**
     * Both request objects are created on the first praise or follow click and reused after that.
     */
    private AttentionPresenter followTask;

    public VideoDetailView(VideoHost host, ABActivity activity) {
        super(host);
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        // Inflated without a parent, so the caller places the returned root view through getView.
        rootView = LayoutInflater.from(activity).inflate(R.layout.lib_txvideo_short_video_detail, null);
        thumbView = rootView.findViewById(R.id.iv_thumb);
        ImageView closeView = rootView.findViewById(R.id.iv_close);
        nameView = rootView.findViewById(R.id.tv_name);
        locationView = rootView.findViewById(R.id.tv_video_location);
        contentView = rootView.findViewById(R.id.tv_content);
        avatarView = rootView.findViewById(R.id.iv_avatar);
        praiseView = rootView.findViewById(R.id.btn_praise);
        commentView = rootView.findViewById(R.id.btn_comment);
        shareView = rootView.findViewById(R.id.btn_share);
        playedCountView = rootView.findViewById(R.id.btn_played_count);
        followView = rootView.findViewById(R.id.iv_follow);
        // Every clickable view shares clickListener, which tells them apart by view id.
        thumbView.setOnClickListener(new ClickListenerWrapper(clickListener));
        avatarView.setOnClickListener(new ClickListenerWrapper(clickListener));
        nameView.setOnClickListener(new ClickListenerWrapper(clickListener));
        closeView.setOnClickListener(new ClickListenerWrapper(clickListener));
        locationView.setOnClickListener(new ClickListenerWrapper(clickListener));
        contentView.setOnClickListener(new ClickListenerWrapper(clickListener));
        praiseView.setOnClickListener(new ClickListenerWrapper(clickListener));
        commentView.setOnClickListener(new ClickListenerWrapper(clickListener));
        shareView.setOnClickListener(new ClickListenerWrapper(clickListener));
        followView.setOnClickListener(new ClickListenerWrapper(clickListener));

        Drawable drawable = activity.getResources().getDrawable(R.drawable.lib_txvideo_location_icon);
        // setCompoundDrawables uses the bounds exactly as given, so they are set here. Left 1 to
        // right 21 and top 1 to bottom 27 draw the location icon 20 by 26 pixels.
        drawable.setBounds(1, 1, 21, 27);
        locationView.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public View getView() {
        return rootView;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_thumb) {
            } else if (v.getId() == R.id.iv_avatar) {
                // Clicks before bindVideo, or on a video with no publisher, are ignored.
                if (video == null || video.publisher == null) {
                    return;
                }
                // Tapping the signed-in user's own avatar opens nothing; the two are compared by
                // uid.
                if (video.publisher.uid.equals(LoginCache.getCurrentUser().uid)) {
                    return;
                }
                OtherInfoNavigator.openOtherInfo(activity, video.publisher.uid, "cyvaza");
            } else if (v.getId() == R.id.iv_follow) {
                // The click is reported before the null check, so it is counted even when no video
                // is bound.
                SpmReporter.reportClickFromPipe(activity, "小视频详情页-点击关注|28.112");
                if (video == null || video.publisher == null) {
                    return;
                }
                if (followTask == null) {
                    followTask = new AttentionPresenter(followCallback);
                }
                // The request chosen depends on the current flag, but the flag and icon change
                // later, in followCallback.onError.
                if (video.isAttention) {
                    followTask.cancelAttention(activity, video.publisher.uid, video.publisher.brand);
                } else {
                    followTask.addAttention(activity, video.publisher.uid, video.publisher.brand);
                }
            } else if (v.getId() == R.id.iv_close) {
                activity.finish();
            } else if (v.getId() == R.id.iv_camera) {
                ActivityJumper2.forPage(254000)
                        .putParam("title", "小视频相亲")
                        .putParam("link_path", PageRegistry.getInstance().findPage(activity.getClass().getName()).getPath())
                        .start(activity);
            } else if (v.getId() == R.id.tv_video_location || v.getId() == R.id.tv_content) {

            } else if (v.getId() == R.id.btn_praise) {
                SpmReporter.reportClickFromPipe(activity, "小视频详情页-点击点赞|28.113");
                if (video == null || video.publisher == null) {
                    return;
                }
                if (praiseTask == null) {
                    praiseTask = new LikeRequest(praiseCallback);
                }
                // The last argument sends the current state to the server: "1" when already
                // praised, "0" otherwise. The local flag and count change only in
                // praiseCallback.onSuccess.
                if (video.isPraised) {//已经点过赞了
                    praiseTask.sendLike(activity, video.dynamicId + "", video.publisher.uid, "1");
                } else {//没有点赞过
                    praiseTask.sendLike(activity, video.dynamicId + "", video.publisher.uid, "0");
                }
            } else if (v.getId() == R.id.btn_comment) {
                SpmReporter.reportClickFromPipe(activity, "小视频详情页-点击评论|28.114");
                // Comments and sharing are handled by the host, which receives the event with no
                // Bundle.
                host.onEvent(VideoHost.EVENT_COMMENT, null);
            } else if (v.getId() == R.id.btn_share) {
                host.onEvent(VideoHost.EVENT_SHARE, null);
            }
        }
    };

    private ResultCallback praiseCallback = new ResultCallback() {
        @Override
        public void onSuccess(String message) {
            // Flips the praise state and moves the count by one. An unpraised video with 10
            // praises becomes praised with 11, gets the red icon and broadcasts add=true. A second
            // success takes it back to 10 with the white icon and add=false.
            if (video.isPraised) {
                video.isPraised = false;
                // 点过赞，相当于取消赞
                praiseView.getImageView().setImageResource(R.drawable.lib_txvideo_praise_white);
                video.praiseCount -= 1;
                praiseView.setCount(video.praiseCount);
                sendPraiseChange(video.isPraised);
            } else {
                video.isPraised = true;
                // 没有点过赞，可以点赞
                praiseView.getImageView().setImageResource(R.drawable.lib_txvideo_praise_red);
                video.praiseCount += 1;
                praiseView.setCount(video.praiseCount);
                sendPraiseChange(video.isPraised);
            }
        }

        @Override
        public void onFailure(int code, String message) {
            // A failed request only shows the message; the flag and count stay as they were.
            activity.showMessage(message, Toast.LENGTH_SHORT);
        }
    };

    private ProfileErrorView followCallback = new ProfileErrorView() {
        // needShowLoading and needDismissLoading map onto the activity's loading indicator.
        @Override
        public void needShowLoading() {
            activity.showLoading2();
        }

        @Override
        public void needDismissLoading() {
            activity.hideLoading2();
        }

        @Override
        public void onError(String msg) {
            // This callback toggles isAttention. Unfollowing shows the follow button again.
            // Following shows the followed icon at once and hides the button 2000 ms later.
            if (video.isAttention) {
                video.isAttention = false;
                followView.setVisibility(View.VISIBLE);
            } else {
                video.isAttention = true;
                followView.setImageResource(R.drawable.lib_txvideo_followed);
                // new Handler() binds to the calling thread's Looper, so the delayed hide runs on
                // that thread. The visibility set right after this call takes effect first.
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        followView.setVisibility(View.GONE);
                    }
                }, 2000);
                followView.setVisibility(View.VISIBLE);
            }
            // Broadcasts the publisher uid in both cases.
            sendLikeUpdate();
        }

        @Override
        public void onComplete() {
        }
    };

    /**
     * Shows the praise and comment buttons only when uid differs from the signed-in user's userId;
     * on the user's own page both are hidden. TextUtils.equals treats two nulls as equal.
     */
    public void updateActionVisibility(String uid) {
        this.currentUid = uid;
        if (!TextUtils.equals(uid, LoginCache.getCurrentUser().userId)) {//别人主页
            praiseView.setVisibility(View.VISIBLE);
            commentView.setVisibility(View.VISIBLE);
        } else {
            praiseView.setVisibility(View.GONE);
            commentView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化缩略图
     */
    public void loadAvatar(String avatarUrl) {
        // Loads the given url into the cover thumbnail view thumbView; dontAnimate skips the
        // crossfade so the image appears at once.
        Glide.with(activity)
                .load(avatarUrl)
                .dontAnimate()
                .into(thumbView);
    }

    @Override
    public void bindVideo(JYLDynamicVideoBean bean) {
        // Stores the bean by reference. bean.content and bean.publisher must be non-null, because
        // a SpannableString cannot be built from null and the publisher fields are read below.
        this.video = bean;

        SpannableStringBuilder sp = new SpannableStringBuilder();

        SpannableString tempContent = new SpannableString(bean.content);

        tempContent.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.whiteColor)),
                0, tempContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.append(tempContent);

        // A non-empty activeName is appended directly after the caption as a clickable topic. For
        // example, caption "hello" and topic "run" give "hello#run", and only "#run" opens
        // TopicDetailActivity with the topic title and id.
        if (!StringUtil2.isEmpty(bean.activeName)) {
            SpannableString sp_topic = new SpannableString("#" + bean.activeName);
            sp_topic.setSpan(new ColoredClickableSpan(activity.getResources().getColor(R.color.lib_square_dynamic_delete_blue_color),
                    activity.getResources().getColor(R.color.whiteColor),
                    activity.getResources().getColor(R.color.comment_nickname_click_bg_color)) {
                @Override
                public void onClick(View v) {
                    ActivityJumper2.forActivity(TopicDetailActivity.class)
                            .putParam("topic_title", bean.activeName)
                            .putParam("topic_id", bean.activeId)
                            .start(activity);
                }
            }, 0, sp_topic.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.append(sp_topic);
        }

        // parseScaled receives 18 dp, converted to pixels, for both of its size arguments.
        contentView.setText(SmileyParser.getInstance().parseScaled(sp, DensityUtil.dpToPx(activity, 18.0F), DensityUtil.dpToPx(activity, 18.0F)));
        // The click-span movement method lets taps on the topic span reach its onClick.
        contentView.setMovementMethod(JYFTextViewWithClickSpan.ClickSpanMovementMethod.getInstance());

        // The location line appears only when the publisher allows it and the description is
        // non-empty.
        if (bean.showLocation && !StringUtil2.isEmpty(bean.locationDesc)) {
            locationView.setVisibility(View.VISIBLE);
            locationView.setText(bean.locationDesc);
        } else {
            locationView.setVisibility(View.GONE);
        }

        if (bean.isPraised) {
            praiseView.getImageView().setImageResource(R.drawable.lib_txvideo_praise_red);
        } else {
            praiseView.getImageView().setImageResource(R.drawable.lib_txvideo_praise_white);
        }
        praiseView.setCount(bean.praiseCount);
        commentView.setCount(bean.commentCount);
        shareView.setCount(bean.shareCount);
        playedCountView.setCount(bean.playCount);

        // The follow button is hidden for a publisher already followed or for the signed-in user's
        // own video. The match here is on userId, while the avatar click compares by uid.
        if (bean.isAttention || TextUtils.equals(bean.publisher.userId, LoginCache.getCurrentUser().userId)) {
            followView.setVisibility(View.GONE);
        } else {
            followView.setVisibility(View.VISIBLE);
            followView.setImageResource(R.drawable.lib_txvideo_unfollow);
        }
        Glide.with(activity).load(bean.publisher.avatarUrl).into(avatarView);
        nameView.setText(bean.publisher.nickname);
    }

    public void updateCounts(JYLDynamicVideoBean newVideo) {
        // A null newVideo skips the copy and only redraws the current counters; otherwise just the
        // praise flag and the four counts are taken from it. bindVideo must have run first,
        // because video is dereferenced.
        if (newVideo != null) {
            video.isPraised = newVideo.isPraised;
            video.praiseCount = newVideo.praiseCount;
            video.commentCount = newVideo.commentCount;
            video.shareCount = newVideo.shareCount;
            video.playCount = newVideo.playCount;
        }
        if (video.isPraised) {
            praiseView.getImageView().setImageResource(R.drawable.lib_txvideo_praise_red);
        } else {
            praiseView.getImageView().setImageResource(R.drawable.lib_txvideo_praise_white);
        }
        praiseView.setCount(video.praiseCount);
        commentView.setCount(video.commentCount);
        shareView.setCount(video.shareCount);
        playedCountView.setCount(video.playCount);
    }

    public void showLoading() {
        activity.showLoading2();
        // The thumbnail is shown as a cover while loading and is hidden together with the
        // indicator in hideLoading.
        thumbView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        activity.hideLoading2();
        thumbView.setVisibility(View.GONE);
    }

    private void sendLikeUpdate() {
        // 发送广播
        Intent intent = new Intent("com.cyvaza.re.action.update.like");
        intent.putExtra("uid", video.publisher.uid);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    private void sendPraiseChange(boolean add) {
        // Receivers get the post id under dynamic_id, with add=true when the video was just
        // praised and false when the praise was removed.
        Intent intent = new Intent("com.cyvaza.action.dynamic.notice.praise_change");
        intent.putExtra("dynamic_id", video.dynamicId);
        intent.putExtra("add", add);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }
}
