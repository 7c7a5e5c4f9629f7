/*
 * Edits five yes/no settings, each bound to a radio group and a string key (need_match,
 * need_question, cannot_repeat, msg_destroy, show_pop) that FriendsHelperSettingPresenter saves.
 * onCreate loads the stored settings, and showSettings checks the groups before it attaches the
 * change listeners, so user taps save but the initial state does not. When need_question is on,
 * the question presenter fills questionLayout with the verification question and answer. Editing
 * goes out as an ActionDispatcher action. The edited question comes back as an event-bus message
 * to cancelAccountVerify, which saves it through answerPresenter, and the save callback
 * onQuestionSubmitted shows it as pending and turns need_question on.
 */
package com.cyvaza.youplus.friendshelper;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.statusbar.StatusBarUtil;
import syvelio.mage.router.launcher.ActivityLauncher;
import syvelio.mage.utils.JsonUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.url.ApiPaths;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.utils.ActionDispatcher;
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

import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * Every presenter is constructed with this activity, and the same instance is attached as the
 * change listener of all five radio groups.
 */
public class FriendsHelperActivity extends JY_Activity implements BannerCallback, View.OnClickListener, RadioGroup.OnCheckedChangeListener, FriendsHelperSettingListener, FriendsHelperQuestionListener, FriendsHelperSettingsListener {

    private TextView titleSendLimit;
    private TextView subtitleSafeguard;
    private TextView introduceSendLimit;
    private RadioGroup safeguardGroup;
    private RadioButton safeguardYes;
    private RadioButton safeguardNo;
    private TextView titleRealNameQuestion;
    private TextView subtitleRealNameQuestion;
    private TextView introduceRealNameQuestion;
    private RadioGroup realNameQuestionGroup;
    private RadioButton realNameQuestionYes;
    private RadioButton realNameQuestionNo;
    private TextView subtitleSexHot;
    private TextView introduceSexHot;
    private RadioGroup sexHotGroup;
    private RadioButton sexHotYes;
    private RadioButton sexHotNo;
    private TextView subtitleMessageDefend;
    private TextView introduceMessageDefend;
    private RadioGroup messageDefendGroup;
    private RadioButton messageDefendYes;
    private RadioButton messageDefendNo;
    private TextView subtitleMessageRecycle;
    private TextView introduceMessageRecycle;
    private RadioGroup messageRecycleGroup;
    private RadioButton messageRecycleYes;
    private RadioButton messageRecycleNo;
    private TextView titleWomenPrivilege;
    private RelativeLayout realNameQuestionInfoLayout;
    private RelativeLayout sexHotInfoLayout;
    private RelativeLayout sendLimitInfoLayout;
    private RelativeLayout messageDefendInfoLayout;
    private RelativeLayout messageRecycleInfoLayout;
    private ImageView sendLimitIcon;
    private ImageView realNameQuestionIcon;
    private ImageView sexHotIcon;
    private ImageView messageDefendIcon;
    private ImageView messageRecycleIcon;

    private RelativeLayout sendLimitLayout;
    private RelativeLayout womenPrivilegeLayout;
    private LinearLayout realNameQuestionLayout;
    /**
     * Holds the question text, the answer text and the edit button. showQuestion shows it, and it
     * is hidden whenever need_question is found off.
     */
    private RelativeLayout questionLayout;

    private Button editQuestionButton;
    private TextView realNameQuestionText;
    private TextView realNameAnswerText;
    private View line1;
    private View line2;
    private View line3;


    //加载设置的presenter
    private FriendsHelperLoadPresenter settingPresenter;
    //获取认证问题的presenter
    private FriendsHelperQuestionPresenter questionPresenter;
    //保存设置的presenter
    private FriendsHelperSettingPresenter settingsSaver;
    //认证问题
    private FriendsHelperQuestion question;
    //保存认证问题的presenter
    private FriendsHelperAnswerPresenter answerPresenter;

    /**
     * Each presenter gets this activity as its listener. This must run before onCreate calls
     * settingPresenter.loadSettings.
     */
    private void initPresenters() {
        questionPresenter = new FriendsHelperQuestionPresenter(this);
        settingPresenter = new FriendsHelperLoadPresenter(this);
        settingsSaver = new FriendsHelperSettingPresenter(this);
        answerPresenter = new FriendsHelperAnswerPresenter(this);
    }

