package com.cyvaza.lib.profile.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.framework.dialog.DialogBuilder;
import syvelio.mage.debug.Logger;
import syvelio.mage.jump.JumpUtil;
import syvelio.mage.store.DataStore;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.lib.giftmall.layer.GiftLayer;
import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.behavior.DeleteVideoBehavior;
import com.cyvaza.lib.profile.presenter.DeleteVideoPresenter;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.cache.UserCache;
import com.cyvaza.libs.framework.listener.ViewClickListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.txvideo.list.VideoPlayerView;

/**
 * <p>
 * 个人资料中的短视频播放Activity。
 */
public class ProfileVideoPlayActivity1 extends JYFActivityTemplate implements DeleteVideoBehavior {

    // 视频播放器
    private VideoPlayerView videoView;
    // 封面
    private ImageView coverView;
    // 开始播放按钮
    private ImageView playView;
    // 删除视频
    private TextView deleteView;
    // 送礼
    private TextView sendGiftView;

    // 生活照文件
    private JYFLifePhotoBean lifePhoto = new JYFLifePhotoBean();
    // 性别
    private String sex;
    // 用户id
    private String userId;
    // 平台
    private String platform;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // On restore, sex, userId and platform are expected to have been filled by restoreState
        // already. If any is empty, the screen closes before a layout is set.
        super.onCreate(savedInstanceState);

        //判断当前Activity状态是否是恢复
        if (isStateRestored()) {//如果是恢复

            //检查并恢复关键数据
            if (StringUtils.isEmpty(sex) || StringUtils.isEmpty(userId) || StringUtils.isEmpty(platform) || lifePhoto == null) {
                //关键数据不全，结束Activity并退出
                finish();
                return;
            }

        } else {

            //获取传参
            lifePhoto = (JYFLifePhotoBean) JumpUtil.getSerializable("lifePhoto", getIntent());
            // The Intent keys must match what callers put. The user id travels under "uid", which
            // is also its DataStore key.
            sex = JumpUtil.getString("sex", getIntent());
            userId = JumpUtil.getString("uid", getIntent());
            platform = JumpUtil.getString("platform", getIntent());

        }

        setContentView(R.layout.lib_profile_fragment_profile_video_play);

        initViews();

        videoView = (VideoPlayerView) findViewById(R.id.videoView);

        // The callback reads coverView and playView when it fires, not when it is registered. Both
        // must be assigned before playback can begin.
        videoView.setVideoPlayListener(new VideoPlayerView.VideoPlayListener() {
            @Override
            public void onPlayStart() {
                // Once frames are showing, the cover and play button are hidden so they do not sit
                // over the video.
                coverView.setVisibility(View.GONE);

                playView.setVisibility(View.GONE);
            }
        });

        coverView = (ImageView) findViewById(R.id.iv_cover);

        playView = (ImageView) findViewById(R.id.iv_play);

        Glide.with(this).load(lifePhoto.getCoverUrl()).into(coverView);

        videoView.setVideoPath(lifePhoto.videoUrl, false);

        // Tapping the video surface closes this screen; see clickListener.
        videoView.setOnClickListener(clickListener);

        deleteView = (TextView) findViewById(R.id.tv_delete);

        sendGiftView = (TextView) findViewById(R.id.tv_send_gift);

        // Delete is shown only on the "cyvaza" platform and only when the video belongs to the
        // cached user. The gift button stays visible there even on one's own video. On other
        // platforms both buttons are hidden.
        if ("cyvaza".equals(platform)) {
            if (userId.equals(UserCache.getUid())) {
                deleteView.setVisibility(View.VISIBLE);

            } else {
                deleteView.setVisibility(View.GONE);
            }

        } else {
            sendGiftView.setVisibility(View.GONE);
            deleteView.setVisibility(View.GONE);
        }

        // Listeners are attached even to hidden buttons; a GONE view receives no clicks.
        deleteView.setOnClickListener(clickListener);
        sendGiftView.setOnClickListener(clickListener);
    }

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.tv_delete) {

                deleteVideo();

            } else if (v.getId() == R.id.tv_send_gift) {
                //送礼
                new GiftLayer(ProfileVideoPlayActivity1.this).show(userId, "144000");

            } else if (v.getId() == R.id.videoView) {
                finish();
            }
        }
    };

    /**
     * Only a lifePhoto with status 2 gets the confirm dialog. For any other status, tapping delete
     * does nothing.
     */
    private void deleteVideo() {

        Logger.log("pid", lifePhoto.photoId);

        if (lifePhoto.status == 2) {

            DialogBuilder.create(getDialogContext()).setMessage(R.string.lib_profile_delete_video_tips)
                    .setCancelButton(R.string.lib_profile_not_deleted_yet, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setConfirmButton(R.string.cr_delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    // The presenter reports back through this activity's DeleteVideoBehavior
                    // methods: loading show and dismiss, then onDeleteResult.
                    DeleteVideoPresenter deleter = new DeleteVideoPresenter(ProfileVideoPlayActivity1.this);
                    deleter.delete(ProfileVideoPlayActivity1.this, lifePhoto.photoId);
                }
            }).show(300);
        }
    }

    @Override
    public void onDeleteResult(String message) {

        // The broadcast uses the same status check as the dialog and carries the deleted bean
        // under "lifePhoto". The message argument is not used, and the screen closes whatever the
        // status.
        if (lifePhoto.status == 2) {

            //发送广播
            Intent intent = new Intent("com.cyvaza.action.delete.video");
            intent.putExtra("lifePhoto", lifePhoto);
            broadcast(intent);
        }

        finish();
    }

    @Override
    public void needShowLoading() {
        showLoading();
    }

    @Override
    public void needDismissLoading() {
        dismissLoading();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        //恢复参数
        sex = DataStore.getInstance().getString(getClass().getName(), "sex");
        userId = DataStore.getInstance().getString(getClass().getName(), "uid");
        platform = DataStore.getInstance().getString(getClass().getName(), "platform");
        lifePhoto = (JYFLifePhotoBean) savedInstanceState.getSerializable("lifePhoto");
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);

        //保存参数
        DataStore.getInstance()
                .put("sex", sex)
                .put("uid", userId)
                .put("platform", platform);
        outState.putSerializable("lifePhoto", lifePhoto);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player view follows the activity lifecycle so playback pauses, resumes and is
        // released with the screen.
        videoView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        videoView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (videoView != null) {
            videoView.onDestroy();
        }
    }
}
