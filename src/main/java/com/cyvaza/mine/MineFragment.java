package com.cyvaza.mine;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.dialogs.PopupBuilder;
import syvelio.framework.layout.RatioRelativeLayout;
import syvelio.mage.logging.Logger;
import syvelio.mage.router.launchers.ActivityLauncher;
import syvelio.mage.router.launchers.ActivityRouter;
import syvelio.mage.router.launchers.RouteBuilder;
import syvelio.mage.utils.AppUtils;
import syvelio.mage.utils.NetworkUtils;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.callbacks.AvatarUploadListener;
import com.cyvaza.framework.fragment.TabBaseFragment;
import com.cyvaza.framework.gift.GiftAnimationHelper;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.framework.sockets.protocols.GiftInteractProtocol;
import com.cyvaza.lib.profile.callbacks.AuthView;
import com.cyvaza.lib.profile.presenters.AuthRequest;
import com.cyvaza.libs.framework.account.AccountUtils;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.beans.RedPointItem;
import com.cyvaza.libs.framework.callbacks.PageStatusListener;
import com.cyvaza.libs.framework.presenter.AvatarUploadPresenter;
import com.cyvaza.libs.framework.presenter.RedPointCountRequest;
import com.cyvaza.libs.framework.util.DebugLogger;
import com.cyvaza.libs.framework.util.StatLogger;
import com.cyvaza.mine.adapter.MineAdapter;
import com.cyvaza.mine.callbacks.MineActionListener;
import com.cyvaza.mine.callbacks.MineRefreshListener;
import com.cyvaza.mine.data.MineDataManager;
import com.cyvaza.mine.presenters.ScrollToTopRunnable;
import com.cyvaza.mine.presenters.UnreadCountRequest;
import com.cyvaza.mine.view.PullShowHeaderLayout;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.DeviceInfoUtils;
import com.cyvaza.utils.LinkProvider;
import com.cyvaza.utils.ProfileUtils;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.ServiceIconUtils;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

import pl.droidsonroids.gif.GifImageView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：个人中心-我
 */
public class MineFragment extends TabBaseFragment implements RefreshCallback, View.OnClickListener, AuthView, MineActionListener, AvatarUploadListener, MineRefreshListener, PageStatusListener {

    /**
     * 当前登录用户
     */
    private JYFUser user;

    /**
     * 跳转设置的入口
     */
    private ImageView settingButton;

    /**
     * 自定义下拉刷新的头部
     */
    private PullShowHeaderLayout pullShowHeaderLayout;

    /**
     * 头像相关区域
     */
    private RelativeLayout avatarLayout;
    ImageView avatarImage;
    // 头像框
    ImageView avatarFrameImage;

    // 会员标示
    private TextView memberText;

    // 昵称和ID
    private TextView nicknameText;
    private TextView idText;

    // 魅力值和靠谱度
    private TextView charmText;
    private TextView reliabilityText;

    // 购买、礼物和活动区域
    private TextView buyText;
    private TextView giftText;
    private TextView activityText;
    // 礼物互动动画
    private GifImageView gifImageView;

    /**
     * 用于显示功能列表的 RecyclerView
     */
    private RecyclerView recyclerView;
    private MineAdapter adapter;

    // 无网络时布局
    private LinearLayout noWifiLayout;

    // 提示图片和文字
    private ImageView tipImage;
    private TextView tipText;

    // 桌面挂件相关
    private LinearLayout desktopPromptLayout;
    RatioRelativeLayout desktopPromptRatioLayout;
    BillBoardLayout billBoardLayout;
    ImageView desktopPromptCloseButton;

    private LinearLayout linearLayout;
    ConstraintLayout topLayout;

    // 礼物广播
    private GiftInteractReceiver giftReceiver;

    // 是否需要检查头像
    private boolean needCheckAvatar = true;

    // 是否正在上传头像
    boolean isUploadingProgress = false;

    // 上传头像弹窗
    private AlertDialog uploadAvatarDialog;

    private BillBoardLayout secondBillBoardLayout;


    @Override
    protected int provideLayoutId() {
        needRefresh = false;
        return R.layout.jy_mine_fragment_mine;
    }

    @Override
    protected void handleArguments(Bundle arguments) {

        user = AccountUtils.getCurrentUser();

        // 注册需要监听的广播
        registerBroadcastActions("com.cyvaza.re.action.ad.update", "com.cyvaza.re.action.unlockall",
                "com.cyvaza.re.action.service.update", "com.cyvaza.re.action.relation.unread");

        giftReceiver = new GiftInteractReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cyvaza.re.action.gift.interact");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(giftReceiver, intentFilter);
    }

