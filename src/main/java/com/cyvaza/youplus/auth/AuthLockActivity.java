/*
 * Guards AuthListActivity behind a question set for the target user. onCreate reads toUid, builds
 * the banner and views, and asks QuestionLoader for the question with this activity as the view.
 * showQuestion displays it and attaches an AuthQuestionClickListener to the verify button. The
 * answer outcome comes back through onAnswerRight, onAnswerWrong or onVerifyError. A right answer
 * opens AuthListActivity for the same uid with keyOpen 1, so non-public entries are shown too.
 */
package com.cyvaza.youplus.auth;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import syvelio.mage.intent.IntentHelper;
import syvelio.mage.intent.launcher.ActivityLauncher;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.auth.beans.AuthQuestion;
import com.cyvaza.youplus.auth.callbacks.AuthLockListener;
import com.cyvaza.youplus.auth.callbacks.AuthLockView;
import com.cyvaza.youplus.auth.presenters.QuestionLoader;

/**
 * 身份认证锁问题验证页 <p/>
 * 回答正确后打开 AuthListActivity
 */
public class AuthLockActivity extends JY_Activity implements
        BannerCallback,
        AuthLockView,
        AuthLockListener {

    /**
     * 问题
     */
    private TextView questionText;

    /**
     * 回答问题
     */
    EditText answerInput;

    private TextView chatView;

    private TextView verifyView;

    /**
     * Read from the intent in onCreate and reused both for loading the question and for opening
     * the list page.
     */
    String toUid;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onAnswerWrong(String reason) {
        // Clearing the field makes the user retype from scratch; the toast shows the reason
        // supplied by the caller.
        answerInput.setText("");
        ToastUtils.show(reason, false);
    }

    @Override
    public void onVerifyError(String error) {
        ToastUtils.show(error, false);
    }

    @Override
    public void onAnswerRight(String message) {
        // Finishing first keeps this page out of the back stack, so backing out of the list does
        // not return to the question.
        finish();
        ToastUtils.show("回答正确", true);
        ActivityLauncher.create(AuthListActivity.class)
                .putExtra("toUid", toUid)
                .putExtra("keyOpen", 1)
                .start(this);
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toUid = IntentHelper.getString("toUid", getIntent());

        View rootView = View.inflate(this, R.layout.up_activity_auth_lock, null);
        setContentView(rootView);

        JY_BannerPresenter bannerView = new JY_BannerPresenter(this, rootView);
        bannerView.setBannerColor(Color.WHITE);
        bannerView.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerView.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerView.setTitleText((CharSequence) "问题验证");

        questionText = findViewById(R.id.auth_lock_question);
        answerInput = findViewById(R.id.auth_lock_answer);
        chatView = findViewById(R.id.auth_lock_chat);
        verifyView = findViewById(R.id.auth_lock_verify);

        QuestionLoader loader = new QuestionLoader();
        loader.loadQuestion(this, toUid);

        // The chat button is wired right away, while the verify button only gets a listener in
        // showQuestion once a question has loaded.
        chatView.setOnClickListener(new AuthLockClickListener(this));
    }

    @Override
    public void onBannerButtonClick(View view, int id) {
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    public void showQuestion(AuthQuestion question) {
        // For a null question nothing is shown and the verify button keeps no listener, so tapping
        // it does nothing.
        if (question != null) {
            questionText.setText("问题：" + question.content);
            verifyView.setOnClickListener(new AuthQuestionClickListener(this, question));
        }
    }
}
