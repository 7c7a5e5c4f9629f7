/*
 * Drives the match tab: a horizontal RecyclerView of users from MatchUserManager, stepped through
 * by UserLoader and refilled through MatchPresenter, which reports back through the MatchView
 * methods here. Around the list sit two billboard ads, a newbie-task countdown widget and gift
 * animations. Newbie-task data arrives in onNewbieTaskData, which gives a countdown the
 * desktop.guide action whose broadcasts update the widget, and EventBus tags chain getDesktopGuide
 * to getDesktopGuideData to a fresh task load. onInit must run before initViews, which reads
 * defaultAvatarRes, and requestService must create matchPresenter before any requestMatchData
 * call.
 */
package com.cyvaza.match;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.layout.RatioRelativeLayout;
import syvelio.mage.jump.builder.ClassJumpBuilder;
import syvelio.mage.jump.builder.NameJumpBuilder;
import syvelio.mage.log.Logger;
import syvelio.mage.util.StringUtil;
import syvelio.mage.util.TimeUtil;

import com.freeze.horizontalrefreshlayout.lib.HorizontalRefreshLayout;
import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.advert.listener.AdvertListener;
import com.cyvaza.advert.presenter.AdvertPresenter;
import com.cyvaza.util.ProgressHelper;
import com.cyvaza.util.UserPrefs;
import com.cyvaza.util.StatHelper;
import com.cyvaza.framework.beans.AdvertShadeBean;
import com.cyvaza.framework.beans.TimeBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.fragment.TabBaseFragment;
import com.cyvaza.framework.jump.NewbieTaskJumper;
import com.cyvaza.framework.presenters.GiftAnimationPresenter;
import com.cyvaza.framework.services.ValidCodeService;
import com.cyvaza.framework.sockets.protocols.GiftInteractProtocol;
import com.cyvaza.match.NewbieTask.NewbieTask1Activity;
import com.cyvaza.match.NewbieTask.NewbieTask2Activity;
import com.cyvaza.match.NewbieTask.NewbieTask3Activity;
import com.cyvaza.match.NewbieTask.NewbieTaskHelper;
import com.cyvaza.match.NewbieTask.view.NewbieTaskView;
import com.cyvaza.match.NewbieTask.presenter.NewbieTaskPresenter;
import com.cyvaza.match.NewbieTask.bean.NewbieTaskBean;
import com.cyvaza.match.NewbieTask.bean.NewbieTaskData1;
import com.cyvaza.match.NewbieTask.bean.NewbieTaskData2;
import com.cyvaza.match.NewbieTask.bean.NewbieTaskData3;
import com.cyvaza.match.NewbieTask.bean.NewbieTaskData4;
import com.cyvaza.match.view.MatchView;
import com.cyvaza.match.adapter.MatchAdapter;
import com.cyvaza.match.data.MatchUserManager;
import com.cyvaza.match.bean.MatchUserInfo;
import com.cyvaza.match.presenter.MatchPresenter;
import com.cyvaza.match.loader.UserLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import pl.droidsonroids.gif.GifImageView;

/**
 * 缘分页片段
 */