    /**
     * 请求未读数
     */
    final void loadUnreadCount() {

        UnreadCountRequest presenter = new UnreadCountRequest(this);
        presenter.request(this);
    }

    /**
     * 请求最新的用户信息
     */
    final void requestUserInfo() {

        new AuthRequest(this).request(this, String.valueOf(user.uid), user.authParam);
    }

    /**
     * 小红点
     */
    final void requestRedPointCount() {

        JSONArray jsonArray = new JSONArray();
        jsonArray.put("1");
        jsonArray.put("2");
        jsonArray.put("3");
        jsonArray.put("10001");

        RedPointCountRequest presenter = new RedPointCountRequest(this);
        presenter.request(this, jsonArray.toString());
    }

    /**
     * 按固定顺序挑出用户已开通的服务并创建图标，最多六个
     */
    private void showServiceIcons() {
        new LinearLayout.LayoutParams(50, 50).rightMargin = (int) getResources()
                .getDimension(R.dimen.service_icon_margin_right);
        List<Integer> serviceIcons = new ArrayList<>();
        List<Integer> serviceIds = ProfileUtils.parseServiceIds(user.services);
        Integer firstServiceId = 144;
        if (serviceIds.contains(firstServiceId)) {
            serviceIcons.add(firstServiceId);
        }
        if (serviceIds.contains(142)) {
            serviceIcons.add(Integer.valueOf(142));
        }
        if (serviceIds.contains(40)) {
            serviceIcons.add(Integer.valueOf(40));
        }
        if (serviceIds.contains(38)) {
            serviceIcons.add(Integer.valueOf(38));
        }
        if (serviceIds.contains(41)) {
            serviceIcons.add(Integer.valueOf(41));
        }
        if (serviceIds.contains(150)) {
            serviceIcons.add(Integer.valueOf(150));
        }
        if (serviceIds.contains(115)) {
            serviceIcons.add(Integer.valueOf(115));
        }
        if (serviceIds.contains(15002)) {
            serviceIcons.add(Integer.valueOf(15002));
        }
        if (serviceIds.contains(15003)) {
            serviceIcons.add(Integer.valueOf(15003));
        }
        for (int i = 0; i < serviceIcons.size(); i++) {
            if (i > 5) {
                return;
            }
            new ImageView(getActivity()).setImageResource(ServiceIconUtils.getIconRes(serviceIcons.get(i)));
        }
    }

    /**
     * 选择设置头像或头像框
     */
    private void showAvatarDialog() {
        String[] items = {getStringById(R.string.jy_framework_setting_avatar), getStringById(R.string.jy_framework_photo_frame)};
        PopupBuilder.list(getContext()).setItems(items, new AvatarMenuListener(MineFragment.this)).show();
    }

    /**
     * 提醒上传头像
     */
    private void showUploadAvatarRemind() {
        Dialog dialog = uploadAvatarDialog;
        if (dialog == null || !dialog.isShowing()) {
            StatLogger.logView(getContext(), "个人中心-上传头像弹层|Uphead-view");
            uploadAvatarDialog = PopupBuilder.alert(getActivity())
                    .setTitle(getStringById(R.string.jy_framework_remind_upload_avatar_title))
                    .setMessage(getStringById(R.string.jy_framework_remind_upload_avatar_subtitle))
                    .setCancelable(true)
                    .setPositiveButton(getStringById(R.string.jy_framework_remind_upload_avatar_sure), new UploadAvatarConfirmListener(MineFragment.this))
                    .setNegativeButton(getStringById(R.string.jy_meet_upload_avatar_cancel), new UploadAvatarCancelListener(MineFragment.this))
                    .show(350);
        }
    }

    /**
     * 上传头像
     */
    final void uploadAvatar() {
        isUploadingProgress = true;
        new AvatarUploadPresenter().upload((MageActivity) getActivity(), new AvatarUploadCallback(MineFragment.this));
    }

    @Override
    protected void initView() {

        pullShowHeaderLayout = (PullShowHeaderLayout) findView(R.id.pull_show_header_layout);
        pullShowHeaderLayout.setPullShowHeaderScrollListener(new PullHeaderScrollListener(MineFragment.this));
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.jy_mine_pull_header, pullShowHeaderLayout, false);
        pullShowHeaderLayout.setHeaderView(headerView);

