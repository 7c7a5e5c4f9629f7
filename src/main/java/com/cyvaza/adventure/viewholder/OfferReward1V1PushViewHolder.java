/*
 * Shows a queue of push messages, each an OfferRewardLinkBean, one at a time inside a single list
 * row of OfferRewardFragment. loadData takes the whole list from getData(), and showData draws the
 * entry at showIndex. Tapping the right action either advances showIndex and redraws, or removes
 * the first adapter item when its label equals the jy_adventure_i_know string. Running past the
 * last entry also removes the first adapter item, and the host fragment must be an
 * OfferRewardFragment for those casts to hold.
 */
package com.cyvaza.adventure.viewholder;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.bean.OfferRewardLinkBean;
import com.cyvaza.adventure.fragment.OfferRewardFragment;
import com.cyvaza.utils.ActionDispatcher;

import java.util.List;

public class OfferReward1V1PushViewHolder extends MageViewHolderForFragment<Fragment, List<OfferRewardLinkBean>> implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.jy_adventure_item_push_task;

    private TextView tvTitle;
    private LinearLayout actionLayout;
    private TextView tvLeftAction;
    private TextView tvRightAction;
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;

    private List<OfferRewardLinkBean> linkBeanList;

    /**
     * Index into linkBeanList of the entry now on screen. It only grows, through onClick, and
     * loadData does not reset it on rebind.
     */
    private int showIndex = 0;
    /**
     * Entry currently shown; onClick reads its actions, so showData must have set it before any
     * click arrives.
     */
    private OfferRewardLinkBean curLinkBean;

    public OfferReward1V1PushViewHolder(@NonNull Fragment context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        actionLayout = (LinearLayout) findViewById(R.id.action_layout);

        tvLeftAction = (TextView) findViewById(R.id.tv_left_action);
        tvRightAction = (TextView) findViewById(R.id.tv_right_action);

        actionLayout = (LinearLayout) findViewById(R.id.action_layout);
        leftLayout = (LinearLayout) findViewById(R.id.left_layout);
        rightLayout = (LinearLayout) findViewById(R.id.right_layout);
    }

    @Override
    public void loadData() {
        linkBeanList = getData();
        showData();

    }

    private void showData() {
        // With an empty list, or once showIndex passes the end (for example size 3 and index 3),
        // the else branch removes the row instead of drawing it.
        if (showIndex < linkBeanList.size()) {
            curLinkBean = linkBeanList.get(showIndex);
            // Content is HTML markup and is rendered through Html.fromHtml.
            tvTitle.setText(Html.fromHtml(curLinkBean.getContent()));

            // Only entries with exactly two actions set labels and listeners. Other counts hide the
            // right action and keep the rest of what this view showed before.
            if (curLinkBean.getActions().size() == 2) {
                actionLayout.setWeightSum(2);
                rightLayout.setVisibility(View.VISIBLE);
                tvLeftAction.setText(curLinkBean.getActions().get(0).getText());
                tvRightAction.setText(curLinkBean.getActions().get(1).getText());

                leftLayout.setOnClickListener(this);
                rightLayout.setOnClickListener(this);
            } else {
                actionLayout.setWeightSum(1);
                rightLayout.setVisibility(View.GONE);
                rightLayout.setOnClickListener(null);
            }
        } else {
            ((OfferRewardFragment) getFragment()).getAdapter().removeItem(0);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.left_layout) {
            // The left action dispatches the first action's link through ActionDispatcher and
            // leaves showIndex unchanged.
            ActionDispatcher.dispatch(getFragment(), curLinkBean.getActions().get(0).getLink());
        } else if (viewId == R.id.right_layout) {
            // The right action's label decides the outcome: the i_know text dismisses the whole
            // row, and any other label steps to the next entry, for example from index 0 to 1.
            if (getString(R.string.jy_adventure_i_know).equals(curLinkBean.getActions().get(1).getText())) {
                ((OfferRewardFragment) getFragment()).getAdapter().removeItem(0);
            } else {
                showIndex++;
                showData();
            }
        }
    }
}
