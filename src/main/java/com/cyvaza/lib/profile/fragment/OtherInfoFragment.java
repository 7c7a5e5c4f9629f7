/*
 * Shows another user's profile in a collapsing coordinator layout: a header with a fixed
 * horizontal strip of photos and videos, a sectioned list body, a top banner and a bottom action
 * bar. refreshAll starts the user-info and expand requests. showUserInfo then replaces the current
 * JYFUser, starts the photo request, rebuilds one InfoItem per section id and refreshes the list,
 * while showUserDetail and other callbacks change flags on that same object in place. One shared
 * click listener sends banner, header and bottom-bar clicks to block, report, like, chat, gift,
 * invite, reminder and score actions, and most of these report back through the view interfaces
 * the class implements. Collapse and expand callbacks recolor the banner icons, and a
 * network-error layer replaces the app bar until a retry succeeds.
 */
package com.cyvaza.lib.profile.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.activities.ABActivity;
import syvelio.app.base.util.StatusBarUtil;
import syvelio.framework.activity.MageActivity;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.dialog.AlertDialogBuilder;
import syvelio.mage.debug.MageLog;
import syvelio.mage.jump.launcher.ActivityJumper;
import syvelio.mage.store.CacheStore;
import syvelio.mage.util.DensityUtil;
import syvelio.mage.util.DrawableUtil;
import syvelio.mage.util.NetworkUtil;
import syvelio.mage.util.ScreenUtil;
import syvelio.mage.util.StringUtil2;

import com.cyvaza.lib.giftmall.layer.GiftLayer;
import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.callback.OnlineRemindView;
import com.cyvaza.lib.profile.callback.ProfileSaveView;
import com.cyvaza.lib.profile.callback.EmptyStateView;
import com.cyvaza.lib.profile.callback.ProfileErrorView;
import com.cyvaza.lib.profile.callback.LikeBackView;
import com.cyvaza.lib.profile.callback.PairResultCallback;
import com.cyvaza.lib.profile.callback.LifePhotoView;
import com.cyvaza.lib.profile.callback.UserDetailView;
import com.cyvaza.lib.profile.callback.UserInfoView;
import com.cyvaza.lib.profile.callback.InviteView;
import com.cyvaza.lib.profile.activity.OtherInfoActivity;
import com.cyvaza.lib.profile.bean.InfoItem;
import com.cyvaza.lib.profile.misc.ProfileSectionIds;
import com.cyvaza.lib.profile.data.InfoGiftData;
import com.cyvaza.lib.profile.data.LifePhotoData;
import com.cyvaza.lib.profile.request.RoseRequestHandler;
import com.cyvaza.lib.profile.request.OnlineRemindRequest;
import com.cyvaza.lib.profile.request.UserLinkRequester;
import com.cyvaza.lib.profile.request.BlacklistRequester;
import com.cyvaza.lib.profile.request.LikePresenter;
import com.cyvaza.lib.profile.request.LifePhotoRequest;
import com.cyvaza.lib.profile.request.MatchRateRequest;
import com.cyvaza.lib.profile.request.OtherInfoRequest;
import com.cyvaza.lib.profile.request.UserExpandRequest;
import com.cyvaza.lib.profile.request.InviteRequest;
import com.cyvaza.lib.profile.viewholder.InfoAdvertViewHolder;
import com.cyvaza.lib.profile.viewholder.InfoBottomEmptyViewHolder;
import com.cyvaza.lib.profile.viewholder.InfoTopViewHolder;
import com.cyvaza.lib.profile.viewholder.OtherInfoBasicInfoViewHolder;
import com.cyvaza.lib.profile.viewholder.OtherInfoMateConditionViewHolder;
import com.cyvaza.lib.profile.viewholder.OtherInfoNoteViewHolder;
import com.cyvaza.lib.profile.viewholder.OtherInfoRealNameViewHolder;
import com.cyvaza.lib.profile.viewholder.OtherInfoReceivedGiftViewHolder;
import com.cyvaza.lib.profile.viewholder.OtherInfoTagGroupViewHolder;
import com.cyvaza.lib.profile.viewholder.TopLifePhotoEmptyViewHolder;
import com.cyvaza.lib.profile.viewholder.TopLifePhotoViewHolder;
import com.cyvaza.lib.profile.viewholder.TopLifeVideoViewHolder;
import com.cyvaza.lib.square.v2.action.comment.DynamicStrategy;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.golink.sms.SmsSender;
import com.cyvaza.libs.framework.spm.SpmBean;
import com.cyvaza.libs.framework.template.fragment.JYFCoordinatorRecyclerViewFragmentTemplate;
import com.cyvaza.libs.framework.util.ApiUrls;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.ToastUtil2;
import com.cyvaza.libs.framework.view.JYErrorView;
import com.cyvaza.libs.im.ChatRoomLauncher;
import com.cyvaza.libs.im.bean.ChatJumpParams;
import com.cyvaza.sdk.abtest.AbTestManager;
import com.cyvaza.sdk.browser.BrowserRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Most request objects below are constructed with this fragment as their callback view, so results
 * arrive through the implemented interface methods, which read and change the shared userInfo,
 * infoData and lifePhotoData fields.
 */
