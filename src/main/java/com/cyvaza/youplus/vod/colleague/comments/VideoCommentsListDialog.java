/*
 * A bottom sheet that shows the comments of one video. It has a title with the comment count, a
 * tap-to-open comment input, and a PageStatusHelper that holds empty, network-error and normal
 * list pages. After construction, call setVodBean to bind a video and start loading; until then
 * vodBean is null and sendComment does nothing. Tapping the input, or a comment through replyTo,
 * opens an InputDialog whose hint depends on replyTarget. sendComment and submitReply post through
 * one lazily created CommentSubmitter. The callback objects in the fields route presenter data,
 * submit results and dismissal back to this dialog.
 */
package com.cyvaza.youplus.vod.colleague.comments;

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

import syvelio.framework.activity.MageActivity;
import syvelio.mage.utils.ScreenUtils;
import syvelio.mage.utils.StringUtils;

import com.syvelio.ui.status.PageStatusHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.view.dialog.InputDialog;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.vod.core.VodListener;
import com.cyvaza.youplus.vod.core.comment.callback.CommentCallback;
import com.cyvaza.youplus.vod.core.comment.request.CommentSubmitter;
import com.cyvaza.youplus.vod.bean.VodBean;
import com.cyvaza.youplus.vod.colleague.comments.page.CommentListPage;
import com.cyvaza.youplus.vod.colleague.comments.page.EmptyPage;
import com.cyvaza.youplus.vod.colleague.comments.page.NetworkErrorPage;
import com.cyvaza.youplus.vod.colleague.comments.list.CommentItem;

/**
 * Page: 动态视频的评论列表弹窗
 */
public class VideoCommentsListDialog extends BottomSheetDialog implements View.OnClickListener {

    /**
     * 关闭按钮
     */
    private ImageView closeButton;

    /**
     * 标题文本
     */
    TextView titleView;

    /**
     * 触发评论输入的输入框
     */
    EditText commentInput;

    /**
     * Activity环境
     */
    MageActivity activity;

    /**
     * 评论列表的presenter
     */
    CommentsPresenter commentsPresenter;

    /**
     * 评论提交器
     */
    CommentSubmitter commentSubmitter;

    /**
     * 页面状态组件
     */
    PageStatusHelper pageStatusView;

    /**
     * 正常状态的页面
     */
    CommentListPage normalStatusPage;

    /**
     * 视频的实体类
     */
    VodBean vodBean;

    VodListener vodListener;

    /**
     * 正在回复的评论
     */
    CommentItem replyTarget;

    /**
     * 评论列表的数据回调
     */
    private PresenterCallback presenterCallback = new PresenterCallbackImpl(this);

    /**
     * 发送评论的回调
     */
    private CommentCallback submitCallback = new SubmitCallbackImpl(this);

    /**
     * 评论列表隐藏的回调
     */
    private DialogInterface.OnDismissListener dismissListener = new DismissListenerImpl(this);

    /**
     * The whole view tree is built here, so every view exists before setVodBean or updateVod
     * touches it.
     */
    public VideoCommentsListDialog(MageActivity activity, VodListener vodListener) {
        super(activity, R.style.VideoCommentList);
        this.vodListener = vodListener;
        initView(activity);
    }

    @Override
    public void onClick(View v) {
        // 关闭按钮
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
        // 输入框，触发输入法，开始编辑评论
        else if (v.getId() == R.id.edt_comment) {
            showCommentInput();
        }
    }

    /**
     * 展示评论输入框
     */
    private void showCommentInput() {
        // A new InputDialog is made on each open and seeded with the text currently in
        // commentInput. The default hint is replaced by the reply hint when replyTarget is set;
        // that hint formats the target's nickname into the string resource.
        InputDialog dialog = new InputDialog(getContext(), new AuthResultHandler(this));
        String hint = activity.getString(R.string.jy_video_post_your_commet);
        if (replyTarget != null) {
            hint = String.format(activity.getString(R.string.jy_video_comment_reply_hint), replyTarget.user.nickname);
        }
        dialog.showInput(commentInput.getText().toString(), hint);
    }

    /**
     * 更新VOD视频的实体类
     *
     * @param vod 更新评论数的VOD的实体类
     */
    public void updateVod(VodBean vod) {
        // A null argument is ignored. Only commentCount is copied, and it is written into the held
        // vodBean, so setVodBean must already have been called.
        if (vod != null) {
            vodBean.commentCount = vod.commentCount;
            updateTitle(vod.commentCount);
        }
    }

    /**
     * 获取当前视频的实体类
     *
     * @return VodBean
     */
    public VodBean getVodBean() {
        return vodBean;
    }

