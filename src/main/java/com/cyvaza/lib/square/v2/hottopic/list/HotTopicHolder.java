/*
 * Binds one row of the hot-topic list: title, icon, an optional description line and a horizontal
 * strip of topic images driven by HotTopicListAdapter. findViews sets up the strip and the row
 * click handler. loadData then fills the views from the current HotTopicBean and pads its image
 * list to four entries before passing it to the adapter. A tap on the row, or on an image in the
 * strip, reports a click event, chosen by whether the topic id is "203", and opens the topic's
 * jumpJson through GoLink.
 */
package com.cyvaza.lib.square.v2.hottopic.list;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.util.StringUtil2;

import com.welveto.lib_golink.GoLink;
import com.bumptech.glide.Glide;
import com.cyvaza.lib.square.R;
import com.cyvaza.libs.framework.template.activity.JYFActivityListTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.view.JYFScrollRecyclerView;

import org.json.JSONObject;

public class HotTopicHolder extends MageViewHolderForActivity<JYFActivityListTemplate, HotTopicBean> {

  public static int LAYOUT_ID = R.layout.lib_square_hot_topic_list_layout;

  /**
   * 话题名称
   */
  private TextView topic_title;

  /**
   * 热度
   */
  private TextView topic_number;

  /**
   * 话题icon
   */
  private ImageView topic_tag;

  /**
   * 适配器
   */
  private HotTopicListAdapter adapter;

  /**
   * 图片列表
   */
  private JYFScrollRecyclerView topic_rc;

  public HotTopicHolder(@NonNull Activity activity, @NonNull View itemView) {
    super(activity, itemView);
  }

  @Override
  public void findViews() {
    topic_title = findViewById(R.id.topic_title);
    topic_tag = findViewById(R.id.topic_tag);
    topic_number = findViewById(R.id.topic_number);
    topic_rc = findViewById(R.id.topic_rc);

    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    topic_rc.setLayoutManager(layoutManager);
    adapter = new HotTopicListAdapter(getActivity());
    // Nested scrolling is turned off for the inner horizontal strip, so it takes no part in the
    // outer list's nested scrolling.
    topic_rc.setNestedScrollingEnabled(false);
    topic_rc.setAdapter(adapter);

    getItemView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        try {

          // This is the same id test and report as in HotTopicListAdapter, so a row tap and an
          // image tap are counted under the same event.
          if ("203".equals(getData().id)) {
            //问答话题
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.热门话题.问答话题点击|56.39.824");
          } else {
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.热门话题.非问答话题点击|56.39.825");
          }

          JSONObject jsonObject = new JSONObject(getData().jumpJson);
          // Missing or bad jumpJson throws here, and the catch below only prints it.
          GoLink.open(getActivity(), jsonObject);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  @Override/*------------------ 子控件绑定数据 ------------------*/
  public void loadData() {

    topic_title.setText(getData().title);

    Glide.with(getActivity())
            .load(getData().iconUrl)
            .dontAnimate()
            .into(topic_tag);


    // The desc line is shown only when it is non-empty; otherwise it is removed from the layout
    // with GONE.
    if (StringUtil2.isEmpty(getData().desc)) {
      topic_number.setVisibility(View.GONE);
    } else {
      topic_number.setVisibility(View.VISIBLE);
      topic_number.setText(getData().desc);
    }

    // Pads with empty URLs until there are four entries: for example, [a, b] becomes [a, b, "",
    // ""]. Lists of four or more are left unchanged. The padding is written into the bean itself,
    // and imageUrls must be non-null. Beans built by HotTopicListRequester already carry four
    // entries.
    while (getData().imageUrls.size() < 4) {
      getData().imageUrls.add("");
      if (getData().imageUrls.size() == 4) break;
    }
    // The adapter keeps this same list object, along with the jump JSON and the id used for click
    // reporting.
    adapter.setData(getData().imageUrls, getData().jumpJson, getData().id);
  }

}
