/*
 * Renders a system message with a title over rich text. The content JSON's "title" goes to the
 * plain TextView, and its "richText" array goes to the expression span view, whose tappable spans
 * pass their link data to GoLink. mine() and yours() both call text(), so the sender side makes no
 * difference, and findViews() must bind both views first.
 */
package com.cyvaza.libs.im.chatdetail.viewholder;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import syvelio.app.messageprotocol.richtextmessage.bean.RichTextItem;
import syvelio.app.messageprotocol.richtextmessage.widget.RichTextMessage;
import syvelio.mage.utils.JsonUtil;

import com.welveto.lib_golink.GoLink;
import com.cyvaza.libs.framework.view.JYFAEExpressionSpanTextView;
import com.cyvaza.libs.im.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带标题的富文本系统消息
 */
public class ChatRoomSystemSViewHolder extends ChatRoomBaseHolder {
    public static int LAYOUT_ID = R.layout.lib_message_holder_jy_sy3;


    private JYFAEExpressionSpanTextView lib_message_chat_sy_text;
    private TextView lib_message_chat_sy_text_t;

    public ChatRoomSystemSViewHolder(Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        super.loadData();

    }

    /**
     * The content string is parsed twice, once for each field. A JSONException stops everything
     * after it, so a failed rich text parse also skips the movement method and highlight setup.
     */
    private void text() {
        try {
            String title = JsonUtil.getString("title", new JSONObject(getData().content));

            lib_message_chat_sy_text_t.setText(title);

            JSONArray messageArray = JsonUtil.getJSONArray(new JSONObject(getData().content),"richText");
            lib_message_chat_sy_text.setRichText(messageArray, new RichTextMessage.OnRichTextClickListener() {
                @Override
                public void onRichTextClick(View view, RichTextItem span) {

                    try {
                        // Each span's link data is itself a JSON string. If it does not parse, the
                        // error is printed and the tap does nothing.
                        JSONObject jsonObject = new JSONObject(span.getLinkData());
                        GoLink.open(ChatRoomSystemSViewHolder.this.getFragment(), jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Spans receive taps only through LinkMovementMethod. The transparent highlight colour
            // means a pressed span shows no coloured background.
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
        lib_message_chat_sy_text_t = itemView.findViewById(R.id.lib_message_chat_sy_text_t);
    }
}
