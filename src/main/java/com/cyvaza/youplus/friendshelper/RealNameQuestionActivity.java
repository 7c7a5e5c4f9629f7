/*
 * Shows the user's real-name question and answer with a switch and an edit button. onCreate
 * creates the presenters with this activity as their listener, sets up the banner and views, then
 * requests the question for the current user. onQuestionLoaded fills in the text and button label
 * and then starts the settings load, so the two requests run in that order. onSettingsLoaded sets
 * the switch and reveals the question panel. showQuestionAnswer stores a locally entered pair in
 * the shared questionBean and marks it as under review.
 */
package com.cyvaza.youplus.friendshelper;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.listener.FriendsHelperQuestionListener;
import com.cyvaza.youplus.listener.FriendsHelperSettingListener;
import com.cyvaza.youplus.listener.FriendsHelperSettingsListener;
import com.cyvaza.youplus.presenter.FriendsHelperAnswerPresenter;
import com.cyvaza.youplus.presenter.FriendsHelperLoadPresenter;
import com.cyvaza.youplus.presenter.FriendsHelperQuestionPresenter;
import com.cyvaza.youplus.presenter.FriendsHelperSettingPresenter;
import com.cyvaza.youplus.model.FriendsHelperQuestion;
import com.cyvaza.youplus.model.FriendsHelperSettingBean;

public class RealNameQuestionActivity extends JY_Activity implements BannerCallback, FriendsHelperSettingListener, FriendsHelperSettingsListener, FriendsHelperQuestionListener {

    /**
     * Checked state mirrors the remindEnd setting and is inverted by toggleSwitch.
     */
    Switch realNameSwitch;
    private RelativeLayout questionLayout;
    private TextView questionText;
    private Button editButton;
    private FriendsHelperLoadPresenter loadPresenter;
    FriendsHelperSettingPresenter settingPresenter;
    private FriendsHelperQuestionPresenter questionPresenter;
    private FriendsHelperAnswerPresenter checkPresenter;

    /**
     * Holds the question last delivered by onQuestionLoaded or built by showQuestionAnswer. It is
     * null until one of them supplies a value.
     */
    private FriendsHelperQuestion questionBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.activity_realname_question, null);
        setContentView(view);

        // Presenters are created before bindViews, but no request starts until the views and
        // listeners are in place.
        loadPresenter = new FriendsHelperLoadPresenter(this);
        settingPresenter = new FriendsHelperSettingPresenter(this);
        questionPresenter = new FriendsHelperQuestionPresenter(this);
        checkPresenter = new FriendsHelperAnswerPresenter(this);

        initBanner(view);
        bindViews();
        bindListeners();

        // The uid is turned into a string. With no cached user an empty string is sent instead.
        questionPresenter.loadQuestion(this, UserCache.getCurrentUser() == null ? "" : String.valueOf(UserCache.getCurrentUser().uid));
    }

    private void bindViews() {
        realNameSwitch = findViewById(R.id.swh_real_name_quesion);
        questionLayout = findViewById(R.id.rl_question_layout);
        questionText = findViewById(R.id.tv_question_and_answer);
        editButton = findViewById(R.id.btn_edit_question);
    }

    private void bindListeners() {
        // The switch and the button hand their clicks to listener objects that receive this
        // activity, not to a method here.
        realNameSwitch.setOnClickListener(new RealNameSwitchClickListener(this));
        editButton.setOnClickListener(new EditQuestionClickListener(this));
    }

    private void initBanner(View root) {
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, root);
        bannerPresenter.setBannerColor(Color.parseColor("#FAFAFA"));
        bannerPresenter.setProgressColor(Color.parseColor("#2d2e2f"));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.friends_helper_real_name_quesion);
    }

    @Override
    public void onBannerClick(View view, int action) {
        // Only the left banner button is handled; it closes the screen.
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    public void onSettingsLoaded(FriendsHelperSettingBean bean) {
        if (bean == null) {
            return;
        }
        // Any non-zero remindEnd turns the switch on, so 0 gives off and 1 gives on. The panel is
        // only ever made visible here, never hidden.
        realNameSwitch.setChecked(bean.remindEnd != 0);
        if (realNameSwitch.isChecked() && questionLayout != null && (questionLayout.getVisibility() != View.VISIBLE)) {
            questionLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {

    }

    @Override
    public void onShowError(String errorMsg) {

    }

    @Override
    public void onShowToast(String msg) {

    }

    @Override
    public void onSettingsUpdated(FriendsHelperSettingBean bean, String errorMsg) {
        if (bean != null) {
            if (bean.remindEnd == 1) {
                FriendsHelperQuestion q = questionBean;
            }
        }
    }

    @Override
    public void onLoadFailed(String errorMsg) {
        // A failed load starts the same settings load again through loadPresenter.
        loadPresenter.load(this);
    }

    @Override
    public void onRefreshDone() {

    }

    @Override
    public Context getContext() {
        // Presenters get this activity as their Context.
        return this;
    }

    @Override
    public void toggleSwitch(String checkType, int opencount, String remindType) {
        // The arguments are not read; the switch state is simply inverted. The null check covers a
        // call that arrives before bindViews has run.
        if (realNameSwitch != null) {
            realNameSwitch.setChecked( !realNameSwitch.isChecked());
        }
    }

    @Override
    public void showQuestionAnswer(String q, String a) {
        // Both strings must be non-empty, otherwise nothing changes.
        if ((!TextUtils.isEmpty(q)) && (!TextUtils.isEmpty(a))) {
            // Reuses the loaded bean when one exists, so the entered pair replaces its question
            // and answer.
            if (questionBean == null) {
                questionBean = new FriendsHelperQuestion();
            }
            FriendsHelperQuestion qb = questionBean;
            qb.question = q;
            qb.answer = a;
            // Status "0" stands for not yet approved, which is why the button reads 审核中 (under
            // review) just below.
            qb.status = "0";
            // For q "A" and a "B" this yields "问题：A  答案：B".
            String text = String.format("问题：%s  答案：%s", q, a);
            if (questionText != null) {
                questionText.setText(text);
            }

            if (editButton != null) {
                editButton.setText("审核中");
            }

            // Entering a pair reveals the panel even if the switch is off.
            if (questionLayout != null && (questionLayout.getVisibility() != View.VISIBLE)) {
                questionLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onQuestionLoaded(FriendsHelperQuestion question) {
        // A null question leaves the earlier bean and views as they were, but the settings load
        // below still runs.
        if (question != null) {
            questionBean = question;
            String text = String.format("问题：%s  答案：%s", questionBean.question, questionBean.answer);
            if (questionText != null) {
                questionText.setText(text);
            }

            // Any status other than "1", including "0" set by showQuestionAnswer, shows 审核中.
            if (editButton != null) {
                // status "1": the question has passed review and may be edited
                editButton.setText(questionBean.status.equals("1") ? "编辑" : "审核中");
            }
        }
        // The settings load is chained after the question result, whether or not a question
        // arrived.
        loadPresenter.load(this);
    }
}
