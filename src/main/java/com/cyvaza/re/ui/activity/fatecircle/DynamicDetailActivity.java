/*
 * Shows one post in detail and lets the viewer like it, comment on it, reply to comments and act
 * on its author. onCreate reads the post id and list position from the intent and caches the
 * current user. isAdvertShadeTransition then binds the views, restores any saved comment draft and
 * calls loadDynamic, which hands the response to LoadDynamicCallback. The render methods
 * bindDynamicData, bindLikesSection and showLikes all read the dynamic field, so it must be set
 * before they run. Network actions go through CommentRequest with a per-action callback holding
 * this activity, and fields such as isReplying, replyTarget and dataChanged carry state between
 * those callbacks and the input views.
 */
package com.cyvaza.re.ui.activity.fatecircle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.h_2;
import com.cyvaza.j_libs.listener.ClickListener;
import com.cyvaza.j_libs.manager.AppConfig;
import com.cyvaza.j_libs.util.StringUtil;
import com.cyvaza.re.R;
import com.cyvaza.re.controller.CommentInputController;
import com.cyvaza.re.data.beans.CommentBean;
import com.cyvaza.re.data.beans.Dynamic;
import com.cyvaza.re.data.beans.user.ReplyUpdate;
import com.cyvaza.re.data.beans.user.UserInfo;
import com.cyvaza.re.data.config.ScreenSize;
import com.cyvaza.re.net.api.CommentRequest;
import com.cyvaza.re.net.request.RequestParams;
import com.cyvaza.re.util.ActionTask;
import com.cyvaza.re.util.ChatRouter;
import com.cyvaza.re.util.CommentTextFormatter;
import com.cyvaza.re.util.DensityUtil;
import com.cyvaza.re.util.DialogHelper;
import com.cyvaza.re.util.EmojiManager;
import com.cyvaza.re.util.StatisticsUtil;
import com.cyvaza.re.util.UserSession;
import com.cyvaza.re.ui.activity.CommTitleActivity;
import com.cyvaza.re.ui.adapter.ImageGridAdapter;
import com.cyvaza.re.ui.views.AvoidRepeatClickImageView;
import com.cyvaza.re.ui.views.AvoidRepeatClickRelativeLayout;
import com.cyvaza.re.ui.views.AvoidRepeatClickTextView;
import com.cyvaza.re.ui.views.ClickSpanMovementMethod;
import com.cyvaza.re.ui.views.NotScollGridView;
import com.cyvaza.re.ui.views.TextViewWithClickSpan;

import java.util.ArrayList;

/**
 * Also acts as the image grid's item click listener, so tapping a grid cell lands in onItemClick.
 */
public class DynamicDetailActivity extends CommTitleActivity implements AdapterView.OnItemClickListener {
    private ScrollView scrollView;
    // 用户头像
    AvoidRepeatClickImageView avatarImage;
    // 用户昵称
    private AvoidRepeatClickTextView nameText;
    // 用户信息
    private TextView ageText, infoText, tagText, detailText;
    private ImageView infoIcon;
    private LinearLayout infoLayout;
    // 地点
    private RelativeLayout locationLayout;
    private TextView locationText;
    // 图片列表
    private NotScollGridView imageGrid;
    AvoidRepeatClickImageView singleImageView;
    private ImageGridAdapter imageAdapter;
    // 关注
    private AvoidRepeatClickTextView followButton;

    private AvoidRepeatClickRelativeLayout authorLayout;
    private TextView authorNameText;
    ImageView authorAvatar;

    private TextView contentText;

    private AvoidRepeatClickRelativeLayout likeLayout;
    private ImageView likeIcon;
    private TextView likeCountText;
    private AvoidRepeatClickRelativeLayout commentLayout;
    private ImageView commentIcon;
    TextView commentCountText;

    private LinearLayout likersContainer;
    private RelativeLayout likersLayout;
    private TextViewWithClickSpan likersText;
    private LinearLayout commentsContainer;

    LinearLayout bottomBar;
    LinearLayout inputContainer;
    EditText commentEdit;
    ImageView sendButton;
    ImageView emojiButton;
    TextView moreText;

    private RelativeLayout popupRoot;
    private View popupView;
    PopupWindow popupWindow;

    InputMethodManager inputMethodManager;

