package com.cyvaza.lib.square.v1.topic.detail;

import android.os.Bundle;

import androidx.annotation.Nullable;

import syvelio.mage.jump.JumpParams;

import com.cyvaza.lib.square.R;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

/**
 * The v1 topic's page (话题详情): hosts TopicDetailFragment with the topic's title and id, the
 * extras "topic_title" and "topic_id" that the moment rows, the topic list and the hot topic row
 * open it with; the fragment reads them as its arguments.
 */
public class TopicDetailActivity extends JYFActivityTemplate {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_square_activity_dynamic_detail);
        if (savedInstanceState == null) {
            TopicDetailFragment fragment = new TopicDetailFragment();
            Bundle arguments = new Bundle();
            arguments.putString("topic_title", JumpParams.getString("topic_title", getIntent()));
            arguments.putString("topic_id", JumpParams.getString("topic_id", getIntent()));
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }
}
