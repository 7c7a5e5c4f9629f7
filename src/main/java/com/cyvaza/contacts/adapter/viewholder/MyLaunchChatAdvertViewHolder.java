/*
 * Shows an advert row in the launch-chat list by loading a fragment advert into the billboard
 * layout on each bind. loadData does not read the bound bean.
 */
package com.cyvaza.contacts.adapter.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.fragment.MageFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.contacts.R;
import com.cyvaza.contacts.bean.MyLaunchChatBean;

public class MyLaunchChatAdvertViewHolder extends MageViewHolderForFragment<Fragment, MyLaunchChatBean> {

    public static int LAYOUT_ID = R.layout.jy_contacts_item_my_launch_chat_advert;
    private BillBoardLayout billBoardLayout;

    public MyLaunchChatAdvertViewHolder(@NonNull Fragment context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews() {
        billBoardLayout = (BillBoardLayout) findViewById(R.id.billboard_layout);
    }

    @Override
    public void loadData() {
        // The cast requires the host fragment to be a MageFragment; the slot string is passed as
        // given.
        billBoardLayout.loadFragmentAd((MageFragment) getFragment(),"103005_1");
    }

}
