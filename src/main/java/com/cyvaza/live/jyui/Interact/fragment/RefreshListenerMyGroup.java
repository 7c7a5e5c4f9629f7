package com.cyvaza.live.jyui.Interact.fragment;

import syvelio.framework.adapter.template.ItemViewTypeProvider;

import com.cyvaza.live.jyui.Interact.data.MyGroupDataManager;

/**
 * The kinds of the group page's rows, as its data manager tells them: a joined group (1), a
 * recommended one (2), the row saying no group is joined (3).
 */
class RefreshListenerMyGroup extends ItemViewTypeProvider {

    RefreshListenerMyGroup(UserOfMyGroupFragment fragment) {
    }

    @Override
    public int getItemType(int position) {
        return MyGroupDataManager.getInstance().getItemType(position);
    }
}
