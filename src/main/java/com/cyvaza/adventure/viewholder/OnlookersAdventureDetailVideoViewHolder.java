/*
 * Shows one passer-by submission of video type: a frame image, location, heart count and a play or
 * progress indicator that follows the video's download state. loadData builds an
 * OnLookersDetailVideoBean from the row data and draws its state. Tapping the cover runs
 * checkPlay, which plays a finished download, shows progress, or starts
 * OnlookerDownloadVideoService. Download status codes 1 to 5 drive refreshVideoProgress and
 * refreshUploadVideoFinish, which differ only in that the latter calls checkPlay again for status
 * 3. Heart and match taps work as in the image type, through this holder's OnlookerDetailCallback
 * methods.
 */
package com.cyvaza.adventure.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.log.Logger;
import syvelio.mage.navigation.launcher.RouteLauncher;

import com.bumptech.glide.Glide;
import com.cyvaza.adventure.R;
import com.cyvaza.adventure.bean.OnlookersDetailBean;
import com.cyvaza.adventure.callback.heart.OnlookerDetailCallback;
import com.cyvaza.adventure.presenter.SendHeartRequest;
import com.cyvaza.adventure.service.OnlookerDownloadVideoService;
import com.cyvaza.framework.db.data.OnLookersDetailVideoBean;
import com.cyvaza.framework.video.download.VideoDownloadManager;
import com.cyvaza.framework.view.JY_CircleProgressBar;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;

/**
 * 路人投稿 视频类型的冒险
 */

public class OnlookersAdventureDetailVideoViewHolder extends MageViewHolderForActivity<Activity, OnlookersDetailBean> implements View.OnClickListener, OnlookerDetailCallback {

    public static final int LAYOUT_ID = R.layout.item_onlookers_detail_video;

    private RelativeLayout coverLayout;
    ImageView ivFrame;
    private ImageView ivCover;
    private ImageView ivIconPlay;
    // 进度条
    private JY_CircleProgressBar progressBar;
    private TextView tvHeart;
    private TextView tvName;
    TextView tvSendMatch;

    /**
     * Rebuilt on every loadData from the bound bean; checkPlay later stamps it with the adapter
     * position and hands it to the download service.
     */
    private OnLookersDetailVideoBean videoBean;


    public OnlookersAdventureDetailVideoViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        coverLayout = (RelativeLayout) findViewById(R.id.cover_layout);
        ivFrame = (ImageView) findViewById(R.id.iv_one_frame);
        ivCover = (ImageView) findViewById(R.id.iv_cover);
        ivIconPlay = (ImageView) findViewById(R.id.iv_icon_play);
        tvHeart = (TextView) findViewById(R.id.tv_heart);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvSendMatch = (TextView) findViewById(R.id.tv_send_match);

        progressBar = (JY_CircleProgressBar) findViewById(R.id.progress_bar);

