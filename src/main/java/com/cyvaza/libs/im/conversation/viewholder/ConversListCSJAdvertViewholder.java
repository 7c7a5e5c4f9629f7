/*
 * Shows a feed ad from the ad SDK as a row in the conversation list. loadData takes the TTFeedAd
 * from the bound item's advert, registers the whole row with the SDK for clicks, loads the first
 * valid image into the avatar, fills title and description and reports a show. Click callbacks
 * from the SDK check the network and then report a click for the same advert, while the close
 * button asks a MessageMainFragment to hide the row at its adapter position.
 */
package com.cyvaza.libs.im.conversation.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.NetworkUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cyvaza.libs.framework.advert.loader.AdvertReportPresenter;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.ToastUtil2;
import com.cyvaza.libs.im.MessageMainFragment;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.conversation.model.ConversationItem;
import com.cyvaza.sdk.im.db.entity.ConversationEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲广告消息条目ViewHolder
 */
public class ConversListCSJAdvertViewholder extends MageViewHolderForFragment<Fragment, ConversationEntity> {

    public static final int LAYOUT_ID = R.layout.lib_message_item_msg_csjadvert_layout;

    /**
     * Created from the fragment, so Glide ties image requests to that fragment's lifecycle.
     */
    private RequestManager mRequestManager;

    private ImageView iv_avatar;
    private TextView tv_title;
    private TextView tv_sub_title;
    private TextView tvAdFlag;

    /**
     * Stored by loadData; the SDK click callbacks read model.advert through it.
     */
    private ConversationItem model;

    private TTFeedAd ttFeedAd;

    public ConversListCSJAdvertViewholder(@NonNull Fragment context, @NonNull View itemView) {
        super(context, itemView);
        // Needs getFragment to be usable already inside the constructor, since the request manager
        // is built here.
        mRequestManager = Glide.with(getFragment());
    }

    @Override
    public void findViews() {
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_sub_title = (TextView) findViewById(R.id.tv_sub_title);
        tvAdFlag = (TextView) findViewById(R.id.tv_ad_flag);

        // Only a MessageMainFragment host hides the row; with any other fragment the close tap
        // does nothing.
        findViewById(R.id.iv_close).setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // 让Fragment处理关闭一条消息的行为
                if (getFragment() instanceof MessageMainFragment) {
                    ((MessageMainFragment) getFragment()).onItemHidden(getAdapterPosition());
                }
            }
        });


    }

    @Override
    public void loadData() {

        model = (ConversationItem) getData();
        // model.advert must be non-null here; only the ad inside it may be absent.
        ttFeedAd = model.advert.ttFeedAd;

        // Without an ad nothing is bound, filled or reported for this row.
        if (ttFeedAd != null) {
            // 关联数据，绑定后按钮点击会有效
            bindView(getItemView(), ttFeedAd);
            tvAdFlag.setVisibility(View.VISIBLE);
            // Only the first image is used; a null or empty list, or an invalid first image,
            // leaves the avatar untouched.
            if (ttFeedAd.getImageList() != null && !ttFeedAd.getImageList().isEmpty()) {
                TTImage image = ttFeedAd.getImageList().get(0);
                if (image != null && image.isValid()) {
                    //展示 url 请求到的图片
                    mRequestManager.load(image.getImageUrl()).into(iv_avatar);
                }
            }
            tv_title.setText(ttFeedAd.getTitle());
            tv_sub_title.setText(ttFeedAd.getDescription());

            // 上报广告展示
            AdvertReportPresenter.reportShow(model.advert, getFragment().getContext());

        }


    }

    /**
     * Registers bindTab as the only click view and passes an empty creative list, so creative
     * clicks come only from views the SDK itself handles.
     */
    private void bindView(View bindTab, TTFeedAd ad) {
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(bindTab);
        List<View> creativeViewList = new ArrayList<>();
        // The cast requires the row's root view to be a ViewGroup.
        ad.registerViewForInteraction((ViewGroup) bindTab, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // An offline click only shows a toast and is not reported.
                if (!NetworkUtil.isNetworkAvailable(getFragment().getActivity())) {
                    ToastUtil2.showResultToastByRes(R.string.jy_network_not_available, false);
                    return;
                }

                if (ad != null) {
                    Logger.d("sdk_chuanshanjia", "广告" + ad.getTitle() + "被点击");

                    // 上报广告点击
                    if (!model.advert.hasReportClicked) {
                        AdvertReportPresenter.reportClick(model.advert, getFragment());
                        model.advert.hasReportClicked = true;
                    } else {
                        AdvertReportPresenter.reportClick(model.advert, getFragment());
                    }
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (!NetworkUtil.isNetworkAvailable(getFragment().getActivity())) {
                    ToastUtil2.showResultToastByRes(R.string.jy_network_not_available, false);
                    return;
                }

                if (ad != null) {
                    Logger.d("sdk_chuanshanjia", "广告" + ad.getTitle() + "被创意按钮被点击");

                    // 上报广告点击
                    if (!model.advert.hasReportClicked) {
                        AdvertReportPresenter.reportClick(model.advert, getFragment());
                        model.advert.hasReportClicked = true;
                    } else {
                        AdvertReportPresenter.reportClick(model.advert, getFragment());
                    }
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (ad != null) {
                    Logger.d("sdk_chuanshanjia", "广告" + ad.getTitle() + "展示");
                }
            }
        });
    }

}
