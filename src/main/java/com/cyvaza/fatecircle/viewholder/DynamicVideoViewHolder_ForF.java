/*
 * Binds one video post in the fate circle list. findViews wires the layout's views and makes this
 * holder their click listener, loadData fills them from the bound FateDynamicBean, and onClick
 * sends taps to the inherited presenters or to video download and playback. Video state comes from
 * two places: the VideoDownloadDb record for the post's dynamicId and the DownloadVideoService
 * in-progress list. refreshVideoProgress maps a bean's downloadStatus onto the progress ring and
 * the play icon. The presenter callbacks at the bottom change the shared bean in place (comments,
 * praise count, praisers), redraw the counts, and on the personal-centre screens post the bean on
 * the event bus so other lists can update.
 */
package com.cyvaza.fatecircle.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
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

import com.cyvaza.utils.LinkUtil;
import com.cyvaza.utils.LoginDataSaver;
import com.cyvaza.utils.ToastUtil;
import com.cyvaza.utils.ToastUtil2;
import com.cyvaza.fatecircle.DynamicDetailActivity;
import com.cyvaza.fatecircle.R;
import com.cyvaza.fatecircle.fragment.MainDynamicListFragment;
import com.cyvaza.fatecircle.fragment.MyDynamicFragment;
import com.cyvaza.fatecircle.fragment.MyPastListFragment;
import com.cyvaza.fatecircle.fragment.OtherDynamicFragment;
import com.cyvaza.framework.beans.DynamicCommentBean;
import com.cyvaza.framework.beans.FateDynamicBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.db.dao.VideoDownloadDb;
import com.cyvaza.framework.services.DownloadVideoService;
import com.cyvaza.framework.view.JY_AvoidRepeatClickRelativeLayout;
import com.cyvaza.framework.view.JY_AvoidRepeatClickTextView;
import com.cyvaza.framework.view.JY_CircleProgressBar;
import com.cyvaza.framework.view.JY_CircularImage;
import com.cyvaza.framework.view.JY_TextViewWithClickSpan;
import com.cyvaza.interceptor.builder.InterceptorBuilder;
import com.cyvaza.interceptor.listener.InterceptorListener;
import com.cyvaza.interceptor.dialog.InterceptorDialog;
import com.cyvaza.interceptor.types.DialogInterceptor;
import com.cyvaza.interceptor.types.InterceptorJump;
import com.cyvaza.libs.framework.db.data.DynamicVideoBean;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import java.util.ArrayList;

/**
 *
 * 命运圈：视频动态
 *
 */

public class DynamicVideoViewHolder_ForF extends BaseDynamicViewholder_ForF {

    // 布局文件
    public static int LAYOUT_ID = R.layout.jy_fatecircle_dynamic_video_holder;

    // 自适应RelativeLayout控件
    private RatioRelativeLayout videoCoverParent;

    // 视频ImageView封面
    private ImageView videoCover;

    // 进度条
    private JY_CircleProgressBar progressBar;

    // 视频播放标识
    private ImageView videoPlayTag;


    public DynamicVideoViewHolder_ForF(@NonNull Fragment data, @NonNull View itemView) {
        super(data, itemView);

    }

