/*
 * Binds one blocked user (a JYFUser) into a row of BlackListActivity's list. findViews looks up
 * the avatar, nickname and description views and attaches three handlers, so it has to run before
 * loadData, which writes into those views. loadData fills the row: the avatar through Glide, the
 * nickname, and one summary line built from age, income or height, and two looked-up code texts. A
 * tap on the avatar opens that user's profile, and a tap on the row opens a chat with them. A long
 * press offers a one-item menu that passes the user back to the activity through selectUser. The
 * handlers read getData() when they fire, so they act on whichever user the row holds at that
 * moment.
 */
package com.cyvaza.lib.mine.relation.holder;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.framework.dialog.AlertDialogBuilder;
import syvelio.framework.view.image.RoundedImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.lib.mine.relation.BlackListActivity;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.libs.im.ChatRoomLauncher;
import com.cyvaza.libs.im.bean.ChatJumpParams;

public class BlackListViewHolder extends MageViewHolderForActivity<BlackListActivity, JYFUser>
{
    /**
     * Layout resource for this row; findViews expects it to contain the three holder_black_* ids.
     */
    public static int LAYOUT_ID = com.cyvaza.lib.mine.R.layout.jy_mine_item_black_list;

    private RoundedImageView avatar;
    private TextView nickname;
    private TextView desc;

    public BlackListViewHolder(@NonNull Activity activity, @NonNull View itemView)
    {
        super(activity, itemView);
    }

    @Override
    public void loadData()
    {
        // The placeholder and the error image are the same default drawable, so a missing or
        // failed avatar URL still leaves a picture in the view.
        Glide
                .with(getActivity())
                .load(getData().avatarUrl)
                .listener(new RequestListener<Drawable>()
                {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
                    {
                        // Returning false lets Glide go on and put the error drawable into the
                        // view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
                    {
                        avatar.setImageDrawable(resource);
                        // The drawable is set on avatar directly; returning true tells Glide the
                        // target is already handled, so Glide does not set it a second time.
                        return true;
                    }
                })
                .placeholder(com.cyvaza.lib.mine.R.drawable.jy_default_unlogin_image)
                .error(com.cyvaza.lib.mine.R.drawable.jy_default_unlogin_image)
                .centerCrop()
                .into(avatar);

        nickname.setText(getData().nickname);

        // Both codes are turned into display text through PListManager: the education code in list
        // 100 and the marry code in list 101.
        String education = PListManager.getInstance().getValue2(100, getData().educationCode);
        String marry = PListManager.getInstance().getValue2(101, getData().marryCode);

        // Only sex "m" shows income; every other value, null included, shows height. For age 30
        // and height 170 that gives "30岁 | 170cm | ", followed by the two looked-up texts joined
        // with no separator.
        if ("m".equals(getData().sex))
        {
            desc.setText(getData().ageValue + "岁 | " + UserJsonUtils.getIncomeTextInProfile(getData().income) + " | " + education + marry);
        } else
        {
            desc.setText(getData().ageValue + "岁 | " + getData().height + "cm | " + education + marry);
        }
    }

    @Override
    public void findViews()
    {
        avatar = (RoundedImageView) itemView.findViewById(com.cyvaza.lib.mine.R.id.holder_black_avatar);
        nickname = (TextView) itemView.findViewById(com.cyvaza.lib.mine.R.id.holder_black_nickname);
        desc = (TextView) itemView.findViewById(com.cyvaza.lib.mine.R.id.holder_black_desc);

        avatar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Uses the uid and platform of the user bound when the tap happens.
                OtherInfoNavigator.openOtherInfo(getActivity(), getData().uid, getData().platform);
            }
        });

        itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 进入聊天会话
                ChatJumpParams params = new ChatJumpParams();
                // The chat target is the bound user's id, name, avatar and platform, marked as not
                // opened from the profile page.
                params.setUserId(getData().uid);
                params.setUserName(getData().nickname);
                params.setUserAvatar(getData().avatarUrl);
                params.setPlatform(getData().platform);
                params.setFromOtherInfo(false);
                ChatRoomLauncher.openChatRoom(getActivity(), params, "");
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // 弹出“取消阻止”Dialog
                AlertDialogBuilder
                        .create(getActivity())
                        // 数据
                        .setItems(new String[]{getString(com.cyvaza.lib.mine.R.string.cr_unstop)}, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // The menu has a single entry, so index 0 is the only choice that
                                // acts.
                                if (which == 0)
                                {
                                    // 埋点：消息设置-取消阻止埋点
                                    SpmReporter.reportClick(getActivity(), "设置页-消息设置阻止的人点击取消阻止|37.226");

                                    // The click is reported first, then the bound user is handed
                                    // to the owning activity's selectUser.
                                    getActivity().selectUser(getData());
                                }
                            }
                        })
                        .show(300);

                // Returning true consumes the long press, so the row's click listener does not
                // also open the chat.
                return true;
            }
        });
    }
}
