/*
 * Plays one video post, fetched by the id in the launching intent, and shows its author, its
 * description and its progress; after the video ends it loads a recommended post and plays that in
 * its place. Control runs from onCreate through the detail presenter into onDynamicDetailSuccess,
 * then showDynamicData and startPlay, while onPlayEvent drives the cover, the play/pause icon, the
 * seek bar and the follow-up queries. The flags playing, paused, pausedByActivity, seeking and
 * fateLoaded are shared by the click handler, the lifecycle callbacks and the player events, so
 * each path must keep them consistent. The player and its config are created once in onCreate and
 * reused for every post.
 */
package com.cyvaza.record;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import syvelio.framework.statusbar.StatusBarUtil;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.builders.ActivityJump;
import syvelio.mage.jump.builders.ModuleJump;
import syvelio.mage.jump.builders.PageIdJump;
import syvelio.mage.utils.DisplayUtil;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.FateDynamicBean;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.listeners.DynamicDetailListener;
import com.cyvaza.framework.listeners.DynamicRecommendListener;
import com.cyvaza.framework.presenters.DynamicRecommendPresenter;
import com.cyvaza.framework.presenters.VideoPresenter;
import com.cyvaza.framework.presenters.dynamic.DynamicDetailPresenter;
import com.cyvaza.framework.view.JY_CircularImage;
import com.cyvaza.util.StatHelper;
import com.cyvaza.util.TextFormatter;
import com.cyvaza.util.ToastUtil;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Locale;

/**
 * 动态视频播放器
 */
public class TXVideoDynamicPreviewActivity extends JY_Activity implements View.OnClickListener, DynamicDetailListener, DynamicRecommendListener, ITXLivePlayListener {

    //根布局
    private RelativeLayout containerLayout;
    //背景遮罩
    private LinearLayout shadowLayout;
    //视频控件
    private TXCloudVideoView videoView;
    //视频封面
    private ImageView coverImage;
    //关闭按钮
    private ImageView closeButton;
    //播放按钮
    private ImageView playPauseButton;
    //播放进度
    private SeekBar seekBar;
    //当前播放时间
    private TextView currentTimeText;
    //总时间
    private TextView totalTimeText;

    //头像
    private JY_CircularImage avatarImage;
    //名字
    private TextView nameText;
    //描述
    private TextView descText;
    //更多
    private TextView moreText;
    //评论区域
    private RelativeLayout commentLayout;

    //腾讯云视频播放模块
    private TXLivePlayer livePlayer = null;
    /**
     * Created once in onCreate and handed to the player again on every startPlay.
     */
    private TXLivePlayConfig playConfig = null;
    //进度条上次刷新时间
    private long lastProgressTime = 0L;


    //------------------【业务部分】-------------

    //动态ID
    private String trendsId;
    //值对象
    private FateDynamicBean dynamicBean;
    //动态详情Presenter
    private DynamicDetailPresenter detailPresenter;
    //推荐
    private DynamicRecommendPresenter dynamicPresenter;
    //视频后面的真人卡片
    private VideoPresenter fatePresenter;
    //是否已经查询过fate卡片
    private boolean fateLoaded = false;
    //是否正在拖动
    private boolean seeking = false;
    //正在播放
    private boolean playing = false;
    //是否手动暂停
    private boolean paused = false;
    //是否是activity引起的暂停
    private boolean pausedByActivity = false;


    @Override
    public void initStatusBar() {
        // Above Android 5.1 the base status bar setup runs; on 5.1 and below the bar color is set
        // to the value 0 through StatusBarUtil instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            super.initStatusBar();
        } else {
            StatusBarUtil.setColor(this, 0);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come after super.onCreate but before setContentView, because Android rejects window
        // features requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.jy_record_activity_txvideo_progress);

        //初始化界面控件
        initViews();

        //获取动态ID
        trendsId = JumpParams.getString("trends_id", getIntent());

        //重置动态卡片
        fateLoaded = false;

        //初始化腾讯云播放器
        livePlayer = new TXLivePlayer(this);
        playConfig = new TXLivePlayConfig();

        //屏蔽SDK的Log输出
        videoView.disableLog(true);

        // Playback cannot start until the detail callback fills dynamicBean; until then the
        // container stays hidden, and onResume skips startPlay because dynamicBean is still null.
        loadDynamicDetail();
    }