    @Override
    public void findViews() {
        // Apart from the four video views, the fields assigned here are not declared in this class
        // and come from the base holder.
        itemDivider = findViewById(R.id.item_view_divider);

        mHeaderDate = (TextView) findViewById(R.id.tv_header);

        // 头像
        avatar = (JY_CircularImage) findViewById(R.id.iv_avatar);
        // 昵称
        nickName = (JY_AvoidRepeatClickTextView) findViewById(R.id.tv_nick_name);
        // 属性条
        attriInfo = (LinearLayout) findViewById(R.id.ll_attriinfo);

        // 身高
        tvHeight = (TextView) findViewById(R.id.tv_height);
        // 年龄
        tvAge = (TextView) findViewById(R.id.tv_age);
        // 手机认证
        tvPhone = (TextView) findViewById(R.id.tv_phone);

        // 位置
        tvLocation = (TextView) findViewById(R.id.tv_location);
        // 时间
        dynamicTimeText = (TextView) findViewById(R.id.tv_time);
        // 动态内容
        dynamicContent = (TextView) findViewById(R.id.tv_share_content);

        // 视频cover parent
        videoCoverParent = (RatioRelativeLayout) findViewById(R.id.video_iv_parent);
        // 视频cover
        videoCover = (ImageView) findViewById(R.id.iv_video_cover);
        // 视频进度条
        progressBar = (JY_CircleProgressBar) findViewById(R.id.progress_bar);
        // 视频播放标识：play tips
        videoPlayTag = (ImageView) findViewById(R.id.img_play_tag);

        // 动态标签的布局
        activityLayout = (RelativeLayout) findViewById(R.id.rl_activitytag);
        // 动态标签的内容
        activityContent = (TextView) findViewById(R.id.tv_activity_tag);
        // 自己删除动态按钮
        ivDelete = (ImageView) findViewById(R.id.iv_self_delete);

        // 点赞按钮
        rl_praise = (JY_AvoidRepeatClickRelativeLayout) findViewById(R.id.rl_praise);
        // 点赞图标
        iv_praise = (ImageView) findViewById(R.id.iv_praise);
        // 评论按钮
        rl_comment = (JY_AvoidRepeatClickRelativeLayout) findViewById(R.id.rl_comment);
        // 评论显示容器
        baseCommentContainer = (LinearLayout) findViewById(R.id.ll_dynamic_comments);
        // 点赞评论容器
        praiseCommentsBg = (LinearLayout) findViewById(R.id.comment_praise_bg);
        // 点赞人员显示容器
        rl_praise_container = (RelativeLayout) findViewById(R.id.dynamic_container_praise);
        // 评论显示容器
        ll_comment_container = (LinearLayout) findViewById(R.id.dynamic_container_comment);
        // 点赞人列表
        tv_praise_names = (JY_TextViewWithClickSpan) findViewById(R.id.tv_praiser_name);
        // 分割线
        dividerLine = findViewById(R.id.view_divider);

        // Each row starts idle, with the ring hidden and the play icon shown, until
        // refreshVideoProgress draws a download state.
        progressBar.setVisibility(View.GONE);
        videoPlayTag.setVisibility(View.VISIBLE);

        // 设置监听器
        avatar.setOnClickListener(this);
        nickName.setOnClickListener(this);
        // Tapping the cover is the only way to start a download or playback; all views wired here
        // go to onClick, which tells them apart by id.
        videoCover.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        rl_praise.setOnClickListener(this);
        rl_comment.setOnClickListener(this);

        // 设置标题头
        setHeaderDateVisible();
    }

    @Override
    public void loadData() {
        // 判断是否自己的动态,如果是自己的动态就显示“删除”按钮
        if (getData().uid == mLoginUser.uid) {
            getData().isMine = true;
        }

        // 设置头像
        loadImage(avatar, getData().avatarUrl);

        // 设置昵称
        nickName.setText(getData().nickname);

        // 设置属性
        setAttriInfo();

        // 设置右上角删除按钮
        if (getData().isMine) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }

        // 设置位置信息
        // 为空或者"未知"的时候清空
        if (StringUtils.isEmpty(getData().location) || getData().location.equals("未知")) {
            tvLocation.setText("");
        } else {
            tvLocation.setText(getString(R.string.jy_dynamic_location_from_text) + getData().location);
        }

        // 显示点赞和评论容器
        baseCommentContainer.setVisibility(View.VISIBLE);

        // 设置点赞的数量
        updatePraiseNum();
        // 设置评论的数量
        updateCommentNum();
        // 设置评论与点赞分割线的背景色
        setPraiseCommentBgVisible();

