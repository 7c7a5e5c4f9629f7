/*
 * Binds a feed entry that carries a TTFeedAd native advert. loadData registers the item view with
 * the ad SDK for interaction, fills in the icon, title, description and first image, and then
 * reports a view once per advert. The SDK click callbacks feed the click report. The close icon
 * leads to the removal path, which deletes the entry from the shared DynamicDataCache and notifies
 * the MainDynamicFragment adapter. The report flags live on the advert bean rather than on the
 * holder, so they survive view recycling.
 */
package com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.app.base.fragments.ABFragment;
import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.log.Logger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.v1.dynamic.cache.DynamicDataCache;
import com.cyvaza.lib.square.v1.dynamic.fragment.MainDynamicFragment;
import com.cyvaza.libs.framework.advert.loader.AdvertReportPresenter;

import java.util.ArrayList;
import java.util.List;

public class DynamicCSJAdvertViewHolder extends MageViewHolderForFragment<ABFragment, DynamicDataBean> {
    public static int LAYOUT_ID = R.layout.lib_square_dynamic_advert_csj_item;

    protected TextView tvName;
    protected ImageView ivCloseIcon;
    protected TextView tvContent;
    protected CircleImageView avatar;
    protected TextView tvAttri;

    private RelativeLayout linkLayout;
    private TextView linkContent;
    private ImageView linkImage;
    private RequestManager mRequestManager;

    public DynamicCSJAdvertViewHolder(@NonNull Fragment context, @NonNull View itemView) {
        super(context, itemView);
        // The request manager is tied to the fragment, so Glide loads follow that fragment's
        // lifecycle.
        mRequestManager = Glide.with(getFragment());
    }

    @Override
    public void findViews() {
        tvName = (TextView) findViewById(R.id.tv_nick_name);
        ivCloseIcon = (ImageView) findViewById(R.id.iv_close);
        tvContent = (TextView) findViewById(R.id.tv_content);
        // The content text is hidden for every advert of this kind, and loadData never shows it
        // again.
        tvContent.setVisibility(View.GONE);
        avatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tvAttri = (TextView) findViewById(R.id.tv_attri);
        linkLayout = (RelativeLayout) findViewById(R.id.dynamic_container_link);
        linkContent = (TextView) findViewById(R.id.tv_link_text);
        linkImage = (ImageView) findViewById(R.id.iv_link_icon);

        ivCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry's dynamic id is the key used to find and drop it from the cache.
                OnNoInterestSuccess(getData().dynamicId);
            }
        });
    }

    @Override
    public void loadData() {
        final TTFeedAd csjAd= getData().advert.ttFeedAd;
        // With no feed ad, nothing is bound or registered, so the views keep whatever they showed
        // before.
        if (csjAd == null) {
            Logger.debug("", "");
            return;
        }
        // Registration happens on every bind, because a recycled item view may now carry a
        // different ad.
        setCsjAd(csjAd);

        TTImage image = csjAd.getIcon();
        // A missing or invalid icon clears the avatar, so a recycled row cannot keep the previous
        // advert's icon.
        if (image != null && image.isValid()) {
            mRequestManager.load(image.getImageUrl()).into(avatar);
        } else {
            mRequestManager.clear(avatar);
            avatar.setImageDrawable(null);
        }
        tvName.setText(csjAd.getTitle());
        tvAttri.setText("");

        linkContent.setText(csjAd.getDescription());
        // Only the first image of the ad is shown. A null or empty image list clears the link
        // image the same way an invalid image does.
        if(getData().advert.ttFeedAd.getImageList() != null && !getData().advert.ttFeedAd.getImageList().isEmpty()){
            TTImage image2 = getData().advert.ttFeedAd.getImageList().get(0);
            if (image2 != null && image2.isValid()) {
                mRequestManager.load(image2.getImageUrl()).into(linkImage);
            } else {
                mRequestManager.clear(linkImage);
                linkImage.setImageDrawable(null);
            }
        } else {
            mRequestManager.clear(linkImage);
            linkImage.setImageDrawable(null);
        }

        // This runs on every bind, but advertViewReport reports at most once per advert bean.
        advertViewReport();
    }

    private void setCsjAd(TTFeedAd csjAd){
        List<View> creativeViewList = new ArrayList<>();
        // The whole item view serves both as the interaction container and as the only creative
        // view. The click list is left empty.
        creativeViewList.add((ViewGroup)getItemView());
        ArrayList<View> clickViewList = new ArrayList<>();

        // 注册整个条目为广告的交互区域
        csjAd.registerViewForInteraction((ViewGroup)getItemView(), creativeViewList, clickViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // Both click callbacks route into advertClickReport. onAdShow only logs, because
                // view reporting is done in loadData.
                if (ad != null) {
                    Logger.warn("", "" + ad.getTitle() + "");
                    advertClickReport();
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null) {
                    Logger.warn("", "" + ad.getTitle() + "");
                    advertClickReport();
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (ad != null) {
                    Logger.warn("", "" + ad.getTitle() + "");
                }
            }
        });

    }


    /**
     * 广告展示上报
     */
    protected void advertViewReport() {
        // The flag is set on the advert bean after the first report, so scrolling the same entry
        // back into view does not report it again.
        if (getData().advert != null && !getData().advert.hasReportShowing) {
            AdvertReportPresenter.reportShow(getData().advert, getFragment().getContext());

            getData().advert.hasReportShowing = true;
        }
    }

    /**
     * 广告点击上报
     */
    protected void advertClickReport() {
        // Every call reports the click. Only the first call also logs the dynamic id and sets
        // hasReportClicked, so the flag records that a click happened rather than limiting how
        // often clicks are reported.
        if (!getData().advert.hasReportClicked) {
            Logger.info("" , "" + getData().dynamicId);

            AdvertReportPresenter.reportClick(getData().advert, getFragment());

            getData().advert.hasReportClicked = true;

        } else
            AdvertReportPresenter.reportClick(getData().advert, getFragment());
    }

    /**
     * 点击不感兴趣之后的调用的成功回调
     */
    public void OnNoInterestSuccess(String ads_id) {
        // Nothing is removed unless the host is a MainDynamicFragment. A cache index of -1 means
        // the entry is already gone, and the method does nothing. Otherwise the entry is removed
        // and its cache index is used directly as the adapter position. For example, removing
        // index 3 when 10 entries remain afterwards notifies a removal at 3 and a change for the 7
        // items at positions 3 to 9, so they rebind at their new positions.
        if (getFragment() instanceof MainDynamicFragment) {
            // 判断当前动态Id是否还存在
            int position = DynamicDataCache.getInstance().indexOfId(ads_id);

            // 判断这个动态Id是不是在其中存在
            if (position == -1)
                return;

            // 从缓存中删除这个动态
            DynamicDataCache.getInstance().removeById(position);

            // 从列表中移除这个动态
            ((MainDynamicFragment) getFragment()).getAdapter().notifyItemRemoved(position);

            // 更新其他Item的位置
            ((MainDynamicFragment) getFragment()).getAdapter().notifyItemRangeChanged(
                    position, DynamicDataCache.getInstance().getCount() - position
            );
        }
    }
}
