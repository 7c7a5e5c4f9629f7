/*
 * Shows text in which expression codes become image spans, taken either from a plain string or
 * from a JSON array of rich-text runs. Both paths read the rule from the ExpressionManager
 * singleton and fall back to an unstyled SpannableString when no rule is set. spanSizeDP, 28 by
 * default, sets the span size.
 */
package com.cyvaza.libs.framework.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import syvelio.app.effect.expressions.ExpressionManager;
import syvelio.app.effect.expressions.util.ExpressionSpanUtil;
import syvelio.app.messageprotocol.richtextmessage.builder.RichTextBuilder;
import syvelio.app.messageprotocol.richtextmessage.model.RichTextElement;
import syvelio.app.messageprotocol.richtextmessage.model.TextElement;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于显示文本格式消息的TextView
 */
public class JYFAEExpressionSpanTextView extends AppCompatTextView {

    /**
     * 显示的表情大小
     */
    private int spanSizeDP = 28;

    public JYFAEExpressionSpanTextView(Context context) {
        super(context);
    }

    public JYFAEExpressionSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JYFAEExpressionSpanTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getSpanSizeDP() {
        return spanSizeDP;
    }

    /**
     * Zero is a special value: buildExpressionSpan then calls the library overload that takes no
     * size, while setRichTextMessage overwrites zero with 28. That overwrite also affects later
     * buildExpressionSpan calls.
     */
    public void setSpanSizeDP(int spanSizeDP) {
        this.spanSizeDP = spanSizeDP;
    }

    /**
     * Replaces the whole displayed text with the result of buildExpressionSpan.
     */
    public void setExpressionText(String text) {
        setText(buildExpressionSpan(text));
    }

    /** {@link #setRichTextMessage} under the chat's system rows' names: a tapped run reaches the listener as a {@link syvelio.app.messageprotocol.richtextmessage.bean.RichTextItem}. */
    public void setRichText(JSONArray richTextJSON, final syvelio.app.messageprotocol.richtextmessage.widget.RichTextMessage.OnRichTextClickListener listener) throws JSONException {
        setRichTextMessage(richTextJSON, new RichTextBuilder.OnElementClickListener() {
            @Override
            public void onElementClick(android.view.View view, RichTextElement element) {
                // A new RichTextItem is created from the clicked element on every tap.
                listener.onRichTextClick(view, new syvelio.app.messageprotocol.richtextmessage.bean.RichTextItem(element));
            }
        });
    }

    /**
     * 设置富文本消息
     */
    public void setRichTextMessage(JSONArray richTextJSON, RichTextBuilder.OnElementClickListener listener) throws JSONException {
        // A null or empty array returns early, leaving the current text in place rather than
        // clearing it.
        if (richTextJSON == null || richTextJSON.length() == 0) {
            return;
        }
        List<RichTextElement> richTextArray = new ArrayList<>();
        // This reset is kept in the field, so spanSizeDP stays 28 after the call.
        if (spanSizeDP == 0) {
            spanSizeDP = 28;
        }
        // Each entry must be a JSON object, otherwise getJSONObject throws JSONException. The
        // method then exits before setText, and the view keeps its old text.
        for (int i = 0; i < richTextJSON.length(); i++) {
            // 把RichText消息的JSON转化成对象
            JSONObject textJSONObject = richTextJSON.getJSONObject(i);
            TextElement textMessage = new TextElement();
            textMessage.parse(textJSONObject);

            // 检查表情包规则是否初始化
            if (ExpressionManager.getInstance().getExpressionRule() != null) {
                // 用表情SDK转换表情文本
                SpannableString spanText = ExpressionSpanUtil.toSpannable(
                        getContext(),
                        textMessage.getText(),
                        ExpressionManager.getInstance().getExpressionRule().getExpressions(),
                        spanSizeDP);

                // The span is stored on the element, and RichTextBuilder later assembles the
                // elements in array order.
                textMessage.setSpannableText(spanText);

            } else {
                // 表情规则未初始化，按普通文本显示
                textMessage.setSpannableText(new SpannableString(textMessage.getText()));
            }

            richTextArray.add(textMessage);
        }

        // The view's default text color at call time is passed to the builder. Changing the color
        // afterwards does not rebuild this content.
        setText(RichTextBuilder.build(richTextArray, listener, getTextColors().getDefaultColor()).getContent());
    }

    /**
     * 将表情文本转化成SpannableString
     */
    public SpannableString buildExpressionSpan(String message) {
        // 表情规则未初始化，按普通文本显示
        if (ExpressionManager.getInstance().getExpressionRule() == null) {
            return new SpannableString(message);
        }
        // Zero selects the library overload without a size argument, so the library picks the span
        // size.
        if (spanSizeDP == 0) {
            return ExpressionSpanUtil.toSpannable(
                    getContext(),
                    message,
                    ExpressionManager.getInstance().getExpressionRule().getExpressions());
        } else {
            return ExpressionSpanUtil.toSpannable(
                    getContext(),
                    message,
                    ExpressionManager.getInstance().getExpressionRule().getExpressions(),
                    spanSizeDP);
        }
    }
}
