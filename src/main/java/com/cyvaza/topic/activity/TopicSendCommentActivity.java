/*
 * A comment-entry screen that opens and closes with no transition animation. onCreate reads
 * topicId from the intent, binds the share icon, edit box, send button and root layout, and
 * attaches their click listeners. A touch outside the root layout closes the screen. After a
 * successful send, the new comment is inserted at the front of the shared TopicDataManager. A
 * local broadcast then carries the count and topicId, and TopicDetailActivity refreshes its list
 * and join count from it.
 */
package com.cyvaza.topic.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cyvaza.fatecircle.model.CommentData;
import com.cyvaza.fatecircle.callback.SendCommentView;
import com.cyvaza.fatecircle.cache.TopicDataManager;
import com.cyvaza.fatecircle.presenter.CommentPresenter;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.vote.R;

import syvelio.framework.statusbar.StatusBarUtils;
import syvelio.mage.log.Logger;

/**
 * 话题点评发送页面
 */
public class TopicSendCommentActivity extends JY_Activity implements SendCommentView{

    String topicId;
    ImageView shareImage;
    boolean shareable = true;
    EditText commentEdit;

    private Button sendButton;
    private LinearLayout rootLayout;
    CommentPresenter presenter;

    String TAG = "TopicSendCommentActivity";

    private void setupViews() {
        // shareable starts as true and nothing here changes it, so setupViews sets the shareable
        // icon.
        if (shareable) {
            shareImage.setImageResource(R.drawable.jy_fatecircle_topic_shareable);
        }
        shareImage.setOnClickListener(new ShareClickListener(this));

        sendButton.setOnClickListener(new SendCommentClickListener(this));
    }

    @Override
    public void onSendCommentFailed(String msg) {
        showToast(msg, 1);
    }

    @Override
    public void setStatusBarColor2() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.transparent));
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is overridden after super.finish(), so every way of closing this
        // screen skips the transition.
        overridePendingTransition(R.anim.jy_fatecircle_anim_nothing, R.anim.jy_fatecircle_anim_nothing);
    }

    @Override
    public void needDismissProgress() {
        hideLoadingDialog();
    }

    @Override
    public void needShowProgress() {
        showLoadingDialog();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The enter animation is overridden before super.onCreate so the screen appears without a
        // transition.
        overridePendingTransition(R.anim.jy_fatecircle_anim_nothing, R.anim.jy_fatecircle_anim_nothing);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_fatecircle_activity_send_comment);

        presenter = new CommentPresenter(this);
        topicId = getIntent().getStringExtra("topicId");
        shareImage = (ImageView) findViewById(R.id.share_iv);
        commentEdit = (EditText) findViewById(R.id.send_comment_editText);
        sendButton = (Button) findViewById(R.id.send_button);
        rootLayout = (LinearLayout) findViewById(R.id.linearlayout);

        setupViews();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used because getGlobalVisibleRect below also reports screen
        // coordinates.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        Logger.log(TAG, x + " " + y);
        Rect rect = new Rect();
        Logger.log(TAG, "t=" + rect.top + " l=" + rect.left + " r=" + rect.right + " b=" + rect.bottom);

        // The rect is filled only here, which is why the log line above prints zeros.
        rootLayout.getGlobalVisibleRect(rect);
        boolean inView = rect.contains(x, y);
        // A touch outside the root layout closes the screen; the event is still passed to super in
        // both cases.
        if (!inView) {
           finish();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onSendCommentSuccess(CommentData model, int count) {
        showToast("发表成功", 0);
        TopicDataManager manager = TopicDataManager.getInstance();
        // Index 0 puts the new comment first in the list that TopicDetailActivity's adapter reads.
        manager.addComment(0, model);
        Intent intent = new Intent("com.cyvaza.action.topic.detail.update");

        //获取点评人数以更新头部点评人数
        intent.putExtra("incrReviewerCount", count);
        intent.putExtra("topicId", topicId);
        // The action string must match the one TopicDetailActivity registers, or the detail page
        // does not refresh.
        sendLocalBroadcast(intent);
        finish();
    }
}
