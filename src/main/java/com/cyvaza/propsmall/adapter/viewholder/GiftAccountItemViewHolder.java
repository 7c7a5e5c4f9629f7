/*
 * Binds one prop of a gift-account group to a cell that shows its image, name, green count and
 * price, and turns a tap on the cell into an HTTP request built from code "999006" with the prop
 * as its data. The group bean passed to the constructor picks the target: a group type of "3"
 * sends an empty target uid. Any other type uses the host's userId, or the cached UserCache uid
 * when that is empty, and each of the three branches attaches its own callback that holds this
 * holder. The host is cast to GiftAccountActivity to read its userId, recordId and fromUPlus
 * fields.
 */
package com.cyvaza.propsmall.adapter.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.protocol.builder.RequestBuilder;
import com.cyvaza.protocol.request.HttpRequest;
import com.cyvaza.framework.beans.prop.PropAccountBean;
import com.cyvaza.framework.beans.prop.PropBean;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.task.prop.SendPropTask;
import com.cyvaza.propsmall.R;
import com.cyvaza.propsmall.activity.GiftAccountActivity;

import pl.droidsonroids.gif.GifImageView;

public class GiftAccountItemViewHolder extends MageViewHolderForActivity<Activity, PropBean> implements View.OnClickListener {

    /**
     * Item layout; PropAccountItemViewHolder uses the same layout, so the view ids looked up in
     * findViews have to exist in it for both classes.
     */
    public static int LAYOUT_ID = R.layout.jy_propsmall_item_gift_account_gift;

    private GifImageView ivGif;
    private TextView tvCount;
    private TextView tvName;
    private TextView tvPrice;
    /**
     * Group bean supplied by the creator at construction; only its type is read, and only in
     * onClick.
     */
    private PropAccountBean propBagBean;

    public GiftAccountItemViewHolder(@NonNull Activity host, @NonNull View itemView, PropAccountBean propBagBean) {
        super(host, itemView);
        this.propBagBean = propBagBean;
    }

    /**
     * 赠送道具
     */
    final void sendProp(PropBean propBean, String userId) {
        // A non-empty recordId on the host takes priority, and fromUPlus is passed as the task's
        // third argument only when recordId is empty.
        if (StringUtils.isEmpty(((GiftAccountActivity) getActivity()).recordId)) {
            new SendPropTask(propBean, userId, ((GiftAccountActivity) getActivity()).fromUPlus).send(getActivity());
        } else {
            new SendPropTask(propBean, userId, ((GiftAccountActivity) getActivity()).recordId).send(getActivity());
        }

    }

    /**
     * 绑定控件
     */
    @Override
    public void findViews() {
        // These fields stay null until findViews runs, so loadData depends on it having run first.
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
        // The count gets an "x" prefix, so a count of 5 shows as "x5".
        tvCount.setText("x" + getData().count);
        tvPrice.setText(getData().price);

        // The listener is attached on bind rather than in findViews, so a cell becomes clickable
        // only once data is bound; rebinding just sets the same listener again.
        rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // This check guards the casts below; with any other host the tap does nothing.
        if (getActivity() instanceof GiftAccountActivity) {
            // 类型为3时不指定赠送对象
            if ("3".equals(propBagBean.type)) {
                ((HttpRequest) new RequestBuilder<>("999006")
                        .build())
                        .setEnabled(true)
                        .setData(getData())
                        .setCancelable(false)
                        .setTargetUid("")
                        .setCallback(new SelfSendCallback(this))
                        .start(getActivity());
            } else {
                // Trace for a group type other than "3": host userId "" targets the cached uid
                // with SendMeCallback, while userId "42" targets "42" with a SendToUserCallback
                // that carries "42".
                String userId = ((GiftAccountActivity) getActivity()).userId;
                if (StringUtils.isEmpty(userId)) {
                    ((HttpRequest) new RequestBuilder<>("999006")
                            .build())
                            .setEnabled(true)
                            .setData(getData())
                            .setCancelable(false)
                            .setTargetUid("" + UserCache.getUid())
                            .setCallback(new SendMeCallback(this))
                            .start(getActivity());
                } else {
                    ((HttpRequest) new RequestBuilder<>("999006")
                            .build())
                            .setEnabled(true)
                            .setData(getData())
                            .setCancelable(false)
                            .setTargetUid(userId)
                            .setCallback(new SendToUserCallback(this, userId))
                            .start(getActivity());
                }
            }

        }
    }
}
