package com.cyvaza.lib.square.common.question.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.activity.ActivityJumper;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.activity.QuestionDetailActivity;
import com.cyvaza.lib.square.common.question.bean.QuestionDetailGroup;
import com.cyvaza.libs.framework.listener.ActivityListener;

/**
 * 问题-详情-未读消息头部
 */
public class QuestionDetailTopMsgViewHolder extends MageViewHolderForActivity<QuestionDetailActivity, QuestionDetailGroup> {

    public static int LAYOUT_ID = R.layout.lib_square_question_top_msg;

    private LinearLayout rootView;
    private TextView tvNotify;

    public QuestionDetailTopMsgViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {

        // 未读消息
        tvNotify.setText(String.format(getString(R.string.lib_square_question_unread_msg_count), String.valueOf(getData().unreadMsgCount)));
    }

    @Override
    public void findViews() {
        rootView = findViewById(R.id.root_view);
        tvNotify = findViewById(R.id.tv_notify);

        rootView.setOnClickListener(new ActivityListener() {
            @Override
            public void onSingleClick(View v) {
                ActivityJumper.create("QuestionMsgListActivity").jump(getActivity());
                getActivity().getDetailPresenter().clearUnreadMsg();

            }
        });
    }
}
