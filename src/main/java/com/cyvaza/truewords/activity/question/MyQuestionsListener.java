package com.cyvaza.truewords.activity.question;

import android.view.View;

import syvelio.mage.jump.launch.ActivityLauncher;

import com.cyvaza.truewords.activity.ask.ToAskActivity;

/** 我的问题为空时的按钮：去提问。 */
public class MyQuestionsListener implements View.OnClickListener {

    private final MyQuestionsListActivity page;

    public MyQuestionsListener(MyQuestionsListActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.create(ToAskActivity.class).launch(page);
    }
}
