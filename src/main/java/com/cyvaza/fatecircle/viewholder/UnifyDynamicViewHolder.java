/*
 * Renders one dynamic item (author header, profile attributes, text, photos, activity tag, link or
 * advert card, praise names and comment rows) from the bound FateDynamicBean, and turns taps into
 * presenter requests or screen launches. findViews must run before loadData: it caches the views,
 * attaches this holder as click listener and creates the six presenters that the handlers later
 * call. This holder is also the callback target for every presenter. Success callbacks change the
 * bound bean in place (praise users, comments, counts) and then re-render only the affected
 * section, posting the bean over EventBus when the host is the own or friend list. Behaviour that
 * depends on the host screen is chosen by instanceof checks against FateCircleActivity,
 * MyDynamicActivity and FriendDynamicActivity.
 */
package com.cyvaza.fatecircle.viewholder;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.dialog.ListDialogBuilder;
import syvelio.framework.layout.RatioRelativeLayout;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.activity.ActivityStarter;
import syvelio.mage.jump.activity.ModuleStarter;
import syvelio.mage.jump.activity.RouteStarter;
import syvelio.mage.log.LogUtil;
import syvelio.mage.utils.DisplayUtil;
import syvelio.mage.utils.ScreenUtil;
import syvelio.mage.utils.TextUtil;

import com.cyvaza.util.EmojiParser;
import com.cyvaza.util.LinkChecker;
import com.cyvaza.util.CurrentUser;
import com.cyvaza.util.StatUtil;
import com.cyvaza.util.ToastUtil;
import com.cyvaza.util.MediaScanUtils;
import com.cyvaza.util.ActionSender;
import com.cyvaza.util.MenuDialogHelper;
import com.cyvaza.fatecircle.FateCircleActivity;
import com.cyvaza.fatecircle.FriendDynamicActivity;
import com.cyvaza.fatecircle.MyDynamicActivity;
import com.cyvaza.fatecircle.R;
import com.cyvaza.fatecircle.ReportDynamicActivity;
import com.cyvaza.fatecircle.adapter.DynamicPictureAdapter;
import com.cyvaza.framework.callback.CheckGoFateCircleListener;
import com.cyvaza.framework.callback.DeleteListener;
import com.cyvaza.framework.callback.GoFateCircleCallback;
import com.cyvaza.framework.callback.LoadingCallback;
import com.cyvaza.framework.callback.DeleteCallback;
import com.cyvaza.framework.callback.ShareCallback;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.DynamicCommentBean;
import com.cyvaza.framework.beans.FateDynamicBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.JY_CacheManager;
import com.cyvaza.framework.presenters.dynamic.CheckGoFateCirclePresenter;
import com.cyvaza.framework.presenters.dynamic.DeleteCommentPresenter;
import com.cyvaza.framework.presenters.dynamic.DeleteDynamicPresenter;
import com.cyvaza.framework.presenters.dynamic.DownloadDynamicImagePresenter;
import com.cyvaza.framework.presenters.dynamic.ShareDynamicPresenter;
import com.cyvaza.framework.presenters.dynamic.PraisePresenter;
import com.cyvaza.framework.view.JY_AvoidRepeatClickImageView;
import com.cyvaza.framework.view.JY_AvoidRepeatClickRelativeLayout;
import com.cyvaza.framework.view.JY_AvoidRepeatClickTextView;
import com.cyvaza.framework.view.JY_AvoidRepeatRectImageView;
import com.cyvaza.framework.view.JY_NotScrollGridView;
import com.cyvaza.framework.view.JY_TextViewWithClickSpan;
import com.cyvaza.framework.view.NicknameClickSpan;
import com.cyvaza.interceptor.builder.InterceptorBuilder;
import com.cyvaza.interceptor.listener.InterceptorListener;
import com.cyvaza.interceptor.view.InterceptorView;
import com.cyvaza.interceptor.layer.InterceptorAlert;
import com.cyvaza.interceptor.layer.InterceptorDialog;
import com.cyvaza.shareplatform.builder.ShareBuilder;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 文件描述：动态item的统一ViewHolder
 */
