/*
 * Shows a question's detail page, built from three presenters in onCreate.
 * QuestionDetailListHolder drives the list area, ReplyInputBar the reply bar, and VoiceRecordPanel
 * the recording area, each wrapped around a view found there. The question id, answer id and
 * source come from the launching intent on a fresh start, or from a key-value store on restore,
 * and are then copied into qid, aid and source. The title bar's more button offers delete to the
 * question's author and report to everyone else. A successful delete broadcasts the delete action
 * and closes the page, and receiving that action here refreshes the list.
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
import com.cyvaza.lib.square.common.question.api.DeleteQuestionRequest;
import com.cyvaza.lib.square.common.question.publish.QuestionDetailListHolder;
import com.cyvaza.lib.square.common.question.publish.ReplyInputBar;
import com.cyvaza.lib.square.common.question.publish.VoiceRecordPanel;
import com.cyvaza.lib.square.common.question.callback.QuestionDeleteView;
import com.cyvaza.lib.square.common.question.view.JYFCancelEventConstraintLayout;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

/**
 * 问答详情页
 */

public class QuestionDetailActivity extends JYFActivityTemplate implements QuestionDeleteView {

    public static final int FROM_1 = 1;

    public static final int FROM_2 = 2;

    public static final int FROM_3 = 3;

    public static final int FROM_4 = 4;

    public static final int FROM_5 = 5;

    public static final int FROM_6 = 6;

    /**
     * 输入条对应的presenter
     */
    private ReplyInputBar bottomPresenter;

    /**
     * The container that both KeyboardUtil and KPSwitchConflictUtil are attached to in onCreate.
     */
    private KPSwitchPanelLinearLayout panelRoot;

    /**
     * These lazy getters depend on the layout fields assigned in onCreate. Used earlier, they
     * would build presenters on null views.
     */
    // The rows' and bars' names for the parts below, and the loading dialog's.
    public ReplyInputBar getInputPresenter() {
        return getBottomPresenter();
    }

    public ReplyInputBar getInputBar() {
        return getBottomPresenter();
    }

    public QuestionDetailListHolder getDetailPresenter() {
        return getContentPresenter();
    }

    /** The input bar and the list under the rows' names: a reply, a removed answer or reply. */
    public ReplyInputBar getReplyHelper() {
        return getBottomPresenter();
    }

    public ReplyInputBar getReplyPanel() {
        return getBottomPresenter();
    }

    public QuestionDetailListHolder getReplyManager() {
        return getContentPresenter();
    }

    public QuestionDetailListHolder getListHolder() {
        return getContentPresenter();
    }

    public void showProgress() {
        showLoading();
    }

    public void dismissProgress() {
        hideLoading();
    }

    /**
     * getInputPresenter, getInputBar, getReplyHelper and getReplyPanel all return this same
     * instance.
     */
    public ReplyInputBar getBottomPresenter() {
        if (bottomPresenter == null) {
            bottomPresenter = new ReplyInputBar(this, bottomLayout);
        }
        return bottomPresenter;
    }

    /**
     * 内容列表页对应的presenter
     */
    private QuestionDetailListHolder contentPresenter;

    /**
     * getDetailPresenter, getReplyManager and getListHolder all return this same instance, as does
     * every getContentPresenter call in the click and broadcast handlers.
     */
    public QuestionDetailListHolder getContentPresenter() {
        if (contentPresenter == null) {
            contentPresenter = new QuestionDetailListHolder(this, contentLayout);
        }
        return contentPresenter;
    }

    /**
     * 录音控件
     */
    private VoiceRecordPanel recordPresenter;

    public VoiceRecordPanel getRecordPanel() {
        return getRecordPresenter();
    }

    /**
     * getRecordPanel returns this same instance.
     */
    public VoiceRecordPanel getRecordPresenter() {
        if (recordPresenter == null) {
            recordPresenter = new VoiceRecordPanel(this, recordLayout);
        }
        return recordPresenter;
    }

    /**
     * 问题ID
     */
    public String questionId;

