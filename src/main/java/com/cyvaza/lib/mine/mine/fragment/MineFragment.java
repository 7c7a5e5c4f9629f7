package com.cyvaza.lib.mine.mine.fragment;

/**
 * The mine tab's page under the name that the desktop's tab wrapper (desktop/fragment/JYMineFragment)
 * uses: the program's mine tab, {@link MineNewFragment}.
 */
public class MineFragment extends MineNewFragment {
}
