/*
 * Row holder for a two-column tag grid, where each row shows two SearchHighDimensionBean items.
 * Binding each item loads its avatar and corner icon with Glide, sets the title and content text,
 * and installs a click handler. The click handler reports tracking, then opens the page described
 * by the bean's remark JSON through GoLinkRouter. Each bind also reports an exposure SPM event for
 * items whose minValue is "1". The fragment is kept for Glide, for routing, and for the search
 * text, mode and sort type sent with click events. Views are looked up in the constructor, so
 * binding can happen any time after construction.
 */
package com.cyvaza.libs.search.v2.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.listeners.OnViewClickListener;
import syvelio.framework.view.image.RoundedImageView;
import syvelio.mage.utils.StringUtils;

import com.welveto.lib_golink.GoLinkRouter;
import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.spm.SpmBean;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.bean.SearchHighDimensionBean;
import com.cyvaza.libs.search.v2.fragment.SearchResultBaseV2Fragment;
import com.cyvaza.libs.search.v2.utils.SearchSpmUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高维标签条目，每行两个标签
 */
public class SearchHotTagItemHolder extends RecyclerView.ViewHolder {

    /**
     * 搜索结果容器
     */
    private final SearchResultBaseV2Fragment fragment;

    // 第一个item
    private RoundedImageView avatar1;
    private TextView title1;
    private TextView content1;
    private ImageView cornerIcon1;
    private LinearLayout container1;
    // 第二个item
    private RoundedImageView avatar2;
    private TextView title2;
    private TextView content2;
    private ImageView cornerIcon2;
    private LinearLayout container2;

    /**
     * 构造方法
     *
     * @param itemView 布局视图
     */
    public SearchHotTagItemHolder(SearchResultBaseV2Fragment fragment, @NonNull View itemView) {
        // Order matters: the fragment is stored, then the views are bound, so both are ready
        // before any bindItems call.
        super(itemView);
        this.fragment = fragment;
        // 绑定控件
        bindViews(itemView);
    }

    /**
     * 绑定控件
     *
     * @param itemView 布局视图
     */
    public void bindViews(View itemView) {
        // 第一个item
        container1 = (LinearLayout) itemView.findViewById(R.id.lib_search_auto_recycler_item_1);
        // All ten lookups use the row's itemView; each id must exist in the row layout, or the
        // later set calls fail on null.
        avatar1 = (RoundedImageView) itemView.findViewById(R.id.lib_search_auto_recycler_item_avatar_1);
        title1 = (TextView) itemView.findViewById(R.id.lib_search_auto_recycler_item_title_1);
        content1 = (TextView) itemView.findViewById(R.id.lib_search_auto_recycler_item_content_1);
        cornerIcon1 = (ImageView) itemView.findViewById(R.id.lib_search_auto_recycler_item_corner_icon_1);

        // 第二个item
        container2 = (LinearLayout) itemView.findViewById(R.id.lib_search_auto_recycler_item_2);
        avatar2 = (RoundedImageView) itemView.findViewById(R.id.lib_search_auto_recycler_item_avatar_2);
        title2 = (TextView) itemView.findViewById(R.id.lib_search_auto_recycler_item_title_2);
        content2 = (TextView) itemView.findViewById(R.id.lib_search_auto_recycler_item_content_2);
        cornerIcon2 = (ImageView) itemView.findViewById(R.id.lib_search_auto_recycler_item_corner_icon_2);
    }

    /**
     * 绑定数据
     *
     * @param bean1 标签数据1
     * @param bean2 标签数据2
     */
    public void bindItems(SearchHighDimensionBean bean1, SearchHighDimensionBean bean2) {
        // 绑定第一个item数据
        bindFirstItem(bean1);
        // 绑定第二个item数据
        bindSecondItem(bean2);
    }