    /**
     * 答案ID
     */
    public String answerId;

    /**
     * Assigned in initBannerView, where its click chooses between the delete and report menus.
     */
    public ImageView moreButton;

    /**
     * 页面来源
     */
    public int fromSource;

    /** The ids and the source as the list and the input bar read them (the list takes the loaded qid). */
    public String qid;
    public String aid;
    public int source;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置布局
        setContentView(R.layout.lib_square_question_detail_activity_question);

        // When isStateRestored() is true, the ids are not read from the intent. The page closes unless both are
        // already set.
        if (isStateRestored()) {
            if (StringUtil2.isEmpty(answerId) || StringUtil2.isEmpty(questionId)) {
                finish();
                return;
            }
        } else {
            // The intent keys qid, aid and from match the names savePageState uses in the store.
            questionId = syvelio.mage.jump.JumpParams.getString("qid", getIntent());
            answerId = syvelio.mage.jump.JumpParams.getString("aid", getIntent());
            fromSource = syvelio.mage.jump.JumpParams.getInt("from", getIntent());
        }
        // The copy happens after either branch, so qid, aid and source hold the restored or intent
        // values. Later reassigning questionId does not change qid.
        qid = questionId;
        aid = answerId;
        source = fromSource;

        initStatusBar();

        setStatusBarColor(getResColor(R.color.whiteColor));

        // 初始化标题栏
        initBannerView();

        // 注册删除问题的广播
        registerBroadcast("com.cyvaza.re.action.delete.question");

        // 底部回复编辑条
        this.bottomLayout = (JYFCancelEventConstraintLayout) findViewById(R.id.bottom_layout);

        // 内容区域
        this.contentLayout = (LinearLayout) findViewById(R.id.content_layout);

        // 录音区域
        this.recordLayout = (RelativeLayout) findViewById(R.id.record_layout);

        // 键盘面板
        this.panelRoot = (KPSwitchPanelLinearLayout) findViewById(R.id.panel_root);

        // 初始化布局
        bottomPresenter = new ReplyInputBar(this, bottomLayout);
        // Created eagerly, after the layout fields are found, so the lazy getters return these
        // instances. It also means KPSwitchConflictUtil below can read bottomPresenter.editText.
        contentPresenter = new QuestionDetailListHolder(this, contentLayout);
        recordPresenter = new VoiceRecordPanel(this, recordLayout);

