package com.cyvaza.topic.activity;

import android.content.Intent;

import com.cyvaza.fatecircle.model.ClassifyItem;
import com.cyvaza.framework.view.TagLayout;

/** A tapped category goes back to the sponsor page (its name and id) and the picker closes. */
class TagClickListener implements TagLayout.OnTagClickListener {

    private final TopicsClassifyActivity page;
    private final ClassifyItem item;

    TagClickListener(TopicsClassifyActivity page, ClassifyItem item) {
        this.page = page;
        this.item = item;
    }

    @Override
    public void onTagClick(TagLayout.TagItem tag) {
        Intent data = new Intent();
        data.putExtra("classify", item.getName());
        data.putExtra("classifyId", item.getId());
        page.setResult(TopicsClassifyActivity.RESULT_CODE_SELECTED, data);
        page.finish();
    }
}
