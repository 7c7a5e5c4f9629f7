/*
 * Plays one profile video described by a JYFLifePhotoBean, showing its local cover until the first
 * frame and closing when the video is tapped. The bottom buttons depend on whether uid equals the
 * logged-in session key. The owner gets delete, behind a confirmation dialog, plus the gift
 * button. Other users get send-SMS, and the gift button only on the cyvaza platform. showHint, the
 * ProfileHintView callback handed to VideoDeleter, broadcasts the deleted bean and closes the
 * page. Across a state restore, sex, uid and platform go through CacheStore and the bean through
 * the saved Bundle.
 */
package com.cyvaza.lib.profile.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.framework.dialog.AlertDialogBuilder;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.log.Logger;
import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.cyvaza.lib.giftmall.layer.GiftRequestHelper;
import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.callback.ProfileHintView;
import com.cyvaza.lib.profile.request.VideoDeleter;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.golink.sms.SmsSender;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.txvideo.list.VideoPlayerView;

public class ProfileVideoPlayActivity extends JYFActivityTemplate implements ProfileHintView {

    private VideoPlayerView videoPlayer;
    private ImageView coverImage;
    private ImageView playButton;
    private TextView deleteButton;
    private TextView sendGiftButton;

    /**
     * Replaced in onCreate by the intent's bean, or in restoreCache by the bean saved in the
     * Bundle.
     */
    private JYFLifePhotoBean lifePhoto = new JYFLifePhotoBean();
    private String sex; // 性别
    private String uid; // 用户ID

    private String platform;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // On a restored state the intent is not read, so these fields must already hold what
        // restoreCache read back; any empty value closes the page.
        if (isStateRestored()) {

            // 重要数据丢失时直接关闭当前Activity
            if (StringUtil2.isEmpty(sex) ||
                    StringUtil2.isEmpty(uid) ||
                    StringUtil2.isEmpty(platform) ||
                    lifePhoto == null) {
                finish();
                // Returning here leaves videoPlayer unset, which is why onDestroy checks it for
                // null; a finish in onCreate skips onResume and onPause.
                return;
            }

        } else {

            lifePhoto = (JYFLifePhotoBean) JumpParams.getSerializable("lifePhoto", getIntent());
            sex = JumpParams.getString("sex", getIntent());
            uid = JumpParams.getString("uid", getIntent());
            platform = JumpParams.getString("platform", getIntent());
        }

        setContentView(R.layout.lib_profile_fragment_profile_video_play);
        initPageStyle();
        videoPlayer = (VideoPlayerView) findViewById(R.id.videoView);
        // The listener reads coverImage and playButton only when the first frame arrives, after
        // both are assigned a few lines below.
        videoPlayer.setVideoPlayListener(new VideoPlayerView.VideoPlayListener() {
            @Override
            public void onFirstFrame() {
                coverImage.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
            }
        });
        coverImage = (ImageView) findViewById(R.id.iv_cover);
        playButton = (ImageView) findViewById(R.id.iv_play);

        // The cover comes from the bean's local path and stays visible, with the play button,
        // until onFirstFrame hides them.
        Glide.with(this)
                .load(lifePhoto.getLocalPath())
                .into(coverImage);
        videoPlayer.play(lifePhoto.auditStatus, false);
        videoPlayer.setOnClickListener(clickListener);

        deleteButton = (TextView) findViewById(R.id.tv_delete);
        sendGiftButton = (TextView) findViewById(R.id.tv_send_gift);

