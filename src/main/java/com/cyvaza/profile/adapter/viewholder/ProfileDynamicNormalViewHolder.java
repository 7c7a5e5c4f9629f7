/*
 * Binds one feed post, held in the shared bean from getData(), into a card with a header, an
 * author, text, one or more images and an optional link or advert block, and handles that card's
 * clicks. findViews caches the widgets and registers this holder as click listener and as the
 * image-download listener; loadData then fills them, ending with setImageData and setLinkData.
 * Clicks either open other screens through routes or call presenters, whose callbacks below edit
 * the same bean in place (praise users, comment list, counts) and then refresh only the praise and
 * comment views. Interceptor callbacks hand server-chosen actions on to ActionDispatcher or a
 * request object.
 */
package com.cyvaza.profile.adapter.viewholder;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.layout.RatioRelativeLayout;
import syvelio.mage.router.builder.ActivityRouteBuilder;
import syvelio.mage.router.builder.RouteBuilder;
import syvelio.mage.util.DensityUtils;
import syvelio.mage.util.ScreenUtils;
import syvelio.mage.util.StringUtils;

import com.cyvaza.interceptor.builder.RequestBuilder;
import com.cyvaza.interceptor.handler.ActionHandler;
import com.cyvaza.interceptor.handler.CallbackInterceptor;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.DynamicCommentBean;
import com.cyvaza.framework.beans.DynamicImageBean;
import com.cyvaza.framework.beans.FateDynamicBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.listener.DownloadDynamicImageListener;
import com.cyvaza.framework.presenter.dynamic.DownloadDynamicImagePresenter;
import com.cyvaza.framework.view.JY_AvoidRepeatClickRelativeLayout;
import com.cyvaza.framework.view.JY_AvoidRepeatClickTextView;
import com.cyvaza.framework.view.JY_AvoidRepeatRectImageView;
import com.cyvaza.framework.view.JY_CircularImage;
import com.cyvaza.framework.view.JY_NotScrollGridView;
import com.cyvaza.framework.view.JY_TextViewWithClickSpan;
import com.cyvaza.profile.R;
import com.cyvaza.profile.adapter.DynamicPictureGridAdapter;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.ActionSheetHelper;
import com.cyvaza.utils.FileOpenUtils;
import com.cyvaza.utils.LinkCheckUtils;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 动态：文字/文字＋图片
 */
public class ProfileDynamicNormalViewHolder extends ProfileDynamicBaseViewholder implements AdapterView.OnItemClickListener, DownloadDynamicImageListener {
    //定义布局样式
    public static int LAYOUT_ID = R.layout.jy_fatecircle_unify_dynamic_holder;

    //显示分享图片的gridview
    private JY_NotScrollGridView pictureGridview;
    //做隐藏显示的单图控件
    private JY_AvoidRepeatRectImageView picture;

    /**
     * Wraps the single-image view; setImageData shows it only for exactly one image and sets its
     * width to a third of the screen.
     */
    private RatioRelativeLayout pictureParent;
    /**
     * A new adapter is built on every bind that has more than one image, so it always reflects the
     * current post's list.
     */
    private DynamicPictureGridAdapter gridAdapter;
    /**
     * Created in findViews with this holder as its DownloadDynamicImageListener, so results arrive
     * in OnDownloadSuccess and OnDownloadFail.
     */
    DownloadDynamicImagePresenter downloadDynamicImagePresenter;

    // 动态添加外链
    //添加广告位后的布局
    private JY_AvoidRepeatClickRelativeLayout mLinkLayout;
    private ImageView mAdvertImageBg;                                          //广告位背景图
    private TextView mLinkTextContent;                                        //外链文字
    private ImageView mLinkImageContent;                                      //外链图片


    /*===============构造函数=================*/
    public ProfileDynamicNormalViewHolder(@NonNull Fragment fragment, @NonNull View rootView) {
        super(fragment, rootView);
    }


