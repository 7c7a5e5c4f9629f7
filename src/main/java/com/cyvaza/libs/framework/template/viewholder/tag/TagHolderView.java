/*
 * Callbacks through which the tag presenter hands its title, tag group and divider views to the
 * implementer to fill.
 */
package com.cyvaza.libs.framework.template.viewholder.tag;

import android.view.View;
import android.widget.TextView;

import com.cyvaza.libs.framework.view.TagGroup;

public interface TagHolderView {
    void setTagTitle(TextView titleView);

    void setTagGroupData(TagGroup tagGroup);

    void setDivider(View div);
}
