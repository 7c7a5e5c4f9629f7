/*
 * Binds one backpack gift into a grid cell and turns a tap on the cell into a send of that gift.
 * The adapter creates it with an Activity or a Fragment host and calls bind for each position. The
 * click listener uses the gift from the latest bind. A tap writes that gift and the cell's adapter
 * position into the shared GiftSendState singleton, starts a SelectedGiftSender from the host and
 * closes the surrounding dialog.
 */
package com.cyvaza.lib.giftmall.layer.viewholder;

import android.app.Activity;
import android.content.Context;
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
import com.cyvaza.lib.giftmall.layer.request.SelectedGiftSender;
import com.cyvaza.lib.giftmall.layer.state.GiftSendState;
import com.cyvaza.lib.giftmall.mall.bean.GiftBean;
import com.cyvaza.libs.framework.listener.ActivityListener;

/**
 * 背包礼物适配器的viewHolder
 */

public class BackpackAreaItemHolder extends RecyclerView.ViewHolder {
    public static int layoutId = R.layout.jy_giftmall_layer_git_item_gift;
    /** layoutId, under the name the gift adapters inflate */
    public static int LAYOUT_ID = layoutId;

    private View rootView;
    private Context context;
    private ImageView tagImage;//标签图片
    private ImageView giftImage;//礼物图片
    private TextView nameText;//礼物名称
    private TextView discountText;//背包中的礼物数量
    private TextView priceText;//礼物价格
    private TextView continueSendText;//连送文本

    private GiftBean gift;
    private Activity activity;
    private Fragment fragment;
    private AppCompatDialog dialog;

    public BackpackAreaItemHolder(Activity act, View v, AppCompatDialog dialog) {
        super(v);
        this.activity = act;
        // An Activity host serves both as the Glide context and as the later sender host, and the
        // fragment field stays null.
        this.context = act;
        this.rootView = v;
        this.dialog =dialog;
        initViews();
    }

    public BackpackAreaItemHolder(Fragment fragment, View v, AppCompatDialog dialog) {
        super(v);
        this.fragment = fragment;
        if(fragment!=null){
            // The context comes from the fragment's current activity, so it is null if the
            // fragment is not attached when this runs.
            this.context = fragment.getActivity();
        }
        this.rootView = v;
        this.dialog = dialog;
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
        // INVISIBLE rather than GONE, so backpack cells keep the price row's space and line up
        // with priced cells built from the same layout.
        priceText.setVisibility(View.INVISIBLE);
        continueSendText = (TextView) rootView.findViewById(R.id.tv_continue_send);
        rootView.setOnClickListener(new ActivityListener() {
            @Override
            public void onClickView(View v) {
                // Taps do nothing until a recipient uid is set in GiftSendState; with no uid the
                // dialog also stays open.
                if(!StringUtil2.isEmpty(GiftSendState.getInstance().getToUid())){
                    GiftSendState.getInstance().setGift(gift);
                    // The adapter position is stored through setCount, and both values are written
                    // before send() runs.
                    GiftSendState.getInstance().setCount(getAdapterPosition());
                    openBackpackDialog();
                    //背包礼物列表点击，关闭该弹框
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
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
        // Shows the owned quantity followed by the unit string, e.g. bagCount 3 gives "3" plus
        // that unit.
        discountText.setText(gift.bagCount + context.getString(R.string.lib_giftmall_bag_count_unit));
        if (!StringUtil2.isEmpty(gift.tagUrl)) {
            Glide.with(context).load(gift.tagUrl).into(tagImage);
            tagImage.setVisibility(View.VISIBLE);
        } else {
            tagImage.setVisibility(View.GONE);
        }
        // Visibility is set in both branches because recycled cells keep the previous gift's
        // state: comboCount 5 shows "5连送", and 0 or less hides the label.
        if (gift.comboCount > 0) {
            continueSendText.setVisibility(View.VISIBLE);
            continueSendText.setText(gift.comboCount + "连送");
        } else {
            continueSendText.setVisibility(View.GONE);
        }
    }

    private void openBackpackDialog(){
        // An activity host takes priority over a fragment. The host must be an ABActivity or an
        // ABFragment, or the cast throws ClassCastException.
        if(activity!=null){
            new SelectedGiftSender((ABActivity)activity).send();
        }else if(fragment!=null){
            new SelectedGiftSender((ABFragment)fragment).send();
        }
    }
}
