package com.cyvaza.youplus.moment.activity;

import syvelio.framework.adapter.template.ItemViewTypeProvider;

/** The video list's rows: every one a video row (type 0, {@code VideoPreviewHolder}). */
class VideoListAdapterListener extends ItemViewTypeProvider {

    VideoListAdapterListener(UPMomentPlayerRecyclerActivity page) {
    }
}
