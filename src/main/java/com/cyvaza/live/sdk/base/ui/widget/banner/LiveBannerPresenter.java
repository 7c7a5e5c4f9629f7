package com.cyvaza.live.sdk.base.ui.widget.banner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.live.sdk.base.ui.R;

/**
 * The title bar of a live page (the views live_ui_base_banner_* in the page's layout): the left
 * icon, the title, the right text and the line below; a tap on the left icon or the right text goes
 * to the page.
 */
public class LiveBannerPresenter {

    private final ImageView left;
    private final TextView title;
    private final TextView right;
    private final View bottomLine;

    public LiveBannerPresenter(BannerClickListener listener, View contentView) {
        left = contentView.findViewById(R.id.live_ui_base_banner_btn_left1);
        title = contentView.findViewById(R.id.live_ui_base_banner_title);
        right = contentView.findViewById(R.id.live_ui_base_banner_text_right1);
        bottomLine = contentView.findViewById(R.id.live_ui_base_banner_bottom_line);
        left.setOnClickListener(v -> listener.onBannerClick(v, 0));
        right.setOnClickListener(v -> listener.onBannerClick(v, 1));
    }

    public void setLeftIcon(int resId) {
        left.setImageResource(resId);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    /** The title as text (the JY matchmaker list's). */
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setRightText(int resId) {
        right.setText(resId);
    }

    public void setRightTextColor(int color) {
        right.setTextColor(color);
    }

    public void setRightTextBold(boolean bold) {
        right.getPaint().setFakeBoldText(bold);
        right.invalidate();
    }

    public void setBottomLineVisibility(int visibility) {
        bottomLine.setVisibility(visibility);
    }

    /** The line below the bar, under the name the interaction record page gives it. */
    public void setDividerVisibility(int visibility) {
        setBottomLineVisibility(visibility);
    }
}