        // 设置文字
        if (StringUtils.isEmpty(getData().content) || getData().content.equals("null")) {
            dynamicContent.setVisibility(View.GONE);
        } else {
            dynamicContent.setVisibility(View.VISIBLE);
            // Autolinking is on only when LinkUtil finds a URL; setting 0 otherwise clears a mask
            // left from an earlier bind of this recycled view.
            dynamicContent.setAutoLinkMask(LinkUtil.containsUrl(getData().content) ? Linkify.ALL : 0);
            // Emoji are drawn 18dp square, converted to pixels against the fragment's activity.
            dynamicContent.setText(mEmojiParser.parse(getData().content, DensityUtil.dpToPx(getFragment().getActivity(), 18f), DensityUtil.dpToPx(getFragment().getActivity(), 18f)));

            if (LinkUtil.containsUrl(getData().content)) {
                // LinkMovementMethod is what makes the linkified spans react to taps; without it
                // the links are shown but do nothing.
                dynamicContent.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        // The bean is stored as the view's tag, so the long-click listener reads the post this row
        // was bound to at the moment of the press.
        dynamicContent.setTag(getData());
        dynamicContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                saveTextOrImagePresenter.save(getFragment(), (FateDynamicBean) v.getTag(), false, "");

                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        // 设置活动标签，判断活动标签是否显示
        if (StringUtils.isEmpty(getData().activityTag)) {
            activityLayout.setVisibility(View.GONE);
        } else {
            activityLayout.setVisibility(View.VISIBLE);
            activityContent.setText(getData().activityTag);
        }

        // 设置时间
        if (StringUtils.isEmpty(getData().timeText)) {
            dynamicTimeText.setVisibility(View.GONE);
        } else {
            dynamicTimeText.setVisibility(View.VISIBLE);
            dynamicTimeText.setText(getData().timeText);

            // The section header reuses the same time text and is only written when timeText is
            // present.
            mHeaderDate.setText(getData().timeText);
        }

        // 设置视频照片
        if (getData().video != null) {
            // A post without a video leaves the cover and the progress views untouched.
            setVideoInfo(getData().video);
        }
    }

    /**
     * 设置视频信息
     */
    private void setVideoInfo(DynamicVideoBean videoBean) {
        // 设置ParentLayout的大小
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoCoverParent.getLayoutParams();
        // The cover box is a third of the screen width, e.g. a 1080px screen gives 360px; the cast
        // needs the box's parent to be a LinearLayout.
        params.width = ScreenUtil.getScreenWidth(getFragment().getActivity()) / 3;
        videoCoverParent.setLayoutParams(params);

        // 加载封面图片
        loadImage(videoCover, videoBean.coverUrl);
        // 刷新视频下载状态
        refreshVideoProgress(videoBean);
    }

    /**
     * Each id is checked by its own if rather than else-if; every branch first shows a toast built
     * from a formatted string resource.
     */
    @Override
    public void onClick(View v) {

        // 头像以及昵称点击跳转
        if (v.getId() == R.id.iv_avatar || v.getId() == R.id.tv_nick_name) {
            // If either privateFlag or lockedFlag is 1, both the toast and the profile jump are
            // skipped.
            if (getData().privateFlag == 1 || getData().lockedFlag == 1) {// 带有这两个标记之一时不跳转

            } else {
                ToastUtil.showText(getFragment(), getFormatString(R.string.fate_circle_avatar_click, -1));
                // 跳转到用户信息界面
                clickAvatarNameJump(getData().uid, getData().nickname, getData().userTag);
            }
        }

        // 删除动态按钮点击
        if (v.getId() == R.id.iv_self_delete) {
            ToastUtil.showText(getFragment(), getFormatString(R.string.fate_circle_delete_click, -1));
            // Only the dynamicId is sent; the result comes back through OnDeleteDynamicSuccess or
            // OnDeleteDynamicFail.
            deleteSelfDynamicPresenter.delete(getFragment(), getData().dynamicId);
        }

        // 点赞按钮点击
        if (v.getId() == R.id.rl_praise) {
            ToastUtil.showText(getFragment(), getFormatString(R.string.fate_circle_praise_click, -1));
            // The last argument is 1 when the post is already praised (praiseStatus 1) and 0
            // otherwise, e.g. status 2 sends 0; the outcome arrives in ToPraiseOrCancleSuccess.
            toPraiseOrCanclePresenter.toPraiseOrCancle(getFragment(), getData().dynamicId,
                    getData().uid , getData().praiseStatus == 1 ? 1 : 0);
        }

        // 评论按钮点击
        if (v.getId() == R.id.rl_comment) {
            ToastUtil.showText(getFragment(), getFormatString(R.string.fate_circle_comment_click, -1));
            // null starts a new top-level comment, whereas a tap on a comment below passes that
            // DynamicCommentBean so the reply goes to it.
            showCommonInput(null);
        }

        // 点击下面评论内容-对别人评论回复
        if (v.getId() == R.id.tv_comment_content) {
            ToastUtil.showText(getFragment(), getFormatString(R.string.fate_circle_comment_item_click, -1));
            showCommonInput((DynamicCommentBean) v.getTag());
        }

        // 查看更多评论
        if (v.getId() == R.id.txt_more) {
            ToastUtil.showText(getFragment(), getFormatString(R.string.fate_circle_more_comment_click, -1));
            // Opens the detail screen with the post id as did and this row's adapter position as
            // dposition.
            ActivityJump.to(DynamicDetailActivity.class).withParam("did", getData().dynamicId).withParam("dposition", getAdapterPosition()).start(getFragment());
        }

        // 点击播放视频
        if (v.getId() == R.id.iv_video_cover) {
            ToastUtil.showText(getFragment(), getFormatString(R.string.fate_circle_video_click, -1));

            VideoDownloadDb videoDb = VideoDownloadDb.getInstance();
            // 该视频已存储在数据库
            if (videoDb.getVideo(getData().dynamicId) != null) {
                Logger.log("LLL", "Viewholder getVideoInfo true");
                switch (videoDb.getVideo(getData().dynamicId).downloadStatus) {
                    case 3:
                        //播放视频
                        JumpBuilder.forRoute("PlayVideo")
                                .withParam("videoPath", videoDb.getVideo(getData().dynamicId).videoPath)
                                .withParam("did", getData().dynamicId)
                                .withParam("duid", getData().uid)
                                .start(getFragment());
                        break;
                    default:
                        //设定progress bar进度，并显示
                        progressBar.setProgress(videoDb.getVideo(getData().dynamicId).progress);
                        progressBar.setVisibility(View.VISIBLE);
                        videoPlayTag.setVisibility(View.GONE);
                }
            } else {
                //视频还未生成并保存到数据库,先查看是否在下载列表中
                DynamicVideoBean videoBean = DownloadVideoService.getDownloadingVideo(getData().dynamicId);
                if (videoBean != null) {
                    Logger.log("LLL", "Viewholder 已存在service下载列表中");
                    refreshVideoProgress(videoBean);
                } else {
                    // The adapter position is written onto the video bean before it is serialized,
                    // so it travels with the download request.
                    getData().video.dynamicPossition = getAdapterPosition();

                    Intent intent = new Intent(getFragment().getContext(), DownloadVideoService.class);
                    Bundle bundle = new Bundle();
                    // The bean goes to DownloadVideoService as a Serializable extra under
                    // dynamic_video, and the service is started from the fragment's context.
                    bundle.putSerializable("dynamic_video", getData().video);
                    intent.putExtras(bundle);
                    getFragment().getContext().startService(intent);
                }
            }
        }
    }

    /**
     * 在holder中刷新视频播放界面
     */
    public void refreshVideoProgress(DynamicVideoBean videoBean) {
        // Mapping: 1 shows an empty ring, 2 shows the current progress, 3 and 5 show the play
        // icon, 4 shows the error icon. Any other value shows the play icon with no ring.
        Logger.log("LLL", " refreshVideoProgress bean.progress-->" + videoBean.progress);
        Logger.log("LLL", " refreshVideoProgress bean.downloadStatus-->" + videoBean.downloadStatus);
        switch (videoBean.downloadStatus) {
            case 1:
                // Status 1 resets the ring to 0, so a recycled row shows no progress from another
                // video.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                videoPlayTag.setVisibility(View.GONE);
                break;
            case 2:
                progressBar.setProgress(videoBean.progress);
                progressBar.setVisibility(View.VISIBLE);
                videoPlayTag.setVisibility(View.GONE);
                break;
            case 3:
                // Each status that shows the icon sets its drawable explicitly, because status 4
                // swaps in the error image and a recycled view may still hold it.
                videoPlayTag.setImageResource(R.drawable.jy_fatecircle_dynamic_video_play);
                videoPlayTag.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
            case 4:
                videoPlayTag.setImageResource(R.drawable.jy_action_error);
                videoPlayTag.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
            case 5:
            default:
                videoPlayTag.setImageResource(R.drawable.jy_fatecircle_dynamic_video_play);
                videoPlayTag.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
        }
    }

    /**************************************************
     ** 业务代理事件回调
     **************************************************/

    @Override
    public void OnDeleteCommentSuccess(long comment_id, String message) {
        // 删除评论成功，更新本地数据
        // 更新本地list，再刷新
        for (int i = 0; i < getData().comments.size(); i++) {
            if (getData().comments.get(i).commentId == comment_id) {
                getData().comments.remove(i);
                break;
            }
        }

        // The count drops by one whether or not a matching comment was in the loaded list.
        getData().commentCount--;

        // 在个人中心相关界面时发送动态更新的通知
        if (getFragment() instanceof MyPastListFragment || getFragment() instanceof MyDynamicFragment || getFragment() instanceof OtherDynamicFragment) {
            Logger.log("LLL", " to delete Comment");
            EventBus.getDefault().post(getData(), "FateCircleActivity_updateOneDynamic");
        }

        // 刷新评论界面
        updateCommentNum();
        // 设置评论与点赞分割线的背景色
        setPraiseCommentBgVisible();

        // 显示
        ToastUtil2.show(message, true);
    }

    @Override
    public void OnDeleteCommentFail(String s) {
        // 显示
        ToastUtil2.show(s, false);
    }

    @Override
    public void OnDeleteDynamicSuccess(String message) {
        // The row position and fragment type are stamped on the bean so that receivers of the
        // event can find the right row in the right list.
        getData().position = getAdapterPosition();
        getData().fragmentType = getFragmentType();

        EventBus.getDefault().post(getData(), "com.cyvaza.fatecircle.delete.dynamic");

        ToastUtil2.show(message, true);
    }

    @Override
    public void OnDeleteDynamicFail(String message) {
        // 显示
        ToastUtil2.show(message, false);
    }

    @Override
    public void needShowLoading() {
        getFragment().showLoading();
    }

    @Override
    public void needDismissLoading() {
        getFragment().dismissLoading();
    }

    @Override
    public void ToPraiseOrCancleSuccess(UserInfo userInfo) {
        // praiseStatus 1 means already praised, so success un-praises: a count of 5 becomes 4,
        // status becomes 2 and the user's entry is removed. Any other status praises: 5 becomes 6,
        // status becomes 1 and the user is appended. A null userInfo changes no counts.
        if (getData().praiseStatus == 1) {
            if (userInfo != null) {
                getData().praiseCount -= 1;
                getData().praiseStatus = 2;

                // 如果点赞名单中有该用户,则删除
                if (getData().praisers != null && getData().praisers.size() > 0) {
                    for (int i = 0; i < getData().praisers.size(); i++) {
                        if (getData().praisers.get(i).uid == userInfo.uid) {
                            getData().praisers.remove(i);
                            break;
                        }
                    }
                }
            }
        } else {
            if (userInfo != null) {
                // 如果点赞名单中有该用户,先删除再添加
                if (getData().praisers == null) {
                    getData().praisers = new ArrayList<>();
                }
                // Any existing entry for this user is removed first, so appending cannot list them
                // twice.
                for (int i = 0; i < getData().praisers.size(); i++) {
                    if (getData().praisers.get(i).uid == userInfo.uid) {
                        getData().praisers.remove(i);
                        break;
                    }
                }

                getData().praiseCount += 1;
                getData().praiseStatus = 1;

                getData().praisers.add(userInfo);
            }

            // Only the praise branch marks the main list for refresh; un-praising does not.
            if (getFragment() instanceof MainDynamicListFragment) {
                ((MainDynamicListFragment) getFragment()).setNeedRefresh(true);
            }
        }

        // 在个人中心相关界面时发送动态更新的通知
        if (getFragment() instanceof MyPastListFragment || getFragment() instanceof MyDynamicFragment || getFragment() instanceof OtherDynamicFragment) {
            EventBus.getDefault().post(getData(), "FateCircleActivity_updateOneDynamic");
        }

        // 刷新点赞界面
        updatePraiseNum();
        // 设置评论与点赞分割线的背景色
        setPraiseCommentBgVisible();
    }

    @Override
    public void ToPraiseOrCancleFail(String message) {
        ToastUtil2.show(message, false);
    }

    @Override
    public void CheckGoFateCircleSuccess(String message, UserInfo userInfo) {
        if (userInfo != null) {
            // Builds the parameters that LoginDataSaver stores together with the message: the
            // returned user's uid as friendUid, and their nickname.
            JSONObject paramsObj = new JSONObject();

            try {
                paramsObj.put("friendUid", userInfo.uid);
                paramsObj.put("nickname", userInfo.nickname);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            LoginDataSaver.save(getFragment(), message, paramsObj);
        }
    }

    @Override
    public void CheckGoFateCircleInterceptor(final long friendUid, String status, JSONObject interceptor) {
        // Only these two status values are handled; any other status does nothing.
        if (status.equals("999001")) {
            DialogInterceptor dialogInterceptor = (DialogInterceptor) new InterceptorBuilder<>(status).build(interceptor);
            dialogInterceptor.setButtonListener(new InterceptorListener() {
                @Override
                public void onConfirm(InterceptorDialog dialog, boolean checked) {
                    dialog.dismiss();
                    // Confirming runs the check again for the same friendUid with 1 as the third
                    // argument; cancelling only closes the dialog.
                    checkGoFateCirclePresenter.check(getFragment(), friendUid, 1);
                }

                @Override
                public void onCancel(InterceptorDialog dialog, boolean checked) {
                    dialog.dismiss();
                }
            }).show(getFragment());
        } else if (status.equals("999002")) {
            // For this status the built interceptor is a jump, shown at once with no dialog.
            InterceptorJump jump = (InterceptorJump) new InterceptorBuilder<>(status).build(interceptor);

            jump.show(getFragment());
        }
    }
}
