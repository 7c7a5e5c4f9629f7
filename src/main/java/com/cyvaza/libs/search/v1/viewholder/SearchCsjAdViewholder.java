/*
 * Shows one feed ad from the ad SDK as a row in the search list. The constructor gets a Glide
 * RequestManager for the fragment, and findViews looks up the row's views. loadData then registers
 * the row with the SDK for click callbacks, fills in the title and description, reports an
 * exposure and loads the first valid image into the icon. Exposure and click reports go through
 * AdvertReportPresenter and set flags on the bean's advert object, so that state lives with the
 * data rather than with this holder.
 */
package com.cyvaza.libs.search.v1.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.log.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cyvaza.libs.framework.advert.loader.AdvertReportPresenter;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v1.bean.SearchDataBean;
import com.cyvaza.libs.search.v1.fragment.SearchFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchCsjAdViewholder extends MageViewHolderForFragment<SearchFragment, SearchDataBean> {

    public static final int LAYOUT_ID = R.layout.lib_search_csjad_holder;

    /**
     * Tied to the fragment through Glide.with, so image loads follow the fragment's lifecycle.
     */
    private RequestManager mRequestManager;

    private ConstraintLayout mViewGroup;
    private TextView tvName;
    private TextView tvInfo;

    private ImageView roundedImageView;
    private TextView tvAdvertSee;

    public SearchCsjAdViewholder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
        mRequestManager = Glide.with(getFragment());
    }

    /**
     * 广告的item展示埋点
     */
    private void advertViewReport() {
        //广告曝光埋点
        AdvertReportPresenter.reportShow(getData().advert, getFragment().getContext());
        //标记该广告已经被上报过曝光数据
        getData().advert.hasReportShowing = true;
    }

    @Override
    public void loadData() {

        // Requires getData().advert and its ttFeedAd to be non-null. The item view must be a
        // ViewGroup because bindView casts it.
        bindView(getItemView(), getData().advert.ttFeedAd);

        tvName.setText(getData().advert.ttFeedAd.getTitle());
        tvInfo.setText(getData().advert.ttFeedAd.getDescription());

        //广告曝光埋点
        advertViewReport();

        //icon
        if (getData().advert.ttFeedAd.getImageList() != null && !getData().advert.ttFeedAd.getImageList().isEmpty()) {
            // Only the first image is used; a null or invalid image leaves the icon showing
            // whatever it already had.
            TTImage image = getData().advert.ttFeedAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                // The loaded image goes into the avatar view.
                mRequestManager.load(image.getImageUrl()).into(roundedImageView);
            }
        }
    }

    @Override
    public void findViews() {
        mViewGroup = (ConstraintLayout) findViewById(R.id.item_user_layout);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvInfo = (TextView) findViewById(R.id.tv_desc);
        roundedImageView = (ImageView) findViewById(R.id.iv_avater);
        tvAdvertSee = (TextView) findViewById(R.id.tv_advert_see);

    }

    /**
     * 填充广告信息
     */
    private void bindView(View container, TTFeedAd ad) {

        //可以被点击的view, 也可以把convertView放进来意味item可被点击
        List<View> clickViews = new ArrayList<>();
        // The whole row is the only click view, so a tap anywhere on it reaches onAdClicked.
        // creativeViews stays empty, so no view triggers the creative action.
        clickViews.add(container);

        //触发创意广告的view（点击下载或拨打电话）
        List<View> creativeViews = new ArrayList<>();

        // The SDK calls back here on clicks and on show.
        ad.registerViewForInteraction((ViewGroup) container, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    Logger.d("sdk_chuanshanjia", "广告" + ad.getTitle() + "被点击");

                    // The first click reports and sets hasReportClicked; later clicks report too.
                    // So every click is sent, and the flag only records that at least one was.
                    if (!getData().advert.hasReportClicked) {
                        //广告点击埋点
                        AdvertReportPresenter.reportClick(getData().advert, getFragment());
                        //标记该广告已经被上报过点击数据
                        getData().advert.hasReportClicked = true;

                    } else {
                        //广告点击埋点
                        AdvertReportPresenter.reportClick(getData().advert, getFragment());
                    }
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null) {
                    Logger.d("sdk_chuanshanjia", "广告" + ad.getTitle() + "被创意按钮被点击");

                    // Creative clicks follow the same rule as ordinary clicks and share the same
                    // hasReportClicked flag.
                    if (!getData().advert.hasReportClicked) {
                        //广告点击埋点
                        AdvertReportPresenter.reportClick(getData().advert, getFragment());
                        //标记该广告已经被上报过点击数据
                        getData().advert.hasReportClicked = true;

                    } else {
                        //广告点击埋点
                        AdvertReportPresenter.reportClick(getData().advert, getFragment());
                    }
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                // Only logs; the exposure report is sent from loadData, not from this callback.
                if (ad != null) {
                    Logger.d("sdk_chuanshanjia", "广告" + ad.getTitle() + "展示");
                }
            }
        });

    }
}
