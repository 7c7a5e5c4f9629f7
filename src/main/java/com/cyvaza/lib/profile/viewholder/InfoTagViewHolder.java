/*
 * Shows a profile row with a user's tag title and tag group, and its behaviour depends on the type
 * of the hosting fragment. findViews caches the views and shows the arrow only for MyInfoFragment.
 * It also wires the arrow to report a click and open SelectTagActivity. loadData relies on those
 * cached views and fills them from the bound InfoItem's user. In OtherInfoFragment the row
 * collapses when there are no tags; in MyInfoFragment its visibility is never changed.
 */
package com.cyvaza.lib.profile.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.builder.ActivityJumper;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.bean.InfoItem;
import com.cyvaza.lib.profile.fragment.MyInfoFragment;
import com.cyvaza.lib.profile.fragment.OtherInfoFragment;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.view.TagGroup;

/**
 * 资料页-我的标签
 */
public class InfoTagViewHolder extends MageViewHolderForFragment<Fragment, InfoItem> {

    public static int LAYOUT_ID = R.layout.lib_profile_item_info_my_tag;

    private TextView tvTitle;
    private ImageView ivArrow;
    private TagGroup tagGroup;

    public InfoTagViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // The title is set only when tagInfo exists, so a recycled row with no tagInfo keeps
        // whatever text it showed before.
        if (getData().getUser().tagInfo != null) {
            tvTitle.setText(getData().getUser().tagInfo.getTitle());
        }
        // A recycled holder may have been collapsed by an earlier bind, so the non-empty case must
        // expand it again, not just set tags. When tagInfo is non-null, getTags() must be
        // non-null.
        if (getFragment() instanceof OtherInfoFragment) {
            if (getData().getUser().tagInfo == null || getData().getUser().tagInfo.getTags().size() == 0) {
                setItemViewVisibility(false);
            } else {
                setItemViewVisibility(true);
                tagGroup.setTags(getData().getUser().tagInfo.getTags());
            }
        } else if (getFragment() instanceof MyInfoFragment) {
            // With empty tags the group is left as it was and the row's visibility is not touched.
            if (getData().getUser().tagInfo != null && getData().getUser().tagInfo.getTags().size() != 0) {
                tagGroup.setTags(getData().getUser().tagInfo.getTags());
            }
        }
    }

    @Override
    public void findViews() {
        tvTitle = findViewById(R.id.tv_title);
        ivArrow = findViewById(R.id.iv_arrow_right);
        tagGroup = findViewById(R.id.tag_group);
        tagGroup.setClickable(false);
        // INVISIBLE keeps the arrow's space. Any other fragment type leaves the layout's own
        // visibility.
        if (getFragment() instanceof OtherInfoFragment) {
            ivArrow.setVisibility(View.INVISIBLE);
        } else if (getFragment() instanceof MyInfoFragment) {
            ivArrow.setVisibility(View.VISIBLE);
        }
        ivArrow.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // The click event is reported with a label chosen by fragment type. Then
                // SelectTagActivity opens with the uid, plus the tag id when tagInfo exists.
                if (v.getId() == R.id.iv_arrow_right) {
                    if (getFragment() instanceof OtherInfoFragment) {
                        SpmReporter.reportClickFromPipe(getFragment().getContext(), "客态页-点击我的标签|19.77");
                    } else if (getFragment() instanceof MyInfoFragment) {
                        SpmReporter.reportClickFromPipe(getFragment().getContext(), "主态页资料TAB-点击我的标签|23.91");
                    }

                    if (getData().getUser().tagInfo != null) {
                        ActivityJumper.of("SelectTagActivity").put("uid", getData().getUser().uid).put("tid", Integer.valueOf(getData().getUser().tagInfo.getTagId())).go(getFragment());
                    } else {
                        ActivityJumper.of("SelectTagActivity").put("uid", getData().getUser().uid).go(getFragment());
                    }
                }
            }
        });
    }

    /**
     * Collapsing zeroes the current params in addition to GONE, so the row takes no space. Showing
     * swaps in fresh MATCH_PARENT by WRAP_CONTENT params, which undoes an earlier collapse. The
     * cast needs the itemView to carry RecyclerView.LayoutParams.
     */
    public void setItemViewVisibility(boolean isVisibility) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (isVisibility) {
            param = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(param);

            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }
        // setLayoutParams requests a new layout, which makes the zeroed width and height take
        // effect.
        itemView.setLayoutParams(param);
    }

}
