/*
 * A TextView that cuts long text after a set number of lines, adds an ellipsis and a tappable
 * suffix, and shows the full text with another suffix when that suffix is tapped. setText stores
 * the text, and updateDisplayText rebuilds what is shown from it through applyTrim. applyTrim
 * trims only once calcTrimOffset has put a positive end offset in lineEndOffset. A global layout
 * listener is registered on this view at construction. A tap on the suffix goes to
 * OnTrimClickListener if one is set; otherwise the view switches between the two forms itself.
 */
package com.cyvaza.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cyvaza.framework.R;

/**
 * <p>
 * 基础能力TextView折叠和展开组件 可设置展开收起文案
 */
public class ShowMoreTextView extends TextView {
    private static final String ELLIPSIS = "...";

    private static final int DEFAULT_TRIM_LENGTH = 240;
    private static final int DEFAULT_TRIM_LINES = 2;
    private static final int INVALID_LINE = -1;

    private static final boolean SHOW_TRIM_EXPANDED_TEXT = true;

    private CharSequence originalText;
    private CharSequence trimCollapsedText;
    private CharSequence trimExpandedText;

    private BufferType bufferType;

    private OnTrimClickListener clickListener;
    private TrimClickableSpan clickableSpan;

    /**
     * True, the starting value, makes applyTrim show the cut text ending in trimCollapsedText.
     * False shows the whole text followed by trimExpandedText.
     */
    private boolean expanded = true;

    private int trimLength;
    private int trimLines;
    private int colorClickableText;
    /**
     * The character offset where the cut text ends. It is 0 until calcTrimOffset runs and -1 when
     * no cut is needed, and either value leaves the text untrimmed.
     */
    private int lineEndOffset;

    private boolean showTrimExpandedText;


    public ShowMoreTextView(Context context) {
        this(context, null);
    }

