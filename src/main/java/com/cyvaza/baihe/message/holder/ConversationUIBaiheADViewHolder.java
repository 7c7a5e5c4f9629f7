/*
 * Shows an ad row in the ConversationUIBaiheActivity conversation list, using the same layout and
 * slot id as ConversationBaiheADViewHolder. findViews fetches the BillBoardLayout, and loadData
 * asks it to load that slot's ad for the activity.
 */
package com.cyvaza.baihe.message.holder;

import android.app.Activity;
import android.view.View;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.baihe.message.ConversationUIBaiheActivity;
import com.cyvaza.baihe.message.R;
import com.cyvaza.baihe.message.bean.ConversationBaiheBean;

/**
 * 描述 会话列表页广告Holder
 */
public class ConversationUIBaiheADViewHolder extends MageViewHolderForActivity<ConversationUIBaiheActivity, ConversationBaiheBean> {

    public static int LAYOUT_ID = R.layout.holder_baihe_conversation_ad;

    private BillBoardLayout billBoardLayout;//广告View

    public ConversationUIBaiheADViewHolder(Activity activity, View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        //获取广告View
        billBoardLayout = (BillBoardLayout) itemView.findViewById(R.id.conversation_baihe_ad_1);
    }

    @Override
    public void loadData() {
        // This relies on findViews having assigned billBoardLayout first; until then the field is
        // null.
        billBoardLayout.loadActivityAd(getActivity(), "100103_1");
    }
}
