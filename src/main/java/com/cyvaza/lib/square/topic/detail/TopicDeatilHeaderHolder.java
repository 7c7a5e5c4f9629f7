/*
 * Fills the header row of the topic detail list from the hot topic held by TopicDataManager: a
 * background image, a title and a description. When the topic has no title, the fallback image and
 * fallback title are shown and the description is hidden. TopicDetailFragment.updateHeader applies
 * the same rules to the header inside the no-data view.
 */
package com.cyvaza.lib.square.topic.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.util.StringUtils;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.dynamic.bean.HotTopicItemBean;

/**
 * Description: 话题详情：顶部话题信息holder
 */

public class TopicDeatilHeaderHolder extends MageViewHolderForFragment<TopicDetailFragment, DynamicDataBean> {
    /**
     * 布局id
     */
    public static int LAYOUT_ID = R.layout.lib_square_holder_topic_detail_header;

    // 顶部topic信息
    private ImageView headerBg;
    private TextView headerTitle;
    private TextView headerDesc;

    public TopicDeatilHeaderHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        // 顶部topic信息
        headerBg = (ImageView) findViewById(R.id.holder_topic_detail_header_bg);
        headerTitle = (TextView) findViewById(R.id.holder_topic_detail_header_title);
        headerDesc = (TextView) findViewById(R.id.holder_topic_detail_header_desc);
    }

    @Override
    public void loadData() {
        // 顶部topic信息
        HotTopicItemBean hotTopic = TopicDataManager.getInstance().getHotTopic();

        // With no topic loaded yet, the views keep whatever they showed before, so a recycled
        // holder may still show an earlier topic.
        if (hotTopic == null) {
            return;
        }

        // An empty title selects the fallback branch; the description is hidden there and shown
        // again in the other branch, because the same holder can be rebound either way.
        if (StringUtils.isEmpty(hotTopic.title)) {
            this.loadImage(headerBg, hotTopic.fallbackImageUrl);
            headerTitle.setText(hotTopic.fallbackTitle);
            headerDesc.setVisibility(View.GONE);
        } else {
            this.loadImage(headerBg, hotTopic.imageUrl);
            headerTitle.setText(hotTopic.title);
            headerDesc.setVisibility(View.VISIBLE);
            headerDesc.setText(hotTopic.description);
        }
    }
}
