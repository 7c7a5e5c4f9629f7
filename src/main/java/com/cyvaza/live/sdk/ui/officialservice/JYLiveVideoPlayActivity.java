/*
 * Plays a single video. onCreate reads the video id and order source from the intent extras, and
 * loadVideo asks VideoPlayPresenter for the video; its callback starts playback in the play view.
 * The player is released in onDestroy, and the back button finishes the activity.
 */
package com.cyvaza.live.sdk.ui.officialservice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import syvelio.mage.jump.IntentExtras;

import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.framework.activity.BaseActivity;
import com.cyvaza.live.sdk.ui.livelist.callback.VideoLoadCallback;
import com.cyvaza.live.sdk.ui.officialservice.bean.VideoItem;
import com.cyvaza.live.sdk.ui.officialservice.presenter.VideoPlayPresenter;
import com.cyvaza.live.sdk.view.TencentVideoPlayView;

/**
 * 描述:视频播放页面
 */
public class JYLiveVideoPlayActivity extends BaseActivity implements View.OnClickListener
{
    private String videoId;
    private String orderSource;
    private TencentVideoPlayView playView;
    private ImageView backView;
    private VideoPlayPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_ui_official_service_video_play_activity);
        // The extras are read from the host activity's intent under the keys id and orderSource,
        // and both are passed to the request as they are.
        videoId = IntentExtras.getString("id", getHostActivity().getIntent());
        orderSource = IntentExtras.getString("orderSource", getHostActivity().getIntent());

        playView = (TencentVideoPlayView) findViewById(R.id.live_video_play_view);
        backView = (ImageView) findViewById(R.id.live_ui_video_back);
        backView.setOnClickListener(this);

        loadVideo();
    }

    /**
     * 加载视频
     */
    private void loadVideo()
    {
        // The presenter is made lazily and reused if loadVideo runs again.
        if (presenter == null) {
            presenter = new VideoPlayPresenter();
        }

        presenter.requestVideo(this, videoId, orderSource, new VideoLoadCallback()
        {
            @Override
            public void onVideoLoaded(VideoItem item)
            {
                String url = item.getUrl();
                // An item without a URL is ignored, which leaves the player idle.
                if (!TextUtils.isEmpty(url)) {
                    playView.play(url);
                }
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the player when the screen goes away; the null check skips this if playView was
        // never assigned.
        if (playView != null) {
            playView.release();
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.live_ui_video_back) {
            finish();
        }
    }
}
