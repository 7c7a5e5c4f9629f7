/*
 * Plays a just-recorded or picked video with TXVodPlayer, showing the cover image on top until the
 * first frame arrives, and lets the user go back, open the cut page or finish. onCreate reads the
 * path, duration, cover path, record flag and an optional JYRecordBean from the intent, starts
 * playback and registers a local receiver. Finishing fills the bean with the video path, duration
 * and cover size, then broadcasts it on the refresh action, which closes this page and the
 * recorder page. When no cover path was passed, a cover is first taken from the video's info and
 * compressed asynchronously, and the same broadcasts follow.
 */
package com.cyvaza.libs.txvideo.last.record;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvaza.libs.framework.dialog.CommonDialog2;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.FileUtil;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.ToastUtil2;
import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.record.utils.VideoCoverUtils;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;

import syvelio.mage.jump.route.ActivityJumper;

/**
 * 拍摄提交用户视频的时候，就在本界面预览
 * */
public class JYPreviewVideoActivity extends JYFActivityTemplate implements ITXVodPlayListener
{

    // 放置的布局
    private View rootView ;

    // 返回按钮
    private LinearLayout returnContainer ;

    // 腾讯云的视频播发布局
    private TXCloudVideoView videoView ;

    // 下一步按钮剪切按钮
    private TextView cutButton  ;

    // 下一步完成按钮
    private TextView completeButton ;

    /**
     * Both paths come from intent extras; coverPath is replaced when a cover is generated from the
     * video and again by the compressed file.
     */
    private String videoPath ;
    private String coverPath ;
    private ImageView coverImage;


    /**
     * Created in onCreate before the file-existence check, so onResume and onPause find it
     * non-null even while the page is finishing for a missing file.
     */
    private TXVodPlayer player ;
    private TXVodPlayConfig playConfig ;

    /**
     * Taken from the "videoBean" extra and may be null; the complete button creates one when
     * absent, and it is the object sent in the refresh broadcast.
     */
    private JYRecordBean recordBean ;
    /**
     * From the "videoDuration" extra, 0 when absent; copied into recordBean.duration on
     * completion.
     */
    private long videoDuration;

    /**
     * Registered only after playback started successfully, so it stays null when onCreate returns
     * early.
     */
    private RefreshReceiver refreshReceiver;

    /**
     * One listener serves the return, cut and complete views wired in initViews and dispatches by
     * view id.
     */
    private ActivityListener clickListener = new ActivityListener()
    {
        @Override
        public void onViewClick(View v)
        {
            if(v.getId() == R.id.ll_preview_return_container)
            {

                SpmReporter.reportClickFromPipe(JYPreviewVideoActivity.this,"缘分圈.视频拍摄.提交-关闭|56.46.881");

                // Only a recorded video gets the confirm dialog, because confirming deletes the
                // video and cover files; otherwise the page just closes and no file is touched.
                if(fromRecord){
                    //录制的 返回确认弹框
                    CommonDialog2 dialog = new CommonDialog2(JYPreviewVideoActivity.this, "", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // 删除掉拍摄出来的视频文件
                            FileUtil.deleteRecursively(videoPath);

                            // 删除掉封面
                            FileUtil.deleteRecursively(coverPath);

                            JYPreviewVideoActivity.this.finish();

                        }
                    }, "", "确定删除视频吗?", "取消", "确认");

                    // Outside touches do not cancel the dialog.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                }else{
                    JYPreviewVideoActivity.this.finish();
                }



            }
            else if(v.getId() == R.id.tv_preview_to_cut)
            {
                // This page is not finished here; it closes later if the refresh action reaches
                // RefreshReceiver.
                ActivityJumper.create("JYCutAndGenerateVideoActivity")
                        .put("videoPath",videoPath).put("fromRecord",fromRecord)
                        .go(JYPreviewVideoActivity.this);
            }
            else if(v.getId() == R.id.tv_preview_to_complete)
            {

                SpmReporter.reportClickFromPipe(JYPreviewVideoActivity.this,"缘分圈.视频拍摄.提交-完成|56.46.753");

                // For a recorded video the bean as received is stored as a draft and committed,
                // before the lines below overwrite its path and duration.
                if(fromRecord && recordBean != null){
                    PublishDraftStore.getInstance(getActivity()).saveDraft(recordBean.videoPath,recordBean.duration,recordBean.coverPath);
                    PublishDraftStore.getInstance(getActivity()).commit();
                }

                if (recordBean==null){
                    recordBean = new JYRecordBean();
                }
                // Overwrites whatever the incoming bean held with this page's own path and
                // duration.
                recordBean.videoPath = videoPath;
                recordBean.duration=videoDuration;

                // 调用一个方法准备视频封面
                if(TextUtils.isEmpty(coverPath))
                {
                    prepareCover(videoPath);
                }
                else
                {
                    showLoading2();

                    // The bounds-only decode fills outWidth and outHeight without loading pixels,
                    // e.g. a 720x1280 JPEG gives width 720 and height 1280; if the file cannot be
                    // decoded both are -1.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true ;
                    BitmapFactory.decodeFile(coverPath,options) ;
                    options.inSampleSize = 1;
                    options.inJustDecodeBounds = false;

                    recordBean.width = options.outWidth;
                    recordBean.height = options.outHeight;
                    recordBean.coverPath=coverPath;
                    recordBean.fromRecord = fromRecord;

                    // The bean travels on the refresh action; this page's own RefreshReceiver also
                    // gets it and finishes, and JYRecordVideoActivity finishes on it too.
                    Intent intent = new Intent(JYPreviewVideoActivity.RefreshReceiver.ACTION_REFRESG);
                    intent.putExtra("videoBean",recordBean);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);


                    //发送广播连续干掉录制页面
                    Intent intent2 = new Intent("com.cyvaza.action.record.view.close");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent2);

