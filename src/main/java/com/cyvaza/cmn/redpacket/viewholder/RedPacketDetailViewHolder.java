package com.cyvaza.cmn.redpacket.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyvaza.cmn.redpacket.R;
import com.cyvaza.cmn.redpacket.bean.RedPacketBean;

import syvelio.framework.viewholder.MageHostViewHolder;

/**
 * 红包的一行（详情页的领取人，我的红包列表的红包）：头像、昵称、寄语、金额与时间
 */
public class RedPacketDetailViewHolder extends MageHostViewHolder<Object, RedPacketBean> {

    public static final int LAYOUT_ID = R.layout.jy_red_packet_detail_item;

    private ImageView avatarIv;
    private TextView nameTv;
    private TextView contentTv;
    private TextView moneyTv;
    private TextView timeTv;

    public RedPacketDetailViewHolder(@NonNull Object host, @NonNull View itemView) {
        super(host, itemView);
    }

    @Override
    public void findViews() {
        avatarIv = findViewById(R.id.red_packet_avatar_iv);
        nameTv = findViewById(R.id.red_packet_name_tv);
        contentTv = findViewById(R.id.red_packet_content_tv);
        moneyTv = findViewById(R.id.red_packet_money_tv);
        timeTv = findViewById(R.id.red_packet_time_tv);
    }

    @Override
    public void loadData() {
        RedPacketBean bean = getData();
        loadImage(avatarIv, bean.getAvatar());
        nameTv.setText(bean.getNickName());
        contentTv.setText(bean.getContent());
        moneyTv.setText(bean.getMoney());
        timeTv.setText(bean.getTime());
    }
}
