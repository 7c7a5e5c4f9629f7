/*
 * Shows a bottom-sheet list of comments for one short video and lets the user post a comment or a
 * reply. The VideoCommentsRequest is built in the constructor before any video exists, so
 * bindVideo must run before use: it stores the video, updates the title, hands the video to the
 * request and starts loading. Results come back through one CommentsListener, which switches
 * PageStatusManager between the list, empty and bad-network views. Typing happens in a separate
 * input dialog, and the inline field only shows the draft. replyTarget decides whether a send is a
 * top-level comment or a reply.
 */
package com.cyvaza.libs.txvideo.shortvideo.colleague.comments;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import syvelio.app.base.activities.ABActivity;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.ScreenUtil;
import syvelio.mage.utils.StringUtil2;

import com.syvelio.ui.status.PageStatusManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.doubleroom.dialog.JYDoubleLiveRoomInputDialog;
import com.cyvaza.common.live.sdk.middleware.dialog.input.LiveRoomInputDialog;
import com.cyvaza.libs.framework.f.SmileyParser;
import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.shortvideo.bean.JYLDynamicVideoBean;
import com.cyvaza.libs.txvideo.shortvideo.colleague.VideoCommentsPresenter;
import com.cyvaza.libs.txvideo.shortvideo.colleague.comments.list.CommentInfo;
import com.cyvaza.libs.txvideo.shortvideo.colleague.comments.list.CommentListManager;
import com.cyvaza.libs.txvideo.shortvideo.colleague.comments.view.CommentsListView;
import com.cyvaza.libs.txvideo.shortvideo.colleague.comments.view.EmptyCommentsTemplate;
import com.cyvaza.libs.txvideo.shortvideo.colleague.comments.view.NetworkErrorTemplate;

import java.util.List;

import org.json.JSONObject;

/**
 * 动态点评 - 视频详情页 - 评论列表弹窗
 */
public class JYLDynamicVideoCommentsListDialog extends BottomSheetDialog implements View.OnClickListener
{

    // 页面控件
    private ImageView closeView;
    private TextView titleView;
    private EditText inputView;

    // 页面逻辑
    ABActivity activity;
    private CommentsListView commentsAdapter;
    private PageStatusManager pageStatus;

    // 点评相关的逻辑
    VideoCommentsRequest commentRequest;
    private JYLDynamicVideoBean video;
    /**
     * Non-null while replying. It is cleared only on dismiss, so consecutive sends keep replying
     * to the same user until the sheet closes.
     */
    private CommentInfo replyTarget;

    // 用来传递消息的presenter
    VideoCommentsPresenter presenter;

    /**
     * 请求列表相关的回调接口
     */
    private CommentsListener requestListener = new CommentsListener()
    {
        @Override
        public void onCommentPosted(CommentInfo result)
        {
            // The list view is switched back first because the first comment on a video arrives
            // while the empty state is showing.
            pageStatus.showStatus("cj_page_status_no_status");

            // 显示新评论，清空输入框
            commentsAdapter.addComment(result);
            inputView.setText(null);

            // 更新标题等
            video.commentCount++;
            // After the increment the formatted title is set directly, without going through
            // showCommentCount and its empty-title branch.
            titleView.setText(
                    String.format(
                            activity.getString(R.string.lib_txvideo_comment_title),
                            video.commentCount
                    )
            );

            // 通知presenter
            presenter.onCommentAdded(result);

        }

        @Override
        public void onPostError(int errorCode, String errorMsg)
        {
            activity.showToast(errorMsg, Toast.LENGTH_SHORT);
        }

        @Override
        public void onReplySent(String did, String duid, JSONObject result)
        {
            String from = video.user.uid;
            String to = "";
            if (replyTarget != null)
                to = "" + replyTarget.uid;

            activity.handleResult(result);
        }

        @Override
        public void onListLoaded(int nextPage, final List<CommentInfo> comments)
        {
            // A page after the first keeps the list even when it comes back empty; only an empty
            // first load shows the empty state. For example, page 0 with no items gives the empty
            // view, while page 2 with no items leaves the list in place.
            if ((comments != null && !comments.isEmpty()) || CommentListManager.getInstance().getCurrentPage() != 0)
            {
                pageStatus.showStatus("cj_page_status_no_status");
                commentsAdapter.showComments(comments);
            }
            else
            {
                pageStatus.showStatus("cj_page_status_empty");
            }
        }

        @Override
        public void onLoadError(int errorCode, String errorMsg)
        {
            // 弹出网络错误
            activity.showToast(errorMsg, Toast.LENGTH_SHORT);

            // 只有一页都没有加载出来的时候，显示网络错误状态页
            if (CommentListManager.getInstance().getCurrentPage() == 0)
                pageStatus.showStatus("cj_page_status_bad_network");

        }
    };

    /**
     * 弹出窗消失的监听 - 置空对象引用
     */
    private OnDismissListener dismissListener = new OnDismissListener()
    {
        @Override
        public void onDismiss(DialogInterface dialog)
        {
            // Clearing the target makes the next opening of the input start as a top-level
            // comment.
            replyTarget = null;
        }
    };

    public JYLDynamicVideoCommentsListDialog(ABActivity activity, final VideoCommentsPresenter presenter)
    {
        super(activity, R.style.VideoCommentList);
        this.presenter = presenter;
        initView(activity);
    }

    /**
     * 初始化界面
     */
    private void initView(ABActivity activity)
    {
        this.activity = activity;
        // ADJUST_NOTHING keeps the sheet from resizing when the keyboard appears, since typing
        // happens in the separate input dialog.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        View view = LayoutInflater.from(activity).inflate(R.layout.lib_txvideo_short_video_comments_list, null);
        setContentView(view);

        // 取消dialog背景色，只留内容
        getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundResource(R.color.transparent);

        titleView = (TextView) view.findViewById(R.id.tv_title);

        // 关闭按钮
        closeView = (ImageView) view.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);

