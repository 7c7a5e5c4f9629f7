package com.cyvaza.lib.square.v2.dynamicmain.viewhold;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v2.dynamicmain.adapter.NDynamicHotTopicAdapter;
import com.cyvaza.lib.square.v2.dynamicmain.fragment.NDynamicMainListFragment;
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel;

/**
 * 热门话题：标题与一排横向的话题卡片
 */
public class NDynamicHotTopicViewHolder extends MageViewHolderForFragment<NDynamicMainListFragment, NSquareDynamicModel> {

    public static final int LAYOUT_ID = R.layout.lib_square_dynamic_hot_topic_item;

    private TextView title;
    private NDynamicHotTopicAdapter adapter;

    public NDynamicHotTopicViewHolder(@NonNull Fragment fragment, @NonNull View holderView) {
        super(fragment, holderView);
    }

    @Override
    public void findViews() {
        title = (TextView) findViewById(R.id.tv_hot_title);
        RecyclerView topics = (RecyclerView) findViewById(R.id.rv_hot_list);
        topics.setLayoutManager(new LinearLayoutManager(getItemView().getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new NDynamicHotTopicAdapter(getFragment());
        topics.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        title.setText(getData().topicText);
        adapter.setTopics(getData().topicList);
    }
}