public class OtherInfoFragment extends JYFCoordinatorRecyclerViewFragmentTemplate
        implements OnlineRemindView, ProfileSaveView, EmptyStateView, ProfileErrorView, LikeBackView,
        PairResultCallback, LifePhotoView, UserDetailView, UserInfoView, InviteView {

    // 标识用户ID的字符串
    public String userId;
    // 标识用户平台的字符串
    public String platform;

    /**
     * Read from the "im_from_source_drift" argument in onCreate and passed to the chat screen as
     * the friend flag; onCreate skips reading it for a restored instance and onSaveState does not
     * store it, so there it keeps its default of false.
     */
    public boolean imFromSourceDrift;

    // 当前查看的用户资料
    public JYFUser userInfo = new JYFUser();

    private int pageIndex = 0;

    // 资料页RV的Adapter
    private AdapterForFragment infoAdapter;

    // 资料页的数据类
    public ArrayList<InfoItem> infoItems = new ArrayList<>();
    /**
     * Backing list for infoAdapter; it is replaced in onCreate and again in onInitRecyclerView,
     * the adapter binds the instance created there, and showUserInfo must fill that same instance
     * for rows to appear.
     */
    private InfoGiftData infoData = new InfoGiftData();

    /**
     * True after onCollapsed and false after onExpanded; onError and onInviteSuccess swap the
     * right banner icon only while it is true, so the expanded header keeps its white more icon.
     */
    private boolean titleVisible = false;

    /**
     * One listener instance is attached to banner, header and bottom-bar views and branches on the
     * clicked view id; an id with no branch does nothing.
     */
    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            if (id == R.id.banner_title_left_arrow) {
                getActivity().finish();
            } else if (id == R.id.banner_right_image) {
                // Each branch reports its click with a label and event id before acting; the
                // report and block events are shared by both menus and by report_layout and
                // stop_layout.
                SpmReporter.reportClickFromPipe(getContext(), "客态页-点击更多|19.330");
                // Label of the last menu entry: the unblock string when the user is already
                // blocked, the block string otherwise, matching the branch that runs when it is
                // chosen.
                String visitText = userInfo.isBlocked ? getString(R.string.cr_unstop) : getString(R.string.cr_stop);
                // The cyvaza menu has an extra first entry, "约会". Report and block therefore sit
                // at indexes 1 and 2 here but at 0 and 1 in the other dialog. Keep both switches
                // in step with their item arrays.
                if ("cyvaza".equals(userInfo.platform)) {
                    AlertDialogBuilder.create(getContext()).
                            setItems(new String[]{"约会", "举报", visitText},
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case 0:
                                                    inviteUser();
                                                    break;
                                                case 1:
                                                    SpmReporter.reportClickFromPipe(getContext(), "客态页-点击举报|19.331");
                                                    BrowserRouter.create().
                                                            setUrl(ApiUrls.buildReportUserUrl(userId, platform)).
                                                            open(OtherInfoFragment.this);
                                                    break;
                                                case 2:
                                                    SpmReporter.reportClickFromPipe(getContext(), "客态页-点击阻止|19.332");
                                                    if (userInfo.isBlocked) {
                                                        unblockUser();
                                                    } else {
                                                        blockUser();
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }).
                            setCancelable(true).
                            show(300);
                } else {
                    AlertDialogBuilder.create(getContext()).
                            setItems(new String[]{"举报", visitText},
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case 0:
                                                    SpmReporter.reportClickFromPipe(getContext(), "客态页-点击举报|19.331");
                                                    BrowserRouter.create().
                                                            setUrl(ApiUrls.buildReportUserUrl(userId, platform)).
                                                            open(OtherInfoFragment.this);
                                                    break;
                                                case 1:
                                                    SpmReporter.reportClickFromPipe(getContext(), "客态页-点击阻止|19.332");
                                                    if (userInfo.isBlocked) {
                                                        unblockUser();
                                                    } else {
                                                        blockUser();
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }).
                            setCancelable(true).
                            show(300);
                }

            } else if (id == R.id.iv_online_remind) {
                // isOnline here means a reminder is set for this user: true sends the cancel
                // request, false the add request, and onSetOnlineRemindSuccess flips the flag.
                if (userInfo.isOnline) {
                    SpmReporter.reportClickFromPipe(getContext(), "客态页-取消上线提醒|19.199");
                    cancelOnlineRemind();
                } else {
                    SpmReporter.reportClickFromPipe(getContext(), "客态页-点击添加上线提醒|19.105");
                    addOnlineRemind();
                }
            } else if (id == R.id.iv_send_line) {
                SpmReporter.reportClick(getContext(), "9.26.466", "他人资料页.他人资料页.人工牵线按钮");
                // Sends the request with the current userId and platform; no local state changes
                // on this click.
                new RoseRequestHandler().sendRose(OtherInfoFragment.this, userId, platform, "9.26.466");
            } else if (id == R.id.report_layout) {
                SpmReporter.reportClickFromPipe(getContext(), "客态页-点击举报|19.331");
                BrowserRouter.create().
                        setUrl(ApiUrls.buildReportUserUrl(userId, platform)).
                        open(OtherInfoFragment.this);
            } else if (id == R.id.stop_layout) {
                SpmReporter.reportClickFromPipe(getContext(), "客态页-点击阻止|19.332");
                // isBlocked is not changed on click; onEmpty is the callback in this class that
                // flips it.
                if (userInfo.isBlocked) {
                    unblockUser();
                } else {
                    blockUser();
                }
            } else if (id == R.id.iv_like) {
                SpmReporter.reportClickFromPipe(getContext(), "客态页-点击喜欢ta|19.73");
                // Passes the current liked flag so likeUser shows a tip instead of sending a
                // second like.
                likeUser(userInfo.isLiked, "19.73");
            } else if (id == R.id.chat_layout) {
                SpmReporter.reportClickFromPipe(getContext(), "客态页-点击聊天|19.110");
                // Without a network the chat screen is not opened; a short toast is shown and the
                // handler returns.
                if (!NetworkUtil.isNetworkAvailable(getContext())) {
                    showMessage(getResources().getString(R.string.jy_no_network), Toast.LENGTH_SHORT);
                    return;
                }
                // While uid is null the click is ignored, so chat only opens for a profile with an
                // id.
                if (userInfo != null && userInfo.uid != null) {
                    ChatJumpParams params = new ChatJumpParams();
                    params.setUserId(userInfo.uid);
                    params.setUserName(userInfo.nickname);
                    params.setUserAvatar(userInfo.avatar);
                    params.setPlatform(userInfo.platform);
                    params.setFromOtherInfo(true);
                    params.setFriend(imFromSourceDrift);
                    ChatRoomLauncher.openChatRoom(OtherInfoFragment.this, params, "19.110");
                }
            } else if (id == R.id.tv_reliability) {
                // scoreType 1 for this view and 2 for tv_charm; both pass an empty event id.
                openScoreDetail(1, "");
            } else if (id == R.id.tv_charm) {
                openScoreDetail(2, "");
            } else if (id == R.id.video_dating_layout) {
                SpmReporter.reportClickFromPipe(getContext(), "客态页-点击视频相亲中|19.333");
                // Only a liveStatus of 1 does anything, and showUserInfo shows this layout only in
                // that case.
                if (userInfo.liveStatus == 1) {
                    try {
                        // Builds {"go":"live_1101","roomId":<liveRoomId>} and hands it to the
                        // inherited handleJson; a JSONException is only printed, and the activity
                        // is still finished below.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("go","live_1101");
                        jsonObject.put("roomId",userInfo.liveRoomId);
                        handleJson(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // overridePendingTransition(0, 0) closes this page without an exit animation
                    // once the jump has been started.
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, 0);
                }
            } else if (id == R.id.iv_send_gift) {
                SpmReporter.reportClick(getContext(), "9.26.203",
                        "他人资料页.他人资料页.礼物");
                // Opens the gift layer for userId; onCreateBottomView makes this button visible
                // only for the cyvaza platform, otherwise it keeps its layout visibility.
                new GiftLayer(OtherInfoFragment.this).show(userId, "9.26.203");
            }
        }
    };

    // 顶部照片和视频的数据
    public LifePhotoData lifePhotoData;

    /**
     * Non-null while the network-error layer is on screen; showNetworkError uses it to avoid
     * stacking a second layer, and showUserInfo sets it back to null.
     */
    private JYErrorView errorView;

    /**
     * Set by the error view's retry button and cleared by showUserInfo, which then tears the error
     * layer down; a retry that fails leaves it true.
     */
    private boolean isRefreshInErrorView;

    // 在错误视图上层的TopBanner
    private View errorBanner;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored instance takes userId and platform from the cache in onRestoreState, so the
        // arguments are read only on a fresh creation.
        if (!isRestoredInstance()) {
            userId = getArguments().getString("uid");
            platform = getArguments().getString("platform");
            imFromSourceDrift = getArguments().getBoolean("im_from_source_drift");
        }

        // The photo adapter in onCreateCollapsingView binds this lifePhotoData instance, and
        // showPhotos clears and refills it.
        lifePhotoData = new LifePhotoData();
        infoData = new InfoGiftData();

        // Registers the two actions handled in onReceiveBroadcast: the service update triggers a
        // delayed full refresh, the avatar update only redraws the photo strip.
        registerActions(new String[]{
                "com.cyvaza.re.action.service.update",
                "com.cyvaza.action.update.avatar"
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets the same half-shade scrim that onExpanded uses, so the toolbar starts in its
        // expanded look.
        getCollapsingToolbarLayout().setContentScrimResource(R.drawable.shade_50);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load of both requests once the activity exists; later refreshes come from the
        // retry button and the service-update broadcast.
        refreshAll();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Page-view report with type "1" and the page id; the extended JSON from getExtended
        // carries the viewed user id when one is known.
        SpmBean.Builder builder = new SpmBean.Builder("1", getPageId());
        if (getExtended() != null) {
            builder.setExtended(getExtended());
        }

        SpmReporter.reportSpm(getActivity(), builder.build());
    }

    /**
     * Banner views found in onCreateTopBanner; onExpanded, onCollapsed and the result callbacks
     * restyle them, so they must be set before those run.
     */
    private TextView titleView;
    private ImageView leftArrowView;
    private ImageView rightImageView;
    private ImageView onlineRemindView;
    private ImageView sendLineView;
    private View topBannerView;

    @Override
    public void onCreateTopBanner(FrameLayout collapsingLayout) {
        // Inflated with attachToRoot false and then added by hand on top of the collapsing
        // content; the transparent background lets the header image show through.
        topBannerView = LayoutInflater.from(getContext()).inflate(R.layout.jy_profile_other_info_top_banner, collapsingLayout, false);
        collapsingLayout.addView(topBannerView);
        topBannerView.setBackgroundColor(getResColor(R.color.transparent));
        titleView = (TextView) topBannerView.findViewById(R.id.banner_title);
        leftArrowView = (ImageView) topBannerView.findViewById(R.id.banner_title_left_arrow);
        leftArrowView.setOnClickListener(clickListener);
        rightImageView = (ImageView) topBannerView.findViewById(R.id.banner_right_image);
        // When the LoginCache session key equals userId, the more button is INVISIBLE, so it keeps
        // its space in the banner but cannot be clicked.
        if (LoginCache.getSessionKey().equals(userId)) {
            rightImageView.setVisibility(View.INVISIBLE);
        } else {
            rightImageView.setVisibility(View.VISIBLE);
            rightImageView.setImageResource(R.drawable.lib_profile_icon_more);
            rightImageView.setOnClickListener(clickListener);
        }


        onlineRemindView = (ImageView) topBannerView.findViewById(R.id.iv_online_remind);
        onlineRemindView.setOnClickListener(clickListener);
        // The online reminder is offered only for cyvaza users other than the one the session key
        // matches.
        if ("cyvaza".equals(platform) && !LoginCache.getSessionKey().equals(userId)) {
            onlineRemindView.setVisibility(View.VISIBLE);
        } else {
            onlineRemindView.setVisibility(View.GONE);
        }

        // The send-line button gets the shared listener but no visibility change, so it keeps its
        // layout setting.
        sendLineView = (ImageView) topBannerView.findViewById(R.id.iv_send_line);
        sendLineView.setOnClickListener(clickListener);


    }


    /**
     * Bottom action bar views set in onCreateBottomView; showNetworkError hides bottomView and
     * showUserInfo shows it again after a successful retry.
     */
    private RelativeLayout chatLayout;
    private ImageView sendGiftView;
    private ImageView likeView;
    private View bottomView;

    @Override
    public void onCreateBottomView(CoordinatorLayout mainLayout) {
        bottomView = LayoutInflater.from(getContext()).inflate(R.layout.lib_profile_activity_other_info_bottom_layout, mainLayout, false);
        mainLayout.addView(bottomView);

        sendGiftView = (ImageView) bottomView.findViewById(R.id.iv_send_gift);
        if ("cyvaza".equals(platform)) {
            sendGiftView.setVisibility(View.VISIBLE);
        }
        sendGiftView.setOnClickListener(clickListener);
        chatLayout = bottomView.findViewById(R.id.chat_layout);
        chatLayout.setOnClickListener(clickListener);

        likeView = (ImageView) bottomView.findViewById(R.id.iv_like);
        likeView.setOnClickListener(clickListener);


    }

    /**
     * Header background chosen by sex in showUserInfo; videoDatingLayout is shown there only while
     * liveStatus is 1.
     */
    private ImageView topBgView;
    private ConstraintLayout videoDatingLayout;

    private RecyclerView recyclerView;
    // 顶部照片和视频的Adapter
    private AdapterForFragment topPhotoAdapter;

    @Override
    public void onCreateCollapsingView(FrameLayout mainLayout) {
        View topView = LayoutInflater.from(getContext()).inflate(R.layout.lib_profile_activity_other_info_collapsing_view, mainLayout, false);
        mainLayout.addView(topView);

        topBgView = (ImageView) topView.findViewById(R.id.iv_top_bg);

        videoDatingLayout = (ConstraintLayout) topView.findViewById(R.id.video_dating_layout);
        videoDatingLayout.setOnClickListener(clickListener);

        recyclerView = (RecyclerView) topView.findViewById(R.id.recycler_view);

        // RV根据比例设置高度
        int rvHeight = (ScreenUtil.getScreenWidth(getContext()) - DensityUtil.dp2px(getContext(), 52.0F)) * 10 / 31;
        // Worked example for rvHeight: a 1080 px screen at density 3 gives (1080 - 156) * 10 / 31
        // = 9240 / 31 = 298 px with integer division, and the result is written into the existing
        // layout params.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.height = rvHeight;

        // Nested scrolling is off, so the strip does not pass its scrolls to the coordinator's
        // collapse behavior.
        recyclerView.setNestedScrollingEnabled(false);
        // 横向布局
        LinearLayoutManager photoManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false; //禁用掉水平方向的滑动效果
            }
        };
        recyclerView.setLayoutManager(photoManager);

        // Each position's view type is read from its LifePhotoData item and mapped to the empty,
        // photo or video holder registered for 0, 1 and 2.
        topPhotoAdapter = AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getViewType(int position) {
                return lifePhotoData.getItem(position).getViewType();
            }
        }).register(0, TopLifePhotoEmptyViewHolder.class)
                .register(1, TopLifePhotoViewHolder.class)
                .register(2, TopLifeVideoViewHolder.class)
                .setData(lifePhotoData)
                .build();

        recyclerView.setAdapter(topPhotoAdapter);

    }

    private LinearLayoutManager layoutManager;

    // body部分的数据展示
    @Override
    public void onInitRecyclerView(RecyclerView recyclerView) {
        // 布局管理器
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The holder for type 2 comes from the AB-test strategy keyed "090204"; when no strategy
        // is returned, dynamicHolderClass stays null and null is what gets registered for type 2.
        DynamicStrategy strategy = (DynamicStrategy) AbTestManager.getStrategy("090204");
        Class dynamicHolderClass = null;
        if (strategy != null) {
            dynamicHolderClass = strategy.getViewHolderClass();
        }

        // This fresh InfoGiftData is the instance the adapter below binds, and showUserInfo clears
        // and fills it.
        infoData = new InfoGiftData();
        // The type per position is the InfoItem type, which buildInfoItems sets to the item's
        // index, so type n renders section n; types 6 to 9 share the tag-group holder.
        infoAdapter = AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getViewType(int position) {
                return infoData.getItem(position).getType();
            }
        }).register(0, InfoTopViewHolder.class)
                .register(1, OtherInfoNoteViewHolder.class)
                .register(2, dynamicHolderClass)
                .register(3, OtherInfoRealNameViewHolder.class)
                .register(4, OtherInfoBasicInfoViewHolder.class)
                .register(5, InfoAdvertViewHolder.class)
                .register(6, OtherInfoTagGroupViewHolder.class)
                .register(7, OtherInfoTagGroupViewHolder.class)
                .register(8, OtherInfoTagGroupViewHolder.class)
                .register(9, OtherInfoTagGroupViewHolder.class)
                .register(10, OtherInfoMateConditionViewHolder.class)
                .register(11, OtherInfoReceivedGiftViewHolder.class)
                .register(12, InfoBottomEmptyViewHolder.class)
                .setData(infoData)
                .build();

        recyclerView.setAdapter(infoAdapter);
    }

    @Override
    public void onExpandedProgress(float onExpandedProgress) {
        MageLog.log("onExpandedProgress", onExpandedProgress + "");
        // Progress above 0.2 restores the half-shade scrim, undoing the white scrim that
        // onCollapsed sets.
        if (onExpandedProgress > 0.2) {
            getCollapsingToolbarLayout().setContentScrimResource(R.drawable.shade_50);
        }
    }

    @Override
    public void onExpanded() {
        // Expanded state: empty title and white-tinted arrow and more icons over the header image;
        // the status bar change is left to the host, which must be an OtherInfoActivity since the
        // activity is cast to it.
        titleVisible = false;
        titleView.setText("");
        Drawable leftArrowDrawable = DrawableUtil.tint(getContext(), R.drawable.cr_banner_back_arrow, getResColor(R.color.whiteColor));
        leftArrowView.setImageDrawable(leftArrowDrawable);
        Drawable rightDrawable = DrawableUtil.tint(getContext(), R.drawable.lib_profile_icon_more, getResColor(R.color.whiteColor));
        rightImageView.setImageDrawable(rightDrawable);

        onlineRemindView.setImageResource(R.drawable.jy_profile_online_remind_selector);
        onlineRemindView.setSelected(userInfo.isOnline);
        sendLineView.setImageResource(R.drawable.jy_profile_icon_send_line);
        ((OtherInfoActivity) getActivity()).applyExpandedStatusBar();

        getCollapsingToolbarLayout().setContentScrimResource(R.drawable.shade_50);
    }

    @Override
    public void onCollapsed() {
        titleVisible = true;

        // Example: a 12-character nickname shows its first 10 characters plus "...", a nickname of
        // exactly 10 shows unchanged, and a nickname StringUtil2 treats as empty leaves the
        // previous title text.
        if (!StringUtil2.isEmpty(userInfo.nickname)) {
            if (userInfo.nickname.length() > 10) {
                String name = userInfo.nickname.substring(0, 10);
                titleView.setText(name + "...");
            } else {
                titleView.setText(userInfo.nickname);
            }
        }

        // Icons are tinted with the primary text color for the white toolbar, and the reminder
        // switches to its black selector, still selected from isOnline.
        Drawable leftArrowDrawable = DrawableUtil.tint(getContext(), R.drawable.cr_banner_back_arrow, getResColor(R.color.cr_primary_text));
        leftArrowView.setImageDrawable(leftArrowDrawable);
        Drawable rightDrawable = DrawableUtil.tint(getContext(), R.drawable.lib_profile_icon_more, getResColor(R.color.cr_primary_text));
        rightImageView.setImageDrawable(rightDrawable);

        onlineRemindView.setImageResource(R.drawable.jy_profile_online_remind_black_selector);
        onlineRemindView.setSelected(userInfo.isOnline);
        Drawable drawable = DrawableUtil.tint(getContext(), R.drawable.jy_profile_icon_send_line, getResColor(R.color.cr_primary_text));
        sendLineView.setImageDrawable(drawable);

        ((OtherInfoActivity) getActivity()).applyCollapsedStatusBar();

        // A white scrim replaces the half-shade drawable; onExpanded and onExpandedProgress put
        // the drawable back.
        getCollapsingToolbarLayout().setContentScrimColor(Color.WHITE);

    }

    @Override
    public void onRestoreState(Bundle outState) {
        super.onRestoreState(outState);
        if (outState != null) {
            // Reads back the cache key written by onSaveState; when no key is present, userId and
            // platform keep their current values.
            String cacheName = outState.getString("cacheName");
            if (!StringUtil2.isEmpty(cacheName)) {
                userId = CacheStore.getInstance().getString(cacheName, "uid");
                platform = CacheStore.getInstance().getString(cacheName, "platform");
            }
        }

    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        if (outState != null) {
            // The key is the class name followed by userId, e.g.
            // "com.cyvaza.lib.profile.fragment.OtherInfoFragment123" for userId 123, or "...null"
            // when userId is null; only uid and platform go into CacheStore, and the Bundle
            // carries just the key.
            String cacheName = getClass().getName() + this.userId;
            outState.putString("cacheName", cacheName);
            CacheStore.getInstance().
                    putString(cacheName, "uid", this.userId).
                    putString(cacheName, "platform", this.platform);
        }

    }

    @Override
    protected boolean isCollapsingEnabled() {
        return true;
    }


    @Override
    public int getCustomLayoutId() {
        return 0;
    }

    private void refreshAll() {
        // Starts both loads independently and nothing here orders their results, which is why
        // showUserInfo and showUserDetail each keep the fields the other one wrote.
        loadUserInfo();
        loadLifePhotos();
    }

    private void loadUserInfo() {
        // pageIn stays empty unless the host is an ABActivity, in which case its page name goes
        // with the request.
        String pageIn = "";
        if (getActivity() != null && getActivity() instanceof ABActivity) {
            pageIn = ((ABActivity) getActivity()).getPageName();
        }
        OtherInfoRequest request = new OtherInfoRequest(this);
        request.loadOtherInfo(this, userId, platform, pageIn);
    }

    @Override
    public void showUserInfo(JYFUser userInfo, JSONObject jsonObject) {
        // After a retry from the error layer, the error view and its banner are removed, the
        // bottom bar is shown and the app bar is re-added, which reverses showNetworkError before
        // any data is bound.
        if (isRefreshInErrorView) {
            MageLog.log("onGetUserInfoSuccess==", "isRefreshInErrorView==" + isRefreshInErrorView);
            getErrorContainer().removeView(errorView);
            errorView = null;
            MageLog.log("onGetUserInfoSuccess==", "isRefreshInErrorView==" + getErrorContainer().getChildCount());
            getCoordinatorLayout().removeView(errorBanner);
            bottomView.setVisibility(View.VISIBLE);
            getCoordinatorLayout().addView(getAppBarLayout());
            isRefreshInErrorView = false;

            if (getActivity() != null && getActivity() instanceof OtherInfoActivity) {
                ((OtherInfoActivity) getActivity()).resetTitleBar();
            }
        }

        // The parameter userInfo shadows the field in this method: unqualified userInfo is the
        // newly loaded object, this.userInfo the one shown until now.
        getContentView().setBackgroundResource(R.color.cr_color_ee);
        onlineRemindView.setImageResource(R.drawable.jy_profile_online_remind_selector);
        onlineRemindView.setSelected(userInfo.isOnline);

        // The photo and video request starts from every user-info result, here on success and in
        // showUserError on failure.
        loadExtraInfo();
        // 沿用之前获取到的字段
        userInfo.pairRate = this.userInfo.pairRate;
        userInfo.pairDesc = this.userInfo.pairDesc;
        userInfo.detailStatus = this.userInfo.detailStatus;
        userInfo.detailLabel = this.userInfo.detailLabel;
        userInfo.detailNote = this.userInfo.detailNote;
        userInfo.pairDesc = this.userInfo.pairDesc;
        userInfo.isBlocked = this.userInfo.isBlocked;
        userInfo.isOnline = this.userInfo.isOnline;
        userInfo.isFollowed = this.userInfo.isFollowed;
        userInfo.isLiked = this.userInfo.isLiked;
        userInfo.detailExtra = this.userInfo.detailExtra;

        // Before this replacement, the detail and flag fields that showUserDetail wrote into the
        // old object were copied across, so a detail result that arrived first is not lost.
        this.userInfo = userInfo;

        // Only "f" selects the female background; any other value, including null, gets the male
        // one.
        if ("f".equals(userInfo.sex)) {
            topBgView.setBackgroundResource(R.drawable.jy_profile_bg_top_f);
        } else {
            topBgView.setBackgroundResource(R.drawable.jy_profile_bg_top_m);
        }

        // 构造数据
        buildInfoItems();
        // infoData is cleared and refilled rather than replaced because infoAdapter holds that
        // instance.
        infoData.clear();
        infoData.addAll(infoItems);
        infoAdapter.notifyDataSetChanged();

        // 视频相亲的判断
        if (userInfo.liveStatus == 1) {
            videoDatingLayout.setVisibility(View.VISIBLE);
        } else {
            videoDatingLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void showUserError(String string) {
        // Even when the base info fails, the photo strip is still requested.
        loadExtraInfo();
    }


    @Override
    public void needShowLoading() {
        showLoadingView();
    }

    @Override
    public void needDismissLoading() {
        dismissLoadingView();
    }

    private void loadLifePhotos() {
        UserExpandRequest request = new UserExpandRequest(this);
        request.load(this, userId, platform);
    }

    @Override
    public void showUserDetail(JYFUser userInfo, JSONObject jsonObject) {
        // Copies detail and relationship flags onto the existing userInfo instead of replacing it,
        // so the base fields from showUserInfo stay; the like button is synced and the list
        // redrawn, while the header strip is not notified.
        this.userInfo.pairRate = userInfo.pairRate;
        this.userInfo.pairDesc = userInfo.pairDesc;
        this.userInfo.detailStatus = userInfo.detailStatus;
        this.userInfo.detailLabel = userInfo.detailLabel;
        this.userInfo.detailNote = userInfo.detailNote;
        this.userInfo.pairDesc = userInfo.pairDesc;
        this.userInfo.isBlocked = userInfo.isBlocked;
        this.userInfo.isOnline = userInfo.isOnline;
        this.userInfo.isFollowed = userInfo.isFollowed;
        this.userInfo.isLiked = userInfo.isLiked;
        likeView.setSelected(this.userInfo.isLiked);
        this.userInfo.detailExtra = userInfo.detailExtra;
        infoAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDetailError(String string) {
        // A detail failure closes the whole page, unlike a base-info failure, which only goes on
        // to the photo request.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 构建InfoItems
     */
    private void buildInfoItems() {
        // One item per id from ProfileSectionIds.getDynamicSectionIds; the type is the list index,
        // not the id, so the list must hold at most 13 ids to stay within the registered types 0
        // to 12.
        infoItems = new ArrayList<>();
        List<Integer> infoIndexes = ProfileSectionIds.getDynamicSectionIds();
        for (int i = 0; i < infoIndexes.size(); i++) {
            InfoItem item = new InfoItem();
            item.setType(i);
            // An id of 0 means a section without a heading; any other value is used as a string
            // resource id, and getString throws if it is not one. Example: ids [0, X] give item 0
            // with title "" and item 1 with getString(X).
            if (infoIndexes.get(i) == 0) {
                item.setTitle("");
            } else {
                item.setTitle(getString(infoIndexes.get(i)));
            }
            // Every item holds the same userInfo reference, so in-place changes from
            // showUserDetail show after notifyDataSetChanged without the items being rebuilt.
            item.setUser(userInfo);
            infoItems.add(item);
        }
    }

    private void loadExtraInfo() {
        // Loads photos and videos for the stored userId and platform; the results come back
        // through the LifePhotoView methods this fragment implements.
        LifePhotoRequest request = new LifePhotoRequest(this);
        request.loadAllPhotosAndVideos(this, this.userId, this.platform);
    }

    @Override
    public void showPhotos(ArrayList<JYFLifePhotoBean> photos, ArrayList<JYFLifePhotoBean> videos, String sex) {
        // The title pronoun is the male form only for "m"; any other value, including null, gives
        // the female form.
        String name = "m".equals(sex) ? "他" : "她";
        lifePhotoData.clear();
        lifePhotoData.setTitle(name);
        // The holder was cleared first, so repeated loads replace the media; with no photos and no
        // videos a single placeholder bean with index 0 is added, so the strip always has an item.
        if (photos.size() == 0 && videos.size() == 0) {
            JYFLifePhotoBean bean = new JYFLifePhotoBean();
            bean.index = 0;
            lifePhotoData.add(bean);
        } else {
            lifePhotoData.setMedia(photos, videos);
        }
        topPhotoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPhotosEmpty() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onRefresh2() {

    }


    /**
     * 拉黑请求
     */
    private void blockUser() {
        new BlacklistRequester(this).addBlack(this, userId, platform);
    }


    /**
     * 解除拉黑接口
     */
    private void unblockUser() {
        new BlacklistRequester(this).cancelBlack(this, userId, platform);
    }

    @Override
    public void onEmpty() {
        // Flips isBlocked, which the more menu reads to choose between block and unblock; nothing
        // is redrawn.
        userInfo.isBlocked = !userInfo.isBlocked;
    }

    @Override
    public void onError(String msg) {
        // Flips isFollowed, shows a result toast with the new state, changes the right icon only
        // while collapsed, and sends the follow action with isFollow and uid through the host,
        // which must be a MageActivity.
        userInfo.isFollowed = !userInfo.isFollowed;
        ToastUtil2.showResultToast(msg, userInfo.isFollowed);
        if (titleVisible) {
            rightImageView.setImageResource(userInfo.isFollowed ? R.drawable.jy_profile_icon_followed : R.drawable.jy_profile_icon_unfollow);

        }
        Intent intent = new Intent("com.cyvaza.re.action.update.follow");
        intent.putExtra("isFollow", userInfo.isFollowed);
        intent.putExtra("uid", userInfo.uid);
        if (getActivity() != null) {
            ((MageActivity) getActivity()).sendLocalBroadcast(intent);
        }
    }

    /**
     * 点开信用分或者魅力值
     */
    public void openScoreDetail(int scoreType,String eventId) {
        // scoreType goes to the requester unchanged together with the fixed "userinfo_1001" key;
        // the click handler passes 1 or 2.
        UserLinkRequester requester = new UserLinkRequester(this);
        requester.request(this, userId, scoreType, "userinfo_1001", eventId);
    }

    /**
     * 喜欢Ta，已喜欢时只给出提示
     */
    private void likeUser(boolean liked,String eventId) {
        LikePresenter presenter = new LikePresenter(this);
        // An existing like is never sent again; only the tip toast is shown.
        if (liked) {
            ToastUtil2.showIconResToast(R.drawable.jyf_profile_icon_liked_96,
                    R.string.lib_profile_like_tips);
        } else {
            presenter.doLike(this, userId, platform,eventId);
        }
    }


    @Override
    public void onDoLikeBackSuccess(String message) {
        // Flips isLiked on success, syncs the like button, and sends the like action with isLike
        // and uid as a local broadcast through the host activity.
        userInfo.isLiked = !userInfo.isLiked;
        likeView.setSelected(userInfo.isLiked);
        Intent intent = new Intent("com.cyvaza.re.action.update.like");
        intent.putExtra("isLike", userInfo.isLiked);
        intent.putExtra("uid", userInfo.uid);
        if (getActivity() != null) {
            ((MageActivity) getActivity()).sendLocalBroadcast(intent);
        }
    }

    /**
     * 触发约会请求
     */
    public void requestAction(int action,String eventId) {
        // Sends the invite with the given action code and event id for the stored userId and
        // platform.
        InviteRequest request = new InviteRequest(this);
        request.sendInvite(this, userId, action, platform,eventId);
    }

    @Override
    public void onInviteSuccess(boolean liked, boolean fw) {
        // Applied only for cyvaza. Liked and followed are only ever set to true here, never
        // cleared.
        if ("cyvaza".equals(platform)) {
            if (liked) {
                userInfo.isLiked = liked;
                likeView.setSelected(userInfo.isLiked);
            }
            if (fw) {
                userInfo.isFollowed = fw;
                // Only position 0 of the photo strip is redrawn after a follow; the list body is
                // not notified.
                topPhotoAdapter.notifyItemChanged(0);
                if (titleVisible) {
                    rightImageView.setImageResource(userInfo.isFollowed ? R.drawable.jy_profile_icon_followed : R.drawable.jy_profile_icon_unfollow);
                }
            }
        }
    }

    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        super.onReceiveBroadcast(action, intent);
        // The service-update refresh waits 3000 ms on the io scheduler and then reruns refreshAll
        // on the main thread.
        if ("com.cyvaza.re.action.service.update".equals(intent.getAction())) {
            // 延迟3秒后刷新
            Observable.just("OtherInfoFragment").
                    subscribeOn(Schedulers.io()).
                    delay(3000L, TimeUnit.MILLISECONDS).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            refreshAll();
                        }
                    });
        } else if ("com.cyvaza.re.action.update.like".equals(intent.getAction())) {

        } else if ("com.cyvaza.re.action.update.follow".equals(intent.getAction())) {

        } else if ("com.cyvaza.action.update.avatar".equals(action)) {
            // 只更新top图片
            refreshPhotoAdapter();
        }
    }

    public void refreshPhotoAdapter() {
        // Only redraws the top strip from its current data; no request is made.
        topPhotoAdapter.notifyDataSetChanged();
    }


    /**
     * 拉取匹配度
     */
    private void loadUserState() {
        MatchRateRequest request = new MatchRateRequest(this);
        request.loadMatchRate(this, userId);
    }

    @Override
    public void onPairResult(String pairRate, String pairDesc) {
        // Stores the match values on the current object only; the list items share that object, so
        // the values appear on the list's next notify.
        userInfo.pairRate = pairRate;
        userInfo.pairDesc = pairDesc;
    }

    private void cancelOnlineRemind() {
        OnlineRemindRequest request = new OnlineRemindRequest(this);
        // Both reminder calls use userInfo.uid and userInfo.platform from the loaded profile, not
        // the userId and platform fields.
        request.cancelOnlineRemind(this, userInfo.uid, userInfo.platform,"19.199");
    }

    private void addOnlineRemind() {
        OnlineRemindRequest request = new OnlineRemindRequest(this);
        request.addOnlineRemind(this, userInfo.uid, userInfo.platform,"19.105");
    }

    @Override
    public void onSetOnlineRemindSuccess() {
        // Each success flips the flag, so the add and cancel paths expect one success per request.
        userInfo.isOnline = !userInfo.isOnline;
        onlineRemindView.setSelected(userInfo.isOnline);
    }

    @Override
    public void onSaved(String savedType, String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreateTopSearch(FrameLayout topSearch) {

    }

    public void share(String eventId) {
        String shareUid;
        // Example: platform "cyvaza" with userId "123" gives "jy123", and "baihe" gives "bh123".
        // Other platforms send the id unprefixed; a null id becomes "null".
        if ("cyvaza".equals(platform)) {
            shareUid = "jy" + userId;
        } else if ("baihe".equals(platform)) {
            shareUid = "bh" + userId;
        } else {
            shareUid = String.valueOf(userId);
        }

        new SmsSender(new SmsSender.SmsCallback() {
            @Override
            public void onSuccess(String message) {
            }

            @Override
            public void onFailure(String message) {

            }
        }).sendSmsEvent(getActivity(), shareUid, eventId);


    }

    @Override
    public String getExtended() {
        // Falls back to the "uid" argument when userId is still null.
        if (userId == null && getArguments() != null) {
            userId = getArguments().getString("uid");
        }
        // Example: userId "123" yields {"touserid":"123"}; a null or empty id falls through to the
        // template's value.
        if (userId != null && !TextUtils.isEmpty(userId)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("touserid", userId);
                return jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return super.getExtended();
    }

    private void inviteUser() {
        SpmReporter.reportClickFromPipe(getContext(), "他人资料页.更多.约会|9.158.726");
        if (userInfo == null) {
            return;
        }

        // The invite screen is opened by name with the invitee's uid, nickname and platform taken
        // from the loaded userInfo.
        ActivityJumper.create("InviteLaunchActivity").
                put("invitedUid", userInfo.uid).
                put("invitedName", userInfo.nickname).
                put("platform", userInfo.platform).
                put("eventId", "9.158.726").
                go(this);
    }

    // 显示网络错误，顶部留出banner返回的位置
    public void showNetworkError() {
        // 只允许有一层网络异常
        if (errorView != null) {
            return;
        }
        // A second copy of the top banner layout supplies a back arrow while the real app bar is
        // removed, and its top margin pushes it below the status bar.
        errorBanner = LayoutInflater.from(getContext()).inflate(R.layout.jy_profile_other_info_top_banner, null);
        getCoordinatorLayout().addView(errorBanner);
        ImageView arrowView = (ImageView) errorBanner.findViewById(R.id.banner_title_left_arrow);
        arrowView.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                getActivity().finish();
            }
        });
        ((CoordinatorLayout.LayoutParams) errorBanner.getLayoutParams()).topMargin = StatusBarUtil.getStatusBarHeight(getContext());


        // The first button opens the system wireless settings; the second marks the retry and
        // reruns refreshAll, and a successful showUserInfo then removes this layer.
        errorView = new JYErrorView(getContext());
        getErrorContainer().addView(errorView);
        errorView.setButtonVisible(true);
        errorView.setButton2Visible(true);
        errorView.setButtonString("去检查");
        errorView.setButton2String("重试");
        errorView.setTextString("当前网络不可用，请检查您的网络设置");
        errorView.setButtonClick(new JYErrorView.ButtonClickListener() {
            @Override
            public void onButtonClick() {
                OtherInfoFragment.this.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
        });

        errorView.setButton2Click(new JYErrorView.Button2ClickListener() {
            @Override
            public void onButton2Click() {
                isRefreshInErrorView = true;
                refreshAll();
            }
        });

        // Hiding the bottom bar and removing the app bar are undone only in the retry branch of
        // showUserInfo; the collapsed status bar style is applied only when the host is an
        // OtherInfoActivity.
        bottomView.setVisibility(View.GONE);
        getCoordinatorLayout().removeView(getAppBarLayout());
        if (getActivity() instanceof OtherInfoActivity) {
            ((OtherInfoActivity) getActivity()).applyCollapsedStatusBar();
        }


    }

}
