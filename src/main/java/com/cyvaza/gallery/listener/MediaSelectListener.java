package com.cyvaza.gallery.listener;

import java.util.List;

/** Told the media picked (their local paths), and whether they are videos. */
public interface MediaSelectListener {

    void onMediaSelected(List<String> paths, boolean video);
}
