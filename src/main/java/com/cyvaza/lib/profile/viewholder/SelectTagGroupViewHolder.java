/*
 * Binds one selectable tag group on the tag or interest selection screen and turns tag taps into
 * edits of a favorites group kept at index 0 of the activity's tag data. Both host activities
 * expose tagList, adapter and updateSaveButton, and the holder picks them up after checking the
 * activity's type. Adapter row 0 is redrawn, removed, or the whole list refreshed to match each
 * change.
 */
package com.cyvaza.lib.profile.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.activity.SelectInterestActivity;
import com.cyvaza.lib.profile.activity.SelectTagActivity;
import com.cyvaza.lib.profile.data.InterestTagData;
import com.cyvaza.libs.framework.beans.JYFUserTagGroup;
import com.cyvaza.libs.framework.template.viewholder.tag.UserTagSelectedViewHolderA;
import com.cyvaza.libs.framework.util.ToastUtil2;
import com.cyvaza.libs.framework.view.TagGroup;

public class SelectTagGroupViewHolder extends UserTagSelectedViewHolderA<Activity, JYFUserTagGroup> {


    /**
     * 标签缓存类
     */
    private InterestTagData tagCache;

    /**
     * 适配器
     */
    private AdapterForActivity adapter;

    public SelectTagGroupViewHolder(@NonNull Activity context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void setTagTitle(TextView tvTitle) {
        // An empty group name hides the title row instead of showing blank text.
        if (StringUtil2.isEmpty(getData().getName())) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(getData().getName());
        }
    }

    @Override
    public void setTagGroupData(TagGroup tagGroup) {
        tagGroup.setTags(getData().getTags());


        // The holder must sit in one of these two activities; under any other host these fields
        // keep their previous values, null on a first bind, and the tap handler reads them.
        if (getActivity() instanceof SelectTagActivity) {
            tagCache = ((SelectTagActivity) getActivity()).tagList;
            adapter = ((SelectTagActivity) getActivity()).adapter;
        } else if (getActivity() instanceof SelectInterestActivity) {
            tagCache = ((SelectInterestActivity) getActivity()).tagList;
            adapter = ((SelectInterestActivity) getActivity()).adapter;
        }


        tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(TagGroup.TagView tagView) {
                // Three paths: deselecting a tag removes it from favorites, selecting one adds it
                // to the existing favorites group, and with no favorites group yet a new group
                // holding just this tag is created.
                if (tagCache.hasFavoriteGroup()) {
                    if (tagView.getTag().selected == true) {
                        tagCache.removeFavoriteTag(tagView.getTag());
                        if (tagCache.hasFavoriteGroup()) {
                            // If the removal left no favorites group, row 0 is removed from the
                            // adapter; otherwise it is only redrawn.
                            adapter.notifyItemChanged(0);
                        } else {
                            adapter.notifyItemRemoved(0);
                        }
                    } else {
                        // When isSelected is true, the cap is 30 tags for group id 1113 and 10 for
                        // any other group; otherwise it is 15. At the cap a toast is shown, and
                        // return skips the add, the save-button update and the selection toggle.
                        if (tagCache.isSelected()) {
                            //如果是旅行偏好
                            if (getData().getId() == 1113) {
                                if (tagCache.getFavoriteGroup(0).getTags().size() >= 30) {
                                    ToastUtil2.showToast(getActivity(), getString(R.string.lib_profile_travel_tag_max_number_tip));
                                    return;
                                }
                            } else {
                                if (tagCache.getFavoriteGroup(0).getTags().size() >= 10) {
                                    ToastUtil2.showToast(getActivity(), getString(R.string.lib_profile_interest_tag_max_number_tip));
                                    return;
                                }
                            }
                        } else if (tagCache.getFavoriteGroup(0).getTags().size() >= 15) {
                            ToastUtil2.showToast(getActivity(), getString(R.string.lib_profile_tag_max_number_tip));
                            return;
                        }

                        // The tag is appended to the shared favorites list, so the header holder
                        // shows it on its next bind.
                        tagCache.getFavoriteGroup(0).getTags().add(tagView.getTag());
                        adapter.notifyItemChanged(0);
                    }
                } else {
                    // The new group starts with exactly one tag, the tapped one.
                    JYFUserTagGroup fg = new JYFUserTagGroup();
                    fg.selectedPosition = 0;
                    fg.getTags().clear();
                    fg.getTags().add(tagView.getTag());
                    tagCache.setFavoriteGroup(0, fg);
                    // The whole list is refreshed because a favorites row now appears where none
                    // was.
                    adapter.notifyDataSetChanged();
                }

                if (getActivity() instanceof SelectTagActivity) {
                    ((SelectTagActivity) getActivity()).updateSaveButton();
                } else if (getActivity() instanceof SelectInterestActivity) {
                    ((SelectInterestActivity) getActivity()).updateSaveButton();
                }

                // The flag flips only after the cache was edited, so the selected check above saw
                // this tag's state from before the tap.
                tagView.getTag().selected = !tagView.getTag().selected;
                tagView.refresh();
            }
        });
    }

    @Override
    public void setDivider(View divider) {
        // Group rows hide their divider; the header holder shows its own.
        divider.setVisibility(View.GONE);
    }
}
