package com.cyvaza.adventure.release.ui.fragment;

import com.cyvaza.framework.fragment.JY_Fragment;

/**
 * The page that holds an answer's media grid (photos, a video or a voice being made): the grid's
 * rows ask it to redraw after a removal, to pick more photos and to record the voice again.
 */
public abstract class ReleaseFragment extends JY_Fragment {

    public abstract void refreshMediaList();

    public abstract void selectImages();

    public abstract void recordAudio();
}