    /**
     * bean must not be null: getValue and getColor are called on it even when the fragment is
     * null.
     */
    public void bindFirstItem(final SearchHighDimensionBean bean) {
        // 加载头像、角标
        if (fragment != null) {
            // Images load only when the fragment is present. Otherwise the image views keep
            // whatever they showed before.
            Glide.with(fragment).load(bean.getHint()).into(avatar1);
            Glide.with(fragment).load(bean.getIcon()).into(cornerIcon1);
        }

        // The title shows getUnit only when getValue is non-empty. For example, a value "a" with
        // unit "b" shows "b", and an empty value shows "".
        title1.setText(StringUtils.isEmpty(bean.getValue()) ? "" : bean.getUnit());
        content1.setText(StringUtils.isEmpty(bean.getColor()) ? "" : bean.getColor() + "");

        // A new listener replaces the old one on each bind, so a reused row always acts on its
        // current bean.
        container1.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // 点击埋点上报
                trackClick(bean);
                // 根据配置的跳转信息打开页面
                if (!StringUtils.isEmpty(bean.getRemark())) {
                    // Click tracking has already run at this point. Malformed remark JSON is
                    // caught and logged, and then no page opens.
                    try {
                        JSONObject remarkJson = new JSONObject(bean.getRemark());
                        GoLinkRouter.open(fragment, remarkJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // 曝光埋点上报
        trackExposure(bean);
    }

    /**
     * Same steps as bindFirstItem, applied to the second column's views.
     */
    public void bindSecondItem(final SearchHighDimensionBean bean) {
        // 加载头像、角标
        if (fragment != null) {
            Glide.with(fragment).load(bean.getHint()).into(avatar2);
            Glide.with(fragment).load(bean.getIcon()).into(cornerIcon2);
        }

        title2.setText(StringUtils.isEmpty(bean.getValue()) ? "" : bean.getUnit());
        content2.setText(StringUtils.isEmpty(bean.getColor()) ? "" : bean.getColor() + "");

        container2.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // 点击埋点上报
                trackClick(bean);
                // 根据配置的跳转信息打开页面
                if (!StringUtils.isEmpty(bean.getRemark())) {
                    try {
                        JSONObject remarkJson = new JSONObject(bean.getRemark());
                        GoLinkRouter.open(fragment, remarkJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // 曝光埋点上报
        trackExposure(bean);
    }

    /**
     * 点击埋点上报
     */
    private void trackClick(SearchHighDimensionBean bean) {
        // A null bean skips both click reports. trackExposure has no such check and reads the bean
        // directly.
        if (bean == null) {
            return;
        }

        try {
            JSONObject extJson = new JSONObject();
            extJson.put("textid", bean.getLabel());
            // Every click on a non-null bean sends this event, with the label under "textid". It
            // reads the fragment's presenter, search helper and sort bar, so those must be set by
            // the time of the click.
            SearchSpmUtils.trackSearchEventWithJson(fragment.getActivity(), "",
                    fragment.getPresenter().getSearchText(), fragment.getSearchHelper().getSearchMode(),
                    fragment.getSortBar().getCurrentSortType(), "",
                    extJson, "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 如果是付费词汇，单独上报spm点
        if ("1".equals(bean.getMinValue())) {
            try {
                JSONObject extJson = new JSONObject();
                extJson.put("tagid", bean.getLabel());
                SpmBean.Builder spmBuilder = new SpmBean.Builder("3", "");
                spmBuilder.setDesc("搜索.大家都在搜-付费词汇.点击");
                spmBuilder.setExtended(extJson.toString());
                SpmReporter.reportSpm(fragment.getActivity(), spmBuilder.build());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 曝光埋点上报
     */
    private void trackExposure(SearchHighDimensionBean bean) {
        // 如果是付费词汇，单独上报spm点
        if ("1".equals(bean.getMinValue())) {
            // This runs on every bind, so a row bound again (for example, after being recycled)
            // reports its exposure again.
            try {
                JSONObject extJson = new JSONObject();
                extJson.put("tagid", bean.getLabel());
                SpmBean.Builder spmBuilder = new SpmBean.Builder("1", "");
                spmBuilder.setDesc("搜索.大家都在搜-付费词汇.展示");
                spmBuilder.setExtended(extJson.toString());
                SpmReporter.reportSpm(fragment.getActivity(), spmBuilder.build());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
