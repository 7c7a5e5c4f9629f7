/*
 * Hosts the reply list for one answer, with its content area, input bar and voice recording panel.
 * On a fresh start it reads the answer and its id from the launching intent. When the page is
 * restored instead, it closes unless both are already present. It then builds the title bar, binds
 * the layouts and creates the three helpers. It links the soft keyboard and the input panel to the
 * input field. The title bar's more button lets the answer's owner delete it, and the delete
 * callbacks show a toast, broadcast the change and close the page.
 */
package com.cyvaza.lib.square.common.question.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import syvelio.mage.utils.StringUtil2;

import com.syvelio.ui.chatkit.kpswitch.widget.KPSwitchPanelLinearLayout;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.api.DeleteAnswerRequest;
import com.cyvaza.lib.square.common.question.publish.ReplyInputBar2;
import com.cyvaza.lib.square.common.question.publish.ReplyListPresenter;
import com.cyvaza.lib.square.common.question.publish.VoiceRecordPanel;
import com.cyvaza.lib.square.common.question.bean.AnswerBean;
import com.cyvaza.lib.square.common.question.callback.QuestionDeleteView;
import com.cyvaza.lib.square.common.question.view.JYFCancelEventConstraintLayout;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

/**
 * <p>
 * 用户回复的回复列表的Activity
 * <p>
 * <p>
 * 继承自 {@link JYFActivityTemplate}
 * 实现自 {@link QuestionDeleteView}
 */

public class ReplyListActivity extends JYFActivityTemplate implements  QuestionDeleteView {

    /**
     * 答案bean
     */
    public AnswerBean answerBean;

    /** The same answer under the name the page's presenter reads, its header names handed on as the page opens */
    public AnswerBean question;

    /**
     * 问题的id
     */
    public String questionId;

