/*
 * Placeholder row for the user's group list, declaring LAYOUT_ID for its layout and looking up
 * only the group_type label. It binds no bean data, so the row shows what its layout defines.
 */
package com.cyvaza.live.jyui.Interact.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.live.jyui.Interact.bean.UserOfMyGroupBean;
import com.cyvaza.live.jyui.Interact.fragment.UserOfMyGroupFragment;
import com.cyvaza.live.sdk.jy.ui.R;

public class MyGroupOfUserEmptyHolder extends MageViewHolderForFragment<UserOfMyGroupFragment, UserOfMyGroupBean> {

    public static final int LAYOUT_ID = R.layout.live_ui_jy_mygroup_of_user_empty_item;

    private TextView groupType;

    public MyGroupOfUserEmptyHolder(@NonNull Fragment f, @NonNull View root) {
        super(f, root);
    }

    @Override
    public void findViews() {
        groupType = (TextView) findViewById(R.id.group_type);
    }

    /**
     * Nothing from UserOfMyGroupBean is applied, so groupType keeps the text and visibility from
     * its layout.
     */
    @Override
    public void loadData() {
    }
}
