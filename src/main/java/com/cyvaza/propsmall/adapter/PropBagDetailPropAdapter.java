/*
 * Lists PropBean entries from the shared PropBagDetailManager instance, each drawn by a
 * PropBagDetailItemViewHolder that is given the adapter's current account. While binding, the
 * first row is selected in advance when the account type and the hosting activity's userId allow
 * it. setAccount has to run before rows are created or bound.
 */
package com.cyvaza.propsmall.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.framework.beans.prop.PropBean;
import com.cyvaza.framework.beans.prop.PropAccountBean;
import com.cyvaza.propsmall.activity.PropBagDetailActivity;
import com.cyvaza.propsmall.adapter.viewholder.PropBagDetailItemViewHolder;
import com.cyvaza.propsmall.cache.PropBagDetailManager;

public class PropBagDetailPropAdapter extends MageAdapterForActivity<PropBean> {

    /**
     * Must be set through setAccount before any bind, since onBindViewHolder reads account.type.
     */
    private PropAccountBean account = null;


    public PropBagDetailPropAdapter(@NonNull Activity activity) {
        super(activity);
    }

    public void setAccount(PropAccountBean account) {
        this.account = account;
    }

    @Override
    public int getItemCount() {
        return PropBagDetailManager.getInstance().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PropBagDetailItemViewHolder holder = ((PropBagDetailItemViewHolder) viewHolder);
        holder.setData(PropBagDetailManager.getInstance().get(i));
        // 默认选中第一项
        if (!"3".equals(account.type) &&
                !StringUtil2.isEmpty(((PropBagDetailActivity) activity).userId) &&
                i == 0) {
            // Preselected only at position 0, with an account type other than "3" and StringUtil2.isEmpty false
            // for userId. b must be a PropBagDetailActivity or the cast throws.
            holder.selectView();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View builder = inflateView(parent, PropBagDetailItemViewHolder.LAYOUT_ID);
        // The holder receives the account reference held at this moment; a later setAccount does
        // not reach holders already created.
        return new PropBagDetailItemViewHolder(activity, builder, account);
    }

}
