/*
 * Renders one Discover entry as an inflated card with an icon, a title, an optional colored
 * subtitle and an optional corner label, and handles taps on it. bindData fills the views and
 * keeps the bean and fragment. onClick later uses them to log a statistics event and then either
 * opens the login screen or dispatches the entry's link. All three constructors call initViews, so
 * the view fields are set before bindData can run.
 */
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

import syvelio.framework.view.MaterialRippleLayout;
import syvelio.mage.router.core.Router;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.discover.R;
import com.cyvaza.framework.beans.DiscoverBean;
import com.cyvaza.framework.view.JY_LableFourView;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.ExpressLayoutConfig;
import com.cyvaza.utils.StatUtils;

public class DiscoverHotCupidLayout extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private ImageView icon;
    private TextView title;
    private TextView subtitle;
    private JY_LableFourView cornerLabel;
    private MaterialRippleLayout rootLayout;

    private DiscoverBean bean;
    private Fragment fragment;

    public DiscoverHotCupidLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public DiscoverHotCupidLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public DiscoverHotCupidLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Inflating with this as the root attaches the layout's views as children, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.jy_discover_cupid_layout_item, this);
        icon = findViewById(R.id.iv_icon);
        title = findViewById(R.id.tv_title);
        subtitle = findViewById(R.id.tv_subtitle);
        cornerLabel = findViewById(R.id.iv_corner);
        rootLayout = findViewById(R.id.item_root);

        // The listener is set on the inner item_root view, so taps are handled there and not on
        // this container.
        rootLayout.setOnClickListener(this);
    }

    /**
     * 绑定数据
     */
    public void bindData(DiscoverBean discoverBean, Fragment fragment) {
        // The bean and fragment are stored before the null check, so after a null bind onClick
        // skips the event and the link but can still route to login.
        this.bean = discoverBean;
        this.fragment = fragment;
        if (discoverBean == null) {
            return;
        }
        title.setText(discoverBean.title);
        if (!StringUtils.isEmpty(discoverBean.subtitle)) {
            subtitle.setText(discoverBean.subtitle);
            subtitle.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(discoverBean.subtitleColor)) {
                // Color.parseColor accepts strings such as #RRGGBB or #AARRGGBB and throws
                // IllegalArgumentException on other input; it is not caught here.
                subtitle.setTextColor(Color.parseColor(discoverBean.subtitleColor));
            } else {
                // Without a color from the bean, the subtitle uses the et_text_color resource;
                // setting it explicitly also replaces any color left from an earlier bind.
                subtitle.setTextColor(context.getResources().getColor(R.color.et_text_color));
            }
        } else {
            subtitle.setVisibility(View.GONE);
        }
        // Glide.with(fragment) ties the image request to the fragment's lifecycle.
        Glide.with(fragment).load(discoverBean.iconUrl).into(icon);

        if (!StringUtils.isEmpty(discoverBean.cornerText)) {
            cornerLabel.setText(discoverBean.cornerText);
            cornerLabel.setVisibility(View.VISIBLE);
        } else {
            cornerLabel.setVisibility(View.GONE);
        }
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        //埋点
        if (bean != null) {
            // The event name is the jy_discover_stat_click_item format string filled in with the
            // entry title.
            StatUtils.onEvent(fragment, String.format(context.getString(R.string.jy_discover_stat_click_item), bean.title));
        }

        // An empty login token sends the user to LoginVcodeActivity instead of following the link.
        if (StringUtils.isEmpty(ExpressLayoutConfig.getLoginToken())) {
            Router.build("LoginVcodeActivity").start(fragment);
        } else {
            if (bean != null) {
                ActionDispatcher.dispatchLink(fragment, bean.go, bean.link);
            }
        }
    }
}
