/*
 * Bottom-sheet panel with one WeChat button that shares the current room as a mini program. A tap
 * sends a request with the room id and client id. On success it fills in a missing title with the
 * room title, substitutes a fixed URL when none is returned, and passes the fields to ShareHelper.
 * The sharing flag blocks new requests until the pending one answers, success or failure.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.panel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.common.live.sdk.base.ui.config.LiveRoomConfig;
import com.cyvaza.common.live.sdk.base.ui.http.ApiCallback;
import com.cyvaza.common.live.sdk.base.ui.http.ApiRequest;
import com.cyvaza.common.live.sdk.base.ui.http.LiveHttp;
import com.cyvaza.common.live.sdk.base.ui.framework.panels.LiveBottomPanelForFragment;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.manager.LiveRoomManager;
import com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.fragment.JYSingleLiveRoomFragment;
import com.cyvaza.common.live.sdk.jy.ui.utils.ShareHelper;
import com.cyvaza.common.live.share.bean.ShareItem;
import com.cyvaza.common.live.share.listener.ShareListener;
import com.cyvaza.common.live.share.platform.SharePlatform;
import com.cyvaza.live.flowers.jyliveuilibrary.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间分享
 */
public class JYSingleLiveSharePanel extends LiveBottomPanelForFragment implements View.OnClickListener {

    /**
     * Kept with its concrete type so the share call can reach getLiveRoomActivity.
     */
    private JYSingleLiveRoomFragment fragment;

    private LinearLayout shareWechatButton;

    /**
     * True from sending the request until its success or failure callback runs.
     */
    private boolean sharing = false;

    /**
     * 构造方法
     */
    public JYSingleLiveSharePanel(@NonNull JYSingleLiveRoomFragment fragment) {
        // Uses the default transparent bottom-sheet style. The second constructor takes a custom
        // style instead.
        super(fragment, R.style.live_ui_base_transbottomsheet_dialog_style);
        this.fragment = fragment;
    }

    /**
     * 构造方法
     */
    public JYSingleLiveSharePanel(@NonNull JYSingleLiveRoomFragment fragment, @StyleRes int theme) {
        super(fragment, theme);
        this.fragment = fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.jy_single_live_ui_panel_share;
    }

    @Override
    public void initView() {
        // The only view wired here. Its click goes to onClick.
        shareWechatButton = findViewById(R.id.live_ui_base_live_room_share_wechat);
        shareWechatButton.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Only the WeChat button triggers sharing.
        if (v.getId() == R.id.live_ui_base_live_room_share_wechat) {
            shareToWechat();
        }
    }

    /**
     * 分享到微信
     */
    private void shareToWechat() {

        // Repeated taps while a request is pending are ignored.
        if (sharing) {
            return;
        }

        // Set before sending, so a tap arriving before the response is dropped.
        sharing = true;
        // The request is bound to the fragment and sends the current room id and the app's client
        // id.
        LiveHttp
                .createRequest("hylive/api/share/bh_wechat_mini_program").bind(getFragment()).setRequestDesc("请求分享地址")//
                .addParam("room_id", LiveRoomManager.getInstance().getCurrentRoom().getRoomInfo().getRoomId())
                .addParam("client_id", LiveRoomConfig.getInstance().getAppConfig().getClientId())//
                .send(new ApiCallback() {

                    @Override
                    public void onSuccess(ApiRequest request, JSONObject root) {
                        // The flag is cleared first, so later taps work whatever the share
                        // outcome.
                        sharing = false;

                        // An empty server title is replaced by the room's own title. A
                        // JSONException from put is only printed, and the title then stays empty.
                        if (StringUtil2.isEmpty(JsonUtil.getString("title", root))) {
                            try {
                                root.put("title", LiveRoomManager.getInstance().getCurrentRoom().getRoomInfo().getRoomTitle());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Every share field is read from the response root. Empty ones pass
                        // through as read, except the URL.
                        String shareUrl = JsonUtil.getString("url", root);
                        String appId = JsonUtil.getString("appId", root);
                        String path = JsonUtil.getString("path", root);
                        String title = JsonUtil.getString("title", root);
                        String desc = JsonUtil.getString("description", root);
                        String image = JsonUtil.getString("sharingImage", root);

                        // 校验URL
                        if (StringUtil2.isEmpty(shareUrl)) {
                            // An empty URL is replaced with this fixed fallback.
                            shareUrl = "http://share.example";
                        }

                        // The arguments follow the helper's order: title, description, image, url,
                        // appId, path.
                        ShareHelper.shareWechatMiniProgram(fragment.getLiveRoomActivity(), new ShareListener<ShareItem>() {

                            // Only showNotInstalled reacts. The other callbacks do nothing.
                            @Override
                            public void onShareStart(ShareItem shareItem, SharePlatform platform) {

                            }

                            @Override
                            public void onShareSuccess(ShareItem shareItem, SharePlatform platform) {

                            }

                            @Override
                            public void onShareFailed(ShareItem shareItem, SharePlatform platform, String errMsg) {

                            }

                            @Override
                            public void onShareCancel(ShareItem shareItem, SharePlatform platform) {

                            }

                            @Override
                            public void showNotInstalled(ShareItem item, SharePlatform platform) {
                                // Shows a short toast naming the platform that is not installed.
                                Toast.makeText(JYSingleLiveSharePanel.this.getContext(), "未安装" + platform.getName() + "！", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onShareComplete(ShareItem shareItem, SharePlatform platform) {

                            }

                        }, title, desc, image, shareUrl, appId, path);


                    }

                    @Override
                    public void onFailure(int code, String errorMessage) {
                        // The flag is also cleared on failure, so the user can tap again to retry.
                        super.onFailure(code, errorMessage);
                        sharing = false;
                    }


                });

    }

    @Override
    public void destroy() {
        // Adds nothing beyond the base cleanup.
        super.destroy();
    }


}
