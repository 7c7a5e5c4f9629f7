/*
 * Base for incoming messages shown on the left. It frames a subclass body inside f_chat_area with
 * the sender avatar, an optional time header, an optional summary and an optional source-app
 * badge. Construction binds the shared views, attaches the body, then lets the subclass bind its
 * own views. Each bind goes through the final setData: it stores the ChatInfo, resets the voice
 * tag, runs setLeftData, and only then applies avatar, summary and time, so subclasses cannot
 * reorder those steps. Tapping the avatar opens a profile, and other taps fall through to the
 * shared click event.
 */
package com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.mage.n.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.db.data.ChatInfo;
import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.jychatmsg.R;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.utils.TimeFormatter;

public abstract class LeftSummaryMsgBaseViewHolder extends MyBaseViewHolder implements View.OnClickListener {
    // 头像
    JY_RoundedImageView image_avatar;
    private TextView t_time;

    protected ImageView image_fromAppIcon;
    protected TextView text_summary;
    private int layoutRes;
    protected LinearLayout f_chat_area;
    protected LinearLayout layout_fromApp;
    protected TextView text_fromAppName;
    protected ImageView image_voice_tag;

    public LeftSummaryMsgBaseViewHolder(JY_Activity context, View onlyOneView) {
        super(context, onlyOneView);
    }

    /**
     * Each optional piece shows only when its string is non-empty and is hidden with GONE so it
     * takes no space. Both branches set visibility, so a rebind never keeps the previous message's
     * state.
     */
    private void setSummarryData() {
        if (StringUtils.isEmpty(chatInfo.summary)) {
            text_summary.setVisibility(View.GONE);
        } else {
            text_summary.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isEmpty(chatInfo.fromAppName)) {
            layout_fromApp.setVisibility(View.GONE);
        } else {
            layout_fromApp.setVisibility(View.VISIBLE);

            text_fromAppName.setText(chatInfo.fromAppName);
        }

        if (StringUtils.isEmpty(chatInfo.fromAppIcon)) {
            image_fromAppIcon.setVisibility(View.GONE);
        } else {
            image_fromAppIcon.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(chatInfo.fromAppIcon)
                    .placeholder(R.drawable.jy_default_unlogin_image)
                    .error(R.drawable.jy_default_unlogin_image)
                    .into(image_fromAppIcon);
        }

    }

    private void setTimeData() {
        // isShowtime decides whether this message carries a time header. dateline is formatted
        // only when the header is shown.
        if (chatInfo.isShowtime) {
            t_time.setText(TimeFormatter.formatChatTime(chatInfo.dateline));
            t_time.setVisibility(View.VISIBLE);
        } else {
            t_time.setVisibility(View.GONE);
        }
    }

    @Override
    public void findFirstLeveViewByIds() {

        image_avatar = (JY_RoundedImageView) findViewById(R.id.f_userhead);
        f_chat_area = (LinearLayout) findViewById(R.id.f_chat_area);

        t_time = (TextView) findViewById(R.id.t_time);

        text_summary = (TextView) findViewById(R.id.text_summary);

        image_fromAppIcon = (ImageView) findViewById(R.id.image_fromAppIcon);
        layout_fromApp = (LinearLayout) findViewById(R.id.layout_fromApp);
        text_fromAppName = (TextView) findViewById(R.id.text_fromAppName);

        image_voice_tag = (ImageView) findViewById(R.id.image_voice_tag);

        // A non-null view from getLayoutResView wins. Otherwise the getLayoutRes resource is
        // inflated, and a resource of 0 means no body is added. For example, a subclass returning
        // null and 0 leaves f_chat_area with only its XML children.
        View layoutResView = getLayoutResView();
        if (layoutResView == null) {
            if (getLayoutRes() != 0) {
                layoutResView = inflaterView(getLayoutRes(), f_chat_area);
                f_chat_area.addView(layoutResView);
            }
        } else {
            f_chat_area.addView(layoutResView);
        }

        // This runs after the body is attached, so the subclass binds its views only once they are
        // in place.
        findSecViewsByIds();
    }

    /**
     * Hook for subclasses that build their body in code. The default null makes
     * findFirstLeveViewByIds fall back to getLayoutRes.
     */
    protected View getLayoutResView() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // An avatar tap opens the profile for chatInfo.gid and then finishes the current activity.
        // Any other view, such as f_chat_area, goes to the base handler, which posts the click
        // event.
        if (view == image_avatar) {
            ProfileNavigator.openProfile(getActivity(), chatInfo.gid, "cyvaza");
            getActivity().finish();
        } else {
            super.onClick(view);
        }
    }

    protected abstract int getLayoutRes();

    protected abstract void findSecViewsByIds();

    @Override
    public final void setData(Object... datas) {
        chatInfo = (ChatInfo) datas[0];
        setLayoutMsgMenuListener(f_chat_area, chatInfo);
        // datas[2] is cast to the avatar URL, so callers must pass at least three elements with a
        // String or null at index 2. datas[1] is not read here.
        String avatarUrl = (String) datas[2];
        // The tag is reset to INVISIBLE before setLeftData, which may turn it back on through
        // showRedPoint.
        image_voice_tag.setVisibility(View.INVISIBLE);
        setLeftData(datas);

        setUserAvatar(avatarUrl);
        setSummarryData();
        setTimeData();

    }

    protected abstract void setLeftData(Object... datas);

    /**
     * The click listener is set again on every bind, and onClick in this class handles the tap.
     */
    private void setUserAvatar(String avatarUrl) {
        Glide.with(context)
                .load(avatarUrl)
                .listener(new LeftAvatarListener(this))
                .placeholder(R.drawable.jy_default_unlogin_image)
                .error(R.drawable.jy_default_unlogin_image)
                .into(image_avatar);
        image_avatar.setOnClickListener(this);
    }

    /**
     * INVISIBLE keeps the tag's space, so toggling it does not shift the surrounding layout.
     */
    protected void showRedPoint(boolean isShowRedPoint) {
        if (isShowRedPoint) {
            image_voice_tag.setVisibility(View.VISIBLE);
        } else {
            image_voice_tag.setVisibility(View.INVISIBLE);
        }
    }
}
