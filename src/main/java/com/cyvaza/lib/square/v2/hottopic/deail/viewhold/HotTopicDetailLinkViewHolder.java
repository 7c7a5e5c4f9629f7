/*
 * Shows the item as a shared link. After the base binding it hides the addition-content container,
 * reveals the link container, loads the link icon and sets the link text. A tap parses
 * linkInfo.jumpJson and passes the result to GoLink.open.
 */
package com.cyvaza.lib.square.v2.hottopic.deail.viewhold;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.welveto.lib_golink.GoLink;
import com.bumptech.glide.Glide;

import org.json.JSONObject;

public class HotTopicDetailLinkViewHolder extends HotTopicDetailBaseViewholder {


  public HotTopicDetailLinkViewHolder(@NonNull Activity activity, @NonNull View itemView) {
    super(activity, itemView);
  }

  @Override
  public void loadData() {
    super.loadData();

    //隐藏附加内容容器
    getAdditionContent().setVisibility(View.GONE);

    //显示分享内容
    dynamic_container_link.setVisibility(View.VISIBLE);
    // dontAnimate skips Glide's fade-in, so the icon shows at once when views are rebound.
    Glide.with(getActivity())
            .load(getData().linkInfo.iconUrl)
            .dontAnimate()
            .into(iv_link_icon);
    tv_link_text.setText(getData().linkInfo.linkText);
    dynamic_container_link.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        JSONObject sample;
        try {
          sample = new JSONObject(getData().linkInfo.jumpJson);
          GoLink.open(getActivity().getActivity(), sample);
        } catch (Exception e) {
          e.printStackTrace();
        }

      }
    });
  }

  @Override
  public void findViews() {
    super.findViews();
  }
}
