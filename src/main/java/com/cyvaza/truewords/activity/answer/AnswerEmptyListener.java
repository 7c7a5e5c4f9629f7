package com.cyvaza.truewords.activity.answer;

import android.view.View;

import org.simple.eventbus.EventBus;

/** 我的回答为空时的按钮“摇一摇去回答”：真我页面换到摇一摇，这一页关上回到那里。 */
public class AnswerEmptyListener implements View.OnClickListener {

    /** The shake page's index among the true words main page's tabs. */
    public static final int SHAKE_PAGE = 1;

    private final MyAnswerListActivity page;

    public AnswerEmptyListener(MyAnswerListActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(SHAKE_PAGE, "TrueWordsMainActivity.jumpto.childpage");
        page.finish();
    }
}
