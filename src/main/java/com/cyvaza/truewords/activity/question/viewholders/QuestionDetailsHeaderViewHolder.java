/*
 * Shows the question header row at the top of the detail list. Its title and formatted answer
 * count come from the bean that MyQuestionsDetailsListActivity.addQuestionToList builds.
 */
package com.cyvaza.truewords.activity.question.viewholders;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.truewords.R;
import com.cyvaza.truewords.activity.question.MyQuestionsDetailsListActivity;
import com.cyvaza.truewords.bean.TrueWordsBean;

public class QuestionDetailsHeaderViewHolder extends MageViewHolderForActivity<MyQuestionsDetailsListActivity, TrueWordsBean> {

    public static final int LAYOUT_ID = R.layout.jy_truewords_my_questions_details_header;
    private TextView answerCount;
    private TextView questionName;

    public QuestionDetailsHeaderViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        this.questionName = (TextView) findViewById(R.id.title);
        this.answerCount = (TextView) findViewById(R.id.answer_count);
    }

    @Override
    public void loadData() {
        this.questionName.setText(getData().getTitle());
        // The format pattern here is jy_truewords_my_questions_num, not the answer_num string the
        // list row uses, with the answer count as its only argument.
        this.answerCount.setText(String.format(getString(R.string.jy_truewords_my_questions_num), new Object[]{Integer.valueOf(getData().getAnswerCount())}));
    }
}