    /**
     * 发送评论
     *
     * @param commentText 评论内容
     */
    final void sendComment(String commentText) {
        // Nothing is sent until a video is bound. Empty text produces a toast instead of a
        // request.
        if (vodBean == null) {
            return;
        }
        if (StringUtils.isEmpty(commentText)) {
            activity.showToast("评论内容不能为空", Toast.LENGTH_SHORT);
            return;
        }
        // 构建评论的参数
        long toId = vodBean.owner.uid;
        // By default this is a top-level comment, type "1", addressed to the video owner with an
        // empty qId. When replyTarget is set it becomes type "2", addressed to that comment's
        // author, with qId set to the comment's id as a string.
        String qId = "";
        String commentType = "1";
        if (replyTarget != null) {  // 如果是回复评论，需要变更回复的人和回复信息
            toId = replyTarget.user.uid;
            qId = replyTarget.id + "";
            commentType = "2";
        }
        // The submitter is created on first use and then shared with submitReply; both report
        // through submitCallback.
        if (commentSubmitter == null) {
            commentSubmitter = new CommentSubmitter(submitCallback);
        }
        // 提交评论
        commentSubmitter.submitComment(
                activity,
                "" + vodBean.id,
                commentText,
                "" + UserCache.getUserId(),
                "" + toId,
                commentType,
                qId,
                "" + vodBean.owner.uid);
    }

    /**
     * 回复某人
     */
    public void replyTo(CommentItem comment) {
        // A null comment is ignored. The target is kept so that the inline field hint, the
        // InputDialog hint and the next sendComment all address that comment's author.
        if (comment != null) {
            replyTarget = comment;
            commentInput.setHint(String.format(activity.getString(R.string.jy_video_comment_reply_hint), replyTarget.user.nickname));
            showCommentInput();
        }
    }

    /**
     * 初始化dialog的布局
     */
    private void initView(MageActivity activity) {
        this.activity = activity;
        // 软键盘弹出时不调整布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Inflated without a parent, because setContentView attaches the view to the dialog's own
        // container.
        View view = LayoutInflater.from(activity).inflate(R.layout.up_dialog_video_comments_list, null);
        setContentView(view);

        // The sheet container only exists after setContentView, so it is looked up here and made
        // transparent so that only the inflated layout's background is drawn.
        View parent = getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        parent.setBackgroundResource(R.color.transparent);

        // 标题文本
        titleView = view.findViewById(R.id.tv_title);

        // 关闭按钮
        closeButton = view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        // 评论输入框
        commentInput = (EditText) view.findViewById(R.id.edt_comment);
        commentInput.setOnClickListener(this);
        // The field cannot take focus, so a tap reaches onClick and opens the InputDialog instead
        // of editing inline.
        commentInput.setFocusable(false);

        // 实例化评论列表的presenter
        commentsPresenter = new CommentsPresenter(presenterCallback, vodBean);

        // 初始化页面状态组件
        pageStatusView = new PageStatusHelper(view);
        // Each page is registered under a string key. The error page receives the presenter, and
        // the normal list page receives both the presenter and this dialog so it can call back
        // into it. Note that vodBean is still null when the presenter is built; setVodBean passes
        // the real one later.
        pageStatusView.addStatusPage("jy_f_page_status_empty", new EmptyPage(activity).getView());
        pageStatusView.addStatusPage("cj_page_status_bad_network", new NetworkErrorPage(activity, commentsPresenter).getView());

        // 正常状态下的页面
        normalStatusPage = new CommentListPage(activity, commentsPresenter, this);
        pageStatusView.addStatusPage("jy_f_page_status_normal", normalStatusPage.getView());

        FrameLayout bottomSheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // The sheet height is fixed at 70% of the screen height, so a 2000 px screen gives a 1400
        // px sheet, anchored to the bottom.
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenHeight(activity) * 0.7));
        params.gravity = Gravity.BOTTOM;
        bottomSheet.setLayoutParams(params);
        // 添加评论框隐藏消失的监听回调
        setOnDismissListener(dismissListener);

    }

    /**
     * 设置VodBean
     * <p>
     * 刷新内容和加载页面
     */
    public VideoCommentsListDialog setVodBean(VodBean vodBean) {
        // The argument must not be null, since its commentCount is read straight away. The title
        // is refreshed and the old input text is cleared. The presenter then gets the new video
        // before loadComments runs. The method returns this for chaining.
        this.vodBean = vodBean;
        updateTitle(vodBean.commentCount);
        commentInput.setText("");
        // 刷新列表数据
        commentsPresenter.setVodBean(vodBean);
        commentsPresenter.loadComments(activity, true);
        return this;
    }

    /**
     * 更新视频评论标题
     *
     * @param commentCount 评论的数量
     */
    private void updateTitle(int commentCount) {
        // A positive count goes through the formatted title, for example 12 gives the title with
        // 12 inserted. Zero or a negative value shows the empty-state title.
        if (commentCount > 0) {
            titleView.setText(String.format(activity.getString(R.string.jy_video_comment_title), commentCount));
        } else {
            titleView.setText(R.string.jy_video_comment_title_empty);
        }
    }

    /**
     * 提交回复
     */
    public void submitReply(CommentItem reply) {
        // A null reply only shows a toast. Otherwise the item is handed to the same lazily created
        // submitter that sendComment uses.
        if (reply == null) {
            activity.showToast("参数异常", Toast.LENGTH_SHORT);
            return;
        }
        if (commentSubmitter == null) {
            commentSubmitter = new CommentSubmitter(submitCallback);
        }
        commentSubmitter.submit(activity, reply);
    }
}
