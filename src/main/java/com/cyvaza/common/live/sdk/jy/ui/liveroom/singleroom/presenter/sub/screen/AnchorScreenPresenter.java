/*
 * Sub-presenter that builds the anchor's screen area inside the live room fragment and flags the
 * room's anchor as live. onInit inflates a screen root layout into the fragment's screen
 * container. It keeps references to the video frame, the linked-viewer row and the gift button,
 * then hands the container to JYSingleLiveOperationService.bindScreenContainer with index 0.
 * onStart normalises the anchor's stored dpi status before setting the living flag; the other
 * lifecycle hooks and onLiveEvent do nothing.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.presenter.sub.screen;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import syvelio.app.base.listeners.BaseClickListener;

import com.cyvaza.common.live.protocol.events.LiveEvent;
import com.cyvaza.common.live.sdk.base.ui.liveroom.presenter.sub.LiveChatSubPresenter;
import com.cyvaza.common.live.sdk.core.stream.dpi.utils.DpiStatusUtils;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.bean.JYLiveUser;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.manager.LiveRoomManager;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.fragment.JYSingleLiveRoomFragment;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.presenter.JYSingleLiveRoomPresenter;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.service.JYSingleLiveOperationService;
import com.cyvaza.live.flowers.jyliveuilibrary.R;

/**
 * 【JY】主播屏幕
 */
public class AnchorScreenPresenter implements LiveChatSubPresenter {

    /**
     * 所属的直播间表现器
     */
    private JYSingleLiveRoomPresenter presenter;

    /**
     * 连麦观众布局
     */
    protected LinearLayout linkViewerLayout;

    /**
     * 送礼按钮
     */
    protected ImageView giftButton;

    /**
     * 主播视频布局
     */
    protected FrameLayout clickListener;

    /**
     * The owning room presenter is stored as given and may be null; hasScreenHost checks it before
     * any view work is done.
     */
    public AnchorScreenPresenter(JYSingleLiveRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onInit() {
        // 填充屏幕布局
        inflateScreenRoot();
    }

    /**
     * 填充屏幕布局到容器当中
     */
    private void inflateScreenRoot() {
        // 获取屏幕容器
        FrameLayout screenContainer = ((JYSingleLiveRoomFragment) presenter.getFragment()).getScreenContainer();
        // A container and a host activity are both required. If either is missing, no views are
        // built, the three view fields stay null and the service is never given a container.
        if (screenContainer == null || !hasScreenHost()) {
            return;
        }

        // 创建屏幕布局
        RelativeLayout screenRoot = (RelativeLayout) LayoutInflater.from(((JYSingleLiveRoomFragment) presenter.getFragment()).getLiveRoomActivity()).inflate(R.layout.jy_single_live_room_screen_root_layout, screenContainer, false);

        // 填充屏幕布局
        screenContainer.removeAllViews();
        // Old children are removed first, so a repeated onInit replaces the screen instead of
        // stacking a second root. The inflate call above used attachToRoot false, which is why the
        // root has to be added by hand.
        screenContainer.addView(screenRoot);

        clickListener = screenRoot.findViewById(R.id.fl_screen_anchor_video);

        linkViewerLayout = screenRoot.findViewById(R.id.ll_screen_layout_link_viewer);

        giftButton = screenRoot.findViewById(R.id.iv_anchor_gift);
        // The gift button is the only view that gets a listener here; the video frame and
        // linked-viewer row are only kept in protected fields.
        giftButton.setOnClickListener(clickListener2);

        // 把屏幕容器交给直播流服务
        JYSingleLiveOperationService.bindScreenContainer(0, screenContainer);
    }

    /**
     * 点击事件
     */
    protected BaseClickListener clickListener2 = new BaseClickListener() {
        @Override
        public void onViewClick(View v) {

        }
    };

    @Override
    public void onStart() {
        // 主播的清晰度状态无效时改为11
        JYLiveUser user = LiveRoomManager.getInstance().getLiveRoomInfo().getAnchor();
        // A status that DpiStatusUtils.isValid rejects is overwritten with 11 on the anchor's
        // shared token info, so the anchor push in JYSingleLiveOperationService.onStartCommand
        // reads 11 instead; a valid status is left unchanged. The anchor and its token info must
        // be non-null here.
        if (!DpiStatusUtils.isValid(user.getTokenInfo().getDpiStatus())) {
            user.getTokenInfo().setDpiStatus(11);
        }
        // Runs on every onStart, whether or not the dpi status was rewritten.
        LiveRoomManager.getInstance().getLiveRoomInfo().getAnchor().setLiving(true);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * 检测是否持有当前界面
     * @return 是否持有
     */
    private boolean hasScreenHost() {
        // Each getter is reached only if the step before it returned non-null. The fragment must
        // be a JYSingleLiveRoomFragment, or the cast throws.
        return presenter != null && presenter.getFragment() != null && ((JYSingleLiveRoomFragment) presenter.getFragment()).getLiveRoomActivity() != null;
    }

    @Override
    public boolean onLiveEvent(LiveEvent liveEvent) {
        return false;
    }
}