    public ShowMoreTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShowMoreTextView);

        // 初始化  默认240个文字
        trimLength = typedArray.getInt(R.styleable.ShowMoreTextView_trimLength, DEFAULT_TRIM_LENGTH);
        int trimCollapsedTextId = typedArray.getResourceId(R.styleable.ShowMoreTextView_trimCollapsedText, R.string.jy_show_more);
        int trimExpandedTextId = typedArray.getResourceId(R.styleable.ShowMoreTextView_trimExpandedText, R.string.jy_hide_more);

        trimCollapsedText = getResources().getString(trimCollapsedTextId);
        trimExpandedText = getResources().getString(trimExpandedTextId);

        // 默认收起文字在2行  如果有自己的文字  这里优先自己设置
        trimLines = typedArray.getInt(R.styleable.ShowMoreTextView_trimLines, DEFAULT_TRIM_LINES);

        colorClickableText = typedArray.getColor(R.styleable.ShowMoreTextView_colorClickableText,
                ContextCompat.getColor(context, R.color.dynamic_comment_name_blue_color));
        showTrimExpandedText = typedArray.getBoolean(R.styleable.ShowMoreTextView_showTrimExpandedText, SHOW_TRIM_EXPANDED_TEXT);
        typedArray.recycle();

        // One span instance is reused for both suffixes.
        clickableSpan = new TrimClickableSpan();

        registerLayoutListener();

        updateDisplayText();
    }

    /**
     * 设置折叠和展开监听
     */
    public void setClickListener(OnTrimClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 设置展开收起 文字的颜色
     */
    public void setColorClickableText(int colorClickableText) {
        this.colorClickableText = colorClickableText;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The raw text is kept so each rebuild starts from it rather than from an already trimmed
        // copy.
        originalText = text;
        bufferType = type;
        updateDisplayText();
    }

    public void setTrimCollapsedText(CharSequence trimCollapsedText) {
        // Like setTrimLines and setColorClickableText, this takes effect only at the next rebuild
        // of the text.
        this.trimCollapsedText = trimCollapsedText;
    }

    public void setTrimExpandedText(CharSequence trimExpandedText) {
        this.trimExpandedText = trimExpandedText;
    }

    /**
     * 设置截断的长度
     */
    public void setTrimLength(int trimLength) {
        // trimLength matters only when the cut line is too short to hold the suffix.
        this.trimLength = trimLength;
        updateDisplayText();
    }

    /**
     * 设置折叠行数
     */
    public void setTrimLines(int trimLines) {
        this.trimLines = trimLines;
    }

    /**
     * 展示文字
     */
    private CharSequence getDisplayableText() {
        return applyTrim(originalText);
    }

    /**
     * 计算最大的显示行数，应该裁剪位置
     */
    final void calcTrimOffset() {
        try {
            // With 0 lines the cut falls at the end of the first line. With trimLines 2 and 5
            // laid-out lines, the cut is at the end of line index 1. Errors such as a missing
            // layout are printed and leave lineEndOffset as it was.
            if (trimLines == 0) {
                lineEndOffset = getLayout().getLineEnd(0);
            } else if (trimLines > 0 && getLineCount() > trimLines) {
                lineEndOffset = getLayout().getLineEnd(trimLines - 1);
            } else {
                lineEndOffset = INVALID_LINE;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新View
     */
    final void updateDisplayText() {
        // super.setText is used so the override does not replace originalText. LinkMovementMethod
        // lets the suffix span receive taps, and the transparent highlight hides the tap tint.
        super.setText(getDisplayableText(), bufferType);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    private CharSequence buildCollapsedText() {
        // 计算展示的文字数量
        int charactersDisplayed = lineEndOffset - (ELLIPSIS.length() + trimCollapsedText.length() + 1);
        // Room is left for three dots, the suffix and one more character; a cut at offset 60 with
        // a 4-character suffix keeps 52 characters.
        if (charactersDisplayed < 0) {
            // If the line cannot hold the suffix, up to trimLength + 1 characters are taken
            // instead, 241 with the default, capped at the text length.
            charactersDisplayed = Math.min(trimLength + 1, originalText.length());
        }

        //构建需要显示的文字
        SpannableStringBuilder builder = new SpannableStringBuilder(originalText, 0, charactersDisplayed)
                .append("...")
                .append(trimCollapsedText);
        // 哪一部分可以点击
        return setClickSpan(builder, trimCollapsedText);
    }

    private CharSequence buildExpandedText() {
        CharSequence text = originalText;
        // Without showTrimExpandedText the full text has no suffix, so it has no span to tap to
        // shorten it again.
        if (showTrimExpandedText) {
            SpannableStringBuilder builder = new SpannableStringBuilder(text, 0, text.length()).append(trimExpandedText);
            return setClickSpan(builder, trimExpandedText);
        } else {
            return originalText;
        }
    }

    /**
     * 切换展示文字样式
     */
    private CharSequence applyTrim(CharSequence text) {
        // Null text, or any text before a positive offset is known, is shown as given.
        if (text != null && lineEndOffset > 0) {
            text = expanded ? buildCollapsedText() : buildExpandedText();
        }
        return text;
    }

    /**
     * 设置可点击的区域
     */
    private CharSequence setClickSpan(SpannableStringBuilder builder, CharSequence charSequence) {
        // The span covers only the last charSequence.length() characters, which are the appended
        // suffix.
        builder.setSpan(clickableSpan, builder.length() - charSequence.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 布局监听  在measure之后
     */
    private void registerLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ShowMoreLayoutListener(this));
    }

    /**
     * 当可折叠的文字被点击后的回调方法
     */
    public interface OnTrimClickListener {
        void onTrimClicked();
    }

    private class TrimClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // A set listener takes over completely, and the view then neither switches form nor
            // redraws on its own.
            if (clickListener != null) {
                clickListener.onTrimClicked();
            } else {
                //切换展开/收起
                expanded = !expanded;
                updateDisplayText();
            }
        }

        /**
         * 当可点击区域出现时增加一个颜色
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the colour is set; the superclass's link styling, such as the underline, is not
            // applied.
            ds.setColor(colorClickableText);
        }
    }
}
