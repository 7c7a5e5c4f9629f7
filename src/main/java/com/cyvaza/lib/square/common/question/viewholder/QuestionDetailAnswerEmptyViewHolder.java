/*
 * Holds a fixed layout row that binds no data. Both loadData and findViews are empty, so the row
 * shows only what its layout declares, whatever QuestionDetailGroup it is given.
 */
package com.cyvaza.lib.square.common.question.viewholder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.bean.QuestionDetailGroup;

public class QuestionDetailAnswerEmptyViewHolder extends MageViewHolderForActivity<Activity, QuestionDetailGroup> {

    public static int LAYOUT_ID = R.layout.lib_square_question_detail_item_answer_empty;

    public QuestionDetailAnswerEmptyViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void findViews() {

    }
}
