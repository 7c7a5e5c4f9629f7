package com.cyvaza.adventure.activity;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.cyvaza.templates.adapter.adapter001.JY_TP_Adapter001A;

/** The onlooker page's list when the task asks for voices (one kind of row); page is its list page. */
class OnlookersVoiceAdapter extends JY_TP_Adapter001A {

    final OnlookersAdventureDetailActivity page;

    OnlookersVoiceAdapter(@NonNull Activity activity, @NonNull OnlookersAdventureDetailActivity page) {
        super(activity);
        this.page = page;
    }

    @Override
    public int getContentViewType(int position) {
        return 0;
    }
}
