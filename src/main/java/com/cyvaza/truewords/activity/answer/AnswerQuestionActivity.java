/*
 * Lets the user answer one question by voice or by text. The question's details and the starting
 * answer type come from intent extras and are stored in a TrueWordsBean. Tapping a tab changes the
 * bean's answer type, and updateAnswerLayout then swaps the matching layout into the container.
 * Each layout is inflated once, reused, and given the shared send-enable listener. The send button
 * hands the bean plus the recorded file or typed text to AnswerSubmitPresenter, whose callbacks
 * show a toast. On success the page closes and, when "setread" was passed, an EventBus event tells
 * the shake page to show the next question.
 */
package com.cyvaza.truewords.activity.answer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.mage.jump.IntentHelper;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.truewords.R;
import com.cyvaza.truewords.activity.answer.contract.AnswerQuestionView;
import com.cyvaza.truewords.activity.answer.contract.AnswerSendView;
import com.cyvaza.truewords.activity.answer.listener.SendEnableListener;
import com.cyvaza.truewords.activity.answer.presenter.AnswerQuestionPresenter;
import com.cyvaza.truewords.activity.answer.presenter.AnswerSubmitPresenter;
import com.cyvaza.truewords.activity.answer.layout.AnswerWithAudioLayout;
import com.cyvaza.truewords.activity.answer.layout.AnswerWithTextLayout;
import com.cyvaza.truewords.bean.TrueWordsBean;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

import org.simple.eventbus.EventBus;

/**
 * 回答问题页面
 */
public class AnswerQuestionActivity extends JY_Activity implements BannerCallback, View.OnClickListener, AnswerQuestionView, AnswerSendView {

    // 标题bar
    private JY_BannerPresenter bannerPresenter;

    // 头像
    private ImageView avatarView;

    // 昵称
    private TextView nicknameView;

    // 问题
    private TextView questionView;

    // 语音方式录制的tab
    private TextView audioTab;

    // 文字方式录制的tab
    private TextView textTab;

    // 回答容器
    private FrameLayout answerContainer;

    // 语音方式回答的layout
    private AnswerWithAudioLayout audioLayout;

    // 文字方式回答的layout
    private AnswerWithTextLayout textLayout;

    // 回答的对象，存放问题信息和回答类型
    private TrueWordsBean answerBean;

    @Override
    public void onBannerTitleClick() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 语音方式
     */
    private static final int TYPE_AUDIO = 0;

    /**
     * 文字类型
     */
    private static final int TYPE_TEXT = 1;

    // 发送按钮
    Button sendButton;

    // 发送按钮能否点击的监听
    private SendEnableListener sendEnableListener;

    // 提交回答的Presenter
    private AnswerSubmitPresenter submitPresenter;

    // 根据问题id请求数据的Presenter
    private AnswerQuestionPresenter answerPresenter;

    // 是否匿名checkBox
    private CheckBox anonymousCheckBox;

    // 输入法管理
    private InputMethodManager inputMethodManager;

