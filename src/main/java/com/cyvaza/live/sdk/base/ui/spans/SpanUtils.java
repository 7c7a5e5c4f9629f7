package com.cyvaza.live.sdk.base.ui.spans;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;

import androidx.core.content.ContextCompat;

import syvelio.mage.MageContext;

/**
 * 拼接图片与空白的富文本
 */
public class SpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /** Where the piece last appended starts; the set... calls style that piece. */
    private int lastStart;

    /** 追加一张图片（align 为 ImageSpan 的对齐方式之外的值时与文字底部对齐） */
    public SpanUtils appendImage(int drawableRes, int align) {
        Context context = MageContext.getInstance().getContext();
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return this;
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        int start = builder.length();
        builder.append(' ');
        builder.setSpan(new ImageSpan(drawable, align), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lastStart = start;
        return this;
    }

    /**
     * 追加一张图片（按图片自身大小，与文字底部对齐）
     */
    public SpanUtils appendImage(int drawableRes) {
        return appendImage(drawableRes, ImageSpan.ALIGN_BOTTOM);
    }

    /** 追加一段文字 */
    public SpanUtils append(CharSequence text) {
        lastStart = builder.length();
        builder.append(text == null ? "" : text);
        return this;
    }

    /** 最后追加的一段可点击 */
    public SpanUtils setClickSpan(ClickableSpan span) {
        return setSpan(span);
    }

    /** 最后追加的一段的文字颜色 */
    public SpanUtils setForegroundColor(int color) {
        return setSpan(new ForegroundColorSpan(color));
    }

    /** 最后追加的一段加下划线 */
    public SpanUtils setUnderline() {
        return setSpan(new UnderlineSpan());
    }

    private SpanUtils setSpan(Object span) {
        if (lastStart < builder.length()) {
            builder.setSpan(span, lastStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /** 拼好的富文本（同 build） */
    public SpannableStringBuilder create() {
        return builder;
    }

    /**
     * 追加宽度为 dp 的空白
     */
    public SpanUtils appendSpace(int dp) {
        Context context = MageContext.getInstance().getContext();
        int width = (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        int start = builder.length();
        builder.append(' ');
        builder.setSpan(new SpaceSpan(width), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lastStart = start;
        return this;
    }

    public SpannableStringBuilder build() {
        return builder;
    }

    /**
     * 固定宽度、不绘制内容的占位
     */
    private static class SpaceSpan extends android.text.style.ReplacementSpan {

        private final int width;

        SpaceSpan(int width) {
            this.width = width;
        }

        @Override
        public int getSize(android.graphics.Paint paint, CharSequence text, int start, int end, android.graphics.Paint.FontMetricsInt fm) {
            return width;
        }

        @Override
        public void draw(android.graphics.Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, android.graphics.Paint paint) {
        }
    }
}
