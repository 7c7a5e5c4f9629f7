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
import syvelio.mage.log.Logger;
import syvelio.mage.router.core.Router;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.discover.R;
import com.cyvaza.framework.beans.DiscoverBean;
import com.cyvaza.framework.cache.AppCache;
import com.cyvaza.framework.view.JY_LableFourView;
import com.cyvaza.libs.framework.util.RedPointUtil;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.ExpressLayoutConfig;
import com.cyvaza.utils.StatUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Large left tile of DiscoverHotLayout. Besides the item fields it shows a red dot driven by
 * unread state, and its click goes through ActionDispatcher.dispatchJson.
 */
public class DiscoverHotVideoLayout extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private ImageView icon;
    private TextView title;
    private TextView subtitle;
    private JY_LableFourView cornerLabel;
    private MaterialRippleLayout rootLayout;
    //小红点
    private ImageView redDot;

    private DiscoverBean bean;
    private Fragment fragment;


    public DiscoverHotVideoLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public DiscoverHotVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public DiscoverHotVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.jy_discover_hot_video_layout_item, this);
        icon = findViewById(R.id.iv_icon1);
        title = findViewById(R.id.tv_title1);
        subtitle = findViewById(R.id.tv_subtitle1);
        cornerLabel = findViewById(R.id.iv_corner1);
        rootLayout = findViewById(R.id.item_root);

        rootLayout.setOnClickListener(this);
        redDot = findViewById(R.id.img_red_point);
    }

    /**
     * 绑定数据
     */
    public void bindData(DiscoverBean discoverBean, Fragment fragment) {
        this.bean = discoverBean;
        this.fragment = fragment;
        if (discoverBean == null) {
            return;
        }

        Glide.with(fragment).load(discoverBean.iconUrl).into(icon);
        if (!StringUtils.isEmpty(discoverBean.title)) {
            title.setText(discoverBean.title);
            title.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the title's space, so the rest of the tile does not
            // shift.
            title.setVisibility(View.INVISIBLE);
        }
        if (!StringUtils.isEmpty(discoverBean.subtitle)) {
            subtitle.setText(discoverBean.subtitle);
            subtitle.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(discoverBean.subtitleColor)) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                subtitle.setTextColor(Color.parseColor(discoverBean.subtitleColor));
            } else {
                subtitle.setTextColor(context.getResources().getColor(R.color.et_text_color));
            }
        } else {
            subtitle.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(discoverBean.cornerText)) {
            cornerLabel.setText(discoverBean.cornerText);
            cornerLabel.setVisibility(View.VISIBLE);
        } else {
            cornerLabel.setVisibility(View.GONE);
        }
        //更新小红点
        updateRedDot();
    }

    /**
     * Chooses the dot's source from bean.go; any value not listed here hides the dot.
     */
    private void updateRedDot() {
        if (!StringUtils.isEmpty(bean.go) && bean.go.equals("249000")) {
            Logger.debug("LLL", "DiscoverItemLayout fate unReadNum = " + bean.unreadNum + ",--fateNoticeAvatar=" + bean.noticeAvatar);
            // A positive unread count takes precedence. Once RedPointUtil reports it cleared, the
            // count is zeroed on the bean, so later binds of the same bean fall through to the
            // avatar check.
            if (bean.unreadNum > 0) {
                if (RedPointUtil.isUnreadCleared(1)) {
                    bean.unreadNum = 0;
                    redDot.setVisibility(GONE);
                } else {
                    redDot.setVisibility(VISIBLE);
                }
            } else {
                // With no unread count, the dot shows only for a non-empty noticeAvatar that has
                // not been dismissed.
                if (StringUtils.isEmpty(bean.noticeAvatar) || RedPointUtil.isDotDismissed(1)) {
                    redDot.setVisibility(GONE);
                } else {
                    redDot.setVisibility(VISIBLE);
                }
            }
        } else if (!StringUtils.isEmpty(bean.go) && bean.go.equals("303000")) {
            Logger.debug("LLL", "DiscoverItemLayout vote voteUnReadNum = " + bean.unreadNum + ",--voteAvatar=" + bean.noticeAvatar);
            // Same rules as the branch above, with a different key passed to RedPointUtil.
            if (bean.unreadNum > 0) {
                if (RedPointUtil.isUnreadCleared(2)) {
                    bean.unreadNum = 0;
                    redDot.setVisibility(GONE);
                } else {
                    redDot.setVisibility(VISIBLE);
                }
            } else {
                if (StringUtils.isEmpty(bean.noticeAvatar) || RedPointUtil.isDotDismissed(2)) {
                    redDot.setVisibility(GONE);
                } else {
                    redDot.setVisibility(VISIBLE);
                }
            }
        } else if (!StringUtils.isEmpty(bean.go) && bean.go.equals("208000")) {//真心话
            Logger.debug("LLL", "DiscoverItemLayout trueWords = " + bean.unreadNum + ",--voteAvatar=" + bean.noticeAvatar);
            // The cached counts are zeroed before they are read, so a cleared count cannot light
            // the dot.
            if (RedPointUtil.isUnreadCleared(3)) {
                AppCache.getInstance().setTruthQuestionUnReadNum(0);
            }
            if (RedPointUtil.isUnreadCleared(4)) {
                AppCache.getInstance().setTruthMessageUnReadNum(0);
            }
            Logger.debug("LLL", "getTruthQuestionUnReadNum = " + AppCache.getInstance().getTruthQuestionUnReadNum());
            Logger.debug("LLL", "getTruthMessageUnReadNum = " + AppCache.getInstance().getTruthMessageUnReadNum());
            // Either cached count above zero is enough to show the dot.
            if (AppCache.getInstance().getTruthQuestionUnReadNum() > 0 || AppCache.getInstance().getTruthMessageUnReadNum() > 0) {
                redDot.setVisibility(VISIBLE);
            } else {
                redDot.setVisibility(GONE);
            }
        } else if (!StringUtils.isEmpty(bean.go) && "330999".equals(bean.go)) {
            if (ExpressLayoutConfig.getUnreadCount() > 0) {
                redDot.setVisibility(VISIBLE);
            } else {
                redDot.setVisibility(GONE);
            }
        } else {
            redDot.setVisibility(GONE);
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
        if (StringUtils.isEmpty(ExpressLayoutConfig.getLoginToken())) {
            Router.build("LoginVcodeActivity").start(fragment);
        } else {
            if (bean != null) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("go", bean.go);
                    object.put("link", bean.link);
                    // Unlike the other tiles, the link is sent as JSON with an extra link_path
                    // field.
                    object.put("link_path","100004");
                    ActionDispatcher.dispatchJson(fragment, object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
