/*
 * Renders one Discover entry as an inflated full-image card with an icon, a title and an optional
 * corner label, and reacts to taps on it. bindData fills the views and stores the bean and
 * fragment. onClick reads them to log a statistics event, then opens the login screen when there
 * is no login token and otherwise dispatches the entry's go and link values. All three
 * constructors call initViews, so the view fields exist before any bind.
 */
package com.cyvaza.discover.layouts;

import android.content.Context;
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

public class DiscoverHotImageFullLayout extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private ImageView icon;
    private TextView title;
    private JY_LableFourView cornerLabel;
    private MaterialRippleLayout rootLayout;

    private DiscoverBean bean;
    private Fragment fragment;

    public DiscoverHotImageFullLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public DiscoverHotImageFullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public DiscoverHotImageFullLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Inflating into this makes the card's views children of this layout, so the lookups below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.jy_discover_image_full_layout_item, this);
        icon = findViewById(R.id.iv_icon);
        title = findViewById(R.id.tv_title);
        cornerLabel = findViewById(R.id.iv_corner);
        rootLayout = findViewById(R.id.item_root);

        // Taps are taken on the inner item_root view, not on this RelativeLayout.
        rootLayout.setOnClickListener(this);
    }

    /**
     * 绑定数据
     */
    public void bindData(DiscoverBean discoverBean, Fragment fragment) {
        // These are kept even when the bean is null, so a later tap skips the event and link but
        // still checks the login token.
        this.bean = discoverBean;
        this.fragment = fragment;
        if (discoverBean == null) {
            return;
        }

        title.setText(discoverBean.title);
        Glide.with(fragment).load(discoverBean.iconUrl).into(icon);
        // An empty cornerText hides the label with GONE so it takes no space; setting visibility
        // in both branches stops a rebind from showing a stale label.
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
            StatUtils.onEvent(fragment, String.format(context.getString(R.string.jy_discover_stat_click_item), bean.title));
        }

        // With no login token the user is sent to LoginVcodeActivity, and the entry's link is not
        // dispatched.
        if (StringUtils.isEmpty(ExpressLayoutConfig.getLoginToken())) {
            Router.build("LoginVcodeActivity").start(fragment);
        } else {
            if (bean != null) {
                ActionDispatcher.dispatchLink(fragment, bean.go, bean.link);
            }
        }
    }
}