        // 设置按钮
        settingButton = (ImageView) findView(R.id.iv_setting);
        settingButton.setOnClickListener(this);
        linearLayout = (LinearLayout) findView(R.id.linear_layout);
        // 加载状态页
        noWifiLayout = (LinearLayout) findView(R.id.no_wifi_layout);

        tipImage = (ImageView) findView(R.id.img_1);
        tipText = (TextView) findView(R.id.txt_1);

        topLayout = (ConstraintLayout) findView(R.id.top_layout);
        avatarLayout = (RelativeLayout) findView(R.id.avatar_layout);
        avatarLayout.setFocusableInTouchMode(true);
        avatarLayout.requestFocus();

        // 用户头像和头像框
        avatarImage = (ImageView) findView(R.id.iv_avatar);
        avatarFrameImage = (ImageView) findView(R.id.iv_avatar_frame);

        // 用户昵称和ID
        nicknameText = (TextView) findView(R.id.tv_nickname);
        idText = (TextView) findView(R.id.tv_id);
        nicknameText.setOnClickListener(this);
        idText.setOnClickListener(this);

        // 用户会员
        memberText = (TextView) findView(R.id.tv_member);

        // 用户魅力值和靠谱
        charmText = (TextView) findView(R.id.tv_charm);
        reliabilityText = (TextView) findView(R.id.tv_reliability);

        // 购买、礼物和活动
        buyText = (TextView) findView(R.id.tv_buy);
        giftText = (TextView) findView(R.id.tv_gift);
        activityText = (TextView) findView(R.id.tv_activity);

        recyclerView = (RecyclerView) findView(R.id.recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MineAdapter(MineFragment.this);
        recyclerView.setAdapter(adapter);

        desktopPromptLayout = (LinearLayout) findView(R.id.desktop_prompt_mine);
        desktopPromptRatioLayout = (RatioRelativeLayout) findView(R.id.desktop_prompt_layout);
        billBoardLayout = (BillBoardLayout) findView(R.id.desktop_prompt_mine_content);
        desktopPromptCloseButton = (ImageView) findView(R.id.desktop_prompt_close);
        desktopPromptCloseButton.setOnClickListener(new CloseDesktopPromptListener(MineFragment.this));

        // 加载广告
        billBoardLayout.loadFragmentAd(this, "151000_1");

        // 桌面挂件显示状态的监听
        billBoardLayout.setAdvertShowStatusListener(new AdvertStatusListener(MineFragment.this));

        // 礼物动画视图
        gifImageView = new GifImageView(getActivity());


        findView(R.id.click_layout).setOnClickListener(this);
        findView(R.id.click_id_layout).setOnClickListener(this);

        memberText.setOnClickListener(this);
        charmText.setOnClickListener(this);
        reliabilityText.setOnClickListener(this);
        avatarLayout.setOnClickListener(this);
        buyText.setOnClickListener(this);
        giftText.setOnClickListener(this);
        activityText.setOnClickListener(this);
        tipImage.setOnClickListener(this);
        noWifiLayout.setOnClickListener(this);
    }


    @Override
    protected void initListeners() {

    }

    @Override
    public void onTabRefresh() {

    }

    @Override
    protected void releaseResources() {

        MineDataManager.getInstance().clear();
    }

