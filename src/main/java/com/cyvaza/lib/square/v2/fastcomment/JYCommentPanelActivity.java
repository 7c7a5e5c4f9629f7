/*
 * Shows a bottom comment panel over a translucent backdrop, where the user writes a comment or a
 * reply on a post identified by did. initPanelView reads the intent extras and inflates the top
 * layout. It then picks one of three header modes: picture header, video header, or plain input.
 * Taps on the send button and the header views all go through one listener, which validates the
 * text and hands it to CommentSender. Results come back through the callback methods here: success
 * broadcasts a comment-change intent and finishes, and a pay prompt builds a dialog. A local
 * pay-success broadcast, together with the resumed and payPending flags, resends the current text
 * once the activity is in front.
 */
package com.cyvaza.lib.square.v2.fastcomment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.listeners.ViewClickListener;
import syvelio.app.base.template.comment.ABTCommentPanelActivity;
import syvelio.app.base.template.comment.CommentSubPanel;
import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.app.effect.expressions.classify.model.Expression;
import syvelio.app.effect.expressions.watcher.SpanLengthWatcher;
import syvelio.app.effect.expressions.widget.AEExpressionSpanTextView;
import syvelio.app.effect.expressions.widget.AETopicSpanEditText;
import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.NetworkUtil;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.syvelio.ui.chat.expression.classify.ExpressionClassify;
import com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v2.dynamicmain.callback.DynamicActionListener;
import com.cyvaza.lib.square.v2.dynamicmain.model.MomentCommentModel;
import com.cyvaza.lib.square.v2.dynamicmain.presenter.PraiseCommentPresenter;
import com.cyvaza.lib.square.v2.dynamicmain.d.CommentTextUtils;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.dialog.CommonDialog;
import com.cyvaza.libs.framework.dialog.model.DialogButton;
import com.cyvaza.libs.framework.dialog.model.DialogConfig;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.sdk.im.chat.ui.panel.ExpressionPanelHost;
import com.cyvaza.sdk.im.chat.ui.panel.expression.CmnExpressionPanel;
import com.cyvaza.sdk.im.chat.ui.style.ExpressionPanelStyle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 页面功能：快速评论弹窗页面
 */
public class JYCommentPanelActivity extends ABTCommentPanelActivity implements DynamicActionListener, CommentSender.CommentCallback, FastEmojiPresenter.OnEmojiSelectedListener, ExpressionPanelHost {
    /**
     * Values for EXTRA_COMMENT_TYPE. The send handler only compares against TYPE_REPLY, so any
     * other value, including null, takes the comment branch, which sends publisherUid as the
     * target uid.
     */
    public static final String TYPE_COMMENT = "0";
    public static final String TYPE_REPLY = "1";

    /**
     * 评论类型，只支持 0 和 1， 0代表评论 1代表回复
     */
    public static final String EXTRA_COMMENT_TYPE = "commentType";

    /**
     * 动态id
     */
    public static final String EXTRA_DID = "did";

    /**
     * 被评论人的uid,不是动态作者的uid
     */
    public static final String EXTRA_COMMENT_SENDER_UID = "commentSenderUid";

    /**
     * 动态作者的uid
     */
    public static final String EXTRA_PUBLISHER_UID = "publisherUid";

    /**
     * 评论tag
     */
    public static final String EXTRA_COMMENT_TAG = "commentTag";

    /**
     * 是否需要弹出表情面板
     */
    public static final String EXTRA_SHOW_EMOJI = "showEmoji";

    /**
     * 是否是视频动态弹出的快速评论
     */
    public static final String EXTRA_SHOW_VIDEO_HEADER = "showVideoCommentHeader";

    /**
     * 是否是图文动态弹出的快速评论
     */
    public static final String EXTRA_SHOW_PIC_HEADER = "showPicCommentHeader";

    /**
     * 评论埋点页面来源
     */
    public static final String EXTRA_COMMENT_SOURCE = "commentSource";

    /**
     * 评论实体,在视频动态中点击快速评论时传递
     */
    public static final String EXTRA_COMMENT_BEAN = "commentBean";


    /**
     * Values put under EXTRA_COMMENT_TAG on the comment-change broadcast so receivers can tell
     * what changed. onSucceed sends TAG_ADD_COMMENT and toParseSuccess sends TAG_PRAISE_CHANGE.
     */
    public static final String TAG_PRAISE_CHANGE = "priseChange";
    public static final String TAG_ADD_COMMENT = "addComment";
    public static final String TAG_DELETE_COMMENT = "deleteComment";

    /**
     * 原有布局
     */
    private View topView;

    /**
     * Drives the quick emoji row above the input. Its RecyclerView follows the soft keyboard in
     * onSoftInputChanged, and it is hidden again after the expression panel is opened
     * programmatically.
     */
    private FastEmojiPresenter keyboardPanelHelper;


    private TextView sendButton;
    private AETopicSpanEditText contentEditText;
    private ImageView emojiButton;
    private RecyclerView quickEmojiList;
    private ConstraintLayout inputContainer;

    /**
     * Read-only text in picture-header mode that shows the comment being replied to. It is filled
     * from commentBean by CommentTextUtils.
     */
    private AEExpressionSpanTextView commentTextView;

    // 图文评论头部 滚动容器
    private JYCommentScrollView picHeaderScroll;

    /**
     * 内容
     */
    private String inputText;

    /**
     * 逻辑相关
     */
    private CommentSender commentSender;

