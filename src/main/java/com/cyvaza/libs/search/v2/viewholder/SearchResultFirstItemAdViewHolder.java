/*
 * Binds an advert held in the bean's advert field (ad_img, title, sub_title) as the first row of
 * the results. loadData shows or hides a permanently disabled checkbox according to the bean's
 * highlighted state, loads the image with Glide and fills the texts. It then sets two handlers:
 * the content area reports clicks through AdvertReportPresenter, and the close icon clears the
 * view model's first-item-ad flag before asking the presenter's data manager to remove this row.
 * No show report is sent from this holder.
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

import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.advert.loader.AdvertReportPresenter;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.bean.SearchResultBean;
import com.cyvaza.libs.search.v2.fragment.SearchResultMainV2Fragment;

/**
 * 描述：第一行的广告样式
 */
public class SearchResultFirstItemAdViewHolder extends MageViewHolderForFragment<SearchResultMainV2Fragment, SearchResultBean> {

    /**
     * Same layout as the other ad holders in this package, so the view ids below are shared with
     * them.
     */
    public static int LAYOUT_ID = R.layout.lib_search_v2_result_list_flow_ad_layout;

    private CheckBox checkBox;

    private CircleImageView avatar;

    private TextView titleTxt;

    private TextView contentTxt;

    private LinearLayout contentContainer;

    private ImageView closeIcon;

    public SearchResultFirstItemAdViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {

        // A missing bean or advert returns before any view is touched, so texts, image and
        // listeners from an earlier bind stay in place.
        if(getData() == null) return;

        // 隐藏掉数据体
        if(getData().advert == null) return;

        // 首行占位广告只能选择
        setVisibleCheckBox(getData().isHighlighted());

        // 首行占位广告不能操作
        setCheckBoxStatus();

        // 设置图标
        setAvatar(getData().advert.ad_img);

        // 设置标题
        setAdTitle(getData().advert.title);

        // 设置内容
        setAdContent(getData().advert.sub_title);

        // 开始内容监听
        contentContainer.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {

                if(getData() != null && getData().advert != null){

                    // Every tap sends a click report, and hasReportClicked flips to true only on
                    // the first. For example, two taps give two reports.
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

                if(getFragment() == null) return;
                if(getFragment().getPresenter() == null) return;
                if(getFragment().getPresenter().getDataManager() == null) return;

                // 首行广告，设置关闭状态
                getFragment().getViewModel().setFirstItemAdShowing(false);

                // The position is taken when the tap happens, so it reflects any earlier
                // insertions or removals.
                getFragment().getPresenter().getDataManager().removeAdvert(getFragment(), getAdapterPosition());

            }
        });

    }

    private void setAdContent(String sub_title) {

        contentTxt.setText(sub_title);

    }

    @Override
    public void findViews() {

        // Only these six views are looked up; the ad tip and source label keep whatever the layout
        // defines.
        checkBox = findViewById(R.id.lib_search_result_select_item_btn);
        avatar = findViewById(R.id.lib_search_result_item_avatar);
        titleTxt = findViewById(R.id.lib_search_result_item_ad_title);
        contentTxt = findViewById(R.id.lib_search_result_item_ad_content);
        closeIcon = findViewById(R.id.lib_search_result_item_ad_close_icon);
        contentContainer = findViewById(R.id.lib_search_result_item_content_container);

    }

    /**
     * The checkbox is always disabled and given the disabled icon, even when hidden, so the user
     * can never toggle the ad row's selection.
     */
    private void setCheckBoxStatus() {

        // 首行占位广告不能操作
        checkBox.setEnabled(false);

        // 设置首行占位广告的选择按钮样式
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

        // A null title is passed straight to setText.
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