public class MatchFragment extends TabBaseFragment implements View.OnClickListener,
        com.freeze.horizontalrefreshlayout.lib.a_2, NewbieTaskView, MatchView {

    /**
     * Billboard position for the top banner, loaded in initViews and again on every ad-update
     * broadcast.
     */
    private final static String AD_POSITION_TOP = "100001_3";

    /**
     * Billboard position for the bottom prompt area, loaded in initViews and again on every
     * ad-update broadcast.
     */
    private final static String AD_POSITION_BOTTOM = "100001_2";

    /**
     * Space id for the mask ad request; it is also copied into the AdvertShadeBean so the launched
     * activity receives it.
     */
    private final static String AD_SPACE_ID = "999009_1";

    /**
     * Space id for the cut-screen ad request, likewise copied into the bean handed to
     * CutScreenAdvertActivity.
     */
    private final static String AD_CUT_SCREEN_SPACE_ID = "309003";

    /**
     * 为true时不自动弹出新手任务
     */
    public static boolean onBackDesktopGuide = false;

    public static boolean isVisibleToUser = true;

    /**
     * 是否正在加载下一组用户
     */
    public static boolean isLoadingNextGroup = false;

    private BillBoardLayout billBoardLayout;

    private int defaultAvatarRes;

    /**
     * 倒计时
     */
    private TimeBean timeBean;

    /**
     * 新手任务
     */
    private NewbieTaskBean newbieTaskBean;

    /**
     * onResume uses this to decide whether the countdown widget shows; onNewbieTaskData sets it,
     * and a countdown broadcast at zero or below clears it.
     */
    private boolean hasCountdown;
    /**
     * True only between onResume and onPause; showNewbieTask opens nothing while it is false.
     */
    private boolean isResumed;
    /**
     * Set by a task-update broadcast; the next onResume clears it and posts getDesktopGuideData.
     */
    private boolean needRefreshDesktopGuide;
    // 1：a网络错误带提示信息，0：通用网络提示
    private int networkState;
    private UserLoader userLoader;
    private UserInfo userInfo;

    // UI相关对象
    private HorizontalRefreshLayout refreshLayout;

    private RecyclerView recyclerView;
    private RelativeLayout matchLayout;
    private RelativeLayout networkLayout;
    private Button refreshButton;
    private TextView networkTipText;
    private RelativeLayout newbieTaskLayout;
    private TextView newbieTaskHour, newbieTaskMinute, newbieTaskSecond;
    private LinearLayout promptLayout;

    private RatioRelativeLayout desktopPromptLayout;
    private BillBoardLayout desktopPromptContent;
    private TextView desktopPromptClose;

    // 礼物互动相关对象
    private GifImageView        gifImage;
    private GiftInteractReceiver         giftReceiver;

    private MatchPresenter matchPresenter;
    private MatchAdapter   matchAdapter;
    /**
     * Chooses the full-page loading view for the first load and a progress dialog for every later
     * one; hideLoading sets it false.
     */
    private boolean        isFirstLoad = true;

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // A user whose gender is "f" gets one default drawable; any other gender, or no cached
        // user, gets the other. initViews uses it for both the refresh head and the match
        // background.
        userInfo = UserCache.getUserInfo();
        if (userInfo != null && userInfo.gender.equals("f")) {
            defaultAvatarRes = R.drawable.jy_match_default_male;
        } else {
            defaultAvatarRes = R.drawable.jy_match_default_female;
        }

        // 注册桌面端广播
        registerAction("com.cyvaza.action.desktop.guide");

        // 注册广告、服务、任务更新广播
        registerActions("com.cyvaza.re.action.ad.update",
                "com.cyvaza.re.action.service.update",
                "com.cyvaza.re.action.task.update");

        // 注册礼物互动广播
        giftReceiver = new GiftInteractReceiver();
        // This receiver is registered with LocalBroadcastManager instead of registerActions, so it
        // has to be removed by hand, which onDestroy does.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cyvaza.re.action.gift.interact");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(giftReceiver, filter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jy_match_fragment_match;
    }

    @Override
    protected void initViews() {
        refreshLayout = (HorizontalRefreshLayout) findView(R.id.refresh_layout);
        refreshLayout.setEnable(true);
        refreshLayout.setRefreshMode(0);

        // 刷新头部视图
        com.freeze.horizontalrefreshlayout.lib.refreshhead.a_2 refreshView =
                new com.freeze.horizontalrefreshlayout.lib.refreshhead.a_2(getActivity(), defaultAvatarRes);
        refreshLayout.a(refreshView, 0);
        refreshLayout.setRefreshCallback(this);

        matchLayout = (RelativeLayout) findView(R.id.rl_match);
        matchLayout.setBackgroundResource(defaultAvatarRes);
        recyclerView = (RecyclerView) findView(R.id.view_pager);
        networkLayout = (RelativeLayout) findView(R.id.network_layout);
        refreshButton = (Button) findView(R.id.refresh_btn);
        networkTipText = (TextView) findView(R.id.tv_network_tip);

        refreshButton.setOnClickListener(this);

        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // 给RecyclerView设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets this fragment; showContent calls refreshData on it after each
        // successful load.
        matchAdapter = new MatchAdapter(this);
        recyclerView.setAdapter(matchAdapter);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLongClickable(true);

        // The loader walks the shared user list from MatchUserManager; its two callbacks drive
        // stats, the avatar prompt and prefetching of the next group.
        userLoader = new UserLoader<>(MatchUserManager.instance().getUsers(),
                new UserLoader.LoadListener<MatchUserInfo>() {
                    @Override
                    public void onUserViewed(int currentIndex, MatchUserInfo user) {
                        Logger.log("已经看了 " + currentIndex + " 个人,当前正在浏览：" + user.nickname);
                        // The stat text is the format string filled with the viewed user's id.
                        StatHelper.track(MatchFragment.this, String.format(getString(R.string.jy_stat_match_to_look_new_user), user.userId + ""));

                        //看到第11个人时，检测是否弹出上传头像框
                        if (currentIndex == 11) {
                            checkUploadAvatar();
                        }
                    }

                    @Override
                    public void onRemaining(int remaining) {
                        Logger.log("集合中还剩 " + remaining + " 个人");
                        // 剩余不超过5个时，加载新的一组数据
                        if (remaining <= 5 && !isLoadingNextGroup) {
                            // Setting the static flag blocks repeat requests while the count stays
                            // at five or below: remaining 5 sends a request, then remaining 4 and
                            // 3 are skipped until hideLoading clears the flag.
                            Logger.log("加载下一组...");
                            requestMatchData();
                            isLoadingNextGroup = true;
                        }
                    }
                });
        userLoader.bindRecyclerView(recyclerView);

        // 广告轮播ID：100001_3
        billBoardLayout = (BillBoardLayout) findView(R.id.billboard_layout);
        billBoardLayout.loadAd(this, AD_POSITION_TOP);

        // 提示区广告ID：100001_2
        promptLayout = (LinearLayout) findView(R.id.desktop_prompt_match);
        desktopPromptLayout = (RatioRelativeLayout) findView(R.id.desktop_prompt_layout);
        desktopPromptContent = (BillBoardLayout) findView(R.id.desktop_prompt_match_content);
        desktopPromptClose = (TextView) findView(R.id.desktop_prompt_close);
        desktopPromptContent.loadAd(this, AD_POSITION_BOTTOM);
        // The prompt area shows only while the billboard reports an ad. Close just hides it until
        // the next statusShow, which sets a fresh close listener each time.
        desktopPromptContent.setAdvertShowStatusListener(new BillBoardLayout.StatusListener() {
            @Override
            public void statusNoAdvert() {
                //没广告数据隐藏
                desktopPromptLayout.setVisibility(View.GONE);
            }

            @Override
            public void statusHidden() {
                //隐藏
                desktopPromptLayout.setVisibility(View.GONE);
            }

            @Override
            public void statusShow() {
                //显示
                desktopPromptLayout.setVisibility(View.VISIBLE);
                desktopPromptClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        desktopPromptLayout.setVisibility(View.GONE);
                    }
                });
            }
        });

        // Created once and reused for every gift animation; removeGifImg detaches it from
        // promptLayout without discarding it.
        gifImage = new GifImageView(getActivity());

        // 新手任务的
        newbieTaskLayout = (RelativeLayout) findView(R.id.newbie_task_layout);
        newbieTaskHour = (TextView) findView(R.id.newbie_task_hour);
        newbieTaskMinute = (TextView) findView(R.id.newbie_task_minute);
        newbieTaskSecond = (TextView) findView(R.id.newbie_task_second);

        // The widget is made visible only in onResume when hasCountdown is true, which
        // onNewbieTaskData sets after storing newbieTaskBean, so a tap always finds task data;
        // showNewbieTask still applies its resumed and tab-0 checks.
        newbieTaskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNewbieTask();
            }
        });

        // 注册桌面端广播
        registerAction("com.cyvaza.action.desktop.guide");

        // 启动Service
        Intent intent = new Intent(getActivity(), ValidCodeService.class);
        // Started here so that onNewbieTaskData can later hand it a countdown through the static
        // startCountdown.
        getActivity().startService(intent);

    }

    @Override
    protected void requestService() {
        Logger.log("BillBoardLayout", "MatchFragment.requestService");
        // matchPresenter exists only from this point on; requestMatchData, also called from
        // onRemaining and the refresh button, depends on it.
        matchPresenter = new MatchPresenter(this);
        requestMatchData();

        // 获取新手任务
        new NewbieTaskPresenter().load(this);

        // 获取遮罩广告
        AdvertPresenter advertPresenter = new AdvertPresenter(new AdvertListener() {
            @Override
            public void onAdvertLoaded(String pageTag, ArrayList<Advertisement> advertisements) {
                // Loaded mask ads open AdvertShadeActivity at once with showType 0; a failed load
                // does nothing.
                AdvertShadeBean advertShadeBean = new AdvertShadeBean();
                advertShadeBean.showType = 0;
                advertShadeBean.ads = advertisements;
                advertShadeBean.adSpaceId = AD_SPACE_ID;
                ClassJumpBuilder.create(AdvertShadeActivity.class).put("Advert", advertShadeBean).go(MatchFragment.this);
            }

            @Override
            public void onAdvertFailed(String pageTag, int errorType, String message) {

            }
        });
        // Both ad requests start together, each with a null third argument, and each listener
        // launches its own activity independently of the other.
        advertPresenter.load(this, AD_SPACE_ID, null);


        // 获取插屏广告
        AdvertPresenter cutScreenAdvertPresenter = new AdvertPresenter(new AdvertListener() {
            @Override
            public void onAdvertLoaded(String pageTag, ArrayList<Advertisement> advertisements) {
                // Same shape as the mask ad, but it opens CutScreenAdvertActivity with the
                // cut-screen space id.
                AdvertShadeBean advertShadeBean = new AdvertShadeBean();
                advertShadeBean.showType = 0;
                advertShadeBean.ads = advertisements;
                advertShadeBean.adSpaceId = AD_CUT_SCREEN_SPACE_ID;
                ClassJumpBuilder.create(CutScreenAdvertActivity.class).put("Advert", advertShadeBean).go(MatchFragment.this);
            }

            @Override
            public void onAdvertFailed(String pageTag, int errorType, String message) {

            }
        });
        cutScreenAdvertPresenter.load(this, AD_CUT_SCREEN_SPACE_ID, null);

    }

    @Override
    protected void afterInit() {

    }

    /**
     * 请求缘分数据
     */
    private void requestMatchData() {
        matchPresenter.loadData();
    }

    /**
     * a and b post the same call on refreshLayout through recyclerView, so it runs on the main
     * thread 1000 ms later instead of immediately.
     */
    @Override
    public void a() {
        // 一秒后通知刷新布局
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.d();
            }
        }, 1000);

    }

    @Override
    public void b() {
        // 一秒后通知刷新布局
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.d();
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        // After showNetworkError (networkState 1) the retry keeps MatchUserManager's users as they
        // are; after the generic tip (0), reset(0) runs before the new request.
        if (v.getId() == R.id.refresh_btn) {
            // 重新刷新数据
            if (networkState != 1) {
                MatchUserManager.instance().reset(0);
            }
            requestMatchData();
        }
    }

    @Override
    public void showContent() {
        recyclerView.setVisibility(View.VISIBLE);
        networkLayout.setVisibility(View.GONE);
        matchAdapter.refreshData();
    }

    @Override
    public void showNetworkError(String message) {
        // Error and tip both record networkState so the refresh button knows which case it is
        // retrying; the error shows the given message, while the tip shows a fixed string and
        // ignores its argument.
        networkState = 1;
        recyclerView.setVisibility(View.GONE);
        networkLayout.setVisibility(View.VISIBLE);
        networkTipText.setText(message);
    }

    @Override
    public void showNetworkTip(String message) {
        networkState = 0;
        recyclerView.setVisibility(View.GONE);
        networkLayout.setVisibility(View.VISIBLE);
        networkTipText.setText(R.string.jy_match_network_tips);
    }

    @Override
    public void showLoading() {
        if (isFirstLoad) {
            showLoadingView();
        } else {
            ProgressHelper.show(getContext());
        }
    }

    @Override
    public void hideLoading() {
        // Clearing the static flag here, once loading ends, lets onRemaining request the next
        // group again.
        isLoadingNextGroup = false;
        if (isFirstLoad) {
            hideLoadingView();
        } else {
            ProgressHelper.dismiss();
        }
        isFirstLoad = false;
    }

    /**
     * 新手任务数据返回
     *
     * @param data
     */
    @Override
    public void onNewbieTaskData(NewbieTaskBean data) {
        newbieTaskBean = data;
        Logger.log("onNewbieTaskDataSuccess");
        // status和countdown都大于0时，显示倒计时挂件
        if (data.status > 0 && data.data.countdown > 0) {
            Logger.log("data.countdown=" + data.data.countdown);
            Logger.log("显示倒计时挂件");
            hasCountdown = true;
            // The TimeBean carries the desktop.guide action, the same action onReceiveBroadcast
            // handles, so countdown updates for the widget arrive there.
            timeBean = new TimeBean();
            timeBean.setAction("com.cyvaza.action.desktop.guide");
            timeBean.setCountdown(data.data.countdown);
            ValidCodeService.startCountdown(timeBean);
        } else {
            Logger.log("隐藏倒计时挂件");
            hasCountdown = false;
        }

        // 查看最新的任务
        showNewbieTask();
    }

    /**
     * Needs newbieTaskBean to be set. Status 1 to 3 opens the matching task activity with data
     * cast to that status's class, status 4 passes count and hint to NewbieTaskJumper, and any
     * other status opens nothing. A call while paused or on another tab is simply dropped, not
     * queued.
     */
    private void showNewbieTask() {
        // 页面可见且在第0个tab时才显示新手任务
        Logger.log("CurrentTabPosition=" + getCurrentTabPosition());
        if (!isResumed || getCurrentTabPosition() != 0) {
            Logger.log("DesktopTabFragmentActivity.tabIndex != 0");
            return;
        }

        // 按任务状态跳转对应页面
        switch (newbieTaskBean.status) {
            case 1:
                ClassJumpBuilder.create(NewbieTask1Activity.class).put("data", (NewbieTaskData1) newbieTaskBean.data).go(this);
                break;
            case 2:
                ClassJumpBuilder.create(NewbieTask2Activity.class).put("data", (NewbieTaskData2) newbieTaskBean.data).go(this);
                break;
            case 3:
                ClassJumpBuilder.create(NewbieTask3Activity.class).put("data", (NewbieTaskData3) newbieTaskBean.data).go(this);
                break;
            case 4:
                NewbieTaskData4 data = (NewbieTaskData4) newbieTaskBean.data;
                NewbieTaskJumper.jump(this, data.count, data.hint);
                break;
            default:
                break;
        }
    }

    /**
     * 检查上传头像
     */
    private void checkUploadAvatar() {
        // The cached user is read again here. The prompt opens only when avatarStatus is 0 and the
        // preference allows it, and the preference is set false before the jump, so the prompt
        // opens at most once until something sets it true again.
        userInfo = UserCache.getUserInfo();
        if (userInfo != null && userInfo.avatarStatus == 0) {
            if (UserPrefs.shouldPromptUploadAvatar()) {
                UserPrefs.setPromptUploadAvatar(false);
                NameJumpBuilder.create("UploadAvatarActivity").put("page_id", "100001").go(MatchFragment.this);
            }
        }
    }

    @Override
    public void onPageSelected(boolean firstSelected, int tag) {
        Logger.log("MatchFragment.onPageSelected");
        Logger.log("MatchFragment.onPageSelected.onBackDesktopGuide=" + onBackDesktopGuide);

        // 选中第0页且任务类型为2时弹出新手任务
        if (!onBackDesktopGuide) {
            // The automatic popup is gated on type 2, while showNewbieTask then routes by status.
            if (tag == 0 && newbieTaskBean != null && newbieTaskBean.type == 2) {
                showNewbieTask();
            }
        }
    }

    @Override
    public void onPageUnSelected() {
        Logger.log("MatchNewFragment.onPageUnSelected");
        // Leaving the page, like onPause, clears onBackDesktopGuide, so it suppresses the popup
        // only for the current stay on the page.
        onBackDesktopGuide = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("MatchNewFragment.onResume");
        // This must be set before the popup check below, because showNewbieTask returns early
        // while isResumed is false.
        isResumed = true;

        // 控制新手任务
        if (hasCountdown) {
            newbieTaskLayout.setVisibility(View.VISIBLE);
        } else {
            newbieTaskLayout.setVisibility(View.GONE);
        }

        Logger.log("MatchNewFragment.onResume.onBackDesktopGuide=" + onBackDesktopGuide);

        // 判断一下，是否可以弹出新手任务
        if (!onBackDesktopGuide && newbieTaskBean != null && newbieTaskBean.type == 2 && getActivity() != null) {
            if (getCurrentTabPosition() == 0) {
                // 当前在第0个tab时展示新手任务
                showNewbieTask();
            }
        }
        //检测是否需要刷新桌面引导页的消息。
        if (needRefreshDesktopGuide) {
            Logger.log("MatchNewFragment.onResume.getDesktopGuide");
            // Cleared before posting, so one task update leads to one refresh here.
            needRefreshDesktopGuide = false;
            EventBus.getDefault().post("", "getDesktopGuideData");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("MatchNewFragment.onPause");
        isResumed = false;
        // The widget is hidden while paused; onResume shows it again if hasCountdown is still
        // true.
        onBackDesktopGuide = false;
        if (newbieTaskLayout.getVisibility() == View.VISIBLE) {
            newbieTaskLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 需要解除礼物接收的广播
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(giftReceiver);
    }

    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        // The first two branches test intent.getAction(), while the desktop.guide branch tests the
        // action argument.
        super.onReceiveBroadcast(action, intent);
        // 广告更新
        if ("com.cyvaza.re.action.ad.update".equals(intent.getAction())) {
            Logger.log("Coder", "ACTION_AD_UPDATE_缘分");
            desktopPromptContent.loadAd(this, AD_POSITION_BOTTOM);
            billBoardLayout.loadAd(this, AD_POSITION_TOP);
        } else if ("com.cyvaza.re.action.task.update".equals(intent.getAction())) {
            Logger.log("Coder", "ACTION_TASK_UPDATE_缘分");
            // 要把旧的新手任务去掉
            EventBus.getDefault().post("", "finishDesktopGuide");
            // 页面可见时才立即刷新
            if (isResumed) {
                Logger.log("Coder", "ACTION_TASK_UPDATE_缘分.getDesktopGuide");
                EventBus.getDefault().post("", "getDesktopGuideData");
            }
            // 要知道任务更新过
            needRefreshDesktopGuide = true;
        } else if ("com.cyvaza.action.desktop.guide".equals(action)) {
            // A countdown above zero is split by TimeUtil into hour, minute and second, each
            // padded to two digits by DecimalFormat("00"), so 5 shows as "05". Zero or less clears
            // hasCountdown, so onResume keeps the widget hidden.
            TimeBean bean = (TimeBean) intent.getSerializableExtra("bean");
            if (bean.getCountdown() > 0) {
                int[] time = TimeUtil.toHourMinuteSecond(bean.getCountdown());
                newbieTaskHour.setText(new DecimalFormat("00").format(time[0]));
                newbieTaskMinute.setText(new DecimalFormat("00").format(time[1]));
                newbieTaskSecond.setText(new DecimalFormat("00").format(time[2]));
            } else {
                hasCountdown = false;
                newbieTaskLayout.setVisibility(View.GONE);
            }
        }

    }


    @Subscriber(tag = "getDesktopGuide")
    private void getDesktopGuide(final String msg) {
        Logger.log("getDesktopGuide.msg=" + msg);
        // A non-empty message is shown through NewbieTaskHelper. Either way, 5000 ms later the
        // same message is posted to getDesktopGuideData, which reloads the task.
        if (!StringUtil.isEmpty(msg)) {
            NewbieTaskHelper.show(getActivity(), msg);
        }
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 5秒后操作刷新
                EventBus.getDefault().post(msg, "getDesktopGuideData");
                // Cancelling after its single run lets the Timer's background thread end.
                timer.cancel();
            }
        }, 5000);
    }

    @Subscriber(tag = "getDesktopGuideData")
    private void getDesktopGuideData(final String msg) {
        Logger.log("Coder", "getDesktopGuideData.msg=" + msg);
        // Resets the helper, then reloads task data; the result returns through onNewbieTaskData
        // and may open the task page again.
        NewbieTaskHelper.reset();
        new NewbieTaskPresenter().load(this);
    }

    @Subscriber(tag = "removeGifImg")
    private void removeGifImg(String msg) {
        Logger.log("Coder", "serchFragment---removeGifImg");
        // Detaches the gif view that was handed to GiftAnimationPresenter; the same view object
        // stays available for the next gift.
        promptLayout.removeView(gifImage);
    }

    public void reloadUsers() {
        // Delegates straight to the loader built in initViews, so it must not be called before
        // initViews has run.
        userLoader.reload();
    }

    /**
     * Registered in onInit and removed in onDestroy. It reacts only to the gift action carrying a
     * non-null protocol extra, passing the protocol's sid, promptLayout and the shared gifImage to
     * GiftAnimationPresenter.
     */
    private class GiftInteractReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.cyvaza.re.action.gift.interact".equals(intent.getAction())) {
                Logger.log("Coder", "礼物互动-收到礼物");
                if (intent.hasExtra("protocol")) {
                    GiftInteractProtocol protocol = (GiftInteractProtocol) intent.getSerializableExtra("protocol");

                    if (protocol != null) {
                        Logger.log("礼物互动-收到礼物.sid：" + protocol.sid);
                        new GiftAnimationPresenter().show(MatchFragment.this, protocol.sid, promptLayout, gifImage);
                    }
                }
            }
        }
    }
}
