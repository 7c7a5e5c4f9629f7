package com.cyvaza.lib.square.common.question.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import syvelio.app.effect.expressions.widget.AEExpressionSpanTextView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.DateUtil;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.activity.ActivityJumper;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.bean.QuestionListGroup;
import com.cyvaza.lib.square.common.question.fragment.MyJoinQuestionFragment;
import com.cyvaza.lib.square.common.question.fragment.MyPublishQuestionFragment;
import com.cyvaza.lib.square.v1.question.fragement.QuestionListFragment;
import com.cyvaza.libs.framework.listener.ActivityListener;

/**
 * 问题列表-内容
 */
public class QuestionListViewHolder extends MageViewHolderForFragment<Fragment, QuestionListGroup> {

    public static int LAYOUT_ID = R.layout.lib_square_question_list_item_content;

    private ConstraintLayout rootView;
    private TextView tvFlag;
    private AEExpressionSpanTextView tvTitle;
    private TextView tvNickname;
    private TextView tvTime;
    private AEExpressionSpanTextView tvContent;
    private TextView tvLook;
    private TextView tvReply;
    private TextView tvPraise;

    public QuestionListViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {

        // 图片，投票标签
        if (getData().question.viewCount == 1) {
            tvFlag.setVisibility(View.VISIBLE);
            tvFlag.setBackgroundResource(R.drawable.lib_square_question_list_shape_vote_bg);
            tvFlag.setText("投");
            tvFlag.setTextColor(Color.parseColor("#ff45c473"));
        } else if (getData().question.viewCount == 2) {
            tvFlag.setVisibility(View.VISIBLE);
            tvFlag.setBackgroundResource(R.drawable.lib_square_question_list_shape_image_bg);
            tvFlag.setText("图");
            tvFlag.setTextColor(Color.parseColor("#fffc6e27"));
        } else {
            tvFlag.setVisibility(View.GONE);
        }

        // 标题
        tvTitle.setExpressionText(getData().question.title);
        // 昵称
        tvNickname.setText(getData().question.user.nickname);


        // 时间
        String nowYear = DateUtil.format(getData().question.lastTime, "yyyy");
        String year = DateUtil.format(System.currentTimeMillis(), "yyyy");
        String time;
        if (nowYear.equals(year)) {
            time = DateUtil.format(getData().question.lastTime, "MM-dd HH:mm");
        } else {
            time = DateUtil.format(getData().question.lastTime, "yyyy-MM-dd HH:mm");
        }

        tvTime.setText(time);

        // 观看人数
        tvLook.setText(String.valueOf(getData().question.status));
        // 回复数量
        tvReply.setText(String.valueOf(getData().question.reviewCount));
        // 点赞数量
        tvPraise.setText(String.valueOf(getData().question.type));

        if (StringUtil2.isEmpty(getData().question.content)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setExpressionText(getData().question.content);
            tvContent.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void findViews() {

        rootView = findViewById(R.id.root_view);
        tvFlag = findViewById(R.id.tv_flag);
        tvTitle = findViewById(R.id.tv_title);
        tvNickname = findViewById(R.id.tv_nickname);
        tvTime = findViewById(R.id.tv_time);
        tvContent = findViewById(R.id.tv_content);
        tvLook = findViewById(R.id.tv_look);
        tvReply = findViewById(R.id.tv_reply);
        tvPraise = findViewById(R.id.tv_praise);

        rootView.setOnClickListener(new ActivityListener() {
            @Override
            public void onSingleClick(View v) {
                if (getFragment() instanceof QuestionListFragment) {
                    ActivityJumper.create("QuestionDetailActivity").putExtra("qid", getData().question.qid).putExtra("from", 1).jump(getFragment());
                } else if (getFragment() instanceof MyPublishQuestionFragment) {
                    ActivityJumper.create("QuestionDetailActivity").putExtra("qid", getData().question.qid).putExtra("from", 2).jump(getFragment());
                } else if (getFragment() instanceof MyJoinQuestionFragment) {
                    ActivityJumper.create("QuestionDetailActivity").putExtra("qid", getData().question.qid).putExtra("from", 3).jump(getFragment());
                }
            }
        });
    }
}
