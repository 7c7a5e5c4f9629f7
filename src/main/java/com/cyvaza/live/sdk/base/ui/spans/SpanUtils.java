package com.cyvaza.live.sdk.base.ui.spans;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import syvelio.mage.MageContext;

/**
 * 拼接图片与空白的富文本
 */
public class SpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    /**
     * 追加一张图片（按图片自身大小，与文字底部对齐）
     */
    public SpanUtils appendImage(int drawableRes) {
        Context context = MageContext.getInstance().getContext();
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return this;
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        int start = builder.length();
        builder.append(' ');
        builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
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
