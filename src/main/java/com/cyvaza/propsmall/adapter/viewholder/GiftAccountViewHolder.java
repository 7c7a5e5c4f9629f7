/*
 * Renders a gift-account group: its title, a horizontal list of its props through
 * GiftAccountGiftAdapter, and a send button that is visible only for groups of type "3". The
 * button's label and enabled state come from the group's status and from whether the host
 * GiftAccountActivity has a userId. Tapping the button sends the group's first prop through
 * SendPropTask to the host's userId, or to the cached uid when that is empty, after tagging the
 * prop with a fixed sendFrom code.
 */
package com.cyvaza.propsmall.adapter.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.beans.prop.PropAccountBean;
import com.cyvaza.framework.beans.prop.PropBean;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.task.prop.SendPropTask;
import com.cyvaza.propsmall.R;
import com.cyvaza.propsmall.activity.GiftAccountActivity;
import com.cyvaza.propsmall.adapter.GiftAccountGiftAdapter;

public class GiftAccountViewHolder extends MageViewHolderForActivity<Activity, PropAccountBean> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_propsmall_item_gift_account;

    private TextView tvName;
    private TextView tvSend;
    private RecyclerView recyclerView;

    public GiftAccountViewHolder(@NonNull Activity host, @NonNull View itemView) {
        super(host, itemView);
    }

    /**
     * 绑定控件
     */
    @Override
    public void findViews() {
        tvName = (TextView) findViewById(R.id.tv_name);
        tvSend = (TextView) findViewById(R.id.tv_send);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The horizontal layout manager is set once here; loadData only replaces the adapter on
        // each bind.
        recyclerView.setLayoutManager(layoutManager);

        // The listener is attached once, and onClick still checks the view id before acting.
        tvSend.setOnClickListener(this);
    }

    /**
     * 加载数据显示在控件上
     */
    @Override
    public void loadData() {
        tvName.setText(getData().title);

        // Trace: type "3" with status "0" and an empty host userId gives a visible, enabled "send
        // me" label; type "3" with any other status gives a disabled already-sent label; any other
        // type hides the button.
        if ("3".equals(getData().type)) {
            tvSend.setVisibility(View.VISIBLE);
            if ("0".equals(getData().status)) {
                if (StringUtils.isEmpty(((GiftAccountActivity) getActivity()).userId)) {
                    tvSend.setText(R.string.jy_props_mall_send_me);
                    tvSend.setEnabled(true);
                } else {
                    tvSend.setText(R.string.jy_props_mall_send);
                    tvSend.setEnabled(true);
                }
            } else {
                tvSend.setEnabled(false);
                tvSend.setText(R.string.jy_props_mall_already_send);
            }

        } else {
            tvSend.setVisibility(View.GONE);
        }
        // A fresh adapter is built on every bind, so a recycled holder shows the newly bound
        // group's props rather than the previous group's.
        GiftAccountGiftAdapter giftAccountGiftAdapter = new GiftAccountGiftAdapter(getActivity(), getData().props, getData());
        recyclerView.setAdapter(giftAccountGiftAdapter);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) {
            // Requires props to hold at least one element, and only the first one is sent;
            // sendFrom is written onto that bean before the task is built, so the task receives
            // it.
            PropBean propBean =  getData().props.get(0);
            propBean.sendFrom = "126000";

            // Falls back to the cached uid, so the prop goes to the current user when the host
            // names no one.
            String userId = ((GiftAccountActivity) getActivity()).userId;
            if (StringUtils.isEmpty(userId)) {
                userId = String.valueOf(UserCache.getUid());
            }

            // As in the item holder, a non-empty recordId wins over fromUPlus for the task's third
            // argument.
            if (StringUtils.isEmpty(((GiftAccountActivity) getActivity()).recordId)) {
                new SendPropTask(propBean, userId, ((GiftAccountActivity) getActivity()).fromUPlus).send(getActivity());
            } else {
                new SendPropTask(propBean, userId, ((GiftAccountActivity) getActivity()).recordId).send(getActivity());
            }
        }
    }
}
