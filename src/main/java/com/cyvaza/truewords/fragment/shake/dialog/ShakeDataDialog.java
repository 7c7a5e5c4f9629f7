/*
 * Dialog that shows one shaken question with the asker's avatar, nickname and text, plus two
 * buttons. Skipping dismisses the dialog and, 300 ms later on the main thread, runs a
 * DismissAction built with this dialog. Answering opens AnswerQuestionActivity with the question's
 * fields, then dismisses. A null question closes the dialog as soon as it is created.
 */
package com.cyvaza.truewords.fragment.shake.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import syvelio.mage.jump.launcher.ActivityLauncher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cyvaza.truewords.R;
import com.cyvaza.truewords.activity.answer.AnswerQuestionActivity;
import com.cyvaza.truewords.bean.TrueWordsBean;
import com.cyvaza.utils.StatUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述 : 摇摇问题弹窗 View
 */

public class ShakeDataDialog extends AlertDialog implements View.OnClickListener {

    // 弹窗的问题数据
    private TrueWordsBean question;

    // 当前展示的activity
    private Activity activity;

    private ImageView avatarView;
    private TextView nicknameView;
    private TextView questionView;
    private TextView dontAnswerView;
    private TextView answerView;


    /**
     * The activity is kept because onClick and onCreate need it later for statistics, launching
     * and Glide.
     */
    public ShakeDataDialog(TrueWordsBean question, @NonNull Activity context) {
        super(context);
        this.question = question;
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dont_answer) {
            StatUtils.onEvent(activity, R.string.jy_truewords_statistics_shake_notanswer_click);
            // Dismissal comes first. The follow-up action is deferred 300 ms with an RxJava timer
            // and delivered on the Android main thread.
            dismiss();
            // 延时发送消息
            Observable.just("delayPost").subscribeOn(Schedulers.io()).delay(300L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new DismissAction(this));

        } else if (v.getId() == R.id.answer) {
            StatUtils.onEvent(activity, R.string.jy_truewords_statistics_shake_toanswer_click);
            // The extras carry the question's uid, id, nickname, content and avatar, plus setread
            // true. The dialog is dismissed only after the launch has been started.
            ActivityLauncher.with(AnswerQuestionActivity.class)
                    .put("q_uid", question.getUid())
                    .put("qid", question.getQid())
                    .put("q_nickname", question.getNickname())
                    .put("q_content", question.getContent())
                    .put("q_avatar", question.getAvatar())
                    .put("setread", true)
                    .start(activity);

            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the null check. On a null question the early return skips every
        // view lookup and binding below.
        setContentView(R.layout.jy_truewords_shake_success_dialog);

        // 如果没有提问数据
        if (question == null) {
            dismiss();
            return;
        }

        avatarView = (ImageView) findViewById(R.id.avatar);
        nicknameView = (TextView) findViewById(R.id.nickname);
        questionView = (TextView) findViewById(R.id.question);
        dontAnswerView = (TextView) findViewById(R.id.dont_answer);
        answerView = (TextView) findViewById(R.id.answer);

        dontAnswerView.setOnClickListener(this);
        answerView.setOnClickListener(this);

        // 填充数据到View
        nicknameView.setText(question.getNickname());
        questionView.setText(question.getContent());


        // The avatar is center-cropped, and its Glide request is tied to the stored activity.
        RequestBuilder builder = (RequestBuilder) Glide.with(activity).load(question.getAvatar()).centerCrop();
        builder.into(avatarView);
    }

}
