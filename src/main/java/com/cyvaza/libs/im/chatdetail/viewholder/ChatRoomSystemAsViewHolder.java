/*
 * Renders a system-card chat message on the current user's side (mine) or on the other party's
 * side (yours). Its JSON content carries a title, an optional description, an icon URL and a jump
 * object. Both sides take the same steps against their own views: switch the containers, load the
 * avatar, fill the card when the content is non-null, and make the card open the jump object
 * through GoLink. Views whose names end in s belong to the current user's side. The other party's
 * avatar tap uses the uid and platform of the hosting activity, not of the message.
 */
package com.cyvaza.libs.im.chatdetail.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.builder.ActivityJumper;

import com.welveto.lib_golink.GoLink;
import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.im.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用：聊天系统消息ViewHolder
 */
public class ChatRoomSystemAsViewHolder extends ChatRoomBaseHolder {

    /**
     * Layout resource for this holder; it must define every id in findViews, including the ones
     * ending in s.
     */
    public static int LAYOUT_ID = R.layout.lib_message_holder_jy_sy_as;

    /**
     * lib_ms_text_l is the other party's container and lib_ms_text_ls the current user's.
     */
    private LinearLayout lib_ms_text_l, lib_ms_text_ls;
    private TextView lib_ms_text_con3, lib_ms_text_con2, lib_ms_text_con3s, lib_ms_text_con2s;
    private ImageView lib_ms_sy_icon, lib_ms_sy_icons;
    /**
     * head is bound to R.id.iv_avatar and heads to R.id.iv_avatars.
     */
    private CircleImageView head, heads;
    /**
     * Card containers that receive the jump tap; unlike the other fields, they are
     * package-private.
     */
    RelativeLayout lib_mc_sy_conr, lib_mc_sy_conrs;

    public ChatRoomSystemAsViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        super.loadData();
    }


    @Override
    public void mine() {
        // Hides the other side's container, so a recycled row shows only the current user's card.
        lib_ms_text_l.setVisibility(View.GONE);
        lib_ms_text_ls.setVisibility(View.VISIBLE);

        if (!StringUtil2.isEmpty(LoginCache.getCurrentUser().currentUser)) {
            Glide.with(mActivity).load(LoginCache.getCurrentUser()
                    .currentUser).into(heads);
        }

        // With null content, the card fields and the card tap are not touched during this bind;
        // only the avatar and its tap are set.
        if (getData().content != null) {
            try {
                lib_ms_text_con3s.setText(JsonUtil.getString("title", new JSONObject(getData().content)));
                String description = JsonUtil.getString("description", new JSONObject(getData().content));
                // Visibility is set both ways, so a description shown or hidden for an earlier
                // message does not carry over.
                if (!StringUtil2.isEmpty(description)) {
                    lib_ms_text_con2s.setVisibility(View.VISIBLE);
                    lib_ms_text_con2s.setText(description);
                } else {
                    lib_ms_text_con2s.setVisibility(View.GONE);
                }
                String imageURL = JsonUtil.getString("iconURL", new JSONObject(getData().content));
                Glide.with(mActivity).load(imageURL).into(lib_ms_sy_icons);
                // The jump object is captured when the row is bound and passed unchanged to
                // GoLink.open on tap.
                final JSONObject jump = JsonUtil.getJSONObject(new JSONObject(getData().content), "jump");
                lib_mc_sy_conrs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoLink.open(mActivity, jump);
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        heads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumper.create("MyInfoActivity")
                        .go(mActivity);
            }
        });
    }

    @Override
    public void yours() {
        // Mirror of mine(); the avatar comes from the hosting activity rather than the current
        // user cache, and it loads without an empty check.
        lib_ms_text_l.setVisibility(View.VISIBLE);
        lib_ms_text_ls.setVisibility(View.GONE);
        Glide.with(mActivity).load(mActivity.avatar).into(head);

        if (getData().content != null) {
            try {
                lib_ms_text_con3.setText(JsonUtil.getString("title", new JSONObject(getData().content)));
                String description = JsonUtil.getString("description", new JSONObject(getData().content));
                if (!StringUtil2.isEmpty(description)) {
                    lib_ms_text_con2.setVisibility(View.VISIBLE);
                    lib_ms_text_con2.setText(description);
                } else {
                    lib_ms_text_con2.setVisibility(View.GONE);
                }

                String imageURL = JsonUtil.getString("iconURL", new JSONObject(getData().content));
                Glide.with(mActivity).load(imageURL).into(lib_ms_sy_icon);

                final JSONObject jump = JsonUtil.getJSONObject(new JSONObject(getData().content), "jump");
                lib_mc_sy_conr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoLink.open(mActivity, jump);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // uid and platform are read from the hosting activity at tap time, while the other
                // two holders read the message's uid.
                ActivityJumper.create("OtherInfoActivity")
                        .put("uid", mActivity.uid)
                        .put("platform", mActivity.platform)
                        .go(mActivity);
            }
        });
    }

    @Override
    public void findViews() {
        // mine() and yours() dereference these fields, so this must have run before either of
        // them.
        lib_ms_text_l = (LinearLayout) itemView.findViewById(R.id.lib_ms_text_l);
        lib_ms_text_con3 = (TextView) itemView.findViewById(R.id.lib_ms_text_con3);
        lib_ms_text_con2 = (TextView) itemView.findViewById(R.id.lib_ms_text_con2);
        head = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
        lib_ms_sy_icon = (ImageView) itemView.findViewById(R.id.lib_ms_sy_icon);
        lib_ms_text_ls = (LinearLayout) itemView.findViewById(R.id.lib_ms_text_ls);
        lib_ms_text_con3s = (TextView) itemView.findViewById(R.id.lib_ms_text_con3s);
        lib_ms_text_con2s = (TextView) itemView.findViewById(R.id.lib_ms_text_con2s);
        heads = (CircleImageView) itemView.findViewById(R.id.iv_avatars);
        lib_ms_sy_icons = (ImageView) itemView.findViewById(R.id.lib_ms_sy_icons);
        lib_mc_sy_conr = (RelativeLayout) itemView.findViewById(R.id.lib_mc_sy_conr);
        lib_mc_sy_conrs = (RelativeLayout) itemView.findViewById(R.id.lib_mc_sy_conrs);
    }

}
