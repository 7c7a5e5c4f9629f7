/*
 * Renders a rich text system message. The content JSON's "richText" array goes to the expression
 * span view, and a tap on a linked span parses that span's link data as JSON and passes it to
 * GoLink with this holder's fragment. mine() and yours() both call text(), so the message looks
 * the same from either side, and findViews() must bind the view first.
 */
package com.cyvaza.libs.im.chatdetail.viewholder;

import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import syvelio.app.messageprotocol.richtextmessage.bean.RichTextItem;
import syvelio.app.messageprotocol.richtextmessage.widget.RichTextMessage;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.JsonUtil;

import com.welveto.lib_golink.GoLink;
import com.cyvaza.libs.framework.view.JYFAEExpressionSpanTextView;
import com.cyvaza.libs.im.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 富文本系统消息
 */
public class ChatRoomSystemViewHolder extends ChatRoomBaseHolder {
    public static int LAYOUT_ID = R.layout.lib_message_holder_jy_sy2;


    private JYFAEExpressionSpanTextView lib_message_chat_sy_text;

    public ChatRoomSystemViewHolder(Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        super.loadData();

    }

    private void text() {
        try {
            // If the content does not parse, the error is printed and the movement method and
            // highlight below are skipped too.
            JSONArray messageArray = JsonUtil.getJSONArray(new JSONObject(getData().content),"richText");
            lib_message_chat_sy_text.setRichText(messageArray, new RichTextMessage.OnRichTextClickListener() {
                @Override
                public void onRichTextClick(View view, RichTextItem span) {
                    // Each tap is logged under the tag "richText" before the link data is parsed.
                    Logger.d("richText", "点击了富文本");
                    try {
                        // Bad link data is printed, and the tap then opens nothing.
                        JSONObject jsonObject = new JSONObject(span.getLinkData());
                        GoLink.open(ChatRoomSystemViewHolder.this.getFragment(), jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Taps reach the spans only through LinkMovementMethod. The transparent highlight
            // keeps a pressed span from showing a coloured background.
            lib_message_chat_sy_text.setMovementMethod(LinkMovementMethod.getInstance());
            lib_message_chat_sy_text.setHighlightColor(ContextCompat.getColor(getFragment().getActivity(), R.color.transparent));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void mine() {
        text();
    }

    @Override
    public void yours() {
        text();

    }

    @Override
    public void findViews() {
        lib_message_chat_sy_text = itemView.findViewById(R.id.lib_message_chat_sy_text);
    }
}