                    //取消渲染引擎的全部内容。
                    releaseResources();

                    hideLoading2();
                    JYPreviewVideoActivity.this.finish();
                }


            }
        }
    } ;

    /**
     * True for a freshly recorded video; it decides the delete dialog and draft saving, and is
     * passed to the cut page and the bean.
     */
    private boolean fromRecord = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Inflated with no parent, so the layout's root becomes the content view as is.
        rootView = View.inflate(JYPreviewVideoActivity.this, R.layout.lib_txvideo_record_activity_preview_video_last,null);

        setContentView(rootView);

        // 初始化管理多个控件
        initViews();

        SpmReporter.reportPageEnter(this,"56.46.754","缘分圈.视频拍摄.提交-展示");
        // Read before the other extras; null when the caller sent no bean.
        recordBean = getIntent().getParcelableExtra("videoBean");

        fromRecord = getIntent().getBooleanExtra("fromRecord",false);
        // 从intent中获取播放的路径
        videoPath = getIntent().getStringExtra("videoPath");
        videoDuration = getIntent().getLongExtra("videoDuration",0);

        // Skipping both Glide caches makes the cover load from the file every time.
        coverPath = getIntent().getStringExtra("coverImagePath");
        if(!TextUtils.isEmpty(coverPath))
        {
            coverImage.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(this)
                    .load(Uri.fromFile(new File(coverPath)))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into( coverImage);
        }
        else
        {
            coverImage.setVisibility(View.GONE);
        }

        // 初始化播放器并播发视频
        player = new TXVodPlayer(JYPreviewVideoActivity.this) ;

        playConfig = new TXVodPlayConfig() ;

        // Portrait rotation with adjust-resolution mode, hardware decoding, and this activity as
        // the event listener.
        player.setPlayerView(videoView);
        player.setVodListener(this);
        player.enableHardwareDecode(true);
        player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        player.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        player.setConfig(playConfig);

        // A missing file shows a toast and finishes before the receiver is registered, leaving
        // refreshReceiver null.
        File file=new File(videoPath);
        if(!file.exists()){
            ToastUtil2.showToast(this,"文件不存在");
            finish();
            return;
        }

        player.stopPlay(true);
        // A non-zero result also skips the receiver registration below.
        if(player.startPlay(videoPath) != 0) return ;// 播放视频，返回值非0表示播放失败


        // 2.注册广播
        refreshReceiver = new RefreshReceiver();

        // 3.创建IntentFilter
        IntentFilter filter=new IntentFilter();
        filter.addAction(JYPreviewVideoActivity.RefreshReceiver.ACTION_REFRESG);
        // 4.通过LocalBroadcastManager注册广播
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver,filter);
    }

    // 初始化管理多个控件
    private void initViews()
    {
        // 返回按钮
        returnContainer = (LinearLayout) findViewById(R.id.ll_preview_return_container);

        // 腾讯云的视频播发布局
        videoView = (TXCloudVideoView) findViewById(R.id.tx_preview_video_view);

        // 下一步按钮剪切按钮
        cutButton  = (TextView) findViewById(R.id.tv_preview_to_cut);

        // 下一步完成按钮
        completeButton  = (TextView) findViewById(R.id.tv_preview_to_complete);

        // 视频的封面显示布局
        coverImage = (ImageView) findViewById(R.id.iv_preview_cover);

        returnContainer.setOnClickListener(clickListener);
        cutButton.setOnClickListener(clickListener);
        completeButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The view and the player are resumed together, mirroring onPause.
        videoView.onResume();
        if(player != null)
        {
            player.resume();
        }
    }


    @Override
    protected void onPause()
    {
        super.onPause();
        videoView.onPause();
        if(player != null)
        {
            player.pause();
        }
    }

    @Override
    public void releaseResources()
    {
        // The listener is detached first so no more play events reach onPlayEvent while playback
        // stops.
        super.releaseResources();

        if(player != null)
        {
            player.setVodListener(null);
            player.stopPlay(true);
        }
        videoView.onDestroy();
    }


    /**
     *  收到编辑刷新广播时关闭本页
     */
    private class RefreshReceiver extends BroadcastReceiver {
        //定义静态String用于标识该广播
        public final static String ACTION_REFRESG = "com.cyvaza.action.releasenewstate.localvideo.edit.refresh";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_REFRESG.equals(intent.getAction())) {
                JYPreviewVideoActivity.this.finish();
            }
        }
    }



    @Override
    public void onDestroy()
    {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle param)
    {
        // 收到首帧后将封面移除
        if(event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME )
        {
            // 将封面隐藏
            coverImage.setVisibility(View.GONE);
        }
        else if(event == TXLiveConstants.PLAY_EVT_PLAY_END)
        {
            // 视频重播
            this.player.resume();

        }

    }



        /**
         * Left empty; only play events are used.
         */
        @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle)
    {

    }

    /**
     * Reads the video info synchronously and saves its cover image through VideoCoverUtils, then
     * compressCover continues; the loading stays shown until compression ends.
     */
    private void prepareCover(String videoPath)
    {
        // 1.首先提示加载
        showLoading2() ;

        // 2.获取视频信息，其中带有视频中的封面
        TXVideoEditConstants.TXVideoInfo videoInfo = TXVideoInfoReader.getInstance().getVideoFileInfo(videoPath) ;
        // Null info hides the loading and toasts, and the page stays open with coverPath
        // unchanged.
        if (videoInfo!=null){
            // 3.调用工具保存封面并获取到封面的地址
            coverPath = VideoCoverUtils.saveCutCover(videoPath, videoInfo.coverImage);

            // 4.调用压缩封面图片的工具压缩
            compressCover();
        }
        else
        {
            hideLoading2();
            ToastUtil2.showToast(this,"视频信息读取失败");
        }

    }

    // 视频封面压缩的方法
    private void compressCover()
    {
        // The size is read from the uncompressed cover before coverPath is replaced by the
        // compressed file. On error the loading is hidden and a toast is shown.
        syvelio.framework.compress.ImageCompressor.with(JYPreviewVideoActivity.this)
                .load(new File(coverPath))
                .setListener(new syvelio.framework.compress.OnCompressListener(){

                    // Sends the same two broadcasts as the synchronous branch, then finishes.
                    @Override
                    public void onSuccess(File file)
                    {
                        // 隐藏加载进度显示
                        hideLoading2();

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true ;
                        BitmapFactory.decodeFile(coverPath,options) ;
                        options.inSampleSize = 1;
                        options.inJustDecodeBounds = false;

                        recordBean.width = options.outWidth;
                        recordBean.height = options.outHeight;
                        recordBean.fromRecord = fromRecord;

                        // 这是压缩后的图片
                        coverPath = file.getAbsolutePath();
                        recordBean.coverPath = coverPath;

                        Intent intent = new Intent(JYPreviewVideoActivity.RefreshReceiver.ACTION_REFRESG);
                        intent.putExtra("videoBean",recordBean);
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                        //发送广播连续干掉录制页面
                        Intent intent2 = new Intent("com.cyvaza.action.record.view.close");
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent2);

                        JYPreviewVideoActivity.this.finish();
                    }

                    @Override
                    public void onStart()
                    {

                    }

                    // The page stays open; coverPath already holds the saved uncompressed cover,
                    // so unless it is empty a second tap on complete takes the synchronous branch.
                    @Override
                    public void onError(Throwable e)
                    {
                        hideLoading2();
                        ToastUtil2.showToast(JYPreviewVideoActivity.this,"封面处理失败");
                    }

                })
                .launch() ;
    }

}
