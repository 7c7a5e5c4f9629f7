/*
 * Lays out one vertical CompleteInfoItemLayout row per option string, each sharing the same
 * setting key and activity, so a tap on any row saves its own option under that key.
 */
package com.cyvaza.profile.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cyvaza.framework.activity.JY_Activity;

/**
 * 完善交友偏好
 */
public class CompleteInfoLayout extends LinearLayout {

    /**
     * ================================================================
     * <p>
     * 类成员属性
     * <p>
     * ================================================================
     */
    //上下文
    private Context context;

    //保存参数名key
    private String key;

    //每一项展示的可选数值
    private String[] keys;
    public CompleteInfoLayout(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
    }

    public CompleteInfoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
    }

    public CompleteInfoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
    }

    /**
     * Adds rows without removing earlier ones, so a second call appends another full set.
     */
    public void bindItems(JY_Activity activity, String key, String[] keys) {
        this.key = key;
        this.keys = keys;
        addItemViews(activity);
    }

    private void addItemViews(JY_Activity activity) {
        // An empty array adds no rows; keys must not be null.
        for (int i = 0; i < keys.length; i++) {
            CompleteInfoItemLayout itemLayout = new CompleteInfoItemLayout(context);
            // Each row fills the width and wraps its content in height.
            LinearLayout.LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
            );
            itemLayout.bindItem(activity, key, keys[i]);
            itemLayout.setLayoutParams(params);
            addView(itemLayout);
        }
    }

}