        // 输入框
        inputView = (EditText) view.findViewById(R.id.edt_comment);
        inputView.setOnClickListener(this);
        // Not focusable, so a tap goes to onClick and opens the input dialog instead of raising
        // the keyboard on this field.
        inputView.setFocusable(false);

        // 评论数据请求
        commentRequest = new VideoCommentsRequest(requestListener, video);

        // 页面状态管理
        pageStatus = new PageStatusManager(view);
        pageStatus.addStatus("cj_page_status_empty", new EmptyCommentsTemplate(activity).getView());
        pageStatus.addStatus("cj_page_status_bad_network", new NetworkErrorTemplate(activity, commentRequest).getView());

        // 评论列表管理
        commentsAdapter = new CommentsListView(activity, commentRequest, this);
        // The comment list itself is the no_status view, so showing that key means showing the
        // comments.
        pageStatus.addStatus("cj_page_status_no_status", commentsAdapter.getView());

        // 设置弹出层的高度
        final FrameLayout bottomSheet = (FrameLayout) findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // The sheet height is 70% of the screen height; for example, a 2000 px screen gives 1400
        // px, and the int cast drops any fraction.
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtil.getScreenHeight(activity) * 0.7));
        params.gravity = Gravity.BOTTOM;
        bottomSheet.setLayoutParams(params);
        setOnDismissListener(dismissListener);
    }

    /**
     * 将要显示的数据绑定到评论列表
     */
    public JYLDynamicVideoCommentsListDialog bindVideo(JYLDynamicVideoBean video)
    {
        this.video = video;

        // 更新评论条数
        showCommentCount(video.commentCount);

        // 清空输入框
        inputView.setText("");

        // 设置当前视频
        commentRequest.setVideo(video);

        // 加载评论数据
        commentRequest.loadComments(activity, true);

        // Returns this so a caller can chain calls, for example bindVideo(v).show().
        return this;
    }

    public void updateVideo(JYLDynamicVideoBean new_video)
    {
        if (new_video != null)
        {
            // Only the count is copied, into the video already bound, so bindVideo must have run
            // first; a null argument changes nothing.
            video.commentCount = new_video.commentCount;
            showCommentCount(new_video.commentCount);
        }
    }

    private void showCommentCount(int count)
    {
        // A count of zero or less shows the empty-title text instead of a formatted number.
        if (count > 0)
        {
            titleView.setText(
                    String.format(
                            activity.getString(R.string.lib_txvideo_comment_title),
                            count
                    )
            );
        }
        else
        {
            titleView.setText(R.string.lib_txvideo_comment_title_empty);
        }
    }

    /**
     * 准备回复某个用户的评论
     */
    public void setReplyTarget(CommentInfo replyTarget)
    {
        // A null target is ignored and leaves any earlier target in place.
        if (replyTarget != null)
        {
            this.replyTarget = replyTarget;
            inputView.setHint(String.format(activity.getString(R.string.lib_txvideo_comment_reply_hint), replyTarget.nickname));
            showInputDialog();
        }
    }

    // 显示评论输入弹窗
    private void showInputDialog()
    {

        // A new input dialog is built on each call, preloaded with the inline draft and a hint
        // that depends on replyTarget.
        JYDoubleLiveRoomInputDialog sendCommentDialog = new JYDoubleLiveRoomInputDialog(getContext(), new LiveRoomInputDialog.OnInputListener()
        {
            @Override
            public void onSend(LiveRoomInputDialog dialog, String message)
            {
                dialog.dismiss();
                SmileyParser localSmileyParser = SmileyParser.getInstance();
                // The inline field shows the message with smileys rendered at 18 dp, while the raw
                // text is what gets sent.
                inputView.setText(localSmileyParser.parseScaled(message, DensityUtil.dpToPx(activity, 18.0F), DensityUtil.dpToPx(activity, 18.0F)));
                sendComment(message);
            }

            @Override
            public void onCancel(LiveRoomInputDialog dialog, String editText)
            {
                // On cancel the draft stays in the inline field, and the next opening passes it
                // back as the initial text.
                inputView.setText(editText);
            }
        });

        String defaultCommentTip = activity.getString(R.string.lib_txvideo_post_your_commet);

        String inputHint = defaultCommentTip;

        if (replyTarget != null)
            inputHint = String.format(activity.getString(R.string.lib_txvideo_comment_reply_hint), replyTarget.nickname);

        sendCommentDialog.showInput(inputView.getText().toString(), inputHint);

    }

    @Override
    public void onClick(View v)
    {

        if (v.getId() == R.id.iv_close)
        {
            dismiss();
        }
        else if (v.getId() == R.id.edt_comment)
        {
            showInputDialog();
        }
    }

    /**
     * 发送自己写的评论
     */
    private void sendComment(String comment)
    {

        if (video == null)
            return;

        // Empty text is stopped here with a toast, and no request is made.
        if (StringUtil2.isEmpty(comment))
        {
            activity.showToast("评论内容不能为空", Toast.LENGTH_SHORT);
            return;
        }

        // Flag "0" marks a top-level comment addressed to the video author. Flag "1" marks a reply
        // addressed to the target user's uid.
        String flag = "0";

        String duid = video.user.uid;

        if (replyTarget != null)
        {
            flag = "1";

            // 回复的用户id
            duid = "" + replyTarget.uid;

        }

        // 发送给服务器
        commentRequest.postComment(activity, comment, flag, "" + video.dynamicId, duid, video.user.uid, "0");

    }
}
