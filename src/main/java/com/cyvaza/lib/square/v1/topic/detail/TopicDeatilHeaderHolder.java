package com.cyvaza.lib.square.v1.topic.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.v1.dynamic.bean.HotTopicItemBean;

/**
 * The topic detail list's header row (view type 10): the topic of its page's TopicDetailManager
 * header bean, as the page's empty view shows it (its picture, title and description; without a
 * campaign subtitle the default picture and title, no description).
 */
public class TopicDeatilHeaderHolder extends MageViewHolderForFragment<TopicDetailFragment, DynamicDataBean> {

    public static int LAYOUT_ID = R.layout.lib_square_topic_detail_nodata;

    private ImageView headerBg;
    private TextView headerTitle;
    private TextView headerDesc;

    public TopicDeatilHeaderHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        headerBg = (ImageView) findViewById(R.id.holder_topic_detail_header_bg);
        headerTitle = (TextView) findViewById(R.id.holder_topic_detail_header_title);
        headerDesc = (TextView) findViewById(R.id.holder_topic_detail_header_desc);
    }

    @Override
    public void loadData() {
        HotTopicItemBean topic = getFragment().getManager().getHeaderBean();
        if (topic == null) {
            return;
        }
        if (StringUtil2.isEmpty(topic.subtitle)) {
            loadImage(headerBg, topic.defaultPicUrl);
            headerTitle.setText(topic.defaultSubtitle);
            headerDesc.setVisibility(View.GONE);
        } else {
            loadImage(headerBg, topic.mediumPicUrl);
            headerTitle.setText(topic.subtitle);
            headerDesc.setVisibility(View.VISIBLE);
            headerDesc.setText(topic.description);
        }
    }
}