    // 当前用户信息
    UserInfo currentUser;
    // 当前广播碎片
    Dynamic dynamic;
    // 当前碎片ID
    String dynamicId;
    /**
     * Position of this post in the caller's list, read from the "dposition" extra (default 0) and
     * handed back unchanged in onBackPressed so the caller can find the entry.
     */
    private int dynamicPosition;
    // 当前广播碎片被回复的回复
    CommentBean replyTarget;
    /**
     * Cleared just before the post is requested in isAdvertShadeTransition.
     */
    String draftText = "";
    // 是否正在回复
    boolean isReplying = false;
    boolean isSending = false;
    /**
     * Only when this is true does onBackPressed set a result; onCreate clears it after the base
     * setup.
     */
    boolean dataChanged = false;
    boolean hasPendingAction = false;


    AppConfig appConfig;

    /**
     * 表情解析
     */
    private EmojiManager textParser;

    CommentInputController commentInputController;

    /**
     * 输入框保留草稿key
     */
    String commentDraftKey = "";

    @Override
    protected String getTitleString() {
        return getString(2131428981);
    }

    /**
     * 设置标题栏
     */
    @Override
    protected void setupTitleButtons(TextView leftBtn, ImageView rightBtn) {
        leftBtn.setVisibility(View.VISIBLE);
        rightBtn.setVisibility(View.GONE);
        leftBtn.setText(2131428250);

        leftBtn.setOnClickListener(new MoreClickListener(this));
    }

    /**
     * 加载广播
     */
    private void loadDynamic() {
        // Shows the loading indicator first; dynamicId must already hold the "did" extra, which
        // onCreate assigns.
        showDefaultLoading();
        new CommentRequest(DynamicDetailActivity.this, new LoadDynamicCallback(
                DynamicDetailActivity.this)).getDynamic(dynamicId);
    }

    /**
     * 对用户执行操作
     */
    private void operateUser(long uid, String name, int type) {
        // The uid and name travel with the callback so the response handler knows which user the
        // action was for; type goes to the request unchanged.
        new CommentRequest(this, new UserOperationCallback(this, uid, name)).operateUser(uid, type);
    }

    /**
     * 在锚点下方显示弹出层
     */
    private void showPopup(View anchor) {
        // Width is 60dp and height is -2 (WRAP_CONTENT); each call builds a new PopupWindow around
        // the single popupView inflated in initPopupWindow.
        popupWindow = new PopupWindow(popupView, DensityUtil.dp2px(60.0F), -2);
        // A fully transparent background drawable, together with setOutsideTouchable and
        // setFocusable, lets a tap outside or the back key close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        popupView.setPadding(0, 0, 0, 0);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(anchor, 0, 0);
        // The dismiss listener receives the anchor so it can act on the view the popup was shown
        // under.
        popupWindow.setOnDismissListener(new PopupDismissListener(this, anchor));
    }

    /**
     * 对广播碎片执行操作
     */
    private void operateDynamic(Dynamic target, int type) {
        // The callback keeps type and the target post so it can act on that post once the server
        // answers.
        new CommentRequest(this, new DynamicOperationCallback(this, type, target))
                .operateDynamic(target.dynamicId, target.uid, type);
    }

    /**
     * 显示广播碎片的操作对话框
     */
    private void showDynamicActions(Dynamic target, boolean canCopy, String copyText) {
        // The first flag is true only when the post belongs to someone other than the current
        // user; canCopy and copyText are passed to the dialog listener.
        DialogHelper.showActionDialog(this, target.uid != currentUser.uid, canCopy,
                new DynamicActionDialogListener(this, canCopy, copyText, target));
    }

    private void runUserTask(RequestParams params, long uid, String name) {
        // Runs the request through ActionTask with the same 255000 value this page uses for its
        // statistics calls, on context2, with a callback that carries the user id and name.
        new ActionTask(255000, params, new UserTaskCallback(this, uid, name)).execute(context2);
    }

    /**
     * 发送评论
     */
    final void sendComment(String content, int type, String targetId, long uid, long replyUid, int replyType) {
        // Shows the loading indicator before sending; all six arguments go to the request
        // unchanged, and SendCommentCallback receives the response.
        showDefaultLoading();
        new CommentRequest(this, new SendCommentCallback(this))
                .sendComment(content, type, targetId, uid, replyUid, replyType);
    }

