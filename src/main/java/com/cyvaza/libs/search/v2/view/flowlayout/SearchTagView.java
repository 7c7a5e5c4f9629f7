/*
 * Inflates a one-text tag layout into this frame and shows one option's text in a checked,
 * unchecked or disabled color and background. A click on the text goes through a ViewClickListener
 * to the OnTagClickListener, together with the position from setTagPosition. Both the position and
 * the listener must therefore be set before the first click.
 */
package com.cyvaza.libs.search.v2.view.flowlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.app.base.listeners.ViewClickListener;

import com.cyvaza.libs.search.R;

/**
 * 搜索第二版自定义筛选框标签视图
 */
public class SearchTagView extends FrameLayout {


    private TextView tagText;

    private boolean checked;

    /**
     * Index of the option in the adapter's list, passed back on click so the adapter knows which
     * option to change.
     */
    private int position;

    private OnTagClickListener onTagClickListener;

    public void setOnTagClickedListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    private ViewClickListener clickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            // Called without a null check, so a tag listener must be set before the text is
            // clicked.
            onTagClickListener.onTagClick(SearchTagView.this, position);
        }
    };

    public SearchTagView(@NonNull Context context) {
        this(context, (AttributeSet) null);
    }

    public SearchTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this frame as the root attaches the layout, so view is this frame and the
        // lookup searches its new children.
        View view = inflater.inflate(R.layout.lib_search_v2_filter_tag_layout, this);
        tagText = view.findViewById(R.id.lib_search_filter_tag_content);
        tagText.setOnClickListener(clickListener);
    }

    /**
     * 设置tagText
     *
     * @param text 标签文字
     */
    public void setTagContent(String text) {
        tagText.setText(text);
    }


    /**
     * 设置标签的位置
     *
     * @param position 标签位置
     */
    public void setTagPosition(int position) {
        this.position = position;
    }

    /**
     * 设置禁用样式
     */
    public void setDisabled() {
        applyDisabledStyle();
    }

    /**
     * 标记标签是否选中
     *
     * @param checked 是否选中
     */
    public void setChecked(boolean checked) {
        // The style goes on the inner text view, not on this frame.
        refreshDrawableState();
        applyStyle(checked);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void applyStyle(boolean checked) {
        if (checked) {
            // 选中
            tagText.setTextColor(getResources().getColor(R.color.color_F83885));
            tagText.setBackground(getResources().getDrawable(R.drawable.lib_search_filter_tag_selected_bg));
        } else {
            // 未选中
            tagText.setTextColor(getResources().getColor(R.color.color_666666));
            tagText.setBackground(getResources().getDrawable(R.drawable.lib_search_filter_tag_unselected_bg));
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void applyDisabledStyle() {
        // 禁用
        tagText.setTextColor(getResources().getColor(R.color.color_66666666));
        tagText.setBackground(getResources().getDrawable(R.drawable.lib_search_filter_tag_unselected_bg));
    }

    /**
     * 标签栏点击监听
     */
    public interface OnTagClickListener {
        void onTagClick(SearchTagView tagView, int tagPosition);
    }
}