    /**
     * Does nothing until the text layout has been inflated, because the window token comes from
     * its EditText.
     */
    public void hideKeyboard2() {
        if (null != textLayout) {
            if (inputMethodManager.isActive()) { // 隐藏软件盘
                inputMethodManager.hideSoftInputFromWindow(textLayout.getEditText().getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The event is posted with false after the default back handling, telling the shake page
        // no answer was sent.
        super.onBackPressed();
        if (notifyOnFinish)
            //通知shakeFragment去展示下一条问题
            EventBus.getDefault().post(false, "ShakeFragment.show.next.questiondata");
    }

    // 结束时是否通知摇一摇页面展示下一条问题
    private boolean notifyOnFinish = false;

    @Override
    public void onBannerClick(View clickedButton, int buttonId) {
        // 0: 返回按钮
        if (buttonId == 0) {
            // finish() skips onBackPressed, so the banner back button posts the same event to the
            // shake page here.
            finish();
            if (notifyOnFinish)
                EventBus.getDefault().post(false, "ShakeFragment.show.next.questiondata");
        }
    }

    /**
     * Both tab clicks write the new type into answerBean before rebuilding the container.
     * Switching to audio hides the keyboard first, since the text field is about to be removed.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.with_audio) {
            hideKeyboard2();
            answerBean.setAnswerType(0);
            updateAnswerLayout();
        } else if (view.getId() == R.id.with_text) {
            answerBean.setAnswerType(1);
            updateAnswerLayout();
        } else if (view.getId() == R.id.btn_send) {
            // The type stored in the bean picks the submit path. A type other than 0 or 1 makes
            // the send click do nothing.
            if (answerBean.getAnswerType() == TYPE_AUDIO) {
                StatUtils.onEvent(this, R.string.jy_truewords_statistics_answer_audio_send_click);
                submitPresenter.submitAudioAnswer(answerBean, audioLayout.getTargetFile(), anonymousCheckBox.isChecked());
            } else if (answerBean.getAnswerType() == TYPE_TEXT) {
                StatUtils.onEvent(this, R.string.jy_truewords_statistics_answer_text_send_click);
                // The trimmed text must be non-empty. For example, "   " shows the empty-input
                // toast, clears the field and returns. Text that passes is submitted untrimmed.
                if (StringUtils.isEmpty(textLayout.getInputString().trim())) {
                    ToastUtils.show(R.string.jy_truewords_answer_input_empty_tip, false);
                    textLayout.clearInput();
                    return;
                }
                submitPresenter.submitTextAnswer(answerBean, textLayout.getInputString(), anonymousCheckBox.isChecked());
            }
        }
    }

    /**
     * 刷新回答布局
     */
    private void refreshAnswerLayout() {
        // Clears only the content of the mode that is currently shown, then rebuilds the container
        // so the tab colours and the send state match again.
        if (answerBean.getAnswerType() == TYPE_AUDIO) {
            if (audioLayout != null) {
                audioLayout.clearRecording();
            }
        } else if (answerBean.getAnswerType() == TYPE_TEXT) {
            if (textLayout != null) {
                textLayout.clearInput();
            }
        }
        updateAnswerLayout();
    }

    /**
     * Both tabs are first reset to the idle colour and the container is emptied, so exactly one
     * tab ends up highlighted and one layout attached.
     */
    private void updateAnswerLayout() {
        // 重置tab背景
        audioTab.setBackgroundColor(getResColor(R.color.color_90));
        textTab.setBackgroundColor(getResColor(R.color.color_90));
        answerContainer.removeAllViews();
        // 回答
        if (answerBean.getAnswerType() == TYPE_AUDIO) {
            audioTab.setBackgroundColor(getResColor(R.color.jy_truewords_cyan));
            // The layout is inflated only on first use. Later switches re-add the same instance,
            // so a recording or typed text survives a tab switch.
            if (null == audioLayout) {
                audioLayout = (AnswerWithAudioLayout) LayoutInflater.from(this).inflate(R.layout.jy_truewords_answer_with_audio, null);
                audioLayout.setBtnSendEnableListener(sendEnableListener);
            }
            answerContainer.addView(audioLayout);
        } else if (answerBean.getAnswerType() == TYPE_TEXT) {
            textTab.setBackgroundColor(getResColor(R.color.jy_truewords_cyan));
            if (null == textLayout) {
                textLayout = (AnswerWithTextLayout) LayoutInflater.from(this).inflate(R.layout.jy_truewords_answer_with_text, null);
                textLayout.setBtnSendEnableListener(sendEnableListener);
            }
            answerContainer.addView(textLayout);
        }
    }

    @Override
    public void setAnonymousChecked(int anonymousStatus) {
        // Only status 1 checks the box; any other value unchecks it.
        if (anonymousStatus == 1) {
            anonymousCheckBox.setChecked(true);
        } else {
            anonymousCheckBox.setChecked(false);
        }
    }

    /**
     * The input is cleared before finishing. The event is posted with true here, whereas the back
     * paths post false.
     */
    @Override
    public void onAnswerSuccess(String msg) {
        showToast(msg, 0);
        refreshAnswerLayout();
        if (notifyOnFinish)
            EventBus.getDefault().post(true, "ShakeFragment.show.next.questiondata");
        finish();
    }

    @Override
    public void onAnswerError(String msg) {
        showToast(msg, 0);
    }

    @Override
    public void onAnswerFailed(String msg) {
        showToast(msg, 0);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(this).inflate(R.layout.jy_truewords_answer_question, null);
        this.setContentView(rootView);

        // Used by hideKeyboard2, which needs this service to be set before any tab is clicked.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 顶部banner
        bannerPresenter = new JY_BannerPresenter(this, rootView);
        bannerPresenter.setBannerColor(-1);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_truewords_answer_question);

        // 提交回答的Presenter
        submitPresenter = new AnswerSubmitPresenter(this);

        avatarView = (ImageView) findViewById(R.id.avatar);
        nicknameView = (TextView) findViewById(R.id.nickname);
        questionView = (TextView) findViewById(R.id.question);
        audioTab = (TextView) findViewById(R.id.with_audio);
        textTab = (TextView) findViewById(R.id.with_text);
        answerContainer = (FrameLayout) findViewById(R.id.container);
        sendButton = (Button) findViewById(R.id.btn_send);
        // The send button starts disabled and is enabled only through sendEnableListener, once a
        // layout reports that it has content.
        sendButton.setEnabled(false);
        anonymousCheckBox = (CheckBox) findViewById(R.id.anonymous);
        anonymousCheckBox.setChecked(false);

        audioTab.setOnClickListener(this);
        textTab.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // 从intent种获取问题相关参数
        String questionUid = IntentHelper.getString("q_uid", getIntent());
        String questionId = IntentHelper.getString("qid", getIntent());
        String questionNickname = IntentHelper.getString("q_nickname", getIntent());
        String questionContent = IntentHelper.getString("q_content", getIntent());
        String questionPhoto = IntentHelper.getString("q_avatar", getIntent());
        // Without the extra the page opens in audio mode (0).
        int answerType = IntentHelper.getInt("answerType", getIntent(), 0);
        //是否已阅
        notifyOnFinish = IntentHelper.getBoolean("setread", getIntent(), false);

        // 初始化answerBean
        answerBean = new TrueWordsBean();
        answerBean.setQid(questionId);
        answerBean.setQuestionUid(questionUid);
        answerBean.setQuestionNickname(questionNickname);
        answerBean.setQuestionContent(questionContent);
        answerBean.setQuestionAvatar(questionPhoto);
        answerBean.setAnswerType(answerType);

        // 初始化化头像和问题
        nicknameView.setText(answerBean.getQuestionNickname());
        questionView.setText(questionContent);
        com.bumptech.glide.Glide
                .with(this)
                .load(answerBean.getQuestionAvatar())
                .centerCrop()
                .into(avatarView);

        // 发送按钮能否点击的监听
        sendEnableListener = new AnswerQuestionPresenterImpl(this);

        answerPresenter = new AnswerQuestionPresenter(this);
        // Requests the question's data by the id taken from the intent.
        answerPresenter.loadQuestion(this, questionId);

        // 初始化回答布局
        updateAnswerLayout();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the audio layout holds resources: release stops any playback and frees the record
        // dialog. The text layout needs nothing here.
        if (audioLayout != null) {
            audioLayout.release();
        }
    }
}
