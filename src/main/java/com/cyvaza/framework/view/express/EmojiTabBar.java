package com.cyvaza.framework.view.express;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.R;
import com.cyvaza.framework.beans.emoji.ExpressionPackageInfo;
import com.cyvaza.framework.cache.EmojiPackageCache;
import com.cyvaza.framework.view.express.listeners.EmojiPageStateListener;
import com.cyvaza.utils.EmojiConverter;

import java.io.File;

import syvelio.mage.utils.DensityUtils;

/**
 * 表情底部标签栏：第0个为内置表情，其后每个已下载的表情包一个（显示包内第一个表情）。
 * A tap tells the listener the group to show; the shown group's tab is selected.
 */
public class EmojiTabBar extends LinearLayout implements View.OnClickListener {

    private EmojiPageStateListener tabListener;
    private int selectedIndex = 0;

    public EmojiTabBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setTabListener(EmojiPageStateListener tabListener) {
        this.tabListener = tabListener;
    }

    public void initTabs() {
        removeAllViews();
        String[] codes = getResources().getStringArray(R.array.jy_express_emoji_codes);
        TextView emojiTab = new TextView(getContext());
        emojiTab.setGravity(Gravity.CENTER);
        emojiTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        emojiTab.setText(codes.length > 0 ? EmojiConverter.getInstance().toEmojiText(codes[0]) : "");
        addTab(emojiTab);
        for (ExpressionPackageInfo info : EmojiPackageCache.getInstance().getPackageList()) {
            ImageView packageTab = new ImageView(getContext());
            packageTab.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (!info.expressions.isEmpty()) {
                Glide.with(getContext()).load(new File(info.expressions.get(0).localPath)).into(packageTab);
            }
            addTab(packageTab);
        }
        selectTab(selectedIndex < getChildCount() ? selectedIndex : 0);
    }

    private void addTab(View tab) {
        int padding = DensityUtils.dp2px(getContext(), 4.0F);
        tab.setPadding(padding, padding, padding, padding);
        tab.setBackgroundResource(R.drawable.jy_express_tab_bg);
        tab.setTag(getChildCount());
        tab.setOnClickListener(this);
        addView(tab, new LayoutParams(DensityUtils.dp2px(getContext(), 50.0F), LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the tabs again after the installed packages changed.
     */
    public void refreshTabs() {
        initTabs();
    }

    public void selectTab(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        selectTab(index);
        if (tabListener != null) {
            tabListener.setCurrentPage(index);
        }
    }
}
