package com.cyvaza.adventure.fragment;

import com.cyvaza.templates.list.list002.JY_TP_List002F;

import rx.functions.Action1;

/**
 * Half a second after my adventures open: the tab asked for (the page's subPage) is shown and its
 * list loaded.
 */
class DelayedLoadAction implements Action1<String> {

    private final MyAdventureFragment fragment;

    DelayedLoadAction(MyAdventureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(String tag) {
        if (fragment.viewPager == null || !fragment.isAdded()) {
            return;
        }
        fragment.viewPager.setCurrentItem(fragment.selectedIndex);
        loadShown(fragment);
    }

    /** The shown tab's list loaded (once its views are there). */
    static void loadShown(MyAdventureFragment fragment) {
        Object shown = fragment.fragments.get(fragment.viewPager.getCurrentItem());
        if (shown instanceof JY_TP_List002F && ((JY_TP_List002F) shown).getView() != null) {
            ((JY_TP_List002F) shown).initData2();
        }
    }
}
