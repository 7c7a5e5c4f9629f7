package com.cyvaza.libs.framework.view.expandtextview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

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

    public void setExpandClickEnable(boolean enable) {
        this.expandClickEnable = enable;
    }

    public void setCustomExpandTextClickListener(OnCustomExpandTextClickListener listener) {
        this.customExpandListener = listener;
    }
}