    /**
     * 原有参数
     */
    private String commentType;
    /**
     * Post id read in readIntentExtras. It is passed to every send and echoed on each broadcast so
     * listeners know which post changed.
     */
    private String did;
    /**
     * Target uid for replies and for all pay-flow resends; plain comments use publisherUid as the
     * target instead.
     */
    private String commentSenderUid;
    private String publisherUid;
    /**
     * Page-source code. The track methods compare it against fixed strings to pick which report to
     * emit, and it is echoed on broadcasts. A null or unmatched value emits no report.
     */
    private String commentSource;

    ////////////////////////以下为 视频评论头部布局////////////////////////////////
    private ConstraintLayout commentTextContainer;    // 视频评论头部 文本 容器
    private Group headerBottomGroup;                  // 视频评论头部 底部控件 分组
    private AEExpressionSpanTextView headerCommentContent;  // 视频评论头部 评论内容
    private PraiseCommentPresenter praisePresenter;     // 评论 点赞 P层
    /**
     * Comes only from the intent and may be null. In video mode it is read to fill the header,
     * mutated by toParseSuccess, and sent back in the praise broadcast.
     */
    private MomentCommentModel commentBean;         // 视频评论头部 评论数据 Bean
    private ConstraintLayout commentHeaderContainer;   // 视频评论头部 容器
    private ImageView headerCloseButton;             // 视频评论头部 关闭
    private CircleImageView headerPhoto;             // 视频评论头部 头像
    private TextView headerNicknameView;             // 视频评论头部 昵称
    private TextView headerBaseInfoView;             // 视频评论头部 基础信息
    private TextView headerRelationView;             // 视频评论头部 关系
    private TextView headerDistanceView;             // 视频评论头部 距离
    private TextView headerTimeView;                 // 视频评论头部 时间
    private TextView headerEntranceText;             // 视频评论头部 回复入口
    private ImageView headerExpressButton;           // 视频评论头部 表情
    private View cursorTagView;                      // 视频评论头部  评论文本和表情中间竖线
    private ImageView headerPraiseIcon;              // 视频评论头部 点赞图标
    private TextView praiseCountView;                // 视频评论头部 点赞数量
    private Group priseGroup;                        // 视频评论头部 点赞组

    /**
     * Set from the intent. It is forced to false in video mode and reset to false once the
     * expression panel has been opened, so it only drives the first open.
     */
    private boolean showEmojiPanel = false;          // 是否显示表情面板
    private boolean showVideoHeader = false;         // 是否是视频动态弹出的快速评论
    private boolean showPicHeader = false;         // 是否是图文动态弹出的快速评论

    /**
     * Kept in a field so the dialog's own button callbacks can dismiss it.
     */
    private CommonDialog commentDialog;

    /**
     * Assigned in createExpressionViews and handed out through getExpressionPanel to the panel
     * code via the ExpressionPanelHost interface.
     */
    private CmnExpressionPanel expressionPanel;