    /**
     * 他人评论弹出操作框，自己的评论弹出删除框
     */
    private void showCommentActions(CommentBean comment) {
        // Decided by uid: another user's comment gets the action dialog with both options off, and
        // the viewer's own comment gets the delete confirmation.
        if (comment.uid != currentUser.uid) {
            DialogHelper.showActionDialog(this, false, false, new CommentActionDialogListener(this, comment));
        } else {
            DialogHelper.showDeleteDialog(this, new DeleteCommentDialogListener(this, comment));
        }
    }

    /**
     * 删除评论
     */
    private void deleteComment(CommentBean comment) {
        // The comment id is sent as a string; the callback keeps the CommentBean to act on after
        // the response.
        new CommentRequest(this, new DeleteCommentCallback(this, comment))
                .deleteComment(String.valueOf(comment.commentId));
    }

    /**
     * 返回界面布局
     */
    @Override
    protected View getLayoutView() {
        return View.inflate(this, 2130903062, null);
    }

    /**
     * Binds every view, sets the default visibility, restores the draft and starts loading. It
     * reads currentUser and dynamicId, which onCreate assigns before calling the base onCreate.
     */
    @Override
    protected void isAdvertShadeTransition() {
        scrollView = (ScrollView) findViewById(R.id.lay_scroll);
        // 用户头像
        avatarImage = (AvoidRepeatClickImageView) findViewById(R.id.img_user_avatar);
        // 用户昵称
        nameText = (AvoidRepeatClickTextView) findViewById(R.id.tv_user_name);
        // 用户信息
        ageText = (TextView) findViewById(R.id.tv_user_age);
        infoIcon = (ImageView) findViewById(R.id.img_user_info);
        infoText = (TextView) findViewById(R.id.tv_user_info);
        tagText = (TextView) findViewById(R.id.tv_user_tag);
        detailText = (TextView) findViewById(R.id.tv_user_detail);
        // 地点
        locationLayout = (RelativeLayout) findViewById(R.id.rl_location);
        locationText = (TextView) findViewById(R.id.tv_location);
        // 关注
        followButton = (AvoidRepeatClickTextView) findViewById(R.id.btn_following);
        // 用户信息是否隐藏
        infoLayout = (LinearLayout) findViewById(R.id.lay_user_info);
        // 图片九宫格相关
        imageGrid = (NotScollGridView) findViewById(R.id.gv_images);
        singleImageView = (AvoidRepeatClickImageView) findViewById(R.id.detail_single_image);
        authorLayout = (AvoidRepeatClickRelativeLayout) findViewById(R.id.rl_recent);
        authorNameText = (TextView) findViewById(R.id.rl_recent_username);
        authorAvatar = (ImageView) findViewById(R.id.rl_recent_avatar);
        contentText = (TextView) findViewById(R.id.tv_content);
        // 喜欢控制
        likeLayout = (AvoidRepeatClickRelativeLayout) findViewById(R.id.rl_like);
        likeIcon = (ImageView) findViewById(R.id.img_like);
        likeCountText = (TextView) findViewById(R.id.tv_like_count);
        commentLayout = (AvoidRepeatClickRelativeLayout) findViewById(R.id.rl_comment);
        commentIcon = (ImageView) findViewById(R.id.img_comment);
        commentCountText = (TextView) findViewById(R.id.tv_comment_count);
        // 喜欢列表
        likersContainer = (LinearLayout) findViewById(R.id.lay_likes);
        likersLayout = (RelativeLayout) findViewById(R.id.rl_likers);
        commentsContainer = (LinearLayout) findViewById(R.id.lay_comments);
        likersText = (TextViewWithClickSpan) findViewById(R.id.tv_likeslist);
        bottomBar = (LinearLayout) findViewById(R.id.main_bottom);
        inputContainer = (LinearLayout) findViewById(R.id.lay_commit);
        commentEdit = (EditText) findViewById(R.id.edit_comment);
        sendButton = (ImageView) findViewById(R.id.btn_comment_send);
        emojiButton = (ImageView) findViewById(R.id.btn_comment_emoji);
        moreText = (TextView) findViewById(R.id.tv_dynamic_detail_more);

        // 头像尺寸为屏宽的1/8
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenSize.width / 8,
                ScreenSize.width / 8);
        // The square avatar side is the integer part of width / 8; for example, a 1080px screen
        // gives 135px.
        avatarImage.setLayoutParams(layoutParams);

