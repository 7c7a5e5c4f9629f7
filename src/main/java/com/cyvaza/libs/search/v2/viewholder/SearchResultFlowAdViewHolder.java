/*
 * Binds an advert from the bean's advert field as an ordinary in-feed row of the results. Like the
 * first-row holder, it shows a disabled checkbox only when the bean is highlighted, fills image,
 * title and sub_title, and reports every content tap through AdvertReportPresenter. It also shows
 * the advertiser label from ad_proxy_company when that value is non-empty, and makes the ad tip
 * visible once in findViews. Closing removes the row through the fragment's data manager and
 * leaves the view model's first-item flag alone.
 */
package com.cyvaza.libs.search.v2.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.app.base.listeners.OnViewClickListener;
import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.advert.loader.AdvertReportPresenter;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.bean.SearchResultBean;
import com.cyvaza.libs.search.v2.fragment.SearchResultMainV2Fragment;

/**
 * 描述：广告的样式
 */
public class SearchResultFlowAdViewHolder extends MageViewHolderForFragment<SearchResultMainV2Fragment, SearchResultBean> {

    /**
     * Shares its layout with the other ad holders, and also uses the advert-source label and the
     * ad tip from it.
     */
    public static int LAYOUT_ID = R.layout.lib_search_v2_result_list_flow_ad_layout;

    private CheckBox checkBox;

    private CircleImageView avatar;

    private TextView titleTxt;

    private TextView contentTxt;

    private LinearLayout contentContainer;

    private TextView advertFrom;

    private ImageView closeIcon;

    private ImageView adTip;

    public SearchResultFlowAdViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {

        // With no bean or no advert, nothing is rebound, so a recycled row keeps its earlier
        // contents and listeners.
        if(getData() == null) return;

        // 隐藏掉数据体
        if(getData().advert == null) return;

        // 设置选择框是否可见
        setVisibleCheckBox(getData().isHighlighted());

        // 第二行占位广告不能操作
        setCheckBoxStatus();

        // 设置图标
        setAvatar(getData().advert.ad_img);

        // 设置标题
        setAdTitle(getData().advert.title);

        // 设置内容
        setAdContent(getData().advert.sub_title);

        // 判断广告的来源是否为空，选择展示
        if(!StringUtil2.isEmpty(getData().advert.ad_proxy_company)){

            // Both branches set visibility, so a recycled row never shows an earlier advertiser
            // name when the new one is empty.
            advertFrom.setVisibility(View.VISIBLE);
            advertFrom.setText(getData().advert.ad_proxy_company);

        }

        else{

            advertFrom.setVisibility(View.GONE);

        }

        // 设置广告的内容点击
        contentContainer.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {

                if(getData() != null && getData().advert != null){

                    // Each tap sends a click report; hasReportClicked only records that the first
                    // one happened. For example, three taps give three reports, and the flag is
                    // true after the first.
                    if (!getData().advert.hasReportClicked) {

                        // 开始广告的统计
                        AdvertReportPresenter.reportAdvertClick(getData().advert, getFragment());
                        getData().advert.hasReportClicked = true;

                    }
                    else {

                        // 开始广告点击的统计
                        AdvertReportPresenter.reportAdvertClick(getData().advert, getFragment());

                    }

                }

            }

        });

        // 点击关闭按钮
        closeIcon.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {

                // Only the fragment is checked here, and removal goes through the fragment's own
                // getDataManager rather than through its presenter.
                if(getFragment() == null) return;

                // The adapter position is read at tap time, so removal follows the row's current
                // place in the list.
                getFragment().getDataManager().removeAdvert(getFragment(), getAdapterPosition());

            }
        });

    }

    private void setAdContent(String sub_title) {

        contentTxt.setText(sub_title);

    }

    @Override
    public void findViews() {

        checkBox = findViewById(R.id.lib_search_result_select_item_btn);
        avatar = findViewById(R.id.lib_search_result_item_avatar);
        titleTxt = findViewById(R.id.lib_search_result_item_ad_title);
        contentTxt = findViewById(R.id.lib_search_result_item_ad_content);
        closeIcon = findViewById(R.id.lib_search_result_item_ad_close_icon);
        contentContainer = findViewById(R.id.lib_search_result_item_content_container);
        advertFrom = findViewById(R.id.lib_search_result_item_advert_from);
        adTip = findViewById(R.id.lib_search_result_item_ad_tip);

        // The ad tip is made visible once when views are found, and later binds do not change it.
        adTip.setVisibility(View.VISIBLE);

    }

    /**
     * The checkbox is disabled on every bind, so even a visible one cannot be toggled by the user.
     */
    private void setCheckBoxStatus() {

        // 占位广告不能操作
        checkBox.setEnabled(false);

        // 设置占位广告的选择按钮样式
        checkBox.setButtonDrawable(getFragment().getDrawable(R.drawable.lib_search_result_item_check_box_disable_icon));

    }

    /**
     * 设置头像
     */
    private void setAvatar(String ad_img) {

        // 加载头像
        Glide.with(getFragment()).load(ad_img).into(avatar);

    }

    /**
     *  设置title
     */
    private void setAdTitle(String titleStr) {

        titleTxt.setText(titleStr);

    }

    /**
     * 设置广告的选择框是否可见
     */
    private void setVisibleCheckBox(boolean isVisibleCheckBox){

        // 只判断广告的第一行数据，当一开始就出现是否可见，当标记设置为可见当时候才考虑是否高亮
        if(isVisibleCheckBox){

            // 可见
            checkBox.setVisibility(View.VISIBLE);

        }

        else{

            // 消失
            checkBox.setVisibility(View.GONE);

        }

    }

}
