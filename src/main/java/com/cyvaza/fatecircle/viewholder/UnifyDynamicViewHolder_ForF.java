/*
 * Binds one feed entry, the bean returned by getData(), into a list row and handles that row's
 * taps and the results of its background actions. findViews runs once per row view: it looks up
 * the child views into fields and registers this holder as their click listener. loadData then
 * fills those fields for each bound item: it picks a reduced layout for official or recommended
 * entries or the full one for ordinary entries, then sets the text, activity tag, time, pictures
 * and link block. Clicks either start screens or call presenters the class does not declare. The
 * presenter callbacks change the shared bean in place, redraw the praise and comment areas, and
 * post EventBus events so other screens can update.
 */
package com.cyvaza.fatecircle.viewholder;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.layout.RatioRelativeLayout;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.ScreenUtil;
import syvelio.mage.utils.StringUtils;
import syvelio.mage.jump.builder.ActivityJump;
import syvelio.mage.jump.builder.JumpBuilder;
import syvelio.mage.jump.builder.WebJumpBuilder;

import com.cyvaza.utils.LoginDataSaver;
import com.cyvaza.utils.LinkUtil;
import com.cyvaza.utils.ToastUtil;
import com.cyvaza.utils.ToastUtil2;
import com.cyvaza.fatecircle.DynamicDetailActivity;
import com.cyvaza.fatecircle.R;
import com.cyvaza.fatecircle.adapter.PictureAdapter;
import com.cyvaza.fatecircle.fragment.MainDynamicListFragment;
import com.cyvaza.fatecircle.fragment.MyDynamicFragment;
import com.cyvaza.fatecircle.fragment.MyPastListFragment;
import com.cyvaza.fatecircle.fragment.OtherDynamicFragment;
import com.cyvaza.framework.beans.DynamicCommentBean;
import com.cyvaza.framework.beans.FateDynamicBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.view.JY_AvoidRepeatClickRelativeLayout;
import com.cyvaza.framework.view.JY_AvoidRepeatClickTextView;
import com.cyvaza.framework.view.JY_AvoidRepeatRectImageView;
import com.cyvaza.framework.view.JY_CircularImage;
import com.cyvaza.framework.view.JY_NotScrollGridView;
import com.cyvaza.framework.view.JY_TextViewWithClickSpan;
import com.cyvaza.interceptor.builder.InterceptorBuilder;
import com.cyvaza.interceptor.dialog.InterceptorDialog;
import com.cyvaza.interceptor.impl.ConfirmDialogInterceptor;
import com.cyvaza.interceptor.impl.PopupInterceptor;
import com.cyvaza.interceptor.listener.InterceptorListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 邂逅圈大杂烩
 */
