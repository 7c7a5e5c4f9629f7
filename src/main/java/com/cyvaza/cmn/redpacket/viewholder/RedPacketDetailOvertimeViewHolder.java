package com.cyvaza.cmn.redpacket.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.cyvaza.cmn.redpacket.R;
import com.cyvaza.cmn.redpacket.bean.RedPacketBean;

import syvelio.framework.viewholder.MageHostViewHolder;

/**
 * 红包详情页最后一行：红包已过期的提示（文字在布局中）
 */
public class RedPacketDetailOvertimeViewHolder extends MageHostViewHolder<Object, RedPacketBean> {

    public static final int LAYOUT_ID = R.layout.jy_red_packet_detail_overtime;

    public RedPacketDetailOvertimeViewHolder(@NonNull Object host, @NonNull View itemView) {
        super(host, itemView);
    }

    @Override
    public void findViews() {
    }

    @Override
    public void loadData() {
    }
}
