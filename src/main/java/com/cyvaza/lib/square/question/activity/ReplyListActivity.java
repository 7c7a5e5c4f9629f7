/*
 * Hosts the reply page for one answer and splits its UI across three helpers: one for the content
 * area, one for the bottom input bar and one for the recording area. onCreate obtains the answer
 * and its id, either from restored fields or from the launching intent. It then wires the title
 * bar, finds the layouts and finally builds the helpers on those views. Keyboard and panel-switch
 * listeners keep keyboardShowing and the input field's focus in step with the panel. The answer's
 * owner can delete it from a menu; on success a delete broadcast is posted and the page closes.
 */
package com.cyvaza.lib.square.question.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.framework.dialog.MenuDialog;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.jump.JumpUtil;
import syvelio.mage.util.StringUtil;

import com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil;
import com.syvelio.ui.chatkit.kpswitch.util.PanelSwitchUtil;
import com.syvelio.ui.chatkit.kpswitch.widget.KPSwitchPanelLinearLayout;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.question.bean.AnswerBean;
import com.cyvaza.lib.square.question.callback.ReplyListView;
import com.cyvaza.lib.square.question.presenter.QuestionDeleter;
import com.cyvaza.lib.square.question.presenter.helper.ReplyBottomHelper;
import com.cyvaza.lib.square.question.presenter.helper.ReplyInputHelper;
import com.cyvaza.lib.square.question.presenter.helper.ReplyRecordHelper;
import com.cyvaza.lib.square.question.view.JYFCancelEventConstraintLayout;
import com.cyvaza.libs.framework.cache.UserInfoCache;
import com.cyvaza.libs.framework.listener.OnSingleClickListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

/**
 * 回复列表页
 */
public class ReplyListActivity extends JYFActivityTemplate implements ReplyListView {
    // 视图
    private KPSwitchPanelLinearLayout panelRoot;
    private JYFCancelEventConstraintLayout bottomLayout;
    private LinearLayout contentLayout;
    private RelativeLayout recordLayout;

    //标题的评论数量
    public TextView titleView;
    public String answerId;
    public AnswerBean answer;
    public ImageView moreButton;
    //是否是弹起的键盘状态
    public boolean keyboardShowing = false;
    //底部布局
    private ReplyBottomHelper bottomHelper;
    //录音布局
    private ReplyRecordHelper recordHelper;
    //内容区域布局
    private ReplyInputHelper inputHelper;

    /**
     * These getters create a helper on first use with whatever layout field is current. Called
     * before initViews, they would pass a null layout, and onCreate later replaces any helper
     * created that way.
     */
    public ReplyInputHelper getInputHelper(){
        if (inputHelper == null) {
            inputHelper = new ReplyInputHelper(this, contentLayout);
        }
        return inputHelper;
    }

    public ReplyBottomHelper getBottomHelper(){
        if (bottomHelper == null) {
            bottomHelper = new ReplyBottomHelper(this, bottomLayout);
        }
        return bottomHelper;
    }

