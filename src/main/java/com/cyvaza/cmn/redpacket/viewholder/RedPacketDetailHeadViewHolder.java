package com.cyvaza.cmn.redpacket.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyvaza.cmn.redpacket.R;
import com.cyvaza.cmn.redpacket.bean.RedPacketBean;

import syvelio.framework.viewholder.MageHostViewHolder;

/**
 * 红包详情页的页头：发红包的人、寄语与金额
 */
public class RedPacketDetailHeadViewHolder extends MageHostViewHolder<Object, RedPacketBean> {

    public static final int LAYOUT_ID = R.layout.jy_red_packet_detail_head;

    private ImageView avatarIv;
    private TextView nameTv;
    private TextView contentTv;
    private TextView moneyTv;

    public RedPacketDetailHeadViewHolder(@NonNull Object host, @NonNull View itemView) {
        super(host, itemView);
    }

    @Override
    public void findViews() {
        avatarIv = findViewById(R.id.red_packet_avatar_iv);
        nameTv = findViewById(R.id.red_packet_name_tv);
        contentTv = findViewById(R.id.red_packet_content_tv);
        moneyTv = findViewById(R.id.red_packet_money_tv);
    }

    @Override
    public void loadData() {
        RedPacketBean bean = getData();
        loadImage(avatarIv, bean.getAvatar());
        nameTv.setText(bean.getNickName() + "的" + bean.getPacketTypeContent());
        contentTv.setText(bean.getContent());
        moneyTv.setText(bean.getMoney());
    }
}
