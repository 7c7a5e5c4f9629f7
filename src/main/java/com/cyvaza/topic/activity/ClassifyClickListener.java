package com.cyvaza.topic.activity;

import android.content.Intent;
import android.view.View;

/** The sponsor page's category row: opens the category picker with the kept categories and the chosen one. */
class ClassifyClickListener implements View.OnClickListener {

    private final TopicSponsorActivity page;

    ClassifyClickListener(TopicSponsorActivity page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(page, TopicsClassifyActivity.class);
        intent.putExtra("classifies_json", page.savedClassifyJson);
        intent.putExtra("classifyId", page.classifyId);
        page.startActivityForResult(intent, TopicSponsorActivity.REQUEST_CODE_CLASSIFY);
    }
}
