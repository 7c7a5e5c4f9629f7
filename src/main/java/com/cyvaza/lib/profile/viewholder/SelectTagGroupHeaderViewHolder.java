/*
 * Header row of the tag-selection screen that lists the tags already chosen. Through its three
 * overrides it gives the base holder a styled count title, the group's tags, and a visible
 * divider.
 */
package com.cyvaza.lib.profile.viewholder;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.activity.SelectTagActivity;
import com.cyvaza.libs.framework.beans.JYFUserTagGroup;
import com.cyvaza.libs.framework.template.viewholder.tag.UserTagSelectedViewHolderA;
import com.cyvaza.libs.framework.view.TagGroup;

/**
 * 用户标签头部 - ViewHolder
 */
public class SelectTagGroupHeaderViewHolder extends UserTagSelectedViewHolderA<SelectTagActivity, JYFUserTagGroup> {


    public SelectTagGroupHeaderViewHolder(@NonNull Activity context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void setTagTitle(TextView tvTitle) {

        // This name is replaced by the styled count text before the method returns.
        tvTitle.setText(getData().getName());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString firstSpannableString = new SpannableString(getString(R.string.cr_tag_has_choose_tip1));
        firstSpannableString.setSpan(new ForegroundColorSpan(getColor(R.color.cr_primary_text)), 0, firstSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The count is padded with a space on each side, so 3 chosen tags show as " 3 " between
        // the two resource strings. The count takes the tag-enabled color, while both surrounding
        // parts use the primary text color.
        SpannableString numberSpannableString = new SpannableString(" " + getData().getTags().size() + " ");
        numberSpannableString.setSpan(new ForegroundColorSpan(getColor(R.color.cr_color_tag_text_enable)), 0, numberSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString endSpannableString = new SpannableString(getString(R.string.cr_tag_has_choose_tip2));
        endSpannableString.setSpan(new ForegroundColorSpan(getColor(R.color.cr_primary_text)), 0, endSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(firstSpannableString);
        builder.append(numberSpannableString);
        builder.append(endSpannableString);
        // The builder keeps each part's color span when set as the title.
        tvTitle.setText(builder);
    }

    @Override
    public void setTagGroupData(TagGroup tagGroup) {
        tagGroup.setTags(getData().getTags());
    }

    @Override
    public void setDivider(View divider) {
        // The header shows its divider, while the selectable group rows hide theirs.
        divider.setVisibility(View.VISIBLE);
    }
}
