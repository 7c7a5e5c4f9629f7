/*
 * Binds one interest tag group row: a title and a TagGroup of tags, with behaviour that depends on
 * the host fragment type. The constructor sets the uid once, to the viewed user's id on
 * OtherInfoFragment or to the login session key on MyInfoFragment; any other host leaves it null.
 * findViews wires the arrow to log an event for group ids 1110, 1111 or 1113 and then open
 * "SelectInterestActivity" with the uid, the group id and the group name. loadData sets the title
 * and tags.
 */
package com.cyvaza.lib.profile.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.router.JumpRouter;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.fragment.MyInfoFragment;
import com.cyvaza.lib.profile.fragment.OtherInfoFragment;
import com.cyvaza.libs.framework.beans.JYFUserTagGroup;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.StatisticsUtil;
import com.cyvaza.libs.framework.view.TagGroup;

/**
 * 描述：兴趣爱好的ViewHolder
 */

public class InfoInterestItemViewHolder extends MageViewHolderForFragment<Fragment, JYFUserTagGroup> {

    /**
     * Layout this holder is built from; findViews looks up its ids in it.
     */
    public static int LAYOUT_ID = R.layout.lib_profile_item_info_my_interest_item;

    /**
     * Set in the constructor and passed as "uid" on every arrow jump.
     */
    private String uid;

    private TextView tvTitle;
    private TagGroup tagGroup;
    private ImageView ivArrow;

    public InfoInterestItemViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);

        // getFragment is already usable here because the superclass constructor has received the
        // fragment.
        if (getFragment() instanceof OtherInfoFragment) {
            uid = ((OtherInfoFragment) getFragment()).userId;
        } else if (getFragment() instanceof MyInfoFragment) {
            uid = LoginCache.getSessionKey();
        }
    }

    @Override
    public void loadData() {
        tvTitle.setText(getData().getName());

        if (getFragment() instanceof OtherInfoFragment) {
            // On the other-user page the tags are set directly and the TagGroup's visibility is
            // left as it is.
            tagGroup.setTags(getData().getTags());
        } else if (getFragment() instanceof MyInfoFragment) {
            // On the user's own page a null or empty tag list hides the TagGroup; a non-empty list
            // shows it and fills it.
            if (getData().getTags() == null || getData().getTags().size() == 0) {
                tagGroup.setVisibility(View.GONE);
            } else {
                tagGroup.setVisibility(View.VISIBLE);
                tagGroup.setTags(getData().getTags());
            }
        }
    }

    @Override
    public void findViews() {
        tvTitle = findViewById(R.id.tv_title);
        tagGroup = findViewById(R.id.tag_group);
        // The tag group itself is made non-clickable; the arrow is the only navigation in this
        // row.
        tagGroup.setClickable(false);

        ivArrow = findViewById(R.id.iv_arrow_right);
        if (getFragment() instanceof OtherInfoFragment) {
            // INVISIBLE hides the arrow but keeps its space in the layout, so the row keeps the
            // same width as on the user's own page.
            ivArrow.setVisibility(View.INVISIBLE);
        } else if (getFragment() instanceof MyInfoFragment) {
            ivArrow.setVisibility(View.VISIBLE);
        }

        ivArrow.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                if (getFragment() instanceof OtherInfoFragment) {
                    // Ids other than 1110, 1111 and 1113 skip the tracking event but still reach
                    // the jump below.
                    if (getData().getId() == 1110) {
                        StatisticsUtil.trackEvent(getFragment().getContext(), "客态页-点击运动|19.78");
                    } else if (getData().getId() == 1111) {
                        StatisticsUtil.trackEvent(getFragment().getContext(), "客态页-点击美食 |19.79");
                    } else if (getData().getId() == 1113) {
                        StatisticsUtil.trackEvent(getFragment().getContext(), "客态页-点击旅行足迹|19.80");
                    }
                } else if (getFragment() instanceof MyInfoFragment) {
                    if (getData().getId() == 1110) {
                        StatisticsUtil.trackEvent(getFragment().getContext(), "主态页资料TAB-点击运动|23.92");
                    } else if (getData().getId() == 1111) {
                        StatisticsUtil.trackEvent(getFragment().getContext(), "主态页资料TAB-点击美食 |23.93");
                    } else if (getData().getId() == 1113) {
                        StatisticsUtil.trackEvent(getFragment().getContext(), "主态页资料TAB-点击旅行足迹|23.94");
                    }
                }

                // The group id is boxed as an Integer before it is passed as "tid".
                JumpRouter.build("SelectInterestActivity")
                        .put("uid", uid)
                        .put("tid", Integer.valueOf(getData().getId()))
                        .put("title", getData().getName())
                        .go(getFragment());
            }
        });
    }

    /**
     * 根据 status 显示或隐藏该行
     */
    public void setItemViewVisibility(boolean status) {
        // Showing builds new MATCH_PARENT by WRAP_CONTENT params; hiding sets GONE and zeroes the
        // existing params so the row takes no space in the list.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (status) {
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        itemView.setLayoutParams(layoutParams);
    }
}
