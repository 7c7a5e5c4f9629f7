/*
 * Builds a copy of a text in which the first occurrence of each given keyword gets a fixed pink
 * foreground colour span, and shows it in an AppCompatTextView. setHighlightText delegates to the
 * static buildHighlightedText, which callers can also use without the view, and shows the plain
 * text when the builder returns null for missing input.
 */
package com.cyvaza.libs.search.v2.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * 需要搜索关键字高亮的个性化TextView
 */
public class SearchKeyWordTextView extends AppCompatTextView {

    public SearchKeyWordTextView(Context context) {
        super(context);
    }

    public SearchKeyWordTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchKeyWordTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置需要高亮显示的数据
     *
     * @param targetTxt    目标文本内容
     * @param highlightStr 需要高亮的文字部分，如果有多个，都设置进去
     */
    public void setHighlightText(String targetTxt, List<String> highlightStr) {
        // A null result means targetTxt was null or the keyword list was null or empty, so the raw
        // text is shown instead; that text may itself be null.
        SpannableStringBuilder spannableStringBuilder = buildHighlightedText(targetTxt, highlightStr);
        if (spannableStringBuilder != null) {
            setText(spannableStringBuilder);
        } else {
            setText(targetTxt);
        }
    }

    public static SpannableStringBuilder buildHighlightedText(String targetTxt, List<String> highlightStr) {
        if (targetTxt == null || highlightStr == null || highlightStr.size() <= 0) {
            return null;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(targetTxt);
        ForegroundColorSpan foreColoredSpan;
        for (int i = 0; i < highlightStr.size(); i++) {
            // Keywords missing from the text are skipped, so indexOf below never yields -1 as a
            // span start.
            if (targetTxt == null || !targetTxt.contains(highlightStr.get(i))) {
                continue;
            }
            // Only the first match is coloured: for "abcab" with keyword "ab", start is 0 and the
            // span covers [0, 2), while the second "ab" stays plain.
            int start = targetTxt.indexOf(highlightStr.get(i));
            int highlightLength = highlightStr.get(i).length();
            foreColoredSpan = new ForegroundColorSpan(Color.parseColor("#F83885"));
            // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start takes the colour and
            // text inserted at its end does not. Overlapping keywords each get their own span.
            spannableStringBuilder.setSpan(foreColoredSpan, start, start + highlightLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }
}
