package com.cyvaza.live.jyui.Interact.matchgroup.fragment.view;

import com.cyvaza.live.jyui.Interact.matchgroup.fragment.bean.MatchGroupItem;

import java.util.List;

/**
 * The host's match group page: a page of its list (the head row first on the first page), and the
 * group's id and kind.
 */
public interface MatchGroupView {

    void onListResult(List<MatchGroupItem> list);

    void onGroupPageResult(int groupId, int groupType);
}
