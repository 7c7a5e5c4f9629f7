/*
 * Shows one question row with its title and formatted answer count. A tap on the content area logs
 * a stat event and opens MyQuestionsDetailsListActivity for that question.
 */
package com.cyvaza.truewords.activity.question.viewholders;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.builder.ActivityJumpBuilder;

import com.cyvaza.truewords.R;
import com.cyvaza.truewords.activity.question.MyQuestionsDetailsListActivity;
import com.cyvaza.truewords.activity.question.MyQuestionsListActivity;
import com.cyvaza.truewords.bean.TrueWordsBean;
import com.cyvaza.utils.StatUtils;

public class MyQuestionViewHolder extends MageViewHolderForActivity<MyQuestionsListActivity, TrueWordsBean> implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.jy_truewords_my_questions_item;
    private TextView answerCount;
    private View itemContent;
    private TextView title;

    public MyQuestionViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        this.itemContent = findViewById(R.id.item_content);
        this.title = (TextView) findViewById(R.id.title);
        this.answerCount = (TextView) findViewById(R.id.answer_count);
        // Only item_content gets this listener, so taps on other parts of the row don't reach
        // onClick.
        this.itemContent.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        this.title.setText(getData().getTitle());
        // The resource string is used as a java.util.Formatter pattern with the answer count as
        // its only argument.
        this.answerCount.setText(String.format(getString(R.string.jy_truewords_my_questions_answer_num), new Object[]{Integer.valueOf(getData().getAnswerCount())}));
    }

    @Override
    public void onClick(View v) {
        StatUtils.onEvent(getActivity(), R.string.jy_truewords_statistics_question_item_click);
        // The keys zxhId, question and answerCount must match what
        // MyQuestionsDetailsListActivity.onCreate reads. answerCount is put here as a boxed
        // Integer and read back with JumpParams.getInt.
        ActivityJumpBuilder.create(MyQuestionsDetailsListActivity.class).putExtra("zxhId", getData().getZxhId()).putExtra("question", getData().getTitle()).putExtra("answerCount", Integer.valueOf(getData().getAnswerCount())).start(getActivity());
    }
}
