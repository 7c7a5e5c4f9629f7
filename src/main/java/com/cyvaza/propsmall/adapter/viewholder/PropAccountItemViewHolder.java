/*
 * Shows one prop of an account group with its image, name, green "x" count and price. Any tap
 * starts a "999006" request with the prop as data, an empty target uid and a PropAccountCallback.
 * Unlike the gift-account item, it reads no group type and no host user, so every tap builds the
 * same kind of request.
 */
package com.cyvaza.propsmall.adapter.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.bumptech.glide.Glide;
import com.cyvaza.protocol.builder.RequestBuilder;
import com.cyvaza.protocol.request.HttpRequest;
import com.cyvaza.framework.beans.prop.PropBean;
import com.cyvaza.propsmall.R;

import pl.droidsonroids.gif.GifImageView;

public class PropAccountItemViewHolder extends MageViewHolderForActivity<Activity, PropBean> implements View.OnClickListener {

    /**
     * Reuses the gift-account item layout, so the ids looked up in findViews come from that
     * layout.
     */
    public static int LAYOUT_ID = R.layout.jy_propsmall_item_gift_account_gift;

    private GifImageView ivGif;
    private TextView tvCount;
    private TextView tvName;
    private TextView tvPrice;

    public PropAccountItemViewHolder(@NonNull Activity host, @NonNull View itemView) {
        super(host, itemView);
    }

    /**
     * 绑定控件
     */
    @Override
    public void findViews() {
        ivGif = (GifImageView) findViewById(R.id.iv_gif);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvCount = (TextView) findViewById(R.id.tv_count);
    }

    /**
     * 加载数据显示在控件上
     */
    @Override
    public void loadData() {

        Glide.with(getActivity()).load(getData().imageUrl).into(ivGif);
        tvName.setText(getData().name);
        tvCount.setTextColor(Color.GREEN);
        tvCount.setText("x" + getData().count);
        tvPrice.setText(getData().price);

        // Attached on bind, so a cell reacts to taps only after its data has been bound.
        rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ((HttpRequest) new RequestBuilder<>("999006")
                .build())
                .setEnabled(true)
                .setData(getData())
                .setCancelable(false)
                .setTargetUid("")
                .setCallback(new PropAccountCallback(this))
                .start(getActivity());
    }
}
