/*
 * Shows one circle post fetched by id and lets the user praise it, comment or reply, preview
 * pictures, download and play its video, open its link card, copy text and report it. onCreate
 * takes the id from the "did" extra, or from "link" when "did" is empty, builds views and
 * presenters, then loadDetail asks DetailPresenter for the post. The presenter answers through
 * onDynamicLoaded or onLoadFailed, and bindDynamicData fills every section from the shared
 * dynamicBean. Later callbacks for praise, comment, delete and profile checks change dynamicBean
 * in place and then redraw only the praise or comment area. Input drafts live in DraftStore under
 * a key built from user uid, post id and, for replies, comment id.
 */
package com.cyvaza.fatecircle;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.dialog.DialogBuilder;
import syvelio.framework.layout.RatioRelativeLayout;
import syvelio.mage.jump.IntentParams;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.ScreenUtil;
import syvelio.mage.utils.StringUtils;
import syvelio.mage.jump.builders.ActivityJump;
import syvelio.mage.jump.builders.JumpBuilder;
import syvelio.mage.jump.builders.WebJumpBuilder;

import com.bumptech.glide.Glide;
import com.cyvaza.utils.DialogHelper;
import com.cyvaza.utils.DraftStore;
import com.cyvaza.utils.EmojiParser;
import com.cyvaza.utils.FileOpener;
import com.cyvaza.utils.LinkDetector;
import com.cyvaza.utils.LoginDataSaver;
import com.cyvaza.utils.UserSession;
import com.cyvaza.utils.ToastUtil;
import com.cyvaza.utils.ToastUtil2;
import com.cyvaza.fatecircle.adapter.PictureAdapter;
import com.cyvaza.framework.callbacks.CommentActionCallback;
import com.cyvaza.framework.callbacks.DeleteCallback;
import com.cyvaza.framework.callbacks.DynamicActionCallback;
import com.cyvaza.framework.callbacks.FateCircleCheckCallback;
import com.cyvaza.framework.callbacks.PraiseActionCallback;
import com.cyvaza.framework.callbacks.ReloadCallback;
import com.cyvaza.framework.callbacks.ShareActionCallback;
import com.cyvaza.framework.callbacks.ViewCallback;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.DynamicCommentBean;
import com.cyvaza.framework.beans.FateDynamicBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.JY_CacheManager;
import com.cyvaza.framework.emoji.EmojiPanelHelper;
import com.cyvaza.framework.db.dao.VideoDownloadManager;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.dynamic.CheckFateCirclePresenter;
import com.cyvaza.framework.presenters.dynamic.CommentPresenter;
import com.cyvaza.framework.presenters.dynamic.DeleteCommentPresenter;
import com.cyvaza.framework.presenters.dynamic.DetailPresenter;
import com.cyvaza.framework.presenters.dynamic.DynamicActionPresenter;
import com.cyvaza.framework.presenters.dynamic.ImageSavePresenter;
import com.cyvaza.framework.presenters.dynamic.PraisePresenter;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.framework.presenters.refresh.RefreshPresenter;
import com.cyvaza.framework.services.DownloadVideoService;
import com.cyvaza.framework.view.ClickNameSpan;
import com.cyvaza.framework.view.JY_AvoidRepeatClickRelativeLayout;
import com.cyvaza.framework.view.JY_AvoidRepeatClickTextView;
import com.cyvaza.framework.view.JY_AvoidRepeatRectImageView;
import com.cyvaza.framework.view.JY_CircleProgressBar;
import com.cyvaza.framework.view.JY_CircularImage;
import com.cyvaza.framework.view.JY_NotScrollGridView;
import com.cyvaza.framework.view.JY_TextViewWithClickSpan;
import com.cyvaza.interceptor.builder.InterceptorBuilder;
import com.cyvaza.interceptor.listener.InterceptorListener;
import com.cyvaza.interceptor.dialog.InterceptorDialog;
import com.cyvaza.interceptor.types.InterceptorChain;
import com.cyvaza.interceptor.types.InterceptorStarter;
import com.cyvaza.libs.framework.db.data.DynamicVideoBean;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 动态详情
 */
