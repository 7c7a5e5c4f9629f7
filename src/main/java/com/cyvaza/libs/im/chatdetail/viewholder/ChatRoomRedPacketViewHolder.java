/*
 * Renders a red-packet chat message whose content is JSON, on the right for the current user
 * (mine) or on the left for the other party (yours). Each side fills its caption, dims the packet
 * image when lightStatus is 2, and sets a tap that passes the packet id, status and message id to
 * a packet screen. The current user's tap always opens the detail screen. The other party's tap
 * opens the open-packet screen when lightStatus is 1 and the detail screen otherwise. Avatars and
 * their taps are set up after the JSON block, so they still appear when the content fails to
 * parse.
 */
package com.cyvaza.libs.im.chatdetail.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.builder.ActivityJumper;

import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.im.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用：聊天红包消息ViewHolder
 */
public class ChatRoomRedPacketViewHolder extends ChatRoomBaseHolder {

    /**
     * Layout resource for this holder; it must define every id looked up in findViews.
     */
    public static int LAYOUT_ID = R.layout.lib_message_holder_jy_redpacket;

    /**
     * Right container for the current user's messages and left container for the other party's.
     */
    private RelativeLayout lib_ms_text_r, lib_ms_text_l;
    /**
     * Suffix 2 marks the current user's side and suffix 1 the other party's, for both the caption
     * and the packet image.
     */
    private TextView lib_ms_redpacket_text2, lib_ms_redpacket_text1;
    private ImageView lib_ms_redpacket_img2, lib_ms_redpacket_img1;
    private CircleImageView iv_avatar1, iv_avatar;

    public ChatRoomRedPacketViewHolder(Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public void mine() {
        lib_ms_text_r.setVisibility(View.VISIBLE);
        lib_ms_text_l.setVisibility(View.GONE);
        try {
            // The content string is parsed again for each field read; a parse failure jumps to the
            // catch, so the caption, alpha and listener are not set during this bind.
            lib_ms_redpacket_text2.setText(JsonUtil.getString("text", new JSONObject(getData().content)));
            final String envelopeId = JsonUtil.getString("envelopeID", new JSONObject(getData().content));
            JsonUtil.getInt("envelopeStatus", new JSONObject(getData().content));
            final int lightStatus = JsonUtil.getInt("lightStatus", new JSONObject(getData().content));
            // Alpha is set in both branches because the view is recycled, so a dimmed image from
            // an earlier message does not carry over.
            if (lightStatus == 2) {
                lib_ms_redpacket_img2.setAlpha(0.7f);
            } else {
                lib_ms_redpacket_img2.setAlpha(1f);
            }
            lib_ms_redpacket_img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // envelopeId and lightStatus are fixed when the row is bound, while messageId
                    // is read from getData() only when tapped.
                    ActivityJumper.create("RedPacketDetailActivity")
                            .put("packet_id", envelopeId)
                            .put("packet_status", lightStatus)
                            .put("message_id", getData().messageId)
                            .go(mActivity);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The avatar load is skipped when the cached current user value is empty.
        if (!StringUtil2.isEmpty(LoginCache.getCurrentUser().currentUser)) {
            Glide.with(mActivity).load(LoginCache.getCurrentUser()
                    .currentUser).into(iv_avatar1);
        }

        iv_avatar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumper.create("MyInfoActivity")
                        .go(mActivity);
            }
        });
    }


    @Override
    public void yours() {
        // Mirror of mine() for the other party; here the avatar comes from the hosting activity,
        // not from the message.
        lib_ms_text_r.setVisibility(View.GONE);
        lib_ms_text_l.setVisibility(View.VISIBLE);
        try {
            lib_ms_redpacket_text1.setText(JsonUtil.getString("text", new JSONObject(getData().content)));
            final String envelopeId = JsonUtil.getString("envelopeID", new JSONObject(getData().content));
            JsonUtil.getInt("envelopeStatus", new JSONObject(getData().content));
            final int lightStatus = JsonUtil.getInt("lightStatus", new JSONObject(getData().content));
            if (lightStatus == 2) {
                lib_ms_redpacket_img1.setAlpha(0.7f);
            } else {
                lib_ms_redpacket_img1.setAlpha(1f);
            }
            lib_ms_redpacket_img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only status 1 goes to the open screen; 2 and every other value go to the
                    // detail screen.
                    if (lightStatus == 1) {//可打开
                        ActivityJumper.create("OpenRedPacketActivity")
                                .put("packet_id", envelopeId)
                                .put("packet_status", lightStatus)
                                .put("message_id", getData().messageId)
                                .go(mActivity);
                    } else {
                        ActivityJumper.create("RedPacketDetailActivity")
                                .put("packet_id", envelopeId)
                                .put("packet_status", lightStatus)
                                .put("message_id", getData().messageId)
                                .go(mActivity);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs whether or not the JSON block above succeeded.
        Glide.with(mActivity).load(mActivity.avatar).into(iv_avatar);
        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 opens the plain profile; any other fromSource opens the drift variant with the
                // extra flag true.
                if (getData().fromSource == 0) {
                    OtherInfoNavigator.openOtherInfo(getFragment(), getData().uid,
                            getData().platform);
                } else {
                    OtherInfoNavigator.openOtherInfoFromDrift(getFragment(), getData().uid,
                            getData().platform, true);
                }
            }
        });
    }

    @Override
    public void findViews() {
        // mine() and yours() dereference these fields, so this must have run before either of
        // them.
        lib_ms_text_r = (RelativeLayout) itemView.findViewById(R.id.lib_ms_text_r);
        lib_ms_text_l = (RelativeLayout) itemView.findViewById(R.id.lib_ms_text_l);
        lib_ms_redpacket_text2 = (TextView) itemView.findViewById(R.id.lib_ms_redpacket_text2);
        lib_ms_redpacket_text1 = (TextView) itemView.findViewById(R.id.lib_ms_redpacket_text1);
        lib_ms_redpacket_img2 = (ImageView) itemView.findViewById(R.id.lib_ms_redpacket_img2);
        lib_ms_redpacket_img1 = (ImageView) itemView.findViewById(R.id.lib_ms_redpacket_img1);
        iv_avatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
        iv_avatar1 = (CircleImageView) itemView.findViewById(R.id.iv_avatar1);
    }
}
