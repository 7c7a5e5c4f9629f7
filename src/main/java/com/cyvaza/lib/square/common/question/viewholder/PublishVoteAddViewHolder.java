/*
 * Shows the trailing add-option row of the vote editor. loadData puts the bean's text on the row's
 * label and makes the label focusable. A tap anywhere on the row asks the activity's publish
 * helper to add an option at this row's current adapter position.
 */
package com.cyvaza.lib.square.common.question.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.activity.PublishQuestionActivity;
import com.cyvaza.lib.square.common.question.bean.VoteBean;
import com.cyvaza.libs.framework.listener.ActivityListener;

public class PublishVoteAddViewHolder extends MageViewHolderForActivity<PublishQuestionActivity, VoteBean> {

    public static int LAYOUT_ID = R.layout.lib_square_question_publish_item_add_vote;
    private TextView tvVoteItem;
    private ImageView ivAdd;

    public PublishVoteAddViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {
        tvVoteItem.setFocusable(true);
        tvVoteItem.setFocusableInTouchMode(true);
        tvVoteItem.setText(getData().text);
    }

    @Override
    public void findViews() {
        tvVoteItem = findViewById(R.id.tv_vote_item);

        getItemView().setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // The position is taken at tap time, so it follows rows that were added or removed
                // above this one.
                getActivity().getPublishHelper().addVote(getAdapterPosition());
            }
        });
    }
}