        // 监听键盘状态
        com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil.attach(this, panelRoot, new com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean shown) {
                Log.d("tag", String.format("Keyboard is %s", shown ? "showing" : "hiding"));
                // Mirrors the latest report and stays false until the first callback arrives.
                keyboardShowing = shown;
            }
        });

        // 关联面板与输入框
        com.syvelio.ui.chatkit.kpswitch.util.KPSwitchConflictUtil.attach(panelRoot, bottomPresenter.editText, new com.syvelio.ui.chatkit.kpswitch.util.KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onPanelVisibilityChanged(boolean shown) {
                // Focus moves away from the reply edit text while the panel shows, and returns to
                // it when the panel hides.
                if (shown) {
                    bottomPresenter.editText.clearFocus();
                } else {
                    bottomPresenter.editText.requestFocus();
                }
            }

            // Left empty; the attach call passes an empty SubPanelAndTrigger array.
            @Override
            public void onClickSwitch(View subPanelIcon) {

            }
        }, new com.syvelio.ui.chatkit.kpswitch.util.KPSwitchConflictUtil.SubPanelAndTrigger[0]);
    }

    @Override
    public void restorePageState(Bundle bundle) {
        super.restorePageState(bundle);
        // The keys must match those written in savePageState. Entries are keyed by class name, so
        // every instance of this page uses the same slots.
        questionId = syvelio.mage.store.KeyValueStore.getInstance().getString(getClass().getName(), "qid");
        answerId = syvelio.mage.store.KeyValueStore.getInstance().getString(getClass().getName(), "aid");
        fromSource = syvelio.mage.store.KeyValueStore.getInstance().getInt(getClass().getName(), "from");
    }

    /**
     * Saves questionId, answerId and fromSource, not the qid/aid/source copies, under the same
     * keys restorePageState reads back.
     */
    @Override
    public void savePageState(Bundle bundle) {
        super.savePageState(bundle);
        syvelio.mage.store.KeyValueStore.getInstance()
                .putString(getClass().getName(), "qid", questionId)
                .putString(getClass().getName(), "aid", answerId)
                .putInt(getClass().getName(), "from", fromSource);
    }

    /**
     * 初始化标题栏
     */
    public void initBannerView() {
        findViewById(R.id.banner_title_left_arrow).setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                QuestionDetailActivity.this.finish();
            }
        });
        ((TextView) findViewById(R.id.banner_title)).setText(R.string.lib_square_question_detail);
        moreButton = (ImageView) findViewById(R.id.banner_right_image);
        moreButton.setImageResource(R.drawable.lib_profile_icon_more);
        moreButton.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // The click does nothing while the list holder has no loaded question or that
                // question has no author.
                if (getContentPresenter() == null || getContentPresenter().question == null || getContentPresenter().question.author == null) {
                    return;
                }

                // Only a user whose id equals the question author's uid gets the delete item.
                // Everyone else gets the report item.
                if (LoginCache.getUid().equals(getContentPresenter().question.author.uid)) {
                    // 弹出删除选项
                    syvelio.framework.dialog.AlertDialogBuilder.with(getActivity()).setItems(new String[]{getString(R.string.cr_delete)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                deleteQuestion();
                            }
                        }
                    }).show(300);
                } else {
                    // 弹出举报选项
                    syvelio.framework.dialog.AlertDialogBuilder.with(getActivity()).setItems(new String[]{getString(R.string.cr_report)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                // The report jump carries this page's questionId, not the id of
                                // the loaded question.
                                new syvelio.mage.jump.builder.JumpBuilder("ReportDynamic")
                                        .putObject("reportId", questionId)
                                        .putObject("mode_type", "2")
                                        .go(QuestionDetailActivity.this.getActivity());
                            }
                        }
                    }).show(300);
                }
            }
        });
    }

    /**
     * 删除问题
     */
    private void deleteQuestion() {
        // Uses the loaded question's id rather than questionId, and does nothing while no question
        // is loaded. This activity is passed as the QuestionDeleteView whose callbacks follow.
        if (getContentPresenter().question != null) {
            new DeleteQuestionRequest(this).deleteQuestion(getActivity(), getContentPresenter().question.id);
        }
    }

    /**
     * Other screens registered for the delete action receive the removed question under the
     * questionBean extra.
     */
    @Override
    public void onDeleteSuccess(String message) {
        showToast(message, Toast.LENGTH_SHORT);
        Intent intent = new Intent("com.cyvaza.re.action.delete.question");
        intent.putExtra("questionBean", getContentPresenter().question);
        sendLocalBroadcast(intent);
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

    /**
     * Any delete broadcast triggers autoRefresh, since the question carried in the intent is not
     * compared with this page's question.
     */
    @Override
    public void onBroadcastAction(String action, Intent data) {
        super.onBroadcastAction(action, data);
        if ("com.cyvaza.re.action.delete.question".equals(action)) {
            // 刷新页面
            getContentPresenter().refreshLayout.autoRefresh();
        }
    }

    /**
     * 键盘是否正在显示
     */
    public boolean keyboardShowing = false;

    /**
     * 部分控件
     */
    private LinearLayout contentLayout;
    private JYFCancelEventConstraintLayout bottomLayout;
    private RelativeLayout recordLayout;

    /**
     * Stops AudioPlayer playback when the page pauses. isPlaying is checked first, so stop is only
     * called while something plays.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (syvelio.mage.audio.AudioPlayer.getInstance(this).isPlaying()) {
            syvelio.mage.audio.AudioPlayer.getInstance(this).stop();
        }
    }
}
