/*
 * Renders the notice that a chat red packet was claimed, in two mirrored layouts. mine() shows the
 * right block with the current user's avatar, and yours() shows the left block with the avatar
 * from mActivity. Each one hides the other block, so a reused holder shows only the matching side.
 * Both write "text" into the side's label and build a sentence from "toName" or "fromName" in the
 * shared label. Avatar taps open the user's own info screen or the other user's info with uid and
 * platform from mActivity.
 */
package com.cyvaza.libs.im.chatdetail.viewholder;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.jump.router.ActivityJumper;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.im.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 约聊红包领取消息
 */
public class ChatRoomSystemTViewHolder extends ChatRoomBaseHolder {
    public static int LAYOUT_ID = R.layout.lib_message_holder_jy_sy;

    private TextView lib_message_chat_sy_text;
    private CircleImageView iv_avatar;
    /**
     * The fields ending in s are used only by mine() and their counterparts only by yours();
     * lib_message_chat_sy_text is shared by both.
     */
    private CircleImageView iv_avatars;

    private TextView lib_ms_text_con2;
    private TextView lib_ms_text_con2s;
    private LinearLayout lib_ms_text_ls;
    private LinearLayout lib_ms_text_l;

    public ChatRoomSystemTViewHolder(Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }


    @Override
    public void mine() {
        lib_ms_text_l.setVisibility(View.GONE);
        lib_ms_text_ls.setVisibility(View.VISIBLE);
        // The avatar is loaded only when the cached currentUser value is non-empty; otherwise the
        // view keeps its previous image.
        if (!StringUtil2.isEmpty(LoginCache.getCurrentUser().currentUser)) {
            Glide.with(mActivity).load(LoginCache.getCurrentUser().currentUser).into(iv_avatars);
        }
        // With null content neither label is updated, but the visibility and click listener are
        // still set.
        if (getData().content != null) {
            try {
                lib_ms_text_con2s.setText(JsonUtil.getString("text", new JSONObject(getData().content)));
                String from = JsonUtil.getString("toName", new JSONObject(getData().content));
                ForegroundColorSpan foregroundColorSpansMine = new ForegroundColorSpan(Color.parseColor("#F94642"));

                // Example: toName "Ann" gives "你领取了Ann的约聊红包", 12 characters, so the span below
                // covers 8 to 12.
                String reg = "你领取了" + from + "的约聊红包";
                // replaceAll reads FLAG_TWO as a regular expression and turns every match in the
                // sentence into "你".
                reg = reg.replaceAll(LoginCache.getCurrentUser().FLAG_TWO, "你");
                SpannableString textViewSM = new SpannableString(reg);
                // 末尾“约聊红包”四个字高亮
                textViewSM.setSpan(foregroundColorSpansMine, reg.length() - 4, reg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                lib_message_chat_sy_text.setText(textViewSM);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The listener is set on every bind, whether or not the content parsed.
        iv_avatars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityJumper.create("MyInfoActivity")
                        .jump(mActivity);
            }
        });
    }

    @Override
    public void yours() {
        lib_ms_text_l.setVisibility(View.VISIBLE);
        lib_ms_text_ls.setVisibility(View.GONE);

        // Unlike mine(), no emptiness check is made before handing mActivity.avatarUrl to Glide.
        Glide.with(mActivity).load(mActivity.avatarUrl).into(iv_avatar);
        if (getData().content != null) {
            try {
                lib_ms_text_con2.setText(JsonUtil.getString("text", new JSONObject(getData().content)));
                String from = JsonUtil.getString("fromName", new JSONObject(getData().content));

                ForegroundColorSpan foregroundColorSpansYour = new ForegroundColorSpan(Color.parseColor("#F94642"));
                // Example: fromName "Bo" gives "Bo领取了你的约聊红包", 11 characters, and the span covers 7
                // to 11.
                String reg2 = from + "领取了你的约聊红包";
                reg2 = reg2.replaceAll(LoginCache.getCurrentUser().FLAG_TWO, "你");
                SpannableString textViewSY = new SpannableString(reg2);
                textViewSY.setSpan(foregroundColorSpansYour, reg2.length() - 4, reg2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                lib_message_chat_sy_text.setText(textViewSY);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The uid and platform come from mActivity, not from the message;
                // ChatRoomTextHolder uses getData() for these instead.
                ActivityJumper.create("OtherInfoActivity")
                        .putExtra("uid", mActivity.uid)
                        .putExtra("platform", mActivity.platform)
                        .jump(mActivity);
            }
        });

    }

    @Override
    public void findViews() {
        lib_message_chat_sy_text = itemView.findViewById(R.id.lib_message_chat_sy_text);
        iv_avatar = itemView.findViewById(R.id.iv_avatar);
        iv_avatars = itemView.findViewById(R.id.iv_avatars);
        lib_ms_text_con2 = itemView.findViewById(R.id.lib_ms_text_con2);
        lib_ms_text_con2s = itemView.findViewById(R.id.lib_ms_text_con2s);
        lib_ms_text_ls = itemView.findViewById(R.id.lib_ms_text_ls);
        lib_ms_text_l = itemView.findViewById(R.id.lib_ms_text_l);
    }
}
