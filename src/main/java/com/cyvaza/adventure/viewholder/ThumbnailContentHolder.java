package com.cyvaza.adventure.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.adventure.R;
import com.cyvaza.adventure.bean.RewardContentBean;

import syvelio.mage.jump.builder.JumpBuilder;
import syvelio.mage.utils.StringUtils;

/** A video as its cover with the length; a tap plays it (jump PlayVideo). */
public class ThumbnailContentHolder extends RewardContentHolder {

    private final Context context;
    private final RewardContentBean bean;
    private final View rootView;

    ThumbnailContentHolder(ReleasedOfferRewardResponseViewHolder row, Context context, RewardContentBean bean) {
        this(context, bean);
    }

    protected ThumbnailContentHolder(Context context, RewardContentBean bean) {
        this.context = context;
        this.bean = bean;
        rootView = LayoutInflater.from(context).inflate(R.layout.jy_adventure_content_thumbnail, null);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void bindData() {
        if (!StringUtils.isEmpty(bean.getExtra())) {
            Glide.with(context).load(bean.getExtra()).into((ImageView) rootView.findViewById(R.id.iv_cover));
        }
        ((TextView) rootView.findViewById(R.id.tv_duration)).setText(bean.getDuration() + "\"");
        rootView.setOnClickListener(v -> JumpBuilder.create("PlayVideo").put("videoPath", bean.getContentUrl()).go(context));
    }
}
