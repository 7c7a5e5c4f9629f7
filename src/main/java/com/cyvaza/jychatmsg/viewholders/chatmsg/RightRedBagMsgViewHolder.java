/*
 * Binds a sent red-packet message as a two-line card, mirroring the receiving-side red-packet
 * holder but with the sender's layout and view ids. The inherited chat area is made transparent
 * once. An empty title or subtitle on chatInfo is filled from the JSON in chatInfo.ext and stored
 * back before display.
 */
package com.cyvaza.jychatmsg.viewholders.chatmsg;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.jychatmsg.R;
import com.cyvaza.jychatmsg.viewholders.chatmsg.baseviewholder.RightSummaryMsgBaseViewHolder;
import com.cyvaza.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RightRedBagMsgViewHolder extends RightSummaryMsgBaseViewHolder {

    public RightRedBagMsgViewHolder(JY_Activity context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.adapter_chat_msg_right_redbag;
    }

    private TextView title,subTitle;
    @Override
    protected void findSecViewsByIds() {
        title = (TextView) findViewById(R.id.tip_send_content_title);
        subTitle = (TextView) findViewById(R.id.tip_send_content_subtitle);
        // Done once per holder, because the card layout replaces the usual sender bubble for every
        // message this holder binds.
        s_chat_area.setBackground(new ColorDrawable(Color.TRANSPARENT));
    }


    @Override
    protected void setRightData(Object ... arg){
        //title 或 subtitle 为空时，从 ext 的 json 中读取
        if(StringUtils.isEmpty(chatInfo.title)){
            try {
                // Storing the parsed title on chatInfo saves re-parsing on later binds if the
                // value is non-empty. A JSONException from a malformed ext is printed and leaves
                // the title unchanged.
                JSONObject jsonObject = new JSONObject(chatInfo.ext);
                chatInfo.title = JsonUtil.getString("title",jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Checked on its own, so a message that already has a title still has its subtitle filled
        // from ext.
        if(StringUtils.isEmpty(chatInfo.subtitle)){
            try {
                JSONObject jsonObject = new JSONObject(chatInfo.ext);
                chatInfo.subtitle = JsonUtil.getString("subtitle",jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Logger.d("右侧红包title-->"+chatInfo.title);
        Logger.d("右侧红包subtitle-->"+chatInfo.subtitle);
        // Set on every bind, so text from an earlier message bound to this holder is always
        // replaced.
        title.setText(chatInfo.title);
        subTitle.setText(chatInfo.subtitle);
    }
}
