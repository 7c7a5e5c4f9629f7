/*
 * Shows a plain-text chat message row, using the right-hand layout for the current user's messages
 * and the left-hand layout for the other party's. The message text is read from the "text" key of
 * the message's JSON content. The sender avatar comes from the login cache, and the other party's
 * avatar comes from the chat activity. The two bind methods rely on findViews and the chatActivity
 * assignment in the parent's loadData having run first.
 */
package com.cyvaza.libs.im.chatdetail.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.im.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomTextViewHolder extends ChatRoomViewHolderPlus {
    /**
     * Layout this holder expects, and findViews looks up its ids in it, such as lib_ms_text_r,
     * lib_ms_text_l and iv_avatar.
     */
    public static int layoutId = R.layout.lib_message_holder_jy_text;

    /**
     * Kept so Glide requests can be started with this activity, which ties image loading to the
     * activity's lifecycle.
     */
    private MageActivity activity2;
    private LinearLayout rightLayout;
    private LinearLayout leftLayout;
    private TextView rightContentText;
    private TextView leftContentText;
    private LinearLayout extraLayout;
    private ImageView errorIcon1;
    private ImageView errorIcon2;
    private TextView timeText1;
    private CircleImageView leftAvatar;
    private CircleImageView rightAvatar;

    public ChatRoomTextViewHolder(MageActivity activity, @NonNull View view) {
        super(activity, view);
        this.activity2=activity;
    }

    @Override
    public void bindMyMessage() {
        // Only one side is visible at a time, so a recycled row that last showed the other party's
        // message is switched over here.
        rightLayout.setVisibility(View.VISIBLE);
        leftLayout.setVisibility(View.GONE);
        // 我的消息
        if (getData().content != null) {
            try {
                // Content is parsed as a JSON object, and only its "text" value is shown. If the
                // JSON cannot be parsed, the exception is printed and the text view is not
                // updated.
                rightContentText.setText(JsonUtil.getString("text", new JSONObject(getData().content)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The avatar is loaded only when the cached current user has a non-empty avatar URL.
        if (!StringUtil2.isEmpty(LoginCache.getCurrentUser().avatarUrl)) {
            Glide.with(activity2).load(LoginCache.getCurrentUser().avatarUrl).into(rightAvatar);
        }

    }

    @Override
    public void bindOtherMessage() {
        rightLayout.setVisibility(View.GONE);
        leftLayout.setVisibility(View.VISIBLE);
        // 对方的消息
        if (getData().content != null) {
            try {
                leftContentText.setText(JsonUtil.getString("text", new JSONObject(getData().content)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Uses the avatar stored on the chat activity, which loadData sets before this method
        // runs.
        Glide.with(activity2).load(chatActivity.userAvatar).into(leftAvatar);
        CircleImageView imageView = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void findViews() {
        // Every view field is assigned here, and the bind methods read these fields, so this must
        // run before either bind method.
        rightLayout = (LinearLayout) itemView.findViewById(R.id.lib_ms_text_r);
        leftLayout = (LinearLayout) itemView.findViewById(R.id.lib_ms_text_l);
        rightContentText = (TextView) itemView.findViewById(R.id.lib_ms_text_con);
        leftContentText = (TextView) itemView.findViewById(R.id.lib_ms_text_con2);
        errorIcon1 = (ImageView) itemView.findViewById(R.id.lib_ms_error1);
        errorIcon2 = (ImageView) itemView.findViewById(R.id.lib_ms_error2);
        timeText1 = (TextView) itemView.findViewById(R.id.tv_time1);
        leftAvatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
        rightAvatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar1);
    }
}
