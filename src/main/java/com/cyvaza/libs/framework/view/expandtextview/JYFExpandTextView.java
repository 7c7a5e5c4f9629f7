package com.cyvaza.libs.framework.view.expandtextview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可展开的文字：标题与内容收起时最多显示 maxLines 行，末尾省略；可展开时点击文字展开，
 * 设置了自定义展开监听时交给监听处理（例如换成全文的视图）。
 */
public class JYFExpandTextView extends AppCompatTextView {

    public interface OnCustomExpandTextClickListener {
        void onExpandClick();
    }

    private static final int COLLAPSED_LINES = 2;

    private boolean expandClickEnable;
    private boolean expanded;
    private OnCustomExpandTextClickListener customExpandListener;
    private View.OnClickListener titleClickListener;

    public JYFExpandTextView(Context context) {
        this(context, null);
    }

    public JYFExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(v -> {
            if (!expandClickEnable || expanded) {
                return;
            }
            if (customExpandListener != null) {
                customExpandListener.onExpandClick();
            } else {
                expanded = true;
                setMaxLines(Integer.MAX_VALUE);
            }
        });
    }

    /** 标题在前，内容在后；每次设置都回到收起状态 */
    public void setContent(CharSequence title, CharSequence content) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title);
        }
        if (content != null) {
            text.append(content);
        }
        expanded = false;
        setMaxLines(COLLAPSED_LINES);
        setText(text);
    }

    public void showContent(CharSequence title, CharSequence content) {
        setContent(title, content);
    }

    public void showTopicContent(CharSequence title, CharSequence content, String titleColor) {
        setTopicContent(title, content, titleColor);
    }

    public void setTitleAndContent(CharSequence title, CharSequence content) {
        setContent(title, content);
    }

    public void setTitleAndContent(CharSequence title, CharSequence content, String titleColor) {
        setTopicContent(title, content, titleColor);
    }

    /** 点击话题标题时的监听（见 setTopicContent） */
    public void setmTitleButtonSpan(View.OnClickListener listener) {
        this.titleClickListener = listener;
    }

    /**
     * 话题标题在前（可点，颜色取 titleColor，如 "#FF5A7F"，认不出时用默认链接色），内容在后；
     * 每次设置都回到收起状态
     */
    public void setTopicContent(CharSequence title, CharSequence content, String titleColor) {
        setContent(title, content);
        if (TextUtils.isEmpty(title)) {
            return;
        }
        Integer color = null;
        try {
            color = TextUtils.isEmpty(titleColor) ? null : Color.parseColor(titleColor);
        } catch (IllegalArgumentException e) {
            color = null;
        }
        final Integer spanColor = color;
        SpannableStringBuilder text = new SpannableStringBuilder(getText());
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (titleClickListener != null) {
                    titleClickListener.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                if (spanColor != null) {
                    ds.setColor(spanColor);
                }
                ds.setUnderlineText(false);
            }
        }, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(text);
    }

    public void setExpandClickEnable(boolean enable) {
        this.expandClickEnable = enable;
    }

    public void setCustomExpandTextClickListener(OnCustomExpandTextClickListener listener) {
        this.customExpandListener = listener;
    }
}