        // 默认隐藏输入区域
        inputContainer.setVisibility(View.GONE);
        // 默认隐藏点赞与评论区域
        likersContainer.setVisibility(View.GONE);

        // With focus disabled, a tap on the box goes to clickListener instead of focusing the
        // field and raising the keyboard.
        commentEdit.setFocusable(false);
        commentEdit.setFocusableInTouchMode(false);

        // 设置事件
        moreText.setOnClickListener(clickListener);
        // One shared clickListener serves these and the other clickable views; a field initializer
        // creates it, so it is already set when this runs.
        sendButton.setOnClickListener(clickListener);
        emojiButton.setOnClickListener(clickListener);
        commentEdit.setOnClickListener(clickListener);
        scrollView.setOnTouchListener(new ScrollTouchListener(this));

        // 设置草稿箱
        commentEdit.setHint("评论");
        // long + String concatenates, so uid 42 and id "abc" give the key "42abc";
        // showCommentInput rebuilds the same key.
        commentDraftKey = currentUser.uid + dynamicId;
        commentEdit.setText(CommentTextFormatter.getDraft(commentDraftKey));
        // The watcher is attached after the draft is restored, so restoring the text does not
        // trigger it.
        commentEdit.addTextChangedListener(new CommentTextWatcher(this));

        // 初始化
        textParser = EmojiManager.getInstance();
        // resetInputView later calls reset on this controller.
        commentInputController = new CommentInputController(this);

        // 初始化弹出层
        initPopupWindow();

