/*
 * Shows a host's match invite as a dialog, filling in the avatar and nickname from a
 * MatchInviteData and offering refuse and accept buttons. A click goes to the data's callback when
 * one is set. Otherwise the dialog parses the matching refuse or accept JSON, sends it through
 * JsonMessageDispatcher on the activity that hosts the dialog, and then dismisses. Dismissing
 * removes the invite's key from GoCommandMatcher and clears the data, so any later click only
 * dismisses. When the owning activity is a MageActivity, a NormalInviteListener wrapping this
 * dialog is registered with it at construction.
 */
package com.cyvaza.live.sdk.hn.ui.intercepter.layer;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.utils.ActivityUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.live.sdk.base.ui.command.dispatcher.JsonMessageDispatcher;
import com.cyvaza.live.sdk.base.ui.command.matcher.GoCommandMatcher;
import com.cyvaza.live.sdk.base.ui.liveroom.LiveRoomActivity;
import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.invite.model.MatchInviteData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通匹配邀请弹框UI
 */
public class HNMatchInviteNormalDialog extends AppCompatDialog implements View.OnClickListener {

    /**
     * 头像背景
     */
    private ImageView avatarBgView;

    /**
     * 头像位置
     */
    private RelativeLayout avatarLayout;

    /**
     * 头像
     */
    private CircleImageView avatarView;

    /**
     * 主持人昵称
     */
    private TextView nicknameText;

    /**
     * 介绍信息
     */
    private TextView infoText;

    /**
     * 拒绝按钮
     */
    private TextView refuseButton;

    /**
     * 确认匹配按钮
     */
    private TextView acceptButton;

    /**
     * 邀请数据
     */
    private MatchInviteData inviteData;

    public HNMatchInviteNormalDialog(Activity activity, MatchInviteData data) {
        super(activity);
        // The data is kept for onCreate, which reads it to fill the avatar and nickname; a null
        // value leaves those views at their layout defaults.
        inviteData = data;
        if (activity instanceof MageActivity) {
            ((MageActivity) activity).addActivityListener(new NormalInviteListener(this));
        }
    }

    /**
     * 绑定控件
     */
    private void findViews() {
        // This only works after setContentView in onCreate. Before that the lookups find nothing,
        // and routeByJson would then skip dispatching because avatarBgView is null.
        avatarBgView = findViewById(R.id.match_invite_dialog_avatar_bg);
        avatarLayout = findViewById(R.id.match_invite_dialog_avatar_layout);
        avatarView = findViewById(R.id.match_invite_dialog_avatar);
        nicknameText = findViewById(R.id.match_invite_dialog_hn_nickname);
        infoText = findViewById(R.id.match_invite_dialog_tv_info);
        refuseButton = findViewById(R.id.match_invite_dialog_btn_refuse);
        acceptButton = findViewById(R.id.match_invite_dialog_btn_accept);
    }

    @Override
    public void dismiss() {
        // The null check makes the key cleanup run once: the first call removes the key and nulls
        // the data, so any further call only reaches super.dismiss().
        if (inviteData != null) {
            GoCommandMatcher.remove(inviteData.getKey());
            inviteData = null;
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.match_invite_dialog_btn_refuse) {
            // 代表点击了拒绝按钮
            if (inviteData != null) {
                // When a callback is present it takes over: it receives this dialog to dismiss as
                // it sees fit, and nothing is routed or dismissed here.
                if (inviteData.getCallback() != null) {
                    inviteData.getCallback().onRefuse(this, null);
                } else {
                    // An empty or null refuse string skips routing and just dismisses. A non-empty
                    // one is read and routed before dismiss, because dismiss nulls inviteData.
                    if (!TextUtils.isEmpty(inviteData.getRefuseJson())) {
                        routeByJson(inviteData.getRefuseJson());
                        dismiss();
                    } else {
                        dismiss();
                    }
                }
            } else {
                dismiss();
            }
        } else if (v.getId() == R.id.match_invite_dialog_btn_accept) {
            // 代表点击了接受按钮
            if (inviteData != null) {
                // Accept follows the same order as refuse: onAccept on the callback if set,
                // otherwise route a non-empty accept JSON, then dismiss.
                if (inviteData.getCallback() != null) {
                    inviteData.getCallback().onAccept(this, null);
                } else {
                    if (!TextUtils.isEmpty(inviteData.getAcceptJson())) {
                        routeByJson(inviteData.getAcceptJson());
                        dismiss();
                    } else {
                        dismiss();
                    }
                }
            } else {
                dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before setContentView, because a window rejects feature requests once its
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_ui_hn_dialog_match_invite);

        // 控件绑定
        findViews();

        // 重设窗体大小
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is 90% of the default display width, truncated to int; for example, a 1080 px
        // wide display gives 972 px.
        lp.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.9);
        getWindow().setAttributes(lp);
        // A transparent colour replaces the window's default background, so only the layout's own
        // drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        if (inviteData != null) {
            // The grey colour is shown while the image loads and if loading fails.
            Glide.with(getContext()).load(inviteData.getAvatarUrl())
                    .error(R.color.main_color_c5c5c5).placeholder(R.color.main_color_c5c5c5)
                    .centerCrop()
                    .into(avatarView);

            nicknameText.setText("主持人" + inviteData.getNickname());
        }

        // The listeners are attached only after findViews, since the button fields are null until
        // then.
        refuseButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
    }

    /**
     * 根据Json进行路由
     */
    private void routeByJson(String json) {
        try {
            // Malformed JSON throws here and is only logged, so nothing is dispatched; the caller
            // still dismisses afterwards.
            JSONObject jsonObject = new JSONObject(json);
            if (avatarBgView != null) {
                // The target activity is resolved from a view inside the dialog. If no
                // AppCompatActivity is found, routing ends silently.
                AppCompatActivity activity = ActivityUtils.getActivity(avatarBgView);
                if (activity != null) {
                    if (activity instanceof LiveRoomActivity) {
                        // A LiveRoomActivity may veto the message: if shouldDispatchJson returns
                        // false, the method returns without dispatching. Any other
                        // AppCompatActivity always receives the dispatch.
                        if (!((LiveRoomActivity) activity).shouldDispatchJson(jsonObject)) {
                            return;
                        }
                    }
                    JsonMessageDispatcher.dispatch(activity, jsonObject);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
