/*
 * Draws the header row of the tag management screen, which lists the tags already chosen. The
 * title joins two resource strings around the chosen-tag count, with the count drawn in its own
 * color. Tapping a chosen tag removes it from the shared SearchTagManager and marks it unselected
 * again in its source group. If no tags remain, the manager's group state is reset to 0. The whole
 * adapter is then refreshed and the activity restyles its save button.
 */
package com.cyvaza.libs.search.v1.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyvaza.libs.framework.template.viewholder.tag.UserTagSelectedViewHolderA;
import com.cyvaza.libs.framework.view.TagGroup;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v1.activity.SearchTagManageActivity;
import com.cyvaza.libs.search.v1.adapter.SearchTagGroupAdapter;
import com.cyvaza.libs.search.v1.bean.SearchOptionBean;
import com.cyvaza.libs.search.v1.manager.SearchTagManager;

/**
 * 功能：已选标签组的头部
 */

public class SearchTagGroupHeaderHolder extends UserTagSelectedViewHolderA<SearchTagManageActivity, SearchOptionBean> {
    /**
     * The adapter shared with the other group rows, refreshed as a whole after a removal.
     */
    private SearchTagGroupAdapter adapter;

    public SearchTagGroupHeaderHolder(@NonNull Activity activity, @NonNull View itemView, SearchTagGroupAdapter adapter) {
        super(activity, itemView);
        this.adapter = adapter;
    }

    @Override
    public void setTagTitle(TextView tagTitleTextView) {
        // Example: with 3 chosen tags, the title reads tip1 + " 3 " + tip2. The spaces sit inside
        // the colored count span, and an empty tag list shows " 0 ".
        SpannableStringBuilder tagTitleStyleText = new SpannableStringBuilder();

        SpannableString tip1 = new SpannableString(getString(R.string.cr_tag_has_choose_tip1));
        tip1.setSpan(new ForegroundColorSpan(Color.parseColor("#363839")), 0, tip1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString tagCount = new SpannableString(" " + getData().tags.size() + " ");
        tagCount.setSpan(new ForegroundColorSpan(Color.parseColor("#C44E7C")), 0, tagCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString tip2 = new SpannableString(getString(R.string.cr_tag_has_choose_tip2));
        tip2.setSpan(new ForegroundColorSpan(Color.parseColor("#363839")), 0, tip2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tagTitleStyleText.append(tip1);
        tagTitleStyleText.append(tagCount);
        tagTitleStyleText.append(tip2);

        tagTitleTextView.setText(tagTitleStyleText);
    }

    @Override
    public void setTagGroupData(TagGroup tagGroupView) {
        // The chips are exactly the tags list of the bound bean.
        tagGroupView.setTags(getData().tags);
        tagGroupView.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(TagGroup.TagView tagView) {
                // 删除已选标签
                SearchTagManager.getInstance().removeTag(tagView.getTag().name);
                // 找回标签组中已取消选择的标签
                SearchTagManager.getInstance().markTagUnselected(tagView.getTag().name);

                // Once the last chosen tag is removed, the group state is set back to 0.
                if (SearchTagManager.getInstance().getTagCount() <= 0) {
                    SearchTagManager.getInstance().setTagGroupState(0);
                }

                // A full refresh is used because both this header and the group row that regains
                // the tag change.
                adapter.notifyDataSetChanged();
                // 通知页面状态改变
                getActivity().styleSaveButton();
            }
        });
    }

    @Override
    public void setDivider(View divider) {
        // The header always shows its divider, while normal groups hide theirs.
        divider.setVisibility(View.VISIBLE);
    }

}