        // 获取广播碎片
        draftText = "";
        // Loading starts last, so the views, draft, emoji parser and popup that the render methods
        // use are all in place before the request goes out.
        loadDynamic();
    }

    /**
     * 重置所有输入状态
     */
    final void resetInputView() {

        // 重置输入框
        sendButton.setVisibility(View.VISIBLE);
        // Returns the input to idle: send shown, emoji hidden, bottom bar gone, keyboard hidden,
        // then the input controller reset.
        emojiButton.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        hideInput();

        commentInputController.reset();
    }

    /**
     * 设置广播显示内容
     */
    final void bindDynamicData() {
        // Reads every field from dynamic, so dynamic must be non-null; it also attaches
        // clickListener to the avatar, name, like, comment and other tappable views.
        avatarImage.setVisibility(View.VISIBLE);


        // 设置头像
        h_2.a(context2).a(dynamic.avatarUrl).h().a(new AvatarLoadListener(this))
                .a(2130837789).b(2130837789).a()
                .a(avatarImage);
        // 判断是否关注
        if (dynamic.uid == currentUser.uid) {
            // The viewer's own post counts as followed, so the follow button below is hidden for
            // it.
            dynamic.isFollowed = true;
        }

        avatarImage.setOnClickListener(clickListener);

        nameText.setText(dynamic.nickname);
        nameText.setOnClickListener(clickListener);

        ageText.setVisibility(View.VISIBLE);
        // 设置用户信息(年龄等)
        if (!StringUtil.isEmpty(dynamic.ageLabel)) {
            // A non-empty ageLabel wins. Otherwise a positive age is shown with a resource suffix,
            // so age 25 gives "25" followed by that string. An age of 0 or less hides the field.
            ageText.setVisibility(View.VISIBLE);
            ageText.setText(dynamic.ageLabel + "");
        } else if (dynamic.age > 0) {
            ageText.setVisibility(View.VISIBLE);
            ageText.setText(dynamic.age + getResources().getString(2131428505));
        } else {
            ageText.setVisibility(View.GONE);
        }

        infoIcon.setVisibility(View.VISIBLE);
        // An empty value or the literal "未知" hides the whole info row and clears its text.
        if (StringUtil.isEmpty(dynamic.profileInfo) || dynamic.profileInfo.equals("未知")) {
            infoText.setText("");
            infoLayout.setVisibility(View.GONE);
        } else {
            infoLayout.setVisibility(View.VISIBLE);
            infoText.setText(dynamic.profileInfo);

        }

        // Linkify.ALL marks every kind of link Linkify recognises in the post text, and
        // LinkMovementMethod makes those links tappable.
        detailText.setAutoLinkMask(Linkify.ALL);
        detailText.setMovementMethod(LinkMovementMethod.getInstance());

        // 设置内容
        if (StringUtil.isEmpty(dynamic.content) || dynamic.content.equals("null")) {
            // Text equal to the string "null" is treated like empty content and hides the body.
            detailText.setVisibility(View.GONE);
        } else {
            detailText.setVisibility(View.VISIBLE);
            // Emoji in the body are drawn at 18dp by 18dp.
            detailText.setText(textParser.parseEmoji(dynamic.content, DensityUtil.dp2px(18.0F),
                    DensityUtil.dp2px(18.0F)));
        }

        // 设置地址
        if (StringUtil.isEmpty(dynamic.location)) {
            locationLayout.setVisibility(View.GONE);
        } else {
            locationLayout.setVisibility(View.VISIBLE);
            locationText.setText(dynamic.location);
        }

        // 设置链接
        if (dynamic.link != null && !StringUtil.isEmpty(dynamic.link.url)) {
            // The attached link's title and image go in authorLayout, and the url is stored as the
            // view's tag for clickListener to read. Without a url, the layout is hidden and its
            // listener removed.
            authorLayout.setVisibility(View.VISIBLE);
            authorNameText.setText(dynamic.link.title);
            h_2.a(context2).a(dynamic.link.imageUrl).h()
                    .a(new AuthorAvatarLoadListener(this))
                    .a(2130837789)
                    .b(2130837789).a(authorAvatar);

            authorLayout.setTag(dynamic.link.url);
            authorLayout.setOnClickListener(clickListener);
        } else {
            authorLayout.setVisibility(View.GONE);
            authorLayout.setOnClickListener(null);
        }

        // 设置标签
        if (StringUtil.isEmpty(dynamic.tag)) {
            tagText.setVisibility(View.GONE);
        } else {
            tagText.setVisibility(View.VISIBLE);
            tagText.setText(dynamic.tag);
        }

        // contentText shows the post time, not its body; the body is in detailText.
        contentText.setText(dynamic.time);

        // 关注按钮
        if (dynamic.isFollowed) {
            // The follow button shows only when the post is not marked followed and relation is
            // not 1; in both other cases it is hidden and its listener cleared.
            followButton.setVisibility(View.GONE);
            followButton.setOnClickListener(null);
        } else if (dynamic.relation != 1) {
            followButton.setVisibility(View.VISIBLE);
            followButton.setOnClickListener(clickListener);
        } else {
            followButton.setVisibility(View.GONE);
            followButton.setOnClickListener(null);
        }

        // 点赞模块
        bindLikesSection();

        // 评论模块
        showLikes();

        // 点赞与评论按钮
        likeLayout.setOnClickListener(clickListener);
        commentLayout.setOnClickListener(clickListener);

        // 附件多个图片
        if (dynamic.photos != null && dynamic.photos.size() > 0) {
            // Two or more photos use the grid adapter, one photo uses singleImageView, and none
            // hides both.
            if (dynamic.photos.size() > 1) {
                imageGrid.setVisibility(View.VISIBLE);
                singleImageView.setVisibility(View.GONE);
                imageAdapter = new ImageGridAdapter(context2, dynamic.photos);
                imageGrid.setAdapter(imageAdapter);
                imageGrid.setOnItemClickListener(this);
                imageGrid.setOnItemLongClickListener(new ImageGridLongClickListener(this));

            } else {
                imageGrid.setVisibility(View.GONE);
                singleImageView.setVisibility(View.VISIBLE);
                // The single-image box is width/4 wide and width/4 + 45dp high; for example,
                // 1080px at density 3 gives 270 x 405px. The loader is asked for the same size.
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(ScreenSize.width / 4,
                        ScreenSize.width / 4 + DensityUtil.dp2px(45.0F));
                singleImageView.setLayoutParams(imageParams);
                // thumbUrl is tried first, then url; with neither, the view shows a bundled
                // drawable.
                if (!StringUtil.isEmpty(dynamic.photos.get(0).thumbUrl)) {
                    h_2.a(context2).a(dynamic.photos.get(0).thumbUrl).h()
                            .a(new SingleImageLoadListener(this))
                            .a(2130837789).b(2130837789)
                            .a(ScreenSize.width / 4, ScreenSize.width / 4 + DensityUtil.dp2px(45.0F))
                            .a(singleImageView);
                } else if(!StringUtil.isEmpty(dynamic.photos.get(0).url)){
                    h_2.a(context2).a(dynamic.photos.get(0).url).h()
                            .a(new SingleImageFallbackLoadListener(this))
                            .a(2130837789).b(2130837789)
                            .a(ScreenSize.width / 4, ScreenSize.width / 4 + DensityUtil.dp2px(45.0F))
                            .a(singleImageView);
                }else{
                    singleImageView.setImageResource(2130837789);
                }
                singleImageView.setOnClickListener(clickListener);
                singleImageView.setOnLongClickListener(new SingleImageLongClickListener(this));
            }

        } else {
            imageGrid.setVisibility(View.GONE);
            singleImageView.setVisibility(View.GONE);
        }

        // 内容长按
        detailText.setOnLongClickListener(new DetailLongClickListener(this));
    }

    // --- 显示评论数与评论列表
    final void showLikes() {
        // Shows the comment count and rebuilds the comment list. The section counts as empty only
        // when commentCount is 0 or less and the list is null or empty.
        if (dynamic.commentCount <= 0
                && (dynamic.comments == null || dynamic.comments.size() <= 0)) {
            commentCountText.setText(getString(2131428985));
            commentsContainer.setVisibility(View.GONE);
        } else {
            // likersContainer wraps both the like part and the comment part, so content in either
            // one makes it visible.
            if (likersContainer.getVisibility() != View.VISIBLE) {
                likersContainer.setVisibility(View.VISIBLE);
            }
            commentsContainer.setVisibility(View.VISIBLE);

            // Counts above 99 are capped: 150 shows "99+", while 42 shows "42".
            if (dynamic.commentCount > 99) {
                commentCountText.setText("99+");
            } else {
                commentCountText.setText(dynamic.commentCount + "");
            }

            // 清空评论
            commentsContainer.removeAllViews();
            // 循环添加评论
            for (int i = 0; dynamic.comments != null && i < dynamic.comments.size(); i++) {
                // Rows are added in list order; the container was emptied just before, so repeated
                // calls do not duplicate rows.
                addCommentView(dynamic.comments.get(i));
            }

        }
    }

    // --- 显示点赞数与点赞列表
    final void bindLikesSection() {
        // The empty state needs both likeCount 0 or less and an empty likes list; otherwise the
        // likers row is shown.
        if (dynamic.likeCount <= 0 && dynamic.likes.size() <= 0) {
            likeIcon.setImageResource(2130837980);
            likeCountText.setText(getString(2131428984));
            likersLayout.setVisibility(View.GONE);
        } else {
            if (likersContainer.getVisibility() != View.VISIBLE) {
                likersContainer.setVisibility(View.VISIBLE);
            }
            likersLayout.setVisibility(View.VISIBLE);
            // 点赞图标
            if (dynamic.likeState == 1) {
                // A likeState of 1 selects the first icon resource, and any other value selects
                // the second.
                likeIcon.setImageResource(2130837979);
            } else {
                likeIcon.setImageResource(2130837980);
            }

            // Both branches end up showing likes.size(): when the two differ the list size is
            // used, and when they match likeCount is that same number. For example, likeCount 5
            // with 3 names shows "3".
            if (dynamic.likeCount != dynamic.likes.size()) {
                likeCountText.setText(dynamic.likes.size() + "");
            } else {
                likeCountText.setText(dynamic.likeCount + "");
            }
            // ClickSpanMovementMethod lets each name span in the text react to taps.
            likersText.setMovementMethod(ClickSpanMovementMethod.getInstance());
            likersText.setText(buildLikersText());

        }
    }

    // --- 刷新喜欢列表
    private void refreshLikers() {
        // Redraws only the names and leaves the count and icon as they are; updateReply uses it
        // after a nickname changes.
        likersText.setMovementMethod(ClickSpanMovementMethod.getInstance());
        likersText.setText(buildLikersText());
    }

    /**
     * 刷新评论列表
     */
    private void refreshComments() {
        // Empties the container first, then rebuilds one row per comment; a null or empty list
        // leaves it empty.
        commentsContainer.removeAllViews();
        if (dynamic.comments == null || dynamic.comments.size() <= 0)
            return;
        for (int i = 0; i < dynamic.comments.size(); i++) {
            addCommentView(dynamic.comments.get(i));
        }
    }

    /**
     * 添加广播碎片评论到列表
     *
     * @param comment 广播碎片评论
     */
    public void addCommentView(CommentBean comment) {
        // Builds one row. Replies read "author回复target：content", so A replying to B with "hi"
        // gives "A回复B：hi"; other comments read "name：content".
        View commentView = View.inflate(context2, 2130903303, null);
        TextViewWithClickSpan commentText = (TextViewWithClickSpan) commentView
                .findViewById(R.id.tv_single_comment);

        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (comment.isReply) {
            SpannableString author = new SpannableString(comment.nickname);
            // Each name gets its own click span class carrying the comment, so a tap on the author
            // and a tap on the reply target reach different handlers.
            author.setSpan(
                    new ReplyNameSpan(this, getResources()
                            .getColor(2131100037), getResources()
                            .getColor(2131099666),
                            getResources().getColor(
                                    2131100042), comment), 0, author.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString replyInfo = new SpannableString("回复");

            replyInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#565656")), 0,
                    replyInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            SpannableString replyTarget = new SpannableString(comment.replyNickname);
            replyTarget.setSpan(
                    new ReplyTargetSpan(this, getResources().getColor(
                            2131100037), getResources()
                            .getColor(2131099666),
                            getResources().getColor(2131100042), comment), 0,
                    replyTarget.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(author);
            sb.append(replyInfo);
            sb.append(replyTarget);
        } else {
            SpannableString commenter = new SpannableString(comment.nickname);
            commenter.setSpan(
                    new CommentNameSpan(this, getResources().getColor(
                            2131100037), getResources()
                            .getColor(2131099666),
                            getResources().getColor(2131100042), comment), 0,
                    commenter.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(commenter);
        }

        SpannableString commentContent = new SpannableString("：" + comment.content);

        // The colon and body share the grey colour used for "回复".
        commentContent.setSpan(new ForegroundColorSpan(Color.parseColor("#565656")), 0,
                commentContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(commentContent);

        // Emoji are parsed over the whole built text at 15dp, after all the spans are placed.
        commentText.setText(textParser.parseEmoji(sb, DensityUtil.dp2px(15.0F),
                DensityUtil.dp2px(15.0F)));

        commentText.setClickable(true);
        commentText.setMovementMethod(ClickSpanMovementMethod.getInstance());
        // The comment is stored as the tag so the shared clickListener can tell which comment was
        // tapped; long press has its own listener holding the comment.
        commentText.setTag(comment);
        commentText.setOnClickListener(clickListener);
        commentText.setOnLongClickListener(new CommentLongClickListener(this, comment));

        commentsContainer.addView(commentView);
    }

    /**
     * 初始化弹出窗口
     */
    private void initPopupWindow() {
        // Inflated once; showPopup wraps this same view in a new window on each call.
        popupView = getLayoutInflater().inflate(2130903396,
                null);
        popupRoot = (RelativeLayout) popupView.findViewById(R.id.lay_root);
        popupRoot.setOnClickListener(clickListener);

    }

    /**
     * 回复广播碎片的评论
     *
     * @param comment 广播碎片评论
     */
    public void replyTo(CommentBean comment) {

        // Switches the input to reply mode. The draft key gains the comment id, so user 42, post
        // "abc" and comment 7 give "42abc7", and each reply target keeps a draft separate from the
        // post draft.
        isReplying = true;
        commentDraftKey = String.valueOf(currentUser.uid) + dynamic.dynamicId + comment.commentId;
        replyTarget = comment;

        commentEdit.setHint("@" + comment.nickname);
        commentEdit.setText(CommentTextFormatter.getDraft(commentDraftKey));
        commentEdit.requestFocus();
        inputMethodManager.showSoftInput(commentEdit, 0);
    }


    /**
     * 显示发送评论窗口
     */
    public void showCommentInput() {
        // Leaves reply mode and restores the post-level draft. Starting with String.valueOf makes
        // every + a string concatenation, whatever the type of dynamicId.
        isReplying = false;
        commentDraftKey = String.valueOf(currentUser.uid) + dynamic.dynamicId;
        commentEdit.setHint("评论");
        commentEdit.setText(CommentTextFormatter.getDraft(commentDraftKey));

        commentEdit.requestFocus();
        inputMethodManager.showSoftInput(commentEdit, 0);
    }

    /**
     * 隐藏输入框
     */
    public void hideInput() {
        // Only asks to hide the keyboard when the input method reports it is active.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
        }
    }

    /**
     * 生成喜欢列表，支持点击
     */
    public SpannableStringBuilder buildLikersText() {
        // Joins liker names with commas, so A, B and C give "A,B,C". Each name span gets its list
        // index so a tap can find that liker, and no likes give an empty builder.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.clearSpans();

        if (dynamic.likes == null || dynamic.likes.size() <= 0)
            return ssb;
        for (int i = 0; i < dynamic.likes.size(); i++) {
            SpannableString name = new SpannableString(dynamic.likes.get(i).nickname);
            name.setSpan(
                    new LikerSpan(this, getResources().getColor(
                            2131100037), getResources()
                            .getColor(2131099666),
                            getResources().getColor(2131100042), i),
                    0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(name);

            // 最后一项，不加","
            if (i != dynamic.likes.size() - 1) {
                // No comma follows the last name, and commas get their own blue colour span.
                SpannableString comma = new SpannableString(",");
                comma.setSpan(new ForegroundColorSpan(Color.parseColor("#196cc6")), 0,
                        comma.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(comma);
            }
        }

        return ssb;
    }

    /**
     * Created by a field initializer, so it exists before onCreate and before every method that
     * attaches it.
     */
    public ClickListener clickListener = new DetailClickListener(this);

    @Override
    public void onBackPressed() {
        // 若碎片存在，则把更新的碎片传回
        if (dynamic != null && dataChanged) {
            // A result is set only when the post loaded and something changed. Result code 1014
            // carries the original position and the updated post; otherwise the activity finishes
            // without setting a result.
            Intent returnIntent = new Intent();
            returnIntent.putExtra("dposition", dynamicPosition);
            returnIntent.putExtra("dynamic", dynamic);
            setResult(1014, returnIntent);

        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // dynamicId, position, currentUser and inputMethodManager are assigned before the base
        // onCreate, ahead of the view setup that reads them.
        dynamicId = getIntent().getStringExtra("did");
        dynamicPosition = getIntent().getIntExtra("dposition", 0);
        currentUser = UserSession.getUser();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        appConfig = AppConfig.getInstance();
        super.onCreate(savedInstanceState);
        // Cleared after the base setup so each session starts with no changes recorded.
        dataChanged = false;

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

        // Logs the tapped position through a formatted string resource.
        StatisticsUtil.onEvent(255000, getString(2131427860, Integer.valueOf(position)));

        if (dynamic.photos != null && dynamic.photos.size() > 0) {
            // Collects the full-size urls of every photo in order, so the viewer opens at the
            // tapped position and can page through the rest.
            ArrayList<String> bigPhotoList = new ArrayList<String>();
            for (int i = 0; i < dynamic.photos.size(); i++) {
                bigPhotoList.add(dynamic.photos.get(i).url);
            }
            ChatRouter.openPhotos(this, bigPhotoList, 0, position);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause reports true and onResume reports false for the same page name and code.
        StatisticsUtil.onPageState(getString(2131428028), 255000, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.onPageState(getString(2131428028), 255000, false);
    }

    /**
     * 更新点赞与评论中的昵称
     *
     * @param update 昵称更新
     */
    private void updateReply(ReplyUpdate update) {
        // 更新喜欢
        boolean shouldRefreshLikers = false;
        // Only the first liker whose uid matches is renamed, and then the loop stops.
        for (int i = 0; i < dynamic.likes.size(); i++) {
            if (dynamic.likes.get(i).uid == update.uid) {
                dynamic.likes.get(i).nickname = update.nickname;
                shouldRefreshLikers = true;
                break;
            }
        }

        if (shouldRefreshLikers) {
            refreshLikers();
        }

        // 更新评论
        boolean shouldRefreshComments = false;
        // Every comment is checked, both as author and as reply target, because one user can
        // appear in many comments.
        for (int i = 0; i < dynamic.comments.size(); i++) {
            if (dynamic.comments.get(i).uid == update.uid) {
                dynamic.comments.get(i).nickname = update.nickname;
                shouldRefreshComments = true;
            }
            if (dynamic.comments.get(i).replyUid == update.uid) {
                dynamic.comments.get(i).replyNickname = update.nickname;
                shouldRefreshComments = true;
            }

        }

        // The lists are redrawn only when a name actually changed.
        if (shouldRefreshComments) {
            refreshComments();
        }
    }
}
