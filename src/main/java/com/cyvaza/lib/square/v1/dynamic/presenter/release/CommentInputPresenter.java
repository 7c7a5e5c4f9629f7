/*
 * Runs the comment box on a moment's detail page, switching it between a comment on the moment and
 * a reply to one comment. startComment and startReply set the mode, a draft key and the hint, put
 * any cached draft back in the box and raise the keyboard. The send listener checks the network,
 * the text, and that the text holds neither the user's uid nor nickname, then hands it to a new
 * DynamicCommentPresenter with this class as its CommentListener. The sender reports back through
 * onCommentStart, onCommentResult and onCommentAdded; the last resets the box and, on success,
 * drops the draft, refreshes the detail and broadcasts the new comment. The replying flag,
 * draftKey and replyComment are shared between the start methods, the send listener and these
 * callbacks.
 */
package com.cyvaza.lib.square.v1.dynamic.presenter.release;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.app.effect.expressions.widget.AEExpressionSpanEditText;
import syvelio.mage.jump.route.ActivityJumper;
import syvelio.mage.util.NetworkUtil;
import syvelio.mage.util.StringUtil2;

import com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.util.MapCache;
import com.cyvaza.lib.square.v1.dynamic.listener.CommentListener;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicCommentBean;
import com.cyvaza.lib.square.v1.dynamic.fragment.DynamicDetailFragment;
import com.cyvaza.lib.square.v1.dynamic.presenter.DynamicCommentPresenter;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.UserPrefs;
import com.cyvaza.libs.framework.util.SpmReporter;

import org.json.JSONObject;

/**
 * 类说明：评论&回复的输入管理
 */
public class CommentInputPresenter implements CommentListener {

    public AEExpressionSpanEditText editText;
    public ImageView switchIcon;
    private TextView sendButton;

    private boolean replying = false; // 当前是否处于回复某个评论的状态
    private String draftKey = ""; // 草稿缓存的key
    private DynamicDetailFragment detailFragment;
    private DynamicCommentPresenter commentSender; // 动态评论发送者
    private DynamicCommentBean replyComment; // 当前回复的评论对象
    /**
     * Latest box text: rewritten by the watcher on every edit and reread by the send click, and
     * emptied by onCommentStart and onCommentAdded.
     */
    private String commentText;

