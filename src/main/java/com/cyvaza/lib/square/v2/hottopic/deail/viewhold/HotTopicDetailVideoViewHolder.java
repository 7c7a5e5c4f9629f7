/*
 * Shows a video for a hot-topic detail item by building a VideoTemplate over the addition-content
 * container from the item's videoInfo. The field is typed as BaseImageTemplate, but onDestroy,
 * startPlay, showCover and hideCover all cast it to VideoTemplate. loadData must therefore run
 * before any of them.
 */
package com.cyvaza.lib.square.v2.hottopic.deail.viewhold;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.cyvaza.lib.square.v2.viewholdtemplate.presenter.BaseImageTemplate;
import com.cyvaza.lib.square.v2.viewholdtemplate.presenter.VideoTemplate;
import com.tencent.rtmp.TXVodPlayer;

public class HotTopicDetailVideoViewHolder extends HotTopicDetailBaseViewholder {

  private BaseImageTemplate presenter;

  public HotTopicDetailVideoViewHolder(@NonNull Activity activity, @NonNull View itemView) {
    super(activity, itemView);
  }

  @Override
  public void loadData() {
    super.loadData();

    //创建模版显示器
    presenter = new VideoTemplate(getActivity(), getAdditionContent(), getData().videoInfo);
    //显示到界面上
    presenter.build();
    //视频布局改换
    setVideoLayout(((VideoTemplate) presenter).getContainer());
  }

  private void setVideoContainer(FrameLayout videoContainer) {
  }


  private void setVideoLayout(FrameLayout container) {

  }


  /**
   * 界面销毁，信息销毁，播放器销毁
   */
  public void onDestroy() {
    ((VideoTemplate) presenter).release();
  }

  /**
   * The player comes from the caller, not from this holder; the template plays through it.
   */
  public void startPlay(TXVodPlayer txVodPlayer) {
    ((VideoTemplate) presenter).play(txVodPlayer);
  }


  public void showCover() {
    ((VideoTemplate) presenter).showOverlay();
  }

  public void hideCover() {
    ((VideoTemplate) presenter).hideOverlay();
  }
}
