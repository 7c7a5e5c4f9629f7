/*
 * Horizontal image strip inside one hot-topic row. HotTopicHolder passes the row's image URLs,
 * jump JSON and topic id through setData, which replaces all three and redraws. Each URL becomes
 * one rounded image loaded with Glide. A tap on any image reports a click event, chosen by whether
 * the id is "203", and opens the jump JSON through GoLink. The strip has no items until setData
 * runs.
 */
package com.cyvaza.lib.square.v2.hottopic.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.framework.view.image.RoundedImageView;

import com.welveto.lib_golink.GoLink;
import com.bumptech.glide.Glide;
import com.cyvaza.lib.square.R;
import com.cyvaza.libs.framework.util.SpmReporter;

import java.util.ArrayList;

import org.json.JSONObject;

public class HotTopicListAdapter extends RecyclerView.Adapter {

  private ABUniversalActivity activity;

  private LayoutInflater inflater;


  private String jumpJson;

  private String topicType;

  private ArrayList<String> topicUrls;


  public HotTopicListAdapter(ABUniversalActivity activity) {
    this.activity = activity;
    this.inflater = LayoutInflater.from(this.activity);
  }


  public void setData(ArrayList<String> topicUrls, String jumpJson, String topicType) {
    // The list is stored by reference, not copied, so later changes to the bean's imageUrls show
    // on the next redraw.
    this.topicUrls = topicUrls;
    this.jumpJson = jumpJson;
    this.topicType = topicType;
    notifyDataSetChanged();
  }


  /**
   * viewType is ignored, so every item uses the same layout.
   */
  public HotTopicViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    View itemView = inflater.inflate(R.layout.lib_square_hot_topic_item, parent, false);
    return new HotTopicViewHolder(itemView);
  }


  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    bindItemViewHolder((HotTopicViewHolder) holder, position);
  }


  public void bindItemViewHolder(HotTopicViewHolder holder, int position) {

    String url = topicUrls.get(position);

    // The empty padding URLs from HotTopicHolder also get a slot and a load request here.
    Glide.with(activity)
            .load(url)
            .dontAnimate()
            .into(holder.topicImage);


    // The listener reads topicType and jumpJson when tapped, not when bound, so every image opens
    // the strip's current jump whatever its position.
    holder.topicImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {

          if ("203".equals(topicType)) {
            //问答话题
            SpmReporter.reportClickFromPipe(activity, "缘分圈.热门话题.问答话题点击|56.39.824");
          } else {
            SpmReporter.reportClickFromPipe(activity, "缘分圈.热门话题.非问答话题点击|56.39.825");
          }
          JSONObject jsonObject = new JSONObject(jumpJson);
          GoLink.open(activity, jsonObject);
        } catch (Exception e) {
          // Missing or bad jumpJson only prints a stack trace.
          e.printStackTrace();
        }

      }
    });
  }


  @Override
  public int getItemCount() {
    // Returns zero until setData has supplied a list.
    return topicUrls != null ? topicUrls.size() : 0;
  }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    return createItemViewHolder(parent, viewType);
  }

  /*包载类*/
  class HotTopicViewHolder extends RecyclerView.ViewHolder {

    /**
     * 图片控件
     */
    RoundedImageView topicImage;

    /**
     * 父容器
     */
    public ConstraintLayout container;

    public HotTopicViewHolder(View itemView) {
      super(itemView);
      topicImage = itemView.findViewById(R.id.hot_topic_img);
      container = itemView.findViewById(R.id.layout);
    }
  }
}
