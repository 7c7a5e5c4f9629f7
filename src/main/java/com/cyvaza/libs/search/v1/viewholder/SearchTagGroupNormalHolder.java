/*
 * Draws one selectable tag group on the tag management screen: a title from the bean's value and
 * its tags as chips. Tapping a chip updates the shared SearchTagManager. If the manager has no tag
 * group yet, the first tag is added and the whole list refreshed. Otherwise a selected tag is
 * removed, or an unselected tag is appended to group 0, capped at 5. After the manager changes,
 * the save button is restyled and the chip's selected flag is flipped and redrawn.
 */
package com.cyvaza.libs.search.v1.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyvaza.libs.framework.template.viewholder.tag.UserTagSelectedViewHolderA;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.view.TagGroup;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v1.activity.SearchTagManageActivity;
import com.cyvaza.libs.search.v1.adapter.SearchTagGroupAdapter;
import com.cyvaza.libs.search.v1.bean.SearchOptionBean;
import com.cyvaza.libs.search.v1.manager.SearchTagManager;

/**
 * 功能：可选标签组
 */
public class SearchTagGroupNormalHolder extends UserTagSelectedViewHolderA<SearchTagManageActivity, SearchOptionBean> {

    /**
     * The shared adapter. Row 0 is refreshed alone when only the chosen-tag list changes.
     */
    private SearchTagGroupAdapter adapter;

    public SearchTagGroupNormalHolder(@NonNull Activity activity, @NonNull View itemView, SearchTagGroupAdapter adapter) {
        super(activity, itemView);
        this.adapter = adapter;
    }

    @Override
    public void setTagTitle(TextView tagTitleTextView) {
        // The group title is the bean's value field.
        tagTitleTextView.setText(getData().value);
    }

    @Override
    public void setTagGroupData(TagGroup tagGroupView) {
        tagGroupView.setTags(getData().tags);
        tagGroupView.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(TagGroup.TagView tagView) {
                // Without a tag group, the tap is the first selection: addTag is called and
                // everything is refreshed. With one, the tap toggles this tag.
                if (SearchTagManager.getInstance().hasTagGroup()) {
                    if (tagView.getTag().selected) {// 已被选中，则取消选择
                        SearchTagManager.getInstance().removeTag(tagView.getTag().name);

                        // If the deselection empties the chosen list, the state is reset to 0 and
                        // every row is redrawn. Otherwise only row 0 is refreshed to drop the
                        // chip.
                        if (SearchTagManager.getInstance().getTagCount() <= 0) {
                            SearchTagManager.getInstance().setTagGroupState(0);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.notifyItemChanged(0);
                        }
                    } else {// 没有被选中，则选择
                        // 已选的标签，最多是5个
                        if (SearchTagManager.getInstance().getTagGroup(0).tags.size() >= 5) {
                            getActivity().showToast(R.string.lib_search_tag_max_number_tip, 0);
                            return;
                        }

                        //点击标签
                        SpmReporter.reportClickFromPipe(getActivity(), "管理标签页-点击标签|15.55");

                        // The tag object itself is appended to group 0, and row 0 is redrawn to
                        // show it.
                        SearchTagManager.getInstance().getTagGroup(0).tags.add(tagView.getTag());
                        adapter.notifyItemChanged(0);
                    }
                } else {
                    //点击标签
                    SpmReporter.reportClickFromPipe(getActivity(), "管理标签页-点击标签|15.55");
                    //首次点击，加入manager
                    SearchTagManager.getInstance().addTag(tagView.getTag());
                    adapter.notifyDataSetChanged();
                }
                // 通知页面状态改变
                getActivity().styleSaveButton();
                // 切换标签的选中状态
                tagView.getTag().selected = !tagView.getTag().selected;
                tagView.updateState();
            }
        });
    }

    @Override
    public void setDivider(View divider) {
        // Normal groups hide the divider that the header row shows.
        divider.setVisibility(View.GONE);
    }

}