    /**
     * 复写视图遍历方法
     */
    @Override
    public void findViews() {
        // Every widget field used by loadData and the click handlers is assigned here, so this
        // must run before the first bind; a missing id would leave a null field and fail later.
        itemDivider = findViewById(R.id.item_view_divider);
        mHeaderDate = (TextView) findViewById(R.id.tv_header);
        avatar = (JY_CircularImage) findViewById(R.id.iv_avatar);
        nickName = (JY_AvoidRepeatClickTextView) findViewById(R.id.tv_nick_name);
        attriInfo = (LinearLayout) findViewById(R.id.ll_attriinfo);
        tvHeight = (TextView) findViewById(R.id.tv_height);
        tvAge = (TextView) findViewById(R.id.tv_age);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        dynamicTimeText = (TextView) findViewById(R.id.tv_time);
        dynamicContent = (TextView) findViewById(R.id.tv_share_content);
        pictureGridview = (JY_NotScrollGridView) findViewById(R.id.picture_gridview);
        picture = (JY_AvoidRepeatRectImageView) findViewById(R.id.picture_iv);
        pictureParent = (RatioRelativeLayout) findViewById(R.id.picture_iv_parent);
        activityLayout = (RelativeLayout) findViewById(R.id.rl_activitytag);
        activityContent = (TextView) findViewById(R.id.tv_activity_tag);
        ivDelete = (ImageView) findViewById(R.id.iv_self_delete);
        rl_praise = (JY_AvoidRepeatClickRelativeLayout) findViewById(R.id.rl_praise);
        iv_praise = (ImageView) findViewById(R.id.iv_praise);
        rl_comment = (JY_AvoidRepeatClickRelativeLayout) findViewById(R.id.rl_comment);

        baseCommentContainer = (LinearLayout) findViewById(R.id.ll_dynamic_comments);
        praiseCommentsBg = (LinearLayout) findViewById(R.id.comment_praise_bg);
        rl_praise_container = (RelativeLayout) findViewById(R.id.dynamic_container_praise);
        ll_comment_container = (LinearLayout) findViewById(R.id.dynamic_container_comment);
        tv_praise_names = (JY_TextViewWithClickSpan) findViewById(R.id.tv_praiser_name);
        dividerLine = findViewById(R.id.view_divider);

        // 动态添加广告位
        mAdvertImageBg = (ImageView) findViewById(R.id.iv_advert_bg);
        mLinkLayout = (JY_AvoidRepeatClickRelativeLayout) findViewById(R.id.dynamic_container_link);
        mLinkTextContent = (TextView) findViewById(R.id.tv_link_text);
        mLinkImageContent = (ImageView) findViewById(R.id.iv_link_icon);

        // The link block, avatar, name, delete button, praise and comment areas all route to
        // onClick, which tells them apart by view id.
        mLinkLayout.setOnClickListener(this);

        avatar.setOnClickListener(this);
        nickName.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        rl_praise.setOnClickListener(this);
        rl_comment.setOnClickListener(this);
        // The divider starts hidden and the header date starts shown; loadData later only changes
        // the header date's text.
        itemDivider.setVisibility(View.GONE);
        mHeaderDate.setVisibility(View.VISIBLE);
        // One presenter per holder, reused across binds.
        downloadDynamicImagePresenter = new DownloadDynamicImagePresenter(this);
    }

