/*
 * Shows one ActivityBean as a tag: the title as text, the color string as the background of a
 * color block, and the showIcon flag as the badge's visibility.
 */
package com.cyvaza.fatecircle.layout;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.beans.ActivityBean;

public class ActivityTagLayout extends LinearLayout {

    private TextView titleText;
    private RelativeLayout colorLayout;
    private ImageView badgeImage;

    public void setData(ActivityBean bean) {

        titleText.setText(bean.title);

        // An empty tagColor falls back to black; a non-empty one must be a format Color.parseColor
        // accepts, or it throws IllegalArgumentException.
        if (!StringUtils.isEmpty(bean.tagColor)) {
            colorLayout.setBackgroundColor(Color.parseColor(bean.tagColor));
        } else {
            colorLayout.setBackgroundColor(Color.BLACK);
        }

        if (bean.showIcon) {
            badgeImage.setVisibility(View.VISIBLE);
        } else {
            badgeImage.setVisibility(View.GONE);
        }
    }

    protected ActivityTagLayout() {
        super(null);
    }

}
