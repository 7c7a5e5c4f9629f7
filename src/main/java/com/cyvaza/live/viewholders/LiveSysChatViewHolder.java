/*
 * Shows system chat lines as coloured HTML. Type 6 broadcasts show as bracketed title, bracketed
 * group sender and message, and type 1 notices as bracketed title, sender name and message. Any
 * other type leaves the text untouched.
 */
package com.cyvaza.live.viewholders;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.live.R;
import com.cyvaza.live.logic.TCChatEntity;

public class LiveSysChatViewHolder extends MageViewHolderForActivity<JY_Activity, TCChatEntity> {

    private TextView mChatText;//广播名字和内容

    public LiveSysChatViewHolder(@NonNull Activity context, @NonNull View rootView) {
        super(context, rootView);
    }

    @Override
    public void loadData() {

        TCChatEntity entity = getData();

        String titleName, cpliveGroupName = "";

        // Empty parts become empty strings, so no bare brackets appear; a title News renders as
        // [News].
        if (StringUtils.isEmpty(entity.title)) {
            titleName = "";
        } else {
            titleName = "[" + htmlText(entity.title) + "]";
        }
        if (StringUtils.isEmpty(entity.grpSendName)) {
            cpliveGroupName = "";
        } else {
            cpliveGroupName = "[" + htmlText(entity.grpSendName) + "]";
        }
        //系统广播
        if (entity.type == 6) {
            Logger.d("Coder", "系统消息.name=" + titleName);
            Logger.d("Coder", "系统消息.content=" + entity.context);
            mChatText.setText(Html.fromHtml("<font color='#FD0725' size='20'>" + titleName + "</font>" + "<font " +
                    "color='#FCFF00" +
                    "' size='20'>" + cpliveGroupName + "</font>" + "<font color='#FD0725' size='20'>" + entity.context + "</font>"));
        } else if (entity.type == 1) {
            Logger.d("Coder", "通知消息.title=" + entity.title);
            Logger.d("Coder", "通知消息.name=" + entity.getSenderName());
            Logger.d("Coder", "通知消息.content=" + entity.context);
            // Notices put the escaped sender name where broadcasts put the group sender name, with
            // the same colours.
            mChatText.setText(Html.fromHtml("<font color='#FD0725' size='20'>" + titleName + "</font>" + "<font " +
                    "color='#FCFF00" +
                    "' size='20'>" + htmlText(entity.getSenderName()) + "</font>" + "<font color='#FD0725' size='20'>" + entity
                    .context + "</font>"));
        }
    }

    private static String htmlText(String text) {
        // Escapes HTML special characters; null stays null and is concatenated as the text null.
        return text == null ? null : TextUtils.htmlEncode(text);
    }


    @Override
    public void findViews() {
        // loadData reads this field, so findViews must have run before it.
        mChatText = (TextView) findViewById(R.id.live_chat_text);//系统直播消息
    }
}
