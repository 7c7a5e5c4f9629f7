/*
 * Lists topic cards for the feed. setTopics swaps in a list and refreshes everything, and every
 * row uses one layout and holder. A click reports a tracking event and then opens, via
 * GoLinkHandler, a link read as JSON from the topic's createTime. Glide loads and link opening are
 * both tied to the owning fragment.
 */
package com.cyvaza.lib.square.v2.dynamicmain.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.fragment.MageFragment;

import com.welveto.lib_golink.GoLinkHandler;
import com.bumptech.glide.Glide;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v2.model.NsquareTopicInListModel;
import com.cyvaza.libs.framework.util.TrackUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class NDynamicHotTopicAdapter extends RecyclerView.Adapter {

    private MageFragment fragment;
    private LayoutInflater inflater;
    private ArrayList<NsquareTopicInListModel> topics;


    /**
     * The list reference is stored as given, so later changes to it show only after another
     * notify; passing null leaves the adapter with zero rows.
     */
    public void setTopics(ArrayList<NsquareTopicInListModel> topics) {
        this.topics = topics;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTopicHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createTopicHolder makes every holder; viewType is ignored.
        bindTopic((HotTopicViewHolder) holder, position);
    }

    /**
     * The inflater comes from the fragment's activity, so the fragment must be attached when the
     * adapter is built.
     */
    public NDynamicHotTopicAdapter(MageFragment fragment) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(fragment.getActivity());
    }

    public HotTopicViewHolder createTopicHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.lib_square_hot_topic_in_main_dynamic_item, parent, false);
        return new HotTopicViewHolder(view);
    }

    public void bindTopic(HotTopicViewHolder topicHolder, int position) {
        // Fields are used as they stand: description and name are the image sources for the
        // background and the tag, and coverUrl and hotCount are the two texts.
        final NsquareTopicInListModel topic = topics.get(position);
        Glide.with(fragment).load(topic.description).into(topicHolder.bgImage);
        Glide.with(fragment).load(topic.name).into(topicHolder.tagImage);
        topicHolder.numText.setText(topic.coverUrl);
        topicHolder.titleText.setText(topic.hotCount);

        // The listener captures this row's topic and replaces any listener left from the holder's
        // previous binding.
        topicHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Topic id "203" reports one click event and any other id reports a second.
                    // Tracking runs before the JSON parse, so a click is still reported when
                    // createTime is not valid JSON and the catch below skips the link.
                    if ("203".equals(topic.topicId)) {
                        TrackUtil.reportClickFromPipe(
                                fragment.getActivity(),
                                "缘分圈.缘分圈.问答话题点击|" +
                                        "56.217.824");
                    } else {
                        TrackUtil.reportClickFromPipe(
                                fragment.getActivity(),
                                "缘分圈.缘分圈.非问答话题点击|" +
                                        "56.217.825");
                    }
                    JSONObject createTimeJo = new JSONObject(topic.createTime);
                    GoLinkHandler.open(fragment, createTimeJo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return topics != null ? topics.size() : 0;
    }

    class HotTopicViewHolder extends RecyclerView.ViewHolder {

        public ImageView bgImage;

        public ImageView tagImage;

        public TextView numText;

        public TextView titleText;

        public ConstraintLayout itemLayout;

        public HotTopicViewHolder(View itemView) {
            super(itemView);
            bgImage = itemView.findViewById(R.id.jy_hot_topic_bg);
            tagImage = itemView.findViewById(R.id.jy_hot_topic_tag);
            numText = itemView.findViewById(R.id.jy_hot_topic_num);
            titleText = itemView.findViewById(R.id.jy_hot_topic_title);
            itemLayout = itemView.findViewById(R.id.layout);
        }
    }
}
