/*
 * Binds one TagGroupInfo row: its title, a position counter and its tag list, plus a divider whose
 * visibility follows the item's selected flag.
 */
package com.cyvaza.lib.profile.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.lib.profile.R;
import com.cyvaza.libs.framework.beans.TagGroupInfo;
import com.cyvaza.libs.framework.view.TagGroup;

/**
 * --------------------------
 * viewholder:独立资料--基础项
 * --------------------------
 */
public class OtherInfoBasicInfoItemViewHolder extends MageViewHolderForFragment<Fragment, TagGroupInfo> {

    public static int LAYOUT_ID = R.layout.jy_profile_item_other_info_basic_item;
    private TextView tvTitle;
    private TagGroup tagGroup;
    private TextView tvIndex;

    public OtherInfoBasicInfoItemViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        tvTitle.setText(getData().title);
        // The counter reads sortOrder over count; for example, sortOrder 3 and count 10 show
        // "3/10".
        tvIndex.setText(getData().sortOrder + "/" + getData().count);
        tagGroup.setTags(getData().tags);
        // Both branches set the divider explicitly so a recycled row never keeps the previous
        // item's state; a selected item hides it.
        if (getData().selected) {
            findViewById(R.id.divide_line).setVisibility(View.GONE);
        } else {
            findViewById(R.id.divide_line).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void findViews() {
        // Views are looked up once here and reused on every loadData call.
        tvTitle = findViewById(R.id.tv_title);
        tagGroup = findViewById(R.id.tag_group);
        tvIndex = findViewById(R.id.tv_index);
    }
}