public class DynamicDetailActivity extends JY_Activity implements View.OnClickListener,
        ReloadCallback,
        DynamicActionCallback,
        ViewCallback,
        PraiseActionCallback,
        CommentActionCallback,
        ShareActionCallback,
        FateCircleCheckCallback,
        DeleteCallback,
        BannerListener, AdapterView.OnItemClickListener, RefreshCallback {

    // 九宫格适配器
    private PictureAdapter photoGridAdapter;

    // 视频控件们
    private RatioRelativeLayout videoContainer;
    /**
     * videoCover is the tap target that plays, resumes or starts a video download. playTag and
     * videoProgress take turns being visible, as chosen by refreshVideoProgress.
     */
    private ImageView videoCover, playTag;
    /**
     * Ring that shows download progress. It is hidden at start and shown while a download is
     * reported as running.
     */
    private JY_CircleProgressBar videoProgress;

    // 图片控件们
    private JY_NotScrollGridView pictureGridView;
    /**
     * Used only when the post has exactly one photo. Two or more photos go to pictureGridView
     * instead.
     */
    private JY_AvoidRepeatRectImageView pictureView;
    /**
     * Parent of pictureView. bindPictures sets its width to one third of the screen.
     */
    private RatioRelativeLayout pictureContainer;

    /**
     * Holds the activity tag label. It is hidden when the post has no activityTag.
     */
    private RelativeLayout activityTagLayout;
    private TextView activityTag;

    // 赞/评论的容器们，没有赞和评论时，容器隐藏
    private JY_AvoidRepeatClickRelativeLayout praiseLayout;
    /**
     * Shows the selected drawable only while praiseStatus is 1, and the normal drawable otherwise.
     */
    private ImageView praiseIcon;

    /**
     * Tapping this opens the comment input. The avatar check in onClick runs first.
     */
    private JY_AvoidRepeatClickRelativeLayout commentLayout;//外部容器
    /**
     * Made visible in bindDynamicData. The comment rows themselves go into commentContainer.
     */
    private LinearLayout commentsList;//评论容器

    /**
     * Outer block for praises and comments. refreshCommentsVisibility hides it when there is no
     * praise count, no praisers and no comment count.
     */
    private LinearLayout commentPraiseBg;//点赞和评论的容器

    /**
     * Row of praiser names. refreshPraiseArea hides it when there is no praise count and the
     * praiser list is empty.
     */
    private RelativeLayout praiseContainer;
    /**
     * Receives one inflated row per comment from addCommentView. bindComments and refreshComments
     * clear it before rebuilding.
     */
    private LinearLayout commentContainer;
    /**
     * Shows the comma-separated clickable nicknames built by buildPraiserNames.
     */
    private JY_TextViewWithClickSpan praiserNames;

    // 赞和评论（或者评论）之间的分割线
    private View divider;

    // 广告控件们
    private ImageView advertBg;
    /**
     * Tapping it leads to onClick, which either dispatches the link's jump data or opens its URL
     * in the web browser screen.
     */
    private JY_AvoidRepeatClickRelativeLayout linkContainer;
    /**
     * Shown together with linkIcon only when the link has a title.
     */
    private TextView linkText;
    private ImageView linkIcon;

    // 表情工具类
    private EmojiParser textFormatter;

    // 输入相关的布局、控件
    private LinearLayout inputPanel;
    /**
     * Created with inputPanel and sendEditText. onClick shows it for the face button and hides it
     * for the board button and the input field.
     */
    private EmojiPanelHelper emojiPanelHelper;
    /**
     * Bottom input row. It stays GONE until a load succeeds and is hidden again when a reload
     * fails while old data is on screen.
     */
    private LinearLayout inputArea;
    private EditText sendEditText;
    private ImageView boardButton, faceButton;
    /**
     * Enabled in onDynamicLoaded and disabled in onLoadFailed when old data exists.
     */
    private JY_AvoidRepeatClickTextView sendButton;

    // 标题栏
    private JY_BannerPresenter titleBarPresenter;

    // 下拉刷新组件
    private RefreshPresenter refreshPresenter;

    /**
     * Each presenter is created in initPresenters with this activity as its callback. Results come
     * back through the callback interfaces the class implements.
     */
    private DetailPresenter detailPresenter;
    private ImageSavePresenter imageSavePresenter;
    private PraisePresenter praisePresenter;
    /**
     * checkGoFateCircle is called with 0 from name taps and with 1 when the 999001 confirm dialog
     * is accepted.
     */
    private CheckFateCirclePresenter profilePresenter;
    private DeleteCommentPresenter deleteCommentPresenter;
    private DynamicActionPresenter dynamicActionPresenter;
    private CommentPresenter commentPresenter;

    // 临时储存的宿主参数
    private String dynamicId;
    /**
     * The loaded post. It is null until onDynamicLoaded sets it. Most binders and click handlers
     * use it without a null check, which is why the input area stays hidden until a load succeeds.
     */
    private FateDynamicBean dynamicBean;
    /**
     * Read once in onCreate. Its uid decides own posts and own comments, and it is part of every
     * draft key.
     */
    private UserInfo currentUser;

    // 右上角弹出
    private PopupWindow popupWindow;
    /**
     * Inflated once in initPopupView and reused by each new PopupWindow that showMorePopup
     * creates.
     */
    private View popupView;

    private RelativeLayout reportLayout;// 举报布局

    // 头像和基本信息
    private JY_CircularImage avatarView;
    private JY_AvoidRepeatClickTextView nickNameView;
    private LinearLayout attrInfoLayout;

    private TextView heightView, ageView, phoneView;
    private TextView locationView, timeView;

    // 动态内容
    private TextView shareContentView;

    private InputMethodManager inputMethodManager;
    private NestedScrollView scrollView;

    /**
     * Text of the last send attempt. It is kept so the 999001 confirm path in handleInterceptCode
     * can resend the same text. It is cleared on success and on failure.
     */
    private String commentText = "";
    /**
     * The comment being replied to. It is read only while replyMode is true.
     */
    private DynamicCommentBean replyTarget;
    /**
     * Chooses the reply form of sendComment, with flag 1 and the replied comment's uid, over the
     * plain form with flag 0 and the post owner's uid.
     */
    private boolean replyMode = false;
    /**
     * DraftStore key for the current input. It joins strings: uid 12 with post "345" gives
     * "12345", and a reply to comment 6 gives "123456".
     */
    private String draftKey = "";
    private boolean pendingFlag = false;
    /**
     * Set true when a comment is added or deleted, and reset to false in onCreate before the first
     * load.
     */
    private boolean dataChanged = false;
    /**
     * Set true on the first non-null load result.
     */
    private boolean dataLoaded = false;

    /**
     * Receives the update action registered in onCreate and reloads the post.
     */
    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        super.onBroadcastReceived(action, intent);
        // Compares the intent's own action rather than the action parameter.
        if ("com.cyvaza.re.action.service.update".equals(intent.getAction())) {
            loadDetail();
        }
    }

    /**
     * Order matters here. dynamicId and currentUser must be set before initViews, because
     * initViews builds draftKey from them. loadDetail needs detailPresenter, which initViews
     * creates through initPresenters.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The inflated root is passed to the title bar and refresh presenters so they can find
        // their views in it.
        View view = View.inflate(this, R.layout.jy_fatecircle_activity_dynamic_detail, null);
        setContentView(view);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Pairs with onBroadcastReceived, which reloads the post on this action.
        registerBroadcastActions(new String[]{"com.cyvaza.re.action.service.update"});

        // 标题栏
        titleBarPresenter = new JY_BannerPresenter(this, view);
        titleBarPresenter.setTitleColor(Color.WHITE);
        titleBarPresenter.setBackgroundColor(getResources().getColor(R.color.deep_red));
        titleBarPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        titleBarPresenter.setRightText(R.string.jy_more);
        titleBarPresenter.setTitle(R.string.jy_fatecircle_dynamic_details_title);

        // 下拉刷新组件
        refreshPresenter = new RefreshPresenter(this, view);
        currentUser = UserSession.getUser();
        // "did" takes priority over "link". If both are empty, dynamicId stays null and that null
        // goes to loadDetail and into the draft key.
        if (!StringUtils.isEmpty(IntentParams.getString("did", getIntent()))) {
            // 传入参数为did
            dynamicId = IntentParams.getString("did", getIntent());
        } else if (!StringUtils.isEmpty(IntentParams.getString("link", getIntent()))) {
            // 传入参数为link
            dynamicId = IntentParams.getString("link", getIntent());
        }

        // initViews also runs initPresenters and initPopupView, so every presenter exists once it
        // returns.
        initViews();

        dataChanged = false;
        // The loading dialog is shown through needShowLoading unless a pull-to-reload set
        // forceReload.
        loadDetail();
    }

    private void initViews() {
        // Touches on this scroll view collapse the input panel. The listener is set further down.
        scrollView = (NestedScrollView) findViewById(R.id.scroll_all_view);

        // 表情布局
        inputPanel = (LinearLayout) findViewById(R.id.l_layout_2);
        inputArea = (LinearLayout) findViewById(R.id.ll_input_area);
        sendEditText = (EditText) findViewById(R.id.et_sendmessage);
        faceButton = (ImageView) findViewById(R.id.img_face);
        boardButton = (ImageView) findViewById(R.id.img_board);
        sendButton = (JY_AvoidRepeatClickTextView) findViewById(R.id.btn_send);

        // 基本信息
        avatarView = (JY_CircularImage) findViewById(R.id.iv_avatar);
        nickNameView = (JY_AvoidRepeatClickTextView) findViewById(R.id.tv_nick_name);
        attrInfoLayout = (LinearLayout) findViewById(R.id.ll_attriinfo);
        heightView = (TextView) findViewById(R.id.tv_height);
        ageView = (TextView) findViewById(R.id.tv_age);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        locationView = (TextView) findViewById(R.id.tv_location);
        timeView = (TextView) findViewById(R.id.tv_time);

        // 动态内容
        shareContentView = (TextView) findViewById(R.id.tv_share_content);// 文本内容

        // 视频控件
        videoContainer = (RatioRelativeLayout) findViewById(R.id.video_iv_parent);
        videoCover = (ImageView) findViewById(R.id.iv_video_cover);
        videoProgress = (JY_CircleProgressBar) findViewById(R.id.progress_bar);
        playTag = (ImageView) findViewById(R.id.img_play_tag);

        // 图片们
        pictureGridView = (JY_NotScrollGridView) findViewById(R.id.picture_gridview);
        pictureView = (JY_AvoidRepeatRectImageView) findViewById(R.id.picture_iv);
        pictureContainer = (RatioRelativeLayout) findViewById(R.id.picture_iv_parent);

        // 动态标签
        activityTagLayout = (RelativeLayout) findViewById(R.id.rl_activitytag);
        activityTag = (TextView) findViewById(R.id.tv_activity_tag);
        // The self-delete icon from the shared layout is always hidden on this screen.
        findViewById(R.id.iv_self_delete).setVisibility(View.GONE);

        // 赞评相关
        praiseLayout = (JY_AvoidRepeatClickRelativeLayout) findViewById(R.id.rl_praise);
        praiseIcon = (ImageView) findViewById(R.id.iv_praise);
        commentLayout = (JY_AvoidRepeatClickRelativeLayout) findViewById(R.id.rl_comment);
        commentsList = (LinearLayout) findViewById(R.id.ll_dynamic_comments);
        commentPraiseBg = (LinearLayout) findViewById(R.id.comment_praise_bg);

        praiseContainer = (RelativeLayout) findViewById(R.id.dynamic_container_praise);
        commentContainer = (LinearLayout) findViewById(R.id.dynamic_container_comment);

        praiserNames = (JY_TextViewWithClickSpan) findViewById(R.id.tv_praiser_name);
        divider = findViewById(R.id.view_divider);

        // 广告相关
        advertBg = (ImageView) findViewById(R.id.iv_advert_bg);
        linkContainer = (JY_AvoidRepeatClickRelativeLayout) findViewById(R.id.dynamic_container_link);
        linkText = (TextView) findViewById(R.id.tv_link_text);
        linkIcon = (ImageView) findViewById(R.id.iv_link_icon);

        // Initial video state: the container is hidden and the play tag is shown until
        // bindDynamicData finds a video.
        videoContainer.setVisibility(View.GONE);
        videoProgress.setVisibility(View.GONE);
        playTag.setVisibility(View.VISIBLE);

        // Every listener registered here goes to the single onClick, which branches on the view
        // id.
        linkContainer.setOnClickListener(this);
        videoCover.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        nickNameView.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);

        sendButton.setOnClickListener(this);
        faceButton.setOnClickListener(this);
        boardButton.setOnClickListener(this);
        sendEditText.setOnClickListener(this);

        // textFormatter is used for comment rows at 15dp. Post text uses the same singleton
        // directly at 18dp.
        textFormatter = EmojiParser.getInstance();

        // 表情键盘
        emojiPanelHelper = new EmojiPanelHelper(this, inputPanel, sendEditText);

        // The input row stays hidden until onDynamicLoaded, so sending cannot happen before
        // dynamicBean exists.
        inputArea.setVisibility(View.GONE);

        // Any touch on the content collapses the emoji panel and keyboard. Returning false leaves
        // the touch to the scroll view, so scrolling still works.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                resetInputPanel();
                return false;
            }
        });

        sendEditText.setHint(getString(R.string.jy_dynamic_item_comment_txt));
        sendEditText.setHint(getString(R.string.jy_dynamic_item_comment_txt));

        // Uses dynamicId from the intent. showCommentInput and replyToComment later rebuild the
        // key from dynamicBean.did.
        draftKey = currentUser.uid + dynamicId;
        // The draft is restored before the watcher is added, so restoring it does not write it
        // back to DraftStore.
        sendEditText.setText(DraftStore.get(draftKey));
        sendEditText.addTextChangedListener(new DraftTextWatcher());

        initPresenters();
        initPopupView();
    }

    /**
     * Each presenter keeps this activity as its callback. Their answers arrive in the callback
     * methods below.
     */
    private void initPresenters() {
        detailPresenter = new DetailPresenter(this);
        imageSavePresenter = new ImageSavePresenter(this);
        praisePresenter = new PraisePresenter(this);
        profilePresenter = new CheckFateCirclePresenter(this);
        deleteCommentPresenter = new DeleteCommentPresenter(this);
        commentPresenter = new CommentPresenter(this);
        dynamicActionPresenter = new DynamicActionPresenter(this);
    }

    /**
     * popupView is inflated without a parent and the report row gets its listener here.
     * showMorePopup later wraps the same view in a new window.
     */
    private void initPopupView() {
        // 右上角弹出
        popupView = getLayoutInflater().inflate(R.layout.popup_dynamic_detail_more, null);
        reportLayout = (RelativeLayout) popupView.findViewById(R.id.report_layout);//举报layout
        reportLayout.setOnClickListener(this);
    }

    /**
     * Builds a new 60dp-wide popup on each call and anchors it under the title bar view for action
     * tag 6, the tag onActionClick uses to open it.
     */
    private void showMorePopup() {
        popupWindow = new PopupWindow(popupView, DensityUtil.dpToPx(this, 60),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Alpha 0 makes the popup background fully transparent. With setOutsideTouchable and
        // setFocusable, an outside tap dismisses the popup.
        ColorDrawable dw = new ColorDrawable(Color.argb(0, 0, 0, 0));
        popupWindow.setBackgroundDrawable(dw);
        popupView.setPadding(0, 0, 0, 0);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // 弹出位置
        popupWindow.showAsDropDown(titleBarPresenter.getActionView(6), 0, 0);

        // 消失事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                titleBarPresenter.getActionView(6).setSelected(false);
            }
        });
    }

    /**
     * 数据拉取完成后，绑定需要显示的数据以及展现控制。
     */
    private void bindDynamicData() {
        // 基本信息
        Glide.with(this).load(dynamicBean.avatarUrl).a().c().into(avatarView);
        nickNameView.setText(dynamicBean.nickname);

        // Only ever sets isSelf to true. A value already true in the bean is kept even if the uids
        // differ.
        if(dynamicBean.uid == currentUser.uid){
            dynamicBean.isSelf = true;
        }

        nickNameView.setText(dynamicBean.nickname);

        bindUserInfo();

        // 地点
        if (StringUtils.isEmpty(dynamicBean.location) || dynamicBean.location.equals(getString(R.string.jy_unknown))) {
            locationView.setText("");
            locationView.setVisibility(View.GONE);
        } else {
            locationView.setVisibility(View.VISIBLE);
            locationView.setText(getString(R.string.jy_dynamic_location_from_text) + dynamicBean.location);
        }
        // Makes the outer comments block visible. commentContainer inside it is then shown or
        // hidden by bindComments.
        commentsList.setVisibility(View.VISIBLE);
        // 点赞和评论布局
        refreshPraiseArea();
        bindComments();
        refreshCommentsVisibility();

        // 动态内容
        if (StringUtils.isEmpty(dynamicBean.content) || dynamicBean.content.equals("null")) {
            shareContentView.setVisibility(View.GONE);
        } else {
            shareContentView.setVisibility(View.VISIBLE);
            // The auto-link mask is set before setText because TextView applies it when text is
            // set. Linkify.ALL already includes the phone and map flags.
            if (LinkDetector.containsLink(dynamicBean.content)) {
                shareContentView.setAutoLinkMask(Linkify.PHONE_NUMBERS | Linkify.MAP_ADDRESSES | Linkify.ALL);
                shareContentView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            // Converts emoji codes in the text to 18dp images.
            shareContentView.setText(EmojiParser.getInstance().parse(dynamicBean.content, DensityUtil.dpToPx(this, 18), DensityUtil.dpToPx(this, 18)));
        }
        // The bean is stored as the tag so the long-click listener can read it back from the view.
        shareContentView.setTag(dynamicBean);
        shareContentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ToastUtil.onEventText(DynamicDetailActivity.this, getString(R.string.dynamic_detail_content_long_click));
                showLongClickMenu((FateDynamicBean) v.getTag(), false, "");
                return false;
            }
        });
        // The tag row is shown only for a non-empty activityTag.
        if (StringUtils.isEmpty(dynamicBean.activityTag)) {
            activityTagLayout.setVisibility(View.GONE);
        } else {
            activityTagLayout.setVisibility(View.VISIBLE);
            activityTag.setText(dynamicBean.activityTag);
        }

        // 时间
        if (StringUtils.isEmpty(dynamicBean.time)) {
            timeView.setVisibility(View.GONE);
        } else {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(dynamicBean.time);
        }

        // 图片
        bindPictures();

        // 广告连接
        bindLinkCard();

        // 视频
        if (dynamicBean.video != null) {
            bindVideoCover(dynamicBean.video);
            videoContainer.setVisibility(View.VISIBLE);
        } else {
            videoContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A null bean only stops the refresh animation. Binding, enabling send and showing the input
     * happen only for a non-null bean.
     */
    @Override
    public void onDynamicLoaded(FateDynamicBean bean) {
        // 结束刷新动画
        refreshPresenter.finishRefresh();
        // 显示动态详情
        this.dynamicBean = bean;
        if(this.dynamicBean != null){
            dataLoaded = true;
            scrollView.setVisibility(View.VISIBLE);
            sendButton.setEnabled(true);
            bindDynamicData();
            inputArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With earlier data, the content stays visible but input is hidden and send is disabled. With
     * none, the content area becomes invisible. The message is shown in both cases.
     */
    @Override
    public void onLoadFailed(String msg) {
        // 结束刷新动画
        refreshPresenter.finishRefresh();
        if (dynamicBean != null) {
            // 已有旧数据，保留内容并关闭输入
            scrollView.setVisibility(View.VISIBLE);
            inputArea.setVisibility(View.GONE);
            sendButton.setEnabled(false);
        } else {
            // 无旧数据，隐藏内容
            scrollView.setVisibility(View.INVISIBLE);
        }
        // 显示Toast
        ToastUtil2.show(msg, false);
    }

    /**
     * isActive() checks whether an input method is active before hiding the soft keyboard for the
     * edit text's window.
     */
    public void hideKeyboard() {
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(sendEditText.getWindowToken(), 0);
        }
    }

    /**
     * Returns the input row to its keyboard-ready look: face button shown, board button hidden,
     * emoji panel hidden, soft keyboard closed.
     */
    private void resetInputPanel() {
        faceButton.setVisibility(View.VISIBLE);
        boardButton.setVisibility(View.GONE);
        inputPanel.setVisibility(View.GONE);
        hideKeyboard();
        emojiPanelHelper.hide();
    }

    /**
     * The request answers through onDynamicLoaded or onLoadFailed.
     */
    private void loadDetail() {
        detailPresenter.load(this, dynamicId);
    }

    /**
     * forceReload is inherited. Setting it makes needShowLoading skip the loading dialog, because
     * the refresh animation already shows progress.
     */
    @Override
    public void onReload() {
        forceReload = true;
        loadDetail();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Tag 0 closes the screen. Tag 6 opens the "more" popup, but only once a post is loaded. Both
     * checks run independently.
     */
    @Override
    public void onActionClick(View v, int actionTag) {
        if (actionTag == 0) {
            finish();
        }

        if (actionTag == 6 && dynamicBean !=null) {
            // 显示右上角弹出
            showMorePopup();
        }
    }

    @Override
    public void onEmptyAction() {

    }

    /**
     * First updates that user's nickname in praisers and comments. Your own uid opens
     * MyDynamicActivity. For anyone else, back is parsed as an integer: "3" dispatches the JSON
     * extras, while "0" or empty does nothing. A non-numeric back makes parseInt throw
     * NumberFormatException, which is not caught here.
     */
    @Override
    public void CheckGoFateCircleSuccess(String back, UserInfo data) {
        if(data !=null){
            updateUserInComments(data);
            if(data.uid == currentUser.uid){
                ActivityJump.create(MyDynamicActivity.class).go(this);
            }else {
                if (!StringUtils.isEmpty(back) && Integer.parseInt(back) > 0) {
                    try{
                        // Extras for the dispatched jump: the friend's uid and nickname plus a
                        // fixed src value.
                        JSONObject interceptorResult = new JSONObject();
                        interceptorResult.put("friendUid",data.uid);
                        interceptorResult.put("nickname",data.nickname);
                        interceptorResult.put("src",36);
                        LoginDataSaver.dispatch(this,back,new JSONObject[]{interceptorResult});
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * interceptorCode must be non-null because equals is called on it. On 999001, confirming the
     * dialog repeats the profile check with 1 as the last argument instead of 0. On 999002 the
     * starter dialog is shown. Any other code goes to LoginDataSaver.
     */
    @Override
    public void CheckGoFateCircleInterceptor(final long uid, final String interceptorCode, JSONObject params) {
        if(interceptorCode.equals("999001")){
            ((InterceptorChain) new InterceptorBuilder<>(interceptorCode)
                    .create(params)).setListener(new InterceptorListener() {
                @Override
                public void onConfirm(InterceptorDialog dialog, boolean isAgreeProtocol) {
                    dialog.dismiss();
                    profilePresenter.checkGoFateCircle(DynamicDetailActivity.this,uid,1);
                }

                @Override
                public void onCancel(InterceptorDialog dialog, boolean isAgreeProtocol) {
                    dialog.dismiss();
                }
            }).show(DynamicDetailActivity.this);
        }else if(interceptorCode.equals("999002")){//通用拦截
            ((InterceptorStarter) new InterceptorBuilder<>(interceptorCode)
                    .create(params)).show(this);
        }else {
            LoginDataSaver.dispatch(getActivity(), interceptorCode, new JSONObject[]{params});
        }

    }

    /**
     * Removes only the first comment whose cid matches, then lowers commentCount by one whether or
     * not a match was found. With 3 comments and a match, count and list both become 2. The list
     * is rebuilt and the divider and outer block are rechecked.
     */
    @Override
    public void OnDeleteCommentSuccess(long CID, String msg) {
        dataChanged = true;
        for(int i = 0; i < dynamicBean.comments.size(); i ++){
            if(dynamicBean.comments.get(i).cid == CID){
                dynamicBean.comments.remove(i);
                break;
            }
        }
        dynamicBean.commentCount--;
        bindComments();
        refreshCommentsVisibility();
        ToastUtil2.show(msg, true);
    }

    @Override
    public void OnDeleteCommentFail(String msg) {
        ToastUtil2.show(msg, false);
    }

    /**
     * Only shows the message. No screen state changes here.
     */
    @Override
    public void OnDeleteDynamicSuccess(String msg) {
        ToastUtil2.show(msg, true);
    }

    @Override
    public void OnDeleteDynamicFail(String msg) {
        ToastUtil2.show(msg, false);
    }

    /**
     * The saved image is handed to FileOpener right after the success toast.
     */
    @Override
    public void OnDownloadSuccess(File file) {
        ToastUtil2.show(R.string.jy_fatecircle_save_image_success, true);
        FileOpener.open(this, file);
    }

    @Override
    public void OnDownloadFail(String msg) {
        ToastUtil2.show(R.string.jy_fatecircle_save_image_fail, true);
    }

    /**
     * Clears the field and resets the hint. The watcher ignores the empty text, and the draft is
     * removed further down only when bean is non-null. The new comment's target nickname is copied
     * into matching comments and the first matching praiser, then the comment is appended.
     */
    @Override
    public void onCommentSuccess(DynamicCommentBean bean) {
        dataChanged = true;
        commentText = "";
        sendEditText.setHint(getResString(R.string.jy_dynamic_item_comment_txt));
        sendEditText.setText("");
        if (bean != null) {
            if (dynamicBean.comments == null) {
                dynamicBean.comments = new ArrayList<DynamicCommentBean>();
            }
            for (int i = 0; i < dynamicBean.comments.size(); i++) {
                if (dynamicBean.comments.get(i).uid == bean.targetUid) {
                    dynamicBean.comments.get(i).nickname = bean.targetNickname;
                }
                if (dynamicBean.comments.get(i).targetUid == bean.targetUid) {
                    dynamicBean.comments.get(i).targetNickname = bean.targetNickname;
                }
            }
            if(dynamicBean.praisers !=null && dynamicBean.praisers.size()>0){
                for (int j = 0; j < dynamicBean.praisers.size(); j++) {
                    if (dynamicBean.praisers.get(j).uid == bean.targetUid) {
                        dynamicBean.praisers.get(j).nickname = bean.targetNickname;
                        break;
                    }
                }
            }
            // The count and the list grow together here, so refreshCommentsVisibility sees the new
            // comment.
            dynamicBean.commentCount++;
            dynamicBean.comments.add(bean);
            UserInfo userInfo = new UserInfo();
            userInfo.uid = bean.targetUid;
            userInfo.nickname = bean.targetNickname;
            // The new comment has its own targetUid, so updateUserInComments always finds a match
            // and calls refreshComments. That call is what draws the added row, since bindComments
            // is not called on this path.
            updateUserInComments(userInfo);
            refreshCommentsVisibility();
            DraftStore.remove(draftKey);
            // Observing on the Android main thread runs the scroll in a later main-thread message
            // instead of inline, after the new row has been added.
            Observable.just("scrolldown")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            scrollToBottom((String) o);
                        }

                        public void scrollToBottom(String o) {
                            scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                        }
                    });
        }
    }

    /**
     * Clearing commentText also empties what the 999001 confirm path would resend. The field text
     * stays in place.
     */
    @Override
    public void onCommentFailed(String msg) {
        commentText = "";
        ToastUtil2.show(msg, false);
    }

    /**
     * The avatar prompt takes priority over every code. On 999001, confirming resends commentText
     * with last argument 1, to the replied comment's uid in reply mode or to the post owner
     * otherwise. On 999002 the starter dialog is shown. Other codes go to LoginDataSaver.
     */
    @Override
    public void handleInterceptCode(String interceptorCode, JSONObject params) {
        if(currentUser.avatarStatus == 0 && UserSession.needUploadAvatar()){
            // The flag is cleared before jumping, so the avatar prompt appears only once until
            // something sets it again.
            UserSession.setNeedUploadAvatar(false);
            // 去保存头像
            JumpBuilder.create("UploadAvatarActivity").put("page_id", "255000").go(this);
        }else if(interceptorCode.equals("999001")){
            ((InterceptorChain) new InterceptorBuilder<>(interceptorCode)
                    .create(params)).setListener(new InterceptorListener() {
                @Override
                public void onConfirm(InterceptorDialog dialog, boolean isAgreeProtocol) {
                    dialog.dismiss();
                    if (replyMode) {
                        commentPresenter.sendComment(DynamicDetailActivity.this, commentText, replyMode ? 1 : 0, dynamicBean.did, replyTarget.uid,dynamicBean.uid,1);
                    } else {
                        commentPresenter.sendComment(DynamicDetailActivity.this, commentText, replyMode ? 1 : 0, dynamicBean.did, dynamicBean.uid,dynamicBean.uid,1);
                    }
                }

                @Override
                public void onCancel(InterceptorDialog dialog, boolean isAgreeProtocol) {
                    dialog.dismiss();
                }
            }).show(DynamicDetailActivity.this);
        }else if(interceptorCode.equals("999002")){//通用拦截
            ((InterceptorStarter) new InterceptorBuilder<>(interceptorCode)
                    .create(params)).show(this);
        }else {
            LoginDataSaver.dispatch(getActivity(), interceptorCode, new JSONObject[]{params});
        }
    }

    /**
     * Skips the modal dialog for pull-to-reload requests, where the refresh animation already
     * shows progress.
     */
    @Override
    public void needShowLoading() {
        if (!forceReload) {
            showLoadingDialog();
        }
    }

    @Override
    public void needDismissLoading() {
        dismissLoadingDialog();
    }

    /**
     * praiseStatus 1 means already praised, so success moves it to 2, lowers the count and removes
     * that uid from praisers. Otherwise status becomes 1 and the count rises: with count 4 it
     * becomes 5 and the user goes to the end of the list. A null data leaves the counts unchanged,
     * but the areas are still redrawn.
     */
    @Override
    public void ToPraiseOrCancleSuccess(UserInfo data) {
        if (dynamicBean.praiseStatus == 1) {
            if (data != null) {
                dynamicBean.praiseCount--;
                dynamicBean.praiseStatus = 2;
                if(dynamicBean.praisers!=null && dynamicBean.praisers.size() > 0){
                    for (int i = 0; i < dynamicBean.praisers.size(); i++) {
                        if (dynamicBean.praisers.get(i).uid == data.uid) {
                            dynamicBean.praisers.remove(i);
                            break;
                        }
                    }
                }
            }
        } else {
            // This branch calls praisers.size() without a null check, so the list must exist.
            if (data != null) {
                // Removing any existing entry for the uid before adding it keeps the same user
                // from appearing twice.
                for (int i = 0; i < dynamicBean.praisers.size(); i ++){
                    if(dynamicBean.praisers.get(i).uid == data.uid){
                        dynamicBean.praisers.remove(i);
                        break;
                    }
                }
                dynamicBean.praiseCount++;
                dynamicBean.praiseStatus = 1;
                dynamicBean.praisers.add(data);
            }

        }
        refreshPraiseArea();
        refreshCommentsVisibility();
    }

    @Override
    public void ToPraiseOrCancleFail(String msg) {
        ToastUtil2.show(msg, false);
    }

    /**
     * Collects every photo URL in order and opens the preview at the tapped position. For example,
     * tapping the third of five opens index 2.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        ToastUtil.onEventText(this, getString(R.string.dynamic_detail_grid_image_click, position));

        if (this.dynamicBean.photos != null && this.dynamicBean.photos.size() > 0) {
            ArrayList<String> photos = new ArrayList<>();
            for(int i = 0; i < dynamicBean.photos.size(); i ++){
                photos.add(dynamicBean.photos.get(i).url);
            }
            JumpBuilder.create("JY_PhotoPreview").put("photoList", photos).put("selected_index", position).go(this);
        }
    }

    /**
     * 当视频在下载时，该方法不断接收下载service传过来的progress，并更新进度条
     */
    @Subscriber(tag = "DynamicVideoViewHolder_refresh_progress")
    public void updateViewHolderVideoProgress(DynamicVideoBean bean) {
        Logger.debug("LLL", "updateViewHolderVideoProgress -----dynamicVideoBean = " + bean);
        if (bean != null) {
            if (bean.dynamicPossition != -1) {
                refreshVideoProgress(bean);
            }
        }
    }

    /**
     * Each branch is a separate if on the view id rather than else-if. Only one id matches a given
     * view, so only one branch runs per click.
     */
    @Override
    public void onClick(View v) {
        // 右上角的弹出操作
        if (v.getId() == R.id.report_layout) {
            ToastUtil.onEvent(this, R.string.dynamic_detail_report_click);
            // The popup is dismissed before leaving, so its dismiss listener clears the title bar
            // selection.
            popupWindow.dismiss();
            //弹举报
             ActivityJump.create(ReportDynamicActivity.class).put("did", dynamicBean.did).go(this);

        }

        // Switches from keyboard to emoji panel: the keyboard closes, the panel opens, and the
        // face button becomes the board button.
        if (v.getId() == R.id.img_face) { // 点击表情图标
            ToastUtil.onEvent(this, R.string.dynamic_detail_face_icon_click);
            hideKeyboard();
            inputArea.setVisibility(View.VISIBLE);
            inputPanel.setVisibility(View.VISIBLE);
            faceButton.setVisibility(View.GONE);
            boardButton.setVisibility(View.VISIBLE);
            emojiPanelHelper.show();
        }

        // Switches back from emoji panel to keyboard and gives the edit text focus so
        // showSoftInput has a target.
        if (v.getId() == R.id.img_board) { // 点击回到输入
            ToastUtil.onEvent(this, R.string.dynamic_detail_board_icon_click);
            emojiPanelHelper.hide();
            inputPanel.setVisibility(View.GONE);
            inputArea.setVisibility(View.VISIBLE);
            faceButton.setVisibility(View.VISIBLE);
            boardButton.setVisibility(View.GONE);
            sendEditText.requestFocus();
            inputMethodManager.showSoftInput(sendEditText, 0);
        }

        if (v.getId() == R.id.btn_send) {
            ToastUtil.onEvent(this, R.string.dynamic_detail_send_click);
            // Stored in the field so an interceptor confirm can resend the same text later.
            commentText = sendEditText.getText().toString();
            if (StringUtils.isEmpty(commentText)) {
                return;
            }

//            评论中不能包含自己的uid和昵称
            if (commentText.contains("" + currentUser.uid) || commentText.contains(currentUser.nickname)){
                ToastUtil2.show(R.string.jy_fatecircle_comment_no_uid_nickname_tip, false);
                return;
            }


            // The flag argument repeats the branch: 1 in reply mode, 0 otherwise. Only the target
            // uid differs between the two calls.
            if (replyMode) {
                commentPresenter.sendComment(DynamicDetailActivity.this, commentText, replyMode ? 1 : 0, dynamicBean.did, replyTarget.uid,dynamicBean.uid,1);
            } else {
                commentPresenter.sendComment(DynamicDetailActivity.this, commentText, replyMode ? 1 : 0, dynamicBean.did, dynamicBean.uid,dynamicBean.uid,1);
            }
            // The panel and keyboard close right away. The text stays in the field until
            // onCommentSuccess clears it.
            resetInputPanel();

        }

        if (v.getId() == R.id.et_sendmessage) { // 点击回到输入
            ToastUtil.onEvent(this, R.string.dynamic_detail_input_click);
            emojiPanelHelper.hide();
            // Focus is cleared and then requested again before showing the keyboard, with the
            // emoji panel already hidden.
            sendEditText.clearFocus();
            sendEditText.requestFocus();
            inputMethodManager.showSoftInput(sendEditText, 0);

        }
        // A non-empty jumpType with non-null jumpData is dispatched as an in-app jump. Otherwise
        // the link URL opens in the web browser screen. dynamicBean.link is assumed to exist
        // because the card is shown only when it does.
        if (v.getId() == R.id.dynamic_container_link) { // 广告位点击
            ToastUtil.onEvent(this, R.string.dynamic_detail_link_click);
            if ( !StringUtils.isEmpty(dynamicBean.link.jumpType) && dynamicBean.link.jumpData != null){
                LoginDataSaver.dispatch(this,dynamicBean.link.jumpData);
            }else {
                WebJumpBuilder.create("JY_WebBrowser").put("url", dynamicBean.link.url).go(this);
            }
        }

        // Anonymous posts and official posts do not open a profile. Your own post opens
        // MyDynamicActivity, and anyone else's opens FriendDynamicActivity with uid and nickname.
        if(v.getId() == R.id.iv_avatar || v.getId() == R.id.tv_nick_name){
            if(dynamicBean.anonymous == 1 ||dynamicBean.official == 1){
                return;
            }

            ToastUtil.onEvent(this, R.string.dynamic_detail_avatar_click);

            if (dynamicBean.isSelf) {
                ActivityJump.create(MyDynamicActivity.class).go(this);
            } else {
                ActivityJump.create(FriendDynamicActivity.class).put("friendUid", dynamicBean.uid).put("nickname", dynamicBean.nickname).go(this);
            }
        }
        // Only set up when the post has exactly one photo, so index 0 is the only entry.
        if (v.getId() == R.id.picture_iv) { // 动态单图点击
            ToastUtil.onEvent(this, R.string.dynamic_detail_single_image_click);
            ArrayList<String> photos = new ArrayList<>();
            photos.add(dynamicBean.photos.get(0).url);
            JumpBuilder.create("JY_PhotoPreview").put("photoList", photos).put("selected_index", 0).go(this);
        }
        // Passes 1 when the post is currently praised and 0 otherwise. The reply lands in
        // ToPraiseOrCancleSuccess, which flips the state.
        if (v.getId() == R.id.rl_praise) {
            ToastUtil.onEvent(this, R.string.dynamic_detail_praise_click);
            praisePresenter.praiseOrCancel(DynamicDetailActivity.this, dynamicBean.did,dynamicBean.uid, dynamicBean.praiseStatus == 1 ? 1 : 0);

        }
        if (v.getId() == R.id.rl_comment) {
            ToastUtil.onEvent(this, R.string.dynamic_detail_comment_click);

            // When the avatar is missing and the prompt flag is set, the flag is cleared and the
            // upload screen opens. The next tap opens the input.
            if (UserSession.getUser().avatarStatus == 0 && UserSession.needUploadAvatar()) {
                UserSession.setNeedUploadAvatar(false);
                // 去保存头像
                JumpBuilder.create("UploadAvatarActivity").put("page_id", "255000").go(this);
            } else {
                showCommentInput();
            }
        }
        // Rows built by addCommentView use this id and carry their DynamicCommentBean as the tag,
        // which replyToComment receives.
        if (v.getId() == R.id.tv_comment_content){
            ToastUtil.onEvent(this, R.string.dynamic_detail_comment_item_click);
            if (UserSession.getUser().avatarStatus == 0 && UserSession.needUploadAvatar()) {
                UserSession.setNeedUploadAvatar(false);
                // 去保存头像
                JumpBuilder.create("UploadAvatarActivity").put("page_id", "255000").go(this);
            } else {
                replyToComment((DynamicCommentBean)v.getTag());
            }
        }
        // Checks the local database first. A finished download (status 3) starts playback. A
        // recorded but unfinished one shows its stored progress. Otherwise the service's
        // in-progress list is checked, and only when the video is nowhere is DownloadVideoService
        // started with the post's video bean.
        if (v.getId() == R.id.iv_video_cover) {
            ToastUtil.onEvent(getActivity(), R.string.dynamic_detail_video_click);
            VideoDownloadManager db = VideoDownloadManager.getInstance();

            if (db.getVideo(dynamicBean.did) != null) {
                Logger.debug("LLL", "Viewholder getVideoInfo true");
                if (db.getVideo(dynamicBean.did).downloadStatus == 3) { // 如果存在，并且已下载完成
                    // 启动视频播放的页面
                    JumpBuilder.create("PlayVideo").put("videoPath", db.getVideo(dynamicBean.did).videoPath)
                            .put("did", dynamicBean.did)
                            .put("duid", dynamicBean.uid).go(getActivity());
                } else {
                    videoProgress.setProgress(db.getVideo(dynamicBean.did).progress);
                    videoProgress.setVisibility(View.VISIBLE);
                    playTag.setVisibility(View.GONE);
                }
            } else {
                DynamicVideoBean bean = DownloadVideoService.findDownloading(dynamicBean.did);
                if (bean != null) {
                    Logger.debug("LLL", "Viewholder 已存在service下载列表中");
                    refreshVideoProgress(bean);
                } else {// 没有下载，启动下载
                    Intent intent = new Intent(getActivity(), DownloadVideoService.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dynamic_video", dynamicBean.video);
                    intent.putExtras(bundle);
                    getActivity().startService(intent);
                }
            }
        }
    }

    /**
     * @功能描述 显示基本信息部分
     */
    private void bindUserInfo() {

        attrInfoLayout.setVisibility(View.VISIBLE);
        // 1.身高
        if (dynamicBean.height > 0) {
            heightView.setVisibility(View.VISIBLE);
            heightView.setText(dynamicBean.height + getActivity().getResources().getString(R.string.jy_height_unit_cm));
        } else {
            heightView.setVisibility(View.GONE);
        }

        // 2.年龄
        if (dynamicBean.age <= 0) { // 年龄
            ageView.setVisibility(View.GONE);
        } else {
            ageView.setVisibility(View.VISIBLE);
            ageView.setText(dynamicBean.age + getString(R.string.jy_age));
        }

        // 3.手机尾号
        if (StringUtils.isEmpty(dynamicBean.phoneTail)) {
            phoneView.setVisibility(View.GONE);
        } else {
            phoneView.setVisibility(View.VISIBLE);
            phoneView.setText(dynamicBean.phoneTail);
        }
    }
    //广告
    private void bindLinkCard() {
        if (dynamicBean.link != null && !StringUtils.isEmpty(dynamicBean.link.url)) {
            linkContainer.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(dynamicBean.link.title)) {
                linkText.setVisibility(View.VISIBLE);
                linkIcon.setVisibility(View.VISIBLE);
                advertBg.setVisibility(View.GONE);

                linkText.setText(dynamicBean.link.title);
                Glide.with(this).load(dynamicBean.link.iconUrl).a().c().into(linkIcon);

            } else {
                linkText.setVisibility(View.GONE);
                linkIcon.setVisibility(View.GONE);
                advertBg.setVisibility(View.VISIBLE);
                Glide.with(this).load(dynamicBean.link.iconUrl).a().c().into(advertBg);
            }
            linkContainer.setTag(dynamicBean.link.url);
        } else {
            linkContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Two or more photos use the grid. Exactly one uses the single image at one third of screen
     * width, so a 1080px screen gives 360px. The single image loads webpUrl first, then url, then
     * a placeholder. No photos hides both.
     */
    private void bindPictures() {
        // 动态图片按照图片数量显示
        if (dynamicBean.photos != null && dynamicBean.photos.size() > 0) {
            if (dynamicBean.photos.size() > 1) { // 大于1显示九宫格
                pictureGridView.setVisibility(View.VISIBLE);
                pictureContainer.setVisibility(View.GONE);

                // A new adapter is built on each bind, over the bean's own photo list.
                photoGridAdapter = new PictureAdapter(DynamicDetailActivity.this, dynamicBean.photos);
                pictureGridView.setAdapter(photoGridAdapter);
                pictureGridView.setTag(dynamicBean);
                pictureGridView.setOnItemClickListener(this);

                // 长按处理
                pictureGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        // Returning true consumes the long press, so onItemClick does not also
                        // open the preview.
                        showLongClickMenu((FateDynamicBean) parent.getTag(), true, dynamicBean.photos.get(position).url);
                        return true;
                    }
                });
            } else { // 单图显示大图
                pictureGridView.setVisibility(View.GONE); // 隐藏九宫格
                pictureContainer.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pictureContainer.getLayoutParams();
                params.width = (int) (ScreenUtil.getScreenWidth(this) / 3);
                pictureContainer.setLayoutParams(params);
                // 加载图片
                if (!StringUtils.isEmpty(dynamicBean.photos.get(0).webpUrl)) {// 如果webp不为空，就用webp
                    Glide.with(this).load(dynamicBean.photos.get(0).webpUrl).a().c().into(pictureView);
                } else if (!StringUtils.isEmpty(dynamicBean.photos.get(0).url)) {
                    Glide.with(this).load(dynamicBean.photos.get(0).url).a().c().into(pictureView);
                } else {
                    pictureView.setImageResource(R.drawable.placeholder_3_4);
                }
                // Stored under key -99 because the long-click listener reads it back with the same
                // key.
                pictureView.setTag(-99, dynamicBean);
                pictureView.setOnClickListener(this);
                pictureView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showLongClickMenu((FateDynamicBean) v.getTag(-99), true, dynamicBean.photos.get(0).url);
                        return true;
                    }
                });
            }
        } else {
            pictureGridView.setVisibility(View.GONE);
            pictureContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Width is one third of the screen, as with a single photo. The first progress state comes
     * from the video bean's own downloadStatus.
     */
    private void bindVideoCover(DynamicVideoBean bean) {
        // 更新尺寸（控件宽度 = 屏幕宽度 / 3）
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
        params.width = (int) (ScreenUtil.getScreenWidth(getActivity()) / 3);
        videoContainer.setLayoutParams(params);

        // 加载封面缩略图
        Glide.with(this).load(bean.coverUrl).c().a().into(videoCover);

        refreshVideoProgress(bean);
    }

    /**
     * 刷新赞和评论利所在区域的显示
     */
    private void refreshCommentsVisibility() {
        if (dynamicBean.commentCount > 0) {
            if (dynamicBean.praiseCount > 0) { // 显示一条横线
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
        } else {// 不显示横线
            divider.setVisibility(View.GONE);
        }

        if (dynamicBean.praiseCount > 0 || dynamicBean.praisers.size() > 0 || dynamicBean.commentCount > 0) {
            if (commentPraiseBg.getVisibility() != View.VISIBLE) {
                commentPraiseBg.setVisibility(View.VISIBLE);
            }
        } else {
            commentPraiseBg.setVisibility(View.GONE);
        }
    }


    /**
     * 刷新赞的区域
     */
    private void refreshPraiseArea() {
        if (dynamicBean.praiseCount <= 0 && dynamicBean.praisers.size() <= 0) {
            praiseContainer.setVisibility(View.GONE);
            praiseIcon.setImageResource(R.drawable.jy_fatecircle_fate_praise_normal);
        } else {
            praiseContainer.setVisibility(View.VISIBLE);
            if (dynamicBean.praiseStatus == 1) {
                praiseIcon.setImageResource(R.drawable.jy_fatecircle_fate_praise_selected);
            } else {
                praiseIcon.setImageResource(R.drawable.jy_fatecircle_fate_praise_normal);
            }
            praiserNames.setMovementMethod(JY_TextViewWithClickSpan.ClickSpanMovement.getInstance());
            praiserNames.setText(buildPraiserNames());
        }
    }

    /**
     * Redraws only the name text. updateUserInComments uses it after a nickname change, when
     * visibility does not change.
     */
    private void refreshPraiserNames() {
        praiserNames.setMovementMethod(JY_TextViewWithClickSpan.ClickSpanMovement.getInstance());
        praiserNames.setText(buildPraiserNames());
    }

    /**
     * 绑定评论的数据，评论数量
     */
    private void bindComments() {
        if (dynamicBean.commentCount > 0 || (dynamicBean.comments!= null && dynamicBean.comments.size()>0)) {
            commentContainer.setVisibility(View.VISIBLE);
            commentContainer.removeAllViews();
            for (int i = 0; dynamicBean.comments != null && i < dynamicBean.comments.size(); i++) {
                addCommentView(dynamicBean.comments.get(i));
            }
        } else {
            commentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds rows only when the list is non-empty and, unlike refreshCommentsVisibility, shows
     * the divider whenever comments exist, even with no praises.
     */
    private void refreshComments() {
        if (dynamicBean.comments !=null && dynamicBean.comments.size()>0) {
            if (divider.getVisibility() != View.VISIBLE) {
                divider.setVisibility(View.VISIBLE);
            }
            if (commentContainer.getVisibility() != View.VISIBLE) {
                commentContainer.setVisibility(View.VISIBLE);
            }
            commentContainer.removeAllViews();
            for (int i = 0; i < dynamicBean.comments.size(); i++) {
                addCommentView(dynamicBean.comments.get(i));
            }
        }
    }

    /**
     * Renames only the first praiser with the uid, but every comment whose author or target has
     * it. Only the areas that changed are redrawn. praisers and comments must both be non-null.
     */
    private void updateUserInComments(UserInfo data) {
        boolean needRefreshPraise = false;
        boolean needRefreshComment = false;
        for(int i = 0; i < dynamicBean.praisers.size(); i ++){
            if(dynamicBean.praisers.get(i).uid == data.uid){
                dynamicBean.praisers.get(i).nickname = data.nickname;
                needRefreshPraise = true;
                break;
            }
        }
        if(needRefreshPraise){
            needRefreshPraise = false;
            refreshPraiserNames();
        }
        for(int j = 0; j < dynamicBean.comments.size(); j ++){
            if(dynamicBean.comments.get(j).uid == data.uid){
                dynamicBean.comments.get(j).nickname = data.nickname;
                needRefreshComment = true;
            }
            if(dynamicBean.comments.get(j).targetUid == data.uid){
                dynamicBean.comments.get(j).targetNickname = data.nickname;
                needRefreshComment = true;
            }
        }

        if(needRefreshComment){
            refreshComments();
        }
    }

    /**
     * 构造赞列表
     */
    public SpannableStringBuilder buildPraiserNames() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.clearSpans();
        if (dynamicBean.praisers != null && dynamicBean.praisers.size() > 0) {
            for (int i = 0; i < dynamicBean.praisers.size(); i++) {
                final int praiserIndex = i;
                SpannableString name = new SpannableString(dynamicBean.praisers.get(i).nickname);
                name.setSpan(new ClickNameSpan(getResources().getColor(R.color.dynamic_comment_name_blue_color), getResources().getColor(R.color.whiteColor), getResources().getColor(R.color.comment_nickname_click_bg_color)) {
                    @Override
                    public void onClick(View widget) {
                        ToastUtil.onEvent(DynamicDetailActivity.this, R.string.dynamic_detail_praise_name_click);
                        profilePresenter.checkGoFateCircle(DynamicDetailActivity.this,dynamicBean.praisers.get(praiserIndex).uid,0);
                    }
                }, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(name);
                if (i != dynamicBean.praisers.size() - 1) {
                    SpannableString divider = new SpannableString(",");
                    divider.setSpan(new ForegroundColorSpan(Color.parseColor("#196cc6")), 0, divider.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(divider);
                }
            }
        }

        return builder;
    }

    /**
     * 添加评论
     */

    public void addCommentView(final DynamicCommentBean comment) {
        View commentLayout = View.inflate(this, R.layout.jy_fatecircle_item_dynamic_comment, null);
        JY_TextViewWithClickSpan commentText = (JY_TextViewWithClickSpan) commentLayout.findViewById(R.id.tv_comment_content);
        SpannableStringBuilder commentContent = new SpannableStringBuilder();
        String contentPrefix;
        // 设置评论文本（人名蓝色）
        if (comment.isReply) { // 回复
            SpannableString replyName = new SpannableString(comment.nickname);
            replyName.setSpan(new ClickNameSpan(getResources().getColor(R.color.dynamic_comment_name_blue_color), getResources().getColor(R.color.whiteColor), getResources().getColor(R.color.comment_nickname_click_bg_color)) {
                @Override
                public void onClick(View widget) {
                    ToastUtil.onEvent(DynamicDetailActivity.this, R.string.dynamic_detail_comment_name_click);

                    profilePresenter.checkGoFateCircle(DynamicDetailActivity.this,comment.uid,0);
                }
            }, 0, replyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString replyText = new SpannableString("回复");
            replyText.setSpan(new ForegroundColorSpan(Color.parseColor("#565656")), 0, replyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString replyTarget = new SpannableString(comment.targetNickname);
            replyTarget.setSpan(new ClickNameSpan(getResources().getColor(R.color.dynamic_comment_name_blue_color), getResources().getColor(R.color.whiteColor), getResources().getColor(R.color.comment_nickname_click_bg_color)) {

                @Override
                public void onClick(View widget) {
                    ToastUtil.onEvent(DynamicDetailActivity.this, R.string.dynamic_detail_comment_name_click);
                    profilePresenter.checkGoFateCircle(DynamicDetailActivity.this,comment.targetUid,0);
                }
            }, 0, replyTarget.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            commentContent.append(replyName);
            commentContent.append(replyText);
            commentContent.append(replyTarget);
        } else { // 评论
            SpannableString commentName = new SpannableString(comment.nickname);
            commentName.setSpan(new ClickNameSpan(getResources().getColor(R.color.dynamic_comment_name_blue_color), getResources().getColor(R.color.whiteColor), getResources().getColor(R.color.comment_nickname_click_bg_color)) {
                @Override
                public void onClick(View widget) {
                    ToastUtil.onEvent(DynamicDetailActivity.this, R.string.dynamic_detail_comment_name_click);
                    profilePresenter.checkGoFateCircle(DynamicDetailActivity.this,comment.uid,0);
                }
            }, 0, commentName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            commentContent.append(commentName);
        }
        // A full-width colon separates the names from the comment text.
        contentPrefix = "：";
        SpannableString commentBody = new SpannableString(contentPrefix + comment.content);
        commentBody.setSpan(new ForegroundColorSpan(Color.parseColor("#565656")), 0, commentBody.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        commentContent.append(commentBody);
        // Emoji parsing runs on the built spannable, after the name spans are in place.
        commentText.setText(textFormatter.parse(commentContent, DensityUtil.dpToPx(this, 15), DensityUtil.dpToPx(this, 15)));
        commentText.setClickable(true);
        commentText.setMovementMethod(JY_TextViewWithClickSpan.ClickSpanMovement.getInstance());
        commentText.setTag(comment);
        commentText.setOnClickListener(this);

        commentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ToastUtil.onEvent(DynamicDetailActivity.this, R.string.dynamic_detail_comment_long_click);
                showCommentMenu(comment);
                // Returning true consumes the long press, so the row's click listener
                // (replyToComment) does not also run after the menu appears.
                return true;
            }
        });

        commentContainer.addView(commentLayout);
    }

    /**
     * 动态详情长按
     */
    private void showLongClickMenu(final FateDynamicBean bean, final boolean isPic, final String url) {
        // 显示对话框
        DialogHelper.showDynamicMenu(this, bean.uid != currentUser.uid, isPic, new DialogHelper.ItemCallback() {
            @Override
            public void onResult(String tag, String tip, String fullText) {
                if (!StringUtils.isEmpty(tag) && tag.equals("0")) {
                    // 保存图片
                    if (isPic) {
                        // 图片
                        imageSavePresenter.download(DynamicDetailActivity.this,
                                url, JY_CacheManager.getInstance().getCacheDir(JY_CacheManager.CacheType.FATECIRCLE_SAVE_IMG),
                                "collect" + System.currentTimeMillis() + ".jpg");
                    } else {
                        // 文本
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        if (StringUtils.isEmpty(bean.content)) {
                            cmb.setText(bean.link.title);
                        } else {
                            cmb.setText(bean.content);
                        }
                    }
                } else if (!StringUtils.isEmpty(tag) && tag.equals("1")) {
                    // 举报
                    ActivityJump.create(ReportDynamicActivity.class).put("did", bean.did).go(DynamicDetailActivity.this);
                }
            }
        });
    }

    /**
     * 评论长按
     */
    private void showCommentMenu(final DynamicCommentBean bean) {
        if (bean.uid != currentUser.uid) {
            DialogBuilder.with(this).setItems(new String[]{getActivity().getString(R.string.jy_menu_copy), getActivity().getString(R.string.jy_cancel)}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(CLIPBOARD_SERVICE);
                            cmb.setText(bean.content);
                            break;
                    }
                }
            }).show();
        } else {
            DialogHelper.showDeleteDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ToastUtil.onEvent(DynamicDetailActivity.this, R.string.dynamic_detail_delete_comment_click);
                    deleteCommentPresenter.deleteComment(DynamicDetailActivity.this, "" + bean.cid);
                }
            });
        }
    }

    /**
     * Switches to plain comment mode with the key uid plus post id, loads that draft and opens the
     * keyboard. It uses dynamicBean.did, so it needs a loaded post.
     */
    public void showCommentInput() {
        replyMode = false;
        draftKey = currentUser.uid + dynamicBean.did;
        sendEditText.setHint(getResString(R.string.jy_dynamic_item_comment_txt));
        sendEditText.setText(DraftStore.get(draftKey));
        sendEditText.requestFocus();
        inputMethodManager.showSoftInput(sendEditText, 0);
    }

    /**
     * Switches to reply mode. uid 12, post "345" and comment 6 give the key "123456", which keeps
     * each reply draft apart from the post's own draft. The hint shows "@" plus the replied
     * nickname.
     */
    public void replyToComment(DynamicCommentBean bean) {
        replyMode = true;
        draftKey = currentUser.uid + dynamicBean.did + bean.cid;
        replyTarget = bean;
        sendEditText.setHint("@" + replyTarget.nickname);
        sendEditText.setText(DraftStore.get(draftKey));
        sendEditText.requestFocus();
        inputMethodManager.showSoftInput(sendEditText, 0);
    }

    /**
     * 刷新下载进度，如果下载完成，就显示播放图标；若出错就显示出错图标。
     */
    public void refreshVideoProgress(DynamicVideoBean bean) {

        Logger.debug("LLL", " refreshVideoProgress bean.progress-->" + bean.progress);
        Logger.debug("LLL", " refreshVideoProgress bean.downloadStatus-->" + bean.downloadStatus);

        switch (bean.downloadStatus) {
            case 1:
                videoProgress.setProgress(0);
                videoProgress.setVisibility(View.VISIBLE);
                playTag.setVisibility(View.GONE);
                break;
            case 2:
                videoProgress.setProgress(bean.progress);
                videoProgress.setVisibility(View.VISIBLE);
                playTag.setVisibility(View.GONE);
                break;
            case 3:
                playTag.setImageResource(R.drawable.jy_fatecircle_dynamic_video_play);
                playTag.setVisibility(View.VISIBLE);
                videoProgress.setVisibility(View.GONE);
                break;
            case 4:
                playTag.setImageResource(R.drawable.jy_action_error);
                playTag.setVisibility(View.VISIBLE);
                videoProgress.setVisibility(View.GONE);
                break;
            case 5:
                playTag.setImageResource(R.drawable.jy_fatecircle_dynamic_video_play);
                playTag.setVisibility(View.VISIBLE);
                videoProgress.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * Saves the field text after each change under whatever draftKey is current. Empty text is not
     * saved, so clearing the field keeps the last stored draft until DraftStore.remove runs on a
     * successful comment.
     */
    private class DraftTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String newContent = sendEditText.getText().toString();
            if (!StringUtils.isEmpty(newContent) && !StringUtils.isEmpty(newContent)) {
                DraftStore.save(draftKey, newContent);
            }
        }
    }
}