        // Comparing uid with the session key decides whether this is the viewer's own video; the
        // click handler repeats the same test, so both must stay in step.
        if (uid.equals(LoginCache.getSessionKey())) {
            Drawable delPhotoIcon = getResources().getDrawable(R.drawable.jy_profile_icon_photo_delete);
            // setCompoundDrawables draws nothing without bounds, so each icon is given its
            // intrinsic size first.
            delPhotoIcon.setBounds(0, 0, delPhotoIcon.getIntrinsicWidth(), delPhotoIcon.getIntrinsicHeight());
            deleteButton.setCompoundDrawables(null, delPhotoIcon, null, null);
            deleteButton.setText("删除");

            sendGiftButton.setVisibility(View.VISIBLE);
        } else {
            // tv_delete is reused: for another user's video it carries the SMS icon and text, and
            // its click sends an SMS instead of deleting.
            Drawable delPhotoIcon = getResources().getDrawable(R.drawable.jy_profile_icon_photo_send_msg);
            delPhotoIcon.setBounds(0, 0, delPhotoIcon.getIntrinsicWidth(), delPhotoIcon.getIntrinsicHeight());
            deleteButton.setCompoundDrawables(null, delPhotoIcon, null, null);
            deleteButton.setText("发短信");

            // For another user's video, the gift button is shown only on the "cyvaza" platform.
            if ("cyvaza".equals(platform)) {
                sendGiftButton.setVisibility(View.VISIBLE);
            } else {
                sendGiftButton.setVisibility(View.GONE);
            }
        }
        deleteButton.setOnClickListener(clickListener);
        sendGiftButton.setOnClickListener(clickListener);
    }

    ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.tv_delete) {
                // 删除
                if (uid.equals(LoginCache.getSessionKey())) {
                    confirmDelete();
                } else {
                    // The same spm value is reported as the click and passed to sendMessage for
                    // the SMS event.
                    SpmReporter.reportClick(ProfileVideoPlayActivity.this, "19.313", "客态页-点击发短信");
                    sendMessage("19.313");
                }
            } else if (v.getId() == R.id.tv_send_gift) {
                // 发送礼物
                GiftRequestHelper helper =
                        new GiftRequestHelper(ProfileVideoPlayActivity.this);
                // Sends a gift request for the viewed uid through GiftRequestHelper.
                helper.send(uid, "144000");
            } else if (v.getId() == R.id.videoView) {
                // Tapping the video area closes the page.
                finish();
            }
        }
    };

    /**
     * 确认删除
     */
    private void confirmDelete() {
        // 添加删除选框
        Logger.log("pid", lifePhoto.thumbUrl);

        // The dialog appears only for a bean with index 2; for any other index, tapping delete
        // does nothing.
        if (lifePhoto.index == 2) {
            AlertDialogBuilder.create(getActivity())
                    .setMessage(R.string.lib_profile_delete_video_tips)
                    .setNegativeButton(R.string.lib_profile_not_deleted_yet, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.cr_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // The video to delete is identified by its thumbUrl; this activity is
                            // passed as the ProfileHintView that receives the result.
                            new VideoDeleter(ProfileVideoPlayActivity.this)
                                    .deleteVideo(ProfileVideoPlayActivity.this, lifePhoto.thumbUrl);
                        }
                    })
                    .show(300);
        }
    }

    @Override
    public void showHint(String hint) {
        // The hint text is unused. Only a bean with index 2 is broadcast as deleted, but the page
        // always finishes.
        if (lifePhoto.index == 2) {
            Intent intent = new Intent("com.cyvaza.action.delete.video");
            intent.putExtra("lifePhoto", lifePhoto);
            sendLocalBroadcast(intent);
        }

        finish();
    }

    @Override
    public void needShowLoading() {
        showLoading2();
    }

    @Override
    public void needDismissLoading() {
        hideLoading2();
    }

    @Override
    public void restoreCache(Bundle savedInstanceState) {
        super.restoreCache(savedInstanceState);
        // These keys are read under the class-name namespace, while the bean comes back from the
        // Bundle rather than CacheStore.
        sex = CacheStore.getInstance().getString(getClass().getName(), "sex");
        uid = CacheStore.getInstance().getString(getClass().getName(), "uid");

        platform = CacheStore.getInstance().getString(getClass().getName(), "platform");
        lifePhoto = (JYFLifePhotoBean) savedInstanceState.getSerializable("lifePhoto");
    }

    @Override
    public void saveCache(Bundle outState) {
        super.saveCache(outState);
        CacheStore.getInstance()
                .put("sex", sex)
                .put("uid", uid)
                .put("platform", platform);
        // The bean is stored in the Bundle, which is what restoreCache reads it back from.
        outState.putSerializable("lifePhoto", lifePhoto);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused and resumed with the activity, so playback stops while the page is
        // not in the foreground.
        videoPlayer.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.onDestroy();
        }
    }

    /**
     * Builds the SMS target from platform. "cyvaza" with uid 123 gives "jy123", "baihe" gives
     * "bh123", and any other platform uses the uid unchanged. Both outcomes are ignored.
     */
    public void sendMessage(String spmC) {
        String toUserId = "";
        if ("cyvaza".equals(platform)) {
            toUserId = "jy" + uid;
        } else if ("baihe".equals(platform)) {
            toUserId = "bh" + uid;
        } else {
            toUserId = String.valueOf(uid);
        }
        new SmsSender(new SmsSender.SmsCallback() {
            @Override
            public void onSuccess(String scene) {
            }

            @Override
            public void onFailure(String scene) {
            }
        }).sendSmsEvent(getActivity(), toUserId, spmC);
    }
}
