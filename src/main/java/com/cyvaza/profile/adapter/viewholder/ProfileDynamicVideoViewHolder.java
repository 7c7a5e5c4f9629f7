/*
 * Binds one video post in a profile's post list: author header, optional text, topic, time, a
 * video cover sized to a third of the screen, and the praise and comment area kept up to date by
 * the base holder's helpers. findViews finds the views and makes this holder their click listener;
 * loadData then fills them from getData(). Tapping the cover does one of three things: plays a
 * finished download, shows the progress of a running one, or starts DownloadVideoService.
 * refreshVideoProgress maps a bean's downloadStatus onto the progress ring and play icon.
 * Presenter and interceptor callbacks change the shared post bean and then refresh the praise and
 * comment views.
 */
package com.cyvaza.profile.adapter.viewholder;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.layout.RatioRelativeLayout;
import syvelio.mage.jump.builder.JumpBuilder;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.ScreenUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.DynamicCommentBean;
import com.cyvaza.framework.beans.FateDynamicBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.services.DownloadVideoService;
import com.cyvaza.framework.video.download.VideoDownloadManager;
import com.cyvaza.framework.view.JY_AvoidRepeatClickRelativeLayout;
import com.cyvaza.framework.view.JY_AvoidRepeatClickTextView;
import com.cyvaza.framework.view.JY_CircleProgressBar;
import com.cyvaza.framework.view.JY_CircularImage;
import com.cyvaza.framework.view.JY_TextViewWithClickSpan;
import com.cyvaza.interceptor.builder.RequestBuilder;
import com.cyvaza.interceptor.types.ActionHandler;
import com.cyvaza.interceptor.types.FateCircleInterceptor;
import com.cyvaza.libs.framework.db.data.DynamicVideoBean;
import com.cyvaza.profile.R;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.ActionSheetHelper;
import com.cyvaza.utils.LinkCheckUtils;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class ProfileDynamicVideoViewHolder extends ProfileDynamicBaseViewholder {

  /**
   * 视频封面
   */
  private RatioRelativeLayout videoCoverParent;
  private ImageView videoCover;
  private JY_CircleProgressBar progressBar;
  private ImageView videoPlayTag;

  public ProfileDynamicVideoViewHolder(@NonNull Fragment target, @NonNull View convertView) {
    super(target, convertView);
  }

  /**
   * findViews casts and uses the views it looks up by id in this layout, so each id must exist
   * here with a matching view type.
   */
  public static int LAYOUT_ID = R.layout.jy_fatecircle_dynamic_video_holder;

  @Override
  public void findViews() {
    itemDivider = findViewById(R.id.item_view_divider);
    mHeaderDate = (TextView) findViewById(R.id.tv_header);

    avatar = (JY_CircularImage) findViewById(R.id.iv_avatar);
    nickName = (JY_AvoidRepeatClickTextView) findViewById(R.id.tv_nick_name);
    //关于个人信息的相关设置
    attriInfo = (LinearLayout) findViewById(R.id.ll_attriinfo);
    tvHeight = (TextView) findViewById(R.id.tv_height);
    tvAge = (TextView) findViewById(R.id.tv_age);
    tvPhone = (TextView) findViewById(R.id.tv_phone);
    tvLocation = (TextView) findViewById(R.id.tv_location);
    dynamicTimeText = (TextView) findViewById(R.id.tv_time);
    dynamicContent = (TextView) findViewById(R.id.tv_share_content);
    videoCoverParent = (RatioRelativeLayout) findViewById(R.id.video_iv_parent);
    videoCover = (ImageView) findViewById(R.id.iv_video_cover);
    progressBar = (JY_CircleProgressBar) findViewById(R.id.progress_bar);
    videoPlayTag = (ImageView) findViewById(R.id.img_play_tag);
    activityLayout = (RelativeLayout) findViewById(R.id.rl_activitytag);
    activityContent = (TextView) findViewById(R.id.tv_activity_tag);

    ivDelete = (ImageView) findViewById(R.id.iv_self_delete);
    //点赞操作
    rl_praise = (JY_AvoidRepeatClickRelativeLayout) findViewById(R.id.rl_praise);
    iv_praise = (ImageView) findViewById(R.id.iv_praise);
    //评论操作
    rl_comment = (JY_AvoidRepeatClickRelativeLayout) findViewById(R.id.rl_comment);
    //所有评论内容
    baseCommentContainer = (LinearLayout) findViewById(R.id.ll_dynamic_comments);
    // 点赞和评论区域
    praiseCommentsBg = (LinearLayout) findViewById(R.id.comment_praise_bg);
    rl_praise_container = (RelativeLayout) findViewById(R.id.dynamic_container_praise);
    ll_comment_container = (LinearLayout) findViewById(R.id.dynamic_container_comment);
    //点赞显示列表
    tv_praise_names = (JY_TextViewWithClickSpan) findViewById(R.id.tv_praiser_name);
    // 分隔线
    dividerLine = findViewById(R.id.view_divider);

    // Starting state before any download data is known: no progress ring, play icon shown.
    // refreshVideoProgress overrides this once loadData sees a video.
    progressBar.setVisibility(View.GONE);
    videoPlayTag.setVisibility(View.VISIBLE);

    // All six listeners point to this holder, so onClick tells them apart by view id.
    avatar.setOnClickListener(this);
    nickName.setOnClickListener(this);
    videoCover.setOnClickListener(this);
    ivDelete.setOnClickListener(this);
    rl_praise.setOnClickListener(this);
    rl_comment.setOnClickListener(this);

    itemDivider.setVisibility(View.GONE);
    mHeaderDate.setVisibility(View.VISIBLE);
  }

  @Override
  public void loadData() {
    // Marks the post as the viewer's own when the author uid equals the logged-in uid. The flag is
    // only ever set here, never cleared, and it controls the delete button below.
    if (getData().uid == mLoginUser.uid) {
      getData().mine = true;
    }

    //头像
    loadImage(this.avatar, getData().avatarUrl);
    //昵称
    this.nickName.setText(getData().nickname);

    setAttriInfo();

    //删除按钮
    if (getData().mine) {
      ivDelete.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE rather than GONE keeps the button's space in the layout, so the header does not
      // shift between own posts and others' posts.
      ivDelete.setVisibility(View.INVISIBLE);
    }

    //位置
    if (!StringUtils.isEmpty(getData().location) &&
            !getData().location.equals("未知")) {
      tvLocation.setVisibility(View.VISIBLE);
      tvLocation.setText(getString(R.string.jy_dynamic_location_from_text) + getData().location);
    } else {
      tvLocation.setText("");
      tvLocation.setVisibility(View.GONE);
    }

    //点赞评论容器
    baseCommentContainer.setVisibility(View.VISIBLE);
    updatePraiseNum();
    updateCommentNum();
    setPraiseCommentBgVisible();

    //分享的内容
    if (!StringUtils.isEmpty(getData().content) && !getData().content.equals("null")) {
      dynamicContent.setVisibility(View.VISIBLE);
      // Autolinking and LinkMovementMethod are turned on only when LinkCheckUtils finds a link, so
      // plain posts keep ordinary touch handling. Emoji are drawn at 18dp by 18dp.
      dynamicContent.setAutoLinkMask(LinkCheckUtils.hasLink(getData().content) ? Linkify.ALL : 0);
      dynamicContent.setText(mEmojiParser.parse(getData().content,
          DensityUtils.dp2px(getFragment().getContext(), 18),
          DensityUtils.dp2px(getFragment().getContext(), 18)));
      if (LinkCheckUtils.hasLink(getData().content)) {
        dynamicContent.setMovementMethod(LinkMovementMethod.getInstance());
      }
    } else {
      // 正文为空时隐藏正文
      dynamicContent.setVisibility(View.GONE);
    }
    // The bean is stored as the view's tag so the long-click listener can read the post from the
    // view.
    dynamicContent.setTag(getData());
    dynamicContent.setOnLongClickListener(new DynamicContentLongClickListener(this));


    //话题
    if (StringUtils.isEmpty(getData().activityTag)) {
      activityLayout.setVisibility(View.GONE);
    } else {
      activityLayout.setVisibility(View.VISIBLE);
      activityContent.setText(getData().activityTag);
    }

    //时间
    if (StringUtils.isEmpty(getData().publishTime)) {
      dynamicTimeText.setVisibility(View.GONE);
    } else {
      dynamicTimeText.setVisibility(View.VISIBLE);
      dynamicTimeText.setText(getData().publishTime);
      mHeaderDate.setText(getData().publishTime);
    }

    // setVideoInfo runs only for posts that carry a video bean.
    if (getData().video != null) {
      setVideoInfo(getData().video);
    }
  }

  private void setVideoInfo(DynamicVideoBean videoInfo) {
    // The cast assumes the cover's parent is a LinearLayout. Width is a third of the screen width,
    // e.g. a 1080px screen gives 360px.
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) videoCoverParent.getLayoutParams();
    lp.width = ScreenUtils.getScreenWidth(getFragment().getContext()) / 3;
    videoCoverParent.setLayoutParams(lp);
    loadImage(videoCover, videoInfo.coverUrl);

    // Applies the downloadStatus the bean already carries, so the row shows that state without a
    // click.
    refreshVideoProgress(videoInfo);
  }

  /**
   * Opens the action sheet for a post. Reporting is offered only for posts by someone other than
   * the logged-in user.
   */
  final void setMenuData(FateDynamicBean data) {
    boolean isCanReport;
    if (data.uid == mLoginUser.uid) {
      isCanReport = false;
    } else {
      isCanReport = true;
    }

    ActionSheetHelper.showMenu((JY_Activity) getFragment().getActivity(), isCanReport, false, new MenuCallback(this, data));
  }

  //========================实现接口========================
  @Override
  public void needShowLoading() {
    getFragment().showLoading();
  }

  @Override
  public void needDismissLoading() {
    getFragment().dismissLoading();
  }

  @Override
  public void CheckGoFateCircleInterceptor(long friendUid, String actionCode, JSONObject dynamicId) {
    // Only two action codes are handled. The first runs a FateCircleInterceptor request whose
    // callback keeps friendUid; the second runs an ActionHandler with no callback; any other code
    // does nothing.
    if (actionCode.equals("999001")) {
      new RequestBuilder<FateCircleInterceptor>(actionCode)
              .setParams(dynamicId)
              .setCallback(new FateCircleInterceptorCallback(this, friendUid))
              .start(getFragment());
    } else if (actionCode.equals("999002")) {
      new RequestBuilder<ActionHandler>(actionCode)
              .setParams(dynamicId)
              .start(getFragment());
    }
  }

  @Override
  public void CheckGoFateCircleSuccess(String actionCode, UserInfo uid) {
    // A null user means nothing is dispatched. If building the JSON throws, the error is printed
    // and dispatch still goes ahead with whatever keys were added.
    if (uid != null) {
      JSONObject json = new JSONObject();
      try {
        json.put("friendUid", uid.uid);
        json.put("nickname", uid.nickname);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      ActionDispatcher.dispatch(getFragment(), actionCode, json);
    }
  }

  @Override
  public void onClick(View v) {
    // The checks are separate ifs, not else-ifs. Because the ids differ, only one branch runs per
    // click, and each branch records a stat before acting.
    if (v.getId() == R.id.iv_self_delete) {
      StatUtils.record(getFragment(), getFormatString(R.string.fate_circle_delete_click, -1));//点击删除按钮
      deleteSelfDynamicPresenter.deleteDynamic(getFragment(), getData().dynamicId);
    }
    if (v.getId() == R.id.rl_praise) {
      StatUtils.record(getFragment(), getFormatString(R.string.fate_circle_praise_click, -1));//点赞
      // The presenter receives 1 when the post is already praised (status 1) and 0 otherwise.
      // ToPraiseOrCancleSuccess then flips the local state.
      toPraiseOrCanclePresenter.praiseOrCancel(getFragment(), getData().dynamicId, getData().uid, getData().praiseStatus == 1 ? 1 : 0);
    }

    if (v.getId() == R.id.rl_comment) {
      StatUtils.record(getFragment(), getFormatString(R.string.fate_circle_comment_click, -1));//评论
      // A null bean opens the input for a new comment on the post. The comment-content branch
      // below instead passes the tapped comment, taken from the view's tag.
      showCommonInput(null);
    }

    if (v.getId() == R.id.tv_comment_content) {
      StatUtils.record(getFragment(), getFormatString(R.string.fate_circle_comment_item_click, -1));//点击评论内容
      DynamicCommentBean bean = (DynamicCommentBean) v.getTag();
      showCommonInput(bean);
    }

    if (v.getId() == R.id.txt_more) {
      StatUtils.record(getFragment(), getFormatString(R.string.fate_circle_more_comment_click, -1));//点击更多评论
      // Sends the adapter position along with the dynamic id to the detail screen.
      JumpBuilder.create("DynamicDetail")
              .put("did", getData().dynamicId)
              .put("dposition", getAdapterPosition())
              .go(getFragment());
    }

    if (v.getId() == R.id.iv_video_cover) {

      StatUtils.record(getFragment(), getFormatString(R.string.fate_circle_video_click, -1));//点击视频
      VideoDownloadManager videoDownloadManager = VideoDownloadManager.getInstance();
      // Three sources are checked in order: the download manager's record for this post, then
      // DownloadVideoService's list. A new download starts only when both lack the video.
      if (videoDownloadManager.getVideoInfo(getData().dynamicId) != null) {
        Logger.log("LLL", "Viewholder getVideoInfo true");

        // 3：下载完成
        if (videoDownloadManager.getVideoInfo(getData().dynamicId).downloadStatus == 3) {

          // A finished download opens the player with the local file path plus the post and author
          // ids.
          JumpBuilder.create("PlayVideo")
                  .put("videoPath", videoDownloadManager.getVideoInfo(getData().dynamicId).videoPath)
                  .put("did", getData().dynamicId)
                  .put("duid", getData().uid).go(getFragment());
        } else {

          // Any other manager status shows the ring at the stored progress and hides the play
          // icon, without starting a new download.
          progressBar.setProgress(videoDownloadManager.getVideoInfo(getData().dynamicId).progress);
          progressBar.setVisibility(View.VISIBLE);
          videoPlayTag.setVisibility(View.GONE);
        }
      } else {
        DynamicVideoBean service = DownloadVideoService.findVideo(getData().dynamicId);
        if (service != null) {
          Logger.log("LLL", "Viewholder 已存在service下载列表中");

          refreshVideoProgress(service);
        } else {
          // The row position is written onto the video bean before it goes into the intent, so the
          // bean given to the service carries this row's position.
          getData().video.dynamicPossition = getAdapterPosition();
          Intent intent = new Intent(getFragment().getActivity(), DownloadVideoService.class);
          Bundle bundles = new Bundle();
          bundles.putSerializable("dynamic_video", getData().video);
          intent.putExtras(bundles);
          // The service is started from the host activity, with the bean under the extra key
          // dynamic_video.
          getFragment().getActivity().startService(intent);
        }
      }

    }
  }

  @Override
  public void ToPraiseOrCancleSuccess(UserInfo uid) {
    //取消点赞
    if (getData().praiseStatus == 1) {
      if (uid != null) {
        //减数目
        getData().praiseCount--;
        //设置状态，UI使用
        getData().praiseStatus = 2;
        //修改数据集合
        if (getData().praiseUsers != null && getData().praiseUsers.size() > 0) {
          for (int i = 0; i < getData().praiseUsers.size(); i++) {
            if (getData().praiseUsers.get(i).uid == uid.uid) {
              getData().praiseUsers.remove(i);
              break;
            }
          }
        }
      }
    } else {//点赞
      // Adding a praise first removes any existing entry with the same uid, so the list holds the
      // user once. It then increments the count, sets status 1 and appends the user at the end.
      if (uid != null) {
        //修改数据集合
        for (int i = 0; i < getData().praiseUsers.size(); i++) {
          if (getData().praiseUsers.get(i).uid == uid.uid) {
            getData().praiseUsers.remove(i);
            break;
          }
        }
        //点赞数字递增
        getData().praiseCount++;
        //设置状态，UI使用
        getData().praiseStatus = 1;
        getData().praiseUsers.add(uid);
      }
    }

    // These refreshes run even when the user was null and no data changed.
    updatePraiseNum();
    setPraiseCommentBgVisible();
  }

  @Override
  public void ToPraiseOrCancleFail(String reason) {
    ToastUtils.show(reason, false);
  }

  @Override
  public void OnDeleteDynamicSuccess(String reason) {
    // Records the row position and delete type on the bean before posting it on the EventBus under
    // the delete-dynamic tag, so subscribers receive them with the post.
    getData().adapterPosition = getAdapterPosition();
    getData().deleteType = 5;
    EventBus.getDefault().post(getData(), "com.cyvaza.fatecircle.delete.dynamic");
    ToastUtils.show(reason, true);
  }

  @Override
  public void OnDeleteDynamicFail(String reason) {
    ToastUtils.show(reason, false);
  }

  @Override
  public void OnDeleteCommentSuccess(long position, String reason) {
    // Removes the first comment whose createTime equals the passed value. The count is decremented
    // even if no comment matched.
    for (int i = 0; i < getData().comments.size(); i++) {
      if (getData().comments.get(i).createTime == position) {
        getData().comments.remove(i);
        break;
      }
    }
    getData().commentCount--;
    updateCommentNum();
    setPraiseCommentBgVisible();
    ToastUtils.show(reason, true);
  }

  @Override
  public void OnDeleteCommentFail(String reason) {
    ToastUtils.show(reason, false);
  }

  /**
   * Status 1 shows the bar at 0, and 2 shows the bar at the bean's progress. 3 and 5 show the play
   * icon and 4 the error icon. Any other value shows the play icon with no progress.
   */
  public void refreshVideoProgress(DynamicVideoBean videoInfo) {
    Logger.log("LLL", " refreshVideoProgress bean.progress-->" + videoInfo.progress);
    Logger.log("LLL", " refreshVideoProgress bean.downloadStatus-->" + videoInfo.downloadStatus);

    switch (videoInfo.downloadStatus) {
      case 1:
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        videoPlayTag.setVisibility(View.GONE);
        break;
      case 2:
        progressBar.setProgress(videoInfo.progress);
        progressBar.setVisibility(View.VISIBLE);
        videoPlayTag.setVisibility(View.GONE);
        break;
      case 3:
      case 5:
      default:
        videoPlayTag.setImageResource(R.drawable.jy_fatecircle_dynamic_video_play);
        videoPlayTag.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        break;
      // Case 4 comes after default in the source, but a switch jumps straight to the matching
      // label, so status 4 still gets the error icon.
      case 4:
        videoPlayTag.setImageResource(R.drawable.jy_action_error);
        videoPlayTag.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        break;
    }
  }
}
