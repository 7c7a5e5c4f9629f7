/*
 * Looks up the tag title, tag group and divider in a holder's root view and hands each one to a
 * TagHolderView, which fills it with content. bindViews must run before bindData, or the fields
 * are still null when they are passed on.
 */
package com.cyvaza.libs.framework.template.viewholder.tag;

import android.view.View;
import android.widget.TextView;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.view.TagGroup;

/**
 * Des: tag展示
 **/
public class TagHolderPresenter {

    TagHolderView holderView;
    private View rootView;
    private TextView titleView;
    private TagGroup tagGroup;
    private View divider;

    public TagHolderPresenter(TagHolderView holderView) {
        this.holderView = holderView;
    }

    public void bindViews(View rootView) {

        this.rootView = rootView;
        titleView = rootView.findViewById(R.id.tv_tag_title);
        tagGroup = rootView.findViewById(R.id.tag_layout);
        divider = rootView.findViewById(R.id.holder_divider);

    }

    /**
     * A presenter built with a null holder does nothing here, so no view is touched.
     */
    public void bindData() {
        if (holderView == null)
            return;

        holderView.setTagTitle(titleView);
        holderView.setTagGroupData(tagGroup);
        holderView.setDivider(divider);
    }

}