    /**
     * Only the edit button gets a listener here. The radio-group listeners are attached later, in
     * showSettings, after the stored values have been checked.
     */
    private void initViews() {
        sendLimitLayout = (RelativeLayout) findViewById(R.id.re_send_limit);
        titleSendLimit = (TextView) findViewById(R.id.tv_title_send_limit);
        sendLimitInfoLayout = (RelativeLayout) findViewById(R.id.re_send_limit_info);
        sendLimitIcon = (ImageView) findViewById(R.id.iv_send_limit);
        subtitleSafeguard = (TextView) findViewById(R.id.tv_subtitle_message_safeguard);
        introduceSendLimit = (TextView) findViewById(R.id.tv_introduce_send_limit);
        safeguardGroup = (RadioGroup) findViewById(R.id.rg_send_limit);
        safeguardNo = (RadioButton) findViewById(R.id.rb_message_safeguard_no);
        safeguardYes = (RadioButton) findViewById(R.id.rb_message_safeguard_yes);
        realNameQuestionLayout = (LinearLayout) findViewById(R.id.re_real_name_quesion);
        titleRealNameQuestion = (TextView) findViewById(R.id.tv_title_real_name_quesion);
        realNameQuestionInfoLayout = (RelativeLayout) findViewById(R.id.re_real_name_quesion_info);
        realNameQuestionIcon = (ImageView) findViewById(R.id.iv_real_name_quesion);
        subtitleRealNameQuestion = (TextView) findViewById(R.id.tv_subtitle_real_name_quesion);
        introduceRealNameQuestion = (TextView) findViewById(R.id.tv_introduce_real_name_quesion);
        realNameQuestionGroup = (RadioGroup) findViewById(R.id.rg_real_name_quesion);
        realNameQuestionNo = (RadioButton) findViewById(R.id.rb_real_name_quesion_no);
        realNameQuestionYes = (RadioButton) findViewById(R.id.rb_real_name_quesion_yes);
        questionLayout = (RelativeLayout) findViewById(R.id.rl_question_layout);
        editQuestionButton = (Button) findViewById(R.id.btn_edit_question);
        realNameQuestionText = (TextView) findViewById(R.id.tv_real_name_question);
        realNameAnswerText = (TextView) findViewById(R.id.tv_real_name__answer);
        womenPrivilegeLayout = (RelativeLayout) findViewById(R.id.re_women_privilege);
        titleWomenPrivilege = (TextView) findViewById(R.id.tv_title_women_privilege);
        messageDefendInfoLayout = (RelativeLayout) findViewById(R.id.re_message_defend_info);
        messageDefendIcon = (ImageView) findViewById(R.id.iv_message_defend);
        subtitleMessageDefend = (TextView) findViewById(R.id.tv_subtitle_message_defend);
        introduceMessageDefend = (TextView) findViewById(R.id.tv_introduce_message_defend);
        messageDefendGroup = (RadioGroup) findViewById(R.id.rg_message_defend);
        messageDefendNo = (RadioButton) findViewById(R.id.rb_message_defend_no);
        messageDefendYes = (RadioButton) findViewById(R.id.rb_message_defend_yes);
        line1 = findViewById(R.id.line_1);
        messageRecycleInfoLayout = (RelativeLayout) findViewById(R.id.re_message_recycle_info);
        messageRecycleIcon = (ImageView) findViewById(R.id.iv_message_recycle);
        subtitleMessageRecycle = (TextView) findViewById(R.id.tv_subtitle_message_recycle);
        introduceMessageRecycle = (TextView) findViewById(R.id.tv_introduce_message_recycle);
        messageRecycleGroup = (RadioGroup) findViewById(R.id.rg_message_recycle);
        messageRecycleNo = (RadioButton) findViewById(R.id.rb_message_recycle_no);
        messageRecycleYes = (RadioButton) findViewById(R.id.rb_message_recycle_yes);
        line2 = findViewById(R.id.line_2);
        sexHotInfoLayout = (RelativeLayout) findViewById(R.id.re_sex_hot_info);
        sexHotIcon = (ImageView) findViewById(R.id.iv_sex_hot);
        subtitleSexHot = (TextView) findViewById(R.id.tv_subtitle_sex_hot);
        introduceSexHot = (TextView) findViewById(R.id.tv_introduce_sex_hot);
        sexHotGroup = (RadioGroup) findViewById(R.id.rg_sex_hot);
        sexHotNo = (RadioButton) findViewById(R.id.rb_sex_hot_no);
        sexHotYes = (RadioButton) findViewById(R.id.rb_sex_hot_yes);
        line3 = findViewById(R.id.line_3);

        editQuestionButton.setOnClickListener(this);
    }

