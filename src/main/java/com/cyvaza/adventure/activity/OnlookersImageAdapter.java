package com.cyvaza.adventure.activity;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.cyvaza.templates.adapter.adapter001.JY_TP_Adapter001A;

/** The onlooker page's list when the task asks for photos (one kind of row); page is its list page. */
class OnlookersImageAdapter extends JY_TP_Adapter001A {

    final OnlookersAdventureDetailActivity page;

    OnlookersImageAdapter(@NonNull Activity activity, @NonNull OnlookersAdventureDetailActivity page) {
        super(activity);
        this.page = page;
    }

    @Override
    public int getContentViewType(int position) {
        return 0;
    }
}
