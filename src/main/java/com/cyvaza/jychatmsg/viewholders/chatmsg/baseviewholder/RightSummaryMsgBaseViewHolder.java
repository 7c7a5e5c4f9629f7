/*
 * Base for outgoing messages shown on the right. It frames a subclass body in s_chat_area with the
 * logged-in user's avatar, a send-status indicator, an optional time header, a summary and a
 * source-app badge. Construction binds the shared views, attaches the body from getLayoutResView
 * or getLayoutRes, then calls findSecViewsByIds. The final setData applies avatar, summary, send
 * status and time before setRightData, so a subclass can override the status shown. setSendStatus
 * also drives layout: any status other than 101 indents the summary and the badge by loadingWidth.
 */
package com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.mage.n.DensityUtils;
import syvelio.mage.n.ScreenUtils;
import syvelio.mage.n.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.db.data.ChatInfo;
import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.jychatmsg.R;
import com.cyvaza.utils.ExpressLayoutConfig;
import com.cyvaza.utils.TimeFormatter;

public abstract class RightSummaryMsgBaseViewHolder extends MyBaseViewHolder {
    // 头像
    JY_RoundedImageView image_avatar;
    private View t_progress_area;
    private View t_progress;
    private ImageView iv_fail;
    protected LinearLayout s_chat_area;
    /**
     * This is assigned in the constructor body, which runs after findFirstLeveViewByIds. It is
     * therefore still 0 while views are bound and is only meaningful from setData onward.
     */
    private int loadingWidth;

    private TextView t_time;

    private final static int LOADING_OR_FAIL_MAX_WDITH = ScreenUtils.getScreenWidth(syvelio.mage.MageContext.getInstance().getContext())
            - DensityUtils.dp2px(syvelio.mage.MageContext.getInstance().getContext(), 95f);
    private final static int SUCCESS_MAX_WIDTH = ScreenUtils.getScreenWidth(syvelio.mage.MageContext.getInstance().getContext())
            - DensityUtils.dp2px(syvelio.mage.MageContext.getInstance().getContext(), 50f);

    protected ImageView image_fromAppIcon;
    protected TextView text_summary;
    protected LinearLayout layout_fromApp;
    protected TextView text_fromAppName;

    public RightSummaryMsgBaseViewHolder(JY_Activity context, View onlyOneView) {
        super(context, onlyOneView);
        loadingWidth = syvelio.mage.MageContext.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.adapter_progress_width_margin);
    }

    /**
     * Only start margins change here. 101 clears them, and any other value, including one the
     * switch does not handle, indents by loadingWidth. Both views must sit directly in a
     * RelativeLayout, or the casts throw ClassCastException.
     */
    private void setMaxWidth(int SendStatus) {
        RelativeLayout.LayoutParams fromLp = (RelativeLayout.LayoutParams) layout_fromApp.getLayoutParams();
        RelativeLayout.LayoutParams textSummaryLp = (RelativeLayout.LayoutParams) text_summary.getLayoutParams();
        if (SendStatus != 101) {
            fromLp.setMarginStart(loadingWidth);
            textSummaryLp.setMarginStart(loadingWidth);
        } else {
            fromLp.setMarginStart(0);
            textSummaryLp.setMarginStart(0);
        }
    }

    /**
     * Each optional piece shows only for a non-empty string and is hidden with GONE otherwise.
     * Both branches run so a rebind resets the previous message's visibility.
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
        // The time header appears only when isShowtime is set, and dateline is formatted only in
        // that case.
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
        s_chat_area = (LinearLayout) findViewById(R.id.s_chat_area);

        t_time = (TextView) findViewById(R.id.t_time);

        text_summary = (TextView) findViewById(R.id.text_summary);
        layout_fromApp = (LinearLayout) findViewById(R.id.layout_fromApp);
        image_fromAppIcon = (ImageView) findViewById(R.id.image_fromAppIcon);
        text_fromAppName = (TextView) findViewById(R.id.text_fromAppName);

        t_progress = findViewById(R.id.t_progress);
        t_progress_area = findViewById(R.id.t_progress_area);
        iv_fail = (ImageView) findViewById(R.id.iv_fail);

        // A non-null getLayoutResView result takes priority. Otherwise a non-zero getLayoutRes is
        // inflated into s_chat_area, and 0 adds no body.
        View layoutResView = getLayoutResView();
        if (layoutResView == null) {
            if (getLayoutRes() != 0) {
                layoutResView = inflaterView(getLayoutRes(), s_chat_area);
                s_chat_area.addView(layoutResView);

            }
        } else {
            s_chat_area.addView(layoutResView);
        }
        // The subclass binds its views only after its body has been attached.
        findSecViewsByIds();

    }

    protected View getLayoutResView() {
        return null;
    }


    protected abstract int getLayoutRes();

    protected abstract void findSecViewsByIds();

    @Override
    public final void setData(Object... datas) {
        chatInfo = (ChatInfo) datas[0];
        setLayoutMsgMenuListener(s_chat_area, chatInfo);

        // The shared chrome is set before setRightData, so a subclass can still change any of it
        // afterwards.
        setUserAvatar();

        setSummarryData();
        // The stored status is applied first. A subclass may call setSendStatus again in
        // setRightData to replace it.
        setSendStatus(chatInfo.sendStatus);
        setTimeData();
        setRightData(datas);
    }

    /**
     * Example for status 102: the progress area and fail icon become visible, the spinner is
     * hidden, and setMaxWidth indents by loadingWidth. An unlisted value leaves the three views
     * unchanged but still indents.
     */
    protected void setSendStatus(int status) {
        switch (status) {
            case 100:
                // 加载中
                t_progress_area.setVisibility(View.VISIBLE);
                iv_fail.setVisibility(View.GONE);
                t_progress.setVisibility(View.VISIBLE);
                break;
            case 101:
                // 成功
                t_progress_area.setVisibility(View.GONE);
                iv_fail.setVisibility(View.GONE);
                t_progress.setVisibility(View.GONE);
                break;
            case 102:
                // 失败
                t_progress_area.setVisibility(View.VISIBLE);
                iv_fail.setVisibility(View.VISIBLE);
                t_progress.setVisibility(View.GONE);
                break;

        }

        setMaxWidth(status);

    }

    protected abstract void setRightData(Object... datas);

    /**
     * 设置用户头像
     */
    protected void setUserAvatar() {
        // The avatar loads only when a login user exists and the cached avatar URL is non-empty.
        // Otherwise nothing is loaded and image_avatar keeps its current drawable.
        if (ExpressLayoutConfig.getLoginUser() != null && !StringUtils.isEmpty(UserCache.getInstance().avatarUrl)) {
            Glide.with(context)
                    .load(UserCache.getInstance().avatarUrl)
                    .listener(new RightAvatarListener(this))
                    .placeholder(R.drawable.jy_default_unlogin_image)
                    .error(R.drawable.jy_default_unlogin_image)
                    .into(image_avatar);
        }
    }

}
