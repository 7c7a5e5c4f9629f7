package com.cyvaza.cmn.listener;

import android.view.View;

import syvelio.app.base.listeners.ViewClickListener;

/**
 * The common pages' click listener: a quick second tap is dropped ({@link ViewClickListener}); the
 * click reaches onViewClick, or onViewClicked, the name some pages override.
 */
public abstract class CmnOnClickListener extends ViewClickListener {

    @Override
    public void onViewClick(View v) {
        onViewClicked(v);
    }

    public void onViewClicked(View v) {
    }
}
