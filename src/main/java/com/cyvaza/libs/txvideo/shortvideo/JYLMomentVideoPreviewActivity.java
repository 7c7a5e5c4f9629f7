/*
 * Full-screen moment video page. On first creation it reads its parameters from the intent. After
 * restoration it reads them from CacheStore entries that saveState wrote under the class name, and
 * it closes if the id is empty. It then inflates the layout, inserts the mediator's player and
 * info views, binds data when a video URL exists and sets the title from the id. When type is 1 it
 * also triggers the replay path.
 */
package com.cyvaza.libs.txvideo.shortvideo;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import syvelio.mage.j.StringUtil2;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.store.CacheStore;

import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.shortvideo.bean.JYLDynamicVideoBean;

/**
 * 视频全屏播放页面
 */
public class JYLMomentVideoPreviewActivity extends JYFActivityTemplate {

    /**
     * 动态id
     */
    private String trendsId;

    /**
     * 视频地址
     */
    private String videoUrl;

    /**
     * 视频封面
     */
    private String coverUrl;

    /**
     * 视频拥有者性别
     */
    private String publisherSex;

    /**
     * 动态类型
     */
    private int type; // 0.播放 1.重来

    JYLMomentVideoMediator mediator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On restore the fields come from restoreState; an empty trends id ends the page before
        // any view is built.
        if (isRestoredFromState()) {
            if (StringUtil2.isEmpty(trendsId)) {
                finish();
                return;
            }
        } else {
            trendsId = JumpParams.getString("trends_id", getIntent());
            videoUrl = JumpParams.getString("videoUrl", getIntent());
            coverUrl = JumpParams.getString("coverUrl", getIntent());
            publisherSex = JumpParams.getString("publisher_sex", getIntent());
            // Defaults to 0 when absent; only 1 triggers restartVideo below.
            type = JumpParams.getInt("type", getIntent(), 0);
        }

        View rootView = View.inflate(this, R.layout.lib_txvideo_activity_moment_video_preview, null);
        setContentView(rootView);
        setupMediator(rootView);
        // Called even when trendsId is null on first creation.
        mediator.setTitle(trendsId);

        if (type == 1) {
            // 重新播放
            mediator.restartVideo();
        }

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // Keys must match those written in saveState, which uses "publisherSex" here rather than
        // the intent key "publisher_sex".
        trendsId = CacheStore.getInstance().getString(this.getClass().getName(), "trends_id");
        videoUrl = CacheStore.getInstance().getString(this.getClass().getName(), "videoUrl");
        coverUrl = CacheStore.getInstance().getString(this.getClass().getName(), "coverUrl");
        publisherSex = CacheStore.getInstance().getString(this.getClass().getName(), "publisherSex");

        type = CacheStore.getInstance().getInt(this.getClass().getName(), "type");
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);

        CacheStore.getInstance().put(this.getClass().getName(), "trends_id", trendsId);
        CacheStore.getInstance().put(this.getClass().getName(), "videoUrl", videoUrl);
        CacheStore.getInstance().put(this.getClass().getName(), "coverUrl", coverUrl);
        CacheStore.getInstance().put(this.getClass().getName(), "publisherSex", publisherSex);
        CacheStore.getInstance().put(this.getClass().getName(), "type", type);

    }

    private void setupMediator(View rootView) {
        ViewGroup parent = (ViewGroup) rootView;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 初始化中介者
        mediator = new JYLMomentVideoMediator(this);
        // Index 0 places the player view under the layout's existing children; the info view added
        // next has no index and goes on top.
        parent.addView(mediator.getPlayerView(), 0, layoutParams);
        parent.addView(mediator.getVideoView(), layoutParams);

        // Without a video URL nothing is bound, so the player gets no video through this path.
        if (videoUrl != null) {
            mediator.bindData(new JYLDynamicVideoBean(coverUrl, videoUrl), publisherSex);

        }

    }

}