    public CommentInputPresenter(DynamicDetailFragment detailFragment, View keyboardContainer) {

        // #1. 初始化对象
        this.detailFragment = detailFragment;

        // #2. 初始化控件
        switchIcon = (ImageView) keyboardContainer.findViewById(R.id.iv_change);
        switchIcon.setTag(2);

        editText = (AEExpressionSpanEditText) keyboardContainer.findViewById(R.id.edit_text);
        sendButton = (TextView) keyboardContainer.findViewById(R.id.tv_send);

        // #3. 添加发送按钮的点击事件
        sendButton.setOnClickListener(sendClickListener);

        // #4. 添加输入框的内容改变事件
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Runs after every change, including setText calls made here, so the send button
                // tracks the box: shown for any non-empty text, gone for empty.
                commentText = editable.toString();

                if (!StringUtil2.isEmpty(commentText)) {
                    sendButton.setVisibility(View.VISIBLE);
                } else {
                    sendButton.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * 开始一个回复任务
     */
    public void startReply(DynamicCommentBean comment) {

        // #1. 标示开启回复模式
        replying = true;

        // #2. 设置草稿缓存的key
        draftKey = LoginCache.getUid() + detailFragment.getDynamicId() + comment.commentId;

        // #3. 保存回复的实体
        replyComment = comment;

        // #4. 修改提示语
        editText.setHint("@" + comment.nickname);

        // #5. 由键盘管理器弹出键盘
        editText.setText(MapCache.get(draftKey));
        editText.requestFocus();
        KeyboardUtil.showKeyboard(editText);
    }

    /**
     * 开始一个评论任务
     */
    public void startComment() {

        // Clearing the flag makes the next send a plain comment; replyComment is left as it was
        // but is read only while replying is true.
        replying = false;

        // #1. 设置草稿缓存的key
        draftKey = LoginCache.getUid() + detailFragment.getDynamicId();

        // #2. 设置输入提示语
        editText.setHint(detailFragment.getResString(R.string.lib_square_dynamic_comment));

        // #3. 由键盘管理器弹出键盘
        editText.setText(MapCache.get(draftKey));
        editText.requestFocus();
        KeyboardUtil.showKeyboard(editText);

    }

    /**
     * 发布评论的按钮
     */
    private ActivityListener sendClickListener = new ActivityListener() {

        @Override
        public void onSingleClick(View view) {

            // Guards on the send button's id before any work is done.
            if (view.getId() == R.id.tv_send) {

                // #1. 如果没有网络，就直接提示无网报错
                if (!NetworkUtil.isNetworkAvailable(detailFragment.getContext())) {
                    detailFragment.showMessage("网络错误，请检查网络设置", Toast.LENGTH_SHORT);
                    return;
                }

                // #2. 获取文字内容，并检查合法性
                commentText = editText.getText().toString();
                if (StringUtil2.isEmpty(commentText)) {
                    return;
                }

                // 如果文本中出现用户ID或者用户昵称，就要拦截！
                if (commentText.contains(LoginCache.getUid())
                        || (!StringUtil2.isEmpty(LoginCache.getUser().nickname) && commentText.contains(LoginCache.getUser().nickname))) {
                    // Reached when the text contains the uid, or a nickname that is non-empty; the
                    // emptiness check matters because every string contains the empty string.
                    // Nothing is sent.
                    detailFragment.showToast(R.string.lib_square_comment_no_uid_nickname_tip, Toast.LENGTH_SHORT);
                    return;
                }

                // #3. 开始用动态ID来评论
                commentSender = new DynamicCommentPresenter(detailFragment, CommentInputPresenter.this);

                // #4. 收起面板
                detailFragment.hideInputPanels();

                // #5. 区分回复和评论
                if (replying) {

                    // Both branches pass replying ? 1 : 0, which is 1 here and 0 below. A reply
                    // sends replyComment.uid and then the moment owner's uid with a last argument
                    // of 1; a comment passes the owner's uid in both slots with 0.
                    SpmReporter.report(detailFragment.getActivity(), "发现-缘分圈回复评论|34.185"); // 提交回复

                    // 回复
                    commentSender.sendComment(
                            commentText, replying ? 1 : 0,
                            detailFragment.getDynamicId(), replyComment.uid,
                            detailFragment.getDetailPresenter().getDynamic().uid, 1);
                } else {
                    // 评论
                    commentSender.sendComment(
                            commentText, replying ? 1 : 0,
                            detailFragment.getDynamicId(), detailFragment.getDetailPresenter().getDynamic().uid,
                            detailFragment.getDetailPresenter().getDynamic().uid, 0);
                }

            }
        }
    };

    /**
     * The box is cleared and the comment hint restored whatever the result. The input returns to
     * plain comment mode.
     */
    @Override
    public void onCommentAdded(DynamicCommentBean result) {

        // #1. 清空输入框
        commentText = "";
        editText.setHint(detailFragment.getResString(R.string.lib_square_dynamic_comment));
        // Empty text also fires afterTextChanged, which hides the send button.
        editText.setText("");

        // A null result empties the box but keeps the draft in MapCache, so the next start with
        // the same key brings the text back.
        if (result != null) {

            // #2. 删除草稿
            MapCache.remove(draftKey);

            // #3. 刷新详情
            detailFragment.getDetailPresenter().refresh();

            // #4. 发出评论数目改变的广播
            Intent commentChangeBroadCast = new Intent("com.cyvaza.action.dynamic.notice.comment_change");
            commentChangeBroadCast.putExtra("dynamic_id", detailFragment.getDynamicId());
            commentChangeBroadCast.putExtra("comment", result);

            // Goes only to receivers registered through LocalBroadcastManager for this action in
            // this process.
            LocalBroadcastManager.getInstance(detailFragment.getContext()).sendBroadcast(commentChangeBroadCast);
        }

        replying = false;
        // Same key startComment builds, so the box is ready for a plain comment even without a new
        // start call.
        draftKey = LoginCache.getUid() + detailFragment.getDynamicId();
    }

    @Override
    public void onCommentStart() {
        // 开始准备评论的时候先清空一下当前的评论文字
        commentText = "";
    }

    @Override
    public void onCommentResult(String erroMsg, JSONObject object) {
        // 需要提示上传头像时，跳转到头像上传页
        if (UserPrefs.getUserInfo().avatarStatus == 0 && UserPrefs.isAvatarTipEnabled()) {
            // The tip is switched off before the jump so it is offered once; the return also skips
            // handleJson for this result.
            UserPrefs.setAvatarTipEnabled(false);
            ActivityJumper.create("UploadAvatarActivity")
                    .put("page_id", "255000")
                    .startFrom(detailFragment);
            return;
        }
        // Without the avatar jump, the response JSON goes to the fragment.
        detailFragment.handleJson(object);
    }


    /** The header's comment button: a comment on the moment. */
    public void onCommentClick() {
        startComment();
    }

    /** A tap on a comment: a reply to it. */
    public void onReplyClick(DynamicCommentBean comment) {
        startReply(comment);
    }
}