    @Override
    public void loadData() {

        // Marks the bean as the viewer's own post when its uid equals the logged-in uid; this flag
        // then controls the delete button below.
        if (getData().uid == mLoginUser.uid)
            getData().isSelf = true;
        loadImage(avatar, getData().avatarUrl);
        nickName.setText(getData().nickName);
        /*
          被屏蔽的动态是否显示头部信息
         */
        if (getData().shieldStatus == 1 || getData().blockStatus == 1) {
            // Shielded or blocked posts hide the attribute row, the location and the whole
            // praise/comment block, but still show the avatar, name and content.
            attriInfo.setVisibility(View.GONE);
            tvLocation.setVisibility(View.GONE);
            baseCommentContainer.setVisibility(View.GONE);
        } else {
            setAttriInfo();
            // 是否显示删除按钮
            if (getData().isSelf)
                ivDelete.setVisibility(View.VISIBLE);
            else
                ivDelete.setVisibility(View.INVISIBLE);

            // Both an empty location and the literal value "未知" count as no location, so the row
            // is cleared and hidden.
            if (!StringUtils.isEmpty(getData().location) && !getData().location.equals("未知")) {
                tvLocation.setVisibility(View.VISIBLE);
                tvLocation.setText(getString(R.string.jy_dynamic_location_from_text) + getData().location);
            } else {
                tvLocation.setText("");
                tvLocation.setVisibility(View.GONE);
            }
            // Counts and the shared praise/comment background are refreshed only for posts that
            // are neither shielded nor blocked.
            baseCommentContainer.setVisibility(View.VISIBLE);
            updatePraiseNum();
            updateCommentNum();
            setPraiseCommentBgVisible();
        }
        //设置动态内容
        if (!StringUtils.isEmpty(getData().content) && !getData().content.equals("null")) {
            dynamicContent.setVisibility(View.VISIBLE);
            // The mask is reset to 0 when there is no link, so a recycled view does not keep
            // linkifying text from an earlier post.
            dynamicContent.setAutoLinkMask(LinkCheckUtils.hasLink(getData().content) ? Linkify.ALL : 0);
            // Emoji are parsed into images sized 18dp by 18dp, converted to pixels for the current
            // screen.
            dynamicContent.setText(mEmojiParser.parse(getData().content,
                    DensityUtils.dp2px(getFragment().getContext(), 18),
                    DensityUtils.dp2px(getFragment().getContext(), 18)));
            /* 链接点击 */
            if (LinkCheckUtils.hasLink(getData().content)) {
                dynamicContent.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            dynamicContent.setVisibility(View.GONE);
        }
        // The bean is stored as the tag and a fresh long-click listener is attached on every bind,
        // whether or not content is shown.
        dynamicContent.setTag(getData());
        dynamicContent.setOnLongClickListener(new DynamicContentLongClickListener(this));

        //设置动态活动角标
        if (StringUtils.isEmpty(getData().activityTag))
            activityLayout.setVisibility(View.GONE);
        else {
            activityLayout.setVisibility(View.VISIBLE);
            activityContent.setText(getData().activityTag);
        }

        // With no time, the time text is hidden and the header date is cleared to an empty string.
        if (StringUtils.isEmpty(getData().time)) {
            dynamicTimeText.setVisibility(View.GONE);
            mHeaderDate.setText("");
        } else {
            dynamicTimeText.setVisibility(View.VISIBLE);
            dynamicTimeText.setText(getData().time);

            // The header date mirrors the post time and is cleared when no time is present.
            mHeaderDate.setText(getData().time);
        }
        // Images and the link block are set last, after the text and tags.
        setImageData();
        setLinkData();
    }

    /* 设置图片的问题 */
    private void setImageData() {
        // A null or empty image list hides both the grid and the single-image frame.
        if (getData().imageList != null && getData().imageList.size() > 0) {
            // Two or more images use the grid; exactly one uses the larger single view.
            if (getData().imageList.size() > 1) {
                pictureGridview.setVisibility(View.VISIBLE);
                pictureParent.setVisibility(View.GONE);
                gridAdapter = new DynamicPictureGridAdapter(getFragment(), getData().imageList);
                pictureGridview.setAdapter(gridAdapter);
                // The grid's tag holds the bean, and onItemClick reads the image list back from
                // that tag.
                pictureGridview.setTag(getData());
                pictureGridview.setOnItemClickListener(this);// item 点击事件，查看大
                pictureGridview.setOnItemLongClickListener(new GridImageLongClickListener(this));// item
                // 长按事件
            } else {
                pictureGridview.setVisibility(View.GONE);
                pictureParent.setVisibility(View.VISIBLE);

                //设置图片展示的动态宽度
                LinearLayout.LayoutParams _pictureParams = (LinearLayout.LayoutParams) pictureParent
                        .getLayoutParams();
                // For example, on a 1080-pixel-wide screen the single image frame becomes 360
                // pixels wide.
                _pictureParams.width = ScreenUtils.getScreenWidth(getFragment().getContext()) / 3;
                pictureParent.setLayoutParams(_pictureParams);
                // The thumbnail is preferred, then the full URL, then a local placeholder when
                // both are empty.
                if (!StringUtils.isEmpty(getData().imageList.get(0).thumbnailUrl)) {
                    loadImage(picture, getData().imageList.get(0).thumbnailUrl);
                } else if (!StringUtils.isEmpty(getData().imageList.get(0).url)) {
                    loadImage(picture, getData().imageList.get(0).url);
                } else {
                    picture.setImageResource(R.drawable.placeholder_3_4);
                }
                // The bean is kept on the image under key -99, and the click and long-click
                // handlers are re-attached on every bind.
                picture.setTag(-99, getData());
                picture.setOnClickListener(this);
                picture.setOnLongClickListener(new SingleImageLongClickListener(this));// 长按事件
            }
        } else {
            pictureGridview.setVisibility(View.GONE);
            pictureParent.setVisibility(View.GONE);
        }
    }

    /* 动态添加外链 */
    private void setLinkData() {
        // Precedence: HTML text first, then plain text with an icon, then an image-only advert,
        // else the block is hidden.
        if (getData().linkInfo != null) {
            // The HTML branch shows only the text and leaves the icon and advert background
            // hidden.
            if (!StringUtils.isEmpty(getData().linkInfo.htmlText)) { //显示外链文字
                mLinkLayout.setVisibility(View.VISIBLE);
                mLinkTextContent.setVisibility(View.VISIBLE);
                mLinkImageContent.setVisibility(View.GONE);
                mAdvertImageBg.setVisibility(View.GONE);
                mLinkTextContent.setText(Html.fromHtml(getData().linkInfo.htmlText));
            } else {
                // Plain text shows both the text and the icon loaded from imageUrl.
                if (!StringUtils.isEmpty(getData().linkInfo.text)) { //显示外链图片
                    mLinkLayout.setVisibility(View.VISIBLE);
                    mLinkTextContent.setVisibility(View.VISIBLE);
                    mLinkImageContent.setVisibility(View.VISIBLE);
                    mAdvertImageBg.setVisibility(View.GONE);
                    mLinkTextContent.setText(getData().linkInfo.text);
                    loadImage(mLinkImageContent, getData().linkInfo.imageUrl);
                } else {
                    // With neither kind of text, only an image URL can still show the block, as a
                    // full background advert.
                    mLinkTextContent.setVisibility(View.GONE);
                    mLinkImageContent.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(getData().linkInfo.imageUrl)) { //显示广告位
                        mLinkLayout.setVisibility(View.VISIBLE);
                        mAdvertImageBg.setVisibility(View.VISIBLE);
                        loadImage(mAdvertImageBg, getData().linkInfo.imageUrl);
                    } else {  //无动态添加外链
                        mLinkLayout.setVisibility(View.GONE);
                        mAdvertImageBg.setVisibility(View.GONE);
                    }
                }
                // The link URL is stored as the tag only on the non-HTML paths.
                mLinkLayout.setTag(getData().linkInfo.url);
            }
        } else {
            // A post without link info hides the whole block.
            mLinkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 创建dialog
     */
    final void setMenuData(final FateDynamicBean feedBean, final boolean blockEnable, final String fateCircleInItemDynamicType) {
        // The reason option is enabled only when the post belongs to someone other than the
        // logged-in user.
        boolean isreasonEnable = feedBean.uid != mLoginUser.uid;
        // The host activity must be a JY_Activity because of this cast; the choice is handled by a
        // listener that carries the block flag, the item type and the post bean.
        ActionSheetHelper.show((JY_Activity) getFragment().getActivity(), isreasonEnable, blockEnable, new RoomListLoadListener(this, blockEnable, fateCircleInItemDynamicType, feedBean));
    }

    /*==============点击事件==================*/
    @Override
    public void onClick(final View v) {
        // Each id is tested on its own, and every branch logs a stat event before it acts.
        if (v.getId() == R.id.dynamic_container_link) {
            StatUtils.trackEvent(getFragment(), getFormatString(R.string.fate_circle_advert_click, -1));
            // A non-empty extendLink together with a non-null extendAction is dispatched as an
            // in-app action; otherwise linkInfo.url opens in the web browser route.
            if (!StringUtils.isEmpty(getData().linkInfo.extendLink) && getData().linkInfo.extendAction != null) { //有扩展链接
                ActionDispatcher.dispatch(getFragment(), getData().linkInfo.extendAction);
            } else {  //有外链链接
                RouteBuilder.create("JY_WebBrowser").put("url", getData().linkInfo.url).go(getFragment());
            }
        }

        if (v.getId() == R.id.iv_self_delete) {
            StatUtils.trackEvent(getFragment(), getFormatString(R.string.fate_circle_delete_click, -1));
            // The presenter reports back through OnDeleteDynamicSuccess or OnDeleteDynamicFail.
            deleteSelfDynamicPresenter.deleteDynamic(getFragment(), getData().dynamicId);
        }

        if (v.getId() == R.id.picture_iv) {
            StatUtils.trackEvent(getFragment(), getFormatString(R.string.fate_circle_single_image_click, -1));
            ArrayList<String> urls = new ArrayList<String>();
            // The preview gets only the first image's full URL, not its thumbnail, selected at
            // index 0.
            urls.add(getData().imageList.get(0).url);
            ActivityRouteBuilder.create("JY_PhotoPreview")
                    .putList("photoList", urls)
                    .put("selected_index", 0)
                    .go(getFragment());
        }

        if (v.getId() == R.id.rl_praise) {
            StatUtils.trackEvent(getFragment(), getFormatString(R.string.fate_circle_praise_click, -1));
            // Passes 1 when the post is already praised (status 1) and 0 otherwise; for example, a
            // post with praiseStatus 2 sends 0.
            toPraiseOrCanclePresenter.praiseOrCancel(getFragment(), getData().dynamicId, getData().uid, getData().praiseStatus == 1 ? 1 : 0);

        } else if (v.getId() == R.id.rl_comment) {//评论开关
            StatUtils.trackEvent(getFragment(), getFormatString(R.string.fate_circle_comment_click, -1));
            // A null argument opens input for a new comment; the next branch passes the tapped
            // comment bean from its tag to reply to it.
            showCommonInput(null);
        } else if (v.getId() == R.id.tv_comment_content) {
            StatUtils.trackEvent(getFragment(), getFormatString(R.string.fate_circle_comment_item_click, -1));
            showCommonInput((DynamicCommentBean) v.getTag());
        }
        if (v.getId() == R.id.txt_more) {
            StatUtils.trackEvent(getFragment(), getFormatString(R.string.fate_circle_more_comment_click, -1));
            // Opens the detail screen with the post id and this card's adapter position.
            ActivityRouteBuilder
                    .create("DynamicDetail")
                    .put("did", getData().dynamicId)
                    .put("dposition", getAdapterPosition())
                    .go(getFragment());
        }
    }

    @Override
    public void needShowLoading() {
        // Loading display is delegated to the host fragment.
        getFragment().showLoading();
    }

    @Override
    public void needDismissLoading() {
        getFragment().dismissLoading();
    }

    @Override
    public void OnDeleteDynamicSuccess(String msg) {
        // The current adapter position and a delete type of 5 are written into the bean before it
        // is posted, so the receiver knows which row to act on.
        getData().position = getAdapterPosition();
        // 删除动态的类型
        getData().deleteType = 5;
        // Subscribers to this tag string receive the whole bean.
        EventBus.getDefault()
                .post(getData(), "com.cyvaza.fatecircle.delete.dynamic");
        ToastUtils.show(msg, true);
    }

    @Override
    public void OnDeleteDynamicFail(String msg) {
        ToastUtils.show(msg, false);
    }

    @Override
    public void OnDeleteCommentSuccess(long commentid, String msg) {
        // Removes only the first comment whose id matches, then lowers the count by one and
        // refreshes the count and the background.
        for (int i = 0; i < getData().commentList.size(); i++) {
            if (getData().commentList.get(i).commentId == commentid) {
                getData().commentList.remove(i);
                break;
            }
        }
        getData().commentCount--;
        updateCommentNum();
        setPraiseCommentBgVisible();
        ToastUtils.show(msg, true);
    }

    @Override
    public void OnDeleteCommentFail(String msg) {
        ToastUtils.show(msg, false);
    }

    @Override
    public void ToPraiseOrCancleSuccess(UserInfo userInfo) {
        //判断是否点过赞并更新视图
        if (getData().praiseStatus == 1) {
            // Cancel path: a praised post drops one from the count, moves to status 2 and removes
            // the user's entry. A null userInfo leaves the bean unchanged, but the views are still
            // refreshed.
            if (userInfo != null) {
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
        } else {
            // Praise path: any existing entry for the user is removed first, so the append below
            // never duplicates them; then the count goes up and the status becomes 1.
            if (userInfo != null) {
                for (int i = 0; i < getData().praiseUsers.size(); i++) {
                    if (getData().praiseUsers.get(i).uid == userInfo.uid) {
                        getData().praiseUsers.remove(i);
                        break;
                    }
                }
                getData().praiseCount++;
                getData().praiseStatus = 1;
                getData().praiseUsers.add(userInfo);
            }
        }
        // Both paths end by redrawing the praise count and the shared background.
        updatePraiseNum();
        setPraiseCommentBgVisible();
    }

    @Override
    public void ToPraiseOrCancleFail(String msg) {
        ToastUtils.show(msg, false);
    }

    @Override
    public void OnDownloadSuccess(File imgFile) {
        // After the success toast, the saved file is handed to FileOpenUtils with the host
        // activity.
        ToastUtils.show(R.string.jy_fatecircle_save_image_success, true);
        FileOpenUtils.handleSavedFile(getFragment().getActivity(), imgFile);
    }

    @Override
    public void OnDownloadFail(String msg) {
        ToastUtils.show(R.string.jy_fatecircle_save_image_fail, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StatUtils.trackEvent(getFragment(), getFormatString(R.string.fate_circle_grid_image_click, position));
        // The image list is read from the grid's tag set in setImageData, not from getData().
        FateDynamicBean fateDynamicBean = (FateDynamicBean) parent.getTag();
        ArrayList<DynamicImageBean> imageBeans = fateDynamicBean.imageList;
        if (imageBeans != null && imageBeans.size() > 0) {
            ArrayList<String> urls = new ArrayList<String>();
            // Collects every full URL in order, so the tapped position lines up; for example,
            // tapping the third of four images opens the preview at index 2.
            for (int i = 0; i < fateDynamicBean.imageList.size(); i++) {
                urls.add(fateDynamicBean.imageList.get(i).url);
            }
            ActivityRouteBuilder.create("JY_PhotoPreview")
                    .putList("photoList", urls)
                    .put("selected_index", position)
                    .go(getFragment());
        }

    }

    @Override
    public void CheckGoFateCircleSuccess(String action, UserInfo userInfo) {
        // A null user skips the dispatch entirely.
        if (userInfo != null) {
            JSONObject object = new JSONObject();
            // A JSONException is only printed, and the action is still dispatched with whatever
            // fields were added.
            try {
                object.put("friendUid", userInfo.uid);
                object.put("nickname", userInfo.nickName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ActionDispatcher.dispatch(getFragment(), action, object);

        }
    }

    @Override
    public void CheckGoFateCircleInterceptor(long id, String interceptCode, JSONObject interceptData) {
        // The code picks the handler type: one code builds a callback interceptor whose listener
        // carries the id, the other builds an action handler run directly, and any other code is
        // ignored.
        if (interceptCode.equals("999001")) {
            ((CallbackInterceptor) new RequestBuilder<>(interceptCode).build(interceptData))
                    .setCallback(new AdvertStatusListener(this, id))
                    .execute(getFragment());
        } else if (interceptCode.equals("999002")) {
            ((ActionHandler) new RequestBuilder<>(interceptCode).build(interceptData)).execute(getFragment());
        }
    }

}