    @Override
    public void onRefreshPage() {

        linearLayout.setVisibility(View.VISIBLE);
        noWifiLayout.setVisibility(View.GONE);
        adapter = new MineAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if (DebugLogger.enabled) {
            try {
                DebugLogger.log("App_SelfCenter:", MineDataManager.getInstance().toDebugString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 头像变更后刷新头像
     */
    @Subscriber(tag = "com.cyvaza.re.change.avatar")
    public void changeAvatar(String param) {

        user = AccountUtils.getCurrentUser();
        if (!StringUtils.isEmpty(user.avatarUrl)) {
            Glide.with(this).load(user.avatarUrl).listener(new AvatarRequestListener(MineFragment.this)).placeholder(R.drawable.jy_default_text_logo).error(R.drawable.jy_default_text_logo).into(avatarImage);
        }
    }

    /**
     * 头像框变更后刷新头像框
     */
    @Subscriber(tag = "com.cyvaza.change.photo.frame")
    public void changePhotoFrame(String param) {

        user = AccountUtils.getCurrentUser();
        if (!StringUtils.isEmpty(user.photoFrameUrl)) {
            Glide.with(this).load(user.photoFrameUrl).listener(new FrameRequestListener(MineFragment.this)).placeholder(R.drawable.jy_photo_frame_00).error(R.drawable.jy_photo_frame_00).into(avatarFrameImage);
        }
    }

    /**
     * 当数据加载失败时
     *
     * @param error 错误消息
     */
    @Override
    public void onLoadFail(String error) {

        ToastUtils.show(error, false);
        noWifiLayout.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
    }

    @Override
    public void needDismissLoading() {
        dismissLoading3();
    }

    @Override
    public void needDismissProgress() {
        Logger.debug("progress", "needDismissProgress");
        isUploadingProgress = false;
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void needShowLoading() {
        if (!needRefresh) {
            showLoading3();
        }
    }

    @Override
    public void needShowProgress() {
        Logger.debug("progress", "needShowProgress");
        ProgressDialogUtil.show(getContext());


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        new Thread(new ProfileRefreshTask(MineFragment.this)).start();

        // 从用户信息中获取数据进行刷新
        updateUserView(AccountUtils.getCurrentUser());
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_setting) {

            // 打开设置
            RouteBuilder.create("Lib_Setting").go(this);

        } else if (v.getId() == R.id.avatar_layout) {

            // 修改头像或头像框
            showAvatarDialog();

        } else if (v.getId() == R.id.tv_buy) {

            // 服务中心
            StatUtils.onEvent(this, R.string.jy_stat_self_center_buy);
            StatLogger.logClick(getContext(), "个人中心页—服务中心按钮|12.131");
            if (NetworkUtils.isAvailable(getContext())) {
                JSONObject param = new JSONObject();
                try {
                    param.put("link", LinkProvider.buildLink("45", "12.131"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ActionDispatcher.dispatch(this, "133000", param);
            } else {
                ToastUtils.show(R.string.jy_network_not_available, false);
            }
        } else if (v.getId() == R.id.tv_gift) {

            // 礼物商城
            StatLogger.logClick(getContext(), "个人中心页—点击礼物|12.132");
            StatUtils.onEvent(this, R.string.jy_stat_self_center_gift);
            if (NetworkUtils.isAvailable(getContext())) {
                RouteBuilder.create("JY_PropsMall")
                        .put("uid", "")
                        .put("isShowAll", Boolean.valueOf(true))
                        .put("src", "45")
                        .put("isDisplay", Integer.valueOf(1))
                        .go(this);
            } else {
                ToastUtils.show(R.string.jy_network_not_available, false);
            }
        } else if (v.getId() == R.id.tv_activity) {

            // 我的活动
            StatUtils.onEvent(this, R.string.jy_stat_self_center_activity);
            if (!NetworkUtils.isAvailable(getContext())) {
                ToastUtils.show(R.string.jy_network_not_available, false);
                return;
            }

            if (user != null) {
                String jyParameters = "uid=" + user.uid;
                String channelId = "&channelId=" + DeviceInfoUtils.getChannelId();
                String clientId = "&clientId=" + DeviceInfoUtils.getClientId();
                String version = "&versionId=" + AppUtils.getVersionName(getContext());
                String sex = "&sex=" + user.sex;
                String url = "http://w.dating.example/w/appm15/wdy.jsp?" + jyParameters + channelId + clientId + version + sex;

                RouteBuilder.create("JY_WebBrowser").put("url", url).go(this);
            } else {
                ActivityRouter.create("LoginVcodeActivity").go(this);
            }


        } else if (v.getId() == R.id.img_1 || v.getId() == R.id.no_wifi_layout) {
            // 无网络框中重新加载
        loadUnreadCount();

        requestUserInfo();

            requestRedPointCount();

        } else if (v.getId() == R.id.tv_member) {

            // 会员购买
            StatLogger.logClick(getContext(), "个人中心页—超钻会员按钮|12.130");
            requestMemberInfo(5, "12.130");

        } else if (v.getId() == R.id.tv_reliability) {

            // 靠谱度
            ActivityRouter.create("ReliableActivity").put("touid", user.uid).put("nickname", user.nickname).go(this);

        } else if (v.getId() == R.id.tv_charm) {

            // 魅力值
            if (!NetworkUtils.isAvailable(getContext())) {
                ToastUtils.show(R.string.jy_network_not_available, false);
                return;
            }
            if (StringUtils.isEmpty(UserCache.getToken())) {
                ActivityRouter.create("LoginVcodeActivity").go(this);
            } else {
                RouteBuilder.create("JY_Charm")
                        .put("isFromMyHome", Boolean.valueOf(false))
                        .put("uid", String.valueOf(user.uid))
                        .put("sex", user.sex)
                        .put("avatarurl", user.avatarUrl)
                        .go(this);
            }
        } else if (v.getId() == R.id.click_layout) {

            ActivityRouter.create("PersonalCenterSecondFloorActivity").go(this);

        } else if (v.getId() == R.id.tv_nickname) {

            ActivityRouter.create("PersonalCenterSecondFloorActivity").go(this);

        } else if (v.getId() == R.id.click_id_layout) {

            ActivityLauncher.create("userinfo_1205").go(this);

        }
    }

    @Subscriber(tag = "removeGifImg")
    private void removeGifImg(String param) {
        Logger.debug("Coder", "mineFragment---removeGifImg");
        desktopPromptLayout.removeView(gifImageView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(giftReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        new Thread(new RedPointRefreshTask(MineFragment.this)).start();

        Logger.debug("MineFragment", "onResume===tabPosition=" + getTabPosition());
        if (getTabPosition() == 4) {
            Logger.debug("MineFragment", "onResume");
            user = AccountUtils.getCurrentUser();
            if (user != null) {
                if (needCheckAvatar) {
                    boolean hasMarkedAvatar = (!StringUtils.isEmpty(user.avatarUrl) && user.avatarUrl.contains("xxzgxz"));
                    if (!hasMarkedAvatar && user.avatarStatus == 0 && !isUploadingProgress) {
                        showUploadAvatarRemind();
                    }
                } else {
                    needCheckAvatar = true;
                }
            }

            requestUserInfo();

            loadUnreadCount();

            requestRedPointCount();
        }
    }

    @Override
    public void onRefresh() {

        // 内容更新中
        needRefresh = true;

        // 重新请求用户信息
        requestUserInfo();

        loadUnreadCount();
    }

    @Override
    public void onTabChanged(boolean goIn, int index) {

        Logger.debug("MineFragment", "onPageSelected===index==" + index);
        if (index == 4) {

            // 列表无数据时重新获取数据
            if (MineDataManager.getInstance().getItemCount() <= 0) {


                // 重新请求用户信息
                requestUserInfo();

                loadUnreadCount();

                // 小红点
                requestRedPointCount();
            }

            user = AccountUtils.getCurrentUser();
            if (user != null) {
                boolean hasMarkedAvatar = (!StringUtils.isEmpty(user.avatarUrl) && user.avatarUrl.contains("xxzgxz"));
                if (!hasMarkedAvatar && user.avatarStatus == 0) {
                    showUploadAvatarRemind();
                }
            }
        }
    }

    @Override
    public void onAuthFail(String message) {
    }

    @Override
    public void onUnreadCountFail() {
    }

    /**
     * 请求“超钻会员”信息
     */
    public void requestMemberInfo(int memberRightType, String data) {

        new ScrollToTopRunnable(MineFragment.this).request(this, String.valueOf(user.uid), memberRightType, "151000", data);
    }

    /**
     * 小红点返回数据
     *
     * @param runPointList 红点列表
     */
    @Override
    public void onUnreadCountLoaded(ArrayList<RedPointItem> runPointList) {

        int mineUnreadCount = 0;

        for (int i = 0; i < runPointList.size(); i++) {

            RedPointItem redPointItem = runPointList.get(i);

            if ("1".equals(redPointItem.type)) {
                mineUnreadCount += redPointItem.count;
            }

            if ("2".equals(redPointItem.type)) {
                mineUnreadCount += redPointItem.count;
            }

            if ("3".equals(redPointItem.type)) {
                mineUnreadCount += redPointItem.count;
            }

            // 不计入未读数
            if ("10001".equals(redPointItem.type)) {
            }
        }

        // 通知功能列表未读数
        Intent intent = new Intent("om.cyvaza.re.action.desktop.mine.red.point");
        intent.putExtra("mineUnreadCount", mineUnreadCount);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    private void updateUserView(JYFUser afterAuthUser) {

        if (!StringUtils.isEmpty(afterAuthUser.avatarUrl)) {
            Glide.with(this).load(afterAuthUser.avatarUrl).listener(new AvatarLoadListener(MineFragment.this)).placeholder(R.drawable.jy_default_text_logo).error(R.drawable.jy_default_text_logo).into(avatarImage);
        }
        // 用户头像框
        if (!StringUtils.isEmpty(afterAuthUser.photoFrameUrl)) {
            Glide.with(this).load(afterAuthUser.photoFrameUrl).listener(new FrameLoadListener(MineFragment.this)).placeholder(R.drawable.jy_photo_frame_00).error(R.drawable.jy_photo_frame_00).into(avatarFrameImage);
        }

        Logger.debug("MineFragment", user.profileInfo);
        // 根据会员状态显示会员标
        if (afterAuthUser.vipStatus == 1) {
            memberText.setSelected(true);
        } else {
            memberText.setSelected(false);
        }
        // 用户昵称和id
        nicknameText.setText(afterAuthUser.nickname);
        idText.setText(String.format(getString(com.cyvaza.lib.profile.R.string.lib_profile_cyvaza_id), afterAuthUser.getDisplayId()));

        // 用户魅力值和靠谱度
        int charm = afterAuthUser.charm;

        if (charm >= 10000) {
            if (charm % 10000 == 0) {
                charmText.setText(getString(com.cyvaza.lib.profile.R.string.cr_charm) + (afterAuthUser.charm / 10000) + getString(com.cyvaza.lib.profile.R.string.cr_ten_thousand));
            } else {
                DecimalFormat df1 = new DecimalFormat("0.0");
                double sub = (Double.parseDouble(String.valueOf(afterAuthUser.charm)) / 10000.0);
                charmText.setText(getString(com.cyvaza.lib.profile.R.string.cr_charm) + (df1.format(sub)) + getString(com.cyvaza.lib.profile.R.string.cr_ten_thousand));
            }
        } else {
            charmText.setText(getString(com.cyvaza.lib.profile.R.string.cr_charm) + afterAuthUser.charm);
        }
        reliabilityText.setText("靠谱度：" + afterAuthUser.reliability);

        adapter.notifyItemChanged(MineDataManager.getInstance().getItemCount()-1);
    }

    @Override
    public void onAuthUserLoaded(JYFUser afterAuthUser, JSONObject remindData) {

        updateUserView(afterAuthUser);
    }

    @Override
    public void onUploadAvatarSuccess(String result) {
        ToastUtils.show(result, true);
    }

    @Override
    public void onUploadAvatarFail(String msg) {
        ToastUtils.show(msg, false);
    }

    @Override
    public void onBroadcastReceived(String s, Intent intent) {
        super.onBroadcastReceived(s, intent);

        // 处理收到的广播
        if ("com.cyvaza.re.action.ad.update".equals(intent.getAction())) {

            // 广告更新
            Logger.debug("Coder", "ACTION_AD_UPDATE_我");

            billBoardLayout.loadFragmentAd(this, "151000_1");
            if (MineDataManager.getInstance().getItems().size() > 2) {
                adapter.notifyItemChanged(1);
                adapter.notifyItemChanged(MineDataManager.getInstance().getItems().size() - 1);
            }

        } else if ("com.cyvaza.re.action.unlockall".equals(intent.getAction())
                || "com.cyvaza.re.action.service.update".equals(intent.getAction())) {

            Logger.debug("Coder", "个人中心收到服务更新的广播");
            // 延时3秒后在主线程刷新
            Observable.just("MineFragment")
                    .subscribeOn(Schedulers.io())
                    .delay(3000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AuthResultHandler(MineFragment.this));
        } else if ("com.cyvaza.re.action.relation.unread".equals(intent.getAction())) {

            // 收到广播，刷新小红点，获取最新的红点未读信息
            loadUnreadCount();

            requestUserInfo();

            requestRedPointCount();
        }
    }

    @Override
    public void onItemAction(String action, JSONObject data) {
        ActionDispatcher.dispatch(this, action, data);
    }

    /**
     * 接收广播，实现礼物互动相关刷新功能
     */
    private class GiftInteractReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if ("com.cyvaza.re.action.gift.interact".equals(intent.getAction())) {
                Logger.debug("Coder", "礼物互动-收到礼物");
                if (intent.hasExtra("protocol")) {
                    GiftInteractProtocol giftInteractProtocol = (GiftInteractProtocol) intent.getSerializableExtra("protocol");
                    if (giftInteractProtocol != null) {
                        Logger.debug("Coder", "sid：" + giftInteractProtocol.sessionId);
                        new GiftAnimationHelper().play(MineFragment.this, giftInteractProtocol.sessionId, desktopPromptLayout, gifImageView);
                    }
                }
            }
        }
    }
}
