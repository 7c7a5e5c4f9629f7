/*
 * Screen where the user sends a question. It shows preset questions one at a time in the input,
 * lets the user step through them, and lets them type their own. AskListPresenter fills the
 * AskDataManager singleton and reports back through onQuestionListLoaded. On asking, the input
 * text is matched against the loaded presets to set selectedId, with "0" for a custom question,
 * and AskQuestionPresenter sends it. A successful ask starts a 2000 ms Rx delay that ends in
 * AskDelayedSubscriber, and that subscription is cancelled in onDestroy. The InputMethodManager
 * taken in onCreate shows and hides the keyboard.
 */
package com.cyvaza.truewords.activity.ask;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.truewords.R;
import com.cyvaza.truewords.activity.ask.callback.AskAnswerCallback;
import com.cyvaza.truewords.activity.ask.callback.AskViewCallback;
import com.cyvaza.truewords.activity.ask.data.AskDataManager;
import com.cyvaza.truewords.activity.ask.presenter.AskListPresenter;
import com.cyvaza.truewords.activity.ask.presenter.AskQuestionPresenter;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能：发出问题的Activity
 */

public class ToAskActivity extends JY_Activity implements BannerCallback, View.OnClickListener,
        AskViewCallback, AskAnswerCallback {

    private RelativeLayout toaskLayout;
    EditText questionInput;
    TextView changeButton;
    private TextView askButton;

    /**
     * 问题列表Presenter
     */
    private AskListPresenter questionPresenter;

    private AskQuestionPresenter askPresenter;

    int rootHeight;
    int visibleHeight;
    int keyboardHeight;

    private InputMethodManager inputManager;

    /**
     * 当前输入框中问题的编号
     */
    private int currentIndex;

    /**
     * 提问问题编号  为0 代表自定义问题
     */
    private String selectedId = "0";

    /**
     * 问题内容
     */
    private String questionText;

    /**
     * Kept so onDestroy can cancel the delayed callback if the screen closes before the 2000 ms
     * delay ends.
     */
    private Subscription delaySubscription;

    /**
     * 输入框监听器
     */
    private TextWatcher inputWatcher = new AskTextWatcher(this);


    /**
     * 读取下一个问题
     */
    private void showNextQuestion() {
        // Steps to the next cached question. Example: with 5 questions and currentIndex 4, 4 < 4
        // fails, so the cache is cleared and reloaded, and onQuestionListLoaded later resets the
        // index to 0. With 0 questions, 0 < -1 fails, so it also reloads.
        if (currentIndex < AskDataManager.getInstance().getCount() - 1) {
            currentIndex++;
            questionInput.setText(AskDataManager.getInstance().getQuestion(currentIndex).getText());
        } else { //已经到达尾部，重新获取问题
            AskDataManager.getInstance().clear();
            questionPresenter.loadQuestions(this);
        }
    }

    /**
     * 隐藏键盘---对已经弹出的键盘有效
     */
    private void hideKeyboard3() {
        // isActive() with no argument asks whether any view is active in the input method, so the
        // hide call runs only when there may be a keyboard to hide.
        boolean isOpen = inputManager.isActive();
        if (isOpen) {
            inputManager.hideSoftInputFromWindow(questionInput.getWindowToken(), 0);
        }
    }


    private void initViews() {
        toaskLayout = findViewById(R.id.toask_layout);
        questionInput = findViewById(R.id.edit_input);
        changeButton = findViewById(R.id.btn_change);
        askButton = findViewById(R.id.btn_ask);

        // The watcher is attached before any question is loaded, so the setText calls that fill
        // presets also trigger it.
        questionInput.addTextChangedListener(inputWatcher);

        toaskLayout.setOnClickListener(this);
        questionInput.getViewTreeObserver().addOnGlobalLayoutListener(new AskLayoutListener(this));
        changeButton.setOnClickListener(this);
        askButton.setOnClickListener(this);
        questionInput.setOnClickListener(this);
    }

    @Override
    public Context getContext() {
        // Exposes the activity itself for the presenters that need a Context.
        return this;
    }

    @Override
    public void onQuestionListEmpty() {

    }

    @Override
    public void onQuestionListLoaded() {
        // Resets to the first question only when the reload returned items; otherwise the input
        // keeps its earlier text.
        if (AskDataManager.getInstance().getCount() > 0) {
            currentIndex = 0;
            questionInput.setText(AskDataManager.getInstance().getQuestion(currentIndex).getText());
        }
        // The change button is enabled, with the pressed background, only while the input holds
        // some text; this check does not trim, so whitespace-only text enables it.
        if (StringUtils.isEmpty(questionInput.getText().toString())) {
            changeButton.setEnabled(false);
            changeButton.setBackgroundResource(R.drawable.jy_truewords_ask_change_shape_normal);
        } else {
            changeButton.setEnabled(true);
            changeButton.setBackgroundResource(R.drawable.jy_truewords_ask_change_shape_pressed);
        }
    }

    @Override
    public void onAskFailed(String message) {
        ToastUtils.showToast(message, false);
    }

    @Override
    public void onQuestionListFailed(String message) {
        ToastUtils.showToast(message, false);
    }

    @Override
    public void onAskSuccess(String moneyMsg, String questionId) {
        ToastUtils.showToast(moneyMsg, true);
        // The delay runs off the main thread and observeOn moves delivery back to the main thread,
        // so AskDelayedSubscriber runs on the UI thread about 2 s after the success toast.
        delaySubscription = Observable.just("delay").subscribeOn(Schedulers.io()).delay(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new AskDelayedSubscriber(this));
    }

    /**
     * Linear search by exact text. The first preset whose text equals the input sets selectedId to
     * its id and returns true. No match resets selectedId to "0" and returns false. Example: typed
     * text not among the presets gives selectedId "0".
     */
    private boolean selectQuestion(String text) {
        boolean isSelected = false;
        for (int i = 0; i < AskDataManager.getInstance().getCount(); i++) {
            if (text.equals(AskDataManager.getInstance().getQuestion(i).getText())) {
                selectedId = AskDataManager.getInstance().getQuestion(i).getId();
                isSelected = true;
                break;
            }
        }
        if (!isSelected) {
            selectedId = "0"; //代表自定义问题
        }
        return isSelected;
    }

    @Override
    public void onClick(View v) {
        //点击换一换
        if (v.getId() == R.id.btn_change) {
            // The four checks are separate ifs, each comparing v.getId() with a different id, so
            // one click runs at most one branch.
            StatUtils.trackEvent(this, R.string.jy_truewords_statistics_toask_change_click);
            showNextQuestion();
        }
        //确定提问
        if (v.getId() == R.id.btn_ask) {
            StatUtils.trackEvent(this, R.string.jy_truewords_statistics_toask_question_click);
            // The emptiness check trims, so whitespace-only input is rejected, but the text sent
            // below is the untrimmed input.
            if (StringUtils.isEmpty(questionInput.getText().toString().trim())) {
                ToastUtils.showToast(R.string.jy_truewords_toask_edittext_input, false);
                return;
            }
            hideKeyboard3();

            questionText = questionInput.getText().toString();
            // The return value is ignored; this is called only to set selectedId before the
            // request.
            selectQuestion(questionText);

            askPresenter.askQuestion(this, selectedId, questionText);
        }

        if (v.getId() == R.id.toask_layout) {
            // Tapping the background while the input is blank fills in the next preset, using the
            // same wrap-and-reload logic as showNextQuestion.
            if (StringUtils.isEmpty(questionInput.getText().toString().trim())) {
                if (currentIndex < AskDataManager.getInstance().getCount() - 1) {
                    currentIndex++;
                    questionInput.setText(AskDataManager.getInstance().getQuestion(currentIndex).getText());
                } else { //已经到达尾部，重新获取问题
                    AskDataManager.getInstance().clear();
                    questionPresenter.loadQuestions(this);
                }
            }
            hideKeyboard3();
        }

        if (v.getId() == R.id.edit_input) {
            //判断是否为预置问题，如果是则改为自定义问题
            if (selectQuestion(questionInput.getText().toString().trim())) {
                questionInput.setText("");
            }
            //请求焦点
            questionInput.clearFocus();
            // Clearing focus first makes requestFocus act even when the input already has focus.
            questionInput.requestFocus();
            //显示输入法
            inputManager.showSoftInput(questionInput, 0);
        }
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(this);
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void needShowLoading() {
        showLoadingView();
    }

    @Override
    public void needDismissLoading() {
        dismissLoadingView();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.jy_truewords_activity_toask, null);
        setContentView(view);

        // Must be set before any click reaches hideKeyboard3 or the edit_input branch, which both
        // use it without a null check.
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // 初始化动态标题栏代码
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, view);
        // -1 as an ARGB int is 0xFFFFFFFF, opaque white.
        bannerPresenter.setBannerColor(-1);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_truewords_toask_title);

        //初始化UI组件
        initViews();

        //初始化问题列表
        questionPresenter = new AskListPresenter(this);
        // The first load; its result arrives through onQuestionListLoaded, onQuestionListEmpty or
        // onQuestionListFailed.
        questionPresenter.loadQuestions(this);

        //初始化提问需要的Presenter
        askPresenter = new AskQuestionPresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Null when no ask has succeeded, because the subscription is created only in
        // onAskSuccess.
        if (delaySubscription != null) {
            delaySubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onBannerClick(View view, int pos) {
        // Only banner position 0 closes the screen; other positions are ignored.
        if (pos == 0) finish();
    }


}