    public ReplyRecordHelper getRecordHelper(){
        if (recordHelper == null) {
            recordHelper = new ReplyRecordHelper(this, recordLayout);
        }
        return recordHelper;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_square_question_detail_activity_question);
        //状态恢复后缺少数据时直接关闭页面
        if (isRestored()) {
            if (StringUtil.isEmpty(answerId) || answer == null) {
                finish();
                return;
            }
        } else {
            // On a fresh start, the answer comes from the intent extra "answer" and its id from
            // "aid".
            answer = (AnswerBean) JumpUtil.getSerializable("answer", getIntent());
            answerId = JumpUtil.getString("aid", getIntent());
        }
        // The order of the steps below matters. initBanner reads answer to decide whether the more
        // button is visible. initViews must run before the helpers are built, because each helper
        // receives one of the layouts it finds.
        initStatusBar();
        setStatusBarColor(getResColor(R.color.whiteColor));
        // 设置头部布局
        initBanner();
        //初始化布局
        initViews();
        //内容区域
        inputHelper = new ReplyInputHelper(this, contentLayout);
        //底部的输入布局
        bottomHelper = new ReplyBottomHelper(this,bottomLayout);
        //录音布局
        recordHelper = new ReplyRecordHelper(this,recordLayout);
        //键盘弹起状态监听
        KeyboardUtil.attach(this, panelRoot, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                Log.d("tag", String.format("Keyboard is %s", isShowing ? "showing" : "hiding"));
                // keyboardShowing is a public field kept in sync with the keyboard, so code
                // outside this listener can read the current state.
                keyboardShowing = isShowing;
            }
        });
        //面板切换监听
        PanelSwitchUtil.attach(panelRoot, bottomHelper.editText, new PanelSwitchUtil.SwitchListener() {
            @Override
            public void onClickView(View focusView) {
            }
            @Override
            public void onSwitch(boolean shown) {
                // When the switch panel is shown, the input field loses focus; when the panel is
                // hidden, focus returns to the input field.
                if(shown){
                    bottomHelper.editText.clearFocus();
                }else{
                    bottomHelper.editText.requestFocus();
                }
            }
        }, new PanelSwitchUtil.SubPanelTrigger[0]);
    }

    @Override
    public void saveState(Bundle savedInstanceState) {
        super.saveState(savedInstanceState);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
    }

    public void initViews(){
        // These ids are looked up in the layout set in onCreate, so this must run after
        // setContentView.
        panelRoot =  findViewById(R.id.panel_root);
        bottomLayout = findViewById(R.id.bottom_layout);
        contentLayout = findViewById(R.id.content_layout);
        recordLayout = findViewById(R.id.record_layout);
    }

    public void initBanner() {
        View backLayout = findViewById(R.id.banner_title_left_arrow);
        backLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                finish();
            }
        });
        titleView = (TextView) findViewById(R.id.banner_title);
        moreButton = (ImageView) findViewById(R.id.banner_right_image);
        moreButton.setImageResource(R.drawable.lib_profile_icon_more);
        // The more button is visible only when the logged-in uid equals the answer owner's uid.
        if (answer != null && UserInfoCache.getUid().equals(answer.user.uid)) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
        moreButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                //用户是贴子发布者
                if (answer != null && answer.user != null && UserInfoCache.getUid().equals(answer.user.uid)) {
                    MenuDialog.with(getActivityContext()).setItems(new String[]{getString(R.string.cr_delete)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The menu has a single item, so index 0 is the delete action.
                            if (which == 0) {
                                deleteQuestion();
                            }
                        }
                    }).show(300);
                }
            }
        });
    }

    public void setTitleCount(int count) {
        // The count is converted to a string and substituted into the localized title format.
        titleView.setText(String.format(getString(R.string.lib_square_question_reply_list_title), String.valueOf(count)));
    }

    //删除提问
    private void deleteQuestion() {
        QuestionDeleter deleter = new QuestionDeleter(this);
        // The deleter is constructed with this activity, which implements the delete callbacks
        // below, and it deletes by answerId.
        deleter.delete(getActivityContext(), answerId);
    }

    /**
     * 删除提问成功
     */
    @Override
    public void onDeleteSuccess(String id) {
        // The string passed in is shown as the toast text before the delete broadcast is posted
        // and the page finishes.
        showToast(id, 0);
        postBroadcast(new Intent("com.cyvaza.re.action.delete.question"));
        finish();
    }

    /**
     * 删除提问失败
     */
    @Override
    public void onDeleteFail(String id) {
        showToast(id, 0);
    }

    @Override
    public void needShowLoading() {
        showLoading();
    }

    @Override
    public void needDismissLoading() {
        dismissLoading();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Playback is stopped on pause only if the shared AudioPlayer is currently playing.
        if (AudioPlayer.getInstance(this).isPlaying()) {
            AudioPlayer.getInstance(this).stop();
        }
    }

}