public class UnifyDynamicViewHolder
        extends MageViewHolderForActivity<JY_Activity, FateDynamicBean>
        implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        CheckGoFateCircleListener,
        DeleteListener,
        GoFateCircleCallback,
        LoadingCallback,
        DeleteCallback,
        ShareCallback {

    /**
     * dynamicItem的布局文件
     */
    public static int LAYOUT_ID = R.layout.jy_fatecircle_unify_dynamic_holder;
    /**
     * 用户自己的信息
     */
    private UserInfo mLoginUser = CurrentUser.getLoginUser();
    /**
     * 文本中表情的处理对象
     */
    private EmojiParser mEmojiParser = EmojiParser.getInstance();
    /**
     * 布局文件里的一些控件
     */
    private ImageView iv_praise;

    /**
     * Made VISIBLE only for the login user's own ordinary dynamics; otherwise set INVISIBLE rather
     * than GONE, so it keeps its layout space.
     */
    private JY_AvoidRepeatClickTextView tv_delete;
    /**
     * Tapping it sends the current praiseStatus to the praise presenter; the result comes back in
     * ToPraiseOrCancleSuccess.
     */
    private JY_AvoidRepeatClickRelativeLayout rl_praise;
    /**
     * Opens the share flow; the share is reported to the server only from the share callback's
     * onSuccess.
     */
    private JY_AvoidRepeatClickRelativeLayout rl_spread;
    /**
     * Opens the host screen's input for a new comment on the whole dynamic, with no target
     * comment.
     */
    private JY_AvoidRepeatClickRelativeLayout rl_comment;
    /**
     * Parent of both the praise row and the comment list; hidden for advert and official items,
     * and re-shown by updatePraiseNum or updateCommentNum when either has content.
     */
    private LinearLayout baseCommentContainer;
    /**
     * Holds the comma-joined clickable nicknames built by getPraiseNames.
     */
    private JY_TextViewWithClickSpan tv_praise_names;
    /**
     * Visible only while commentCount is above zero.
     */
    private View dividerLine;
    /**
     * Shown when praiseCount is above zero or praiseUsers is non-empty.
     */
    private RelativeLayout rl_praise_container;
    /**
     * Emptied and rebuilt with one inflated row per comment on every comment update.
     */
    private LinearLayout ll_comment_container;

    /**
     * Row of author attributes filled by setAttriInfo; hidden for advert and official items.
     */
    private LinearLayout attriInfo;
    /**
     * Shows height plus the cm unit for sex "f", or income for sex "m".
     */
    private TextView height_income;
    private TextView tvAge;
    private TextView tvStar;
    private TextView tvEducation;
    /**
     * Filled from the bean's relation text and hidden when that text is empty.
     */
    private TextView tv_relation;

    /**
     * Shares onClick with nickName; both lead to the same navigation, chosen by host screen.
     */
    private JY_AvoidRepeatClickImageView avatar;
    private JY_AvoidRepeatClickTextView nickName;
    private LinearLayout locationLayout;
    /**
     * Cleared as well as hidden when there is no usable distance, so a recycled row shows no stale
     * value.
     */
    private TextView distance;
    private TextView dynamicTimeText;

    private TextView dynamicContent;

    /**
     * Used only when the dynamic has more than one photo.
     */
    private JY_NotScrollGridView dynamicPictureGrid;
    /**
     * Replaced by a new adapter on each bind that shows the grid.
     */
    private DynamicPictureAdapter pictureAdapter;

    /**
     * Single-photo view; the bound bean is stored on it under tag key -99 for its long-click menu.
     */
    private JY_AvoidRepeatRectImageView shareImage;
    /**
     * Its width is forced to one third of the screen width whenever a single photo is shown.
     */
    private RatioRelativeLayout shareImageParent;

    /**
     * Hidden when the bean has no activity tag.
     */
    private RelativeLayout activityLayout;
    private TextView activityContent;

    /**
     * Its tag holds the link url, but onClick opens getData().link.url instead of reading the tag.
     */
    private JY_AvoidRepeatClickRelativeLayout linkLayout;
    private TextView linkContent;
    private ImageView linkImage;
    /**
     * Full-width advert image, used in place of text and icon when the link has no text.
     */
    private ImageView advertImageBg;
    /**
     * 网络下载动态图片的Presenter对象
     */
    private DownloadDynamicImagePresenter downloadDynamicImagePresenter;
    /**
     * 对对一条动态点赞/取消点赞的Presenter对象
     */
    private PraisePresenter toPraiseOrCanclePresenter;
    /**
     * 判断用户是否允许访问某人的命运圈的Presenter对象
     */
    private CheckGoFateCirclePresenter checkGoFateCirclePresenter;
    /**
     * 删除自己发布的指定动态的Presenter对象
     */
    private DeleteDynamicPresenter deleteSelfDynamicPresenter;
    /**
     * 删除自己评论的Presenter对象
     */
    private DeleteCommentPresenter deleteSelfCommentPresenter;
    /**
     * 对指定动态转发的Presenter对象
     */
    private ShareDynamicPresenter shareDynamicPresenter;

    /**
     * 构造方法
     *
     * @param activity 这个UI所从属的Activity对象
     */
    public UnifyDynamicViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        // Only hands the activity and item view to the base holder; view lookup and presenter
        // creation happen in findViews.
        super(activity, itemView);
    }

    /**
     * 获取布局上所有的UI对象，以及给某些View设置监听器
     */
    @Override
    public void findViews() {
        // Each cast assumes the layout id holds exactly this widget type; a layout with a
        // different widget fails here with ClassCastException.
        avatar = (JY_AvoidRepeatClickImageView) findViewById(R.id.iv_avatar);
        nickName = (JY_AvoidRepeatClickTextView) findViewById(R.id.tv_nick_name);
        attriInfo = (LinearLayout) findViewById(R.id.ll_attriinfo);
        height_income = (TextView) findViewById(R.id.tv_height_income);
        tvAge = (TextView) findViewById(R.id.tv_age);
        tvStar = (TextView) findViewById(R.id.tv_star);
        tvEducation = (TextView) findViewById(R.id.tv_education);
        distance = (TextView) findViewById(R.id.tv_distance);
        dynamicTimeText = (TextView) findViewById(R.id.tv_time);
        locationLayout = (LinearLayout) findViewById(R.id.ll_location);
        dynamicContent = (TextView) findViewById(R.id.tv_share_content);

        dynamicPictureGrid = (JY_NotScrollGridView) findViewById(R.id.picture_gridview);
        shareImage = (JY_AvoidRepeatRectImageView) findViewById(R.id.picture_iv);
        shareImageParent = (RatioRelativeLayout) findViewById(R.id.picture_iv_parent);

        activityLayout = (RelativeLayout) findViewById(R.id.rl_activitytag);
        activityContent = (TextView) findViewById(R.id.tv_activity_tag);

        tv_relation = (TextView) findViewById(R.id.tv_relation);

        tv_delete = (JY_AvoidRepeatClickTextView) findViewById(R.id.tv_delete);

        rl_praise = (JY_AvoidRepeatClickRelativeLayout) findViewById(R.id.rl_praise);
        iv_praise = (ImageView) findViewById(R.id.iv_praise);

        rl_spread = (JY_AvoidRepeatClickRelativeLayout) findViewById(R.id.rl_spread);
        rl_comment = (JY_AvoidRepeatClickRelativeLayout) findViewById(R.id.rl_comment);

        baseCommentContainer = (LinearLayout) findViewById(R.id.ll_dynamic_comments);
        rl_praise_container = (RelativeLayout) findViewById(R.id.dynamic_container_praise);
        ll_comment_container = (LinearLayout) findViewById(R.id.dynamic_container_comment);
        tv_praise_names = (JY_TextViewWithClickSpan) findViewById(R.id.tv_praiser_name);
        dividerLine = findViewById(R.id.view_divider);

        // The advert background and the link text with icon share the link container; setLinkData
        // shows one or the other.
        advertImageBg = (ImageView) findViewById(R.id.iv_advert_bg);
        linkLayout = (JY_AvoidRepeatClickRelativeLayout) findViewById(R.id.dynamic_container_link);
        linkContent = (TextView) findViewById(R.id.tv_link_text);
        linkImage = (ImageView) findViewById(R.id.iv_link_icon);

        // 给需要的View设置监听器
        linkLayout.setOnClickListener(this);
        // All these views share this holder's onClick, which dispatches on view id; the single
        // photo, grid and comment rows get their listeners later because they depend on the bound
        // data.
        avatar.setOnClickListener(this);
        nickName.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        rl_praise.setOnClickListener(this);
        rl_comment.setOnClickListener(this);
        rl_spread.setOnClickListener(this);

        // 初始化所有的Presenter对象
        initPresenter();
    }

    /**
     * 初始化所有的Presenter对象的方法
     */
    private void initPresenter() {
        // Each presenter gets this holder, which implements the callback interfaces whose methods
        // are handled at the end of the class.
        downloadDynamicImagePresenter = new DownloadDynamicImagePresenter(this);

        toPraiseOrCanclePresenter = new PraisePresenter(this);

        checkGoFateCirclePresenter = new CheckGoFateCirclePresenter(this);

        deleteSelfDynamicPresenter = new DeleteDynamicPresenter(this);

        deleteSelfCommentPresenter = new DeleteCommentPresenter(this);

        shareDynamicPresenter = new ShareDynamicPresenter(this);
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        //update isSelf in getData()
        if (getData().uid == mLoginUser.uid) {
            // isSelf is only ever raised to true here; a false value is never written back.
            getData().isSelf = true;
        }

        // Avatar and nickname are set for every kind of item, advert and official ones included.
        loadImage(avatar, getData().avatar);
        nickName.setText(getData().nickname);
        // Advert and pure official dynamics carry no profile attributes, location, praise or
        // comments, so those areas are hidden and the delete button is hidden as well.
        if (getData().advertFlag == 1 || getData().officialFlag == 1) { //广告和纯官方动态，无以下数据
            // Profile attributes, location and the praise/comment area are all hidden for this
            // kind of item.
            attriInfo.setVisibility(View.GONE);
            tv_delete.setVisibility(View.INVISIBLE);
            distance.setText("");
            locationLayout.setVisibility(View.GONE);
            baseCommentContainer.setVisibility(View.GONE);
        } else {
            // Fills and shows the attribute row; only reached for ordinary dynamics.
            setAttriInfo();
            if (getData().isSelf) {
                tv_delete.setVisibility(View.VISIBLE);
            } else {
                tv_delete.setVisibility(View.INVISIBLE);
            }
            // The fixed placeholder string compared here is treated the same as an empty distance:
            // text cleared and location hidden.
            if (TextUtil.isEmpty(getData().distance) || getData().distance.equals("未知")) {
                distance.setText("");
                locationLayout.setVisibility(View.GONE);
            } else {
                locationLayout.setVisibility(View.VISIBLE);
                distance.setText(getData().distance);
            }
            // Made visible first; updatePraiseNum and updateCommentNum then hide their own
            // sub-rows when they have nothing to show.
            baseCommentContainer.setVisibility(View.VISIBLE);
            updatePraiseNum();
            updateCommentNum();
        }
        //内容
        if (!TextUtil.isEmpty(getData().content) && !getData().content.equals("null")) { //过滤null
            // Also skips content that is the literal text "null", so that word is never shown as a
            // post.
            dynamicContent.setVisibility(View.VISIBLE);
            // Resetting the mask to 0 when no link is found keeps a recycled row from linkifying
            // plain text left from an earlier bind.
            dynamicContent.setAutoLinkMask(LinkChecker.containsLink(getData().content) ? Linkify.ALL : 0);
            // Emoji images inside the text are sized 18dp wide and high.
            dynamicContent.setText(mEmojiParser.parse(getData().content, DisplayUtil.dp2px(getActivity(), 18.0F), DisplayUtil.dp2px(getActivity(), 18.0F)));
            //可点击链接，设置点击事件
            if (LinkChecker.containsLink(getData().content)) {
                // LinkMovementMethod is needed for the linkified spans to react to taps.
                dynamicContent.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            dynamicContent.setVisibility(View.GONE);
        }
        // The bean rides on the view so the long-click handler reads the item that was bound, not
        // whatever getData returns later.
        dynamicContent.setTag(getData());
        dynamicContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // isImage is false and the url is empty, so the menu offers text actions;
                // returning false leaves the long press unconsumed.
                setMenuData((FateDynamicBean) v.getTag(), false, "");
                return false;
            }
        });

        // Activity tag row appears only when the bean carries a non-empty tag.
        if (TextUtil.isEmpty(getData().activityTag)) {
            activityLayout.setVisibility(View.GONE);
        } else {
            activityLayout.setVisibility(View.VISIBLE);
            activityContent.setText(getData().activityTag);
        }

        // Time row is hidden when the bean has no time text.
        if (TextUtil.isEmpty(getData().time)) {
            dynamicTimeText.setVisibility(View.GONE);
        } else {
            dynamicTimeText.setVisibility(View.VISIBLE);
            dynamicTimeText.setText(getData().time);
        }
        //设置图片相关
        setImageData();

        //设置转发链接相关数据
        setLinkData();
    }

    /**
     * 设置用户信息数据：年龄 身高或收入 星座 学历
     */
    private void setAttriInfo() {
        // Each attribute below is shown only when its value is present; the row itself is always
        // made visible here.
        attriInfo.setVisibility(View.VISIBLE);
        // Example: sex "f" with height 165 shows "165" followed by the cm unit string; height 0 or
        // below hides the view.
        if (getData().sex.equals("f") && getData().height > 0) {
            height_income.setVisibility(View.VISIBLE);
            height_income.setText(getData().height + getActivity().getResources().getString(R.string.jy_height_unit_cm));
        } else if (getData().sex.equals("m") && !TextUtil.isEmpty(getData().income)) {
            height_income.setVisibility(View.VISIBLE);
            height_income.setText(getData().income + "");
        } else {
            height_income.setVisibility(View.GONE);
        }

        // Ages of zero or below hide the view; age 28 shows "28" followed by the age suffix
        // string.
        if (getData().age <= 0) {
            tvAge.setVisibility(View.GONE);
        } else {
            tvAge.setVisibility(View.VISIBLE);
            tvAge.setText(getData().age + getActivity().getString(R.string.jy_age));
        }

        if (TextUtil.isEmpty(getData().star)) {
            tvStar.setVisibility(View.GONE);
        } else {
            tvStar.setVisibility(View.VISIBLE);
            tvStar.setText(getData().star);
        }

        if (TextUtil.isEmpty(getData().education)) {
            tvEducation.setVisibility(View.GONE);
        } else {
            tvEducation.setVisibility(View.VISIBLE);
            tvEducation.setText(getData().education);
        }
        if (TextUtil.isEmpty(getData().relation)) {
            tv_relation.setVisibility(View.GONE);
        } else {
            tv_relation.setVisibility(View.VISIBLE);
            tv_relation.setText(getData().relation);
        }
    }

    /**
     * 设置广告转发相关数据
     */
    private void setLinkData() {
        // The card needs both a link object and a non-empty url; otherwise the whole link area is
        // hidden.
        if (getData().link != null && !TextUtil.isEmpty(getData().link.url)) {
            linkLayout.setVisibility(View.VISIBLE);
            // With link text, the text and a small icon are shown; without it, the same imageUrl
            // fills the advert background instead.
            if (!TextUtil.isEmpty(getData().link.text)) {
                linkContent.setVisibility(View.VISIBLE);
                linkImage.setVisibility(View.VISIBLE);
                advertImageBg.setVisibility(View.GONE);
                linkContent.setText(getData().link.text);
                loadImage(linkImage, getData().link.imageUrl);
            } else {
                linkContent.setVisibility(View.GONE);
                linkImage.setVisibility(View.GONE);
                advertImageBg.setVisibility(View.VISIBLE);
                loadImage(advertImageBg, getData().link.imageUrl);
            }
            linkLayout.setTag(getData().link.url);
        } else {
            linkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置图片相关数据
     */
    private void setImageData() {
        // A null or empty photo list hides both the grid and the single-image view.
        if (getData().photos != null && getData().photos.size() > 0) {
            // Two or more photos use the grid; exactly one uses the single-image view.
            if (getData().photos.size() > 1) {
                dynamicPictureGrid.setVisibility(View.VISIBLE);
                shareImageParent.setVisibility(View.GONE);
                // A fresh adapter is created per bind so the grid reflects this bean's photo list.
                pictureAdapter = new DynamicPictureAdapter(getActivity(), getData().photos);
                dynamicPictureGrid.setAdapter(pictureAdapter);
                // onItemClick reads the bean back from this tag to build the preview list.
                dynamicPictureGrid.setTag(getData());
                dynamicPictureGrid.setOnItemClickListener(this);
                dynamicPictureGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        // Offers saving the full-size url at the pressed position; returning true
                        // consumes the press, so onItemClick does not also fire.
                        setMenuData((FateDynamicBean) parent.getTag(), true, getData().photos.get(position).url);
                        return true;
                    }
                });
            } else {
                dynamicPictureGrid.setVisibility(View.GONE);
                shareImageParent.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) shareImageParent.getLayoutParams();
                // Example: a 1080px-wide screen gives the single photo a 360px-wide parent.
                parentParams.width = ScreenUtil.getScreenWidth(getActivity()) / 3;
                shareImageParent.setLayoutParams(parentParams);

                // Preference order: thumbnailUrl, then url, then the built-in placeholder
                // drawable.
                if (!TextUtil.isEmpty(getData().photos.get(0).thumbnailUrl)) {
                    loadImage(shareImage, getData().photos.get(0).thumbnailUrl);
                } else if (!TextUtil.isEmpty(getData().photos.get(0).url)) {
                    loadImage(shareImage, getData().photos.get(0).url);
                } else {
                    shareImage.setImageResource(R.drawable.placeholder_3_4);
                }
                // The bean is stored under key -99 so the long-click handler can read it back from
                // the view.
                shareImage.setTag(-99, getData());
                shareImage.setOnClickListener(this);
                shareImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Long press offers saving the full-size url of photo 0, even when the
                        // thumbnail is the one displayed.
                        setMenuData((FateDynamicBean) v.getTag(-99), true, getData().photos.get(0).url);
                        return true;
                    }
                });
            }
        } else {
            dynamicPictureGrid.setVisibility(View.GONE);
            shareImageParent.setVisibility(View.GONE);
        }
    }

    /**
     * 更新点赞栏目的方法
     */
    private void updatePraiseNum() {
        // Either a positive count or a non-empty user list is enough to show the praise row.
        if (getData().praiseCount > 0 || getData().praiseUsers.size() > 0) {
            // Needed when this is reached from a callback after the container was hidden.
            if (baseCommentContainer.getVisibility() != View.VISIBLE)
                baseCommentContainer.setVisibility(View.VISIBLE);

            rl_praise_container.setVisibility(View.VISIBLE);

            // praiseStatus 1 selects the highlighted icon; any other value, including 2 set after
            // cancelling, shows the normal icon.
            if (getData().praiseStatus == 1) {
                iv_praise.setImageResource(R.drawable.jy_fatecircle_fate_praise_selected);
            } else {
                iv_praise.setImageResource(R.drawable.jy_fatecircle_fate_praise_normal);
            }

            // This movement method lets the nickname spans receive taps.
            tv_praise_names.setMovementMethod(JY_TextViewWithClickSpan.ClickSpanMovementMethod.getInstance());
            tv_praise_names.setText(getPraiseNames());
        } else {
            // With no praise at all, the icon is reset to normal whatever praiseStatus holds.
            rl_praise_container.setVisibility(View.GONE);
            iv_praise.setImageResource(R.drawable.jy_fatecircle_fate_praise_normal);
        }
    }

    /**
     * 只更新点赞栏目上面的人名的方法
     */
    private void updatePraiseNickName() {
        // Rebuilds the name text only, without touching visibility; used after a nickname change.
        tv_praise_names.setMovementMethod(JY_TextViewWithClickSpan.ClickSpanMovementMethod.getInstance());
        tv_praise_names.setText(getPraiseNames());
    }

    /**
     * 更新评论栏目的数据
     */
    private void updateCommentNum() {
        // Driven by commentCount rather than the list size, so a count of 0 hides rows even if
        // comments holds items.
        if (getData().commentCount <= 0) {
            dividerLine.setVisibility(View.GONE);
            ll_comment_container.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
            if (baseCommentContainer.getVisibility() != View.VISIBLE)
                baseCommentContainer.setVisibility(View.VISIBLE);

            ll_comment_container.setVisibility(View.VISIBLE);

            // Old rows are removed first so rebinding or deleting never leaves duplicate rows.
            ll_comment_container.removeAllViews();
            if (getData().comments != null && getData().comments.size() > 0) {
                for (int i = 0; i < getData().comments.size(); i++) {
                    addComment(getData().comments.get(i));
                }
            }
        }
    }

    /**
     * 得到点赞人的名字的拼接
     *
     * @return 返回点赞人名字的拼接
     */
    public SpannableStringBuilder getPraiseNames() {
        // Example: users A, B and C give "A,B,C", each name a clickable span and each comma
        // coloured #196cc6, with no comma after the last name.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.clearSpans();
        if (getData().praiseUsers != null && getData().praiseUsers.size() > 0) {
            for (int i = 0; i < getData().praiseUsers.size(); i++) {
                SpannableString nameSpan = new SpannableString(getData().praiseUsers.get(i).nickname);
                // Copied into a final local so the anonymous span can read the user's position
                // when tapped.
                final int index = i;
                NicknameClickSpan nameClickSpan = new NicknameClickSpan(
                        getActivity().getResources().getColor(R.color.dynamic_comment_name_blue_color),
                        getActivity().getResources().getColor(R.color.whiteColor),
                        getActivity().getResources().getColor(R.color.comment_nickname_click_bg_color)) {
                    @Override
                    public void onClick(View view) {
                        // A statistics event is logged for every tap, before deciding whether to
                        // navigate.
                        StatUtil.onEvent(getActivity(), getFormatString(R.string.fate_circle_praise_name_click, -1));
                        // On the own list, tapping the login user's name does nothing; on a
                        // friend's list, tapping that friend's name does nothing; elsewhere every
                        // name starts the access check.
                        if (getActivity() instanceof MyDynamicActivity) {
                            if (getData().praiseUsers.get(index).uid != mLoginUser.uid) {
                                // Flag 0 is the first check; the answer arrives in
                                // CheckGoFateCircleSuccess or CheckGoFateCircleInterceptor.
                                checkGoFateCirclePresenter.check(getActivity(), getData().praiseUsers.get(index).uid, 0);
                            }
                        } else if (getActivity() instanceof FriendDynamicActivity) {
                            if (getData().praiseUsers.get(index).uid != ((FriendDynamicActivity) getActivity()).getFriendUid()) {
                                checkGoFateCirclePresenter.check(getActivity(), getData().praiseUsers.get(index).uid, 0);
                            }
                        } else {
                            checkGoFateCirclePresenter.check(getActivity(), getData().praiseUsers.get(index).uid, 0);
                        }
                    }
                };
                // EXCLUSIVE_EXCLUSIVE keeps the click span from growing over the text appended
                // next to it.
                nameSpan.setSpan(nameClickSpan, 0,
                        nameSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(nameSpan);
                // Commas are added only between names, never after the last one.
                if (i != getData().praiseUsers.size() - 1) {
                    SpannableString commaSpan = new SpannableString(",");
                    commaSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#196cc6")),
                            0, commaSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(commaSpan);
                }
            }
        }
        return builder;
    }

    /**
     * 添加一条评论的方法
     */
    public void addComment(final DynamicCommentBean comment) {
        // Inflated with no parent; the row is attached to ll_comment_container at the end of this
        // method.
        View commentView = View.inflate(getActivity(), R.layout.jy_fatecircle_item_dynamic_comment, null);
        JY_TextViewWithClickSpan tv_comment_content = (JY_TextViewWithClickSpan) commentView.findViewById(R.id.tv_comment_content);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A reply renders as "nameA" + reply word + "nameB" + "：content", for example "A" replying
        // to "B" with "hi"; a plain comment renders as "name：content".
        if (comment.isReply) {
            SpannableString nameA = new SpannableString(comment.nickname);
            NicknameClickSpan clickSpanA = new NicknameClickSpan(
                    getActivity().getResources().getColor(R.color.dynamic_comment_name_blue_color),
                    getActivity().getResources().getColor(R.color.whiteColor),
                    getActivity().getResources().getColor(R.color.comment_nickname_click_bg_color)) {
                @Override
                public void onClick(View view) {
                    StatUtil.onEvent(getActivity(), getFormatString(R.string.fate_circle_comment_name_click, -1));
                    // Same rule as praise names: the own list ignores the login user's name and a
                    // friend's list ignores that friend's name.
                    if (getActivity() instanceof MyDynamicActivity) {
                        if (comment.uid != mLoginUser.uid) {
                            checkGoFateCirclePresenter.check(getActivity(), comment.uid, 0);
                        }
                    } else if (getActivity() instanceof FriendDynamicActivity) {
                        if (comment.uid != ((FriendDynamicActivity) getActivity()).getFriendUid()) {
                            checkGoFateCirclePresenter.check(getActivity(), comment.uid, 0);
                        }
                    } else {
                        checkGoFateCirclePresenter.check(getActivity(), comment.uid, 0);
                    }
                }
            };
            nameA.setSpan(clickSpanA, 0,
                    nameA.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The reply word is coloured with the comment black colour so only the two names look
            // like links.
            SpannableString replyA = new SpannableString(getString(R.string.jy_framework_reply_text));
            replyA.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.dynamic_comment_black_color)),
                    0, replyA.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString nameB = new SpannableString(comment.replyNickname);
            NicknameClickSpan clickSpanB = new NicknameClickSpan(
                    getActivity().getResources().getColor(R.color.dynamic_comment_name_blue_color),
                    getActivity().getResources().getColor(R.color.whiteColor),
                    getActivity().getResources().getColor(R.color.comment_nickname_click_bg_color)) {
                @Override
                public void onClick(View view) {
                    StatUtil.onEvent(getActivity(), getFormatString(R.string.fate_circle_comment_name_click, -1));
                    // The second name navigates to replyUid, under the same host-screen rules as
                    // the first name.
                    if (getActivity() instanceof MyDynamicActivity) {
                        if (comment.replyUid != mLoginUser.uid) {
                            checkGoFateCirclePresenter.check(getActivity(), comment.replyUid, 0);
                        }
                    } else if (getActivity() instanceof FriendDynamicActivity) {
                        if (comment.replyUid != ((FriendDynamicActivity) getActivity()).getFriendUid()) {
                            checkGoFateCirclePresenter.check(getActivity(), comment.replyUid, 0);
                        }
                    } else {
                        checkGoFateCirclePresenter.check(getActivity(), comment.replyUid, 0);
                    }
                }
            };
            nameB.setSpan(clickSpanB, 0,
                    nameB.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(nameA);
            builder.append(replyA);
            builder.append(nameB);
        } else {
            SpannableString name = new SpannableString(comment.nickname);
            NicknameClickSpan clickSpan = new NicknameClickSpan(
                    getActivity().getResources().getColor(R.color.dynamic_comment_name_blue_color),
                    getActivity().getResources().getColor(R.color.whiteColor),
                    getActivity().getResources().getColor(R.color.comment_nickname_click_bg_color)) {
                @Override
                public void onClick(View view) {
                    StatUtil.onEvent(getActivity(), getFormatString(R.string.fate_circle_comment_name_click, -1));

                    if (getActivity() instanceof MyDynamicActivity) {
                        if (comment.uid != mLoginUser.uid) {
                            checkGoFateCirclePresenter.check(getActivity(), comment.uid, 0);
                        }
                    } else if (getActivity() instanceof FriendDynamicActivity) {
                        if (comment.uid != ((FriendDynamicActivity) getActivity()).getFriendUid()) {
                            checkGoFateCirclePresenter.check(getActivity(), comment.uid, 0);
                        }
                    } else {
                        checkGoFateCirclePresenter.check(getActivity(), comment.uid, 0);
                    }
                }
            };
            name.setSpan(clickSpan, 0,
                    name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(name);
        }

        // The full-width colon is part of the content span, so it takes the black colour along
        // with the text.
        SpannableString content = new SpannableString("：" + comment.content);
        content.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.dynamic_comment_black_color)),
                0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(content);
        // Emoji parsing runs over the whole assembled builder, with emoji sized 15dp.
        tv_comment_content.setText(mEmojiParser.parse(builder, DisplayUtil.dp2px(getActivity(), 15.0F), DisplayUtil.dp2px(getActivity(), 15.0F)));
        tv_comment_content.setClickable(true);
        // Needed for the nickname spans inside the row to react to taps.
        tv_comment_content.setMovementMethod(JY_TextViewWithClickSpan.ClickSpanMovementMethod.getInstance());
        // onClick reads this tag to know which comment is being replied to.
        tv_comment_content.setTag(comment);
        // Only other users' comments open the reply input on tap; the login user's own rows get no
        // click listener.
        if (comment.uid != mLoginUser.uid)
            tv_comment_content.setOnClickListener(this);
        // Long press consumes the event and opens copy or delete, depending on who wrote the
        // comment.
        tv_comment_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showMenuDialog(comment);
                return true;
            }
        });
        ll_comment_container.addView(commentView);
    }

    /**
     * 只更新评论栏目的方法
     */
    private void updateOnlyComment() {
        // Rebuilds rows only, without touching divider or container visibility; used after a
        // nickname change.
        ll_comment_container.removeAllViews();
        if (getData().comments != null && getData().comments.size() > 0) {
            for (int i = 0; i < getData().comments.size(); i++) {
                addComment(getData().comments.get(i));
            }
        }
    }

    /**
     * 在用户修改了自己的nickname以后，需要判断用户是否在点赞列表和评论列表中
     * 如果点赞列表中有、评论列表中有，便去修改他们的nickname显示。
     *
     * @param user 带有最新nickname的用户信息
     */
    private void checkToChangeNick(UserInfo user) {
        boolean needPraiseChange = false;
        boolean needCommentChange = false;
        // In the praise list only the first matching entry is renamed, after which the loop stops.
        for (int i = 0; i < getData().praiseUsers.size(); i++) {
            if (getData().praiseUsers.get(i).uid == user.uid) {
                getData().praiseUsers.get(i).nickname = user.nickname;
                needPraiseChange = true;
                break;
            }
        }
        if (needPraiseChange) {
            updatePraiseNickName();
        }

        // In comments there is no break: every comment by the user is renamed, both as author and
        // as reply target.
        for (int i = 0; i < getData().comments.size(); i++) {
            if (getData().comments.get(i).uid == user.uid) {
                getData().comments.get(i).nickname = user.nickname;
                needCommentChange = true;
            }
            if (getData().comments.get(i).replyUid == user.uid) {
                getData().comments.get(i).replyNickname = user.nickname;
                needCommentChange = true;
            }
        }
        // Comment rows are rebuilt only when at least one name actually changed.
        if (needCommentChange) {
            updateOnlyComment();
        }
    }

    /**
     * 需要弹出下载或者复制框的方法
     *
     * @param dynamic  长按的动态
     * @param isImage  是否是图片
     * @param imageUrl 要保存的图片地址
     */
    private void setMenuData(final FateDynamicBean dynamic, final boolean isImage, final String imageUrl) {
        // True when the dynamic was posted by someone other than the login user; passed to
        // MenuDialogHelper together with isImage.
        final boolean isOtherImage = dynamic.uid != mLoginUser.uid;
        MenuDialogHelper.showDynamicMenu(getActivity(), isOtherImage, isImage, new MenuDialogHelper.MenuActionListener() {
            @Override
            public void onMenuItemClick(String action, String itemName, String content) {
                // Action "0" saves the image or copies the text, action "1" opens the report
                // screen, and any other action is ignored.
                if (!TextUtil.isEmpty(action) && action.equals("0")) {//保存图片／复制文字
                    if (isImage) {
                        // Saved into the cache path for saved circle images, named "collect" plus
                        // the current millis, such as "collect1234.jpg"; the result arrives in
                        // OnDownloadSuccess or OnDownloadFail.
                        downloadDynamicImagePresenter.download(getActivity(), imageUrl,
                                JY_CacheManager.getInstance().getCachePath(JY_CacheManager.CacheType.FATECIRCLE_SAVE_IMG),
                                "collect" + System.currentTimeMillis() + ".jpg");
                    } else {
                        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the post text, or the link text when the post has no text.
                        if (TextUtil.isEmpty(dynamic.content)) {
                            cmb.setText(dynamic.link.text);
                        } else {
                            cmb.setText(dynamic.content);
                        }
                    }
                } else if (!TextUtil.isEmpty(action) && action.equals("1")) {//举报图片／举报文字
                    // The report screen receives only the dynamic id under "did".
                    ActivityStarter.create(ReportDynamicActivity.class)
                            .put("did", dynamic.dynamicId)
                            .start(getActivity());
                }
            }
        });
    }

    /**
     * 弹出长按评论对复制和删除的dialog
     *
     * @param comment 长按的评论
     */
    private void showMenuDialog(final DynamicCommentBean comment) {
        // Others' comments get a two-item dialog where item 0 copies the comment text and item 1
        // closes; the user's own comments get the delete dialog instead.
        if (comment.uid != mLoginUser.uid) {
            ListDialogBuilder
                    .with(getActivity())
                    .setItems(new String[]{getActivity().getString(R.string.jy_menu_copy),
                            getActivity().getString(R.string.jy_cancel)},
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0:
                                            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                            cmb.setText(comment.content);
                                            break;
                                        case 1:
                                            break;
                                    }
                                }
                            })
                    .show();
        } else {
            MenuDialogHelper.showDeleteCommentDialog((Activity) getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Any button of the delete dialog calls this listener, which asks for deletion
                    // with the comment id as a string; the outcome arrives in
                    // OnDeleteCommentSuccess or OnDeleteCommentFail.
                    deleteSelfCommentPresenter.delete(getActivity(), comment.commentId + "");
                }
            });
        }
    }

    /**
     * 展开通用底部输入框的方法
     *
     * @param comment 要评论到的某一条评论
     */
    private void showCommonInput(final DynamicCommentBean comment) {
        // The adapter position tells the host screen which item the input belongs to.
        int position = getAdapterPosition();
        // A null comment means a new comment on the dynamic; otherwise the input replies to that
        // comment.
        if (comment == null) {
            // Each host type is checked separately; a host that is none of the three gets no
            // input.
            if (getActivity() instanceof FateCircleActivity) {
                ((FateCircleActivity) getActivity()).showCommentInput(position);
            }
            if (getActivity() instanceof MyDynamicActivity) {
                ((MyDynamicActivity) getActivity()).showCommentInput(position);
            }
            if (getActivity() instanceof FriendDynamicActivity) {
                ((FriendDynamicActivity) getActivity()).showCommentInput(position);
            }
        } else {
            if (getActivity() instanceof FateCircleActivity) {
                ((FateCircleActivity) getActivity()).showReplyInput(position, comment);
            }
            if (getActivity() instanceof MyDynamicActivity) {
                ((MyDynamicActivity) getActivity()).showReplyInput(position, comment);
            }
            if (getActivity() instanceof FriendDynamicActivity) {
                ((FriendDynamicActivity) getActivity()).showReplyInput(position, comment);
            }
        }
    }

    /**
     * 重写的View.onClickListener
     *
     * @param v 点击的View对象
     */
    @Override
    public void onClick(View v) {
        // Every check below is an independent if rather than else-if; each view id matches only
        // one branch.
        if (v.getId() == R.id.dynamic_container_link) {
            // 跳转到广告页面
            StatUtil.onEvent(getActivity(), getFormatString(R.string.fate_circle_advert_click, -1));
            // The url is read from the bound bean, so it reflects the current item's link.
            RouteStarter.create("JY_WebBrowser").put("url", getData().link.url).start(getActivity());
        }
        if (v.getId() == R.id.iv_avatar || v.getId() == R.id.tv_nick_name) {
            // Advert and official authors have no profile to open, so avatar and name taps stop
            // here.
            if (getData().advertFlag == 1 || getData().officialFlag == 1) {
                return;
            }
            StatUtil.onEvent(getActivity(), getFormatString(R.string.fate_circle_avatar_click, -1));
            // From the circle, one's own avatar opens MyDynamicActivity and another author's opens
            // FriendDynamicActivity with friendUid and nickname; from the own list the home route
            // opens; from a friend's list the profile route opens with uid, sex and src 36.
            if (getActivity() instanceof FateCircleActivity) {
                if (getData().isSelf) {
                    //点了自己的头像  进入自己动态列表
                    ActivityStarter.create(MyDynamicActivity.class).start(getActivity());
                } else {
                    //点了好友的头像  进入好友动态列表
                    ActivityStarter.create(FriendDynamicActivity.class)
                            .put("friendUid", Long.valueOf(getData().uid))
                            .put("nickname", getData().nickname)
                            .start(getActivity());
                }
            } else if (getActivity() instanceof MyDynamicActivity) {
                RouteStarter.create("JY_MyHome").start(getActivity());
            } else if (getActivity() instanceof FriendDynamicActivity) {
                RouteStarter.create("JY_Profile")
                        .put("uid", Long.valueOf(getData().uid))
                        .put("sex", getData().sex)
                        .put("src", Integer.valueOf(36))
                        .start(getActivity());
            }
        }
        if (v.getId() == R.id.tv_delete) {
            StatUtil.onEvent(getActivity(), getFormatString(R.string.fate_circle_delete_click, -1));
            // The result comes back in OnDeleteDynamicSuccess or OnDeleteDynamicFail.
            deleteSelfDynamicPresenter.delete(getActivity(), getData().dynamicId);
        }
        if (v.getId() == R.id.picture_iv) {
            StatUtil.onEvent(getActivity(), getFormatString(R.string.fate_circle_single_image_click, -1));
            ArrayList<String> pictures = new ArrayList<>();
            // The preview gets a one-element list holding photo 0's full url, selected at index 0.
            pictures.add(getData().photos.get(0).url);
            ModuleStarter.create("JY_PhotoPreview")
                    .put("photoList", pictures)
                    .put("selected_index", Integer.valueOf(0))
                    .start(getActivity());
        }
        if (v.getId() == R.id.rl_praise) {
            StatUtil.onEvent(getActivity(), getFormatString(R.string.fate_circle_praise_click, -1));
            // The last argument is 1 when the dynamic is currently praised and 0 otherwise.
            toPraiseOrCanclePresenter.praiseOrCancel(getActivity(), getData().dynamicId, getData().uid, getData().praiseStatus == 1 ? 1 : 0);
        }
        if (v.getId() == R.id.rl_spread) {
            StatUtil.onEvent(getActivity(), getFormatString(R.string.fate_circle_share_click, -1));
            // Starting a share and cancelling only log; an error shows a failure toast, and only
            // onSuccess reports the share to the server.
            new ShareBuilder().with(getActivity(), getData()).setShareCallback(new com.cyvaza.shareplatform.callback.ShareCallback() {
                @Override
                public void onStart(String s) {

                }

                @Override
                public void onSuccess(String s) {
                    LogUtil.debug("LLL", "onSuccess platformName =" + s);
                    // The second argument 1 is passed on every successful share; the outcome
                    // arrives in OnShareDynamicSuccess or OnShareDynamicFail.
                    shareDynamicPresenter.share(getActivity(), getData().dynamicId, 1);
                }

                @Override
                public void onClientNotValid(String s) {
                    LogUtil.debug("LLL", "onClientNotValid platformName =" + s);
                }

                @Override
                public void onError(String s, Throwable throwable) {
                    LogUtil.debug("LLL", "onError platformName =" + s);
                    ToastUtil.show(getString(R.string.jy_fatecircle_share_fail), false);
                }

                @Override
                public void onCancel(String s) {
                    LogUtil.debug("LLL", "onCancel platformName =" + s);
                }
            }).share();
        }
        if (v.getId() == R.id.rl_comment) {
            StatUtil.onEvent(getActivity(), getFormatString(R.string.fate_circle_comment_click, -1));
            // null selects a new comment on the whole dynamic.
            showCommonInput(null);
        }
        if (v.getId() == R.id.tv_comment_content) {
            StatUtil.onEvent(getActivity(), getFormatString(R.string.fate_circle_comment_item_click, -1));
            // Only reached for others' comments, since addComment attaches this listener only to
            // those rows.
            showCommonInput((DynamicCommentBean) v.getTag());
        }
    }

    /**
     * 重写的AdapterView.OnItemClickListener，点击多图中的某一张进入图片预览
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The statistics string is formatted with the tapped grid position.
        StatUtil.onEvent(getActivity(), getFormatString(R.string.fate_circle_grid_image_click, position));
        // The bean comes from the grid's tag, set in setImageData.
        FateDynamicBean dynamic = (FateDynamicBean) parent.getTag();
        if (dynamic.photos != null && dynamic.photos.size() > 0) {
            ArrayList<String> photos = new ArrayList<>();
            for (int i = 0; i < dynamic.photos.size(); i++) {
                photos.add(dynamic.photos.get(i).url);
            }
            // Every photo's full url is sent, and the tapped position is preselected.
            ModuleStarter.create("JY_PhotoPreview")
                    .put("photoList", photos)
                    .put("selected_index", Integer.valueOf(position))
                    .start(getActivity());
        }
    }

    /**
     * 获取动态项目字符串
     *
     * @param id  字符串资源id
     * @param pos 位置，为-1时不参与格式化
     * @return 返回动态项目字符串
     */
    public String getFormatString(int id, int pos) {
        // Formats the resource string with the host screen's title as first argument; with pos 2
        // the call is format(res, tag, 2), and with pos -1 it is format(res, tag).
        String res = getActivity().getResources().getString(id);
        String tag = "";
        // A host that is none of the three dynamic screens leaves tag empty.
        if (getActivity() instanceof FateCircleActivity) {
            tag = getActivity().getResources().getString(R.string.jy_fatecircle_fate_circle_title);
        } else if (getActivity() instanceof MyDynamicActivity) {
            tag = getActivity().getResources().getString(R.string.jy_fatecircle_my_profile_right_title);
        } else if (getActivity() instanceof FriendDynamicActivity) {
            tag = getActivity().getResources().getString(R.string.jy_fatecircle_others_fate_circle_title);
        }
        if (pos != -1) {
            return String.format(res, tag, pos);
        } else {
            return String.format(res, tag);
        }
    }

    //-----------------------------------------------------------------------------------------------------------处理Presenter对象的回调结果
    /**
     * 本地下载动态图片的过程
     */
    @Override
    public void OnDownloadSuccess(File file) {
        // After the toast, the saved file is handed to MediaScanUtils for scanning.
        ToastUtil.show(R.string.jy_fatecircle_save_image_success, true);
        MediaScanUtils.scanFile(getActivity(), file);
    }

    @Override
    public void OnDownloadFail(String error) {
        ToastUtil.show(R.string.jy_fatecircle_save_image_fail, true);
    }

    /**
     * 点赞/取消点赞的结果
     */
    @Override
    public void ToPraiseOrCancleSuccess(UserInfo userInfo) {
        // Reads the status held before the request: 1 means the tap was a cancel, anything else
        // means a praise.
        if (getData().praiseStatus == 1) {//点了取消点赞
            if (userInfo != null) {
                // Example: count 3 with status 1 becomes count 2 with status 2, and the user's
                // first entry is removed from praiseUsers.
                getData().praiseCount--;
                getData().praiseStatus = 2;
                if (getData().praiseUsers != null && getData().praiseUsers.size() > 0) {
                    for (int i = 0; i < getData().praiseUsers.size(); i++) {
                        if (getData().praiseUsers.get(i).uid == userInfo.uid) {
                            getData().praiseUsers.remove(i);
                            break;
                        }
                    }
                }
            }
        } else {//点了点赞
            if (userInfo != null) {
                // Any existing entry for the user is removed before appending, so the user is
                // never listed twice.
                for (int i = 0; i < getData().praiseUsers.size(); i++) {
                    if (getData().praiseUsers.get(i).uid == userInfo.uid) {
                        getData().praiseUsers.remove(i);
                        break;
                    }
                }
                // Example: count 2 with status 0 becomes count 3 with status 1, and the user is
                // appended at the end of the name list.
                getData().praiseCount++;
                getData().praiseStatus = 1;
                getData().praiseUsers.add(userInfo);
            }
        }
        // 点赞成功时需要一个刷新单个命运圈的动作
        if (getActivity() instanceof FriendDynamicActivity || getActivity() instanceof MyDynamicActivity) {
            // Only the own and friend lists post the updated bean under this tag, for subscribers
            // that refresh a single item.
            EventBus.getDefault().post(getData(), "FateCircleActivity_updateOneDynamic");
        }
        // Runs even when userInfo is null, redrawing the praise row from unchanged data.
        updatePraiseNum();
    }

    @Override
    public void ToPraiseOrCancleFail(String error) {
        // Shows the error text from the presenter as is.
        ToastUtil.show(error, false);
    }

    /**
     * 查看好友的命运圈之前的回调
     */
    @Override
    public void CheckGoFateCircleSuccess(String action, UserInfo userInfo) {
        //校验好友无误，用网络返回的最新昵称更新本地显示，并带上uid和昵称执行跳转动作
        if (userInfo != null) {
            // The server's user data refreshes that user's nickname in this item's praise names
            // and comments before navigating.
            checkToChangeNick(userInfo);
            JSONObject jsonObject = new JSONObject();
            try {
                // The JSON carries friendUid and nickname; if a put fails, the exception is
                // printed and the partly filled object is still sent.
                jsonObject.put("friendUid", userInfo.uid);
                jsonObject.put("nickname", userInfo.nickname);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The action string returned by the check decides what ActionSender does with the
            // one-element JSON array.
            ActionSender.send(getActivity(), action, new JSONObject[]{jsonObject});
        }
    }


    @Override
    public void CheckGoFateCircleInterceptor(long uid, String action, JSONObject data) {
        // For "999001" a dialog is shown whose confirm re-runs the check with flag 1 and whose
        // cancel only closes it; "999002" only shows an alert; other actions are ignored.
        if (action.equals("999001")) {
            ((InterceptorDialog) new InterceptorBuilder<InterceptorDialog>(action)
                    .build(data))
                    .setListener(new InterceptorListener() {
                        @Override
                        public void onConfirm(InterceptorView interceptorView, boolean checkbox) {
                            interceptorView.dismiss();
                            // Flag 1 is sent on this second check, unlike the 0 used when a name
                            // is first tapped.
                            checkGoFateCirclePresenter.check(getActivity(), uid, 1);
                        }

                        @Override
                        public void onCancel(InterceptorView interceptorView, boolean checkbox) {
                            interceptorView.dismiss();
                        }
                    })
                    .show(getActivity());
        } else if (action.equals("999002")) {
            ((InterceptorAlert) new InterceptorBuilder<InterceptorAlert>(action)
                    .build(data)).show(getActivity());
        }
    }

    @Override
    public void needShowLoading() {
        // Loading display is delegated to the owning JY_Activity.
        getActivity().showLoading();
    }

    @Override
    public void needDismissLoading() {
        getActivity().dismissLoading();
    }
    //-----------------------------------------------------------------------------------------------------------处理Presenter对象的回调结果

    @Override
    public void OnDeleteDynamicSuccess(String message) {
        // Posts only this item's adapter position under the delete tag; the row is not removed
        // from the list here.
        EventBus.getDefault().post(Integer.valueOf(getAdapterPosition()), "com.cyvaza.fatecircle.delete.dynamic");
        ToastUtil.show(message, true);
    }

    @Override
    public void OnDeleteDynamicFail(String message) {
        ToastUtil.show(message, false);
    }

    @Override
    public void OnDeleteCommentSuccess(long deleteId, String message) {
        // Removes the first comment with the matching id, then decrements commentCount even if no
        // comment matched; for example 5 becomes 4.
        for (int i = 0; i < getData().comments.size(); i++) {
            if (getData().comments.get(i).commentId == deleteId) {
                getData().comments.remove(i);
                break;
            }
        }
        getData().commentCount--;
        // 删除评论成功时需要一个刷新单个命运圈的动作
        if (getActivity() instanceof FriendDynamicActivity || getActivity() instanceof MyDynamicActivity) {
            LogUtil.debug("LLL", " to delete Comment");
            // As with praise, only the own and friend lists post the updated bean.
            EventBus.getDefault().post(getData(), "FateCircleActivity_updateOneDynamic");
        }
        // When the count reaches 0, this hides the divider and the comment list.
        updateCommentNum();
        ToastUtil.show(message, true);
    }

    @Override
    public void OnDeleteCommentFail(String message) {
        ToastUtil.show(message, false);
    }

    @Override
    public void OnShareDynamicSuccess(String message) {
        // Share results only show the message; the bean's data is left unchanged.
        ToastUtil.show(message, true);
    }

    @Override
    public void OnShareDynamicFail(String message) {
        ToastUtil.show(message, false);
    }
}
