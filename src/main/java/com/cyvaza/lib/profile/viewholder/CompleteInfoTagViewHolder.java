/*
 * Binds one profile-completion row that leads to tag selection. findViews sets a click listener
 * that reads the currently bound item when tapped, and loadData fills the title, an optional
 * description and the button's text and enabled state.
 */
package com.cyvaza.lib.profile.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.builder.ActivityJumper;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.bean.ProfileAttributes;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

public class CompleteInfoTagViewHolder extends MageViewHolderForActivity<JYFActivityTemplate, ProfileAttributes> {

    public static int LAYOUT_ID = R.layout.lib_profile_item_complete_info_tag;

    private TextView tvTitle;
    private TextView tvDesc;
    private TextView tvComplete;

    public CompleteInfoTagViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {
        tvTitle.setText(getData().getTitleRes());

        // A description resource id of 0 means there is none, so the view is collapsed with GONE
        // rather than left showing empty text.
        if (getData().getDescRes() == 0) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(getData().getDescRes());
        }

        tvComplete.setText(getData().getButtonText());
        tvComplete.setEnabled(getData().isEnabled());
    }

    @Override
    public void findViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        tvComplete = (TextView) findViewById(R.id.tv_complete);

        tvComplete.setOnClickListener(new ActivityListener() {
            @Override
            public void handleClick(View v) {
                // Unlike the interest row, no title is passed on; only the logged-in uid and the
                // item's tid.
                ActivityJumper.create("SelectTagActivity")
                        .put("uid", LoginCache.getUid())
                        .put("tid", getData().getTid())
                        .go(getActivity());
            }
        });
    }
}
