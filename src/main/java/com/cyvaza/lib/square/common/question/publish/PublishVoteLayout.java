/*
 * Inflates its own vote area into a given FrameLayout and manages an option list like the body
 * controller's: option rows of view type 0 followed by one add row of view type 1. Options go in
 * ahead of the add row until fifteen exist; then the add row is dropped and addRowRemoved records
 * it so the next removal restores it. Closing only hides the area, and showLayout refills the
 * default rows each time it opens.
 */
package com.cyvaza.lib.square.common.question.publish;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.adapter.template.ItemViewTypeProvider;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.activity.PublishQuestionActivity;
import com.cyvaza.lib.square.common.question.bean.VoteBean;
import com.cyvaza.lib.square.common.question.data.VoteDataList;
import com.cyvaza.lib.square.common.question.viewholder.PublishVoteAddViewHolder;
import com.cyvaza.lib.square.common.question.viewholder.PublishVoteItemViewHolder;
import com.cyvaza.libs.framework.listener.ActivityListener;

import java.util.ArrayList;

/**
 * 投票布局
 */
public class PublishVoteLayout {

    /**
     * 上下文
     */
    private PublishQuestionActivity activity;

    /**
     * 投票选项关闭按钮
     */
    private ImageView closeButton;
    /**
     * 投票区的容器
     */
    private ConstraintLayout voteLayout;
    /**
     * 投票选项垂直列表
     */
    private RecyclerView voteRecycler;
    /**
     * 投票选项的数据集
     */
    private VoteDataList voteData;
    /**
     * 投票列表的适配器
     */
    private AdapterForActivity voteAdapter;
    /**
     * 添加选项行是否已被移除
     */
    private boolean addRowRemoved;

    /**
     * 构造器
     */
    public PublishVoteLayout(PublishQuestionActivity activity, FrameLayout contentLayout) {
        this.activity = activity;

        // 初始化布局
        View voteView = LayoutInflater.from(activity).inflate(R.layout.lib_square_question_publish_vote_layout, contentLayout, false);
        // The view is inflated against contentLayout without attaching, then added explicitly, so
        // the layout parameters from its XML are applied.
        contentLayout.addView(voteView);

        // 初始化提问选项关闭按钮
        closeButton = voteView.findViewById(R.id.iv_add_vote_close);
        closeButton.setOnClickListener(closeVoteListener);
        // 初始化提问选项布局容器
        voteLayout = voteView.findViewById(R.id.add_vote_layout);
        // 初始化提问选项列表
        voteRecycler = voteView.findViewById(R.id.add_layout);
        voteRecycler.setLayoutManager(new LinearLayoutManager(activity));
        // 初始化提问列表数据
        voteData = new VoteDataList();
        voteAdapter = AdapterFactory.create(activity, new ItemViewTypeProvider() {
            @Override
            public int getItemViewType(int position) {
                // Each bean's index is its view type, matching the two view holders registered
                // below.
                return voteData.get(position).index;
            }
        }).setData(voteData).registerViewHolder(0, PublishVoteItemViewHolder.class).registerViewHolder(1, PublishVoteAddViewHolder.class).build();
        voteRecycler.setAdapter(voteAdapter);
    }

    /**
     * 显示投票选项布局
     */
    public void showLayout() {
        voteLayout.setVisibility(View.VISIBLE);
        fillDefaultVotes();
    }

    /**
     * 初始化投票选项
     */
    private void fillDefaultVotes() {
        ArrayList<VoteBean> defaultVotes = new ArrayList<>();

        VoteBean vote001 = new VoteBean();
        vote001.text = "选项一";
        vote001.index = 0;
        defaultVotes.add(vote001);

        VoteBean vote002 = new VoteBean();
        vote002.text = "选项二";
        vote002.index = 0;
        defaultVotes.add(vote002);

        VoteBean voteAddNew = new VoteBean();
        voteAddNew.text = "添加选项";
        voteAddNew.index = 1;
        defaultVotes.add(voteAddNew);

        voteData.clear();
        voteData.addAll(defaultVotes);
        // A fresh default list always ends with its add row, so the flag is reset here.
        addRowRemoved = false;
        voteAdapter.notifyDataSetChanged();
    }

    /**
     * 追加投票选项
     */
    public void addOption(int position) {
        VoteBean bean = new VoteBean();
        // The label is one-based: position 2 yields "选项3".
        bean.text = "选项" + (position + 1);
        bean.index = 0;
        voteData.insert(position, bean);
        // At position 14 the insert pushes the add row to index 15, which is then removed, leaving
        // exactly fifteen options and no add row.
        if (position == 14) {
            voteData.remove(position + 1);
            addRowRemoved = true;
        }
        voteAdapter.notifyDataSetChanged();
    }

    /**
     * 移除投票选项
     */
    public void removeOption(int position) {
        // Example: removing one of fifteen options leaves rows 0 to 13, so inserting at 14 puts
        // the add row back at the end.
        voteData.remove(position);
        if (addRowRemoved) {
            VoteBean voteAddNew = new VoteBean();
            voteAddNew.text = "添加选项";
            voteAddNew.index = 1;
            voteData.insert(14, voteAddNew);
            addRowRemoved = false;
        }
        voteAdapter.notifyDataSetChanged();
    }

    /**
     * 关闭投票对话框
     */
    private ActivityListener closeVoteListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.iv_add_vote_close && voteLayout.getVisibility() == View.VISIBLE) {
                voteLayout.setVisibility(View.GONE);
            }
        }
    };

}
