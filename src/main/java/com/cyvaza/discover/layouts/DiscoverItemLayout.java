package com.cyvaza.discover.layouts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import syvelio.mage.router.core.Router;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.discover.R;
import com.cyvaza.framework.beans.DiscoverBean;
import com.cyvaza.framework.view.JY_LableFourView;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.ExpressLayoutConfig;
import com.cyvaza.utils.StatUtils;

/**
 * One discover entry of the head, activity, recommend and hot rows: its icon, title, subtitle (in
 * its colour) and corner label; a tap goes where the entry points (go / link), or to the login
 * without one.
 */
public class DiscoverItemLayout extends RelativeLayout implements View.OnClickListener {

    private final Context context;
    private ImageView icon;
    private TextView title;
    private TextView subtitle;
    private JY_LableFourView cornerLabel;
    private DiscoverBean bean;
    private Fragment fragment;

    public DiscoverItemLayout(Context context) {
        this(context, null);
    }

    public DiscoverItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.jy_discover_cupid_layout_item, this);
        icon = findViewById(R.id.iv_icon);
        title = findViewById(R.id.tv_title);
        subtitle = findViewById(R.id.tv_subtitle);
        cornerLabel = findViewById(R.id.iv_corner);
        findViewById(R.id.item_root).setOnClickListener(this);
    }

    public void bindData(DiscoverBean discoverBean, Fragment fragment) {
        this.bean = discoverBean;
        this.fragment = fragment;
        if (discoverBean == null) {
            return;
        }
        title.setText(discoverBean.title);
        if (!StringUtils.isEmpty(discoverBean.subtitle)) {
            subtitle.setText(discoverBean.subtitle);
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setTextColor(StringUtils.isEmpty(discoverBean.subtitleColor)
                    ? context.getResources().getColor(R.color.et_text_color) : Color.parseColor(discoverBean.subtitleColor));
        } else {
            subtitle.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(discoverBean.iconUrl)) {
            Glide.with(fragment).load(discoverBean.iconUrl).into(icon);
        }
        if (!StringUtils.isEmpty(discoverBean.cornerText)) {
            cornerLabel.setText(discoverBean.cornerText);
            cornerLabel.setVisibility(View.VISIBLE);
        } else {
            cornerLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (bean == null) {
            return;
        }
        StatUtils.onEvent(fragment, String.format(context.getString(R.string.jy_discover_stat_click_item), bean.title));
        if (StringUtils.isEmpty(ExpressLayoutConfig.getLoginToken())) {
            Router.build("LoginVcodeActivity").start(fragment);
        } else {
            ActionDispatcher.dispatchLink(fragment, bean.go, bean.link);
        }
    }
}
