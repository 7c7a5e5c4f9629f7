/*
 * Binds a feed advert supplied by the Bytedance open ad SDK as a TTFeedAd. It registers the item
 * view with the SDK for interaction and fills the title, description, icon and first image through
 * Glide. A show report is sent once per bean and a click report on every SDK click callback. The
 * close icon removes the item from DynamicDataManager and notifies the hosting
 * MainDynamicFragment's adapter. loadData reads getData().advert.csjAdvert without null checks, so
 * those objects must be present before binding.
 */
package com.cyvaza.lib.square.dynamic.viewholder.dynamic;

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
import syvelio.mage.log.LogUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.dynamic.fragment.MainDynamicFragment;
import com.cyvaza.libs.framework.advert.report.AdvertReportUtils;
import com.cyvaza.lib.square.dynamic.data.DynamicDataManager;

import java.util.ArrayList;
import java.util.List;

public class DynamicCSJAdvertViewHolder extends MageViewHolderForFragment<ABFragment, DynamicDataBean> {
    public static int LAYOUT_ID = R.layout.lib_square_dynamic_advert_csj_item;

    protected TextView tvName;
    protected ImageView ivCloseIcon;
    protected TextView tvContent;
    protected CircleImageView avatar;
    protected TextView tvAttri;// 属性值

    // 链接配置
    private RelativeLayout linkLayout;
    private TextView linkContent;// 链接描述
    private ImageView linkImage;

    /**
     * A Glide RequestManager bound to the fragment's lifecycle; it is also used to cancel earlier
     * loads before a view is cleared.
     */
    private RequestManager mRequestManager = Glide.with(getFragment());

    public DynamicCSJAdvertViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        tvName = (TextView) findViewById(R.id.tv_nick_name);
        ivCloseIcon = (ImageView) findViewById(R.id.iv_close);
        tvContent = (TextView) findViewById(R.id.tv_content);
        // This holder never makes the content text visible again.
        tvContent.setVisibility(View.GONE);

        avatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tvAttri = (TextView) findViewById(R.id.tv_attri);

        linkLayout = (RelativeLayout) findViewById(R.id.dynamic_container_link);

        linkContent = (TextView) findViewById(R.id.tv_link_text);
        linkImage = (ImageView) findViewById(R.id.iv_link_icon);

        ivCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is looked up by dynamicId rather than by adapter position.
                OnNoInterestSuccess(getData().dynamicId);
            }
        });
    }

    @Override
    public void loadData() {
        TTFeedAd ttFeedAd = getData().advert.csjAdvert.getTtFeedAd();
        // The item view is registered with the SDK before the views are filled in.
        setCsjAd(ttFeedAd);

        // The icon loads only when the SDK marks it valid. Otherwise the avatar is cleared.
        TTImage icon = ttFeedAd.getIcon();
        if (icon != null && icon.isValid()) {
            mRequestManager.load(icon.getImageUrl()).into(avatar);
        } else {
            // Clears any pending Glide request first, so an earlier load cannot finish into the
            // reused avatar after it has been emptied.
            mRequestManager.clear(avatar);
            avatar.setImageDrawable(null);
        }

        tvName.setText(ttFeedAd.getTitle());
        tvAttri.setText("广告");

        linkContent.setText(ttFeedAd.getDescription());
        // Only the first image of the ad is used, as the link thumbnail. A missing list or an
        // invalid image clears the view instead.
        if (getData().advert.csjAdvert.getTtFeedAd().getImageList() != null && !getData().advert.csjAdvert.getTtFeedAd().getImageList().isEmpty()) {
            TTImage image = getData().advert.csjAdvert.getTtFeedAd().getImageList().get(0);
            if (image != null && image.isValid()) {
                mRequestManager.load(image.getImageUrl()).into(linkImage);
            } else {
                mRequestManager.clear(linkImage);
                linkImage.setImageDrawable(null);
            }
        } else {
            mRequestManager.clear(linkImage);
            linkImage.setImageDrawable(null);
        }

        // Called on every bind. The flag in advertViewReport keeps rebinds of the same bean, for
        // example after scrolling, from reporting twice.
        advertViewReport();
    }

    private void setCsjAd(TTFeedAd ttFeedAd) {
        List<View> clickViews = new ArrayList<>();
        // The whole item view is the only click view, and the creative list is passed empty.
        clickViews.add((ViewGroup) getItemView());

        List<View> creativeViews = new ArrayList<>();

        ttFeedAd.registerViewForInteraction((ViewGroup) getItemView(), clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, final TTNativeAd ad) {
                // Both click callbacks go through advertClickReport; onAdShow only logs.
                if (ad != null) {
                    LogUtils.d("csjAd", "广告" + ad.getTitle() + "被点击");
                    advertClickReport();
                }
            }

            @Override
            public void onAdCreativeClick(View view, final TTNativeAd ad) {
                if (ad != null) {
                    LogUtils.d("csjAd", "广告" + ad.getTitle() + "被创意按钮被点击");
                    advertClickReport();
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (ad != null) {
                    LogUtils.d("csjAd", "广告" + ad.getTitle() + "展示");
                }
            }
        });
    }

    // 广告上报展示
    protected void advertViewReport() {
        // The flag lives on the advert bean rather than the holder, so it persists across holder
        // reuse.
        if (getData().advert != null && getData().advert.hasReportShowing == false) {
            AdvertReportUtils.reportView(getData().advert, getFragment().getContext());
            getData().advert.hasReportShowing = true;
        }
    }

    // 广告上报点击
    protected void advertClickReport() {
        // Both branches call reportClick, so every click is reported. The flag and the log line
        // only mark the first click.
        if (getData().advert.hasReportClicked == false) {
            LogUtils.log("LLL", "advert click id = " + getData().dynamicId);

            AdvertReportUtils.reportClick(getData().advert, getFragment());
            getData().advert.hasReportClicked = true;
        } else {
            AdvertReportUtils.reportClick(getData().advert, getFragment());
        }
    }

    /**
     * 不喜欢成功
     */

    public void OnNoInterestSuccess(String dynamicId) {
        // Has effect only when hosted by MainDynamicFragment; other hosts ignore the close tap.
        if (getFragment() instanceof MainDynamicFragment) {
            int index = DynamicDataManager.getInstance().indexOfDynamicId(dynamicId);
            // -1 means the id is no longer in the list, for example after a repeated tap, so there
            // is nothing to remove.
            if (index == -1) {
                return;
            }

            // The data is removed before the adapter is notified, and the manager index is used
            // directly as the adapter position. The adapter's order must therefore match the
            // manager's list. The range covers every item after the removed one; for example,
            // removing index 3 when 10 items remain rebinds 7 items.
            DynamicDataManager.getInstance().removeItem(index);
            ((MainDynamicFragment) getFragment()).getAdapter().notifyItemRemoved(index);
            ((MainDynamicFragment) getFragment()).getAdapter().notifyItemRangeChanged(index, DynamicDataManager.getInstance().size() - index);
        }
    }

}
