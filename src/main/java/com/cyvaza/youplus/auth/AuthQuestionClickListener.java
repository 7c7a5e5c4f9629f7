package com.cyvaza.youplus.auth;

import android.view.View;

import com.cyvaza.utils.ToastUtils;
import com.cyvaza.youplus.auth.beans.AuthQuestion;
import com.cyvaza.youplus.auth.presenters.QuestionLoader;

/** The verify button: the typed answer to the shown question is checked. */
class AuthQuestionClickListener implements View.OnClickListener {

    private final AuthLockActivity activity;
    private final AuthQuestion question;

    AuthQuestionClickListener(AuthLockActivity activity, AuthQuestion question) {
        this.activity = activity;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        String answer = activity.answerInput.getText().toString().trim();
        if (answer.isEmpty()) {
            ToastUtils.show("请输入答案", false);
            return;
        }
        new QuestionLoader().checkAnswer(activity, activity, activity.toUid, answer);
    }
}
