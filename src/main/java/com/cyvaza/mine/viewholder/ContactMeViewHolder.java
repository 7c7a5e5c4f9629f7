/*
 * Binds one user in a contact list. The row shows the avatar, the nickname and a summary line of
 * age, height, marriage and income, plus follow and online-reminder toggles and a way into chat.
 * Clicks are routed by view id. The follow and reminder taps start requests that call back into
 * this holder, and these callbacks also show and dismiss the progress dialog. Each success
 * callback changes the flag on the bound UserInfo and updates the label. It then asks the adapter
 * to rebind this position, so loadData runs again and the selected state matches the new flag.
 */
package com.cyvaza.mine.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.log.Logger;
import syvelio.mage.router.core.RouteBuilder;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.callback.FollowCallback;
import com.cyvaza.framework.callback.OnlineRemindCallback;
import com.cyvaza.framework.callback.RequestCallback;
import com.cyvaza.framework.request.CancelOnlineRemindRequest;
import com.cyvaza.framework.request.FollowRequest;
import com.cyvaza.framework.request.SetOnlineRemindRequest;
import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.mine.R;
import com.cyvaza.mine.adapter.ContactMeAdapter;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactMeViewHolder extends MageViewHolderForActivity<Activity, UserInfo> implements View.OnClickListener
        , FollowCallback, OnlineRemindCallback, RequestCallback {

    public static int LAYOUT_ID = R.layout.jy_mine_item_contact_me;

    private JY_RoundedImageView imgAvatar;

    private TextView tvNickname, tvLoginTime, tvAttention, tvOnlineAlert;

    private View onlineRemindLayout, attentionLayout, chatLayout;
    private RelativeLayout rlLayout;
    /**
     * Kept only to rebind this row after a request callback changes the data.
     */
    private ContactMeAdapter adapter;

    public ContactMeViewHolder(ContactMeAdapter adapter, @NonNull Activity contextInfo, @NonNull View rootView) {
        super(contextInfo, rootView);
        this.adapter = adapter;
    }

    @Override
    public void findViews() {
        imgAvatar = (JY_RoundedImageView) findViewById(R.id.iv_avatar);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvLoginTime = (TextView) findViewById(R.id.tv_login_time);
        tvAttention = (TextView) findViewById(R.id.tv_attention);
        tvOnlineAlert = (TextView) findViewById(R.id.tv_online_remind);
        onlineRemindLayout = findViewById(R.id.online_remind_layout);
        attentionLayout = findViewById(R.id.attention_layout);
        chatLayout = findViewById(R.id.chat_layout);
        rlLayout = (RelativeLayout) findViewById(R.id.rl_layout);
        imgAvatar.setOnClickListener(this);
        onlineRemindLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        rlLayout.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        loadImage(imgAvatar, getData().avatarUrl);
        tvNickname.setText(getData().nickname);
        // PlistManager code lists turn stored codes into display text. Height uses getItemValue,
        // while marriage and income use getItemText.
        String marrige = PlistManager.getInstance().getItemText(100, getData().marriage);
        String income = PlistManager.getInstance().getItemText(101, getData().income);
        String height = PlistManager.getInstance().getItemValue(114, getData().height);
        // Marriage and income are joined with no separator, so the line reads age + age unit + "|"
        // + height + "|" + marriage + income.
        tvLoginTime.setText(getData().age + getString(R.string.jy_age) + "|" +
                height + "|" +
                marrige + income);
        // The button reads as unfollow when the user is already followed, and its selected state
        // mirrors the same flag.
        tvAttention.setText(getData().isFollowed ? R.string.jy_unfollow : R.string.jy_follow);
        tvAttention.setSelected(getData().isFollowed);
        tvOnlineAlert.setText(getData().isOnlineRemind ? R.string.jy_close_online_remind : R.string.jy_online_remind);
        tvOnlineAlert.setSelected(getData().isOnlineRemind);
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(getActivity());
    }

    @Override
    public void onCancelRemindSuccess(String message) {
        // The flag is set before notifyItemChanged so that the rebind reads the new value.
        getData().isOnlineRemind = false;
        tvOnlineAlert.setText(R.string.jy_online_remind);
        adapter.notifyItemChanged(getAdapterPosition());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_avatar) {
            StatUtils.onEvent(getActivity(), R.string.jy_stat_mine_contact_me_item_avatar);
            ProfileNavigator.openProfile(getActivity(), getData().uid, getData().platform);
        } else if (v.getId() == R.id.online_remind_layout) {
            StatUtils.onEvent(getActivity(), R.string.jy_stat_mine_contact_me_item_online_remind);
            // The current flag picks the request: an active reminder is cancelled, otherwise a new
            // one is set.
            if (getData().isOnlineRemind) {
                cancelOnlineRemind();
            } else {
                setOnlineRemind();
            }
        } else if (v.getId() == R.id.attention_layout) {
            StatUtils.onEvent(getActivity(), R.string.jy_stat_mine_contact_me_item_online_remind);
            followOrUnFollow();
        } else if (v.getId() == R.id.chat_layout) {
            StatUtils.onEvent(getActivity(), R.string.jy_stat_mine_contact_me_item_chat);
            Logger.d("条目被点击，即将进入聊天");
            // The chat area and the whole row open the same chat route with the same uid and src,
            // but only the chat area logs a stat event.
            RouteBuilder.create("JY_ChatDetail").put("uid", getData().uid).put("src", 71).go(getActivity());
        } else if (v.getId() == R.id.rl_layout) {
            Logger.d("条目被点击，即将进入聊天");
            RouteBuilder.create("JY_ChatDetail").put("uid", getData().uid).put("src", 71).go(getActivity());
        }
    }

    @Override
    public void onFollowBackSameSex() {
        // Only a toast is shown, and the follow flag and label stay unchanged.
        ToastUtils.show(R.string.jy_follow_tip1, false);
    }

    @Override
    public void onFollowBackSuccess(String message) {
        // The flag is toggled rather than set, to match followOrUnFollow sending the old value.
        // For example, a followed value of true becomes false and the label switches to follow.
        getData().isFollowed = !getData().isFollowed;
        tvAttention.setText(getData().isFollowed ? R.string.jy_unfollow : R.string.jy_follow);
        adapter.notifyItemChanged(getAdapterPosition());
    }

    @Override
    public void onSetOnlineRemindBackNoService(String message, String url) {
        // The returned url is wrapped as {"url": url}, and the message is handed to
        // ActionDispatcher together with it. If put fails, the exception is printed and an empty
        // object is dispatched.
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ActionDispatcher.dispatch(getActivity(), message, json);
    }

    @Override
    public void onSetOnlineRemindFail(String message) {
        // On failure the server message is shown and nothing in the row changes.
        ToastUtils.show(message, false);
    }

    @Override
    public void onSetOnlineRemindSuccess(String message) {
        getData().isOnlineRemind = true;
        tvOnlineAlert.setText(R.string.jy_close_online_remind);
        adapter.notifyItemChanged(getAdapterPosition());
    }

    private void followOrUnFollow() {
        // The current isFollowed value goes with the request, and this holder receives the
        // progress and result callbacks.
        new FollowRequest(this).request(getActivity(), getData().uid, getData().isFollowed);
    }

    private void setOnlineRemind() {
        new SetOnlineRemindRequest(this).request(getActivity(), getData().uid);
    }

    private void cancelOnlineRemind() {
        new CancelOnlineRemindRequest(this).request(getActivity(), getData().uid);
    }
}
