/*
 * Binds a group title row in the closed-chatters list and shows the entry's initial as its text.
 */
package com.cyvaza.contacts.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.contacts.R;
import com.cyvaza.contacts.adapter.CloseChatterAdapter;
import com.cyvaza.contacts.bean.ChatterUserInfo;

import org.simple.eventbus.EventBus;

public class CloseChatterTitleViewHolder extends MageViewHolderForFragment<Fragment, ChatterUserInfo> {

    public static int LAYOUT_ID = R.layout.jy_contacts_item_close_chatter_title;
    private CloseChatterAdapter adapter;
    private ChatterUserInfo chatterUserInfo;

    private TextView tvTitle;

    public CloseChatterTitleViewHolder(CloseChatterAdapter adapter, @NonNull Fragment context, @NonNull View view) {
        super(context, view);
        this.adapter = adapter;
        // Registers the hosting fragment, not this holder, with the default EventBus each time a
        // title holder is constructed.
        EventBus.getDefault().register(context);
    }

    @Override
    public void findViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void loadData() {
        // The bound entry is kept in a field as well as being reachable through getData.
        chatterUserInfo = getData();
        tvTitle.setText(chatterUserInfo.initial);
    }
}
