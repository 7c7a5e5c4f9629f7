/*
 * Binds one mall gift into a grid cell and turns a tap into a purchase. The adapter creates it
 * with an Activity or a Fragment host and calls bind for each position, and the click listener
 * uses the gift from the latest bind. A tap reports the gift's tracking event, writes the gift and
 * the cell's adapter position into the shared GiftBuyState singleton, starts a GiftPurchaser from
 * the host and closes the surrounding dialog.
 */
package com.cyvaza.lib.giftmall.layer.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.activities.ABActivity;
import syvelio.app.base.fragments.ABFragment;
import syvelio.mage.util.StringUtil2;

import com.bumptech.glide.Glide;
import com.cyvaza.lib.giftmall.R;
import com.cyvaza.lib.giftmall.layer.request.GiftPurchaser;
import com.cyvaza.lib.giftmall.layer.state.GiftBuyState;
import com.cyvaza.lib.giftmall.mall.bean.GiftBean;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.SpmReporter;

public class GiftAreaItemHolder extends RecyclerView.ViewHolder {
    public static int layoutId = R.layout.jy_giftmall_layer_git_item_gift;
    /** layoutId, under the name the gift adapters inflate */
    public static int LAYOUT_ID = layoutId;

    private View rootView;
    private Context context;
    private ImageView tagImage;//标签图片
    private ImageView giftImage;//礼物图片
    private TextView nameText;//礼物名称
    private TextView discountText;//优惠说明
    private TextView priceText;//礼物价格
    private TextView continueSendText;//连送文本

    private GiftBean gift;
    private Activity activity;
    private Fragment fragment;
    private AppCompatDialog dialog;

    public GiftAreaItemHolder(Activity act, View v, AppCompatDialog dialog) {
        super(v);
        this.activity = act;
        this.context = act;
        this.dialog = dialog;
        this.rootView = v;
        initViews();
    }

    public GiftAreaItemHolder(Fragment fragment, View v, AppCompatDialog dialog) {
        super(v);
        this.fragment = fragment;
        if(fragment!=null){
            // Null when the fragment is not attached to an activity at construction.
            this.context = fragment.getActivity();
        }
        this.dialog =dialog;
        this.rootView = v;
        initViews();
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        tagImage = (ImageView) rootView.findViewById(R.id.iv_tag);
        giftImage = (ImageView) rootView.findViewById(R.id.iv_gift);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        discountText = (TextView) rootView.findViewById(R.id.tv_discount);
        priceText = (TextView) rootView.findViewById(R.id.tv_price);
        continueSendText = (TextView) rootView.findViewById(R.id.tv_continue_send);
        // Strikes through the price, keeping the paint's other flags.
        priceText.getPaint().setFlags(priceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置Text文字中间横线
        rootView.setOnClickListener(new ActivityListener() {
            @Override
            public void onClickView(View v) {
                // Unlike the backpack cell, there is no recipient check: every tap reports, stores
                // state and purchases, using the gift from the latest bind.
                SpmReporter.reportEventWithType(context,gift.reportId,gift.reportType,"",gift.reportExtra);
                GiftBuyState.getInstance().setGift(gift);
                // The value from getAdapterPosition is stored through setCount before purchase()
                // runs; during a removal it can be RecyclerView.NO_POSITION (-1).
                GiftBuyState.getInstance().setCount(getAdapterPosition());
                openGiftDialog();
                //点击礼物icon，关闭礼物弹框
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 更新UI界面
     */
    public void bind(GiftBean gift) {
        this.gift = gift;
        gift.shareFields();
        nameText.setText(gift.name);
        Glide.with(context).load(gift.iconUrl).into(giftImage);
        if (!StringUtil2.isEmpty(gift.tagUrl)) {
            Glide.with(context).load(gift.tagUrl).into(tagImage);
            tagImage.setVisibility(View.VISIBLE);
        } else {
            tagImage.setVisibility(View.GONE);
        }
        discountText.setText(gift.discount);
        // An empty price clears the text, so a recycled cell does not keep the previous gift's
        // price.
        if (!StringUtil2.isEmpty(gift.price)) {
            priceText.setText(gift.price);
        } else {
            priceText.setText("");
        }
        // comboCount 5 shows "5连送", and 0 or less hides the label; both branches set visibility
        // because cells are reused.
        if (gift.comboCount > 0) {
            continueSendText.setVisibility(View.VISIBLE);
            continueSendText.setText(gift.comboCount + "连送");
        } else {
            continueSendText.setVisibility(View.GONE);
        }
    }

    private void openGiftDialog(){
        // The activity host takes priority. It must be an ABActivity, or the fragment an
        // ABFragment, or the cast throws ClassCastException.
        if(activity!=null){
            new GiftPurchaser((ABActivity)activity).purchase();
        }else if(fragment!=null){
            new GiftPurchaser((ABFragment)fragment).purchase();
        }
    }

}
