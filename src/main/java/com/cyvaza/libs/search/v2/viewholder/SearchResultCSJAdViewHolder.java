/*
 * Binds an ad SDK feed ad, carried in the bean as advert.ttFeedAd, into one search result row.
 * loadData registers the whole row with the SDK for click and show callbacks and fills the title
 * and description. It also reports a show through AdvertReportPresenter, loads the first valid
 * image into the avatar, and wires the close icon to remove this row through the fragment's data
 * manager. Click callbacks report every click and set hasReportClicked on the first one. The
 * report flags live on the bean's advert object, so they last as long as that object does.
 */
package com.cyvaza.libs.search.v2.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.app.base.listeners.OnViewClickListener;
import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.log.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cyvaza.libs.framework.advert.loader.AdvertReportPresenter;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v2.bean.SearchResultBean;
import com.cyvaza.libs.search.v2.fragment.SearchResultMainV2Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲的广告类型
 */
public class SearchResultCSJAdViewHolder extends MageViewHolderForFragment<SearchResultMainV2Fragment, SearchResultBean> {

    /**
     * This holder shares its layout with the other ad holders here, and findViews makes both the
     * ad tip and the csjIcon view visible.
     */
    public static int LAYOUT_ID = R.layout.lib_search_v2_result_list_flow_ad_layout;

    private CircleImageView avatar;

    private TextView titleTxt;

    private TextView contentTxt;

    private ImageView closeIcon;

    private ImageView csjIcon;

    private ImageView adTip;

    /**
     * Created once in the constructor and tied to the fragment through Glide.with, then reused for
     * every image load in this holder.
     */
    private RequestManager mRequestManager;

    public SearchResultCSJAdViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
        mRequestManager = Glide.with(getFragment());
    }

    @Override
    public void loadData() {
        // Precondition: the bean's advert and its ttFeedAd must be non-null, because loadData
        // dereferences them without a check. The row is registered with the SDK again on every
        // bind.
        bindView(getItemView(), getData().advert.ttFeedAd);

        // 设置标题
        setAdTitle(getData().advert.ttFeedAd.getTitle());
        // 设置内容
        setAdContent(getData().advert.ttFeedAd.getDescription());

        // 开始广告的统计
        advertViewReport();

        // 设置广告图片
        if (getData().advert.ttFeedAd.getImageList() != null && !getData().advert.ttFeedAd.getImageList().isEmpty()) {

            // Only the first image is used; a null or invalid image skips the load, so the avatar
            // keeps what it last showed.
            TTImage image = getData().advert.ttFeedAd.getImageList().get(0);

            if (image != null && image.isValid()) {
                // 加载网络图片
                mRequestManager.load(image.getImageUrl()).into(avatar);
            }

        }

        // 点击关闭按钮
        closeIcon.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View view) {

                // A tap arriving after the fragment, its presenter or its data manager is gone
                // returns quietly and removes nothing.
                if (getFragment() == null) return;
                if (getFragment().getPresenter() == null) return;
                if (getFragment().getPresenter().getDataManager() == null) return;

                // getAdapterPosition is read at tap time, so the removal targets the row's current
                // position even after earlier rows have shifted.
                getFragment().getPresenter().getDataManager().removeAdvert(getFragment(), getAdapterPosition());

            }
        });

    }

    private void setAdContent(String description) {

        contentTxt.setText(description);

    }

    @Override
    public void findViews() {

        avatar = findViewById(R.id.lib_search_result_item_avatar);
        titleTxt = findViewById(R.id.lib_search_result_item_ad_title);
        contentTxt = findViewById(R.id.lib_search_result_item_ad_content);
        closeIcon = findViewById(R.id.lib_search_result_item_ad_close_icon);
        csjIcon = findViewById(R.id.lib_search_result_item_ad_csj);
        adTip = findViewById(R.id.lib_search_result_item_ad_tip);

        adTip.setVisibility(View.VISIBLE);
        csjIcon.setVisibility(View.VISIBLE);

    }

    /**
     * 广告的统计
     * 第一步：统计展示量
     */
    private void advertViewReport() {

        // A show is reported on each call to loadData, and the fact is then recorded in
        // hasReportShowing on the shared advert.
        AdvertReportPresenter.reportAdvertShow(getData().advert, getFragment().getContext());
        getData().advert.hasReportShowing = true;

    }

    /**
     * 设置当前穿山甲广告信息
     */
    private void bindView(View containerView, TTFeedAd ttNativeAd) {

        //可根据广告类型，为containerView动态设置不同的广告View，在点击时设置该view即可
        List<View> clickView = new ArrayList<>();
        // The whole row is the click view, so a tap anywhere on it reaches onAdClicked. The
        // creative list stays empty, so no view is registered for download or call actions.
        clickView.add(containerView);

        //触发创意广告的view（点击下载或拨打电话）
        List<View> creativeViewList = new ArrayList<>();
        //如果需要点击图文区域也能进行下载或者拨打电话动作，请将图文区域的view传入

        ttNativeAd.registerViewForInteraction((ViewGroup) containerView, clickView, creativeViewList,
                new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {

                        // Both branches send a click report, and the flag only records that a
                        // first click was seen. For example, three taps give three reports, and
                        // hasReportClicked turns true on the first.
                        if (ad != null) {

                            Logger.d("sdk_chuanshanjia", "广告" + ad.getTitle() + "被点击");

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

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {

                        // 类型为创意的点击
                        if (ad != null) {

                            // Creative clicks are reported the same way as plain clicks and share
                            // the same hasReportClicked flag.
                            Logger.d("sdk_chuanshanjia", "广告" + ad.getTitle() + "被创意按钮被点击");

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

                    @Override
                    public void onAdShow(TTNativeAd ad) {

                        if (ad != null) {

                            // SDK show callbacks are only logged; the show report itself was
                            // already sent from loadData.
                            Logger.d("sdk_chuanshanjia", "广告" + ad.getTitle() + "展示");

                        }

                    }
                });
    }

    private void setAdTitle(String title) {

        titleTxt.setText(title);

    }

}
