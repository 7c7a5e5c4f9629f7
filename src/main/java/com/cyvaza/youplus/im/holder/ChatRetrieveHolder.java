/*
 * Binds one ConversationItem row on the retrieve page and relays the results of unlocking it. A
 * row with lockStatus 1 gets a lock icon, a blurred avatar and a hidden chat button; other rows
 * show the plain avatar and the button. Clicks go to AvatarClickListener and ChatClickListener.
 * Unlock outcomes come back through the ChatRetrieveListener methods, and a success is handed to
 * the activity's onConversationUnlocked.
 */
package com.cyvaza.youplus.im.holder;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.glide.BlurTransformation;
import syvelio.framework.view.image.RoundedImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.im.chatkit.beans.conversation.CIM_Conversation;
import syvelio.mage.utils.DateFormatUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvaza.router.builder.RequestBuilder;
import com.cyvaza.router.handlers.CallbackInterceptor;
import com.cyvaza.router.handlers.ResponseHandler;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.contact.URetrieveActivity;
import com.cyvaza.youplus.im.beans.ConversationItem;
import com.cyvaza.youplus.im.listeners.ChatRetrieveListener;

import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

public class ChatRetrieveHolder extends MageViewHolderForActivity<URetrieveActivity, ConversationItem> implements ChatRetrieveListener {

    public static int LAYOUT_ID = R.layout.up_holder_chat_retrieve;
    TextView chat;
    private RoundedImageView avatar;
    private ImageView avatarLock;
    private TextView nickname;
    private TextView time;
    private RelativeLayout avatarLayout;
    private QBadgeView badgeUnread;

    public ChatRetrieveHolder(@NonNull Activity context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews() {
        avatarLayout = itemView.findViewById(R.id.chat_retrieve_avatar_layout);
        avatar = itemView.findViewById(R.id.chat_retrieve_avatar);
        avatarLock = itemView.findViewById(R.id.chat_retrieve_avatar_lock);
        nickname = itemView.findViewById(R.id.chat_retrieve_nickname);
        time = itemView.findViewById(R.id.chat_retrieve_time);

        chat = itemView.findViewById(R.id.chat_retrieve_chat);

        // The badge is created once per holder, bound to the avatar layout and starts hidden;
        // loadData only changes its text or number on each bind.
        badgeUnread = new QBadgeView(getActivity());
        badgeUnread
                .bindTarget(avatarLayout)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setExactMode(false)
                .setBadgeTextSize(8, true)
                .setGravityOffset(0, 0, true)
                .setBadgeBackgroundColor(getActivity().getResources().getColor(R.color.badge_color))
                .setBadgeTextColor(getActivity().getResources().getColor(R.color.badge_text_color))
                .setShowShadow(false)
                .hide(false);
    }

    @Override
    public void loadData() {
        final ConversationItem conversationItem = getData();
        // Glide's blur transform is used only for locked rows; the other branch goes through the
        // holder's loadImage.
        if (conversationItem.lockStatus == 1) {
            avatarLock.setVisibility(View.VISIBLE);
            Glide.with(getActivity())
                    .load(conversationItem.avatarUrl)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(50, 3)))
                    .into(avatar);
        } else {
            avatarLock.setVisibility(View.GONE);
            loadImage(avatar, conversationItem.avatarUrl);
        }
        // Counts above 99 show as 99+ with a suffix, so 120 gives "99+封" and 5 gives "5封". Zero or
        // less resets the badge with number 0, so a recycled holder does not keep an earlier
        // count.
        if (conversationItem.unreadCount > 0) {
            if (conversationItem.unreadCount > 99) {
                badgeUnread.setBadgeText("99+封");
            } else {
                badgeUnread.setBadgeText(conversationItem.unreadCount + "封");
            }
        } else {
            badgeUnread.setBadgeNumber(0);
        }
        nickname.setText(conversationItem.nickname);
        // lastSendTime is multiplied by 1000L, which treats it as seconds and makes the product a
        // long millisecond value for formatting.
        time.setText("最近发信时间：" + DateFormatUtils.format(conversationItem.lastSendTime * 1000L, "yyyy-MM-dd"));
        if (conversationItem.lockStatus == 1) {
            chat.setVisibility(View.GONE);
        } else {
            chat.setVisibility(View.VISIBLE);
        }
        // New listeners are created on each bind with the current item, so a recycled row acts on
        // the item it now shows.
        avatar.setOnClickListener(new AvatarClickListener(this, conversationItem));
        chat.setOnClickListener(new ChatClickListener(this, conversationItem));
    }


    @Override
    public void onConversationUnlockFail(String toastMsg) {
        ToastUtils.show(toastMsg, false);
    }

    @Override
    public void onConversationUnlockInterceptor(JSONObject response) {
        // optString returns an empty string when "go" is absent, so a response without it falls
        // through to ActionDispatcher.
        String errorCode = response.optString("go");
        // Two specific codes go through router handlers built from the response, and only the
        // first gets UnlockResponseCallback attached. Every other code, including the empty one,
        // goes to ActionDispatcher with the response.
        if (errorCode.equals("999001")) {
            new RequestBuilder<CallbackInterceptor>(errorCode)
                    .build(response)
                    .setCallback(new UnlockResponseCallback(this))
                    .handle(getActivity());
        } else if (errorCode.equals("999018")) {
            new RequestBuilder<ResponseHandler>(errorCode)
                    .build(response)
                    .handle(getActivity());
        } else {
            ActionDispatcher.dispatch(getActivity(), errorCode, new JSONObject[]{response});
        }
    }

    @Override
    public void onConversationUnlockSuccess(CIM_Conversation conversation) {
        // getActivity() is typed as URetrieveActivity through the generic parameter, so this call
        // needs no cast.
        getActivity().onConversationUnlocked(conversation);
    }
}
