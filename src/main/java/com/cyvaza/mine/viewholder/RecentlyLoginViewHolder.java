/*
 * Renders a row for a user who recently logged in, inside an activity list. The row shows the
 * avatar, nickname and a last-login line, plus follow and online-remind toggles. Tapping a toggle
 * sends FollowRequest, SetOnlineRemindRequest or CancelOnlineRemindRequest with this holder as the
 * callback. Their success callbacks change the flag on the bound UserInfo, update the label and
 * ask the adapter to redraw the position. When the login time is unknown, tapping that line starts
 * an interceptor request, and its success result is handled through a RequestBuilder-built
 * ActionHandler.
 */
package com.cyvaza.mine.viewholder;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.log.Logger;
import syvelio.mage.router.builder.RouteBuilder;

import com.cyvaza.action.builder.RequestBuilder;
import com.cyvaza.action.handler.ActionHandler;
import com.cyvaza.framework.callback.OnlineRemindCallback;
import com.cyvaza.framework.callback.RequestCallback;
import com.cyvaza.framework.callback.FollowCallback;
import com.cyvaza.framework.callback.InterceptorCallback;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.request.CancelOnlineRemindRequest;
import com.cyvaza.framework.request.FollowRequest;
import com.cyvaza.framework.request.SetOnlineRemindRequest;
import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.mine.R;
import com.cyvaza.mine.adapter.RecentlyLoginAdapter;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.TimeFormatter;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RecentlyLoginViewHolder extends MageViewHolderForActivity<Activity, UserInfo> implements View.OnClickListener, FollowCallback, OnlineRemindCallback, RequestCallback, InterceptorCallback {

    public static int LAYOUT_ID = R.layout.jy_mine_item_contact_me;
    private RelativeLayout rlLayout;
    private JY_RoundedImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvLoginTime;
    private TextView tvAttention;
    private TextView tvOnlineAlert;
    private View attentionLayout;
    private View chatLayout;
    private View onlineRemindLayout;
    private RecentlyLoginAdapter adapter;
    /**
     * Captured from the layout in findViews so loadData can restore the original color after the
     * unknown-time branch recolored the view.
     */
    private ColorStateList defaultLoginTimeColor;

    public RecentlyLoginViewHolder(RecentlyLoginAdapter adapter, @NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
        this.adapter = adapter;
    }

    @Override
    public void findViews() {
        ivAvatar = (JY_RoundedImageView) findViewById(R.id.iv_avatar);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvLoginTime = (TextView) findViewById(R.id.tv_login_time);
        defaultLoginTimeColor = tvLoginTime.getTextColors();
        tvAttention = (TextView) findViewById(R.id.tv_attention);
        tvOnlineAlert = (TextView) findViewById(R.id.tv_online_remind);
        onlineRemindLayout = findViewById(R.id.online_remind_layout);
        attentionLayout = findViewById(R.id.attention_layout);
        chatLayout = findViewById(R.id.chat_layout);
        rlLayout = (RelativeLayout) findViewById(R.id.rl_layout);
        ivAvatar.setOnClickListener(this);
        onlineRemindLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        rlLayout.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        loadImage(ivAvatar, getData().avatarUrl);
        tvNickname.setText(getData().nickname);
        // -1 marks an unknown time. Any other value is multiplied by 1000 before formatting and
        // wrapped in a colored font tag rendered through Html.fromHtml.
        if (getData().lastLoginTime != -1) {
            String lastLoginTime = getString(R.string.jy_mine_recently_login_desc) + "<font color='#DE214E'>" + TimeFormatter.formatTime(getData().lastLoginTime * 1000) + "</font>";
            tvLoginTime.setText(Html.fromHtml(lastLoginTime));
            // These resets undo the other branch on a reused holder. setClickable(false) comes
            // after the null listener, since setting a listener can make a view clickable.
            tvLoginTime.setTextColor(defaultLoginTimeColor);
            tvLoginTime.setOnClickListener(null);
            tvLoginTime.setClickable(false);
        } else {
            ColorStateList color = this.getActivity().getResources().getColorStateList(R.color.jy_mine_last_login_color);
            String content = getString(R.string.jy_profile_last_login_no_service);
            String login_time = "";
            // Any gender other than "f" gets the male wording. gender must be non-null because
            // equals is called on it.
            if (getData().gender.equals("f")) {
                login_time = String.format(content, getString(R.string.jy_sex_female));
            } else {
                login_time = String.format(content, getString(R.string.jy_sex_male));
            }
            tvLoginTime.setText(login_time);
            tvLoginTime.setTextColor(color);
            // Makes the tv_login_time branch of onClick reachable only while the time is unknown.
            tvLoginTime.setOnClickListener(this);
        }
        // Label and selected state follow the bound flags, so a rebind after a request callback
        // shows the new state.
        tvAttention.setText(getData().followed ? R.string.jy_unfollow : R.string.jy_follow);
        tvAttention.setSelected(getData().followed);
        tvOnlineAlert.setText(getData().onlineRemind ? R.string.jy_close_online_remind : R.string.jy_online_remind);
        tvOnlineAlert.setSelected(getData().onlineRemind);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_avatar) {
            StatUtils.trackEvent(getActivity(), R.string.jy_stat_mine_recently_login_avatar);
            ProfileNavigator.openProfile(getActivity(), getData().uid, getData().source);
        } else if (v.getId() == R.id.online_remind_layout) {
            StatUtils.trackEvent(getActivity(), R.string.jy_stat_mine_recently_login_online_remind);
            // The current flag decides which request is sent. The flag only changes when a success
            // callback arrives.
            if (getData().onlineRemind) {
                cancelOnlineRemind();
            } else {
                setOnlineRemind();
            }
        } else if (v.getId() == R.id.attention_layout) {
            StatUtils.trackEvent(getActivity(), R.string.jy_stat_mine_recently_login_attention);
            followOrUnFollow();
        } else if (v.getId() == R.id.chat_layout) {
            StatUtils.trackEvent(getActivity(), R.string.jy_stat_mine_recently_login_chat);
            Logger.log("条目被点击，即将进入聊天");
            RouteBuilder.create("JY_ChatDetail").put("uid", getData().uid).put("src", 27).go(getActivity());
        } else if (v.getId() == R.id.rl_layout) {
            Logger.log("条目被点击，即将进入聊天");
            RouteBuilder.create("JY_ChatDetail").put("uid", getData().uid).put("src", 27).go(getActivity());
        } else if (v.getId() == R.id.tv_login_time) {
            StatUtils.trackEvent(getActivity(), R.string.jy_stat_mine_recently_login_last_login_date);
            // Uses interceptor id "7" with no progress dialog. The fail and has-service callbacks
            // below do nothing.
            RequestBuilder.getInstance().intercept(getActivity(), "7", this);
        }
    }

    @Override
    public void needDismissProgress() {
        // The progress hooks from the callback interfaces both go through the shared
        // ProgressDialogUtil.
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(getActivity());
    }

    @Override
    public void onCancelRemindSuccess(String message) {
        // Clears the flag and the label, then has the adapter redraw this position, which
        // refreshes the selected state as well.
        getData().onlineRemind = false;
        tvOnlineAlert.setText(R.string.jy_online_remind);
        adapter.notifyItemChanged(getAdapterPosition());
    }

    @Override
    public void onFollowBackSameSex() {
        // A same-sex follow only shows a toast. The followed flag is left unchanged.
        ToastUtils.show(R.string.jy_follow_tip1, false);
    }

    @Override
    public void onFollowBackSuccess(String message) {
        // Toggles rather than sets, because this one callback serves both follow and unfollow
        // requests.
        getData().followed = !getData().followed;
        tvAttention.setText(getData().followed ? R.string.jy_unfollow : R.string.jy_follow);
        adapter.notifyItemChanged(getAdapterPosition());
    }

    @Override
    public void onRequestInterceptorSuccess(String action, JSONObject json) {
        /* [点击\轻触后请求成功的回调方法] */
        new RequestBuilder<ActionHandler>(action).build(json).handle(getActivity());
    }

    @Override
    public void onSetOnlineRemindBackNoService(String action, String url) {
        JSONObject jsonObject_info_flows = new JSONObject();
        try {
            // On the no-service path the returned url is wrapped in a single-element JSON array
            // and dispatched with the given action.
            jsonObject_info_flows.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ActionDispatcher.dispatch(getActivity(), action, new JSONObject[]{jsonObject_info_flows});
    }

    @Override
    public void onSetOnlineRemindFail(String message) {
        // The failure toast shows the message passed to this callback.
        ToastUtils.show(message, false);
    }

    @Override
    public void onSetOnlineRemindSuccess(String message) {
        // Mirrors onCancelRemindSuccess, setting the flag and the close-remind label before
        // redrawing.
        getData().onlineRemind = true;
        tvOnlineAlert.setText(R.string.jy_close_online_remind);
        adapter.notifyItemChanged(getAdapterPosition());
    }

    @Override
    public void onRequestInterceptorFail() { /* [点击\轻触后请求失败的回调方法] */ }

    @Override
    public void onRequestInterceptorHasService() { }

    /**
     * 关注或者取消关注
     */
    private void followOrUnFollow() {
        // The current followed flag is passed along with the uid, so the same request class
        // handles both follow and unfollow.
        new FollowRequest(this).send(getActivity(), getData().uid, getData().followed);
    }

    /**
     * 设置上线提醒
     */
    private void setOnlineRemind() {
        new SetOnlineRemindRequest(this).send(getActivity(), getData().uid);
    }

    /**
     * 取消上线提醒
     */
    private void cancelOnlineRemind() {
        new CancelOnlineRemindRequest(this).send(getActivity(), getData().uid);
    }


}
