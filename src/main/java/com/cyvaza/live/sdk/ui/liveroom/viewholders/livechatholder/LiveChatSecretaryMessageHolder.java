/*
 * Renders a SecretaryMessage as one chat row by walking its RichTextMsg segments in order and
 * appending each to a SpanUtils builder. Text segments carry their own color and optional
 * underline, and image segments become a padded icon looked up by name. A segment with a non-empty
 * click value also gets a ClickableTextSpan. Its tap sends guests, and any channel containing
 * "yk", to login; otherwise it opens the value as a web page or dispatches it as a JSON action.
 * findViews must run before loadData, which rebuilds the row on each call.
 */
package com.cyvaza.live.sdk.ui.liveroom.viewholders.livechatholder;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.live.protocol.messages.ProtocolMessage;
import com.cyvaza.live.protocol.messages.chat.SecretaryMessage;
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

public class LiveChatSecretaryMessageHolder extends MageViewHolderForFragment<JYLiveRoomFragment, ProtocolMessage> {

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


    public LiveChatSecretaryMessageHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {

        tvChatMessageSpan = (TextView) findViewById(R.id.live_ui_chat_message_span);
    }

    @Override
    public void loadData() {

        // No default text color is set here; each text segment supplies its own color instead.
        tvChatMessageSpan.setBackgroundResource(R.drawable.live_ui_chat_message_secretary_bg);

        tvChatMessageSpan.setMovementMethod(LinkMovementMethod.getInstance());
        tvChatMessageSpan.setHighlightColor(ContextCompat.getColor(getFragment().getContext(), android.R.color.transparent));

        // getData must be a SecretaryMessage; another type fails this cast.
        SecretaryMessage messsage = (SecretaryMessage) getData();

        ArrayList<RichTextMsg> messages = messsage.messages;

        // A null or empty list clears the view's text and returns.
        if (messages == null || messages.size() <= 0) {
            tvChatMessageSpan.setText(null);
            return;
        }

        SpanUtils spanUtils = new SpanUtils();

        // Segments are appended in list order, so list order is the reading order of the row.
        for (final RichTextMsg richTextMsg : messages) {

            // Type 1 is text and 2 is an image; a segment with any other type adds nothing.
            if (RICH_TYPE_TEXT == richTextMsg.type) {

                if (StringUtils.isEmpty(richTextMsg.click)) {

                    spanUtils = spanUtils.appendText(richTextMsg.text);
                    // Color.parseColor needs a form such as "#RRGGBB" or "#AARRGGBB" or a
                    // supported color name, and throws IllegalArgumentException for anything else,
                    // which propagates out of loadData.
                    spanUtils = spanUtils.appendColor(Color.parseColor(richTextMsg.color));

                    // Only underline == 1 adds an underline; 0 or any other value leaves the text
                    // plain.
                    if (RICHTEXT_HAS_UNDERLINE == richTextMsg.underline) {
                        spanUtils = spanUtils.appendUnderline();
                    }
                } else {

                    ClickableTextSpan clickableTextSpan = new ClickableTextSpan<String>(richTextMsg.click) {
                        @Override
                        public void onClick(View widget, String clickJson) {

                            try {

                                String channel = LiveSdkManager.getInstance().getChannel();

                                // String.valueOf turns a null channel into "null", so the contains
                                // check cannot throw; a guest or a channel containing "yk" goes to
                                // login and the click value is not acted on.
                                if (LiveSdkManager.getInstance().isGuest() || String.valueOf(channel).contains("yk")) {
                                    LiveSdkManager.getInstance().getNavigator().openLogin(getFragment().getActivity());
                                } else {

                                    // A valid URL gets the anchor's user id as a query parameter:
                                    // "?uid=" when there is no "?" yet, otherwise "&uid=", so
                                    // "x?a=1" with anchor 42 becomes "x?a=1&uid=42".
                                    if (URLUtil.isValidUrl(clickJson)) {
                                        //https://www.baidu.com?uid=
                                        LiveSdkManager.getInstance().getNavigator().openWebPage(getFragment().getContext(), clickJson + (clickJson.contains("?") ? "&" : "?") + "uid=" + getFragment().getPresenter().getRoomInfo().getAnchor().getUserId());
                                    } else {
                                        // Anything that is not a valid URL is parsed as a JSON
                                        // object; if parsing fails, the JSONException is caught
                                        // below and only printed, so the tap does nothing.
                                        JSONObject jsonObject = new JSONObject(clickJson);

                                        ActionDispatcher.dispatch(getFragment(), jsonObject);
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {

                            // super.updateDrawState is not called, so color and underline come
                            // only from this segment's fields.
                            ds.setColor(Color.parseColor(richTextMsg.color));

                            if (richTextMsg.underline == 1) {
                                ds.setUnderlineText(true);
                            } else {
                                ds.setUnderlineText(false);
                            }

                        }
                    };

                    // There is no appendUnderline call for a clickable segment; its underline
                    // comes only from updateDrawState.
                    spanUtils = spanUtils.appendText(richTextMsg.text);
                    spanUtils = spanUtils.appendClickable(clickableTextSpan);
                    spanUtils = spanUtils.appendColor(Color.parseColor(richTextMsg.color));
                }

            } else if (RICH_TYPE_IMG == richTextMsg.type) {


                // A resource id of 0 counts as no icon: nothing is appended, not even the spacing.
                if (StringUtils.isEmpty(richTextMsg.click)) {
                    int resId = IconUtils.getIconResId(richTextMsg.imageName);

                    if (resId != 0) {

                        // appendSpace(10) on both sides keeps the icon apart from neighboring
                        // text.
                        spanUtils = spanUtils.appendSpace(10);
                        spanUtils = spanUtils.appendImage(resId, 2);
                        spanUtils = spanUtils.appendSpace(10);
                    }
                } else {

                    // This handler repeats the text segment's one: the same login check, URL rule
                    // and JSON dispatch.
                    ClickableTextSpan clickableTextSpan = new ClickableTextSpan<String>(richTextMsg.click) {
                        @Override
                        public void onClick(View widget, String clickJson) {

                            try {

                                String channel = LiveSdkManager.getInstance().getChannel();

                                if (LiveSdkManager.getInstance().isGuest() || String.valueOf(channel).contains("yk")) {
                                    LiveSdkManager.getInstance().getNavigator().openLogin(getFragment().getActivity());
                                } else {

                                    if (URLUtil.isValidUrl(clickJson)) {
                                        //https://www.baidu.com?uid=
                                        LiveSdkManager.getInstance().getNavigator().openWebPage(getFragment().getContext(), clickJson + (clickJson.contains("?") ? "&" : "?") + "uid=" + getFragment().getPresenter().getRoomInfo().getAnchor().getUserId());
                                    } else {
                                        JSONObject jsonObject = new JSONObject(clickJson);

                                        ActionDispatcher.dispatch(getFragment(), jsonObject);
                                    }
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

                    // With resId 0 the span built above is dropped along with the icon, so an
                    // unknown image name also loses its click.
                    int resId = IconUtils.getIconResId(richTextMsg.imageName);

                    if (resId != 0) {

                        spanUtils = spanUtils.appendSpace(10);
                        spanUtils = spanUtils.appendImage(resId, 2);
                        // The clickable span follows the image and comes before the trailing
                        // space.
                        spanUtils = spanUtils.appendClickable(clickableTextSpan);
                        spanUtils = spanUtils.appendSpace(10);
                    }
                }
            }
        }

        tvChatMessageSpan.setText(spanUtils.build());
    }

}