    /**
     * 初始化界面控件
     */
    private void initViews() {
        //界面容器
        containerLayout = (RelativeLayout) findViewById(R.id.rl_container);
        // 背景
        shadowLayout = (LinearLayout) findViewById(R.id.ll_shadow);
        // 视频播放器
        videoView = (TXCloudVideoView) findViewById(R.id.video_view);
        //视频封面
        coverImage = (ImageView) findViewById(R.id.iv_cover);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        //播放暂停按钮
        playPauseButton = (ImageView) findViewById(R.id.iv_play_pause);
        //进度条
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        //当前进度文本
        currentTimeText = (TextView) findViewById(R.id.tv_current_time);
        //时间总长
        totalTimeText = (TextView) findViewById(R.id.tv_total_time);

        //头像
        avatarImage = (JY_CircularImage) findViewById(R.id.iv_avatar);
        //姓名
        nameText = (TextView) findViewById(R.id.tv_name);
        //描述
        descText = (TextView) findViewById(R.id.tv_desc);
        //更多
        moreText = (TextView) findViewById(R.id.tv_more);
        //留言
        commentLayout = (RelativeLayout) findViewById(R.id.rl_comment);

        // 绑定控件
        videoView.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        avatarImage.setOnClickListener(this);

        // 当界面初始化时候隐藏
        containerLayout.setVisibility(View.GONE);
        // The cover stays hidden until showDynamicData or startPlay shows it for a loaded post.
        coverImage.setVisibility(View.GONE);

        //视频播放拖动监听
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user update the labels here; the setProgress calls made from
                // onPlayEvent arrive with fromUser false and are skipped.
                if (fromUser && TXVideoDynamicPreviewActivity.this.seekBar != null) {
                    if (currentTimeText != null) {
                        // Only the remainder modulo 60 is shown, as two digits; for example a
                        // progress of 75 shows 15".
                        currentTimeText.setText(String.format(Locale.CHINA, "%02d", progress % 60) + "\"");
                    }
                    if (totalTimeText != null) {
                        totalTimeText.setText(String.format(Locale.CHINA, "%02d", seekBar.getMax() % 60) + "\"");
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While seeking is true, onPlayEvent stops writing to the bar, so the thumb does
                // not jump under the user's finger.
                seeking = true;
                lastProgressTime = 0;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (livePlayer != null) {
                    // Seeks the player to the position where the thumb was released.
                    livePlayer.seek(seekBar.getProgress());
                }
                // Stamping the current time makes the 1000 ms throttle in onPlayEvent ignore
                // progress events for about a second after the seek.
                lastProgressTime = System.currentTimeMillis();
                seeking = false;
            }
        });
    }

    /**
     * 查询动态详情
     */
    private void loadDynamicDetail() {
        // The presenter is created lazily once and reused for later loads.
        if (detailPresenter == null) {
            detailPresenter = new DynamicDetailPresenter(this);
        }
        // The result comes back through onDynamicDetailSuccess or onDynamicDetailFail, and
        // needShowLoading and needDismissLoading wrap the request.
        detailPresenter.loadDetail(this, trendsId);
    }

    /**
     * 查询推荐的动态
     */
    private void loadDynamicRecommend() {
        if (dynamicPresenter == null) {
            dynamicPresenter = new DynamicRecommendPresenter(this);
        }
        // Uses the current trendsId, which after a recommendation has played is the recommended
        // post's id, so recommendations chain from post to post.
        dynamicPresenter.loadRecommend(this, trendsId);
    }


    /**
     * 查询fate真人卡片
     */
    private void loadFateInfo() {
        // Skips the query when no post is loaded or its uid is 0 or less; fateLoaded is set only
        // when a query is actually sent, so a later PLAY_BEGIN tries again.
        if (dynamicBean != null && dynamicBean.uid > 0) {
            if (fatePresenter == null) {
                fatePresenter = new VideoPresenter(this);
            }
            fateLoaded = true;
            fatePresenter.queryFate(dynamicBean.uid, dynamicBean.dynamicId);
        }
    }

    /**
     * 显示信息
     */
    private void showDynamicData() {
        if (dynamicBean != null) {
            //封面
            if (!StringUtils.isEmpty(dynamicBean.videoInfo.coverUrl)) {
                Glide.with(this).load(dynamicBean.videoInfo.coverUrl).a().c().into(coverImage);
                //封面显示
                coverImage.setVisibility(View.VISIBLE);
            }

            //头像
            Glide.with(this).load(dynamicBean.avatarUrl).a().c().into(avatarImage);

            //姓名
            nameText.setText(dynamicBean.nickname);

            //如果没有描述
            if (StringUtils.isEmpty(dynamicBean.content)) {
                descText.setVisibility(View.GONE);
            } else {
                descText.setVisibility(View.VISIBLE);
                //描述
                descText.setText(TextFormatter.getInstance().format(dynamicBean.content, DisplayUtil.dip2px(getActivityContext(), 18.0f), DisplayUtil.dip2px(getActivityContext(), 18.0f)));
            }

            //开始播放
            if (dynamicBean.videoInfo.time > 0) {
                // The bar's range comes from the post's duration only when it is positive; later
                // progress events replace it with the duration the player reports.
                seekBar.setMax(dynamicBean.videoInfo.time);
            }
            startPlay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only a started player is touched here, and it is resumed only when onPause paused it, so
        // a manual pause survives leaving and returning to the screen.
        if (playing) {
            videoView.onResume();
            if (playing && pausedByActivity) {
                livePlayer.resume();
                pausedByActivity = false;
            }
        } else {
            // Not playing, either because the video ended or startPlay failed, so playback
            // restarts from the beginning once a post is loaded.
            if (dynamicBean != null) {
                startPlay();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //暂停播放
        videoView.onPause();

        // Pauses only a video the user has not already paused, and records that the activity did
        // it so onResume knows to resume it.
        if (playing && !paused) {
            livePlayer.pause();
            pausedByActivity = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.onDestroy();
        // Stops the player and clears its last frame because the screen is going away.
        releasePlayer(true);
    }

    /**
     * 开始播放视频
     */
    private void startPlay() {

        // 播放前显示封面
        coverImage.setVisibility(View.VISIBLE);
        // The icon shows play until PLAY_BEGIN in onPlayEvent switches it to pause.
        playPauseButton.setBackgroundResource(R.drawable.ic_play_arrow_white_48dp);

        livePlayer.setPlayerView(videoView);
        livePlayer.enableHardwareDecode(false);
        livePlayer.setRenderRotation(0);
        livePlayer.setRenderMode(0);  //平铺
        livePlayer.setConfig(playConfig);
        // The listener must be set again on each start because releasePlayer clears it.
        livePlayer.setPlayListener(this);

        // A result of 0 means the start was accepted; any other value leaves playing false, so the
        // play button or onResume can try startPlay again.
        int result = livePlayer.startPlay(dynamicBean.videoInfo.videoUrl, TXLivePlayer.PLAY_TYPE_VOD_MP4);
        if (result != 0) {
            playPauseButton.setBackgroundResource(R.drawable.ic_play_arrow_white_48dp);
        } else {
            playing = true;
        }

    }

    /**
     * 释放视频播放器
     *
     * @param clearLastFrame 是否清除最后一帧画面
     */
    protected void releasePlayer(boolean clearLastFrame) {
        if (livePlayer != null) {
            livePlayer.setPlayListener(null);
            livePlayer.stopPlay(clearLastFrame);
            // Clearing playing makes the next press of the play button or the next onResume call
            // startPlay instead of resume.
            playing = false;
        }
    }

    @Override
    public void onClick(View v) {
        //关闭
        if (v.getId() == R.id.iv_close) {
            // Each tap branch logs a StatHelper event before acting.
            StatHelper.onEvent(this, R.string.jy_stat_video_dynamic_close_click);
            finish();
        }

        //头像
        if (v.getId() == R.id.iv_avatar) {
            StatHelper.onEvent(this, R.string.jy_stat_video_dynamic_avatar_click);
            if (dynamicBean != null) {
                //自己跟自己，就打开自己的主页；否则打开Profile
                if (dynamicBean.uid == UserCache.getUid()) {
                    ActivityJump.create("MyHomeActivity").go(getActivityContext());
                } else {
                    // Opens the other user's profile, passing uid as a Long together with the
                    // post's sex.
                    ModuleJump.create("JY_Profile").putExtra("uid", Long.valueOf(dynamicBean.uid)).putExtra("sex", dynamicBean.sex).putExtra("src", Integer.valueOf(79)).go(getActivityContext());
                }
            }
        }

        //播放暂停
        if (v.getId() == R.id.iv_play_pause) {
            // 停止状态，播放视频
            if (!playing) {
                // Stopped means never started, failed to start, or ended, so playback starts again
                // from the beginning.
                StatHelper.onEvent(this, R.string.jy_stat_video_dynamic_resume_click);
                startPlay();
            } else {
                //如果当前是暂停状态，要播放
                if (paused) {
                    StatHelper.onEvent(this, R.string.jy_stat_video_dynamic_resume_click);
                    livePlayer.resume();
                    playPauseButton.setBackgroundResource(R.drawable.ic_pause_white_48dp);
                    paused = false;
                } else {
                    //如果当前是播放状态，要暂停
                    StatHelper.onEvent(this, R.string.jy_stat_video_dynamic_pause_click);
                    livePlayer.pause();
                    playPauseButton.setBackgroundResource(R.drawable.ic_play_arrow_white_48dp);
                    paused = true;
                }
            }
        }

        //阴影
        if (v.getId() == R.id.video_view) {
            // Toggles the overlay with INVISIBLE rather than GONE, so the layout keeps its space.
            if (shadowLayout.getVisibility() == View.VISIBLE) {
                shadowLayout.setVisibility(View.INVISIBLE);
            } else {
                shadowLayout.setVisibility(View.VISIBLE);
            }
        }

        //评论
        if (v.getId() == R.id.rl_comment) {
            StatHelper.onEvent(this, R.string.jy_stat_video_dynamic_show_more_click);
            if (dynamicBean != null) {
                // When the post's sex equals the current user's sex, a toast is shown instead of
                // opening the page.
                if (dynamicBean.sex.equals(UserCache.getUser().sex)) {
                    showToast(R.string.jy_record_cannot_see_more, 0);
                    return;
                }
                // Opens the post's page by numeric page id, passing the post id as "did".
                PageIdJump.create(255000)
                        .putExtra("did", dynamicBean.dynamicId)
                        .go(this);
            }
        }
    }

    @Override
    public void onPlayEvent(int i, Bundle bundle) {

        // 播放开始
        if (i == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            //把播放按钮变成暂停
            playPauseButton.setBackgroundResource(R.drawable.ic_pause_white_48dp);
            //把封面取消
            if (coverImage.getVisibility() == View.VISIBLE) {
                // The cover is hidden once the first frames begin to play.
                coverImage.setVisibility(View.GONE);
            }
            //查询Fate感应
            if (!fateLoaded) {
                // Runs at most once per post, because fateLoaded is cleared only when a
                // recommended post replaces the current one.
                loadFateInfo();
            }
        }

        //进度条进行更新
        if (i == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            // Progress events are dropped while the user drags the thumb.
            if (!seeking) {
                int progress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS); // 当前播放进度
                int duration = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION); // 总长度

                long curTime = System.currentTimeMillis();
                // Applies at most one update per 1000 ms, and the absolute value also lets an
                // update through if the clock moves backward; with events at 0, 400 and 1100 ms
                // after the last update, only the one at 1100 ms applies.
                if (Math.abs(curTime - lastProgressTime) >= 1000) {
                    lastProgressTime = curTime;
                    if (seekBar != null) {
                        seekBar.setProgress(progress);
                    }
                    if (currentTimeText != null) {
                        currentTimeText.setText(String.format(Locale.CHINA, "%02d", progress % 60) + "\"");
                    }
                    if (totalTimeText != null) {
                        totalTimeText.setText(String.format(Locale.CHINA, "%02d", duration % 60) + "\"");
                    }
                    if (seekBar != null) {
                        // The player's reported duration replaces any range set from the post
                        // data.
                        seekBar.setMax(duration);
                    }
                }
            }
        }

        //网络断开，不做处理
        else if (i == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
        }

        //播放结束
        else if (i == TXLiveConstants.PLAY_EVT_PLAY_END) {
            if (currentTimeText != null) {
                // Resets both labels and the bar so that a replay starts from zero.
                currentTimeText.setText(String.format(Locale.CHINA, "%s", "00\""));
            }
            if (totalTimeText != null) {
                totalTimeText.setText(String.format(Locale.CHINA, "%s", "00\""));
            }
            if (seekBar != null) {
                seekBar.setProgress(0);
            }

            // Releases without clearing the last frame, and the cover is then shown over it.
            releasePlayer(false);

            // 显示封面
            coverImage.setVisibility(View.VISIBLE);
            // With playing now false, the play button starts the same post again from the
            // beginning.
            playPauseButton.setBackgroundResource(R.drawable.ic_play_arrow_white_48dp);

            //查询动态推荐
            loadDynamicRecommend();
        }
    }

    /**
     * Network status reports are not used.
     */
    @Override
    public void onNetStatus(Bundle bundle) {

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
    public void onDynamicDetailSuccess(FateDynamicBean dynamicBean) {
        //动态ID为空时提示错误
        if (StringUtils.isEmpty(dynamicBean.dynamicId)) {
            // A post without an id only shows an error toast, and the container stays hidden.
            ToastUtil.show(R.string.jy_action_error, false);
        } else {
            this.dynamicBean = dynamicBean;
            // Shows the container and starts playback for the loaded post.
            if (this.dynamicBean != null) {
                containerLayout.setVisibility(View.VISIBLE);
                showDynamicData();
            } else {
                containerLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDynamicDetailFail(String code) {
        containerLayout.setVisibility(View.GONE);
        ToastUtil.show(code, false);
    }

    @Override
    public void onDynamicRecommendSuccess(FateDynamicBean dynamicBean) {
        //动态ID为空时提示错误
        if (StringUtils.isEmpty(dynamicBean.dynamicId)) {
            ToastUtil.show(R.string.jy_action_error, false);
        } else {
            // Cleared so that the new post gets its own card query on PLAY_BEGIN.
            fateLoaded = false;
            this.dynamicBean = dynamicBean;
            // The recommended post becomes the current one, so the next recommendation is
            // requested relative to it.
            trendsId = this.dynamicBean.dynamicId;
            if (this.dynamicBean != null) {
                containerLayout.setVisibility(View.VISIBLE);
                // Replaces the finished post's data and plays the new video on the same player,
                // which was released at PLAY_END.
                showDynamicData();
            } else {
                containerLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDynamicRecommendFail(String code) {
        // On failure only a toast appears; the ended post keeps its cover and play icon, so the
        // user can replay it.
        ToastUtil.show(code, false);
    }
}
