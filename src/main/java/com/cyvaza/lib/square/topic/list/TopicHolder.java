/*
 * Binds one topic row in a list: findViews looks up the time label and the rounded background
 * image in the item view, and loadData fills them from the bound TopicItem and makes the image
 * open the topic detail screen.
 */
package com.cyvaza.lib.square.topic.list;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.RoundedImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.builder.JumpBuilder;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.topic.detail.TopicDetailActivity;
import com.cyvaza.libs.framework.template.activity.JYFActivityListTemplate;

/**
 * Description : 话题Holder
 */
public class TopicHolder extends MageViewHolderForActivity<JYFActivityListTemplate, TopicItem> {

    /**
     * Layout resource for this holder's row; it must contain the two view IDs that findViews looks
     * up.
     */
    public static int LAYOUT_ID = com.cyvaza.lib.square.R.layout.lib_square_holder_topic;

    /**
     * Intent extra keys under which the clicked topic's id and title are handed to
     * TopicDetailActivity.
     */
    public static final String TOPIC_ID = "topic_id";
    public static final String TOPIC_TITLE = "topic_title";


    private TextView topicTime;
    private RoundedImageView topicBg;

    public TopicHolder(@NonNull Activity context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews() {
        topicTime = (TextView) itemView.findViewById(R.id.holder_topic_time);
        topicBg = (RoundedImageView) itemView.findViewById(R.id.holder_topic_bg);
    }

    @Override
    public void loadData() {

        // Final so the anonymous click listener can capture it; loadData sets a new listener on
        // each bind, so a click always opens the item bound last.
        final TopicItem topic = getData();
        topicTime.setText(topic.time);
        loadImage(topicBg, topic.bgImage);

        topicBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpBuilder.create(TopicDetailActivity.class)
                        .putExtra(TOPIC_TITLE, topic.title)
                        .putExtra(TOPIC_ID, topic.id)
                        .start(getActivity());
            }
        });
    }

}
