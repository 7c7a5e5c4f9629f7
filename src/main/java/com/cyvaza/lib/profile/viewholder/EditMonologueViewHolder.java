/*
 * Shows the monologue entry of a profile edit list: a heading and the current monologue text.
 * Tapping the heading opens the monologue editor for the bound item.
 */
package com.cyvaza.lib.profile.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.builder.ActivityJumper;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.bean.ProfileExtra;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

public class EditMonologueViewHolder extends MageViewHolderForActivity<JYFActivityTemplate, ProfileExtra> {

    public static int LAYOUT_ID = R.layout.lib_profile_item_edit_monologue;

    private TextView tvTitle;
    private TextView tvValue;

    public EditMonologueViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {
        tvTitle.setText(getData().getCount());
        tvValue.setText(getData().getUser().monologue);
    }

    @Override
    public void findViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvValue = (TextView) findViewById(R.id.tv_value);

        tvTitle.setOnClickListener(new ActivityListener() {
            @Override
            public void handleClick(View v) {
                // The first entry of the item's id list is passed as dic, so that list must not be
                // empty when the heading is tapped; the current monologue is passed as the
                // starting value.
                ActivityJumper.create("EditMonologueActivity")
                        .put("dic", getData().getIds().get(0))
                        .put("value", getData().getUser().monologue)
                        .go(getActivity());
            }
        });
    }
}
