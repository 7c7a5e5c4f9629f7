package com.cyvaza.lib.profile.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 独白文本：记录文字是否超出最大行数被截断，并在每次排版后告知监听者
 */
public class JYFMyAlignTextView extends AppCompatTextView {

    public interface EllipsizeListener {
        void onEllipsize(boolean ellipsized);
    }

    private EllipsizeListener ellipsizeListener;

    private boolean ellipsized;

    public JYFMyAlignTextView(Context context) {
        super(context);
    }

    public JYFMyAlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEllipsizeListener(EllipsizeListener listener) {
        this.ellipsizeListener = listener;
    }

    /** Whether the last layout cut the text at the line limit. */
    public boolean isEllipsized() {
        return ellipsized;
    }

    public int getMaxLinesNum() {
        return getMaxLines();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        boolean cut = false;
        if (layout != null) {
            int lines = layout.getLineCount();
            // The text is cut when it runs past the line limit or its last shown line is ellipsized.
            cut = lines > getMaxLines() || (lines > 0 && layout.getEllipsisCount(lines - 1) > 0);
        }
        ellipsized = cut;
        if (ellipsizeListener != null) {
            ellipsizeListener.onEllipsize(cut);
        }
    }
}