    /**
     * 頭像與暱稱等點擊監聽器
     */
    private final ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClicked(View view) {
            if (view.getId() == R.id.iv_comment_panel_send) {
                //發送评论

                //埋点
                sendButton.setEnabled(false);
                // The report is emitted before any validation, so every tap is counted even when
                // the send is then refused.
                trackCommentSend();
                if (!NetworkUtil.isConnected(JYCommentPanelActivity.this)) {
                    sendButton.setEnabled(true);
                    showToast("网络错误，请检查网络设置", Toast.LENGTH_SHORT);
                    return;
                }
                inputText = contentEditText.getText().toString();
                if (StringUtil2.isEmpty(inputText)) {
                    sendButton.setEnabled(true);
                    return;
                }
                // Refuses text containing the user's own uid, or their own nickname when one is
                // set. The nickname emptiness check matters because String.contains of an empty
                // string returns true and would block every text.
                if (inputText.contains(LoginCache.getUid()) || (!StringUtil2.isEmpty(LoginCache.getUser().nickname) && inputText.contains(LoginCache.getUser().nickname))) {
                    sendButton.setEnabled(true);
                    showToastRes(R.string.lib_square_comment_no_uid_nickname_tip, Toast.LENGTH_SHORT);
                    return;
                }
                inputText = contentEditText.getText().toString();
                if (StringUtil2.isEmpty(inputText)) {
                    return;
                }
                // A reply targets commentSenderUid and passes "0" as the seventh argument. A
                // comment targets publisherUid and passes an empty string there. The outcome
                // returns through the CommentCallback methods implemented below.
                if (TextUtils.equals(commentType, TYPE_REPLY)) {
                    commentSender.sendComment(
                            JYCommentPanelActivity.this,
                            inputText,
                            did,
                            publisherUid,
                            commentType,
                            commentSenderUid,
                            "0",
                            "",
                            "square_2702",
                            ((ABUniversalActivity) getActivity()).getPageId()
                    );
                } else {
                    commentSender.sendComment(
                            JYCommentPanelActivity.this,
                            inputText,
                            did,
                            publisherUid,
                            commentType,
                            publisherUid,
                            "",
                            "",
                            "square_2702",
                            ((ABUniversalActivity) getActivity()).getPageId()
                    );
                }
            } else if (view.getId() == R.id.tv_comment_header_entrance) {
                // 视频评论入口

                SpmReporter.reportClick(getActivity(), "56.216.846","缘分圈.视频动态详情-评论弹层.评论框");
                // Own comment: the entrance does nothing. This matches the cannot-reply text and
                // the hidden emoji button set up in initPanelView for the same case.
                if (TextUtils.equals(commentBean.getUid(), LoginCache.getUid())) {
                    //不可回复自己的评论
                    return;
                }
                // Switches from the read-only header to input mode. It shows the input row, hides
                // the header's bottom controls, emoji button and divider, then raises the keyboard
                // on the edit text.
                inputContainer.setVisibility(View.VISIBLE);
                headerBottomGroup.setVisibility(View.GONE);
                headerExpressButton.setVisibility(View.GONE);
                cursorTagView.setVisibility(View.GONE);

                KeyboardUtil.showKeyboard(contentEditText);
            } else if (view.getId() == R.id.iv_comment_header_close) {
                // 视频评论关闭

                SpmReporter.reportClick(getActivity(), "56.216.222","缘分圈.视频动态详情-评论弹层.关闭");
                finish();
            } else if (view.getId() == R.id.tv_comment_header_nickname) {
                // 视频评论昵称点击

                SpmReporter.reportClick(getActivity(), "56.216.169","缘分圈.视频动态详情-评论弹层.昵称点击");
                OtherInfoNavigator.openOtherInfo(JYCommentPanelActivity.this, commentBean.getUid(), "cyvaza");
            } else if (view.getId() == R.id.iv_comment_header_photo) {
                // 视频评论头像点击

                SpmReporter.reportClick(getActivity(), "56.216.168","缘分圈.视频动态详情-评论弹层.头像点击");
                OtherInfoNavigator.openOtherInfo(JYCommentPanelActivity.this, commentBean.getUid(), "cyvaza");
            } else if (view.getId() == R.id.iv_comment_header_entrance_express) {
                // 视频评论表情点击

                SpmReporter.reportClick(getActivity(), "56.216.827","缘分圈.视频动态详情-评论弹层.表情键盘");
                inputContainer.setVisibility(View.VISIBLE);
                headerBottomGroup.setVisibility(View.GONE);
                headerExpressButton.setVisibility(View.GONE);
                cursorTagView.setVisibility(View.GONE);

                // Same switch to input mode, then clicks the input's own emoji button so the
                // expression panel opens through the regular sub-panel path. The quick emoji row
                // is then hidden, exactly as hideInputPanel does.
                emojiButton.performClick();

                showEmojiPanel = false;
                keyboardPanelHelper.getRecyclerView().setVisibility(View.GONE);
            } else if (view.getId() == R.id.iv_comment_header_prise_tag || view.getId() == R.id.tv_comment_header_prise_count) {
                // 视频评论点赞点击
                SpmReporter.reportClick(getActivity(), "56.216.172","缘分圈.视频动态详情-评论弹层.点赞");
                // Passes 2 when the comment is already liked and 1 when it is not. toParseSuccess
                // treats a type of 1 as a like and any other value as an unlike.
                praisePresenter.togglePraise(JYCommentPanelActivity.this, commentBean.getId(), commentBean.isLiked() ? 2 : 1);
            }
        }
    };


    /**
     * Listens for the pay-success action on the local broadcast manager. It always sets
     * payPending. When the activity is resumed, it resends the current text at once and clears the
     * flag; otherwise onResume performs the resend when the activity returns to the front.
     */
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.cyvaza.pay.success".equals(action)) {
                Logger.debug("pay", "com.cyvaza.pay.success");
                payPending = true;
                if (resumed) {
                    inputText = contentEditText.getText().toString();
                    if (StringUtil2.isEmpty(inputText)) {
                        return;
                    }
                    commentSender.sendComment(
                            JYCommentPanelActivity.this,
                            inputText,
                            did,
                            publisherUid,
                            commentType,
                            commentSenderUid,
                            "1",
                            "1",
                            "square_2702",
                            ((ABUniversalActivity) getActivity()).getPageId()
                    );
                    payPending = false;
                }
            }
        }
    };
    /**
     * True between onResume and onPause. The pay receiver uses it to choose between sending now
     * and deferring to onResume.
     */
    private boolean resumed = false;
    private boolean payPending = false;

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared here so a pay-success broadcast that arrives while another screen is in front is
        // deferred rather than sent immediately.
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug("pay", "onResume=");
        resumed = true;
        // Deferred resend after a pay success that arrived while paused. It uses the same
        // arguments as the receiver path, and empty text sends nothing.
        if (payPending) {
            inputText = contentEditText.getText().toString();
            if (StringUtil2.isEmpty(inputText)) {
                return;
            }
            commentSender.sendComment(
                    JYCommentPanelActivity.this,
                    inputText,
                    did,
                    publisherUid,
                    commentType,
                    commentSenderUid,
                    "1",
                    "1",
                    "square_2702",
                    ((ABUniversalActivity) getActivity()).getPageId()
            );
        }
    }

    /**
     * A null intent finishes the activity and leaves every field at its default. The comment type
     * goes through JumpParams, the other strings through plain extras (null when absent), and both
     * header flags and showEmoji default to false. commentBean is null when no bean was passed.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        commentType = JumpParams.getString(EXTRA_COMMENT_TYPE, intent);
        commentSenderUid = intent.getStringExtra(EXTRA_COMMENT_SENDER_UID); //要被评论的人的 uid
        did = intent.getStringExtra(EXTRA_DID);//动态id
        publisherUid = intent.getStringExtra(EXTRA_PUBLISHER_UID);//动态作者的uid
        commentSource = intent.getStringExtra(EXTRA_COMMENT_SOURCE);  //评论来源
        showEmojiPanel = intent.getBooleanExtra(EXTRA_SHOW_EMOJI, false);

        //视频评论头部需要字段
        commentBean = intent.getParcelableExtra(EXTRA_COMMENT_BEAN);
        showVideoHeader = intent.getBooleanExtra(EXTRA_SHOW_VIDEO_HEADER, false);
        showPicHeader = intent.getBooleanExtra(EXTRA_SHOW_PIC_HEADER, false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dims the content behind the panel with a translucent black backdrop.
        setPanelBackgroundColor(getColorById(R.color.black_translucent_65));
    }

    /**
     * Tapping the backdrop outside the panel content closes the activity through finish, so
     * sub-panels are collapsed first.
     */
    @Override
    public void bindBackgroundClose(FrameLayout panelLayout) {
        // 点击外部关闭
        panelLayout.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
    }

    /**
     * Order matters here. readIntentExtras must run before the mode branches, because the flags
     * stay false until then. Every findViewById must finish before listeners, watchers and header
     * data are applied.
     */
    @Override
    public void initPanelView(FrameLayout panelLayout) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cyvaza.pay.success");
        // Registered here and removed in onDestroy. The local manager only delivers broadcasts
        // sent inside this process.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(payReceiver, intentFilter);

        praisePresenter = new PraiseCommentPresenter(this);
        // Both helpers get this activity as their callback: CommentSender reports send results,
        // and PraiseCommentPresenter ends in toParseSuccess.
        commentSender = new CommentSender(this);

        // 获取输入参数
        readIntentExtras();

        topView = LayoutInflater.from(this).inflate(R.layout.jy_square_comment_panel_top_layout, panelLayout, false);
        sendButton = topView.findViewById(R.id.iv_comment_panel_send);
        contentEditText = topView.findViewById(R.id.et_comment_panel_content);
        emojiButton = topView.findViewById(R.id.iv_comment_panel_emoji);
        quickEmojiList = topView.findViewById(R.id.rv_quick_emoji);
        inputContainer = topView.findViewById(R.id.cl_input_container);
        commentTextView = topView.findViewById(R.id.ast_comment_panel_comment_text);
        commentTextContainer = topView.findViewById(R.id.cl_comment_panel_comment_text_container);
        commentHeaderContainer = topView.findViewById(R.id.cl_comment_header_container);
        picHeaderScroll = (JYCommentScrollView) topView.findViewById(R.id.sl_pic_comment_header_container);

        // 视频评论布局初始化
        headerEntranceText = topView.findViewById(R.id.tv_comment_header_entrance);
        headerTimeView = topView.findViewById(R.id.tv_comment_header_time);
        headerCloseButton = topView.findViewById(R.id.iv_comment_header_close);
        headerPhoto = topView.findViewById(R.id.iv_comment_header_photo);
        headerNicknameView = topView.findViewById(R.id.tv_comment_header_nickname);
        headerBaseInfoView = topView.findViewById(R.id.tv_comment_header_base_info);
        headerRelationView = topView.findViewById(R.id.tv_comment_header_relation);
        headerDistanceView = topView.findViewById(R.id.tv_comment_header_distance);
        headerCommentContent = topView.findViewById(R.id.tv_comment_header_comment_content);
        headerExpressButton = topView.findViewById(R.id.iv_comment_header_entrance_express);
        headerBottomGroup = topView.findViewById(R.id.group_comment_header_bottom_container);
        headerPraiseIcon = topView.findViewById(R.id.iv_comment_header_prise_tag);
        praiseCountView = topView.findViewById(R.id.tv_comment_header_prise_count);
        priseGroup = topView.findViewById(R.id.group_prise_container);
        cursorTagView = topView.findViewById(R.id.view_cursor_tag);

        // 视频评论头部 点击 事件
        headerEntranceText.setOnClickListener(clickListener);
        headerCloseButton.setOnClickListener(clickListener);
        headerPhoto.setOnClickListener(clickListener);
        headerNicknameView.setOnClickListener(clickListener);
        headerBaseInfoView.setOnClickListener(clickListener);
        headerExpressButton.setOnClickListener(clickListener);
        praiseCountView.setOnClickListener(clickListener);
        headerPraiseIcon.setOnClickListener(clickListener);

        // 发送评论
        sendButton.setOnClickListener(clickListener);

        // 表情初始化参数配置
        headerCommentContent.setSpanSizeDP(DensityUtil.px2dp(JYCommentPanelActivity.this, headerCommentContent.getTextSize() * 1.2F));
        commentTextView.setSpanSizeDP(DensityUtil.px2dp(JYCommentPanelActivity.this, commentTextView.getTextSize() * 1.2F));

        // Picture mode takes priority when both flags are set. It shows the comment text and its
        // scroll container, hides the video header, and uses the commenter's name in the hint.
        // Video mode shows the text container and the header. Otherwise the text area is hidden
        // and the generic hint is used.
        if (showPicHeader){
            commentTextContainer.setVisibility(View.VISIBLE);
            commentHeaderContainer.setVisibility(View.GONE);
            picHeaderScroll.setVisibility(View.VISIBLE);
            if (commentBean != null) {
                CommentTextUtils.applyCommentText(commentBean, commentTextView, JYCommentPanelActivity.this, R.color.lib_square_color_555555);
            }
            if (commentBean != null) {
                contentEditText.setHint("回复" + commentBean.getNickname() + ":");
            }
        } else if (showVideoHeader) {
            commentTextContainer.setVisibility(View.VISIBLE);
            picHeaderScroll.setVisibility(View.GONE);
            commentHeaderContainer.setVisibility(View.VISIBLE);
            if (commentBean != null) {
                contentEditText.setHint("回复" + commentBean.getNickname() + ":");
            }
        } else {
            commentTextContainer.setVisibility(View.GONE);
            contentEditText.setHint("说点什么...");
        }

        // 添加题词监听器，用于控制发送按钮是否可用
        SpanLengthWatcher spanLengthWatcher = new SpanLengthWatcher() {
            @Override
            public void onLengthExceeded(int length) {
                super.onLengthExceeded(length);
            }

            @Override
            public void onSpanLengthChanged(int length, int maxLength) {

                if (length == 0) {
                    sendButton.setClickable(false);
                    sendButton.setBackgroundResource(R.drawable.lib_square_send_unusable_icon);
                } else {
                    if (!TextUtils.isEmpty(contentEditText.getText().toString().trim())) {
                        sendButton.setClickable(true);
                        sendButton.setBackgroundResource(R.drawable.lib_square_send_usable_icon);
                    }
                }
            }
        };
        // Gives the watcher a maximum of 50, turns the limit on, and sets the expression length to
        // 2. The counting itself happens inside SpanLengthWatcher.
        spanLengthWatcher.setMaxLength(50);
        spanLengthWatcher.setLimitEnabled(true);
        spanLengthWatcher.setExpressionLength(2);
        contentEditText.setSpanLengthWatcher(spanLengthWatcher);

        // Binds the quick emoji row to the edit text. Selections are reported back to
        // onClickEmojiListener, which only emits tracking.
        keyboardPanelHelper = new FastEmojiPresenter(
                JYCommentPanelActivity.this,
                quickEmojiList,
                contentEditText
        );
        keyboardPanelHelper.setOnEmojiSelectedListener(JYCommentPanelActivity.this);

        // topView is attached after all views are bound and before the video header is filled and
        // animated.
        panelLayout.addView(topView);

        // Video mode relies on commentBean having come from the intent. It forces the emoji panel
        // off and starts with the input row hidden until the entrance or header emoji is tapped.
        if (showVideoHeader) {
            // 视频动态评论
            showEmojiPanel = false;
            commentHeaderContainer.setVisibility(View.VISIBLE);
            inputContainer.setVisibility(View.GONE);
            headerTimeView.setText(commentBean.getCommentTime());
            CommentTextUtils.applyCommentText(commentBean, headerCommentContent, this, R.color.color_363839);
            int likeCount = commentBean.getLikeCount();
            praiseCountView.setText(likeCount > 0 ? String.valueOf(likeCount) : "点赞");
            headerPraiseIcon.setSelected(commentBean.isLiked());
            praiseCountView.setSelected(commentBean.isLiked());
            if (commentBean.isReplied()) {
                Glide.with(this).load(commentBean.getAvatar()).into(headerPhoto);
                headerNicknameView.setText(commentBean.getNickname());
                headerBaseInfoView.setText(commentBean.getInfo());
                // Own comment: shows the centred cannot-reply text and hides the emoji button and
                // divider. The entrance click handler also returns early for this case.
                if (TextUtils.equals(commentBean.getUid(), LoginCache.getUid())) {
                    headerEntranceText.setText("不能回复自己的评论哦～");
                    headerEntranceText.setGravity(Gravity.CENTER);
                    headerExpressButton.setVisibility(View.GONE);
                    cursorTagView.setVisibility(View.GONE);
                } else {
                    headerEntranceText.setText("回复" + commentBean.getNickname() + ":");
                }

                // Distance and relation chips are hidden when empty, so no blank labels appear in
                // the header.
                if (TextUtils.isEmpty(commentBean.getDistance())) {
                    headerDistanceView.setVisibility(View.GONE);
                } else {
                    headerDistanceView.setText(commentBean.getDistance());
                    headerDistanceView.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(commentBean.getRelation())) {
                    headerRelationView.setVisibility(View.GONE);
                } else {
                    headerRelationView.setText(commentBean.getRelation());
                    headerRelationView.setVisibility(View.VISIBLE);
                }
            } else {
                Glide.with(this).load(commentBean.getAvatar()).into(headerPhoto);
                headerNicknameView.setText(commentBean.getNickname());
                headerBaseInfoView.setText(commentBean.getInfo());
                if (TextUtils.equals(commentBean.getUid(), LoginCache.getUid())) {
                    headerEntranceText.setText("不能回复自己的评论哦～");
                    headerEntranceText.setGravity(Gravity.CENTER);
                    headerExpressButton.setVisibility(View.GONE);
                    cursorTagView.setVisibility(View.GONE);
                } else {
                    headerEntranceText.setText("回复" + commentBean.getNickname() + ":");
                }

                if (TextUtils.isEmpty(commentBean.getDistance())) {
                    headerDistanceView.setVisibility(View.GONE);
                } else {
                    headerDistanceView.setText(commentBean.getDistance());
                    headerDistanceView.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(commentBean.getRelation())) {
                    headerRelationView.setVisibility(View.GONE);
                } else {
                    headerRelationView.setText(commentBean.getRelation());
                    headerRelationView.setVisibility(View.VISIBLE);
                }
            }
            // Slides the video header in from the bottom once it has been populated.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.jy_anim_bottom_in);
            commentHeaderContainer.startAnimation(animation);
        } else {
            inputContainer.setVisibility(View.VISIBLE);
            commentHeaderContainer.setVisibility(View.GONE);
        }


        // When the emoji panel was requested, hideInputPanel is posted through the edit text with
        // a 100 ms delay rather than called at once. Otherwise, outside video mode, the edit text
        // takes focus. Video mode leaves focus alone until the entrance is tapped.
        if (showEmojiPanel) {
            contentEditText.postDelayed(this::hideInputPanel, 100);
        } else if (!showVideoHeader) {
            contentEditText.requestFocus();
        }
    }

    /**
     * 清除输入框焦点并打开表情面板
     */
    private void hideInputPanel() {
        // Clears focus, then clicks the emoji button so the panel opens through the normal
        // sub-panel path. It then resets showEmojiPanel and hides the quick emoji row.
        contentEditText.clearFocus();
        emojiButton.performClick();

        showEmojiPanel = false;
        keyboardPanelHelper.getRecyclerView().setVisibility(View.GONE);
    }

    /**
     * 准备好用来实现【相应键盘系列控制】的编辑框
     */
    @Override
    public EditText getInputEditText() {
        // Gives the base panel activity the edit text it uses for keyboard and sub-panel
        // switching.
        return contentEditText;
    }

    /**
     * 创建表情等事件
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public ArrayList<CommentSubPanel> createExpressionViews() {
        // 创建面板数组
        ArrayList<CommentSubPanel> expressionViews = new ArrayList<>();

        // Inflated with no parent. The panel field is assigned only when the root view is a
        // CmnExpressionPanel. The list returned holds one CommentSubPanel, pairing the panel view
        // with emojiButton as its trigger.
        View expressionPanelView = LayoutInflater.from(JYCommentPanelActivity.this).inflate(R.layout.cim_chat_panel_expression, null);
        expressionPanelView.setBackground(getResources().getDrawable(R.color.cmn_color_ffffff));

        if (expressionPanelView instanceof CmnExpressionPanel) {
            expressionPanel = (CmnExpressionPanel) expressionPanelView;
        }

        // 绑定宿主
        expressionPanel.setPanelSettings(JYCommentPanelActivity.this);
        expressionPanel.initHelpers();

        // 绑定【表情】面板
        CommentSubPanel expressionPanelSet = new CommentSubPanel(
                expressionPanelView,
                emojiButton
        );
        expressionViews.add(expressionPanelSet);
        return expressionViews;
    }

    /**
     * 当输入法切换
     *
     * @param isShow 是否显示输入法
     */
    @Override
    public void onSoftInputChanged(boolean isShow) {
        Logger.info("LLLLL", "onSoftInputStatusChange,isKeyboardShow:" + isShow);
        // The quick emoji row follows the soft keyboard: it is visible while the keyboard shows
        // and gone while it is hidden.
        if (isShow) {
            keyboardPanelHelper.getRecyclerView().setVisibility(View.VISIBLE);
        } else {
            keyboardPanelHelper.getRecyclerView().setVisibility(View.GONE);
        }
    }

    /**
     * 请求切换输入框焦点（打开键盘）
     */
    @Override
    public void requestInputFocus() {
        contentEditText.requestFocus();
    }

    /**
     * 打开某个【副面板】
     *
     * @param targetPanel 要打开的目标【副面板】
     */
    @Override
    public void onSubPanelShow(View targetPanel) {
        Logger.info("LLLLL", "onSubPanelShow,view.getId():" + targetPanel.getId());
        // The id compared is the emoji button's, so the view passed in is the panel's trigger.
        // Showing the panel swaps the icon to the keyboard drawable and reports it; onSubPanelHide
        // swaps it back.
        if (targetPanel.getId() == R.id.iv_comment_panel_emoji) {
            emojiButton.setImageResource(R.drawable.lib_message_chat_bot_k);
            trackEmojiPanelShow();
        }
    }

    /**
     * 隐藏某个【副面板】
     *
     * @param targetPanel 要隐藏的【副面板】
     */
    @Override
    public void onSubPanelHide(View targetPanel) {
        Logger.info("LLLLL", "onSubPanelHide,view.getId():" + targetPanel.getId());
        if (targetPanel.getId() == R.id.iv_comment_panel_emoji) {
            emojiButton.setImageResource(R.drawable.lib_message_chat_bot_s);
            trackTextKeyboardShow();
        }
    }


    @Override
    public void onSucceed(MomentCommentModel comment) {
        //发送成功
        inputText = "";
        contentEditText.setHint(getStringById(R.string.lib_square_dynamic_comment));
        contentEditText.setText("");

        if (comment != null) {
            Intent intent = new Intent("com.cyvaza.action.dynamic.notice.comment_change");
            intent.putExtra("comment", comment);
            intent.putExtra(EXTRA_DID, did);
            intent.putExtra(EXTRA_COMMENT_TAG, TAG_ADD_COMMENT);
            intent.putExtra(EXTRA_COMMENT_SOURCE, commentSource);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }

        finish();
    }

    @Override
    public void onFailed(int requestCode, String message) {
        // Only the cached text is cleared; the edit text keeps its content so the user can retry.
        // onRequestFinished re-enables the send button.
        inputText = "";
    }

    /**
     * 当弹出需要续费的弹窗时回调
     *
     * @param jsonObject 包含弹窗所需的 title ， button
     */
    @Override
    public void onPayDialogRequired(JSONObject jsonObject) {
        // A dialog is built only when the response has a button key. Each element of that array
        // becomes a DialogButton taken from button_content, level_type and eventid. For example, a
        // two-element array yields two buttons in the same order.
        if (jsonObject.has("button")) {

            //1.组装config数据
            DialogConfig config = new DialogConfig();
            config.setTitle(JsonUtil.getString("title", jsonObject));
            if (JsonUtil.has(jsonObject, "button")) {
                List<DialogButton> buttonList = new ArrayList<>();
                JSONArray buttonArray = JsonUtil.getJSONArray(jsonObject, "button");
                for (int i = 0; i < buttonArray.length(); i++) {
                    JSONObject buttonObj = buttonArray.optJSONObject(i);
                    DialogButton button = new DialogButton();
                    button.setContent(JsonUtil.getString("button_content", buttonObj));
                    button.setLevelType(JsonUtil.getString("level_type", buttonObj));
                    button.setEventId(JsonUtil.getString("eventid", buttonObj));
                    buttonList.add(button);
                }

                config.setButtons(buttonList);

                //2.绑定显示
                commentDialog = new CommonDialog(getActivity(), config, new CommonDialog.ActionListener() {
                    @Override
                    public void onLeftClick(DialogButton button) {
                        // The left button dismisses the dialog, clears payPending, and resends the
                        // current text with "1" as the seventh argument and an empty eighth. The
                        // right button only dismisses.
                        commentDialog.dismiss();
                        payPending = false;
                        inputText = contentEditText.getText().toString();
                        if (StringUtil2.isEmpty(inputText)) {
                            return;
                        }
                        commentSender.sendComment(
                                JYCommentPanelActivity.this,
                                inputText,
                                did,
                                publisherUid,
                                commentType,
                                commentSenderUid,
                                "1",
                                "",
                                "square_2702",
                                ((ABUniversalActivity) getActivity()).getPageId()
                        );
                    }

                    @Override
                    public void onRightClick(DialogButton button) {
                        commentDialog.dismiss();
                    }
                });
                commentDialog.show();
            }
        }
    }


    @Override
    public void onCommentAdded(JSONObject data) {
        // Forwards the response to the pay-dialog builder, so nothing appears unless the data
        // holds a button array.
        onPayDialogRequired(data);
    }

    @Override
    public void onRequestFinished() {
        // Pairs with the disable at the start of a send, so the button becomes usable again once a
        // request ends.
        sendButton.setEnabled(true);
    }

    @Override
    public void toParseSuccess(int type) {
        //修改头部数据
        Logger.info("LLLL", "parseType:"+type);
        // Type 1 marks the comment liked and adds one; any other type marks it unliked and
        // subtracts one, never going below zero. For example, unliked at 0, then type 1, gives
        // liked at 1 and shows "1"; type 2 then gives 0 and the placeholder text.
        if (type == 1) {
            commentBean.setLiked(true);
            int likeCount = commentBean.getLikeCount();
            commentBean.setLikeCount(++likeCount);
        } else {
            commentBean.setLiked(false);
            int likeCount = commentBean.getLikeCount();
            if (likeCount > 0) {
                commentBean.setLikeCount(--likeCount);
            }
        }

        int likeCount = commentBean.getLikeCount();
        praiseCountView.setText(likeCount > 0 ? String.valueOf(likeCount) : "点赞");
        headerPraiseIcon.setSelected(commentBean.isLiked());
        praiseCountView.setSelected(commentBean.isLiked());

        // Sends the updated bean with TAG_PRAISE_CHANGE so the list that opened this panel can
        // refresh the same comment.
        if (commentBean != null) {
            Intent intent = new Intent("com.cyvaza.action.dynamic.notice.comment_change");
            intent.putExtra("comment", commentBean);
            intent.putExtra(EXTRA_DID, did);
            intent.putExtra(EXTRA_COMMENT_TAG, TAG_PRAISE_CHANGE);
            intent.putExtra(EXTRA_COMMENT_SOURCE, commentSource);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initPanelView.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payReceiver);
    }

    /**
     * 实现 ExpressionPanelHost 接口
     * 獲取表情面板
     */
    @Override
    public CmnExpressionPanel getExpressionPanel() {
        return expressionPanel;
    }

    /**
     * 获取表情面板样式
     */
    @Override
    public ExpressionPanelStyle getPanelStyle() {
        // A new style is built on each call. A color of -1 is the ARGB int 0xFFFFFFFF, opaque
        // white. Tabs are hidden, while the page indicator and the delete key are shown.
        return new ExpressionPanelStyle<>("占位")
                .setBackgroundColor(-1)
                .setIndicatorSelected(R.drawable.jy_indicator_selected_radius)
                .setIndicatorUnselected(R.drawable.jy_indicator_unselected_radius)
                .setTabBackgroundColor(-1)
                .setPageBackgroundColor(-1)
                .setShowIndicator(true)
                .setShowTab(false)
                .setShowDelete(true);
    }

    /**
     * 设置表情标签页的ICON
     *
     * @param tabImageView 表情标签页ImageView
     */
    @Override
    public void setExpressionTabIcon(ImageView tabImageView) {

    }

    /**
     * 表情标签页选择时触发
     *
     * @param classify 被选择的标签页标识
     */
    @Override
    public void onClassifySelected(ExpressionClassify classify) {

    }

    /**
     * 自定义行为，表情选择事件
     *
     * @param expression 表情
     */
    @Override
    public void onExpressionSelected(Expression expression) {

        // Inserts the expression at the cursor and records it as often used. The delete key's
        // expression is excluded, so it never enters the cache.
        contentEditText.insertExpression(expression);
        if (!TextUtils.equals(expression.getKey(), "[DELETE]")) {
            EmojiCache.saveOftenEmoji(expression);
        }
    }

    /**
     * 自定义行为，删除键点击事件
     */
    @Override
    public void onInputExpressionDeleteClicked(View v) {
        // Feeds a key-down DEL event into the edit text, so the panel's delete key removes text or
        // an expression span the same way a hardware backspace does.
        KeyEvent delKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        contentEditText.onKeyDown(KeyEvent.KEYCODE_DEL, delKeyEvent);
    }

    /**
     * 文本发送事件
     *
     * @param text
     * @param messageID
     */
    @Override
    public void onTextSent(String text, long messageID) {

    }

    /**
     * 关闭页面
     */
    @Override
    public void finish() {
        // Every close path comes through here, including the backdrop tap, back press, close
        // button and a successful send. Sub-panels are collapsed before the activity finishes, and
        // the transition animation is then turned off.
        collapsePanels();
        super.finish();
        // 去掉关闭动画
        overridePendingTransition(0, 0);
    }

    /**
     * 返回按钮点击 事件
     */
    @Override
    public void onBackPressed() {
        // Back is routed through finish so the open sub-panels are collapsed as well.
        finish();
    }

    @Override
    public void onClickEmojiListener(Expression expression) {
        // Maps the source code to a recommended-emoji report. For square_2215 with the video
        // header showing, two reports are emitted; an unknown source emits none.
        if (TextUtils.equals(commentSource, "square_2212")) {
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.他人动态列表页.推荐表情点击|56.232.687");
        } else if (TextUtils.equals(commentSource, "square_2213")) {
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.动态消息页.推荐表情点击|56.234.687");
        } else if (TextUtils.equals(commentSource, "square_2210")) {
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.缘分圈.推荐表情点击|56.217.687");
        } else if (TextUtils.equals(commentSource, "square_2211")) {
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.图文动态详情页.推荐表情点击|56.229.687");
        } else if (TextUtils.equals(commentSource, "square_2504")) {
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.话题详情.推荐表情点击|56.40.687");
        } else if (TextUtils.equals(commentSource, "square_2215")) {
            if (showVideoHeader) {
                SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.视频动态详情-评论弹层.推荐表情点击|56.216.687");
            }
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.视频动态详情页.推荐表情点击|56.230.687");
        }
    }

    /**
     * Reports the expression panel opening. There is no square_2215 branch here, so video pages
     * emit nothing.
     */
    private void trackEmojiPanelShow() {
        if (TextUtils.equals(commentSource, "square_2212")) {
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.他人动态列表页.表情键盘|56.232.827");
        } else if (TextUtils.equals(commentSource, "square_2213")) {
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.动态消息页.表情键盘|56.234.827");
        } else if (TextUtils.equals(commentSource, "square_2211")) {
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.图文动态详情页.表情键盘|56.229.827");
        } else if (TextUtils.equals(commentSource, "square_2504")) {
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.话题详情.表情键盘|56.40.827");
        } else if (TextUtils.equals(commentSource, "square_2210")) {
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.缘分圈.表情键盘|56.217.827");
        }
    }

    /**
     * Reports a switch back to the text keyboard. There is no square_2213 branch, and square_2215
     * with the video header emits two reports.
     */
    private void trackTextKeyboardShow() {
        if (TextUtils.equals(commentSource, "square_2212")) {
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.他人动态列表页.文字键盘|56.232.830");
        } else if (TextUtils.equals(commentSource, "square_2210")) {
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.缘分圈.文字键盘|56.217.830");
        } else if (TextUtils.equals(commentSource, "square_2211")) {
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.图文动态详情页.文字键盘|56.229.830");
        } else if (TextUtils.equals(commentSource, "square_2504")) {
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.话题详情.文字键盘|56.40.830");
        } else if (TextUtils.equals(commentSource, "square_2215")) {
            if (showVideoHeader) {
                SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.视频动态详情-评论弹层.文字键盘|56.216.830");
            }
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.视频动态详情页.文字键盘|56.230.830");
        }
    }

    /**
     * Reports a send tap per source. As with the other trackers, square_2215 with the video header
     * emits two reports.
     */
    private void trackCommentSend() {
        if (TextUtils.equals(commentSource, "square_2212")) {
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.他人动态列表页.输入评论_发送|56.232.211");
        } else if (TextUtils.equals(commentSource, "square_2213")) {
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.动态消息页.输入评论_发送|56.234.211");
        } else if (TextUtils.equals(commentSource, "square_2210")) {
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.缘分圈.输入评论_发送|56.217.211");
        } else if (TextUtils.equals(commentSource, "square_2211")) {
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.图文动态详情页.输入评论_发送|56.229.211");
        } else if (TextUtils.equals(commentSource, "square_2504")) {
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.话题详情.输入评论_发送|56.40.211");
        } else if (TextUtils.equals(commentSource, "square_2215")) {
            if (showVideoHeader) {
                SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.视频动态详情-评论弹层.输入评论_发送|56.216.211");
            }
            SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.视频动态详情页.输入评论_发送|56.230.211");
        }
    }

    @Override
    public void onResponse(JSONObject jsonObject) {

    }

    @Override
    public void failParse() {

    }

    @Override
    public boolean isSwipeEnabled() {
        // Swiping is turned off, so the panel closes only through finish.
        return false;
    }

    @Override
    public void onPanelDismissed() {

    }

    @Override
    public ABUniversalActivity getHostActivity() {
        // Hands this activity to code that needs the host as an ABUniversalActivity.
        return JYCommentPanelActivity.this;
    }

    @Override
    public int getColumnCount() {
        // Returns a fixed count of 25 to whichever component asks for the column count.
        return 25;
    }
}