    private void initBanner(View mSelfView) {
        JY_BannerPresenter mBannerPresenter = new JY_BannerPresenter(this, mSelfView);
        mBannerPresenter.setBannerColor(Color.parseColor("#EACE98"));
        mBannerPresenter.setProgressColor(Color.parseColor("#61441A"));
        mBannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        mBannerPresenter.setTitle(R.string.u_friends_helper);
        mBannerPresenter.setDivideLineVisibility(View.GONE);
        // This button opens the help route in onBannerClick.
        mBannerPresenter.showRightButton1Image(R.drawable.ic_uplus_plus);
    }

    /**
     * 设置本页面的状态栏颜色
     */
    @Override
    public void setStatusBarColor2() {
        // Overrides the framework hook so this screen's status bar takes the color_EACE98
        // resource.
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.color_EACE98));
    }

    /**
     * Builds the action JSON for the edit flow. The go key is always 1211, and the question's id,
     * texts and status are added only once a question has been stored, so before that the action
     * carries go alone. Both the edit button and showQuestion, when the loaded question is blank,
     * call it.
     */
    public void sendQuestionRequest() {
        try {
            JSONObject object = new JSONObject();
            object.put("go", "1211");
            if (question != null) {
                object.put("id", question.id);
                object.put("qcontent", question.questionContent);
                object.put("acontent", question.answerContent);
                object.put("status", question.status);
            }
            ActionDispatcher.dispatch(this, object);
        } catch (Exception e) {
        }

    }

    @Override
    public void refreshSettings() {
        // Only shows the loading state. onSettingsLoaded hides it again.
        showLoading();
    }

    /**
     * 将对应单选框切换为与 settingValue 相反的选项
     *
     * @param settingValue 设置的值
     * @param settingType  设置项的标识
     */
    @Override
    public void onSettingChanged(String settingTag, int settingValue, String settingType) {
        // A value of 1 checks the no button and any other value checks yes; for example,
        // settingValue 1 for msg_destroy checks rb_message_recycle_no. The listener is removed
        // first because clearCheck and check both fire onCheckedChanged, which would save the
        // setting again. An unknown settingType changes nothing.
        if (settingType.equals("cannot_repeat")) {
            messageDefendGroup.setOnCheckedChangeListener(null);
            messageDefendGroup.clearCheck();
            messageDefendGroup.check(settingValue == 1 ? R.id.rb_message_defend_no : R.id.rb_message_defend_yes);
            messageDefendGroup.setOnCheckedChangeListener(this);
        } else if (settingType.equals("msg_destroy")) {
            messageRecycleGroup.setOnCheckedChangeListener(null);
            messageRecycleGroup.clearCheck();
            messageRecycleGroup.check(settingValue == 1 ? R.id.rb_message_recycle_no : R.id.rb_message_recycle_yes);
            messageRecycleGroup.setOnCheckedChangeListener(this);
        } else if (settingType.equals("show_pop")) {
            sexHotGroup.setOnCheckedChangeListener(null);
            sexHotGroup.clearCheck();
            sexHotGroup.check(settingValue == 1 ? R.id.rb_sex_hot_no : R.id.rb_sex_hot_yes);
            sexHotGroup.setOnCheckedChangeListener(this);
        } else if (settingType.equals("need_question")) {
            realNameQuestionGroup.setOnCheckedChangeListener(null);
            realNameQuestionGroup.clearCheck();
            realNameQuestionGroup.check(settingValue == 1 ? R.id.rb_real_name_quesion_no : R.id.rb_real_name_quesion_yes);
            realNameQuestionGroup.setOnCheckedChangeListener(this);
        } else if (settingType.equals("need_match")) {
            safeguardGroup.setOnCheckedChangeListener(null);
            safeguardGroup.clearCheck();
            safeguardGroup.check(settingValue == 1 ? R.id.rb_message_safeguard_no : R.id.rb_message_safeguard_yes);
            safeguardGroup.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onSettingsLoaded() {
        hideLoading();
    }

    /**
     * 认证问题改变后，发来消息，修改认证问题
     */
    @Subscriber(tag = "com.cyvaza.action.uplus.friendhelpers.realname.question")
    public void cancelAccountVerify(String account) {

        // Parses into a local question, not the field, and passes only its question and answer
        // texts to saveQuestion. The field is updated in onQuestionSubmitted. A malformed string
        // only prints its stack trace.
        try {
            JSONObject object = new JSONObject(account);
            FriendsHelperQuestion question = new FriendsHelperQuestion();
            question.id = JsonUtils.getString("id", object);
            question.answerContent = JsonUtils.getString("acontent", object);
            question.questionContent = JsonUtils.getString("qcontent", object);
            question.status = JsonUtils.getString("status", object);

            answerPresenter.saveQuestion(this, question.questionContent, question.answerContent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 更改认证问题，保存认证问题的回调
     */
    @Override
    public void onQuestionSubmitted(String questionContent, String answerContent) {
        // A blank question or answer leaves the screen unchanged.
        if (!TextUtils.isEmpty(questionContent) && !TextUtils.isEmpty(answerContent)) {
            if (question == null) {
                question = new FriendsHelperQuestion();
            }
            question.questionContent = questionContent;
            question.answerContent = answerContent;
            // Status 0 matches the under-review button label set below. showQuestion shows the
            // edit label only for status 1.
            question.status = "0";
            realNameQuestionText.setText("问题：" + question.questionContent + "?");
            realNameAnswerText.setText("答案：" + question.answerContent);
            if (editQuestionButton != null) {
                editQuestionButton.setText("审核中");
            }

            // A saved question implies need_question is on. If its yes button is not checked, it
            // is checked with the listener removed, and value 1 is saved directly because
            // onCheckedChanged did not fire.
            if (realNameQuestionGroup.getCheckedRadioButtonId() != R.id.rb_real_name_quesion_yes) {
                realNameQuestionGroup.setOnCheckedChangeListener(null);
                realNameQuestionGroup.clearCheck();
                realNameQuestionGroup.check(R.id.rb_real_name_quesion_yes);
                realNameQuestionGroup.setOnCheckedChangeListener(this);
                settingsSaver.saveSetting(this, 1, "need_question");
            }
        }
    }

    /**
     * 单选框选中的回调
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each of the ten button ids maps to a key and a value, no to 0 and yes to 1; for example,
        // rb_message_defend_yes gives cannot_repeat and 1. Any other id, including the -1 a
        // RadioGroup reports when cleared, leaves an empty key with value 0. Every call saves, so
        // checks made in code must run with the listener detached.
        int toggleValue = 0;
        String toggleKey = "show_pop";
        if (checkedId == R.id.rb_message_safeguard_no) {
            toggleKey = "need_match";
            toggleValue = 0;
        } else if (checkedId == R.id.rb_message_safeguard_yes) {
            toggleKey = "need_match";
            toggleValue = 1;
        } else if (checkedId == R.id.rb_real_name_quesion_no) {
            toggleKey = "need_question";
            toggleValue = 0;
        } else if (checkedId == R.id.rb_real_name_quesion_yes) {
            toggleKey = "need_question";
            toggleValue = 1;
        } else if (checkedId == R.id.rb_message_defend_no) {
            toggleKey = "cannot_repeat";
            toggleValue = 0;
        } else if (checkedId == R.id.rb_message_defend_yes) {
            toggleKey = "cannot_repeat";
            toggleValue = 1;
        } else if (checkedId == R.id.rb_message_recycle_no) {
            toggleKey = "msg_destroy";
            toggleValue = 0;
        } else if (checkedId == R.id.rb_message_recycle_yes) {
            toggleKey = "msg_destroy";
            toggleValue = 1;
        } else if (checkedId == R.id.rb_sex_hot_no) {
            toggleKey = "show_pop";
            toggleValue = 0;
        } else if (checkedId == R.id.rb_sex_hot_yes) {
            toggleKey = "show_pop";
            toggleValue = 1;
        } else {
            toggleKey = "";
        }
        settingsSaver.saveSetting(this, toggleValue, toggleKey);
    }

    /**
     * 监听按钮的点击
     */
    @Override
    public void onClick(View view) {
        // Hands the stored question, if any, to the edit flow.
        if (view.getId() == R.id.btn_edit_question) {
            sendQuestionRequest();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mSelfView = View.inflate(this, R.layout.activity_friends_helper, null);
        setContentView(mSelfView);
        showLoading();
        initBanner(mSelfView);
        initViews();
        initPresenters();
        // Loading stays visible until onSettingsLoaded. Views and presenters must exist before
        // this call, because showSettings uses both the radio groups and questionPresenter.
        settingPresenter.loadSettings(this);
    }

    /**
     * 顶部点击事件
     */
    @Override
    public void onBannerClick(View view, int id) {
        // The left button closes the screen. The right button opens route 289000 with the URL that
        // ApiPaths gives for 330801.
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        } else if (view.getId() == R.id.banner_btn_right1) {
            ActivityLauncher.create(289000).putString("url", ApiPaths.getUrl(this, 330801)).start(this);
        }
    }


    /**
     * 加载设置的回调
     */
    @Override
    public void showSettings(FriendsHelperSettingBean setting) {
        // Stored fields map to groups as follows: remindStart to need_match, remindEnd to
        // need_question, remindInterval to cannot_repeat, remindSound to msg_destroy and
        // remindVibrate to show_pop. A value of 0 checks no and any other value checks yes. On the
        // first call no group listener is attached yet, so these checks save nothing.
        safeguardGroup.check(setting.remindStart == 0 ? R.id.rb_message_safeguard_no : R.id.rb_message_safeguard_yes);
        realNameQuestionGroup.check(setting.remindEnd == 0 ? R.id.rb_real_name_quesion_no : R.id.rb_real_name_quesion_yes);
        messageDefendGroup.check(setting.remindInterval == 0 ? R.id.rb_message_defend_no : R.id.rb_message_defend_yes);
        messageRecycleGroup.check(setting.remindSound == 0 ? R.id.rb_message_recycle_no : R.id.rb_message_recycle_yes);
        sexHotGroup.check(setting.remindVibrate == 0 ? R.id.rb_sex_hot_no : R.id.rb_sex_hot_yes);
        // Only a remindEnd of exactly 1 loads the question, keyed by the cached user's uid, or by
        // an empty string when no user is cached. Any other value hides the question area.
        if (setting.remindEnd == 1) {
            questionPresenter.loadQuestion(this, UserCache.getUser() == null ? "" : String.valueOf(UserCache.getUser().uid));
        } else {
            questionLayout.setVisibility(View.GONE);
        }
        // Attached last, so only later changes reach onCheckedChanged and get saved.
        sexHotGroup.setOnCheckedChangeListener(this);
        messageRecycleGroup.setOnCheckedChangeListener(this);
        messageDefendGroup.setOnCheckedChangeListener(this);
        realNameQuestionGroup.setOnCheckedChangeListener(this);
        safeguardGroup.setOnCheckedChangeListener(this);


    }

    /**
     * 返回认证问题
     */
    @Override
    public void showQuestion(FriendsHelperQuestion questionPara) {
        // Stores the question so sendQuestionRequest and onQuestionSubmitted work on it. An empty
        // text leaves its label as it was.
        question = questionPara;
        if (!StringUtils.isEmpty(questionPara.answerContent)) {
            realNameAnswerText.setText("答案：" + questionPara.answerContent);
        }
        if (!StringUtils.isEmpty(questionPara.questionContent)) {
            realNameQuestionText.setText("问题：" + questionPara.questionContent + "?");
        }
        questionLayout.setVisibility(View.VISIBLE);
        if (editQuestionButton != null) {
            // Status "1" shows 编辑, and any other value, null included, shows 审核中.
            editQuestionButton.setText("1".equals(question.status) ? "编辑" : "审核中");
        }
        // When both texts are empty there is no question yet, so the edit flow opens at once with
        // whatever sendQuestionRequest can build.
        if(StringUtils.isEmpty(questionPara.answerContent) && StringUtils.isEmpty(questionPara.questionContent)){
            this.sendQuestionRequest();
        }

    }

    /**
     * 保存设置的回调
     */
    @Override
    public void onSettingSaved(FriendsHelperSettingBean friendsHelperSettingBean, String toggle) {
        // Only the need_question toggle changes the question area: a saved value of 1 reloads the
        // question and any other value hides it. Other keys need no follow-up here.
        if (toggle == "need_question") {
            if (friendsHelperSettingBean.remindEnd == 1) {
                questionPresenter.loadQuestion(this, UserCache.getUser() == null ? "" : String.valueOf(UserCache.getUser().uid));
            } else {
                questionLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefreshDone() {

    }

    /**
     * 拿到当前的上下文对象
     */
    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public void onMessageMb(String message) {

    }

    @Override
    public void onMessageQb(String message) {

    }

    @Override
    public void onMessageYa(String message) {

    }
}
