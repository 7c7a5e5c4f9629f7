/*
 * Shows one tag section on another user's profile, chosen by the bound item's type. Type 6 shows
 * the user's basic tag group. Types 7, 8 and 9 each search the user's tagGroups for the group with
 * id 1110, 1111 or 1113 respectively. A section with no tags collapses the row. Interest sections
 * swap between two backgrounds by their index in the list.
 */
package com.cyvaza.lib.profile.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.bean.InfoItem;
import com.cyvaza.libs.framework.beans.JYFUserTagGroup;
import com.cyvaza.libs.framework.view.TagGroup;

import java.util.ArrayList;

/**
 * 客态 ----- 用户资料
 * ViewHolder - 个人标签
 */
public class OtherInfoTagGroupViewHolder extends MageViewHolderForFragment<Fragment, InfoItem> {

    public static int LAYOUT_ID = R.layout.jy_profile_item_other_info_tag_group;

    /**
     * 标题
     */
    private TextView tvTitle;

    /**
     * 标签
     */
    private TagGroup tagGroup;

    /**
     * 存放兴趣标签的数组
     */
    private ArrayList<JYFUserTagGroup> interestList = new ArrayList<>();

    public OtherInfoTagGroupViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // Types other than 6 to 9 change nothing, so the row keeps whatever state its last bind
        // left.
        switch (getData().getType()) {
            case 6:
                // The basic tag group must be non-null here, and also in showTag, which reads its
                // size.
                if (getData().getUser().basicTagGroup.getTags().size() > 0) {
                    tvTitle.setText(getData().getUser().basicTagGroup.getName());
                    tagGroup.setBackgroundBg(R.drawable.jy_profile_shape_user_tag_bg);
                    tagGroup.setTags(getData().getUser().basicTagGroup.getTags());
                    setItemViewVisibility(true);
                } else {
                    setItemViewVisibility(false);
                }
                break;
            case 7:
                showTag(7, 1110);
                break;

            case 8:
                showTag(8, 1111);
                break;

            case 9:
                showTag(9, 1113);
                break;

            default:
                break;
        }
    }

    @Override
    public void findViews() {
        tvTitle = findViewById(R.id.tv_title);
        tagGroup = findViewById(R.id.tag_group);
        tagGroup.setClickable(false);
    }

    /**
     * 展示兴趣等标签
     */
    private void showTag(int viewType, int jmtId) {
        // Takes the user's own list rather than a copy; an empty list hides the row at once.
        interestList = getData().getUser().tagGroups;
        if (interestList.size() == 0) {
            setItemViewVisibility(false);
            return;
        }
        // The loop stops at the first group whose id equals jmtId. Groups before it hide the row,
        // and if no group matches, the row stays hidden. If the holder's view type differs from
        // viewType, every pass hides the row.
        for (int i = 0; i < interestList.size(); i++) {
            JYFUserTagGroup tagGroups = interestList.get(i);
            if (getItemViewType() != viewType) {
                setItemViewVisibility(false);
                continue;
            }
            /**
             * 判断ID
             */
            if (tagGroups.getId() != jmtId) {
                setItemViewVisibility(false);
                continue;
            }

            if (tagGroups.getTags().size() > 0) {
                tvTitle.setText(tagGroups.getName());
                // Parity comes from the group's index, shifted by one when the basic group has
                // tags. With basic tags, index 0 gives (0+1)%2 = 1, which is odd and gets the
                // checked background. Without them, index 0 gets the plain one and index 1 the
                // checked one.
                boolean isOddNumber = false;
                if (getData().getUser().basicTagGroup.getTags().size() > 0) {
                    isOddNumber = (i + 1) % 2 != 0;
                } else {
                    isOddNumber = i % 2 != 0;
                }
                if (isOddNumber) {
                    tagGroup.setBackgroundBg(R.drawable.jy_profile_shape_user_tag_bg_check);
                } else {
                    tagGroup.setBackgroundBg(R.drawable.jy_profile_shape_user_tag_bg);
                }
                tagGroup.setTags(tagGroups.getTags());
                setItemViewVisibility(true);
            } else {
                setItemViewVisibility(false);
            }
            break;
        }
    }

    public void setItemViewVisibility(boolean visibility) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visibility) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        itemView.setLayoutParams(layoutParams);
    }
}
