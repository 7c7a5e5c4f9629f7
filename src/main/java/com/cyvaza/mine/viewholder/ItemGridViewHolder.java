/*
 * Binds a GridItemBean to one cell of a grid inside a fragment. loadData fills the icon, an
 * optional hot icon, the title, an optional subtitle and a count badge. A tap first logs
 * statistics. An item with a nonzero requestId then goes through the request interceptor with a
 * progress dialog that one of the three interceptor callbacks dismisses. Any other item has its
 * action key dispatched with a small JSON payload built around its link. onClick reads the
 * itemBean captured by the latest loadData, so a tap relies on the holder having been bound first.
 */
package com.cyvaza.mine.viewholder;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.action.builder.RequestBuilder;
import com.cyvaza.framework.callback.InterceptorCallback;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.view.JY_ItemBadgeView;
import com.cyvaza.libs.framework.util.StatLogger;
import com.cyvaza.mine.R;
import com.cyvaza.mine.bean.GridItemBean;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.utils.LinkProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宫格条目ViewHolder
 */
public class ItemGridViewHolder extends MageViewHolderForFragment<JY_Fragment, GridItemBean> implements View.OnClickListener, InterceptorCallback {

    protected JY_ItemBadgeView badgeView;
    public static int LAYOUT_ID = R.layout.jy_mine_item_grid_item;
    private View rightLineView;
    private TextView tvTitle;
    private ImageView ivHotIcon;
    private TextView tvSubTitle;
    private ImageView imageView;
    private FrameLayout frameLayout;
    /**
     * Captured from getData() on each bind and read by onClick and its branches.
     */
    private GridItemBean itemBean;
    private RelativeLayout rlLayout;

    public ItemGridViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        rightLineView = findViewById(R.id.divide_line_view);
        rlLayout = (RelativeLayout) findViewById(R.id.rl_layout);
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        imageView = (ImageView) findViewById(R.id.image_view);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        ivHotIcon = (ImageView) findViewById(R.id.iv_hot_icon);
        // Only the row container gets this listener, so onClick's id check matches just this view.
        rlLayout.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        itemBean = getData();
        // The badge is built once per holder, attached to frameLayout and updated on every bind.
        // badgeView therefore always refers to the current item's badge when onClick hides it.
        if (badgeView == null) {
            badgeView = new JY_ItemBadgeView(getFragment().getContext(), frameLayout);
        }
        badgeView.setTextColor(getColor(R.color.whiteColor));
        badgeView.setBadgePosition(2);
        badgeView.setGravity(Gravity.CENTER);

        // With no image URL a bundled service icon is set, so a reused holder never keeps the
        // previous item's picture.
        if (!StringUtils.isEmpty(itemBean.imageUrl)) {
            loadImage(imageView, itemBean.imageUrl);
        } else {
            imageView.setImageResource(R.drawable.jy_mine_service_icon);
        }

        // Visibility is set in both branches because the holder is reused across items.
        if (!StringUtils.isEmpty(itemBean.hotIconUrl)) {
            ivHotIcon.setVisibility(View.VISIBLE);
            loadImage(ivHotIcon, itemBean.hotIconUrl);
        } else {
            ivHotIcon.setVisibility(View.GONE);
        }

        tvTitle.setText(itemBean.title);
        if (StringUtils.isEmpty(itemBean.subTitle)) {
            tvSubTitle.setVisibility(View.GONE);
        } else {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(itemBean.subTitle);
        }

        // A count of 0 hides the badge, counts below 100 show their number, and anything larger is
        // capped as text. For example, 7 shows "7" and 150 shows "99+".
        if (itemBean.badgeCount == 0) {
            badgeView.setVisibility(View.GONE);
        } else {
            if (itemBean.badgeCount < 100) {
                badgeView.setText(itemBean.badgeCount + "");
                badgeView.setVisibility(View.VISIBLE);
            } else {
                badgeView.setText("99+");
                badgeView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_layout) {
            // The statistics label comes from a formatted string resource filled with the item's
            // title.
            StatUtils.trackEvent(getFragment(), String.format(getString(R.string.jy_stat_self_center_item), itemBean.title));
            // Only these three action keys log an extra event. Every other key logs just the
            // tracked event above.
            if ("relation_1000".equals(itemBean.actionKey)) {
                StatLogger.logEvent(getFragment().getContext(), "个人中心-点击喜欢|12.159");
            } else if ("relation_1100".equals(itemBean.actionKey)) {
                StatLogger.logEvent(getFragment().getContext(), "个人中心-点击关注|12.160");
            } else if ("relation_1200".equals(itemBean.actionKey)) {
                StatLogger.logEvent(getFragment().getContext(), "个人中心-点击浏览记录|12.161");
            }
            // A nonzero requestId is sent as a string to the interceptor with this holder as the
            // callback. The progress dialog shown here is dismissed in whichever callback fires.
            if (itemBean.requestId != 0) {
                ProgressDialogUtil.show(getFragment().getContext());
                RequestBuilder.getInstance().intercept(getFragment(), "" + itemBean.requestId, this);
            } else {
                try {
                    JSONObject json = new JSONObject();
                    if ("117000".equals(itemBean.actionKey)) {
                        // getData() is the same object captured into itemBean by loadData. An
                        // empty link falls back to the one from LinkProvider.
                        if (StringUtils.isEmpty(getData().link)) {
                            json.put("link", LinkProvider.getLink());
                        } else {
                            json.put("link", itemBean.link);
                        }
                    } else if ("146000".equals(itemBean.actionKey) || "settings_1202".equals(itemBean.actionKey)) {
                        // These two keys carry a fixed src value next to the link. All other keys
                        // send only the link.
                        json.put("src", "personal_2601");
                        json.put("link", itemBean.link);
                    } else {
                        json.put("link", itemBean.link);
                    }
                    Logger.logWithTag("JY_GoLinkUtil", "go====" + itemBean.actionKey + "===json===" + json.toString() + "===itemBean.link===" + itemBean.link);
                    ActionDispatcher.dispatch(getFragment(), itemBean.actionKey, json);
                    // The badge is hidden only on this direct-dispatch path, and never for the
                    // three relation keys. The requestId path leaves it showing.
                    if (!("relation_1000".equals(itemBean.actionKey) || "relation_1100".equals(itemBean.actionKey) || "relation_1200".equals(itemBean.actionKey))) {
                        badgeView.hide();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


        }
    }

    @Override
    public void onRequestInterceptorHasService() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void onRequestInterceptorSuccess(String action, JSONObject json) {
        ProgressDialogUtil.dismiss();
        ActionDispatcher.dispatch(getFragment(), action, json);
    }

    @Override
    public void onRequestInterceptorFail() {
        // A failed interception closes the dialog and shows the no-network toast.
        ProgressDialogUtil.dismiss();
        ToastUtils.show(R.string.jy_framework_have_no_network, false);
    }
}