    /**
     * 软键盘是否显示
     */
    public boolean keyboardShowing = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_square_question_detail_activity_question);

        // A restored page keeps the fields it had, so only a missing id or answer is checked here,
        // and the page closes before any view is built from them.
        if (isStateRestored()) {
            if (StringUtil2.isEmpty(questionId) || answerBean == null) {
                finish();
                return;
            }
        } else {
            answerBean = (AnswerBean) syvelio.mage.jump.JumpParams.getObject("answer", getIntent());
            questionId = syvelio.mage.jump.JumpParams.getString("", getIntent());
            // The detail page's answer row hands the id as "aid" (the key above is left empty).
            questionId = syvelio.mage.jump.JumpParams.getString("aid", getIntent());
        }
        // This runs on both paths, after answerBean has been set, so the presenter created below
        // can read question.
        question = answerBean.handOnNames();


        // The status bar is set up before the banner and helpers so the white color applies from
        // the first frame.
        initStatusBar();
        setStatusBarColor(getResColor(R.color.whiteColor));
        initBanner();
        //绑定控件
        bindViews();
        //初始化内容区域的控制器
        contentHelper = new ReplyListPresenter(this, contentLayout);

        //初始化底部输入区域的控制器
        bottomHelper = new ReplyInputBar2(this, bottomLayout);

        //初始化录音区域的控制器
        recordHelper = new VoiceRecordPanel(this, recordLayout);

        // Only records the keyboard state in keyboardShowing; the log line is for tracing.
        com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil.attach(this, panelRoot, new com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean show) {
                Log.d("tag", String.format("Keyboard is %s", show ? "showing" : "hiding"));
                // Other code can read this field to tell whether the soft keyboard is up at that
                // moment.
                keyboardShowing = show;                      // 软键盘的状态, true 显示, false 隐藏
            }
        });

        // bottomHelper must already exist here, because its input field is what the panel switches
        // against. When the panel shows, the field gives up focus, and when the panel hides, the
        // field takes focus back. The empty trigger array registers no sub-panels.
        com.syvelio.ui.chatkit.kpswitch.util.KPSwitchConflictUtil.attach(panelRoot, bottomHelper.inputEdit, new com.syvelio.ui.chatkit.kpswitch.util.KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onPanelVisibilityChanged(boolean b) {
                if(b){
                    bottomHelper.inputEdit.clearFocus();
                }else{
                    bottomHelper.inputEdit.requestFocus();
                }
            }

            @Override
            public void onClickSwitch(View view) {

            }
        }, new com.syvelio.ui.chatkit.kpswitch.util.KPSwitchConflictUtil.SubPanelAndTrigger[0]);

    }

    @Override
    public void restorePageState(Bundle savedInstanceState) {
        // Adds nothing to the template's restore handling.
        super.restorePageState(savedInstanceState);
    }

    @Override
    public void savePageState(Bundle outState) {
        // Adds nothing to the template's save handling.
        super.savePageState(outState);
    }

    /*
     * 根部布局View*/
    private KPSwitchPanelLinearLayout panelRoot;
    /*
     * 底部输入区域*/
    private JYFCancelEventConstraintLayout bottomLayout;
    /*
     * 内容区域*/
    private LinearLayout contentLayout;
    /*
     * 录音板layout*/
    private RelativeLayout recordLayout;


    /*
     * 绑定布局上面的控件*/
    public void bindViews() {
        // All four views come from the layout set in onCreate, so this must run after
        // setContentView.
        panelRoot = findViewById(R.id.panel_root);
        bottomLayout = findViewById(R.id.bottom_layout);
        contentLayout = findViewById(R.id.content_layout);
        recordLayout = findViewById(R.id.record_layout);
    }

    //标题栏相关UI
    public TextView titleView;
    public ImageView rightImageView;

    //标题栏相关UI的初始化
    public void initBanner() {
        //返回
        findViewById(R.id.banner_title_left_arrow).setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        //标题
        titleView = findViewById(R.id.banner_title);

        //问题的更多按钮
        rightImageView = findViewById(R.id.banner_right_image);
        rightImageView.setImageResource(R.drawable.lib_profile_icon_more);

        // The more button is shown only when the answer's user uid equals the current session key.
        // Otherwise it is removed from the layout.
        if (answerBean != null && LoginCache.getSessionKey().equals(answerBean.user.uid)) {
            rightImageView.setVisibility(View.VISIBLE);
        } else {
            rightImageView.setVisibility(View.GONE);
        }

        rightImageView.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // The owner check is repeated at click time, and this time it also guards a null
                // user.
                if(answerBean != null
                        && answerBean.user != null
                        && LoginCache.getSessionKey().equals(answerBean.user.uid)) {

                    syvelio.framework.dialog.AlertDialogBuilder.with(getActivity())
                            .setItems(new String[]{getString(R.string.cr_delete)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The dialog has a single item, so index 0 is the delete choice.
                            if (i == 0) {
                                deleteQuestion();
                            }
                        }
                    }).show(300);
                }
            }
        });
    }

    /*
     * 设置标题的个数*/
    /** {@link #setTitleCount} under the reply list's name. */
    public void updateReplyCount(int replyCount) {
        setTitleCount(replyCount);
    }

    public void setTitleCount(int replyCount) {
        // The count is turned into a string and filled into the title's format resource, for
        // example 5 becomes "5".
        titleView.setText(String.format(getString(R.string.lib_square_question_reply_list_title), String.valueOf(replyCount)));
    }


    // **************************************************************
    // ************************ 内容 Helper ****************************
    // *************************************************************/

    /*
     * 内容区域控制器*/
    private ReplyListPresenter contentHelper;

    /**
     * Returns the presenter made in onCreate. A new one is built only if none exists yet.
     */
    public ReplyListPresenter getContentHelper() {
        if (contentHelper == null) {
            contentHelper = new ReplyListPresenter(this, contentLayout);
        }
        return contentHelper;
    }


    // **************************************************************
    // ************************ 底部 Helper ****************************
    // *************************************************************/

    /*
     * 底部输入区域控制器
     * */
    private ReplyInputBar2 bottomHelper;

    /**
     * Lazy like getContentHelper, and it reuses the input bar created in onCreate.
     */
    public ReplyInputBar2 getBottomHelper() {
        if (bottomHelper == null) {
            bottomHelper = new ReplyInputBar2(this, bottomLayout);
        }
        return bottomHelper;
    }

    // **************************************************************
    // ************************ 录音 Helper ****************************
    // *************************************************************/

    private VoiceRecordPanel recordHelper;

    /**
     * Lazy like the other getters, and it reuses the recording panel created in onCreate.
     */
    public VoiceRecordPanel getRecordHelper() {
        if (recordHelper == null) {
            recordHelper = new VoiceRecordPanel(this, recordLayout);
        }
        return recordHelper;
    }


    // **************************************************************
    // ************************ 删除回复操作 ****************************
    // *************************************************************/

    private void deleteQuestion() {
        // The activity is handed to the request as its QuestionDeleteView, and the request is sent
        // with the answer's aid.
        DeleteAnswerRequest request = new DeleteAnswerRequest(this);
        request.deleteAnswer(getActivity(), answerBean.aid);
    }

    @Override
    public void onDeleteSuccess(String message) {
        // The server's message is shown as given.
        showToast(message, Toast.LENGTH_SHORT);

        //发送删除的广播
            sendLocalBroadcast(new Intent("com.cyvaza.re.action.delete.question"));

        // The broadcast goes out before the page closes, so listeners can drop the deleted answer
        // while this page is finishing.
        finish();

    }

    @Override
    public void onDeleteFail(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    @Override
    public void needShowLoading() {
        showLoading();
    }

    @Override
    public void needDismissLoading() {
        hideLoading();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is a shared instance, so it is stopped here, or playback started on this page
        // would go on after the page leaves the foreground.
        if (syvelio.mage.audio.AudioPlayer.getInstance(this).isPlaying()) {
            syvelio.mage.audio.AudioPlayer.getInstance(this).stop();
        }
    }
}
