/*
 * Renders a SystemMessage as one chat row from its ordered RichTextMsg segments, using the same
 * segment rules as the secretary row. Those rules give colored text with an optional underline,
 * padded icons looked up by name, and an optional ClickableTextSpan per segment. Taps on those
 * spans either open the click value as a web page with the anchor's id added, or parse it as a
 * JSON action for ActionDispatcher. The row starts from the common background and the system
 * default text color. findViews must run before loadData, which rebuilds everything from getData.
 */
package com.cyvaza.live.sdk.ui.liveroom.viewholders.livechatholder;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.live.protocol.messages.ProtocolMessage;
import com.cyvaza.live.protocol.messages.chat.SystemMessage;
import com.cyvaza.live.protocol.model.RichTextMsg;
import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.utils.IconUtils;
import com.cyvaza.live.sdk.ui.common.action.ActionDispatcher;
import com.cyvaza.live.sdk.ui.liveroom.JYLiveRoomFragment;
import com.cyvaza.live.sdk.ui.spans.ClickableTextSpan;
import com.cyvaza.live.sdk.ui.spans.SpanUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveChatSystemMessageHolder extends MageViewHolderForFragment<JYLiveRoomFragment, ProtocolMessage> {

    public static final int LAYOUT_ID = R.layout.live_ui_live_chat_message_item;

    /**
     * 有下划线
     */
    public static final int RICHTEXT_HAS_UNDERLINE = 1;

    /**
     * 文本
     */
    public static final int RICH_TYPE_TEXT = 1;

    /**
     * 图片
     */
    public static final int RICH_TYPE_IMG = 2;

    private TextView tvChatMessageSpan;


    public LiveChatSystemMessageHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {

        tvChatMessageSpan = (TextView) findViewById(R.id.live_ui_chat_message_span);
    }

    @Override
    public void loadData() {

        // Background and default color are reset on every call, before the early return below, so
        // an empty message still gets this styling.
        tvChatMessageSpan.setBackgroundResource(R.drawable.live_ui_chat_message_common_bg);

        // Default color for the view; each text segment's own color span is laid over it.
        tvChatMessageSpan.setTextColor(getFragment().getContext().getResources().getColor(R.color.live_ui_chat_message_system_default_textColor));

        tvChatMessageSpan.setMovementMethod(LinkMovementMethod.getInstance());
        tvChatMessageSpan.setHighlightColor(ContextCompat.getColor(getFragment().getContext(), android.R.color.transparent));

        // getData must be a SystemMessage; another type fails this cast.
        SystemMessage messsage = (SystemMessage) getData();

        ArrayList<RichTextMsg> messages = messsage.messages;

        // A null or empty list clears the view's earlier text and returns.
        if (messages == null || messages.size() <= 0) {
            tvChatMessageSpan.setText("");
            return;
        }

        SpanUtils spanUtils = new SpanUtils();

        // Each segment is appended in list order; a type other than 1 or 2 adds nothing.
        for (final RichTextMsg richTextMsg : messages) {

            if (RICH_TYPE_TEXT == richTextMsg.type) {

                if (StringUtils.isEmpty(richTextMsg.click)) {

                    spanUtils = spanUtils.appendText(richTextMsg.text);
                    // Color.parseColor throws IllegalArgumentException for a color string it
                    // cannot read, and that exception leaves loadData.
                    spanUtils = spanUtils.appendColor(Color.parseColor(richTextMsg.color));

                    // Only underline value 1 adds an underline.
                    if (RICHTEXT_HAS_UNDERLINE == richTextMsg.underline) {
                        spanUtils = spanUtils.appendUnderline();
                    }

                } else {

                    ClickableTextSpan clickableTextSpan = new ClickableTextSpan<String>(richTextMsg.click) {
                        @Override
                        public void onClick(View widget, String clickJson) {

                            try {

                                // There is no guest check here, unlike the secretary row: the
                                // action runs for every viewer. A valid URL gets "?uid=" (or
                                // "&uid=" when it already has a query) plus the anchor's user id,
                                // so "x" with anchor 42 becomes "x?uid=42". Any
                                // other value must be a JSON object.
                                if (URLUtil.isValidUrl(clickJson)) {
                                    //https://www.baidu.com?uid=
                                    LiveSdkManager.getInstance().getNavigator().openWebPage(getFragment().getContext(), clickJson + (clickJson.contains("?") ? "&" : "?") + "uid=" + getFragment().getPresenter().getRoomInfo().getAnchor().getUserId());
                                } else {
                                    // A value that is neither a valid URL nor a JSON object throws
                                    // JSONException, which is printed and otherwise ignored, so
                                    // the tap has no effect.
                                    JSONObject jsonObject = new JSONObject(clickJson);

                                    ActionDispatcher.dispatch(getFragment(), jsonObject);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {

                            // Without a super call, the span's look comes only from the segment's
                            // color and underline fields.
                            ds.setColor(Color.parseColor(richTextMsg.color));

                            if (richTextMsg.underline == 1) {
                                ds.setUnderlineText(true);
                            } else {
                                ds.setUnderlineText(false);
                            }

                        }
                    };

                    // No appendUnderline here: a clickable segment is underlined only through
                    // updateDrawState.
                    spanUtils = spanUtils.appendText(richTextMsg.text);
                    spanUtils = spanUtils.appendClickable(clickableTextSpan);
                    spanUtils = spanUtils.appendColor(Color.parseColor(richTextMsg.color));
                }

            } else if (RICH_TYPE_IMG == richTextMsg.type) {

                if (StringUtils.isEmpty(richTextMsg.click)) {

                    int resId = IconUtils.getIconResId(richTextMsg.imageName);

                    // An id of 0 means no icon: the segment adds nothing, including the spaces.
                    if (resId != 0) {

                        // appendSpace(10) on each side keeps the icon apart from neighboring text.
                        spanUtils = spanUtils.appendSpace(10);
                        spanUtils = spanUtils.appendImage(resId, 2);
                        spanUtils = spanUtils.appendSpace(10);
                    }
                } else {

                    ClickableTextSpan clickableTextSpan = new ClickableTextSpan<String>(richTextMsg.click) {
                        @Override
                        public void onClick(View widget, String clickJson) {

                            try {

                                // Same URL-or-JSON branching as the text segment's handler,
                                // including the "?" or "&" choice before uid.
                                if (URLUtil.isValidUrl(clickJson)) {
                                    //https://www.baidu.com?uid=
                                    LiveSdkManager.getInstance().getNavigator().openWebPage(getFragment().getContext(), clickJson + (clickJson.contains("?") ? "&" : "?") + "uid=" + getFragment().getPresenter().getRoomInfo().getAnchor().getUserId());
                                } else {
                                    JSONObject jsonObject = new JSONObject(clickJson);

                                    ActionDispatcher.dispatch(getFragment(), jsonObject);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {

                            ds.setColor(Color.parseColor(richTextMsg.color));

                            if (richTextMsg.underline == 1) {
                                ds.setUnderlineText(true);
                            } else {
                                ds.setUnderlineText(false);
                            }
                        }
                    };

                    // The span is created before the lookup, but with resId 0 it is never
                    // appended, so the click is lost along with the icon.
                    int resId = IconUtils.getIconResId(richTextMsg.imageName);

                    if (resId != 0) {

                        spanUtils = spanUtils.appendSpace(10);
                        spanUtils = spanUtils.appendImage(resId, 2);
                        // The clickable span comes right after the image and before the trailing
                        // space.
                        spanUtils = spanUtils.appendClickable(clickableTextSpan);
                        spanUtils = spanUtils.appendSpace(10);
                    }
                }
            }
        }

        // The built text replaces whatever the view showed before.
        SpannableStringBuilder builder = spanUtils.build();
        tvChatMessageSpan.setText(builder);
    }

}
