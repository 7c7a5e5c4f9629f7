package com.cyvaza.libs.txvideo.faceunity.view;

import android.view.View;

import com.cyvaza.libs.txvideo.beauty.config.FaceUnityConfig;

/** A filter tapped: kept in the config, marked in the row and given to the beauty engine. */
class FilterItemClickListener implements View.OnClickListener {

    private final JY_BeautyControlView.FilterAdapter adapter;
    private final int position;

    FilterItemClickListener(JY_BeautyControlView.FilterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        FaceUnityConfig.setFilterIndex(position);
        adapter.notifyDataSetChanged();
        adapter.applyFilter();
    }
}
