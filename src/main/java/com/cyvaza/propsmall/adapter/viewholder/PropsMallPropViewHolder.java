package com.cyvaza.propsmall.adapter.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.router.launcher.ActivityLauncher;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.ScreenUtils;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.service.builder.RequestBuilder;
import com.cyvaza.service.request.ActionHandler;
import com.cyvaza.service.request.HttpRequest;
import com.cyvaza.framework.callback.InterceptorCallback;
import com.cyvaza.framework.beans.prop.PropBean;
import com.cyvaza.framework.request.gift.BuyAndSendGiftRequest;
import com.cyvaza.framework.request.gift.BuyGiftRequest;
import com.cyvaza.propsmall.R;
import com.cyvaza.propsmall.activity.PropBagDetailActivity;
import com.cyvaza.propsmall.activity.PropsMallActivity;

import org.apache.commons.lang3.math.NumberUtils;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class PropsMallPropViewHolder extends MageViewHolderForActivity<Activity, PropBean> implements View.OnClickListener, InterceptorCallback {
    public static int LAYOUT_ID = R.layout.jy_propsmall_item_group_props;

    private final static int TAG_GIFT = 999004;
    private final static int TAG_GIFT_BAG = 606;

    // Views区
    private GifImageView ivGif;
    private TextView tvPrice;
    private TextView tvName;

    public PropsMallPropViewHolder(@NonNull Activity context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews() {
        // 在这里绑定View
        ivGif = (GifImageView) findViewById(R.id.iv_gif);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvName = (TextView) findViewById(R.id.tv_name);
        // 绑定点击事件
        rootView.setOnClickListener(this);

    }

    @Override
    public void loadData() {
        if (getData().iconUrl != null) {
            Glide.with(getActivity())
                    .load(getData().iconUrl)
                    .into(ivGif);
            int width = (ScreenUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(getActivity(), 39.0F)) / 4; // 留边后平分屏幕宽度
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivGif.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            if (!StringUtils.isEmpty(getData().iconUrl) && getData().iconUrl.contains(".gif")) {
                Glide.with(getActivity())
                        .load(getData().iconUrl)
                        .into(ivGif);
            } else {
                ((com.bumptech.glide.RequestBuilder) Glide.with(getActivity())
                        .load(getData().iconUrl)
                        .centerCrop())
                        .into(ivGif);
            }
            tvName.setText(getData().name);
            tvPrice.setText(getData().priceDesc);
        }


    }

    @Override
    public void onClick(View v) {
        if (getData().tagId == TAG_GIFT) {
            HttpRequest request = (HttpRequest) new RequestBuilder<>("999006").build();
            request.setShowLoading(true).setData(getData()).setNeedConfirm(true)
                    .setTargetUid(((PropsMallActivity) getActivity()).userId)
                    .setCallback(new PropBuyCallback(PropsMallPropViewHolder.this))
                    .send(getActivity());

        }else if (getData().tagId == TAG_GIFT_BAG) {
            ActivityLauncher.from(PropBagDetailActivity.class).putObject("prop", getData())
                    .putExtra("uid", ((PropsMallActivity)getActivity()).userId)
                    .putExtra("rid",((PropsMallActivity)getActivity()).recordId)
                    .putExtra("isFromUPlus",((PropsMallActivity)getActivity()).fromUPlus)
                    .launch(getActivity());
        } else if (NumberUtils.isDigits(getData().actionId)) {
            RequestBuilder.getInstance().intercept(getActivity(), getData().actionId, PropsMallPropViewHolder.this);
        } else {
            ActivityLauncher.from(PropBagDetailActivity.class).putObject("prop", getData())
                    .putExtra("uid", ((PropsMallActivity)getActivity()).userId)
                    .putExtra("rid",((PropsMallActivity)getActivity()).recordId)
                    .putExtra("isFromUPlus",((PropsMallActivity)getActivity()).fromUPlus)
                    .launch(getActivity());
        }
    }

    /**
     * 拦截接口请求以后执行
     *
     * @param interfaceAction 接口名字
     * @param params          接口参数
     */

    @Override
    public void onRequestInterceptorSuccess(String interfaceAction, JSONObject params) {
        ((ActionHandler)new RequestBuilder(interfaceAction).buildWithParams(params)).execute(getActivity());
    }

    @Override
    public void onRequestInterceptorFail() {

    }

    @Override
    public void onRequestInterceptorHasService() {

    }

    // 单独购买礼物
    final void buyGift(PropBean prop) {
        BuyGiftRequest request = new BuyGiftRequest(prop);
        request.send(getActivity());
    }

    // 购买礼物并赠送给对方
    final void buyAndSendGift(PropBean prop) {
        BuyAndSendGiftRequest request = new BuyAndSendGiftRequest(prop, ((PropsMallActivity)getActivity()).userId, ((PropsMallActivity)getActivity()).fromUPlus);
        request.send(getActivity());
    }

}
