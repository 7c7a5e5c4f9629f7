/*
 * Binds one TopicItem to a list row: publishTime goes into the text view and largePicUrl into the
 * rounded image. Tapping the image opens TopicDetailActivity with the item's name and id as extras
 * under TOPIC_TITLE and TOPIC_ID. findViews must run before loadData, because loadData uses the
 * views it looks up.
 */
package com.cyvaza.lib.square.v1.topic.list;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.RoundedImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.activity.ActivityJumper2;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.topic.detail.TopicDetailActivity;
import com.cyvaza.libs.framework.template.activity.JYFActivityListTemplate;

public class TopicHolder extends MageViewHolderForActivity<JYFActivityListTemplate, TopicItem> {

    public static final String TOPIC_ID = "topic_id";

    public static final String TOPIC_TITLE = "topic_title";

    public static int LAYOUT_ID = R.layout.lib_square_holder_topic;

    private TextView topicTime;

    private RoundedImageView topicBg;

    public TopicHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        topicTime = itemView.findViewById(R.id.holder_topic_time);
        topicBg = itemView.findViewById(R.id.holder_topic_bg);
    }

    @Override
    public void loadData() {
        final TopicItem item = getData();

        topicTime.setText(item.publishTime);
        loadImage(topicBg, item.largePicUrl);

        // The listener is replaced on every bind and captures the item from that bind, so a
        // recycled row opens the topic it currently shows.
        topicBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityJumper2.create(TopicDetailActivity.class)
                        .putExtra(TOPIC_TITLE, item.name)
                        .putExtra(TOPIC_ID, item.id)
                        .jump(getActivity());
            }
        });
    }

}
