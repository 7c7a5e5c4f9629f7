/*
 * Renders one TCChatEntity in the live room chat list as a single HTML-coloured line of title,
 * sender name and message, plus an image for types 2, 4 and 5. loadData works on the views that
 * findViews stores in fields, so findViews must run first. The name colour follows the sender's
 * sex, and the message colour and text width follow the type. A tap pauses the chat and claims a
 * red packet through RedPacketClaimer, and hands types 3, 4, 5 and 7 to
 * LivePresenter.handleChatEntityClick.
 */
package com.cyvaza.live.viewholders;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.statistic.StatisticUtil;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.live.R;
import com.cyvaza.live.presenter.RedPacketClaimer;
import com.cyvaza.live.presenter.LivePresenter;
import com.cyvaza.live.logic.TCChatEntity;

/**
 * 直播间rv聊天信息holder
 */

public class LivePlayerChatViewHolder extends MageViewHolderForActivity<JY_Activity, TCChatEntity> implements View.OnClickListener {
    private TextView mChatText;
    private ImageView mChatImg;
    private LinearLayout mRootView;
    private LivePresenter livePresenter;

    // 文本在屏幕中显示的最大宽度
    private int textMaxWidth = Integer.MAX_VALUE;

    public LivePlayerChatViewHolder(LivePresenter livePresenter, @NonNull View rootView) {
        super(livePresenter.getHost().getActivity(), rootView);
        this.livePresenter = livePresenter;
        // 210dp is converted to pixels once per holder; this is the width cap used when an image
        // sits beside the text.
        textMaxWidth = DensityUtils.dp2px(getActivity(), 210);
    }

    @Override
    public void findViews() {
        mChatText = (TextView) findViewById(R.id.live_chat_text);
        mChatImg = (ImageView) findViewById(R.id.live_chat_img);
        mRootView = (LinearLayout) findViewById(R.id.root_view);
    }

    @Override
    public void loadData() {
        // Each bind starts with the image hidden and blanked, so types without an image never show
        // one left from earlier data.
        mChatImg.setVisibility(View.GONE);
        mChatImg.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Yellow is the default for any sex other than f or m, including null, since the literal
        // is the receiver of equals.
        String headColor = "#FCFF00";
        if ("f".equals(getData().getSex())) {
            headColor = "#FB92D7";
        } else if ("m".equals(getData().getSex())) {
            headColor = "#00C0FF";
        }

        // Types not listed here set no text, so mChatText keeps its previous content.
        switch (getData().type) {
            case 2:// 红包
                setTextMaxWidth(textMaxWidth);
                setTextWithHtml("#DE214E", headColor, "#FA1772");
                mChatImg.setVisibility(View.VISIBLE);
                loadImage(mChatImg, R.drawable.jy_live_red_env);//本地加载
                break;
            case 3:
                setTextMaxWidth(Integer.MAX_VALUE);
                setTextWithHtml("#DE214E", headColor, "#F5C425");
                break;
            case 4://图片红包
                // With no picUrl the width cap is lifted, though the image view is still made
                // visible and loadImage gets the empty URL.
                if (!StringUtils.isEmpty(getData().picUrl)) {
                    setTextMaxWidth(textMaxWidth);
                } else {
                    setTextMaxWidth(Integer.MAX_VALUE);
                }
                setTextWithHtml("#DE214E", headColor, "#ffffff");
                mChatImg.setVisibility(View.VISIBLE);
                loadImage(mChatImg, getData().picUrl);
                break;
            case 5: //图片
                if (!StringUtils.isEmpty(getData().picUrl)) {
                    setTextMaxWidth(textMaxWidth);
                } else {
                    setTextMaxWidth(Integer.MAX_VALUE);
                }
                setTextWithHtml("#DE214E", headColor, "#FA1772");
                mChatImg.setVisibility(View.VISIBLE);
                loadImage(mChatImg, getData().picUrl);
                break;
            case 7://表情
                setTextMaxWidth(Integer.MAX_VALUE);
                setTextWithHtml("#DE214E", headColor, "#F5C425");
                break;
        }

        mRootView.setOnClickListener(this);
    }

    private void setTextMaxWidth(int textMaxWidth) {
        // Skips setMaxWidth when the value is unchanged, avoiding a layout request on every bind.
        if (mChatText.getMaxWidth() != textMaxWidth) {
            mChatText.setMaxWidth(textMaxWidth);
        }
    }

    /**
     * 用法：颜色的值直接填六位数字即可，例如：#ffffff
     */
    private void setTextWithHtml(String colorTitle, String colorName, String colorChat) {

        String titleName = "";
        if (!StringUtils.isEmpty(getData().title)) {
            titleName = "(" + htmlText(getData().title) + ")";
        } else {
            titleName = "";
        }
        // Title, name and message are escaped by htmlText while colours go in raw. Title VIP, name
        // Ann and message hi render as (VIP) in colorTitle, Ann: in colorName and hi in colorChat.
        // A null name or message is concatenated as the text null.
        mChatText.setText(Html.fromHtml("<font color='" + colorTitle + "' size='20'>" + titleName + "</font>" + "<font " +
                "color='" + colorName + "' size='20" +
                "'>" + htmlText(getData().getSenderName()) + ": " + "</font>" + "<font color='" + colorChat + "' size='20'>" + htmlText(getData().context) + "</font>"));
    }

    private static String htmlText(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    @Override
    public void onClick(View v) {

        // A non-null redId triggers the claim regardless of type, so a type 4 item with a redId
        // both claims and runs handleChatEntityClick.
        if (getData().redId != null) {
            StatisticUtil.recordEvent(getActivity(), R.string.jy_statistic_live_live_list_item);
            livePresenter.setChatPaused(true);
            new RedPacketClaimer(livePresenter).claim(getData().redId);
        }
        if (getData().type == 4 || getData().type == 3 || getData().type == 5 || getData().type == 7) {
            livePresenter.handleChatEntityClick(getData());
        }
    }
}
