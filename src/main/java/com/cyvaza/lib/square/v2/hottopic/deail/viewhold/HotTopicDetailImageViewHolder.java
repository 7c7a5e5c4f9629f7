/*
 * Shows the image part of a hot-topic detail item. After the base binding, it copies the item's
 * image list and hands it to an ImageTemplateSelector, which builds the images into the
 * addition-content container and sends image clicks to onImgClick. Position -1 opens the full
 * moment detail for the item's dynamicId. Any other position opens the image preview over all
 * thumbnail URLs, starting at that index.
 */
package com.cyvaza.lib.square.v2.hottopic.deail.viewhold;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import syvelio.mage.jump.builder.ActivityJumper;

import com.cyvaza.lib.square.v2.viewholdtemplate.listener.ImageClickListener;
import com.cyvaza.lib.square.v2.viewholdtemplate.presenter.ImageTemplateSelector;
import com.cyvaza.lib.square.v2.viewholdtemplate.bean.NDynamicImageInfo;
import com.cyvaza.libs.framework.util.SpmReporter;

import java.util.ArrayList;

public class HotTopicDetailImageViewHolder extends HotTopicDetailBaseViewholder {

  ImageTemplateSelector baseImgInflatePresenter;


  public HotTopicDetailImageViewHolder(@NonNull Activity activity, @NonNull View itemView) {
    super(activity, itemView);
  }

  @Override
  public void loadData() {
    super.loadData();

    // A new selector is built on every loadData, so binding the holder again replaces the one
    // built before.
    baseImgInflatePresenter = new ImageTemplateSelector(getActivity(), getAdditionContent(), getImageInfo());
    baseImgInflatePresenter.setImageClickListener(new ImageClickListener() {
      @Override
      public boolean interceptClick(NDynamicImageInfo imageInfo, int position) {
        return onImgClick(imageInfo, position);
      }
    });
    baseImgInflatePresenter.build();
  }


  /**
   * Returns a new list with the same image objects in the same order; imageInfos must be non-null
   * here, since this loop reads it without a check.
   */
  private ArrayList<NDynamicImageInfo> getImageInfo() {
    ArrayList<NDynamicImageInfo> mainPicInfos = new ArrayList<>();

    //根据模版需求封装数据
    mainPicInfos.clear();
    for (int i = 0; i < getData().imageInfos.size(); i++) {
      mainPicInfos.add(getData().imageInfos.get(i));
    }

    return mainPicInfos;
  }


  public boolean onImgClick(NDynamicImageInfo imageInfo, int position) {//图片点击回调

    // When isOrNotGuest() is true, the click is reported as handled and no page opens.
    if (isOrNotGuest()) return true;

    //-1说明不是点击的图片，而是点击的图片后面的那个阴影部分的联系完整，需要查看完整的动态
    if (position == -1) {
      //记录点击灌包信息
      SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.话题详情.查看官方动态详情|56.40.826");
      //查看完整
      ActivityJumper.create("MomentDetailActivity")
              .put("did", getData().dynamicId)
              .go(getActivity());
    } else {
      //记录点击灌包信息
      SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.话题详情.动态图片点击|56.40.823");

      //跳转到大图显示页面
      ArrayList<String> urls = new ArrayList<>();
      // If imageInfos is null, the preview still opens, with an empty URL list.
      if (getData().imageInfos != null) {
        for (int i = 0; i < getData().imageInfos.size(); i++) {
          urls.add(getData().imageInfos.get(i).thumbUrl);
        }
      }
      ActivityJumper.create("ImagePreviewActivity")
              .put("photoList", urls)
              .put("selectedIndex", position)
              .go(getActivity());
    }

    // Every path returns true, including the guest case above.
    return true;
  }
}