public class UnifyDynamicViewHolder_ForF extends BaseDynamicViewholder_ForF implements
        AdapterView.OnItemClickListener {

    //   主要的布局文件
    public static int LAYOUT_ID = R.layout.jy_fatecircle_unify_dynamic_holder;

    //   发布记录
    private PictureAdapter pictureAdapter;                             //   图片适配器

    /**
     * Shown only when an entry has more than one picture; setImageData gives it a new
     * PictureAdapter on every bind.
     */
    private JY_NotScrollGridView dynamicPictureGrid;                                //   图片Grid

    /**
     * Shows the only picture of a one-picture entry; its click and long-click handlers read the
     * bean stored under tag key -99.
     */
    private JY_AvoidRepeatRectImageView shareImage;                                 //   单张图片

    /**
     * Hidden unless there is exactly one picture; setImageData sets its width to a third of the
     * screen width on each bind.
     */
    private RatioRelativeLayout shareImageParent;                       //   单张图片的容器

    //   广告，推广的资源
    private JY_AvoidRepeatClickRelativeLayout linkLayout;                 //    链接容器

    /**
     * Shows either the HTML-formatted text or the plain title of the link, depending on which
     * branch setLinkData takes.
     */
    private TextView linkContent;                                   //   链接文本

    /**
     * Visible only in the title-plus-icon case of setLinkData.
     */
    private ImageView linkImage;                                 //   链接图片

    /**
     * Visible only when the link has neither HTML text nor a title but does have an image URL.
     */
    private ImageView advertImageBg;                             //   广告背景


    /**
     * Passes the hosting fragment and the inflated row view to the base holder; no child views are
     * looked up until findViews runs.
     */
    public UnifyDynamicViewHolder_ForF(@NonNull Fragment context, @NonNull View itemView) {
        super(context, itemView);
    }


    @Override
    public void findViews() {
        // Every field assigned here is read in loadData and the click handlers, so this method
        // must run before any item is bound.
        itemDivider = findViewById(R.id.item_view_divider);
        mHeaderDate = (TextView) findViewById(R.id.tv_header);
        avatar = (JY_CircularImage) findViewById(R.id.iv_avatar);
        nickName = (JY_AvoidRepeatClickTextView) findViewById(R.id.tv_nick_name);
        attriInfo = (LinearLayout) findViewById(R.id.ll_attriinfo);

        tvHeight = (TextView) findViewById(R.id.tv_height);
        tvAge = (TextView) findViewById(R.id.tv_age);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        /**   发表邂逅内容   */
        dynamicTimeText = (TextView) findViewById(R.id.tv_time);
        dynamicContent = (TextView) findViewById(R.id.tv_share_content);
        dynamicPictureGrid = (JY_NotScrollGridView) findViewById(R.id.picture_gridview);
        shareImage = (JY_AvoidRepeatRectImageView) findViewById(R.id.picture_iv);
        shareImageParent = (RatioRelativeLayout) findViewById(R.id.picture_iv_parent);

        activityLayout = (RelativeLayout) findViewById(R.id.rl_activitytag);
        activityContent = (TextView) findViewById(R.id.tv_activity_tag);

        //  删除个人状态
        ivDelete = (ImageView) findViewById(R.id.iv_self_delete);

        //   顶和评论
        rl_praise = (JY_AvoidRepeatClickRelativeLayout) findViewById(R.id.rl_praise);
        iv_praise = (ImageView) findViewById(R.id.iv_praise);
        rl_comment = (JY_AvoidRepeatClickRelativeLayout) findViewById(R.id.rl_comment);

        //   点赞和评论容器
        baseCommentContainer = (LinearLayout) findViewById(R.id.ll_dynamic_comments);
        praiseCommentsBg = (LinearLayout) findViewById(R.id.comment_praise_bg);
        rl_praise_container = (RelativeLayout) findViewById(R.id.dynamic_container_praise);
        ll_comment_container = (LinearLayout) findViewById(R.id.dynamic_container_comment);
        tv_praise_names = (JY_TextViewWithClickSpan) findViewById(R.id.tv_praiser_name);
        dividerLine = findViewById(R.id.view_divider);

        /**   广告相关   */
        advertImageBg = (ImageView) findViewById(R.id.iv_advert_bg);
        linkLayout = (JY_AvoidRepeatClickRelativeLayout) findViewById(R.id.dynamic_container_link);
        linkContent = (TextView) findViewById(R.id.tv_link_text);
        linkImage = (ImageView) findViewById(R.id.iv_link_icon);

        // Six views share this holder as their click listener, and onClick tells them apart by
        // view id. The comment-item and more-comments ids handled there are not registered in this
        // method.
        linkLayout.setOnClickListener(this);
        avatar.setOnClickListener(this);
        nickName.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        rl_praise.setOnClickListener(this);
        rl_comment.setOnClickListener(this);

        // Called once when the views are found, not on each bind, so the header date visibility
        // does not change per item.
        setHeaderDateVisible();
    }

    @Override
    public void loadData() {
        //  设置是否隐藏删除
        if (getData().uid == mLoginUser.uid) {
            getData().isMine = true;
        }
        loadImage(avatar, getData().avatarUrl);
        nickName.setText(getData().nickname);

        // Hidden first because the official and recommended branches never touch the delete
        // button, so those entries must not keep a visible one from an earlier item.
        ivDelete.setVisibility(View.INVISIBLE);
        // Official entries are tested before recommended ones, so an entry with both flags at 1
        // takes this branch. Both reduced branches hide the same views.
        if (getData().officialFlag == 1) {

            //   隐藏性别，年龄，联系方式
            attriInfo.setVisibility(View.GONE);

            //   隐藏地区,点赞，评论
            tvLocation.setVisibility(View.GONE);
            baseCommentContainer.setVisibility(View.GONE);
        }

        else if (getData().recommendFlag == 1) {
            //   隐藏性别，年龄，联系方式
            attriInfo.setVisibility(View.GONE);
            //   隐藏地区,点赞，评论
            tvLocation.setVisibility(View.GONE);
            baseCommentContainer.setVisibility(View.GONE);

        }
        //   普通动态内容
        else {
            setAttriInfo();

            //   如果是自己发的邂逅动态显示删除按钮
            if (getData().isMine) {
                ivDelete.setVisibility(View.VISIBLE);
            }
            //   其他：隐藏删除按钮
            else {
                ivDelete.setVisibility(View.INVISIBLE);
            }

            //   地区和评论点赞等
            if (!StringUtils.isEmpty(getData().location) && !getData().location.equals("未知")) {
                tvLocation.setVisibility(View.VISIBLE);
                tvLocation.setText(getString(R.string.jy_dynamic_location_from_text) + getData().location);
            } else {
                // Clearing the text as well as hiding the view stops a reused row from keeping the
                // previous entry's location.
                tvLocation.setText("");
                tvLocation.setVisibility(View.GONE);
            }

            //    更新评论区域布局
            baseCommentContainer.setVisibility(View.VISIBLE);
            // Both counts are refreshed before setPraiseCommentBgVisible runs, so the background
            // check sees the current praise and comment data.
            updatePraiseNum();
            updateCommentNum();
            setPraiseCommentBgVisible();
        }

        /**   文本内容   */
        if (!StringUtils.isEmpty(getData().content) && !getData().content.equals("null")) {
            dynamicContent.setVisibility(View.VISIBLE);
            // Emoji are scaled to 18 dp square, for example 54 px at a density of 3.
            //   设置文字内容可以点击
            if (LinkUtil.containsLink(getData().content)) {
                dynamicContent.setAutoLinkMask(Linkify.ALL);
                dynamicContent.setMovementMethod(LinkMovementMethod.getInstance());
            }
            dynamicContent.setText(mEmojiParser.parse(getData().content, DensityUtil.dp2px(getFragment().getActivity(), 18.0F), DensityUtil.dp2px(getFragment().getActivity(), 18.0F)));
        } else {
            dynamicContent.setVisibility(View.GONE);
        }

        /**   文字长按保存   */
        dynamicContent.setTag(getData());
        dynamicContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                saveTextOrImagePresenter.showSaveDialog(getFragment(), (FateDynamicBean) v.getTag(), false, "");
                // Returning false leaves the long press unconsumed, so the view's own handling of
                // the event still runs after the save dialog is requested.
                return false;
            }
        });

        /**   发表内容的活动标签   */
        if (StringUtils.isEmpty(getData().activityTag)) {
            // Hiding the whole layout also hides the tag text, so activityContent is not cleared
            // when no tag exists.
            activityLayout.setVisibility(View.GONE);
        } else {
            activityLayout.setVisibility(View.VISIBLE);
            activityContent.setText(getData().activityTag);
        }

        /**   发表时间   */
        if (StringUtils.isEmpty(getData().timeText)) {
            dynamicTimeText.setVisibility(View.GONE);
        } else {
            dynamicTimeText.setVisibility(View.VISIBLE);
            dynamicTimeText.setText(getData().timeText);
            // The header date is written only when timeText is non-empty; otherwise it keeps
            // whatever text it had before.
            mHeaderDate.setText(getData().timeText);
        }

        /**   发表邂逅的图片   */
        setImageData();

        /**   设置广告相关链接 */
        setLinkData();
    }

    //   设置广告相关
    private void setLinkData() {
        // The link block is chosen in this order: HTML text, then title with icon, then a
        // background image alone, then nothing. A null link hides the whole block.
        if (getData().link != null) {
            //   文字链接最优先
            if (!StringUtils.isEmpty(getData().link.htmlText)) {
                linkLayout.setVisibility(View.VISIBLE);
                linkContent.setVisibility(View.VISIBLE);
                linkImage.setVisibility(View.GONE);
                advertImageBg.setVisibility(View.GONE);
                // Html.fromHtml turns the markup into styled text; no auto-link or movement method
                // is set on this view here.
                linkContent.setText(Html.fromHtml(getData().link.htmlText));
            } else {
                //   标题加图片
                if (!StringUtils.isEmpty(getData().link.title)) {
                    linkLayout.setVisibility(View.VISIBLE);
                    linkContent.setVisibility(View.VISIBLE);
                    linkImage.setVisibility(View.VISIBLE);
                    advertImageBg.setVisibility(View.GONE);
                    linkContent.setText(getData().link.title);
                    loadImage(linkImage, getData().link.imageUrl);
                }
                //   纯背景图
                else {
                    linkContent.setVisibility(View.GONE);
                    linkImage.setVisibility(View.GONE);

                    //    如果有图片，显示图片；如果没有图片，那还是不显示
                    if (!StringUtils.isEmpty(getData().link.imageUrl)) {
                        linkLayout.setVisibility(View.VISIBLE);
                        advertImageBg.setVisibility(View.VISIBLE);
                        loadImage(advertImageBg, getData().link.imageUrl);
                    } else {
                        linkLayout.setVisibility(View.GONE);
                        advertImageBg.setVisibility(View.GONE);
                    }
                }

                //   设置跳转链接
                linkLayout.setTag(getData().link.url);
            }
        } else {
            linkLayout.setVisibility(View.GONE);
        }
    }

    //   设置图片相关内容
    private void setImageData() {
        //   如果拥有图片资源才显示
        if (getData().pictures != null && getData().pictures.size() > 0) {

            //    如果有多张图片，则i显示九宫格
            if (getData().pictures.size() > 1) {

                dynamicPictureGrid.setVisibility(View.VISIBLE);
                shareImageParent.setVisibility(View.GONE);

                // A new adapter is built on every bind, so the grid always reflects the current
                // entry's picture list.
                pictureAdapter = new PictureAdapter(getFragment(), getData().pictures);
                dynamicPictureGrid.setAdapter(pictureAdapter);
                // onItemClick reads the bean back from this tag to build the preview list.
                dynamicPictureGrid.setTag(getData());
                dynamicPictureGrid.setOnItemClickListener(this);
                dynamicPictureGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                        // The long press uses the picture at the pressed position. Returning true
                        // consumes the press so that it does not also count as a tap.
                        saveTextOrImagePresenter.showSaveDialog(getFragment(), (FateDynamicBean) adapterView.getTag(), true, getData().pictures.get(position).originalUrl);
                        return true;
                    }
                });
            }
            //    如果只有1张图片，显示一张图片框，如果有缩列图展示缩列图，如果没有，使用原图作为缩列图，如果没有原图，用空图
            else {
                dynamicPictureGrid.setVisibility(View.GONE);
                shareImageParent.setVisibility(View.VISIBLE);

                // The cast requires the frame's parent to be a LinearLayout. On a screen 1080 px
                // wide, the width becomes 1080 / 3 = 360 px.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) (shareImageParent.getLayoutParams());
                params.width = ScreenUtil.getScreenWidth(getFragment().getActivity()) / 3;

                shareImageParent.setLayoutParams(params);

                //   缩列图
                if (!StringUtils.isEmpty(getData().pictures.get(0).thumbnailUrl)) {
                    loadImage(shareImage, getData().pictures.get(0).thumbnailUrl);
                }
                //    原始图
                else if (!StringUtils.isEmpty(getData().pictures.get(0).originalUrl)) {
                    loadImage(shareImage, getData().pictures.get(0).originalUrl);
                }
                //   空白图
                else {
                    shareImage.setImageResource(R.drawable.placeholder_3_4);
                }

                // The key -99 must match the key used in the long-click listener below, which
                // casts the stored value back to FateDynamicBean.
                shareImage.setTag(-99, getData());
                shareImage.setOnClickListener(this);
                shareImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        saveTextOrImagePresenter.showSaveDialog(getFragment(), (FateDynamicBean) view.getTag(-99), true, getData().pictures.get(0).originalUrl);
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
     * Each id check is a separate if, not an else-if; the view ids are distinct, so one branch
     * handles each tap. The avatar branch can return early.
     */
    @Override
    public void onClick(View v) {

        //   推广链接
        if (v.getId() == R.id.dynamic_container_link) {
            // Every statistics event in this method passes -1 as the format argument; only the
            // grid picture event passes a real position.
            ToastUtil.sendEvent(getFragment(), getFormatString(R.string.fate_circle_advert_click, -1));

            // An in-app jump is used only when both a jump type and jump parameters exist.
            // Otherwise the link URL opens in the web browser route.
            if (!StringUtils.isEmpty(getData().link.jumpType) && getData().link.jumpParams != null) {
                LoginDataSaver.jump(getFragment(), getData().link.jumpParams);

            } else {

                WebJumpBuilder.create("JY_WebBrowser").put("url", getData().link.url).go(getFragment());
            }
        }

        //   点击头像或者名字可以查看用户信息
        if (v.getId() == R.id.iv_avatar || v.getId() == R.id.tv_nick_name) {
            // Avatar and nickname taps do nothing for official or recommended entries, which also
            // have their user attributes hidden.
            if (getData().officialFlag == 1 || getData().recommendFlag == 1) {
                return;
            }
            ToastUtil.sendEvent(getFragment(), getFormatString(R.string.fate_circle_avatar_click, -1));
            clickAvatarNameJump(getData().uid, getData().nickname, getData().avatarJumpType);
        }

        //   删除个人动态
        if (v.getId() == R.id.iv_self_delete) {
            ToastUtil.sendEvent(getFragment(), getFormatString(R.string.fate_circle_delete_click, -1));
            deleteSelfDynamicPresenter.deleteDynamic(getFragment(), getData().dynamicId);
        }

        //   如果单张图片被点击，则跳到图片集中
        if (v.getId() == R.id.picture_iv) {
            ToastUtil.sendEvent(getFragment(), getFormatString(R.string.fate_circle_single_image_click, -1));
            ArrayList<String> photoList = new ArrayList<>();
            // The preview gets only the first picture's original URL, with index 0 selected.
            photoList.add(getData().pictures.get(0).originalUrl);
            JumpBuilder.create("JY_PhotoPreview").put("photoList", photoList).put("selected_index", 0).go(getFragment());

        }

        //   点赞操作
        if (v.getId() == R.id.rl_praise) {
            //  点赞统计
            ToastUtil.sendEvent(getFragment(), getFormatString(R.string.fate_circle_praise_click, -1));
            // Passes 1 when the entry is already praised and 0 otherwise. For example, praiseState
            // 2 sends 0, and the success callback then takes its adding branch.
            toPraiseOrCanclePresenter.praiseOrCancel(getFragment(), getData().dynamicId, getData().uid, getData().praiseState == 1 ? 1 : 0);
        }

        //   针对被评论者的回复评论
        if (v.getId() == R.id.rl_comment) {
            //   点击评论
            ToastUtil.sendEvent(getFragment(), getFormatString(R.string.fate_circle_comment_click, -1));
            // A null argument opens the input for a comment on the entry itself. The branch below
            // passes the tapped comment's bean so the input replies to that comment.
            showCommonInput(null);
        }

        //   针对评论者的回复
        if (v.getId() == R.id.tv_comment_content) {
            //   评论详情数据统计
            ToastUtil.sendEvent(getFragment(), getFormatString(R.string.fate_circle_comment_item_click, -1));
            showCommonInput((DynamicCommentBean) v.getTag());
        }


        //   如果有多条评论
        if (v.getId() == R.id.txt_more) {
            // Opens the detail screen with the entry id and this row's adapter position, so the
            // detail screen can refer back to the row.
            ToastUtil.sendEvent(getFragment(), getFormatString(R.string.fate_circle_more_comment_click, -1));

            //  跳转到邂逅详情
            ActivityJump.create(DynamicDetailActivity.class)
                    .put("did", getData().dynamicId)
                    .put("dposition", getAdapterPosition())
                    .go(getFragment());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //    图片集合统计
        ToastUtil.sendEvent(getFragment(), getFormatString(R.string.fate_circle_grid_image_click, position));

        // The bean comes from the grid's tag, set in setImageData. Tapping the third picture gives
        // position 2, which is used both in the statistics event and as selected_index.
        FateDynamicBean bean = (FateDynamicBean) (parent.getTag());
        if (bean.pictures != null && bean.pictures.size() > 0) {
            ArrayList<String> photoList = new ArrayList<>();
            for (int i = 0; i < bean.pictures.size(); i++) {
                photoList.add(bean.pictures.get(i).originalUrl);
            }
            JumpBuilder.create("JY_PhotoPreview").put("photoList", photoList).put("selected_index", position).go(getFragment());
        }
    }

    @Override
    public void ToPraiseOrCancleSuccess(UserInfo userInfo) {

        //  取消点赞
        if (getData().praiseState == 1) {
            if (userInfo != null) {
                //   点赞数量
                getData().praiseCount--;
                //   未点赞状态
                getData().praiseState = 2;
                //  点赞名称同步
                if (getData().praisers != null && getData().praisers.size() > 0) {
                    for (int i = 0; i < getData().praisers.size(); i++) {
                        if (getData().praisers.get(i).uid == userInfo.uid) {
                            //   移除当前点赞用户名
                            getData().praisers.remove(i);
                            break;
                        }
                    }
                }
            }
        }
        //   增加赞
        else {
            if (userInfo != null) {

                //   移除之前的该点赞
                for (int i = 0; i < getData().praisers.size(); i++) {
                    if (getData().praisers.get(i).uid == userInfo.uid) {
                        //   移除当前点赞用户名
                        getData().praisers.remove(i);
                        break;
                    }
                }

                //    追加点赞数量
                getData().praiseCount++;
                //    已点赞
                getData().praiseState = 1;
                //  点赞名称同步
                getData().praisers.add(userInfo);
            }

            //   如果是在首页
            if (getFragment() instanceof MainDynamicListFragment) {
                ((MainDynamicListFragment) getFragment()).showCharmDialog(true);
            }

        }

        //   评论点赞同步“仅更改自己” 如果需要其他页面同步，根据需要更改
        if (
                getFragment() instanceof MyPastListFragment
                        || getFragment() instanceof MyDynamicFragment
                        || getFragment() instanceof OtherDynamicFragment
        ) {
            // Only these three fragment types broadcast the changed bean under this event tag;
            // other hosts update just this row.
            EventBus.getDefault().post(getData(), "FateCircleActivity_updateOneDynamic");
        }

        //   刷新赞
        updatePraiseNum();

        //   当有评论和点赞任意一个时，显示
        setPraiseCommentBgVisible();
    }

    @Override
    public void ToPraiseOrCancleFail(String beizhu) {
        // The failure text from the presenter is shown as a toast; the bean is left unchanged.
        ToastUtil2.show(beizhu, false);
    }

    @Override
    public void needShowLoading() {
        // Loading display is delegated to the hosting fragment, so the fragment type must provide
        // showLoading and dismissLoading.
        getFragment().showLoading();
    }

    @Override
    public void needDismissLoading() {
        getFragment().dismissLoading();
    }

    @Override
    public void OnDeleteDynamicSuccess(String msg) {
        // The row position and fragment type are written onto the bean before it is posted, so
        // receivers can find the row to remove.
        getData().position = getAdapterPosition();
        getData().fragmentType = getFragmentType();
        EventBus.getDefault().post(getData(), "com.cyvaza.fatecircle.delete.dynamic");

        ToastUtil2.show(msg, true);
    }

    @Override
    public void OnDeleteDynamicFail(String msg) {
        ToastUtil2.show(msg, false);
    }

    @Override
    public void OnDeleteCommentSuccess(long commentid, String msg) {
        //   删除数据
        for (int i = 0; i < getData().comments.size(); i++) {
            // Only the first comment with a matching id is removed. commentCount is decremented
            // whether or not a match was found.
            if (getData().comments.get(i).commentId == commentid) {
                getData().comments.remove(i);
                break;
            }
        }
        //   评论数量减少
        getData().commentCount--;

        //   评论点赞同步“仅更改自己” 如果需要其他页面同步，根据需要更改
        if (
                getFragment() instanceof MyPastListFragment
                        || getFragment() instanceof MyDynamicFragment
                        || getFragment() instanceof OtherDynamicFragment
        ) {
            // Like the praise callback, only these three fragment types broadcast the changed
            // bean.
            Logger.debug("LLL", " to delete Comment");
            EventBus.getDefault().post(getData(), "FateCircleActivity_updateOneDynamic");
        }

        //    刷新评论
        updateCommentNum();
        //    如果当前是隐藏状态，不显示
        setPraiseCommentBgVisible();

        ToastUtil2.show(msg, true);
    }

    @Override
    public void OnDeleteCommentFail(String msg) {
        ToastUtil2.show(msg, false);
    }


    //   准备邂逅
    @Override
    public void CheckGoFateCircleSuccess(String msg, UserInfo userInfo) {
        //  准备邂逅功能
        if (userInfo != null) {
            // The JSON carries the user's uid and nickname for the jump. If put throws, the trace
            // is printed and the jump still goes ahead with whatever was added.
            JSONObject object = new JSONObject();
            try {
                object.put("friendUid", userInfo.uid);
                object.put("nickname", userInfo.nickname);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LoginDataSaver.jump(getFragment(), msg, object);
        }
    }

    /**
     * Only the two type codes below are handled; any other type is ignored. The first shows a
     * confirm dialog, the second a popup that has no listener attached here.
     */
    @Override
    public void CheckGoFateCircleInterceptor(final long uid, String type, JSONObject jsonObject) {
        //   普通拦截
        if (type.equals("999001")) {
            ((ConfirmDialogInterceptor) new InterceptorBuilder<>(type).build(jsonObject)).setListener(new InterceptorListener() {
                @Override
                public void onConfirm(InterceptorDialog interceptor, boolean jump) {
                    interceptor.dismiss();
                    // On confirm, the check is repeated for the same uid with 1 as its third
                    // argument. A new success or interceptor callback then follows.
                    checkGoFateCirclePresenter.check(getFragment(), uid, 1);
                }

                @Override
                public void onCancel(InterceptorDialog interceptor, boolean jump) {
                    // Cancelling only closes the dialog; no further check is made.
                    interceptor.dismiss();
                }
            }).show(getFragment());
        }

        //   弹窗拦截
        else if (type.equals("999002")) {
            ((PopupInterceptor) new InterceptorBuilder<>(type).build(jsonObject)).show(getFragment());
        }
    }


}
