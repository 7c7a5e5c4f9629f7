package com.cyvaza.cmn.redpacket.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.cmn.redpacket.R;
import com.cyvaza.cmn.redpacket.bean.RedPacketBean;
import com.cyvaza.cmn.redpacket.bean.RedPacketConfContent;
import com.cyvaza.cmn.redpacket.callback.RedPacketCallback;
import com.cyvaza.cmn.redpacket.data.RedPacketListAdapter;
import com.cyvaza.cmn.redpacket.presenter.RedPacketListPresenter;
import com.cyvaza.cmn.redpacket.viewholder.RedPacketDetailViewHolder;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.adapter.template.ItemViewTypeProvider;

import java.util.ArrayList;

/**
 * 我的红包的一页（收到的或发出的）：个数与更新时间、红包列表、底部文案；每次显示时重新加载
 */
public abstract class RedPacketListFragment extends Fragment implements RedPacketCallback {

    private final RedPacketListAdapter listData = new RedPacketListAdapter();
    private AdapterForFragment adapter;
    private TextView summaryTv;
    private TextView bottomTv;

    /** The list's kind on the server: "received" or "sent". */
    abstract String getListType();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jy_red_packet_fragment_list, container, false);
        summaryTv = view.findViewById(R.id.red_packet_summary_tv);
        bottomTv = view.findViewById(R.id.red_packet_bottom_tv);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getItemViewType(int position) {
                return RedPacketBean.TYPE_RECEIVER;
            }
        }).registerViewHolder(RedPacketBean.TYPE_RECEIVER, RedPacketDetailViewHolder.class)
                .setDataSource(listData)
                .build();
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        new RedPacketListPresenter(this).requestList(this, getListType());
    }

    @Override
    public void onRedPacketsLoaded(ArrayList<RedPacketBean> list, long totalCount, String updateTime) {
        listData.clear();
        listData.addAll(list);
        adapter.notifyDataSetChanged();
        summaryTv.setText("共" + totalCount + "个红包  更新于" + updateTime);
    }

    @Override
    public void onConfLoaded(RedPacketConfContent conf) {
        bottomTv.setText(conf.getBottom());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listData.release();
    }
}