        tvHeart.setOnClickListener(this);
        tvSendMatch.setOnClickListener(this);
        coverLayout.setOnClickListener(this);
    }

    @Override
    public void loadData() {

        // The first tag is loaded as the frame image and is also stored as oneFrame below; without
        // tags a placeholder is shown instead.
        if (getData().getTags() != null && getData().getTags().length > 0) {

            Glide
                    .with(getActivity())
                    .load(getData().getTags()[0])
                    .listener(new VideoFrameLoadListener(this))
                    .into(ivFrame);
        }else{
            ivFrame.setImageResource(R.drawable.placeholder_3_4);
        }
        tvName.setText(getData().getLocation());
        tvHeart.setText(getData().getSignature());

        if (getData().getCount() == 1) {
            tvHeart.setBackgroundResource(R.drawable.jy_adventure_icon_heart_seleted);
        } else {
            tvHeart.setBackgroundResource(R.drawable.jy_adventure_icon_heart_normal);
        }

        videoBean = new OnLookersDetailVideoBean();
        // taskId comes from getNickname(), the same key checkPlay uses with the download manager
        // and the service list.
        videoBean.taskId = getData().getNickname();
        // url stays unset when there are no photos; otherwise the first photo is the address
        // carried to the download service.
        if (getData().getPhotos() != null && getData().getPhotos().length > 0) {
            videoBean.url = getData().getPhotos()[0];
        }
        videoBean.longTime = getData().getTime();
        if (getData().getTags() != null && getData().getTags().length > 0) {
            videoBean.oneFrame = getData().getTags()[0];
        }
        // Draws the indicator from videoBean's downloadStatus; a status outside 1 to 5 leaves the
        // views untouched.
        refreshVideoProgress(videoBean);
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(getActivity());
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_heart) {
            StatUtils.onEvent(getActivity(), R.string.jy_stat_adventure_onlooker_detail_send_heart_click);
            new SendHeartRequest(this, getData().getNickname()).send();
        } else if (viewId == R.id.tv_send_match) {
            StatUtils.onEvent(getActivity(), R.string.jy_stat_adventure_onlooker_detail_send_match_click);
            // Same numeric requirement on getAvatarUrl() as in the image type, because of the
            // Long.valueOf parse, but sent through SendMatchVideoRequest.
            new SendMatchVideoRequest(this, Long.valueOf(getData().getAvatarUrl()), 0, "").send(getActivity());
        } else if (viewId == R.id.cover_layout) {
            StatUtils.onEvent(getActivity(), R.string.jy_stat_adventure_onlooker_detail_video_click);

            checkPlay();
        }
    }

    /**
     * 检查播放，有3种情况
     * 1.下载管理器中已有这个taskId 的视频
     * 1.1 下载完成，则开始播放
     * 1.2 否则显示进度
     * 2.存在service 下载列表中
     * 2.1 刷新进度
     * 3.都不存在
     * 3.1 启动service开始下载
     */
    private void checkPlay() {

        // Each lookup below uses getNickname() as the key, and the manager is queried again for
        // each field read.
        VideoDownloadManager instance = VideoDownloadManager.getInstance();
        if (instance.getVideoInfo(getData().getNickname()) != null) {

            // Status 3 launches the PlayVideoProgress route with the manager's url as videoPath;
            // every other status only redraws the progress ring.
            if (instance.getVideoInfo(getData().getNickname()).downloadStatus == 3) { // 下载完成 开始播放
                Logger.log("LLL", "Viewholder getVideoInfo true");
                RouteLauncher.create("PlayVideoProgress")
                        .putExtra("videoPath", instance.getVideoInfo(getData().getNickname()).url)
                        .launch(getActivity());
            } else {
                // 刷新进度
                progressBar.setProgress(instance.getVideoInfo(getData().getNickname()).progress);
                progressBar.setVisibility(View.VISIBLE);
                ivIconPlay.setVisibility(View.GONE);
            }

        } else {

            // When the manager does not know the task, the service's own list is checked next, so
            // a tap while the service already holds the task only redraws progress instead of
            // starting the service again.
            OnLookersDetailVideoBean findBean = OnlookerDownloadVideoService.findVideoByTaskId(getData().getNickname());
            if (findBean != null) {  // 列表中存在
                Logger.log("LLL", "Viewholder \u5df2\u5b58\u5728service\u4e0b\u8f7d\u5217\u8868\u4e2d");
                refreshVideoProgress(findBean);
            } else {
                // The adapter position at tap time travels with the bean in the Intent extras
                // under the key onLookersDetailVideoBean.
                videoBean.position = getAdapterPosition();
                Intent intent = new Intent(getActivity(), OnlookerDownloadVideoService.class);
                Bundle bundle = new Bundle();
                // putSerializable requires OnLookersDetailVideoBean to stay Serializable.
                bundle.putSerializable("onLookersDetailVideoBean", videoBean);
                intent.putExtras(bundle);
                getActivity().startService(intent);
            }
        }
    }

    @Override
    public void onSendHeartSuccess() {
        if (getData().getCount() == 0) {
            getData().setCount(1);
            tvHeart.setBackgroundResource(R.drawable.jy_adventure_icon_heart_seleted);
        }

        tvHeart.setText((Integer.parseInt(getData().getSignature()) + 1) + "");
    }

    /**
     * 刷新下载状态，下载完成时再次检查播放
     */
    public void refreshUploadVideoFinish(OnLookersDetailVideoBean bean) {
        Logger.log("LLL", " refreshVideoProgress bean.progress-->" + bean.progress);
        Logger.log("LLL", " refreshVideoProgress bean.downloadStatus-->" + bean.downloadStatus);

        // Status 1 shows an empty progress ring, 2 shows the bean's progress, 4 shows the error
        // icon, and 3 and 5 show the play icon; any other value changes nothing.
        switch (bean.downloadStatus) {
            case 2:
                progressBar.setProgress(bean.progress);
                progressBar.setVisibility(View.VISIBLE);
                ivIconPlay.setVisibility(View.GONE);
                break;
            case 1:
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                ivIconPlay.setVisibility(View.GONE);
                break;
            case 4:

                ivIconPlay.setImageResource(R.drawable.jy_action_error);
                ivIconPlay.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
            case 3:

                Logger.log("LLL", "status-->" + bean.downloadStatus);
                ivIconPlay.setImageResource(R.drawable.jy_fatecircle_dynamic_video_play);
                ivIconPlay.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                // After drawing the play icon it re-enters checkPlay, which starts playback only
                // if the download manager also reports status 3 for this task.
                checkPlay(); // 再次检查播放

                break;
            case 5:
                ivIconPlay.setImageResource(R.drawable.jy_fatecircle_dynamic_video_play);
                ivIconPlay.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
        }
    }

    public void refreshVideoProgress(OnLookersDetailVideoBean bean) {
        Logger.log("LLL", " refreshVideoProgress bean.progress-->" + bean.progress);
        Logger.log("LLL", " refreshVideoProgress bean.downloadStatus-->" + bean.downloadStatus);

        // Same mapping as refreshUploadVideoFinish, except that status 3 only shows the play icon
        // and never calls checkPlay, so loadData and the service-list path never launch the player
        // themselves.
        switch (bean.downloadStatus) {
            case 2:
                progressBar.setProgress(bean.progress);
                progressBar.setVisibility(View.VISIBLE);
                ivIconPlay.setVisibility(View.GONE);
                break;
            case 1:
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                ivIconPlay.setVisibility(View.GONE);
                break;
            case 4:

                ivIconPlay.setImageResource(R.drawable.jy_action_error);
                ivIconPlay.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
            case 3:

                ivIconPlay.setImageResource(R.drawable.jy_fatecircle_dynamic_video_play);
                ivIconPlay.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
            case 5:
                ivIconPlay.setImageResource(R.drawable.jy_fatecircle_dynamic_video_play);
                ivIconPlay.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
        }
    }
}
